/*
 * Text element with its own format; when null is given, it defaults to a new plain
 * RptFormatSettings with no style and size factor 1.0.
 */
package TorvaRa;

public class RptFormattedText extends RptText
{
	public RptFormattedText(String aText, RptFormatSettings aFormat)
	{
		super(aText);
		fFormat = aFormat == null ? new TorvaRa.RptFormatSettings(null, 1.0) : aFormat;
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

}
