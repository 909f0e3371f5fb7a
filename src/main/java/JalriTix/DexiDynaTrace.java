/*
 * The trace of a dynamic evaluation: the list of alternatives produced by successive iterations,
 * starting with a copy of the initial alternative. As an IDexiAlternative it stands for its last
 * entry. TraceEntry is the index of the entry a converged run returned to (-1 if none), and
 * ProbEvaluate summarises the repeating part of the trace as one value distribution per attribute.
 */
package JalriTix;

import TorvaRa.Distribution;
import TorvaRa.Values;

public class DexiDynaTrace extends DexiAlternatives implements IDexiAlternative
{
	IDexiAlternative fInitialAlternative;
	int fTraceEntry = -1;
	DexiAlternative fProbAlternative;

	public DexiDynaTrace(IDexiAlternative aAlt)
	{
		fInitialAlternative = aAlt;
		AddAlternative(aAlt.Copy());
	}

	public IDexiAlternative getInitialAlternative()
	{
		return fInitialAlternative;
	}

	public int getTraceEntry()
	{
		return fTraceEntry;
	}

	public DexiAlternative getProbAlternative()
	{
		return fProbAlternative;
	}

	public void setTraceEntry(int value)
	{
		fTraceEntry = value;
	}

	DexiAlternative getLast()
	{
		return getAlternative(getAltCount() - 1);
	}

	public String getName()
	{
		return getLast().getName();
	}

	public DexiValue getValue(DexiAttribute aAtt)
	{
		return getLast().getValue(aAtt);
	}

	public void setValue(DexiAttribute aAtt, DexiValue aValue)
	{
		getLast().setValue(aAtt, aValue);
	}

	public DexiAlternative Copy()
	{
		return getLast().Copy();
	}

	/**
	 * Averages, for each attribute, the normalised value distributions of the entries from
	 * TraceEntry (or the first entry when the run did not converge) to the last one.
	 */
	public void ProbEvaluate(DexiList<DexiAttribute> aAttributes)
	{
		int lFirst = (fTraceEntry >= 0 && fTraceEntry < getAltCount()) ? fTraceEntry : 0;
		fProbAlternative = new DexiAlternative(fInitialAlternative.getName(), "");
		if (aAttributes == null)
			return;
		for (DexiAttribute lAtt : aAttributes)
		{
			if (lAtt.getScale() == null || lAtt.getScale().getIsContinuous())
				continue;
			double[] lSum = new double[lAtt.getScale().getCount()];
			int lN = 0;
			for (int i = lFirst; i < getAltCount(); i++)
			{
				DexiValue lValue = getAlternative(i).getValue(lAtt);
				if (!DexiValue.MetaClass.Instance.ValueIsDefined(lValue) || lValue.getIsFloat())
					continue;
				Distribution lDistr = lValue.getAsDistribution();
				if (lDistr == null || lDistr.Distr == null)
					continue;
				double lTotal = 0;
				for (int k = 0; k < lDistr.Distr.length; k++)
					if (lDistr.Distr[k] > 0)
						lTotal += lDistr.Distr[k];
				if (lTotal <= 0)
					continue;
				for (int k = 0; k < lDistr.Distr.length; k++)
				{
					int lIdx = lDistr.Base + k;
					if (lIdx >= 0 && lIdx < lSum.length && lDistr.Distr[k] > 0)
						lSum[lIdx] += lDistr.Distr[k] / lTotal;
				}
				lN++;
			}
			if (lN == 0)
				continue;
			for (int k = 0; k < lSum.length; k++)
				lSum[k] /= lN;
			fProbAlternative.setValue(lAtt, new DexiDistribution(Values.Distr(0, lSum)));
		}
	}
}
