/*
 * A single integer value, such as the index of one scale value.
 */
package JalriTix;

import TorvaRa.Utils;
import TorvaRa.Values;

public class DexiIntSingle extends DexiValue {
    int fValue;

    /**
     * Leaves fValue at Java's default of 0.
     */
    public DexiIntSingle() {
    }

    public DexiIntSingle(int aValue) {
        fValue = aValue;
    }

    public int getValueType() {
        return 2;
    }

    public int getAsInteger() {
        return fValue;
    }

    public void setAsInteger(int value) {
        fValue = value;
    }

    public void IntoBounds(int aLowerInt, int aUpperInt) {
        fValue = Values.IntoBounds(fValue, aLowerInt, aUpperInt);
    }

    public void AssignValue(DexiValue aValue) {
        // Keeps only aValue's integer reading, so any value type whose getAsInteger answers can be
        // assigned; its other contents are dropped.
        fValue = aValue.getAsInteger();
    }

    /**
     * Both full and precision are ignored, because an integer prints the same at any detail level.
     */
    public String ToString(boolean full, int precision) {
        return Utils.IntToStr(fValue);
    }

    public DexiValue.MetaClass GetMetaClass() {
        return DexiIntSingle.MetaClass.Instance;
    }

    public static class MetaClass extends DexiValue.MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiIntSingle.class;
        }

        /**
         * Builds a DexiIntSingle through the no-argument constructor, so the new value is 0.
         */
        public Object new_() {
            return new DexiIntSingle();
        }
    }
}
