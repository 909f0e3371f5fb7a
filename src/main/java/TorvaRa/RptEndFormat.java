/*
 * Closing marker; its constructor requires the opening RptBeginFormat and stores itself as that
 * marker's end.
 */
package TorvaRa;

public class RptEndFormat extends RptElement
{
	public RptEndFormat(RptBeginFormat aBegin)
	{
		if (aBegin == null)
			throw new IllegalArgumentException("aBegin");
		fBegin = aBegin;             
		fBegin.setEndFormat(this);
	}
	
	RptBeginFormat fBegin;
	
	public RptBeginFormat getBeginFormat()
	{
		return fBegin;
	}

}
