/*
 * Random sampler that never repeats a combination within a run: drawn combinations are
 * remembered and redrawn on repetition, and the run ends when all combinations have been used.
 */
package JalriTix;

import java.util.HashSet;

public class DexiRandomDistinctSampler extends DexiRandomSampler
{
	HashSet<Long> fUsed;

	public DexiRandomDistinctSampler(DexiList<DexiAttribute> aInputs, int aSeed) throws EDexiSamplerError
	{
		super(aInputs, aSeed);
	}

	long Key()
	{
		long lKey = 0;
		for (int i = 0; i < fCurrent.length; i++)
			lKey = lKey * fCounts[i] + fCurrent[i];
		return lKey;
	}

	void Draw()
	{
		do
			super.Draw();
		while (!fUsed.add(Key()));
	}

	public void Restart()
	{
		fUsed = new HashSet<Long>();
		super.Restart();
	}
}
