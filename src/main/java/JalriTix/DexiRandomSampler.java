/*
 * Sampler that draws input-value combinations uniformly at random, with repetition, from a
 * java.util.Random seeded with the given seed; it yields getSampleSize() samples per run and
 * Restart replays the same sequence.
 */
package JalriTix;

import java.util.Random;

public class DexiRandomSampler extends DexiSampler
{
	int fSeed;
	Random fRandom;
	int fDrawn;

	public DexiRandomSampler(DexiList<DexiAttribute> aInputs, int aSeed) throws EDexiSamplerError
	{
		super(aInputs);
		fSeed = aSeed;
		Restart();
	}

	public void Restart()
	{
		// called from the base constructor before fSeed is set; the subclass constructor restarts again
		fRandom = new Random(fSeed);
		fDrawn = 1;
		Draw();
	}

	void Draw()
	{
		for (int i = 0; i < fCurrent.length; i++)
			fCurrent[i] = fRandom.nextInt(fCounts[i]);
	}

	public boolean Next()
	{
		if (fDrawn >= getSampleSize())
			return false;
		fDrawn++;
		Draw();
		return true;
	}
}
