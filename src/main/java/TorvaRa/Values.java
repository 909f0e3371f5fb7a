/*
 * Static helpers for the value kinds the package works with: integer intervals, float intervals,
 * integer-plus-offset values, sorted integer sets held in int arrays, and Distributions that store
 * a base index and a double array of weights. Many operations come in pairs: an in-place form that
 * takes a VarParameter, and a copying form that copies or clones its input and then runs the
 * in-place form on it. Integer sets are kept sorted ascending and free of repeats by NormIntSet.
 * Set operations such as the binary search in IntSetFind depend on that order. Comparison helpers
 * return small integer codes, and PrefCompareUpdate combines them step by step.
 */
package TorvaRa;

import RemObjects.Elements.RTL.Consts;
import RemObjects.Elements.System.ValueTypeParameter;
import RemObjects.Elements.System.VarParameter;

/**
 * Every member is static, and the protected constructor at the end keeps the class from being
 * instantiated as a plain object.
 */
public class Values {
    /**
     * Format pattern for EConvertError. {0} is replaced with the name of the set operation that
     * was called on an empty set, for example IntSetLow.
     */
    public static final String SCvtEmptySet = "Illegal operation \"{0}\" on an empty set";

    /**
     * Maps the sign of a comparison result to a code: negative gives 2, positive gives 3 and zero
     * gives 1. It never returns 0, the incomparable code, so an integer comparison alone cannot
     * signal incomparability. Example: IntToPrefCompare(-7) is 2.
     */
    public static int IntToPrefCompare(int x) {
        int result = 0;
        if (x < 0)
            result = 2;
        else if (x > 0)
            result = 3;
        else
            result = 1;
        return result;
    }

    /**
     * Swaps the two directional codes, 2 to 3 and 3 to 2, which gives the code for the same
     * comparison with its operands exchanged. Codes 0 and 1, and any other value, are returned
     * unchanged.
     */
    public static int ReversePrefCompare(int x) {
        int result = 0;
        if (x == 2) {
            result = 3;
        } else {
            if (x == 3) {
                result = 2;
            } else {
                result = x;
            }
        }
        return result;
    }

    // Combines a previous comparison with a new one; opposite directions make the result incomparable (0).
    public static int PrefCompareUpdate(int xp, int x) {
        int result = 0;
        // A new result of 0 overrides whatever was known before.
        if (x == 0)
            return 0;
        result = xp;
        // A previous 1 means equal so far, so the new direction is adopted. Examples: xp=1, x=3
        // gives 3; xp=2, x=1 keeps 2; xp=2, x=3 gives 0. Any xp outside 1..3, including 0, comes
        // back unchanged, so once the result reaches 0 it stays 0.
        if (xp == 1)
            result = x;
        else {
            if (xp == 2) {
                if (x == 3)
                    result = 0;
            } else {
                if (xp == 3) {
                    if (x == 2)
                        result = 0;
                } else
                    result = xp;
            }
        }
        return result;
    }

    /**
     * Same update, but the new comparison is a raw integer whose sign is first mapped through
     * IntToPrefCompare. CompareDistr uses this form for every cumulative step.
     */
    public static int PrefCompareUpdateInt(int xp, int x) {
        int result = 0;
        result = PrefCompareUpdate(xp, IntToPrefCompare(x));
        return result;
    }

    /**
     * A null array is read as length 0 and sums to 0. Int addition wraps on overflow, with no
     * error.
     */
    public static int Sum(int[] a) {
        int result = 0;
        int i = 0;
        result = 0;
        for (i = 0; i <= (a != null ? a.length : 0) - 1; i++)
            result = result + a[i];
        return result;
    }

    /**
     * Null or empty gives 0.0. Elements are added in index order.
     */
    public static double Sum(double[] a) {
        double result = 0.0;
        int i = 0;
        result = 0.0;
        for (i = 0; i <= (a != null ? a.length : 0) - 1; i++)
            result = result + a[i];
        return result;
    }

    /**
     * Starts from positive infinity, so a null or empty array returns positive infinity. Math.min
     * propagates NaN, so a single NaN element makes the result NaN.
     */
    public static double MinValue(double[] a) {
        double result = 0.0;
        int i = 0;
        result = Consts.getPositiveInfinity();
        for (i = 0; i <= (a != null ? a.length : 0) - 1; i++)
            result = Math.min(result, a[i]);
        return result;
    }

    /**
     * Empty or null returns Integer.MAX_VALUE. IntInt(int[]) builds its Low from this, so an empty
     * set yields an interval whose Low is above its High.
     */
    public static int MinValue(int[] a) {
        int result = 0;
        int i = 0;
        result = Integer.MAX_VALUE;
        for (i = 0; i <= (a != null ? a.length : 0) - 1; i++)
            result = Math.min(result, a[i]);
        return result;
    }

    /**
     * Empty or null returns negative infinity, the mirror of the float MinValue.
     */
    public static double MaxValue(double[] a) {
        double result = 0.0;
        int i = 0;
        result = Consts.getNegativeInfinity();
        for (i = 0; i <= (a != null ? a.length : 0) - 1; i++)
            result = Math.max(result, a[i]);
        return result;
    }

    /**
     * Empty or null returns Integer.MIN_VALUE, which becomes High in IntInt(int[]) for an empty
     * set.
     */
    public static int MaxValue(int[] a) {
        int result = 0;
        int i = 0;
        result = Integer.MIN_VALUE;
        for (i = 0; i <= (a != null ? a.length : 0) - 1; i++)
            result = Math.max(result, a[i]);
        return result;
    }

    /**
     * Scales the array in place so its elements sum to sx; for example, {1,3} with sx=1 becomes
     * {0.25,0.75}. When the sum equals 0 by Utils.FloatEq the array is left unchanged, which
     * avoids dividing by zero. Negative entries take part in the sum, so they can make it zero or
     * flip the sign of the scaled values.
     */
    public static void NormSum(VarParameter<double[]> a, double sx) {
        int i = 0;
        double s = 0;
        s = Sum(a.Value);
        if (!Utils.FloatEq(s, 0))
            for (i = 0; i <= (a.Value != null ? a.Value.length : 0) - 1; i++)
                a.Value[i] = a.Value[i] * sx / s;
    }

    /**
     * Applies the in-place scaling to the array returned by Utils.CopyFltArray(a, 0, -1) and
     * returns that array. The argument a is only read by the copy call.
     */
    public static double[] NormSum(double[] a, double sx) {
        double[] result = null;
        double[] aCopy = null;
        aCopy = Utils.CopyFltArray(a, 0, -1);
        VarParameter<double[]> aCopyParam = new VarParameter<double[]>(aCopy);
        NormSum(aCopyParam, sx);
        result = aCopyParam.Value;
        return result;
    }

    /**
     * Scales in place so the largest element becomes mx; for example, {2,4} with mx=1 becomes
     * {0.5,1}. A maximum equal to 0 by FloatEq leaves the array untouched. For an empty array
     * MaxValue gives negative infinity, and the loop then has nothing to scale.
     */
    public static void NormMax(VarParameter<double[]> a, double mx) {
        int i = 0;
        double m = 0;
        m = MaxValue(a.Value);
        if (!Utils.FloatEq(m, 0))
            for (i = 0; i <= (a.Value != null ? a.Value.length : 0) - 1; i++)
                a.Value[i] = a.Value[i] * mx / m;
    }

    /**
     * Copying counterpart of the in-place NormMax, built the same way as the copying NormSum
     * around Utils.CopyFltArray.
     */
    public static double[] NormMax(double[] a, double mx) {
        double[] result = null;
        double[] aCopy = null;
        aCopy = Utils.CopyFltArray(a, 0, -1);
        VarParameter<double[]> aCopyParam = new VarParameter<double[]>(aCopy);
        NormMax(aCopyParam, mx);
        result = aCopyParam.Value;
        return result;
    }

    /**
     * Rounds with the RTL Math.Round and narrows the result to int with a cast.
     */
    public static int IntSingle(double f) {
        int result = 0;
        result = (int) RemObjects.Elements.RTL.Math.Round(f);
        return result;
    }

    /**
     * Midpoint by integer division, which truncates toward zero: 1:4 gives 2 and -4:-1 gives -2.
     * Low+High is computed in int, so bounds near the int limits wrap before the division.
     */
    public static int IntSingle(IntInterval i) {
        int result = 0;
        result = (i.Low + i.High) / 2;
        return result;
    }

    /**
     * Takes the float midpoint and rounds it through IntSingle(double); for example, 1.0:2.0 has
     * midpoint 1.5 before rounding.
     */
    public static int IntSingle(FltInterval i) {
        int result = 0;
        result = IntSingle((i.Low + i.High) / 2.0);
        return result;
    }

    /**
     * Rounds the median from IntSetMedium, so an empty set throws EConvertError there; {1,2} has
     * median 1.5 before rounding.
     */
    public static int IntSingle(int[] i) {
        int result = 0;
        result = (int) RemObjects.Elements.RTL.Math.Round(IntSetMedium(i));
        return result;
    }

    /**
     * Rounds DistrMedium, the sum of index times weight. Example: base 0 with weights {0.5,0.5}
     * gives 0*0.5 + 1*0.5 = 0.5 before rounding.
     */
    public static int IntSingle(Distribution d) {
        int result = 0;
        result = (int) RemObjects.Elements.RTL.Math.Round(DistrMedium(d != null ? (Distribution) d.clone() : null));
        return result;
    }

    /**
     * Clamps x into the range. NormIntInt first swaps the bounds if low > high, so IntoBounds(5,
     * 3, 1) treats the range as 1..3 and returns 3.
     */
    public static int IntoBounds(int x, int low, int high) {
        int result = 0;
        VarParameter<IntInterval> bounds = new VarParameter<IntInterval>(IntInt(low, high));
        NormIntInt(bounds);
        IntInterval interval = bounds.Value;
        if (x < interval.Low)
            result = interval.Low;
        else {
            if (x > interval.High)
                result = interval.High;
            else
                result = x;
        }
        return result;
    }

    /**
     * Clamps each end of x separately through the scalar IntoBounds, which orders the bounds
     * itself. The ends of x are not reordered, so x=7:0 with bounds 1..3 gives 3:1.
     */
    public static IntInterval IntoBounds(IntInterval x, int low, int high) {
        IntInterval result = new IntInterval();
        VarParameter<IntInterval> bounds = new VarParameter<IntInterval>(IntInt(low, high));
        NormIntInt(bounds);
        result = IntInt(IntoBounds(x.Low, low, high), IntoBounds(x.High, low, high));
        return result;
    }

    /**
     * The tests are written negated, so a NaN x fails the first one and comes back as the lower
     * bound. As in the integer form, the bounds are swapped when low > high.
     */
    public static double IntoBounds(double x, double low, double high) {
        double result = 0.0;
        VarParameter<FltInterval> bounds = new VarParameter<FltInterval>(FltInt(low, high));
        NormFltInt(bounds);
        FltInterval interval = bounds.Value;
        if (!(x >= interval.Low))
            result = interval.Low;
        else {
            if (!(x <= interval.High))
                result = interval.High;
            else
                result = x;
        }
        return result;
    }

    /**
     * Clamps both ends through the scalar double IntoBounds and, like the integer interval form,
     * keeps the ends of x in their own order.
     */
    public static FltInterval IntoBounds(FltInterval x, double low, double high) {
        FltInterval result = new FltInterval();
        VarParameter<FltInterval> bounds = new VarParameter<FltInterval>(FltInt(low, high));
        NormFltInt(bounds);
        result = FltInt(IntoBounds(x.Low, low, high), IntoBounds(x.High, low, high));
        return result;
    }

    /**
     * Keeps only the members of x within the ordered bounds, adding each through IntSetInclude, so
     * the result is sorted and free of repeats even when x is not. Example: x={5,1,3,1} with
     * low=4, high=0 uses bounds 0..4 and gives {1,3}.
     */
    public static int[] IntoBounds(int[] x, int low, int high) {
        int[] result = null;
        VarParameter<IntInterval> bounds = new VarParameter<IntInterval>(IntInt(low, high));
        NormIntInt(bounds);
        int i = 0;
        result = new int[0];
        for (i = 0; i <= (x != null ? x.length : 0) - 1; i++) {
            IntInterval interval = bounds.Value;
            // Two negated tests, so a member equal to either bound is kept.
            if (!(interval.Low > x[i])) {
                if (!(x[i] > interval.High)) {
                    VarParameter<int[]> resultParam = new VarParameter<int[]>(result);
                    IntSetInclude(resultParam, x[i]);
                    result = resultParam.Value;
                }
            }
        }
        return result;
    }

    /**
     * Returns a copy of x in which every weight at an index outside the ordered bounds is set to
     * 0. The base and length stay those of x, so nothing is trimmed. Example: base 0 {1,1,1,1}
     * with bounds 1..2 gives {0,1,1,0}.
     */
    public static Distribution IntoBounds(Distribution x, int low, int high) {
        Distribution result = new Distribution();
        VarParameter<IntInterval> bounds = new VarParameter<IntInterval>(IntInt(low, high));
        NormIntInt(bounds);
        result = Distr(x != null ? (Distribution) x.clone() : null);
        int i = 0;
        for (i = x != null ? DistrLowIndex((Distribution) x.clone()) : DistrLowIndex(null); i <= (x != null ? DistrHighIndex((Distribution) x.clone()) : DistrHighIndex(null)); i++) {
            IntInterval interval = bounds.Value;
            if (i < interval.Low || i > interval.High) {
                VarParameter<Distribution> resultParam = new VarParameter<Distribution>(result);
                // expand is false, but every index walked lies within x's own range, which the
                // copy has too, so each write lands.
                SetDistribution(resultParam, i, 0, false);
                result = resultParam.Value;
            }
        }
        return result;
    }

    /**
     * Stores the bounds as given, without ordering them. Callers that need Low <= High run
     * NormIntInt or Normed.
     */
    public static IntInterval IntInt(int low, int high) {
        IntInterval result = new IntInterval();
        result.Low = low;
        result.High = high;
        return result;
    }

    /**
     * Degenerate interval i:i, which IsIntSingle reports as single.
     */
    public static IntInterval IntInt(int i) {
        IntInterval result = new IntInterval();
        result = IntInt(i, i);
        return result;
    }

    /**
     * Spans the smallest to the largest element. A null or empty array yields
     * Integer.MAX_VALUE:Integer.MIN_VALUE, from MinValue and MaxValue.
     */
    public static IntInterval IntInt(int[] i) {
        IntInterval result = new IntInterval();
        result = IntInt(MinValue(i), MaxValue(i));
        return result;
    }

    /**
     * Spans the first and last indices whose weight is not exactly 0, by DistrLow and DistrHigh,
     * so zero weights at either end are skipped. Example: base 2 {0,0.5,0.5,0} gives 3:4. An
     * all-zero or empty distribution yields Low above High.
     */
    public static IntInterval IntInt(Distribution d) {
        IntInterval result = new IntInterval();
        result = IntInt(DistrLow(d != null ? (Distribution) d.clone() : null), DistrHigh(d != null ? (Distribution) d.clone() : null));
        return result;
    }

    /**
     * Rounds each end with the RTL Round and casts to int, without reordering.
     */
    public static IntInterval IntInt(FltInterval x) {
        IntInterval result = new IntInterval();
        result.Low = (int) RemObjects.Elements.RTL.Math.Round(x.Low);
        result.High = (int) RemObjects.Elements.RTL.Math.Round(x.High);
        return result;
    }

    /**
     * Treats the intervals as unordered pairs, so 1:3 equals both 1:3 and 3:1.
     */
    public static boolean IntIntEq(IntInterval a, IntInterval b) {
        boolean result = false;
        result = (a.Low == b.Low) && (a.High == b.High) || (a.Low == b.High) && (a.High == b.Low);
        return result;
    }

    /**
     * Shifts the bounds for a value inserted at position v in an ordered scale: every bound at or
     * above v moves up by one. Examples: 2:5 with v=3 gives 2:6; with v=2 it gives 3:6.
     */
    public static IntInterval IntIntInsertValue(IntInterval x, int v) {
        IntInterval result = new IntInterval();
        int l = 0;
        int h = 0;
        l = x.Low;
        if (l >= v) {
            l++;
        }
        h = x.High;
        if (h >= v) {
            h++;
        }
        result = IntInt(l, h);
        return result;
    }

    /**
     * Mirror of the insert: bounds above v, and a High equal to v, move down by one, so 2:5 with
     * v=3 gives 2:4. A Low equal to v stays, as the next value moves down into its place, so 3:5
     * with v=3 gives 3:4.
     */
    public static IntInterval IntIntDeleteValue(IntInterval x, int v) {
        IntInterval result = new IntInterval();
        int l = 0;
        int h = 0;
        l = x.Low;
        if (l > v) {
            l--;
        }
        h = x.High;
        if (h >= v) {
            h--;
        }
        result = IntInt(l, h);
        return result;
    }

    /**
     * Inserts a slot at v+1, then widens the interval so that if it reached v it also reaches the
     * copy at v+1. Example: 2:3 with v=3 is unchanged by the insert because neither bound is at
     * least 4; High equals v, so the result is 2:4. With 4:5 and v=3 the insert gives 5:6, which
     * stays.
     */
    public static IntInterval IntIntDuplicateValue(IntInterval x, int v) {
        IntInterval result = new IntInterval();
        result = IntIntInsertValue(x != null ? (IntInterval) x.clone() : null, v + 1);
        if (result.Low == (v + 1))
            result.Low = v;
        if (result.High == v)
            result.High = v + 1;
        return result;
    }

    /**
     * A single value prints as that number alone, otherwise as Low:High. IsIntSingle only tests
     * Low == High, so 5:5 prints as 5 and 2:5 prints as 2:5.
     */
    public static String IntIntToStr(IntInterval x) {
        String result = null;
        if (IsIntSingle(x != null ? (IntInterval) x.clone() : null))
            result = Utils.IntToStr(x.Low);
        else
            result = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(Utils.IntToStr(x.Low), ":"), Utils.IntToStr(x.High));
        return result;
    }

    /**
     * Reads Low from the text left of the colon and High from the text right of it, through
     * Utils.LeftOf and Utils.RightOf, matching the Low:High form that IntIntToStr writes for a
     * range.
     */
    public static IntInterval StrToIntInt(String s) {
        IntInterval result = new IntInterval();
        result.Low = Utils.StrToInt(Utils.LeftOf(s, ":"));
        result.High = Utils.StrToInt(Utils.RightOf(s, ":"));
        return result;
    }

    /**
     * Pairs an integer part with a fractional offset exactly as given; NormIntOff is what brings
     * the offset into [-0.5, 0.5].
     */
    public static IntOffset IntOff(int i, double f) {
        IntOffset result = new IntOffset();
        result.Int = i;
        result.Off = f;
        return result;
    }

    /**
     * Offset 0, so FltSingle of the result is i.
     */
    public static IntOffset IntOff(int i) {
        IntOffset result = new IntOffset();
        result = IntOff(i, 0.0);
        return result;
    }

    /**
     * Starts from Int 0 and lets NormIntOff move the whole part of f into Int, leaving an offset
     * in [-0.5, 0.5]. Example: 2.7 becomes Int 3 with Off about -0.3.
     */
    public static IntOffset IntOff(double f) {
        IntOffset result = new IntOffset();
        result = IntOff(0, f);
        VarParameter<IntOffset> resultParam = new VarParameter<IntOffset>(result);
        NormIntOff(resultParam);
        result = resultParam.Value;
        return result;
    }

    /**
     * Splits f into the nearest integer and the remainder f - i. Rounding f nudged down and up by
     * 1e-12 detects a value sitting on a rounding boundary such as x.5. When the two roundings
     * differ, r=0 picks the lower integer and any other r the higher one. Example: f=2.5 with r=0
     * gives Int 2, Off 0.5; with r=1 it gives Int 3, Off -0.5.
     */
    public static IntOffset IntOff(double f, int r) {
        IntOffset result = new IntOffset();
        long i1 = 0;
        long i2 = 0;
        long i = 0;
        i = (long) RemObjects.Elements.RTL.Math.Round(f);
        i1 = (long) RemObjects.Elements.RTL.Math.Round(f - 1.0E-12);
        i2 = (long) RemObjects.Elements.RTL.Math.Round(f + 1.0E-12);
        if (i1 != i2) {
            if (r == 0)
                i = i1;
            else
                i = i2;
        }
        // The long is narrowed to int, and Off is f minus the chosen integer, computed before
        // narrowing.
        result = IntOff((int) i, f - i);
        return result;
    }

    /**
     * Normalizes copies of both values before comparing, so Int 2 with Off 0.7 equals Int 3 with
     * Off -0.3. The integer parts must match exactly, and the offsets only within Utils.FloatEq.
     */
    public static boolean IntOffEq(IntOffset a, IntOffset b) {
        boolean result = false;
        VarParameter<IntOffset> normedA = new VarParameter<IntOffset>((IntOffset) a.clone());
        NormIntOff(normedA);
        IntOffset aNormed = normedA.Value;
        VarParameter<IntOffset> normedB = new VarParameter<IntOffset>((IntOffset) b.clone());
        NormIntOff(normedB);
        IntOffset bNormed = normedB.Value;
        // Different integer parts after normalization mean not equal, without looking at the
        // offsets.
        if (!(aNormed.Int == bNormed.Int))
            return result;
        result = Utils.FloatEq(aNormed.Off, bNormed.Off);
        return result;
    }

    /**
     * Writes Int, then the offset when it differs from 0 by FloatEq. A positive offset gets an
     * explicit + before it. A negative offset is appended straight after the integer, relying on
     * FltToStr for its sign. An offset of 0 is left out, so Int 3 with Off 0 prints as 3.
     */
    public static String IntOffToStr(IntOffset x, boolean full) {
        String result = null;
        String s = null;
        s = Utils.IntToStr(x.Int);
        if (!Utils.FloatEq(x.Off, 0)) {
            if (!(x.Off <= 0)) {
                result = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(s, "+"), Utils.FltToStr(x.Off, full));
            } else
                result = RemObjects.Elements.RTL.String.op_Addition(s, Utils.FltToStr(x.Off, full));
        } else
            result = s;
        return result;
    }

    /**
     * Parses the IntOffToStr form: the text before the last + or - is the integer part, and the
     * rest, sign included, is the offset. Both parts are trimmed of whitespace. Example: 2-0.25
     * gives Int 2 and Off -0.25.
     */
    public static IntOffset StrToIntOff(String s, boolean full) {
        IntOffset result = new IntOffset();
        String iStr = null;
        String fStr = null;
        int i = 0;
        int iLen = 0;
        iLen = s != null ? s.length() : 0;
        // the offset part starts at the last sign character
        for (i = (s != null ? s.length() : 0) - 1; i >= 0; i--) {
            if (s.charAt(i) == '+' || s.charAt(i) == '-') {
                iLen = i;
                break;
            }
        }
        // With no sign found, iLen is the full length, so the whole trimmed string becomes the
        // integer text.
        iStr = RemObjects.Elements.RTL.String.Trim__$mapped__(s.substring(0, 0 + iLen), RemObjects.Elements.RTL.String.WhiteSpaceCharacters);
        fStr = RemObjects.Elements.RTL.String.Trim__$mapped__(Utils.RestOf(s, iLen), RemObjects.Elements.RTL.String.WhiteSpaceCharacters);
        // A sign at position 0, as in -3, leaves the integer text empty. The text is then moved
        // over, so -3 is read as the integer -3 with offset 0.
        if (RemObjects.Elements.RTL.String.op_Equality(iStr, "")) {
            iStr = fStr;
            fStr = "";
        }
        if (RemObjects.Elements.RTL.String.op_Equality(iStr, ""))
            result.Int = 0;
        else
            result.Int = Utils.StrToInt(iStr);
        // Empty parts read as 0 instead of being passed to the number parsers.
        if (RemObjects.Elements.RTL.String.op_Equality(fStr, ""))
            result.Off = 0;
        else
            result.Off = Utils.StrToFlt(fStr, full);
        return result;
    }

    /**
     * Midpoint of the float interval; for example, 1:4 gives 2.5.
     */
    public static double FltSingle(FltInterval i) {
        double result = 0.0;
        result = (i.Low + i.High) / 2;
        return result;
    }

    /**
     * Recombines the integer part and offset into one number; for example, Int 3 with Off -0.3
     * gives about 2.7.
     */
    public static double FltSingle(IntOffset a) {
        double result = 0.0;
        result = a.Int + a.Off;
        return result;
    }

    /**
     * Stores the bounds as given; NormFltInt or Normed orders them.
     */
    public static FltInterval FltInt(double low, double high) {
        FltInterval result = new FltInterval();
        result.Low = low;
        result.High = high;
        return result;
    }

    /**
     * Degenerate interval f:f.
     */
    public static FltInterval FltInt(double f) {
        FltInterval result = new FltInterval();
        result = FltInt(f, f);
        return result;
    }

    /**
     * Widens integer bounds to double without reordering them.
     */
    public static FltInterval FltInt(IntInterval x) {
        FltInterval result = new FltInterval();
        result.Low = x.Low;
        result.High = x.High;
        return result;
    }

    /**
     * Unordered-pair equality using Utils.FloatEq on each end, so 1.0:2.0 matches 2.0:1.0.
     */
    public static boolean FltIntEq(FltInterval a, FltInterval b) {
        boolean result = false;
        result = (Utils.FloatEq(a.Low, b.Low) && Utils.FloatEq(a.High, b.High)) || (Utils.FloatEq(a.Low, b.High) && Utils.FloatEq(a.High, b.Low));
        return result;
    }

    /**
     * A single value prints once, using precision. For a range, only the upper bound goes through
     * the precision overload, and the lower bound uses the two-argument FltToStr.
     */
    public static String FltIntToStr(FltInterval x, boolean full, int precision) {
        String result = null;
        if (IsFltSingle(x != null ? (FltInterval) x.clone() : null))
            result = Utils.FltToStr(x.Low, precision, full);
        else
            result = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(Utils.FltToStr(x.Low, full), ":"), Utils.FltToStr(x.High, precision, full));
        return result;
    }

    /**
     * Parses Low:High with Utils.StrToFlt on each side of the colon, passing full through to it.
     */
    public static FltInterval StrToFltInt(String s, boolean full) {
        FltInterval result = new FltInterval();
        result.Low = Utils.StrToFlt(Utils.LeftOf(s, ":"), full);
        result.High = Utils.StrToFlt(Utils.RightOf(s, ":"), full);
        return result;
    }

    /**
     * A new zero-length array. The set helpers read null the same way, as length 0.
     */
    public static int[] EmptySet() {
        int[] result = null;
        result = new int[0];
        return result;
    }

    /**
     * One-element set built by Utils.NewIntArray(1, i). IntSetInclude uses it to start a set from
     * an empty one.
     */
    public static int[] IntSet(int i) {
        int[] result = null;
        result = Utils.NewIntArray(1, i);
        return result;
    }

    /**
     * Lists l through h in ascending order, so the result is already normalized. When h < l,
     * Math.max(0, ...) makes the array empty and the loop does not run. Example: IntSet(3, 5) is
     * {3,4,5}.
     */
    public static int[] IntSet(int l, int h) {
        int[] result = null;
        int j = 0;
        result = Utils.NewIntArray(Math.max(0, h - l + 1), 0);
        for (j = l; j <= h; j++)
            result[j - l] = j;
        return result;
    }

    /**
     * Uses the bounds as stored, so a reversed interval such as 5:3 yields an empty set.
     */
    public static int[] IntSet(IntInterval x) {
        int[] result = null;
        result = IntSet(x.Low, x.High);
        return result;
    }

    /**
     * Normalizes the array returned by Utils.CopyIntArray(a, 0, -1): sorted ascending, repeats
     * removed. For example, {3,1,3} gives {1,3}. Normed and IntSetInclude go through this to get a
     * normalized set from arbitrary input.
     */
    public static int[] IntSet(int[] a) {
        int[] result = null;
        int[] aCopy = null;
        aCopy = Utils.CopyIntArray(a, 0, -1);
        VarParameter<int[]> aCopyParam = new VarParameter<int[]>(aCopy);
        NormIntSet(aCopyParam);
        result = aCopyParam.Value;
        return result;
    }

    /**
     * Collects each index whose weight is strictly positive, in ascending index order, so each
     * IntSetInclude adds a value larger than those before it. Example: base 1 {0.5,0,-1,2} gives
     * {1,4}.
     */
    public static int[] IntSet(Distribution d) {
        int[] result = null;
        int i = 0;
        result = Utils.NewIntArray(0, 0);
        for (i = d != null ? DistrLowIndex((Distribution) d.clone()) : DistrLowIndex(null); i <= (d != null ? DistrHighIndex((Distribution) d.clone()) : DistrHighIndex(null)); i++) {
            // !(w <= 0) is also true for NaN, so a NaN weight makes its index a member.
            if (!(GetDistribution(d != null ? (Distribution) d.clone() : null, i) <= 0)) {
                VarParameter<int[]> resultParam = new VarParameter<int[]>(result);
                IntSetInclude(resultParam, i);
                result = resultParam.Value;
            }
        }
        return result;
    }

    /**
     * Same result as Normed(int[]): a sorted, repeat-free set.
     */
    public static int[] IntSetArray(int[] x) {
        int[] result = null;
        result = Normed(x);
        return result;
    }

    /**
     * Returns the positive weights themselves in index order. A first pass counts them so the
     * result array is sized exactly. Example: base 0 {0.5,0,2} gives {0.5,2}.
     */
    public static double[] IntSetMembers(Distribution d) {
        double[] result = null;
        int count = 0;
        int i = 0;
        double v = 0.0;
        for (i = d != null ? DistrLowIndex((Distribution) d.clone()) : DistrLowIndex(null); i <= (d != null ? DistrHighIndex((Distribution) d.clone()) : DistrHighIndex(null)); i++) {
            if (!(GetDistribution(d != null ? (Distribution) d.clone() : null, i) <= 0))
                count++;
        }
        result = Utils.NewFltArray(count, 0);
        // The second pass reuses count as the write position in the result.
        count = 0;
        for (i = d != null ? DistrLowIndex((Distribution) d.clone()) : DistrLowIndex(null); i <= (d != null ? DistrHighIndex((Distribution) d.clone()) : DistrHighIndex(null)); i++) {
            v = GetDistribution(d != null ? (Distribution) d.clone() : null, i);
            if (!(v <= 0)) {
                result[count] = v;
                count++;
            }
        }
        return result;
    }

    /**
     * Null counts as empty, because its length is read as 0.
     */
    public static boolean IntSetEmpty(int[] a) {
        boolean result = false;
        result = (a != null ? a.length : 0) == 0;
        return result;
    }

    /**
     * True when every element is strictly greater than the one before. Null and arrays of length 0
     * or 1 count as normalized, and {1,2,2} does not, because of the repeat.
     */
    public static boolean IntSetNormalized(int[] a) {
        boolean result = false;
        int i = 0;
        result = false;
        for (i = 1; i <= (a != null ? a.length : 0) - 1; i++)
            if (!(a[i - 1] < a[i]))
                return result;
        result = true;
        return result;
    }

    /**
     * Element-by-element equality, so it means set equality only when both sides are normalized;
     * {1,2} and {2,1} are not equal here.
     */
    public static boolean IntSetEq(int[] a, int[] b) {
        boolean result = false;
        int i = 0;
        result = false;
        if (!((a != null ? a.length : 0) == (b != null ? b.length : 0)))
            return result;
        for (i = 0; i <= (a != null ? a.length : 0) - 1; i++)
            if (!(a[i] == b[i]))
                return result;
        result = true;
        return result;
    }

    /**
     * Binary search returning the index of v or -1, and it needs an ascending array. Example:
     * {1,4,7} with v=7 has l=0, h=2; i=1 holds 4 < 7, so l=2; then i=2 holds 7, and 2 is returned.
     */
    public static int IntSetFind(int[] a, int v) {
        int result = 0;
        int l = 0;
        int h = 0;
        result = -1;
        l = 0;
        h = (a != null ? a.length : 0) - 1;
        while (l <= h) {
            int i = (l + h) / 2;
            if (a[i] < v)
                l = i + 1;
            else {
                // Only reached when a[i] >= v, so a[i] <= v here means a[i] == v.
                if (a[i] <= v) {
                    result = i;
                    return result;
                } else
                    h = i - 1;
            }
        }
        return result;
    }

    /**
     * Membership through the binary search, so it is only reliable on a normalized set.
     */
    public static boolean IntSetMember(int[] a, int v) {
        boolean result = false;
        result = IntSetFind(a, v) >= 0;
        return result;
    }

    /**
     * Adds v to a normalized set. An empty set becomes {v}, and a v already present changes
     * nothing. Otherwise v is put in the last slot of a copy one longer and the copy is normalized
     * again. Example: {1,5} with v=3 becomes {1,5,3}, then {1,3,5}.
     */
    public static void IntSetInclude(VarParameter<int[]> a, int v) {
        if ((a.Value != null ? a.Value.length : 0) == 0)
            a.Value = IntSet(v);
        else {
            if (!(IntSetMember(a.Value, v))) {
                int[] grown = null;
                // Utils.CopyIntArray is asked for a length one larger, and the last slot then
                // receives v.
                grown = Utils.CopyIntArray(a.Value, 0, (a.Value != null ? a.Value.length : 0) + 1);
                grown[(grown != null ? grown.length : 0) - 1] = v;
                a.Value = Normed(grown);
            }
        }
    }

    /**
     * Adds every element of b. An empty a becomes IntSet(b), a normalized version of b. Otherwise
     * a and b are placed one after the other in a new array, and Normed sorts it and drops
     * repeats. Example: {1,3} plus {3,2} gives {1,3,3,2}, then {1,2,3}.
     */
    public static void IntSetInclude(VarParameter<int[]> a, int[] b) {
        int[] grown = null;
        int i = 0;
        int j = 0;
        if ((a.Value != null ? a.Value.length : 0) == 0)
            a.Value = IntSet(b);
        else {
            grown = Utils.CopyIntArray(a.Value, 0, (a.Value != null ? a.Value.length : 0) + (b != null ? b.length : 0));
            // i starts at the last slot of a's part, so the first increment puts b[0] directly
            // after it.
            i = (a.Value != null ? a.Value.length : 0) - 1;
            for (j = 0; j <= (b != null ? b.length : 0) - 1; j++) {
                i++;
                grown[i] = b[j];
            }
            a.Value = Normed(grown);
        }
    }

    /**
     * Removes v by shifting every later element one slot left inside a.Value, then replacing
     * a.Value with a copy one shorter. Example: {1,3,5} without 3 shifts to {1,5,5} and is cut to
     * {1,5}. A v that is not found leaves the set as it was.
     */
    public static void IntSetExclude(VarParameter<int[]> a, int v) {
        int i = 0;
        i = IntSetFind(a.Value, v);
        if (i < 0)
            return;
        for (i = i + 1; i <= (a.Value != null ? a.Value.length : 0) - 1; i++)
            a.Value[i - 1] = a.Value[i];
        a.Value = Utils.CopyIntArray(a.Value, 0, (a.Value != null ? a.Value.length : 0) - 1);
    }

    /**
     * Removes each element of b in turn; elements not in a are skipped by the single-value form.
     */
    public static void IntSetExclude(VarParameter<int[]> a, int[] b) {
        int i = 0;
        for (i = 0; i <= (b != null ? b.length : 0) - 1; i++)
            IntSetExclude(a, b[i]);
    }

    /**
     * Nested scan that adds each value found in both arrays, so the work grows with the product of
     * the two sizes. IntSetInclude keeps the result sorted and free of repeats. If either side is
     * empty, the result is an empty set.
     */
    public static int[] IntSetIntersection(int[] a, int[] b) {
        int[] result = null;
        int i = 0;
        int j = 0;
        result = EmptySet();
        if (IntSetEmpty(a) || IntSetEmpty(b))
            return result;
        for (i = 0; i <= (a != null ? a.length : 0) - 1; i++)
            for (j = 0; j <= (b != null ? b.length : 0) - 1; j++)
                if (a[i] == b[j]) {
                    VarParameter<int[]> resultParam = new VarParameter<int[]>(result);
                    IntSetInclude(resultParam, a[i]);
                    result = resultParam.Value;
                }
        VarParameter<int[]> normParam = new VarParameter<int[]>(result);
        NormIntSet(normParam);
        result = normParam.Value;
        return result;
    }

    /**
     * Joins the two arrays and normalizes the result, so the inputs need not be sorted: {3,1} and
     * {1,2} give {1,2,3}.
     */
    public static int[] IntSetUnion(int[] a, int[] b) {
        int[] result = null;
        result = Utils.ConcatenateIntArrays(a, b);
        VarParameter<int[]> resultParam = new VarParameter<int[]>(result);
        NormIntSet(resultParam);
        result = resultParam.Value;
        return result;
    }

    /**
     * Smallest member, assuming a normalized set. An empty set throws EConvertError through
     * sneakyThrow, with IntSetLow as the operation name.
     */
    public static int IntSetLow(int[] a) {
        int result = 0;
        if (IntSetEmpty(a))
            throw sneakyThrow(new EConvertError(RemObjects.Elements.RTL.String.Format(SCvtEmptySet, new Object[]{(Object) "IntSetLow"})));
        else
            result = a[0];
        return result;
    }

    /**
     * Median of a normalized set: the middle element for an odd size, the mean of the two middle
     * elements for an even size. Examples: {1,4,6} gives 4; {1,4,6,9} gives (4+6)/2 = 5.0. An
     * empty set throws EConvertError.
     */
    public static double IntSetMedium(int[] a) {
        double result = 0.0;
        int i = 0;
        if (IntSetEmpty(a))
            throw sneakyThrow(new EConvertError(RemObjects.Elements.RTL.String.Format(SCvtEmptySet, new Object[]{(Object) "IntSetMedium"})));
        else {
            i = ((a != null ? a.length : 0) / 2);
            // Dividing by 2.0 keeps the half, so middle values 1 and 2 give 1.5.
            if ((a != null ? a.length : 0) % 2 == 1)
                result = a[i];
            else
                result = (a[i - 1] + a[i]) / 2.0;
        }
        return result;
    }

    /**
     * Largest member, the last element of a normalized set. An empty set throws EConvertError.
     */
    public static int IntSetHigh(int[] a) {
        int result = 0;
        if (IntSetEmpty(a))
            throw sneakyThrow(new EConvertError(RemObjects.Elements.RTL.String.Format(SCvtEmptySet, new Object[]{(Object) "IntSetHigh"})));
        else
            result = a[(a != null ? a.length : 0) - 1];
        return result;
    }

    /**
     * Shifts members for a value inserted at v: on a normalized copy, each member at or above v
     * grows by one, which keeps the order. Example: {1,3,5} with v=3 gives {1,4,6}.
     */
    public static int[] IntSetInsertValue(int[] a, int v) {
        int[] result = null;
        int i = 0;
        result = IntSet(a);
        for (i = 0; i <= (result != null ? result.length : 0) - 1; i++) {
            if (result[i] >= v)
                result[i]++;
        }
        return result;
    }

    /**
     * Drops v if it is present, then moves every member above v down by one to close the gap.
     * Example: {1,3,5} with v=3 becomes {1,5}, then {1,4}.
     */
    public static int[] IntSetDeleteValue(int[] a, int v) {
        int[] result = null;
        int i = 0;
        result = IntSet(a);
        VarParameter<int[]> resultParam = new VarParameter<int[]>(result);
        IntSetExclude(resultParam, v);
        result = resultParam.Value;
        for (i = 0; i <= (result != null ? result.length : 0) - 1; i++) {
            if (result[i] > v)
                result[i]--;
        }
        return result;
    }

    /**
     * Inserts a slot at v+1, then, if v was a member, also includes its copy v+1. Example: {2,3}
     * with v=2: the insert at 3 gives {2,4}, and because 2 is a member, 3 is added, giving
     * {2,3,4}.
     */
    public static int[] IntSetDuplicateValue(int[] a, int v) {
        int[] result = null;
        result = IntSetInsertValue(a, v + 1);
        if (IntSetMember(a, v)) {
            VarParameter<int[]> resultParam = new VarParameter<int[]>(result);
            IntSetInclude(resultParam, v + 1);
            result = resultParam.Value;
        }
        return result;
    }

    /**
     * Maps every member in place through Utils.MoveIndex with source sv and destination dv. It
     * then normalizes, so the set comes out sorted and free of repeats whatever values MoveIndex
     * returns.
     */
    public static void IntSetMoveValue(VarParameter<int[]> a, int sv, int dv) {
        int i = 0;
        for (i = 0; i <= (a.Value != null ? a.Value.length : 0) - 1; i++)
            a.Value[i] = Utils.MoveIndex(a.Value[i], sv, dv);
        NormIntSet(a);
    }

    /**
     * Swaps v1 and v2 wherever they occur, then restores ascending order. Example: {2,5} with
     * v1=2, v2=7 becomes {7,5}, then {5,7}.
     */
    public static void IntSetExchangeValues(VarParameter<int[]> a, int v1, int v2) {
        int i = 0;
        for (i = 0; i <= (a.Value != null ? a.Value.length : 0) - 1; i++)
            if (a.Value[i] == v1)
                a.Value[i] = v2;
            else if (a.Value[i] == v2)
                a.Value[i] = v1;
        NormIntSet(a);
    }

    /**
     * Text form from Utils.IntArrayToStr, which StrToIntSet reads back.
     */
    public static String IntSetToStr(int[] a) {
        String result = null;
        result = Utils.IntArrayToStr(a);
        return result;
    }

    /**
     * Parses with Utils.StrToIntArray and normalizes, so unordered or repeated input still yields
     * a proper set.
     */
    public static int[] StrToIntSet(String s) {
        int[] result = null;
        result = Utils.StrToIntArray(s);
        VarParameter<int[]> resultParam = new VarParameter<int[]>(result);
        NormIntSet(resultParam);
        result = resultParam.Value;
        return result;
    }

    /**
     * Base 0 and a null weight array. The helpers read a null array as length 0, so DistrLowIndex
     * is 0 and DistrHighIndex is -1.
     */
    public static Distribution EmptyDistr() {
        Distribution result = new Distribution();
        result.Base = 0;
        result.Distr = (double[]) null;
        return result;
    }

    /**
     * Uses base b and the array returned by Utils.CopyFltArray(a, 0, -1); index b maps to slot 0.
     */
    public static Distribution Distr(int b, double[] a) {
        Distribution result = new Distribution();
        result.Base = b;
        result.Distr = Utils.CopyFltArray(a, 0, -1);
        return result;
    }

    /**
     * Makes na weight slots covering indices b to b+na-1, with a negative na treated as 0.
     * DistrClear then sets every weight to 0.
     */
    public static Distribution Distr(int b, int na) {
        Distribution result = new Distribution();
        result.Base = b;
        result.Distr = Utils.NewFltArray(Math.max(0, na), 0);
        DistrClear(new VarParameter<Distribution>(result));
        return result;
    }

    /**
     * Single weight 1 at idx, with base idx and length 1.
     */
    public static Distribution Distr(int idx) {
        Distribution result = new Distribution();
        result = Distr(idx, 1, idx);
        return result;
    }

    /**
     * Weight 1 at every index from Low to High. A reversed interval makes DistrFromTo ask for a
     * negative length, which becomes 0, so the result has no weights.
     */
    public static Distribution Distr(IntInterval i) {
        Distribution result = new Distribution();
        result = DistrFromTo(i.Low, i.High);
        return result;
    }

    /**
     * Puts weight 1 on every member of a. The base is the smallest member, and the length reaches
     * the largest, so {2,5} gives base 2 with {1,0,0,1}. An empty or null array gives base 0 with
     * no weights.
     */
    public static Distribution Distr(int[] a) {
        Distribution result = new Distribution();
        int i = 0;
        if ((a != null ? a.length : 0) == 0) {
            result = Distr(0, 0);
        } else {
            i = MinValue(a);
            result = Distr(i, MaxValue(a) - i + 1, a);
        }
        return result;
    }

    /**
     * Same base, and the weight array returned by Utils.CopyFltArray.
     */
    public static Distribution Distr(Distribution a) {
        Distribution result = new Distribution();
        result.Base = a.Base;
        result.Distr = Utils.CopyFltArray(a.Distr, 0, -1);
        return result;
    }

    /**
     * Makes na zero weights from base b, then sets weight 1 at idx. An idx outside b..b+na-1 is
     * dropped, because SetDistribution is called without expansion.
     */
    public static Distribution Distr(int b, int na, int idx) {
        Distribution result = new Distribution();
        result = Distr(b, na);
        SetDistribution(new VarParameter<Distribution>(result), idx, 1, false);
        return result;
    }

    /**
     * Sets weight 1 from l to h inclusive; any index outside the allocated range is skipped by
     * SetDistribution.
     */
    public static Distribution Distr(int b, int na, int l, int h) {
        Distribution result = new Distribution();
        int i = 0;
        result = Distr(b, na);
        for (i = l; i <= h; i++)
            SetDistribution(new VarParameter<Distribution>(result), i, 1, false);
        return result;
    }

    /**
     * Sets weight 1 at each listed index that falls inside b..b+na-1; repeated indices just write
     * 1 again.
     */
    public static Distribution Distr(int b, int na, int[] a) {
        Distribution result = new Distribution();
        int i = 0;
        result = Distr(b, na);
        for (i = 0; i <= (a != null ? a.length : 0) - 1; i++)
            SetDistribution(new VarParameter<Distribution>(result), a[i], 1, false);
        return result;
    }

    /**
     * Moves a onto the range b..b+na-1: weights of a inside that range are copied, those outside
     * are lost, and new slots stay 0. DistrCompact uses this to shrink a distribution, and
     * DistrExpand uses it to grow one.
     */
    public static Distribution Distr(int b, int na, Distribution a) {
        Distribution result = new Distribution();
        int i = 0;
        result = Distr(b, na);
        for (i = a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null); i <= (a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null)); i++)
            SetDistribution(new VarParameter<Distribution>(result), i, GetDistribution(a != null ? (Distribution) a.clone() : null, i), false);
        return result;
    }

    /**
     * Weight 1 over l..h with the base at l; for example, 2..4 gives base 2 with {1,1,1}.
     */
    public static Distribution DistrFromTo(int l, int h) {
        Distribution result = new Distribution();
        result = Distr(l, h - l + 1, l, h);
        return result;
    }

    /**
     * Weight 1 over the bounds of a, limited to the range b..b+na-1.
     */
    public static Distribution DistrFromIntInt(int b, int na, IntInterval a) {
        Distribution result = new Distribution();
        result = Distr(b, na, a.Low, a.High);
        return result;
    }

    /**
     * Empty when there are no weight slots or every weight is zero by Utils.FloatZero.
     */
    public static boolean DistrEmpty(Distribution a) {
        boolean result = false;
        result = (a.Distr != null ? a.Distr.length : 0) == 0;
        if (result)
            return result;
        int i = 0;
        result = true;
        for (i = 0; i <= (a.Distr != null ? a.Distr.length : 0) - 1; i++)
            if (!Utils.FloatZero(a.Distr[i]))
                return false;
        return result;
    }

    /**
     * Compares weight by weight over the union of both index ranges. GetDistribution gives 0
     * outside a range, so distributions that differ only in zero padding are equal, such as base 0
     * {0,1} and base 1 {1}.
     */
    public static boolean DistrEq(Distribution a, Distribution b) {
        boolean result = false;
        int l = 0;
        int i = 0;
        int h = 0;
        h = Math.max((a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null)), (b != null ? DistrHighIndex((Distribution) b.clone()) : DistrHighIndex(null)));
        l = Math.min((a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null)), (b != null ? DistrLowIndex((Distribution) b.clone()) : DistrLowIndex(null)));
        for (i = l; i <= h; i++) {
            if (!Utils.FloatEq((a != null ? GetDistribution((Distribution) a.clone(), i) : GetDistribution(null, i)), (b != null ? GetDistribution((Distribution) b.clone(), i) : GetDistribution(null, i))))
                return false;
        }
        result = true;
        return result;
    }

    /**
     * Same comparison, with tolerance e passed to Utils.FloatEq.
     */
    public static boolean DistrEq(Distribution a, Distribution b, double e) {
        boolean result = false;
        int l = 0;
        int i = 0;
        int h = 0;
        h = Math.max((a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null)), (b != null ? DistrHighIndex((Distribution) b.clone()) : DistrHighIndex(null)));
        l = Math.min((a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null)), (b != null ? DistrLowIndex((Distribution) b.clone()) : DistrLowIndex(null)));
        for (i = l; i <= h; i++) {
            if (!Utils.FloatEq((a != null ? GetDistribution((Distribution) a.clone(), i) : GetDistribution(null, i)), (b != null ? GetDistribution((Distribution) b.clone(), i) : GetDistribution(null, i)), e))
                return false;
        }
        result = true;
        return result;
    }

    /**
     * Same result as Distr(Distribution): the same base and the weight array returned by
     * Utils.CopyFltArray.
     */
    public static Distribution DistrCopy(Distribution a) {
        Distribution result = new Distribution();
        result.Base = a.Base;
        result.Distr = Utils.CopyFltArray(a.Distr, 0, -1);
        return result;
    }

    /**
     * Sets every weight to 0 in place; the base and length stay.
     */
    public static void DistrClear(@ValueTypeParameter VarParameter<Distribution> a) {
        int i = 0;
        for (i = 0; i <= (a.Value.Distr != null ? a.Value.Distr.length : 0) - 1; i++)
            a.Value.Distr[i] = 0;
    }

    /**
     * Weights below 1e-12, including negatives and NaN, become exactly 0, and weights equal to 1
     * by FloatEq are set to exactly 1. All other weights stay.
     */
    public static void DistrClean(@ValueTypeParameter VarParameter<Distribution> a) {
        int i = 0;
        for (i = 0; i <= (a.Value.Distr != null ? a.Value.Distr.length : 0) - 1; i++) {
            if (!(!(a.Value.Distr[i] >= 1e-12))) {
                if (Utils.FloatEq(a.Value.Distr[i], 1))
                    a.Value.Distr[i] = 1;
            } else
                a.Value.Distr[i] = 0;
        }
    }

    /**
     * Trims zero weights at both ends, so base 0 {0,2,3,0} becomes base 1 {2,3}. No slots, or
     * weights that are all exactly 0 (DistrLow above DistrHigh), give base 0 with no weights.
     */
    public static Distribution DistrCompact(Distribution a) {
        Distribution result = new Distribution();
        int l = 0;
        int h = 0;
        if ((a.Distr != null ? a.Distr.length : 0) == 0) {
            result = Distr(0, 0);
            return result;
        }
        l = a != null ? DistrLow((Distribution) a.clone()) : DistrLow(null);
        h = a != null ? DistrHigh((Distribution) a.clone()) : DistrHigh(null);
        if (l > h) {
            result = Distr(0, 0);
        } else {
            result = Distr(l, h - l + 1, a != null ? (Distribution) a.clone() : null);
        }
        return result;
    }

    /**
     * Number of weight slots, whether zero or not.
     */
    public static int DistrLength(Distribution a) {
        int result = 0;
        result = a.Distr != null ? a.Distr.length : 0;
        return result;
    }

    /**
     * Counts the slots whose weight differs from 0 by FloatEq; negative weights count.
     */
    public static int DistrCount(Distribution a) {
        int result = 0;
        int i = 0;
        result = 0;
        for (i = 0; i <= (a.Distr != null ? a.Distr.length : 0) - 1; i++)
            if (!Utils.FloatEq(a.Distr[i], 0))
                result++;
        return result;
    }

    /**
     * Lowest index the distribution stores, whatever its weight.
     */
    public static int DistrLowIndex(Distribution a) {
        int result = 0;
        result = a.Base;
        return result;
    }

    /**
     * Highest stored index, Base + length - 1. An empty distribution gives Base - 1, so loops from
     * the low to the high index do not run.
     */
    public static int DistrHighIndex(Distribution a) {
        int result = 0;
        result = a.Base + (a.Distr != null ? a.Distr.length : 0) - 1;
        return result;
    }

    /**
     * Grows the range to cover idx while keeping each weight at its index. Below the range the
     * base moves to idx: base 3 length 2 with idx 1 becomes base 1 length 2+3-1 = 4. Above it, the
     * length grows: high 4 with idx 6 gives length 6+2-4 = 4, so high is 6. An idx inside the
     * range changes nothing.
     */
    public static void DistrExpand(@ValueTypeParameter VarParameter<Distribution> a, int idx) {
        if (idx < (a.Value != null ? DistrLowIndex((Distribution) a.Value.clone()) : DistrLowIndex(null)))
            a.Value = Distr(idx, (a.Value != null ? DistrLength((Distribution) a.Value.clone()) : DistrLength(null)) + (a.Value != null ? DistrLowIndex((Distribution) a.Value.clone()) : DistrLowIndex(null)) - idx, a.Value != null ? (Distribution) a.Value.clone() : null);
        else if (idx > (a.Value != null ? DistrHighIndex((Distribution) a.Value.clone()) : DistrHighIndex(null)))
            a.Value = Distr(a.Value.Base, idx + (a.Value != null ? DistrLength((Distribution) a.Value.clone()) : DistrLength(null)) - (a.Value != null ? DistrHighIndex((Distribution) a.Value.clone()) : DistrHighIndex(null)), a.Value != null ? (Distribution) a.Value.clone() : null);
    }

    /**
     * Stores v at idx. With expand, the range first grows to cover idx; without it, an
     * out-of-range idx is ignored.
     */
    public static void SetDistribution(@ValueTypeParameter VarParameter<Distribution> a, int idx, double v, boolean expand) {
        if (expand)
            DistrExpand(a, idx);
        if (idx < (a.Value != null ? DistrLowIndex((Distribution) a.Value.clone()) : DistrLowIndex(null)))
            return;
        if (idx > (a.Value != null ? DistrHighIndex((Distribution) a.Value.clone()) : DistrHighIndex(null)))
            return;
        // idx - Base turns the index into an array slot; for example, base 3 with idx 5 is slot 2.
        a.Value.Distr[idx - a.Value.Base] = v;
    }

    /**
     * Returns 0 for any index outside the stored range, so callers can read past the ends freely.
     */
    public static double GetDistribution(Distribution a, int idx) {
        double result = 0.0;
        if ((idx < (a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null))) || (idx > (a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null))))
            result = 0.0;
        else
            result = a.Distr[idx - a.Base];
        return result;
    }

    /**
     * Smallest stored weight, or 0.0 when there are no slots. Padding zeros count, so base 0 {0,2}
     * gives 0.
     */
    public static double DistrMin(Distribution a) {
        double result = 0.0;
        if ((a != null ? DistrLength((Distribution) a.clone()) : DistrLength(null)) == 0)
            result = 0.0;
        else {
            int i = 0;
            result = a.Distr[0];
            for (i = 1; i <= (a.Distr != null ? a.Distr.length : 0) - 1; i++)
                if (!(a.Distr[i] >= result))
                    result = a.Distr[i];
        }
        return result;
    }

    /**
     * Largest stored weight, or 0.0 when there are no slots. NormDistr mode 4 divides by it.
     */
    public static double DistrMax(Distribution a) {
        double result = 0.0;
        if ((a != null ? DistrLength((Distribution) a.clone()) : DistrLength(null)) == 0)
            result = 0.0;
        else {
            int i = 0;
            result = a.Distr[0];
            for (i = 1; i <= (a.Distr != null ? a.Distr.length : 0) - 1; i++)
                if (!(a.Distr[i] <= result))
                    result = a.Distr[i];
        }
        return result;
    }

    /**
     * Plain sum of every weight, negatives included. NormDistr mode 3 divides by it.
     */
    public static double DistrSum(Distribution a) {
        double result = 0.0;
        int i = 0;
        result = 0.0;
        for (i = 0; i <= (a.Distr != null ? a.Distr.length : 0) - 1; i++) {
            double v = 0.0;
            v = a.Distr[i];
            result = result + v;
        }
        return result;
    }

    /**
     * Lowest index whose weight is not exactly 0, scanning up from the base; for example, base 2
     * {0,0,5} gives 4. If every weight is 0, it returns DistrHighIndex + 1.
     */
    public static int DistrLow(Distribution a) {
        int result = 0;
        int l = 0;
        int h = 0;
        l = a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null);
        h = a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null);
        result = l;
        // The result <= h test stops the scan at the end, where GetDistribution would keep
        // returning 0.
        while (((result <= h) && (a != null ? GetDistribution((Distribution) a.clone(), result) : GetDistribution(null, result)) == 0))
            result++;
        return result;
    }

    /**
     * Sums index times weight over the stored range, without dividing by the total weight. It
     * equals the mean index only when the weights sum to 1. Example: base 1 {0.25,0.75} gives
     * 1*0.25 + 2*0.75 = 1.75.
     */
    public static double DistrMedium(Distribution a) {
        double result = 0.0;
        int i = 0;
        int l = 0;
        int h = 0;
        result = 0.0;
        l = a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null);
        h = a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null);
        for (i = l; i <= h; i++) {
            result = result + i * (a != null ? GetDistribution((Distribution) a.clone(), i) : GetDistribution(null, i));
        }
        return result;
    }

    /**
     * Highest index whose weight is not exactly 0, scanning down. If every weight is 0, it returns
     * DistrLowIndex - 1, so DistrLow above DistrHigh signals that no weight is nonzero.
     */
    public static int DistrHigh(Distribution a) {
        int result = 0;
        int l = 0;
        int h = 0;
        h = a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null);
        l = a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null);
        result = h;
        while (((result >= l) && (a != null ? GetDistribution((Distribution) a.clone(), result) : GetDistribution(null, result)) == 0))
            result--;
        return result;
    }

    /**
     * Multiplies every weight by x in place.
     */
    public static void DistrMul(@ValueTypeParameter VarParameter<Distribution> a, double x) {
        int i = 0;
        for (i = 0; i <= (a.Value.Distr != null ? a.Value.Distr.length : 0) - 1; i++)
            a.Value.Distr[i] = a.Value.Distr[i] * x;
    }

    /**
     * Divides every weight in place. A divisor of 0 is skipped, which avoids dividing by zero, and
     * a divisor of 1 is skipped as a no-op. So a zero sum or maximum leaves the weights as they
     * are.
     */
    public static void DistrDiv(@ValueTypeParameter VarParameter<Distribution> a, double x) {
        int i = 0;
        if ((x == 0) || (x == 1))
            return;
        for (i = 0; i <= (a.Value.Distr != null ? a.Value.Distr.length : 0) - 1; i++)
            a.Value.Distr[i] = a.Value.Distr[i] / x;
    }

    /**
     * Opens a new slot at idx holding 0 and moves weights at or above idx up one index. An input
     * with no slots gives a single zero weight at idx. For an idx below the low index, a copy is
     * only expanded down to idx, and no weights move.
     */
    public static Distribution DistrInsertValue(Distribution a, int idx) {
        Distribution result = new Distribution();
        int id = 0;
        if ((a != null ? DistrLength((Distribution) a.clone()) : DistrLength(null)) == 0)
            return Distr(idx, new double[]{0.0});
        else {
            if (idx < (a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null))) {
                VarParameter<Distribution> resultParam = new VarParameter<Distribution>(Distr(a != null ? (Distribution) a.clone() : null));
                DistrExpand(resultParam, idx);
                result = resultParam.Value;
            } else {
                // the new high index is one past the old one, or idx if that is higher
                result = Distr(a.Base, Math.max((a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null)) + 1, idx) - a.Base + 1);
                // Copies from the top index down. Each weight at id >= idx lands at id+1, the rest
                // keep their index, and the slot at idx stays 0. Example: base 0 {a,b,c} with idx
                // 1 gives {a,0,b,c}.
                for (id = (a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null)); id >= (a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null)); id--) {
                    SetDistribution(new VarParameter<Distribution>(result), id >= idx ? id + 1 : id, a != null ? GetDistribution((Distribution) a.clone(), id) : GetDistribution(null, id), false);
                }
            }
            return result;
        }
    }

    /**
     * Removes the slot at idx and moves the weights above it down one index. The result keeps a's
     * base and length, so the top slot becomes 0: base 0 {a,b,c} with idx 1 gives {a,c,0}. If idx
     * is below the base, every weight moves down and the lowest falls out of range.
     */
    public static Distribution DistrDeleteValue(Distribution a, int idx) {
        Distribution result = new Distribution();
        int id = 0;
        result = Distr(a.Base, a != null ? DistrLength((Distribution) a.clone()) : DistrLength(null));
        for (id = a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null); id <= (a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null)); id++)
            if (!(id == idx)) {
                SetDistribution(new VarParameter<Distribution>(result), id >= idx ? id - 1 : id, a != null ? GetDistribution((Distribution) a.clone(), id) : GetDistribution(null, id), false);
            }
        return result;
    }

    /**
     * Inserts an empty slot at idx+1 and fills it with a's weight at idx, so the two adjacent
     * indices hold the same value: base 0 {a,b} with idx 0 gives {a,a,b}.
     */
    public static Distribution DistrDuplicateValue(Distribution a, int idx) {
        Distribution result = new Distribution();
        result = DistrInsertValue(a != null ? (Distribution) a.clone() : null, idx + 1);
        SetDistribution(new VarParameter<Distribution>(result), idx + 1, a != null ? GetDistribution((Distribution) a.clone(), idx) : GetDistribution(null, idx), false);
        return result;
    }

    /**
     * Combines the weights at idx1 and idx2 into one slot: idx1 is deleted, and the combined
     * weight is written at Utils.MergeIndex(idx2, idx1, idx2). Merge mode 2 gives 1 if either
     * weight is nonzero and 0 otherwise, mode 4 takes the larger weight, and any other mode adds
     * them.
     */
    public static Distribution DistrMergeValue(Distribution a, int idx1, int idx2, int Merge) {
        Distribution result = new Distribution();
        int dx = 0;
        double d1 = 0;
        double d2 = 0;
        // Equal indices return the same object a, not a copy, so the caller then shares it.
        if (idx1 == idx2)
            return a;
        d1 = (a != null ? GetDistribution((Distribution) a.clone(), idx1) : GetDistribution(null, idx1));
        d2 = (a != null ? GetDistribution((Distribution) a.clone(), idx2) : GetDistribution(null, idx2));
        dx = Utils.MergeIndex(idx2, idx1, idx2);
        // d1 and d2 were read from a before the delete, so the shifting done by the delete does
        // not affect them.
        result = DistrDeleteValue(a != null ? (Distribution) a.clone() : null, idx1);
        if (Merge == 2)
            if ((d1 != 0) || (d2 != 0))
                d1 = 1;
            else
                d1 = 0;
        else if (Merge == 4)
            d1 = Math.max(d1, d2);
        else
            d1 = (d1 + d2);
        SetDistribution(new VarParameter<Distribution>(result), dx, d1, false);
        return result;
    }

    /**
     * Rebuilds the distribution with each index mapped by Utils.MoveIndex(id, sv, dv) and its
     * weight written at the mapped index. The result starts as zeros with a's base and length, and
     * it is expanded when a mapped index falls outside. When sv equals dv, a itself is returned.
     */
    public static Distribution DistrMoveValue(Distribution a, int sv, int dv) {
        Distribution result = new Distribution();
        int id = 0;
        int dx = 0;
        if (sv == dv)
            return a;
        result = Distr(a.Base, a != null ? DistrLength((Distribution) a.clone()) : DistrLength(null));
        for (id = a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null); id <= (a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null)); id++) {
            dx = Utils.MoveIndex(id, sv, dv);
            VarParameter<Distribution> resultParam = new VarParameter<Distribution>(result);
            // Writes with expansion, so result is taken back from resultParam in case it was
            // replaced by a larger one.
            SetDistribution(resultParam, dx, a != null ? GetDistribution((Distribution) a.clone(), id) : GetDistribution(null, id), true);
            result = resultParam.Value;
        }
        return result;
    }

    /**
     * Maps each stored index through Utils.ReverseIndex with sv and dv and writes its weight at
     * the mapped index. The new range spans the mapped ends of a's range. A distribution that
     * DistrEmpty reports empty, with no slots or only zero weights, yields EmptyDistr.
     */
    public static Distribution DistrReverse(Distribution a, int sv, int dv) {
        Distribution result = new Distribution();
        int id = 0;
        int rid = 0;
        int l = 0;
        int h = 0;
        result = EmptyDistr();
        if (DistrEmpty(a != null ? (Distribution) a.clone() : null))
            return result;
        l = (a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null));
        h = (a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null));
        VarParameter<Integer> low = new VarParameter<Integer>(Utils.ReverseIndex(l, sv, dv));
        VarParameter<Integer> high = new VarParameter<Integer>(Utils.ReverseIndex(h, sv, dv));
        // Orders the two mapped ends, so the length high - low + 1 is counted from the lower one.
        NormIntInt(low, high);
        int lowValue = low.Value;
        result = Distr(lowValue, high.Value - lowValue + 1);
        for (id = l; id <= h; id++) {
            rid = Utils.ReverseIndex(id, sv, dv);
            VarParameter<Distribution> resultParam = new VarParameter<Distribution>(result);
            // expand=true covers any mapped index that falls outside the precomputed range.
            SetDistribution(resultParam, rid, a != null ? GetDistribution((Distribution) a.clone(), id) : GetDistribution(null, id), true);
            result = resultParam.Value;
        }
        return result;
    }

    /**
     * Lists index:weight pairs separated by ;, but only for strictly positive weights, formatting
     * each weight with Utils.FltToStr(d, ek, full). For example, base 1 {0.5,0,0.5} gives two
     * entries, for indices 1 and 3. If no weight is positive, the result is an empty string.
     */
    public static String DistrToStr(Distribution a, boolean full, int ek) {
        String result = null;
        String s = null;
        int h = 0;
        int l = 0;
        int i = 0;
        double d = 0;
        s = "";
        h = a != null ? DistrHighIndex((Distribution) a.clone()) : DistrHighIndex(null);
        l = a != null ? DistrLowIndex((Distribution) a.clone()) : DistrLowIndex(null);
        for (i = l; i <= h; i++) {
            d = a != null ? GetDistribution((Distribution) a.clone(), i) : GetDistribution(null, i);
            if (!(d <= 0)) {
                // The separator goes only between entries, never before the first one.
                if (!RemObjects.Elements.RTL.String.op_Equality(s, ""))
                    s = s + ";";
                s = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(s, Utils.IntToStr(i)), ":"), Utils.FltToStr(d, ek, full));
            }
        }
        result = s;
        return result;
    }

    /**
     * Parses the DistrToStr form: each item separated by ; is index:weight and is stored with
     * expansion. DistrClean then zeroes tiny and negative weights and sets weights near 1 to
     * exactly 1. Because the start has base 0, nonnegative indices keep base 0, so one item at 3
     * gives slots 0..3. An empty string gives base 0 with no weights.
     */
    public static Distribution StrToDistr(String s, boolean full) {
        Distribution result = new Distribution();
        String ds = null;
        result = Distr(0, 0);
        while (!RemObjects.Elements.RTL.String.op_Equality(s, "")) {
            VarParameter<String> sParam = new VarParameter<String>(s);
            // The rest of s comes back through sParam, and the loop tests it for emptiness.
            ds = Utils.NextSubstr(sParam, ";");
            s = sParam.Value;
            VarParameter<Distribution> resultParam = new VarParameter<Distribution>(result);
            SetDistribution(resultParam, Utils.StrToInt(Utils.LeftOf(ds, ":")), Utils.StrToFlt(Utils.RightOf(ds, ":"), full), true);
            result = resultParam.Value;
        }
        DistrClean(new VarParameter<Distribution>(result));
        return result;
    }

    /**
     * Orders a pair of boxed bounds so that l <= h, swapping through Utils.SwapInt on new holders
     * and writing the values back.
     */
    public static void NormIntInt(@ValueTypeParameter VarParameter<Integer> l, @ValueTypeParameter VarParameter<Integer> h) {
        if (l.Value.intValue() > h.Value.intValue()) {
            VarParameter<Integer> lSwap = new VarParameter<Integer>(l.Value.intValue());
            VarParameter<Integer> hSwap = new VarParameter<Integer>(h.Value.intValue());
            Utils.SwapInt(lSwap, hSwap);
            l.Value = lSwap.Value.intValue();
            h.Value = hSwap.Value.intValue();
        }
    }

    /**
     * Swaps Low and High in place when they are reversed, so 5:2 becomes 2:5.
     */
    public static void NormIntInt(@ValueTypeParameter VarParameter<IntInterval> x) {
        if (x.Value.Low > x.Value.High) {
            VarParameter<Integer> lowSwap = new VarParameter<Integer>(x.Value.Low);
            VarParameter<Integer> highSwap = new VarParameter<Integer>(x.Value.High);
            Utils.SwapInt(lowSwap, highSwap);
            x.Value.Low = lowSwap.Value;
            x.Value.High = highSwap.Value;
        }
    }

    /**
     * Moves the whole part of Off into Int, then one more unit if needed, so Off ends in [-0.5,
     * 0.5]. Example: Int 1 with Off 2.8 becomes Int 3, Off 0.8 after truncation, then Int 4, Off
     * -0.2 because 0.8 > 0.5. An Off of exactly 0.5 or -0.5 is kept.
     */
    public static void NormIntOff(@ValueTypeParameter VarParameter<IntOffset> a) {
        int i = 0;
        i = (int) RemObjects.Elements.RTL.Math.Truncate(a.Value.Off);
        a.Value.Int = a.Value.Int + i;
        a.Value.Off = a.Value.Off - i;
        if (!(a.Value.Off <= 0.5)) {
            a.Value.Int++;
            a.Value.Off = a.Value.Off - 1.0;
        } else if (!(a.Value.Off >= -0.5)) {
            a.Value.Int--;
            a.Value.Off = a.Value.Off + 1.0;
        }
    }

    /**
     * Swaps reversed bounds in place. The negated test also swaps when either bound is NaN.
     */
    public static void NormFltInt(@ValueTypeParameter VarParameter<FltInterval> x) {
        if (!(x.Value.Low <= x.Value.High)) {
            VarParameter<Double> lowSwap = new VarParameter<Double>(x.Value.Low);
            VarParameter<Double> highSwap = new VarParameter<Double>(x.Value.High);
            Utils.SwapFlt(lowSwap, highSwap);
            x.Value.Low = lowSwap.Value;
            x.Value.High = highSwap.Value;
        }
    }

    /**
     * Sorts in place with a pairwise exchange sort, then packs distinct values to the front and
     * shortens the array. Input that is already normalized returns at once. Example: {3,1,3} sorts
     * to {1,3,3}, packs with m=1, and becomes {1,3}.
     */
    public static void NormIntSet(VarParameter<int[]> a) {
        if (IntSetNormalized(a.Value))
            return;
        int i1 = 0;
        int il = 0;
        int m = 0;
        // Each outer pass leaves the smallest remaining value at i1, at a quadratic cost in
        // comparisons.
        for (i1 = 0; i1 <= (a.Value != null ? a.Value.length : 0) - 1 - 1; i1++)
            for (il = i1 + 1; il <= (a.Value != null ? a.Value.length : 0) - 1; il++)
                if (a.Value[il] < a.Value[i1]) {
                    VarParameter<Integer> firstSwap = new VarParameter<Integer>(a.Value[i1]);
                    VarParameter<Integer> secondSwap = new VarParameter<Integer>(a.Value[il]);
                    Utils.SwapInt(firstSwap, secondSwap);
                    a.Value[i1] = firstSwap.Value;
                    a.Value[il] = secondSwap.Value;
                }
        // drop duplicates from the sorted array
        m = 0;
        // m is the slot of the last distinct value kept so far; each new value is copied just
        // after it.
        for (i1 = 1; i1 <= (a.Value != null ? a.Value.length : 0) - 1; i1++)
            if (!(a.Value[m] == a.Value[i1])) {
                m++;
                a.Value[m] = a.Value[i1];
            }
        // Copies only when repeats were dropped; m+1 is the number of distinct values.
        if (m != (a.Value != null ? a.Value.length : 0) - 1)
            a.Value = Utils.CopyIntArray(a.Value, 0, m + 1);
    }

    /**
     * Cleans the weights first, then applies mode n: 0 and 1 only clean, 2 sets every positive
     * weight to 1, 3 scales the weights to sum to 1, and 4 scales them so the largest is 1. Any
     * other n only cleans. DistrDiv skips a divisor of 0, so an all-zero distribution stays zero
     * in modes 3 and 4. Example: mode 3 turns {1,3} into {0.25,0.75}.
     */
    public static void NormDistr(@ValueTypeParameter VarParameter<Distribution> a, int n) {
        int i = 0;
        DistrClean(new VarParameter<Distribution>(a.Value));
        switch (n) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                for (i = 0; i <= (a.Value.Distr != null ? a.Value.Distr.length : 0) - 1; i++)
                    if (!(a.Value.Distr[i] <= 0))
                        a.Value.Distr[i] = 1;
                break;
            case 3:
                DistrDiv(new VarParameter<Distribution>(a.Value), DistrSum(a.Value != null ? (Distribution) a.Value.clone() : null));
                break;
            case 4:
                DistrDiv(new VarParameter<Distribution>(a.Value), DistrMax(a.Value != null ? (Distribution) a.Value.clone() : null));
                break;
        }
    }

    /**
     * Orders the bounds of a clone of a and returns it.
     */
    public static IntInterval Normed(IntInterval a) {
        IntInterval result = new IntInterval();
        result = a != null ? (IntInterval) a.clone() : null;
        NormIntInt(new VarParameter<IntInterval>(result));
        return result;
    }

    /**
     * Orders the bounds of a clone of a and returns it; NaN bounds are swapped as NormFltInt does.
     */
    public static FltInterval Normed(FltInterval a) {
        FltInterval result = new FltInterval();
        result = a != null ? (FltInterval) a.clone() : null;
        NormFltInt(new VarParameter<FltInterval>(result));
        return result;
    }

    /**
     * Normalizes the offset of a clone of a, so Int 1 with Off 0.8 comes back as Int 2, Off -0.2.
     */
    public static IntOffset Normed(IntOffset a) {
        IntOffset result = new IntOffset();
        result = a != null ? (IntOffset) a.clone() : null;
        NormIntOff(new VarParameter<IntOffset>(result));
        return result;
    }

    /**
     * Sorted, repeat-free version of a, built through IntSet(int[]).
     */
    public static int[] Normed(int[] a) {
        int[] result = null;
        int[] aCopy = null;
        aCopy = IntSet(a);
        VarParameter<int[]> aCopyParam = new VarParameter<int[]>(aCopy);
        NormIntSet(aCopyParam);
        result = aCopyParam.Value;
        return result;
    }

    /**
     * Copies a with Distr and applies NormDistr mode n to the copy.
     */
    public static Distribution Normed(Distribution a, int n) {
        Distribution result = new Distribution();
        result = Distr(a);
        NormDistr(new VarParameter<Distribution>(result), n);
        return result;
    }

    /**
     * Single when both bounds are equal.
     */
    public static boolean IsIntSingle(IntInterval a) {
        boolean result = false;
        result = a.Low == a.High;
        return result;
    }

    /**
     * Single when the set has exactly one member; null counts as empty.
     */
    public static boolean IsIntSingle(int[] a) {
        boolean result = false;
        result = (a != null ? a.length : 0) == 1;
        return result;
    }

    /**
     * True when exactly one index has a weight other than exactly 0, because the first and last
     * such indices then coincide. Base 0 {0,0.4,0} is single; a distribution that is all zero or
     * has no slots is not.
     */
    public static boolean IsIntSingle(Distribution a) {
        boolean result = false;
        if ((a != null ? DistrLength((Distribution) a.clone()) : DistrLength(null)) <= 0)
            result = false;
        else {
            result = (a != null ? DistrLow((Distribution) a.clone()) : DistrLow(null)) == (a != null ? DistrHigh((Distribution) a.clone()) : DistrHigh(null));
        }
        return result;
    }

    /**
     * True when the set is nonempty and each value is one more than the previous one, forming a
     * run like {3,4,5}; {3,5} is not.
     */
    public static boolean IsIntInt(int[] a) {
        boolean result = false;
        int i = 0;
        if (IntSetEmpty(a))
            return result;
        result = false;
        for (i = 1; i <= (a != null ? a.length : 0) - 1; i++)
            if (!(a[i - 1] == a[i] - 1))
                return result;
        result = true;
        return result;
    }

    /**
     * True when a is a crisp set whose members are consecutive; for example, base 0 {0,1,1}
     * qualifies.
     */
    public static boolean IsIntInt(Distribution a) {
        boolean result = false;
        if (!IsIntSet(a != null ? (Distribution) a.clone() : null))
            result = false;
        else {
            result = IsIntInt(IntSet(a != null ? (Distribution) a.clone() : null));
        }
        return result;
    }

    /**
     * True when a equals the distribution built from its positive-weight indices, so every weight
     * must be 0 or 1 by FloatEq. Base 0 {0,1,1} qualifies and {0.5,1} does not. A distribution
     * with no positive weight maps to no slots, which DistrEq treats as equal to any all-zero
     * distribution.
     */
    public static boolean IsIntSet(Distribution a) {
        boolean result = false;
        result = DistrEq(a != null ? (Distribution) a.clone() : null, Distr(IntSet(a != null ? (Distribution) a.clone() : null)));
        return result;
    }

    /**
     * Single when the bounds are equal by FloatEq.
     */
    public static boolean IsFltSingle(FltInterval a) {
        boolean result = false;
        result = Utils.FloatEq(a.Low, a.High);
        return result;
    }

    /**
     * Compares intervals by both ends. Equal ends give 1, and a higher at one end without being
     * lower at the other gives 3. The reverse gives 2, and one end higher while the other is lower
     * gives 0. Examples: 2:5 vs 1:5 gives 3; 2:4 vs 1:5 gives 0.
     */
    public static int CompareIntInterval(int raLow, int raHigh, int rbLow, int rbHigh) {
        int result = 0;
        if (raLow == rbLow) {
            if (raHigh == rbHigh)
                result = 1;
            else if (raHigh > rbHigh)
                result = 3;
            else
                result = 2;
        } else if (raLow > rbLow) {
            if (raHigh >= rbHigh)
                result = 3;
            else
                result = 0;
        } else if (raHigh <= rbHigh)
            result = 2;
        else
            result = 0;
        return result;
    }

    public static int CompareIntInterval(IntInterval a, IntInterval b) {
        int result = 0;
        result = CompareIntInterval(a.Low, a.High, b.Low, b.High);
        return result;
    }

    /**
     * Orders intervals only when they do not overlap. It returns 1 when they are equal as
     * unordered pairs, 2 when a ends below b's start, 3 when a starts above b's end, and otherwise
     * 0. Examples: 1:2 vs 3:4 gives 2; 1:3 vs 3:4 touch at 3 and give 0.
     */
    public static int CompareIntIntervalStrict(IntInterval a, IntInterval b) {
        int result = 0;
        if (IntIntEq(a != null ? (IntInterval) a.clone() : null, b != null ? (IntInterval) b.clone() : null))
            result = 1;
        else if (a.High < b.Low)
            result = 2;
        else if (a.Low > b.High)
            result = 3;
        else
            result = 0;
        return result;
    }

    /**
     * Float version of CompareIntInterval with the same codes and branches. The ends are compared
     * exactly, not with FloatEq.
     */
    public static int CompareFltInterval(double raLow, double raHigh, double rbLow, double rbHigh) {
        int result = 0;
        if (raLow == rbLow) {
            if (raHigh == rbHigh)
                result = 1;
            else if (!(raHigh <= rbHigh))
                result = 3;
            else
                result = 2;
        } else if (!(raLow <= rbLow)) {
            if (raHigh < rbHigh)
                result = 0;
            else
                result = 3;
        } else if (!(raHigh > rbHigh))
            result = 2;
        else
            result = 0;
        return result;
    }

    public static int CompareFltInterval(FltInterval a, FltInterval b) {
        int result = 0;
        result = CompareFltInterval(a.Low, a.High, b.Low, b.High);
        return result;
    }

    /**
     * Float version of the strict comparison. Equality uses FltIntEq's tolerance, while ordering
     * uses exact comparisons.
     */
    public static int CompareFltIntervalStrict(FltInterval a, FltInterval b) {
        int result = 0;
        if (FltIntEq(a != null ? (FltInterval) a.clone() : null, b != null ? (FltInterval) b.clone() : null))
            result = 1;
        else if (!(a.High >= b.Low))
            result = 2;
        else if (!(a.Low <= b.High))
            result = 3;
        else
            result = 0;
        return result;
    }

    /**
     * Compares two sets after removing the members they share. With nothing in common it uses the
     * strict span comparison directly. Otherwise it compares the two remainders, using the common
     * part in place of an empty remainder, and two empty remainders give 1. Example: {1,2} vs
     * {2,3} have remainders {1} and {3}, giving 2. For {1,2} vs {2}, {1} is compared with {2},
     * also giving 2.
     */
    public static int CompareIntSet(int[] a, int[] b) {
        int result = 0;
        int[] c0 = null;
        int[] a1 = null;
        int[] b1 = null;
        c0 = IntSetIntersection(a, b);
        if (IntSetEmpty(c0))
            result = CompareIntSetStrict(a, b);
        else {
            a1 = IntSet(a);
            b1 = IntSet(b);
            VarParameter<int[]> a1Param = new VarParameter<int[]>(a1);
            IntSetExclude(a1Param, c0);
            a1 = a1Param.Value;
            VarParameter<int[]> b1Param = new VarParameter<int[]>(b1);
            IntSetExclude(b1Param, c0);
            b1 = b1Param.Value;
            if (IntSetEmpty(a1)) {
                if (IntSetEmpty(b1))
                    result = 1;
                else
                    result = CompareIntSetStrict(c0, b1);
            } else {
                if (IntSetEmpty(b1))
                    result = CompareIntSetStrict(a1, c0);
                else
                    result = CompareIntSetStrict(a1, b1);
            }
        }
        return result;
    }

    /**
     * Compares the spans of two sets with the strict interval rule: two empty sets give 1, and
     * exactly one empty set gives 0. Otherwise each set's min:max goes to
     * CompareIntIntervalStrict. Examples: {1,5} vs {6} gives 2, since 5 < 6; {1,5} vs {3} overlap
     * and give 0.
     */
    public static int CompareIntSetStrict(int[] a, int[] b) {
        int result = 0;
        if (IntSetEmpty(a)) {
            if (IntSetEmpty(b))
                result = 1;
            else
                result = 0;
        } else if (IntSetEmpty(b))
            result = 0;
        else {
            result = CompareIntIntervalStrict(IntInt(a), IntInt(b));
        }
        return result;
    }

    /**
     * Compares distributions by cumulative weight, starting with 1. At each index the running sums
     * sb and sa go through Utils.Compare, and the code it returns is folded into the running
     * result by PrefCompareUpdate. Once the sums have differed one way, a later difference the
     * other way makes the result 0.
     */
    public static int CompareDistr(Distribution a, Distribution b) {
        int result = 0;
        int l = 0;
        int h = 0;
        double sa = 0;
        double sb = 0;
        result = 1;
        sa = 0;
        sb = 0;
        // The upper end is the larger DistrHigh, so trailing zero weights are not walked.
        h = Math.max(a != null ? DistrHigh((Distribution) a.clone()) : DistrHigh(null), b != null ? DistrHigh((Distribution) b.clone()) : DistrHigh(null));
        // compares cumulative sums from the lowest index upwards
        for (l = Math.min(a != null ? DistrLow((Distribution) a.clone()) : DistrLow(null), b != null ? DistrLow((Distribution) b.clone()) : DistrLow(null)); l <= h; l++) {
            sa = sa + (a != null ? GetDistribution((Distribution) a.clone(), l) : GetDistribution(null, l));
            sb = sb + (b != null ? GetDistribution((Distribution) b.clone(), l) : GetDistribution(null, l));
            result = PrefCompareUpdateInt(result, Utils.Compare(sb, sa));
            // Once the result is 0, PrefCompareUpdate keeps it at 0, so the loop stops early.
            if (result == 0)
                return result;
        }
        return result;
    }

    /**
     * Protected constructor; the class only holds static members.
     */
    protected Values() {
    }

    // Throws any throwable without requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is. Callers
        // write throw sneakyThrow(...) to satisfy the compiler, but the RuntimeException return
        // value is never produced because this line always throws.
        throw (T) thrown;
    }
}
