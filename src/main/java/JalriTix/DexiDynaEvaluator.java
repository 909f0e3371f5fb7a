/*
 * Runs a DEXi model over repeated iterations, feeding each aggregate attribute named "*Name" back
 * into a basic attribute named "_Name", optionally delayed by a lag. The constructor derives these
 * links and the remaining free inputs once. DynaEvaluate evaluates the initial alternative.
 * DynamicEvaluation then keeps copying the latest alternative, filling free inputs from sequences
 * and linked inputs from earlier trace entries, evaluating it and appending it, until the
 * iteration cap is reached or the new alternative converges with an earlier entry.
 */
package JalriTix;

import TorvaRa.Distribution;
import TorvaRa.Values;

import RemObjects.Elements.RTL.Convert;
import RemObjects.Elements.RTL.Locale;
import RemObjects.Elements.RTL.__Extensions;

import java.util.ArrayList;

public class DexiDynaEvaluator extends DexiEvaluator
{
	ArrayList<DexiDynaLink> fDynaLinks;
	/**
	 * Largest lag among the links; until the trace holds more entries than this, new entries are
	 * added without a convergence check.
	 */
	int fMaxLag;
	DexiAttribute fRoot;
	DexiValueSequences fSequences;
	DexiList<DexiAttribute> fAttributes;
	DexiList<DexiAttribute> fFreeInputs;
	DexiDynaTrace fTrace;
	int fIteration;
	/**
	 * A negative value means unset, so DynaEvaluate falls back to the longest sequence length when
	 * sequences are given.
	 */
	int fMinIterations = -1;
	int fMaxIterations = -1;
	int fMinIterationsThisRun;
	static double fConverge = 0.0001;

	protected void MakeDynaLinks()
	{
		fDynaLinks = new ArrayList<DexiDynaLink>();
		// Only discrete attributes with at least one scale value qualify as link sources or
		// targets.
		DexiList<DexiAttribute> lSources = getModel().getRoot().CollectInputs(new AttributeCondition() { public boolean Invoke(DexiAttribute aAttr) {  return CanUseAttribute(aAttr); } });
		for (int i = 0; i < lSources.size() - 1; i++)
			for (int j = i + 1; j < lSources.size(); j++)
			{
				// Names are upper-cased in the current locale, so "*abc" and "*ABC" count as
				// duplicates; pairs where either name lacks '*' are never rejected.
				String lName1 = lSources.get(i).getName().toUpperCase(Locale.op_Implicit(Locale.getCurrent()));
				String lName2 = lSources.get(j).getName().toUpperCase(Locale.op_Implicit(Locale.getCurrent()));
				// only dynamic sources (names starting with '*') must be unique
				if (lName1.startsWith("*") && lName2.startsWith("*") && lName1.equals(lName2))
					throw rethrow(new EDexiEvaluationError(RemObjects.Elements.RTL.String.Format("Duplicate dynamic link source: \"{0}\"", new Object[]{lName1})));
			}
		// an aggregate "*Name" feeds back into the basic non-linked attribute "_Name"
		for (DexiAttribute lAttribute : lSources)
			if (lAttribute.getIsAggregate() && lAttribute.getName().startsWith("*") && lAttribute.getScale() != null && !lAttribute.getScale().getIsContinuous())
			{
				// The target name swaps the leading '*' for '_', e.g. "*Growth" becomes "_Growth";
				// the match below is case-sensitive.
				String lDynaName = "_" + (String)lAttribute.getName().substring(1);
				for (DexiAttribute lTarget : lSources)
				{
					String lTargetName = (lTarget.getName() == null) ? null : __Extensions.ToString(lTarget.getName());
					if (lTarget.getIsBasicNonLinked()  &&
						lTargetName != null && lTargetName.equals(lDynaName))
					{
						// Scale sizes must match because values are copied across unchanged.
						if (lTarget.getScale().getCount() != lAttribute.getScale().getCount())
							throw rethrow(new EDexiEvaluationError(RemObjects.Elements.RTL.String.Format("Incompatible dynamic link scales: \"{0}\" and \"{1}\"", new Object[]{lTarget.getName(), lAttribute.getName()})));
						DexiDynaLink lDynaLink = new DexiDynaLink(lAttribute, lTarget, LagOf(lTarget.getDescription()));
						fDynaLinks.add(lDynaLink);
					}
				}
			}
		fMaxLag = 0;
		for (DexiDynaLink lLink : fDynaLinks)
			if (lLink.getLag() > fMaxLag)
				fMaxLag = lLink.getLag();
	}

	protected void CollectFreeInputs()
	{
		// Each link's source and target are dropped, leaving only the inputs that
		// AssignSequenceData may set.
		fFreeInputs = getModel().getRoot().CollectBasicNonLinked();
		for (DexiDynaLink lDynaLink : fDynaLinks)
		{
			RemoveDynamic(lDynaLink.getAttribute());
			RemoveDynamic(lDynaLink.getDynaLink());
		}
	}

	protected boolean Convergent(DexiValue aValue1, DexiValue aValue2)
	{
		if (!DexiValue.MetaClass.Instance.ValueIsDefined(aValue1) || !DexiValue.MetaClass.Instance.ValueIsDefined(aValue2))
			return true;
		// If either side is a distribution, the comparison uses the shared tolerance; otherwise
		// the values must be exactly equal.
		if (aValue1.getIsDistribution() || aValue2.getIsDistribution())
		{
			Distribution distr1 = aValue1.getAsDistribution();
			if (distr1 != null)
				distr1 = (Distribution)distr1.clone();
			Distribution distr2 = aValue2.getAsDistribution();
			if (distr2 != null)
				distr2 = (Distribution)distr2.clone();
			return Values.DistrEq(distr1, distr2, getConverge());
		}
		else
			return DexiValue.MetaClass.Instance.ValuesAreEqual(aValue1, aValue2);
	}

	protected boolean Convergent(IDexiAlternative aAlt1, IDexiAlternative aAlt2)
	{
		boolean result = true;
		for (DexiAttribute aAttr : fAttributes)
		{
			if (!Convergent(aAlt1.getValue(aAttr), aAlt2.getValue(aAttr)))
			{
				result = false;
				break;
			}
		}
		return result;
	}

	protected int FindTraceEntry(DexiAlternative aAlt)
	{
		int result = -1;
		// Scans from newest to oldest, so the most recent convergent entry wins; -1 means none.
		for (int i = fTrace.getAltCount() - 1; i >= 0; i--)
			if (Convergent(aAlt, fTrace.getAlternative(i)))
			{
				result = i;
				break;
			}
		return result;
	}

	protected void AssignSequenceData(IDexiAlternative aAlternative)
	{
		if (fSequences == null)
			return;
		for (DexiAttribute aAttr : fFreeInputs)
			if (fSequences.getValues(aAttr) != null)
				aAlternative.setValue(aAttr, fSequences.getValues(aAttr).getValue(fIteration));
	}

	protected DexiAlternative NextIteration(IDexiAlternative aPrevAlt)
	{
		DexiAlternative result;
		fIteration += 1;
		result = aPrevAlt.Copy();
		AssignSequenceData(result);
		// The suffix is the index the alternative will get when appended, e.g. "A[3]" while
		// entries 0 to 2 exist.
		result.setName(String.format("%s[%d]", fTrace.getInitialAlternative().getName(), fTrace.getAltCount()));
		for (DexiDynaLink lLink : fDynaLinks)
		{
			// With 3 entries, a lag of 0 reads entry 2 and a lag of 1 reads entry 1; if there are
			// too few entries, the target keeps the value copied from the previous alternative.
			int lIter = fTrace.getAltCount() - 1 - lLink.getLag();
			if (lIter >= 0)
			{
			  DexiValue lValue = fTrace.getAlternative(lIter).getValue(lLink.getAttribute());
			  result.setValue(lLink.getDynaLink(), DexiValue.MetaClass.Instance.CopyValue(lValue));
			}
		}
		return result;
	}

	protected boolean AddTrace(DexiAlternative alt, boolean force)
	{
		boolean result = true;
		if (force)
			fTrace.AddAlternative(alt);
		else
		{
			// A convergent earlier entry means a repeating state: the trace records its index, Alt
			// is not added, and false ends the loop.
			int Index = FindTraceEntry(alt);
			if (Index >= 0)
			{
				fTrace.setTraceEntry(Index);
				result = false;
			}
			else
				fTrace.AddAlternative(alt);
		}
		return result;
	}

	protected void DynamicEvaluation()
	{
		DexiAlternative Alt;
		boolean done;
		boolean useLagsRule;
		boolean insufficientIterations;
		do
		{
			Alt = NextIteration(fTrace.getAlternative(fTrace.getAltCount() - 1));
			Evaluate(Alt, fRoot);
			done = (fMaxIterations > 0) && fIteration >= fMaxIterations;
			insufficientIterations = fMinIterationsThisRun > 0 && fIteration <= fMinIterationsThisRun;
			// getAltCount() still excludes Alt here; with a max lag of 2, the first two new
			// entries are forced in and the third is the first checked for convergence.
			useLagsRule = getMaxLag() >= fTrace.getAltCount() || insufficientIterations;
		} while (AddTrace(Alt, useLagsRule || done) && !done);
	}

	public static int LagOf(String aDescription)
	{
		int result = 0;
		// Fields are split on ';', trimmed and upper-cased; the first "LAG=n" with an integer n
		// wins, e.g. "note; lag=2" gives 2, and otherwise the lag is 0.
		for (String lWord : RemObjects.Elements.RTL.String.Split__$mapped____(aDescription.toUpperCase(Locale.op_Implicit(Locale.getCurrent())), ";", false))
		{
			lWord = RemObjects.Elements.RTL.String.Trim__$mapped__(lWord, RemObjects.Elements.RTL.String.WhiteSpaceCharacters);
			if (lWord.startsWith("LAG="))
			{
				Integer lLag = Convert.TryToInt32(lWord.substring(4));
				if (lLag != null)
				{
						result = lLag;
						break;
				}
			}
		}
		return result;
	}

	public static boolean CanUseAttribute(DexiAttribute aAttr)
	{
		return (aAttr != null) && aAttr.getScale() != null &&
			   (!aAttr.getScale().getIsContinuous() && aAttr.getScale().getCount() >= 1);
	}

	public static double getConverge()
	{
		return fConverge;
	}

	public static void setConverge(double value)
	{
		fConverge = value;
	}

	public DexiDynaEvaluator(DexiModel aModel)
	{
		super(aModel);
		// MakeDynaLinks must run first, because CollectFreeInputs removes the attributes named in
		// fDynaLinks.
		MakeDynaLinks();
		CollectFreeInputs();
	}

	public DexiDynaTrace DynaEvaluate(IDexiAlternative aAltInit, DexiAttribute aRoot, DexiValueSequences aSeq)
	{
		boolean resMinIterationsCanUseSequences;
		fRoot = aRoot;
		if (fRoot == null)
			fRoot = getModel().getRoot();
		fSequences = aSeq;
		fIteration = 0;
		// With no minimum set and sequences given, the run lasts at least as long as the longest
		// sequence.
		resMinIterationsCanUseSequences = fMinIterations < 0 && fSequences != null;
		fMinIterationsThisRun = (resMinIterationsCanUseSequences)? fSequences.getMaxLength() : fMinIterations;
		fAttributes = fRoot.CollectInputs(fRoot != getModel().getRoot(), new AttributeCondition() { public boolean Invoke(DexiAttribute aAttr) {  return CanUseAttribute(aAttr); } });
		AssignSequenceData(aAltInit);
		fTrace = new DexiDynaTrace(aAltInit);
		Evaluate(fTrace, aRoot);
		DynamicEvaluation();
		fTrace.ProbEvaluate(fAttributes);
		return fTrace;
	}

	public ArrayList<DexiDynaLink> getDynaLinks()
	{
		return fDynaLinks;
	}

	public int getDynaLinkCount()
	{
		return fDynaLinks.size();
	}

	public int getMaxLag()
	{
		return fMaxLag;
	}

	public int getMinIterations()
	{
		return fMinIterations;
	}

	public void setMinIterations(int value)
	{
		fMinIterations = value;
	}

	public int getMaxIterations()
	{
		return fMaxIterations;
	}

	public void setMaxIterations(int value)
	{
		fMaxIterations = value;
	}

	void RemoveDynamic(DexiAttribute aAttr)
	{
		if (fFreeInputs.contains(aAttr))
		{
			if (aAttr != null) fFreeInputs.remove(aAttr);
		}
	}

	// throws checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast is unchecked under erasure; callers write "throw rethrow(...)" so the compiler
		// treats the statement as ending.
		throw (T) thrown;
	}
}
