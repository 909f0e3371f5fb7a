/*
 * Closing marker that requires its RptBeginLiner, records itself as that liner's end and uses the
 * same internal vertical alignment of 3.
 */
package TorvaRa;

public class RptEndLiner extends RptElement
{
	public RptEndLiner(RptBeginLiner aBegin)
	{
		if (aBegin == null)
			throw new IllegalArgumentException("aBegin");
		setVIntAlign(3);	
		fBegin = aBegin;             
		fBegin.setEndLiner(this);
	}
	
	RptBeginLiner fBegin;
	
	public RptBeginLiner getBeginLiner()
	{
		return fBegin;
	}

}
