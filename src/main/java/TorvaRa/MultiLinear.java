/*
 * Computes multilinear interpolation over a rectilinear grid and numeric partial derivatives of
 * it. Each coordinate is placed in its grid cell as a fraction, and the cell's corner values are
 * blended with product weights. The derivative methods sample the interpolation on both sides of a
 * coordinate.
 */
package TorvaRa;

public class MultiLinear // static class
{
	/**
	 * Returns the largest i from 0 to length-2 with grid[i] <= value, so low+1 stays a valid index
	 * for grids of two or more points; grid {0, 1, 2} gives 1 for 1.5 or 3 and 0 for -1.
	 */
	static int LowGridIndex(double value, double[] grid)
	{
		int result = 0;
		int lowIndex = 0;
		int highIndex = (grid != null ? grid.length : 0) - 1;
		for (int i = lowIndex + 1, stop = highIndex - 1; i <= stop; i++)
		{
			if (value < grid[i])
				return result;
			result = i;
		}
		return result;
	}
	
	public static double MultilinearInterpolation(double[] xs, double[] values, double[][] grids)
	{
		double result = 0.0;
		int dims = xs != null ? xs.length : 0;
		double[] normalizedValue = Utils.NewFltArray(dims, 0);
		int[] lowBounds = Utils.NewIntArray(dims, 0);
		int[] highBounds = Utils.NewIntArray(dims, 0);
		int[] lowIndexes = Utils.NewIntArray(dims, 0);
		int[] highIndexes = Utils.NewIntArray(dims, 0);
		for (int i = 0, stop = (normalizedValue != null ? normalizedValue.length : 0) - 1; i <= stop; i++)
		{
			int low = LowGridIndex(xs[i], grids[i]);
			lowIndexes[i] = low;
			highIndexes[i] = low + 1;
			// For example, 1.5 in {0, 1, 2} gives (1.5-1)/(2-1) = 0.5; outside the grid the
			// fraction drops below 0 or passes 1, which extrapolates.
			normalizedValue[i] = ((xs[i] - grids[i][low]) / (grids[i][low + 1] - grids[i][low]));
			highBounds[i] = (grids[i] != null ? grids[i].length : 0) - 1;
		}
		
		double total = 0.0;
		double totalWeight = 0.0;
		Vectors vs = new Vectors(lowBounds, highBounds);
		Vectors vsi = new Vectors(lowIndexes, highIndexes);
		do
		{
			double weight = 1.0;
			for (int i = 0, stop = dims - 1; i <= stop; i++)
			{
				// A dimension weighs 1-t at its low index and t at its high one.
				if (vsi.getVector()[i] == lowIndexes[i])
					weight *= (1.0 - normalizedValue[i]);
				else
					weight *= normalizedValue[i];
			}
			totalWeight += weight;
			total += weight * values[vs.IndexOf(vsi.getVector())];
		}
		while (vsi.Next());
		
		result = total / totalWeight;
		return result;
	}
	
	public static double MultilinearDerivative(double[] xs, double[] values, double[][] grids, int index)
	{
		double result = 0.0;
		double delta = 1e-12;
		double[] x = Utils.CopyFltArray(xs, 0, -1);
		x[index] = xs[index] - delta;
		double left = MultilinearInterpolation(x, values, grids);
		x[index] = xs[index] + delta;
		// Central difference: on an interior grid point the two samples fall in neighbouring
		// cells, so the result is the mean of both slopes.
		result = (MultilinearInterpolation(x, values, grids) - left) / (2 * delta);
		return result;
	}
	
	public static double[] MultilinearDerivatives(double[] xs, double[] values, double[][] grids)
	{
		double[] result = null;																																	
		final double delta = 1e-12;
		result = Utils.NewFltArray((xs != null ? xs.length : 0), 0);
		double[] x = Utils.CopyFltArray(xs, 0, -1);
		for (int j = 0, stop = (xs != null ? xs.length : 0) - 1; j <= stop; j++)
		{																									
			x[j] = xs[j] - delta;                                                                           
			double left = MultilinearInterpolation(x, values, grids);                              
			x[j] = xs[j] + delta;                                                                           
			result[j] = (MultilinearInterpolation(x, values, grids) - left) / (2 * delta);        
			x[j] = xs[j];
		}																									
		return result;
	}
	
	protected MultiLinear()
	{
		super();
	}
}
