/*
 * Report element whose text is read from its CompositeString on each getText call. The constructor
 * and the setter both reject null.
 */
package TorvaRa;

public class RptComposite extends RptElement
{
	@Override
	public String getText()
	{
		String result = null;
		result = fComposite.getAsString();
		return result;
	}

	public RptComposite(CompositeString aComposite)
	{
		if (aComposite == null)
			throw new IllegalArgumentException("aComposite");
		fComposite = aComposite;                
	}
	
	CompositeString fComposite;
	
	public CompositeString getComposite()
	{
		return fComposite;
	}
	
	public void setComposite(CompositeString value)
	{
		if (value == null)
			throw new IllegalArgumentException("value");
		fComposite = value;                		
	}

}
