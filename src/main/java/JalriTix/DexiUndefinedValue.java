/*
 * Represents a value that is not defined. It reports type code 1, size zero, IsDefined false and
 * IsEmpty true, and prints as a question mark. Every getter or setter for a concrete form
 * (integer, float, low or high bounds, intervals, sets, distributions) raises EDexiError naming
 * the operation. Membership, equality, comparison and lossless-assignment checks answer false or
 * zero, and assignment and bounding do nothing. Setting it from a string is accepted only for
 * strings that themselves denote an undefined value. MetaClass creates instances for generic code.
 */
package JalriTix;

import TorvaRa.Distribution;
import TorvaRa.FltInterval;
import TorvaRa.IntInterval;

import RemObjects.Elements.RTL.Locale;

public class DexiUndefinedValue extends DexiValue {

    /**
     * Always throws, so the placeholder results returned by the getters after this call are never
     * reached; they exist only because Java requires a return statement. The message is built by
     * filling {0}, for example: Attempted operation on an undefined value: "GetAsInteger".
     */
    void OperationError(String aFunctionName) {
        throw sneakyThrow(new EDexiError(RemObjects.Elements.RTL.String.Format("Attempted operation on an undefined value: \"{0}\"", new Object[]{aFunctionName})));
    }

    // Throws the given error without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

// Overridden methods

    public int getValueType() {
        return 1;
    }

    public int getValueSize() {
        return 0;
    }

    public boolean getIsDefined() {
        return false;
    }

    public int getAsInteger() {
        OperationError("GetAsInteger");
        return 0;
    }

    public void setAsInteger(int value) {
        OperationError("SetAsInteger");
    }

    public double getAsFloat() {
        OperationError("GetAsFloat");
        return 0.0;
    }

    public void setAsFloat(double value) {
        OperationError("SetAsFloat");
    }

    public int getLowInt() {
        OperationError("GetLowInt");
        return 0;
    }

    public int getHighInt() {
        OperationError("GetHighInt");
        return 0;
    }

    public double getLowFloat() {
        OperationError("GetLowFloat");
        return 0.0;
    }

    public double getHighFloat() {
        OperationError("GetHighFloat");
        return 0.0;
    }

    public void setAsIntInterval(IntInterval value) {
        OperationError("SetAsIntInterval");
    }

    public void setAsFltInterval(FltInterval value) {
        OperationError("SetAsFltInterval");
    }

    public int[] getAsIntSet() {
        OperationError("GetAsIntSet");
        return null;
    }

    public void setAsIntSet(int[] value) {
        OperationError("SetAsIntSet");
    }

    public Distribution getAsDistribution() {
        OperationError("GetAsDistribution");
        return new Distribution();
    }

    public void setAsDistribution(Distribution value) {
        OperationError("SetAsDistribution");
    }

    public void setAsString(String value) {
        boolean emptyStr = false;
        String s = "";
        // Conversion of an undefined string into undefined value is allowed
        emptyStr = RemObjects.Elements.RTL.String.IsNullOrEmpty(value);
        if (emptyStr) return;
        if (RemObjects.Elements.RTL.String.op_Equality(value,'?')) return;
        s = value.toLowerCase(Locale.op_Implicit(Locale.getCurrent()));
        if (s.contains("undef")) return;
        OperationError("SetAsString");
    }

    public boolean getIsEmpty() {
        return true;
    }

    public String ToString(boolean full, int precision) {
        return "?";
    }

    public void FromString(String value, boolean maxPrecision) {
        // maxPrecision is ignored; parsing is the same as setAsString.
        setAsString(value);
    }

    public boolean Member(int intValue) {
        return false;
    }

    public boolean Member(double fltValue) {
        return false;
    }

    public boolean SameValue(DexiValue aValue) {
        // True for any other DexiUndefinedValue, whereas EqualTo below answers false even in that
        // case.
        return aValue instanceof DexiUndefinedValue;
    }

    public boolean EqualTo(DexiValue aValue) {
        return false;
    }

    /**
     * Every comparison reports zero, whatever the argument.
     */
    public int CompareWith(DexiValue aValue) {
        return 0;
    }

    public int CompareWith(DexiValue aValue, int aDirection) {
        return 0;
    }

    public boolean CanAssignLosslessly(DexiValue aValue) {
        return false;
    }

    /**
     * The argument is ignored, so the instance stays undefined after assignment.
     */
    public void AssignValue(DexiValue aValue) {}

    public void IntoBounds(int aLowerInt, int aUpperInt) {}

    public void IntoBounds(double aLowerFlt, double aUpperFlt) {}

// Metaclass

    public static class MetaClass extends DexiValue.MetaClass {
        protected MetaClass() {
            super();
        }

        public Class ActualType() {
            return DexiUndefinedValue.class;
        }

        /**
         * One shared metaclass instance; the constructor is protected, so other code uses this
         * field.
         */
        public static final MetaClass Instance = new MetaClass();

        public Object new_() {
            return new DexiUndefinedValue();
        }
    }

    public DexiValue.MetaClass GetMetaClass() {
        return DexiUndefinedValue.MetaClass.Instance;
    }

}
