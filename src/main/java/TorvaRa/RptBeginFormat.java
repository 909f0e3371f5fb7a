/*
 * Opening marker of a formatted span; a null format becomes a plain RptFormatSettings with no
 * style and size factor 1.0. The link to the closing marker stays null until an RptEndFormat is
 * built for it.
 */
package TorvaRa;

public class RptBeginFormat extends RptElement
{
	public RptBeginFormat(RptFormatSettings aFormat)
	{
		fFormat = aFormat == null ? new TorvaRa.RptFormatSettings(null, 1.0) : aFormat;                        
		fEnd = null;
	}
	
	RptFormatSettings fFormat;
	
	public RptFormatSettings getFormat()
	{
		return fFormat;
	}
	
	public void setFormat(RptFormatSettings value)
	{
		fFormat = value;
	}
	
	RptEndFormat fEnd;
	
	public RptEndFormat getEndFormat()
	{
		return fEnd;
	}
	
	public void setEndFormat(RptEndFormat value)
	{
		fEnd = value;
	}

}
