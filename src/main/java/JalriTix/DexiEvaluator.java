/*
 * Evaluates an alternative bottom-up through the attribute tree: basic attributes keep the values
 * the alternative holds, a linked attribute takes the value of the attribute it links to, and an
 * aggregate attribute gets the value that its tabular function gives for its inputs' values, or
 * that its discretize function gives for the float value of its single input.
 * Attributes listed in PruneAt are taken as given, like basic ones. With EvalType 0 values are
 * sets: the result holds every value that the rules of all combinations of input members give.
 * With EvalType 1 values are distributions: each combination weighs its rule value with the
 * product of its members' weights. A result of one value is an integer single; a missing or
 * undefined input or rule value makes the result undefined.
 */
package JalriTix;

import TorvaRa.Distribution;
import TorvaRa.Values;

import RemObjects.Elements.System.VarParameter;

public class DexiEvaluator {
    DexiModel fModel;
    int fEvalType = 0;
    DexiList<DexiAttribute> fPruneAt;

    public DexiEvaluator(DexiModel aModel) {
        fModel = aModel;
    }

    public DexiModel getModel() {
        return fModel;
    }

    public int getEvalType() {
        return fEvalType;
    }

    public void setEvalType(int value) {
        fEvalType = value;
    }

    public void setPruneAt(DexiList<DexiAttribute> value) {
        fPruneAt = value;
    }

    /**
     * Evaluates the subtree of aRoot (the model's root when null) on aAlt.
     */
    public void Evaluate(IDexiAlternative aAlt, DexiAttribute aRoot) {
        EvaluateAt(aAlt, aRoot == null ? fModel.getRoot() : aRoot);
    }

    protected void EvaluateAt(IDexiAlternative aAlt, DexiAttribute aAtt) {
        if (fPruneAt != null && fPruneAt.contains(aAtt)) return;
        if (aAtt.getLink() != null) {
            EvaluateAt(aAlt, aAtt.getLink());
            aAlt.setValue(aAtt, DexiValue.MetaClass.Instance.CopyValue(aAlt.getValue(aAtt.getLink())));
            return;
        }
        for (int i = 0; i < aAtt.getInpCount(); i++)
            EvaluateAt(aAlt, aAtt.getInputs(i));
        if (aAtt.getIsAggregate() && aAtt.getFunct() instanceof DexiTabularFunction)
            aAlt.setValue(aAtt, EvaluateFunction(aAlt, aAtt, (DexiTabularFunction) aAtt.getFunct()));
        else if (aAtt.getInpCount() == 1 && aAtt.getFunct() instanceof DexiDiscretizeFunction) {
            DexiValue v = aAlt.getValue(aAtt.getInputs(0));
            DexiValue y = DexiValue.MetaClass.Instance.ValueIsDefined(v) ? ((DexiDiscretizeFunction) aAtt.getFunct()).Evaluate(v.getAsFloat()) : null;
            aAlt.setValue(aAtt, y == null ? new DexiUndefinedValue() : DexiValue.MetaClass.Instance.CopyValue(y));
        }
    }

    protected DexiValue EvaluateFunction(IDexiAlternative aAlt, DexiAttribute aAtt, DexiTabularFunction aFunct) {
        int n = aAtt.getInpCount();
        Distribution[] inputs = new Distribution[n];
        for (int i = 0; i < n; i++) {
            DexiValue v = aAlt.getValue(aAtt.getInputs(i));
            if (!DexiValue.MetaClass.Instance.ValueIsDefined(v) || v.getIsEmpty()) return new DexiUndefinedValue();
            inputs[i] = AsDistribution(v);
        }
        Distribution result = Values.EmptyDistr();
        if (!Combine(aFunct, inputs, new int[n], 0, 1.0, result)) return new DexiUndefinedValue();
        VarParameter<Distribution> resultParam = new VarParameter<Distribution>(result);
        Values.DistrClean(resultParam);
        result = resultParam.Value;
        if (Values.IsIntSingle(result)) return new DexiIntSingle(Values.DistrLow(result));
        return fEvalType == 1 ? new DexiDistribution(result) : new DexiIntSet(Values.IntSet(result));
    }

    /** The members of aValue with their weights summing to 1 for EvalType 1, each of weight 1 otherwise. */
    Distribution AsDistribution(DexiValue aValue) {
        return fEvalType == 1 ? Values.Normed(aValue.getAsDistribution(), 3) : Values.Distr(aValue.getAsIntSet());
    }

    /**
     * Walks every combination of input members from argument aArg on and adds the weighted rule
     * values into aResult; false when a rule has no defined value.
     */
    boolean Combine(DexiTabularFunction aFunct, Distribution[] aInputs, int[] aArgs, int aArg, double aWeight, Distribution aResult) {
        if (aArg == aArgs.length) {
            DexiValue v = aFunct.Evaluate(aArgs);
            if (!DexiValue.MetaClass.Instance.ValueIsDefined(v)) return false;
            Distribution d = AsDistribution(v);
            for (int y = Values.DistrLowIndex(d); y <= Values.DistrHighIndex(d); y++) {
                double w = aWeight * Values.GetDistribution(d, y);
                if (w > 0) {
                    VarParameter<Distribution> p = new VarParameter<Distribution>(aResult);
                    Values.SetDistribution(p, y, (fEvalType == 1 ? Values.GetDistribution(aResult, y) + w : 1.0), true);
                    aResult.Base = p.Value.Base;
                    aResult.Distr = p.Value.Distr;
                }
            }
            return true;
        }
        for (int x = Values.DistrLowIndex(aInputs[aArg]); x <= Values.DistrHighIndex(aInputs[aArg]); x++) {
            double w = Values.GetDistribution(aInputs[aArg], x);
            if (w > 0) {
                aArgs[aArg] = x;
                if (!Combine(aFunct, aInputs, aArgs, aArg + 1, aWeight * w, aResult)) return false;
            }
        }
        return true;
    }
}
