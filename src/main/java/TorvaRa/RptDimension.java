/*
 * A length given as a distance and a unit code.
 */
package TorvaRa;

public class RptDimension
{
	public RptDimension(double aDistance, int aUnit)
	{
		distance = aDistance;
		unit = aUnit;
	}

	public RptDimension Copy()
	{
		RptDimension result = null;
		result = new RptDimension(distance, unit);
		return result;
	}

	@Override
	public String toString()
	{
		String result = null;
		// Formats with the default locale, so distance 2.5 and unit 1 give "2.500000 1".
		result = String.format("%f %d", new Object[]{Double.valueOf(distance), Integer.valueOf(unit)});
		return result;
	}

	private double distance;
	
	public double getDistance()
	{
		return distance;
	}
	
	public void setDistance(double value)
	{
		distance = value;
	}
	
	private int unit;
	
	public int getUnit()
	{
		return unit;
	}
	
	public void setUnit(int value)
	{
		unit = value;
	}
	
	/**
	 * One shared instance serves as the default in RptBorders and RptDimensions; it has setters,
	 * so changing it changes it for every holder.
	 */
	public static final RptDimension Zero = new TorvaRa.RptDimension(0, 5);

}
