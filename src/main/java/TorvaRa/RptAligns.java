/*
 * A mutable horizontal and vertical alignment pair, addressable by orientation: 0 selects
 * Horizontal and any other value selects Vertical.
 */
package TorvaRa;

public class RptAligns
{
	public int getAlignment(int orientation)
	{
		int result = 0;
		if (orientation == 0)
			result = Horizontal;                
		else
			result = Vertical;                        
		return result;
	}
	
	public void setAlignment(int orientation, int value)
	{
		if (orientation == 0)
			Horizontal = value;                
		else
			Vertical = value;                        
	}
	
	public RptAligns(int aHorizontal, int aVertical)
	{
		Horizontal = aHorizontal;
		Vertical = aVertical;
	}
	
	@Override
	public String toString()
	{
		String result = null;
		// Gives "h, v", for example "1, 3" for Horizontal 1 and Vertical 3.
		result = RemObjects.Elements.System.__Global.op_Addition(RemObjects.Elements.System.__Global.op_Addition(Integer.valueOf(Horizontal).toString(), ", "), Integer.valueOf(Vertical).toString());
		return result;
	}
	
	public RptAligns Copy()
	{
		RptAligns result = null;
		// Returns a separate object, so changing the copy leaves this one as it is.
		result = new TorvaRa.RptAligns(Horizontal, Vertical);
		return result;
	}
	
	public int Horizontal;
	public int Vertical;

}
