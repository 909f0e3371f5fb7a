/*
 * The base of all values that attributes take. Value type codes: 1 undefined, 2 integer single,
 * 3 integer interval, 4 integer set, 5 distribution, 6 float single, 7 float interval. Integer
 * kinds answer through their member set (getAsIntSet), float kinds through their low and high
 * ends. Comparisons give the preference codes of Values: 0 incomparable, 1 equal, 2 worse,
 * 3 better. The MetaClass creates, copies, compares, prints and parses values of any kind.
 */
package JalriTix;

import TorvaRa.Distribution;
import TorvaRa.Utils;
import TorvaRa.Values;

public abstract class DexiValue {

    public abstract int getValueType();

    public boolean getIsDefined() {
        return true;
    }

    public boolean getIsEmpty() {
        return false;
    }

    public boolean getIsInteger() {
        return true;
    }

    public boolean getIsFloat() {
        return !getIsInteger();
    }

    public boolean getIsDistribution() {
        return false;
    }

    public int[] getAsIntSet() {
        return Values.IntSet(getAsInteger());
    }

    public int getAsInteger() {
        return Values.IntSingle(getAsIntSet());
    }

    public double getAsFloat() {
        return getIsInteger() ? getAsInteger() : (getLowFloat() + getHighFloat()) / 2.0;
    }

    public Distribution getAsDistribution() {
        return Values.Distr(getAsIntSet());
    }

    public int getLowInt() {
        return Values.IntSetLow(getAsIntSet());
    }

    public int getHighInt() {
        return Values.IntSetHigh(getAsIntSet());
    }

    public double getLowFloat() {
        return getLowInt();
    }

    public double getHighFloat() {
        return getHighInt();
    }

    public boolean Member(int intValue) {
        return getIsInteger() ? Values.IntSetMember(getAsIntSet(), intValue) : Member((double) intValue);
    }

    public boolean Member(double fltValue) {
        return !(fltValue < getLowFloat()) && !(fltValue > getHighFloat());
    }

    public boolean InBounds(int aLowerInt, int aUpperInt) {
        return InBounds((double) aLowerInt, (double) aUpperInt);
    }

    public boolean InBounds(double aLowerFlt, double aUpperFlt) {
        return getIsEmpty() || (!(getLowFloat() < aLowerFlt) && !(getHighFloat() > aUpperFlt));
    }

    public abstract void IntoBounds(int aLowerInt, int aUpperInt);

    /**
     * Integer kinds keep the whole numbers that lie within the float bounds.
     */
    public void IntoBounds(double aLowerFlt, double aUpperFlt) {
        IntoBounds((int) Math.ceil(aLowerFlt), (int) Math.floor(aUpperFlt));
    }

    /**
     * Takes over the content of aValue, converted to this kind.
     */
    public abstract void AssignValue(DexiValue aValue);

    /**
     * The same kind with the same content.
     */
    public boolean SameValue(DexiValue aValue) {
        return aValue != null && aValue.getValueType() == getValueType() && EqualTo(aValue);
    }

    /**
     * The same members, whatever the kinds: the single 2 equals the interval 2:2.
     */
    public boolean EqualTo(DexiValue aValue) {
        if (aValue == null || !aValue.getIsDefined()) return false;
        if (getIsDistribution() || aValue.getIsDistribution())
            return Values.DistrEq(getAsDistribution(), aValue.getAsDistribution());
        if (getIsInteger() && aValue.getIsInteger())
            return Values.IntSetEq(getAsIntSet(), aValue.getAsIntSet());
        return Utils.FloatEq(getLowFloat(), aValue.getLowFloat()) && Utils.FloatEq(getHighFloat(), aValue.getHighFloat());
    }

    public int CompareWith(DexiValue aValue) {
        if (aValue == null || !aValue.getIsDefined()) return 0;
        if (getIsDistribution() || aValue.getIsDistribution())
            return Values.CompareDistr(getAsDistribution(), aValue.getAsDistribution());
        if (getIsInteger() && aValue.getIsInteger())
            return Values.CompareIntSet(getAsIntSet(), aValue.getAsIntSet());
        return Values.CompareFltInterval(getLowFloat(), getHighFloat(), aValue.getLowFloat(), aValue.getHighFloat());
    }

    /**
     * aDirection is a scale order: 1 ascending compares as is, 2 descending reverses, and 0
     * (unordered) only tells equal (1) from incomparable (0).
     */
    public int CompareWith(DexiValue aValue, int aDirection) {
        int result = CompareWith(aValue);
        if (aDirection == __Global.Descending) return Values.ReversePrefCompare(result);
        if (aDirection == 0) return result == 1 ? 1 : 0;
        return result;
    }

    public abstract String ToString(boolean full, int precision);

    @Override
    public String toString() {
        return ToString(false, -1);
    }

    public abstract DexiValue.MetaClass GetMetaClass();

    // Throws the given error without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiValue.class;
        }

        public Object new_() {
            throw sneakyThrow(new EDexiError("abstract method"));
        }

        public boolean ValueIsDefined(DexiValue aValue) {
            return aValue != null && aValue.getIsDefined();
        }

        /** A defined, nonempty integer value with one member. */
        public boolean ValueIsIntSingle(DexiValue aValue) {
            return ValueIsDefined(aValue) && !aValue.getIsEmpty() && aValue.getIsInteger() && aValue.getLowInt() == aValue.getHighInt();
        }

        public DexiValue CopyValue(DexiValue aValue) {
            if (aValue == null) return null;
            DexiValue result = (DexiValue) aValue.GetMetaClass().new_();
            result.AssignValue(aValue);
            return result;
        }

        /**
         * Two nulls are equal, and so are two undefined values; otherwise the values must be
         * EqualTo each other.
         */
        public boolean ValuesAreEqual(DexiValue aValue1, DexiValue aValue2) {
            if (aValue1 == null || aValue2 == null) return aValue1 == aValue2;
            return aValue1.SameValue(aValue2) || aValue1.EqualTo(aValue2);
        }

        /**
         * Preference code of aValue1 against aValue2. A null or undefined value is handled by the
         * policy: 0 makes it incomparable (0); otherwise two missing values are equal (1), and a
         * single missing value is worse (policy 2), better (policy 3) or incomparable (others).
         */
        public int CompareValues(DexiValue aValue1, DexiValue aValue2, int missingValuePolicy) {
            boolean def1 = ValueIsDefined(aValue1);
            boolean def2 = ValueIsDefined(aValue2);
            if (def1 && def2) return aValue1.CompareWith(aValue2);
            if (missingValuePolicy == 0) return 0;
            if (!def1 && !def2) return 1;
            if (missingValuePolicy == 2) return def1 ? 3 : 2;
            if (missingValuePolicy == 3) return def1 ? 2 : 3;
            return 0;
        }

        /**
         * The undefined marker: "?" or any text holding "undef" in any case.
         */
        public boolean IsUndefined(String s) {
            if (s == null) return false;
            return s.trim().equals("?") || s.toLowerCase().contains("undef");
        }

        public String ToString(DexiValue aValue, boolean full, int precision) {
            return aValue == null ? "" : aValue.ToString(full, precision);
        }

        /**
         * Reads the text that ToString writes: "" gives null, the undefined marker an undefined
         * value, "{...}" a set (or a distribution when it holds index:weight items), "a:b" an
         * interval and a lone number a single value; numbers with a point or exponent are floats.
         */
        public DexiValue FromString(String s, boolean full) {
            if (s == null || s.trim().isEmpty()) return null;
            s = s.trim();
            if (IsUndefined(s)) return new DexiUndefinedValue();
            if (s.startsWith("{") && s.endsWith("}")) {
                String inner = s.substring(1, s.length() - 1);
                return inner.contains(":") ? new DexiDistribution(Values.StrToDistr(inner, full)) : new DexiIntSet(Values.StrToIntSet(inner));
            }
            if (s.contains(".") || s.toLowerCase().contains("e") || s.toLowerCase().contains("inf"))
                return FromFltString(s, full);
            if (s.indexOf(':', 1) > 0) {
                TorvaRa.IntInterval i = Values.StrToIntInt(s);
                return new DexiIntInterval(i.Low, i.High);
            }
            return new DexiIntSingle(Utils.StrToInt(s));
        }

        /**
         * A float single "x" or a float interval "low:high".
         */
        public DexiValue FromFltString(String s, boolean invariant) {
            s = s.trim();
            if (s.indexOf(':', 1) > 0) {
                TorvaRa.FltInterval i = Values.StrToFltInt(s, invariant);
                return new DexiFltInterval(i.Low, i.High);
            }
            return new DexiFltSingle(Utils.StrToFlt(s, invariant));
        }
    }
}
