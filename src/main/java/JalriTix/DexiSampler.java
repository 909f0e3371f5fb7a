/*
 * Sampler of input-value combinations for a list of discrete input attributes. This base class
 * enumerates all combinations in sequence (the last input varies fastest); subclasses draw them
 * at random. Sample gives the current combination, Next moves on and returns false when the
 * sampler is exhausted, Restart begins again.
 */
package JalriTix;

public class DexiSampler
{
	int[] fCounts;
	int[] fCurrent;
	int fSampleSize;

	public DexiSampler(DexiList<DexiAttribute> aInputs) throws EDexiSamplerError
	{
		if (aInputs == null || aInputs.size() == 0)
			throw new EDexiSamplerError("Sampler: no input attributes");
		fCounts = new int[aInputs.size()];
		long lSize = 1;
		for (int i = 0; i < fCounts.length; i++)
		{
			DexiAttribute lAtt = aInputs.get(i);
			if (lAtt == null || lAtt.getScale() == null || lAtt.getScale().getIsContinuous() || lAtt.getScale().getCount() < 1)
				throw new EDexiSamplerError("Sampler: input attribute " + ((lAtt == null) ? "null" : "\"" + lAtt.getName() + "\"") + " has no discrete scale");
			fCounts[i] = lAtt.getScale().getCount();
			lSize = Math.min(lSize * fCounts[i], Integer.MAX_VALUE);
		}
		// saturated at Integer.MAX_VALUE for very large input spaces
		fSampleSize = (int) lSize;
		fCurrent = new int[fCounts.length];
		Restart();
	}

	public void Restart()
	{
		java.util.Arrays.fill(fCurrent, 0);
	}

	public int[] Sample()
	{
		return fCurrent.clone();
	}

	public boolean Next()
	{
		for (int i = fCurrent.length - 1; i >= 0; i--)
		{
			fCurrent[i]++;
			if (fCurrent[i] < fCounts[i])
				return true;
			fCurrent[i] = 0;
		}
		return false;
	}

	/**
	 * The number of distinct input combinations.
	 */
	public int getSampleSize()
	{
		return fSampleSize;
	}
}
