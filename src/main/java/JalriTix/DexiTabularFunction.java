/*
 * A function given as a table with one rule per combination of input values. Rules are numbered
 * with the last argument varying fastest, so for inputs of 2 and 3 values rule 4 has the arguments
 * (1, 1). Each rule holds an output value (null until set) and a flag saying whether it was
 * entered rather than derived.
 */
package JalriTix;

import java.util.ArrayList;

public class DexiTabularFunction extends DexiFunction {
    int[] fArgSizes;
    ArrayList<DexiValue> fRuleValues = new ArrayList<DexiValue>();
    ArrayList<Boolean> fRuleEntered = new ArrayList<Boolean>();
    int fRounding = 0;

    public DexiTabularFunction(DexiAttribute aAttribute) {
        super(aAttribute);
        fArgSizes = new int[getArgCount()];
        int count = 1;
        for (int i = 0; i < fArgSizes.length; i++) {
            fArgSizes[i] = aAttribute.getInputs(i).getScale().getCount();
            count *= fArgSizes[i];
        }
        for (int r = 0; r < count; r++) {
            fRuleValues.add(null);
            fRuleEntered.add(false);
        }
    }

    public int getCount() {
        return fRuleValues.size();
    }

    public int getArgSize(int aArg) {
        return fArgSizes[aArg];
    }

    public int[] getArgValues(int aRule) {
        int[] args = new int[fArgSizes.length];
        for (int i = fArgSizes.length - 1; i >= 0; i--) {
            args[i] = aRule % fArgSizes[i];
            aRule /= fArgSizes[i];
        }
        return args;
    }

    public int getArgVal(int aArg, int aRule) {
        return getArgValues(aRule)[aArg];
    }

    /**
     * The rule of these arguments, or -1 when one lies outside its input's scale.
     */
    public int IndexOfRule(int[] aArgs) {
        int result = 0;
        for (int i = 0; i < fArgSizes.length; i++) {
            if (aArgs[i] < 0 || aArgs[i] >= fArgSizes[i]) return -1;
            result = result * fArgSizes[i] + aArgs[i];
        }
        return result;
    }

    public DexiValue getRuleValue(int aRule) {
        return fRuleValues.get(aRule);
    }

    public void setRuleValue(int aRule, DexiValue value) {
        fRuleValues.set(aRule, value);
    }

    public void setRuleVal(int aRule, int value) {
        setRuleValue(aRule, new DexiIntSingle(value));
    }

    public boolean getRuleEntered(int aRule) {
        return fRuleEntered.get(aRule);
    }

    public void setRuleEntered(int aRule, boolean value) {
        fRuleEntered.set(aRule, value);
    }

    public boolean getRuleDefined(int aRule) {
        return DexiValue.MetaClass.Instance.ValueIsDefined(getRuleValue(aRule));
    }

    public int getRounding() {
        return fRounding;
    }

    public void setRounding(int value) {
        fRounding = value;
    }

    public DexiValue Evaluate(int[] aArgs) {
        int rule = IndexOfRule(aArgs);
        return rule < 0 ? null : getRuleValue(rule);
    }

    public static class MetaClass extends DexiObject.MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiTabularFunction.class;
        }

        /**
         * A table needs an aggregate attribute whose inputs all have discrete scales.
         */
        public boolean CanCreateOn(DexiAttribute aAttribute) {
            if (aAttribute == null || !aAttribute.getIsAggregate()) return false;
            for (int i = 0; i < aAttribute.getInpCount(); i++)
                if (!DexiScale.ScaleIsDiscrete(aAttribute.getInputs(i).getScale())) return false;
            return true;
        }
    }
}
