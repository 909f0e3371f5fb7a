/*
 * Text format for report spans: a style name, a size factor, an optional font name, and bold,
 * italic and underline flags that start false.
 */
package TorvaRa;

public class RptFormatSettings
{
	String fStyle;
	double fSizeFactor;
	public static final RptFormatSettings BoldFormat;
	public static final RptFormatSettings ItalicFormat;
	
	public RptFormatSettings(String aStyle, double aSizeFactor)
	{
		fStyle = aStyle;
		fSizeFactor = aSizeFactor;                  
	}

	private String fontName = null;
	public String getFontName()
	{
		return fontName;
	}
	public void setFontName(String value)
	{
		fontName = value;
	}
	private boolean bold = false;
	public boolean getBold()
	{
		return bold;
	}
	public void setBold(boolean value)
	{
		bold = value;
	}
	private boolean italic = false;
	public boolean getItalic()
	{
		return italic;
	}
	public void setItalic(boolean value)
	{
		italic = value;
	}
	private boolean underlined = false;
	public boolean getUnderlined()
	{
		return underlined;
	}
	public void setUnderlined(boolean value)
	{
		underlined = value;
	}

	public String getStyle()
	{
		return fStyle;
	}
	
	public void setStyle(String value)
	{
		fStyle = value;
	}
	
	public double getSizeFactor()
	{
		return fSizeFactor;
	}
	
	public void setSizeFactor(double value)
	{
		fSizeFactor = value;
	}
	
	/**
	 * BoldFormat and ItalicFormat are shared instances with no style and a size factor of 1.0.
	 * final fixes only the reference, so their setters still change them for every user.
	 */
	static
	{
		BoldFormat = new RptFormatSettings(null, 1.0);
		BoldFormat.setBold(true);
		ItalicFormat = new RptFormatSettings(null, 1.0);
		ItalicFormat.setItalic(true);
	}

}
