/*
 * A set of integer values, kept sorted and without repeats.
 */
package JalriTix;

import TorvaRa.Values;

/**
 * Holds an int array as a DexiValue. It starts from Values.EmptySet() and is filled through
 * Values.IntSet on construction and in AssignValue. getAsIntSet returns the held array, IntoBounds
 * replaces it with the result of Values.IntoBounds, and the text is the set enclosed in braces.
 * The nested MetaClass singleton reports the class and creates empty instances.
 */
public class DexiIntSet extends DexiValue {
    int[] fSet = Values.EmptySet();

    public DexiIntSet() {
    }

    public DexiIntSet(int[] aSet) {
        fSet = Values.IntSet(aSet);
    }

    public int getValueType() {
        // DexiEvaluator builds values of this class for evaluation type 0 when a result holds more
        // than one value.
        return 4;
    }

    public boolean getIsEmpty() {
        return Values.IntSetEmpty(fSet);
    }

    public int[] getAsIntSet() {
        // Returns the field itself, so changes to the returned array change this value.
        return fSet;
    }

    public void IntoBounds(int aLowerInt, int aUpperInt) {
        fSet = Values.IntoBounds(fSet, aLowerInt, aUpperInt);
    }

    public void AssignValue(DexiValue aValue) {
        fSet = Values.IntSet(aValue.getAsIntSet());
    }

    public String ToString(boolean full, int precision) {
        return "{" + Values.IntSetToStr(fSet) + "}";
    }

    public DexiValue.MetaClass GetMetaClass() {
        return DexiIntSet.MetaClass.Instance;
    }

    public static class MetaClass extends DexiValue.MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiIntSet.class;
        }

        public Object new_() {
            return new DexiIntSet();
        }
    }
}
