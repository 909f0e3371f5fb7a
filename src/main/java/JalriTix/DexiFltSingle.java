/*
 * A single float value of a continuous scale.
 */
package JalriTix;

import TorvaRa.Utils;
import TorvaRa.Values;

/**
 * Stores one double, 0 from the no-argument constructor, and reports it as both the low and the
 * high float end, so it can be read wherever an interval's ends are read. Integer access, bounding
 * and text go through Values and Utils. The int IntoBounds widens to double and delegates. The
 * nested MetaClass singleton reports the class and creates empty instances.
 */
public class DexiFltSingle extends DexiValue {
    double fValue;

    public DexiFltSingle() {
    }

    public DexiFltSingle(double aValue) {
        fValue = aValue;
    }

    public int getValueType() {
        return 6;
    }

    public boolean getIsInteger() {
        return false;
    }

    public int getAsInteger() {
        // Reduces the double to one integer with Values.IntSingle, while getIsInteger still
        // reports false for this class.
        return Values.IntSingle(fValue);
    }

    public double getLowFloat() {
        return fValue;
    }

    public double getHighFloat() {
        return fValue;
    }

    public void IntoBounds(int aLowerInt, int aUpperInt) {
        IntoBounds((double) aLowerInt, (double) aUpperInt);
    }

    public void IntoBounds(double aLowerFlt, double aUpperFlt) {
        fValue = Values.IntoBounds(fValue, aLowerFlt, aUpperFlt);
    }

    public void AssignValue(DexiValue aValue) {
        // Takes aValue's single float through getAsFloat, the same accessor DexiEvaluator uses to
        // feed a discretize function.
        fValue = aValue.getAsFloat();
    }

    public String ToString(boolean full, int precision) {
        return Utils.FltToStr(fValue, precision, full);
    }

    public DexiValue.MetaClass GetMetaClass() {
        return DexiFltSingle.MetaClass.Instance;
    }

    public static class MetaClass extends DexiValue.MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiFltSingle.class;
        }

        public Object new_() {
            return new DexiFltSingle();
        }
    }
}
