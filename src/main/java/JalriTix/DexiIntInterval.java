/*
 * An interval of integer values, from low to high inclusive.
 */
package JalriTix;

import TorvaRa.Values;

/**
 * Stores an integer interval as low and high ends, both 0 from the no-argument constructor, and
 * exposes them through getLowInt and getHighInt. Its integer set, text and bounding are derived
 * from those two ends by Values on each call. The nested MetaClass singleton reports the class and
 * creates empty instances.
 */
public class DexiIntInterval extends DexiValue {
    int fLow;
    int fHigh;

    public DexiIntInterval() {
    }

    public DexiIntInterval(int aLow, int aHigh) {
        fLow = aLow;
        fHigh = aHigh;
    }

    public int getValueType() {
        return 3;
    }

    public int[] getAsIntSet() {
        return Values.IntSet(fLow, fHigh);
    }

    /**
     * DexiGenerator reads the low and high ends of a root value to set its goal and to test
     * candidates against it.
     */
    public int getLowInt() {
        return fLow;
    }

    public int getHighInt() {
        return fHigh;
    }

    public void IntoBounds(int aLowerInt, int aUpperInt) {
        // Each end is passed through Values.IntoBounds on its own with the same pair of bounds.
        fLow = Values.IntoBounds(fLow, aLowerInt, aUpperInt);
        fHigh = Values.IntoBounds(fHigh, aLowerInt, aUpperInt);
    }

    public void AssignValue(DexiValue aValue) {
        fLow = aValue.getLowInt();
        fHigh = aValue.getHighInt();
    }

    public String ToString(boolean full, int precision) {
        return Values.IntIntToStr(Values.IntInt(fLow, fHigh));
    }

    public DexiValue.MetaClass GetMetaClass() {
        return DexiIntInterval.MetaClass.Instance;
    }

    public static class MetaClass extends DexiValue.MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiIntInterval.class;
        }

        public Object new_() {
            return new DexiIntInterval();
        }
    }
}
