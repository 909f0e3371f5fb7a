/*
 * Holds the horizontal and vertical sizes of a report element, addressable by orientation, where 0
 * means horizontal and any other value vertical. Null arguments to the constructor become
 * RptDimension.Zero. The setters and setDimension store null as given.
 */
package TorvaRa;

public class RptDimensions
{
	public RptDimensions(RptDimension aHorizontal, RptDimension aVertical)
	{
		fHorizontal = aHorizontal;
		if (fHorizontal == null)
			fHorizontal = RptDimension.Zero;
		fVertical = aVertical;
		if (fVertical == null)
			fVertical = RptDimension.Zero;
	}

	public RptDimensions Copy()
	{
		RptDimensions result = null;
		// Shares the two RptDimension objects with the copy.
		result = new RptDimensions(fHorizontal, fVertical);
		return result;
	}

	@Override
	public String toString()
	{
		String result = null;
		// Gives "horizontal, vertical", each part in RptDimension's own format.
		result = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(getHorizontal().toString(), ", "), getVertical().toString());
		return result;
	}

	public RptDimension getDimension(int orientation)
	{
		RptDimension result = null;
		result = orientation == 0 ? fHorizontal : fVertical;
		return result;
	}
	
	public void setDimension(int orientation, RptDimension value)
	{
		if (orientation == 0)
		fHorizontal = value;
		else
		fVertical = value;	
	}

	RptDimension fHorizontal;
	
	public RptDimension getHorizontal()
	{
		return fHorizontal;
	}
	
	public void setHorizontal(RptDimension value)
	{
		fHorizontal = value;            
	}
	
	RptDimension fVertical;
	
	public RptDimension getVertical()
	{
		return fVertical;
	}
	
	public void setVertical(RptDimension value)
	{
		fVertical = value;            
	}

}
