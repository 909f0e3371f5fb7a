/*
 * Filler element with a stored direction and strength.
 */
package TorvaRa;

public class RptFill extends RptElement
{
	int fDirection;
	
	@Override
	public int getDirection()
	{
		int result = 0;
		return fDirection;
	}
	
	@Override
	public void setDirection(int value)
	{
		fDirection = value;
	}
	
	public RptFill(int aDirection, int aStrength)
	{
		fDirection = aDirection;
		fStrength = aStrength;
		// Zeroes both alignments along the fill's direction only; direction 0 sets the horizontal
		// ones to 0 and leaves the vertical ones at 1.
		getExtAlign().setAlignment(fDirection, 0);
		getIntAlign().setAlignment(fDirection, 0);
	}

	int fStrength;
	
	public int getStrength()
	{
		return fStrength;
	}
	
	public void setStrength(int value)
	{
		fStrength = value;
	}

}
