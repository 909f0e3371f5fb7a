/*
 * Base report element: alignment from RptAligned plus optional dimensions and text hooks. getText
 * returns null here and subclasses override it. The null and empty tests all go through getText,
 * so they follow whatever a subclass returns. fDimensions stays null until a non-null size is set
 * on either axis.
 */
package TorvaRa;

public class RptElement extends RptAligned
{
	public String getText()
	{
		String result = null;
		return result;
	}
	
	public void setText(String value)
	{
		// rethrow lets a checked Exception leave without a throws clause, so callers see it as
		// unchecked.
		throw rethrow(new Exception("SetText not available for this class"));
	}
	
	public int getDirection()
	{
		int result = 0;
		return result;
	}
	
	public void setDirection(int value) throws Throwable
	{
		throw (Throwable)((Throwable) new Exception("SetDirection not available for this class"));
	}
	
	public void setHDimension(RptDimension value)
	{
		if (fDimensions == null)
		{
			if (value == null)
				return;
			// Both axes start as RptDimension.Zero, so setting only the horizontal size leaves the
			// vertical one at Zero, not null.
			fDimensions = new RptDimensions(null, null);
		}
		fDimensions.setHorizontal(value);
	}
	
	public void setVDimension(RptDimension value)
	{
		if (fDimensions == null)
		{
			if (value == null)
				return;
			fDimensions = new RptDimensions(null, null);
		}
		fDimensions.setVertical(value);
	}
	
	public RptDimension getDimension(int orientation)
	{
		RptDimension result = null;
		// Returns null when no dimensions have been set.
		result = orientation == 0 ? getHDimension() : getVDimension();
		return result;
	}
	
	public void setDimension(int orientation, RptDimension value)
	{
		if (orientation == 0)
			setHDimension(value);
		else
			setVDimension(value);
	}
	
	RptDimensions fDimensions;
	
	public RptDimensions getDimensions()
	{
		return fDimensions;
	}
	
	public void setDimensions(RptDimensions value)
	{
		fDimensions = value;
	}
	
	public RptDimension getHDimension()
	{
		RptDimension result = null;
		result = (fDimensions == null) ? null : fDimensions.getHorizontal();
		return result;
	}
	
	public RptDimension getVDimension()
	{
		RptDimension result = null;
		result = (fDimensions == null) ? null : fDimensions.getVertical();
		return result;
	}
	
	public boolean getIsNullOrEmpty()
	{
		boolean result = false;
		result = RemObjects.Elements.RTL.String.IsNullOrEmpty(getText());
		return result;
	}
	
	public boolean getIsNull()
	{
		boolean result = false;
		result = RemObjects.Elements.RTL.String.op_Equality(getText(), null);           
		return result;
	}
	
	public boolean getIsEmpty()
	{
		boolean result = false;
		// True only for ""; null text counts as null, not as empty.
		result = RemObjects.Elements.RTL.String.op_Equality(getText(), "");
		return result;
	}

	// Rethrows any throwable without declaring it as checked.
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E
	{
		throw (E) thrown;
	}

}
