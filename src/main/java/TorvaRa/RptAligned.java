/*
 * Holds an internal and an external alignment, each a horizontal and vertical pair, for report
 * elements to inherit. The H/V accessors read and write the fields of the held RptAligns objects
 * in place. So an object passed to setIntAlign or setExtAlign is shared, and those accessors later
 * change it.
 */
package TorvaRa;

public class RptAligned
{
	RptAligns fIntAlign;
	RptAligns fExtAlign;
	
	public RptAligned()
	{
		fIntAlign = new TorvaRa.RptAligns(1, 1);
		fExtAlign = new TorvaRa.RptAligns(1, 1);			
	}
	
	public RptAligned(RptAligned aFrom)
	{										 
		// Copy gives each pair its own object, so the new instance shares neither pair with aFrom.
		fIntAlign = aFrom.getIntAlign().Copy();  
		fExtAlign = aFrom.getExtAlign().Copy();  
	}
	
	public RptAligns getIntAlign()
	{
		return fIntAlign;
	}
	
	public void setIntAlign(RptAligns value)
	{
		if (value == null)
			throw new IllegalArgumentException("value");
		fIntAlign = value;
	}
	
	public RptAligns getExtAlign()
	{
		return fExtAlign;
	}
	
	public void setExtAlign(RptAligns value)
	{
		if (value == null)
			throw new IllegalArgumentException("value");
		fExtAlign = value;
	}
	
	public int getHIntAlign()
	{
		return fIntAlign.Horizontal;                
	}
	
	public void setHIntAlign(int value)
	{
		fIntAlign.Horizontal = value;                
	}
	
	public int getVIntAlign()
	{
		return fIntAlign.Vertical;                
	}
	
	public void setVIntAlign(int value)
	{
		fIntAlign.Vertical = value;                
	}
	
	public int getHExtAlign()
	{
		return fExtAlign.Horizontal;                
	}
	
	public void setHExtAlign(int value)
	{
		fExtAlign.Horizontal = value;                
	}
	
	public int getVExtAlign()
	{
		return fExtAlign.Vertical;                
	}
	
	public void setVExtAlign(int value)
	{
		fExtAlign.Vertical = value;                
	}

}
