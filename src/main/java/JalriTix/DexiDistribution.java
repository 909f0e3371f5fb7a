/*
 * A distribution of weights over integer values; its members are the values of positive weight.
 */
package JalriTix;

import TorvaRa.Distribution;
import TorvaRa.Values;

/**
 * Wraps a Distribution as a DexiValue. The field starts as Values.EmptyDistr(), is set through
 * Values.DistrCopy on construction and in AssignValue, and is replaced by the result of
 * Values.IntoBounds when bounded. The emptiness test, the integer set and the text are all read
 * from that one field. The nested MetaClass singleton reports the class and creates empty
 * instances.
 */
public class DexiDistribution extends DexiValue {
    Distribution fDistr = Values.EmptyDistr();

    public DexiDistribution() {
    }

    public DexiDistribution(Distribution aDistr) {
        fDistr = Values.DistrCopy(aDistr);
    }

    public int getValueType() {
        return 5;
    }

    public boolean getIsDistribution() {
        return true;
    }

    public boolean getIsEmpty() {
        return Values.DistrEmpty(fDistr);
    }

    public int[] getAsIntSet() {
        return Values.IntSet(fDistr);
    }

    public Distribution getAsDistribution() {
        // Returns the held field itself, so a caller that changes its contents changes this value
        // too.
        return fDistr;
    }

    public void IntoBounds(int aLowerInt, int aUpperInt) {
        fDistr = Values.IntoBounds(fDistr, aLowerInt, aUpperInt);
    }

    public void AssignValue(DexiValue aValue) {
        // Reads aValue through getAsDistribution, so any value kind that supplies a distribution
        // can be assigned here.
        fDistr = Values.DistrCopy(aValue.getAsDistribution());
    }

    public String ToString(boolean full, int precision) {
        return "{" + Values.DistrToStr(fDistr, full, precision) + "}";
    }

    public DexiValue.MetaClass GetMetaClass() {
        return DexiDistribution.MetaClass.Instance;
    }

    public static class MetaClass extends DexiValue.MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiDistribution.class;
        }

        public Object new_() {
            return new DexiDistribution();
        }
    }
}
