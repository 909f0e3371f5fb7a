/*
 * An interval of float values of a continuous scale.
 */
package JalriTix;

import TorvaRa.Values;

/**
 * Stores a float interval as two doubles, both 0 when made by the no-argument constructor.
 * getLowFloat and getHighFloat return them, and integer access, text and bounding pass them
 * through Values. The int IntoBounds widens its bounds to double and delegates, so both overloads
 * treat the ends the same way. The nested MetaClass singleton reports the class and builds empty
 * instances.
 */
public class DexiFltInterval extends DexiValue {
    double fLow;
    double fHigh;

    public DexiFltInterval() {
    }

    public DexiFltInterval(double aLow, double aHigh) {
        fLow = aLow;
        fHigh = aHigh;
    }

    public int getValueType() {
        return 7;
    }

    public boolean getIsInteger() {
        return false;
    }

    public int getAsInteger() {
        // Builds a float interval from the two ends and reduces it to one integer with
        // Values.IntSingle, while getIsInteger still reports false.
        return Values.IntSingle(Values.FltInt(fLow, fHigh));
    }

    public double getLowFloat() {
        return fLow;
    }

    public double getHighFloat() {
        return fHigh;
    }

    public void IntoBounds(int aLowerInt, int aUpperInt) {
        IntoBounds((double) aLowerInt, (double) aUpperInt);
    }

    public void IntoBounds(double aLowerFlt, double aUpperFlt) {
        // Each end is passed through Values.IntoBounds separately with the same bounds.
        fLow = Values.IntoBounds(fLow, aLowerFlt, aUpperFlt);
        fHigh = Values.IntoBounds(fHigh, aLowerFlt, aUpperFlt);
    }

    public void AssignValue(DexiValue aValue) {
        // Copies both ends from aValue's float accessors, so assigning a DexiFltSingle gives an
        // interval whose ends are equal.
        fLow = aValue.getLowFloat();
        fHigh = aValue.getHighFloat();
    }

    public String ToString(boolean full, int precision) {
        return Values.FltIntToStr(Values.FltInt(fLow, fHigh), full, precision);
    }

    public DexiValue.MetaClass GetMetaClass() {
        return DexiFltInterval.MetaClass.Instance;
    }

    public static class MetaClass extends DexiValue.MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiFltInterval.class;
        }

        public Object new_() {
            return new DexiFltInterval();
        }
    }
}
