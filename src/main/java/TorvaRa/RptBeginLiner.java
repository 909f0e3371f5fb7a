/*
 * Opening marker that carries a line count and sets its internal vertical alignment to 3; the
 * RptEndLiner constructor fills in the end link.
 */
package TorvaRa;

public class RptBeginLiner extends RptElement
{
	public  RptBeginLiner(int aLines)
	{
		fLines = aLines;	  
		setVIntAlign(3);		  
		fEnd = null;
	}
	
	RptEndLiner fEnd;
	
	public RptEndLiner getEndLiner()
	{
		return fEnd;
	}
	
	public void setEndLiner(RptEndLiner value)
	{
		fEnd = value;
	}
	
	int fLines;
	
	public int getLines()
	{
		return fLines;
	}
	
	public void setLines(int value)
	{
		fLines = value;
	}

}
