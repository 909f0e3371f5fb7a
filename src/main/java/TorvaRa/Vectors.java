/*
 * Enumerates the integer vectors of a box from Low to High in lexicographic order, the last
 * component changing fastest; IndexOf gives a vector's position in that order.
 */
package TorvaRa;

public class Vectors
{
	private int[] fLow;
	private int[] fHigh;
	private int[] fVector;
	
	public Vectors(int[] aLow, int[] aHigh)
	{
		fLow = Utils.CopyIntArray(aLow, 0, -1);
		fHigh = Utils.CopyIntArray(aHigh, 0, -1);
		fVector = Utils.CopyIntArray(aLow, 0, -1);
	}
	
	public int[] getVector()
	{
		return fVector;
	}
	
	/** Moves to the next vector; returns false, back at Low, after the last one. */
	public boolean Next()
	{
		for (int i = fVector.length - 1; i >= 0; i--)
		{
			if (fVector[i] < fHigh[i])
			{
				fVector[i]++;
				return true;
			}
			fVector[i] = fLow[i];
		}
		return false;
	}
	
	public int IndexOf(int[] aVector)
	{
		int result = 0;
		for (int i = 0; i < fLow.length; i++)
			result = result * (fHigh[i] - fLow[i] + 1) + (aVector[i] - fLow[i]);
		return result;
	}
}
