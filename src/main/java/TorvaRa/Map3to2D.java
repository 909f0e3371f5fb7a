/*
 * Projects 3D points onto a 2D chart plane using a horizontal and a vertical rotation given in
 * degrees. SetRotation stores both angles and caches their cosines, sines and products, which
 * ProjX and ProjY then combine with the coordinates. Each setter and both constructors go through
 * SetRotation, so the cache matches the angles. Without arguments the defaults are 225 and 15
 * degrees.
 */
package TorvaRa;

public class Map3to2D
{
	double fDefHorizontal = 225.0;
	double fDefVertical = 15.0;
	public void setHorizontalRotation(double value)
	{
		SetRotation(value, getVerticalRotation());
	}
	public void setVerticalRotation(double value)
	{
		SetRotation(getHorizontalRotation(), value);
	}

	public Map3to2D()
	{
		ResetRotation();
	}
	
	public Map3to2D(double aDefHorizontal, double aDefVertical)
	{
		fDefHorizontal = aDefHorizontal;
		fDefVertical = aDefVertical;
		ResetRotation();
	}
	
	double horizontalRotation;
	double verticalRotation;
	double cosHorizontal;
	double sinHorizontal;
	double cosVertical;
	double cosHorizontalSinVertical;
	double sinHorizontalSinVertical;
	protected static final double pi180 = (Math.PI / 180);
	
	public double getHorizontalRotation()
	{
		return horizontalRotation;
	}
	
	public double getVerticalRotation()
	{
		return verticalRotation;
	}
	
	/**
	 * Example: angles 0 and 0 give cosHorizontal 1, sinHorizontal 0, cosVertical 1 and both
	 * products 0, so the point (1, 2, 3) projects to (2, 3).
	 */
	public void SetRotation(double aHorizontal, double aVertical)
	{
		horizontalRotation = aHorizontal;
		verticalRotation = aVertical;
		cosHorizontal = Math.cos((horizontalRotation * pi180));
		sinHorizontal = Math.sin((horizontalRotation * pi180));
		cosVertical = Math.cos((verticalRotation * pi180));
		cosHorizontalSinVertical = (cosHorizontal * Math.sin((verticalRotation * pi180)));
		sinHorizontalSinVertical = (sinHorizontal * Math.sin((verticalRotation * pi180)));	
																									
	}
	
	public void ResetRotation()
	{
		SetRotation(fDefHorizontal, fDefVertical);
	}

	public double ProjX(double x, double y, double z)
	{
		// z does not enter the horizontal coordinate; only ProjY uses it.
		double result = 0.0;	
		result = ((y * cosHorizontal)
						- (x * sinHorizontal));
		return result;  
	}

	public double ProjY(double x, double y, double z)
	{
		double result = 0.0;
		result = ((-x * cosHorizontalSinVertical - (y * sinHorizontalSinVertical)) + (z * cosVertical));
		return result; 
	}
	
	public ChartPoint Proj(double x, double y, double z)
	{
		ChartPoint result = null;
		result = new TorvaRa.ChartPoint(ProjX(x, y, z), ProjY(x, y, z));						
		return result;
	}	
}
