/*
 * Holds four side widths for a report box, each an RptDimension. The constructor replaces a null
 * side with the shared RptDimension.Zero. The setters store whatever they are given, null
 * included.
 */
package TorvaRa;

public class RptBorders
{
	public RptBorders(RptDimension aLeft, RptDimension aRight, RptDimension aTop, RptDimension aBottom)
	{
		fLeft = aLeft;
		if (fLeft == null)
			fLeft = RptDimension.Zero;                	
		fRight = aRight;
		if (fRight == null)
			fRight = RptDimension.Zero;                	
		fTop = aTop;
		if (fTop == null)
			fTop = RptDimension.Zero;                		
		fBottom = aBottom;
		if (fBottom == null)            
			fBottom = RptDimension.Zero;                	
	}

	public RptBorders Copy()
	{
		RptBorders result = null;
		// The copy refers to the same four RptDimension objects, not copies of them, so
		// setDistance on one shows in both.
		result = new RptBorders(fLeft, fRight, fTop, fBottom);            
		return result;
	}

	@Override
	public String toString()
	{
		String result = null;
		// Joins the sides in the order left, right, top, bottom, with ", " between them.
		result = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(fLeft.toString(), ", "), fRight.toString()), ", "), fTop.toString()), ", "), fBottom.toString());            
		return result;
	}

	RptDimension fLeft;
	
	public RptDimension getLeft()
	{
		return fLeft;
	}
	
	public void setLeft(RptDimension value)
	{
		fLeft = value;
	}
	
	RptDimension fRight;
	
	public RptDimension getRight()
	{
		return fRight;
	}
	
	public void setRight(RptDimension value)
	{
		fRight = value;
	}
	
	RptDimension fTop;
	
	public RptDimension getTop()
	{
		return fTop;
	}
	
	public void setTop(RptDimension value)
	{
		fTop = value;
	}
	
	RptDimension fBottom;
	
	public RptDimension getBottom()
	{
		return fBottom;
	}
	
	public void setBottom(RptDimension value)
	{
		fBottom = value;
	}

}
