/*
 * Small helpers shared by both packages: number and string conversion, int and double array
 * handling, index remapping for moved, inserted, deleted, merged and reversed values, and bit
 * flags. The boolean "full" of FltToStr and StrToFlt selects the invariant form with a decimal
 * point; false uses the decimal separator of the current locale.
 */
package TorvaRa;

import RemObjects.Elements.System.VarParameter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Locale;

public class Utils {

    public static final double FloatEpsilon = 1E-9;

    public static boolean FloatEq(double a, double b) {
        return FloatEq(a, b, FloatEpsilon);
    }

    public static boolean FloatEq(double a, double b, double e) {
        return Math.abs(a - b) <= e;
    }

    public static boolean FloatZero(double a) {
        return FloatEq(a, 0);
    }

    /**
     * Machine epsilon, the gap between 1 and the next double; the argument is left as it is.
     */
    public static double Epsilon(VarParameter<Double> x) {
        return Math.ulp(1.0);
    }

    public static int Compare(int a, int b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    public static int Compare(double a, double b) {
        return FloatEq(a, b) ? 0 : (a < b ? -1 : 1);
    }

    public static int RoundUp(double x) {
        return (int) Math.ceil(x);
    }

    public static void SwapInt(VarParameter<Integer> a, VarParameter<Integer> b) {
        Integer t = a.Value;
        a.Value = b.Value;
        b.Value = t;
    }

    public static void SwapFlt(VarParameter<Double> a, VarParameter<Double> b) {
        Double t = a.Value;
        a.Value = b.Value;
        b.Value = t;
    }

    public static boolean BothNil(Object a, Object b) {
        return a == null && b == null;
    }

    public static boolean BothNonNil(Object a, Object b) {
        return a != null && b != null;
    }

    public static int AddFlag(int mask, int flag) {
        return mask | flag;
    }

    public static boolean IncludesFlag(int mask, int flag) {
        return (mask & flag) == flag;
    }

    // Number and string conversion

    public static String IntToStr(int i) {
        return Integer.toString(i);
    }

    public static int StrToInt(String s) {
        return Integer.parseInt(s.trim());
    }

    private static char DecimalSeparator(boolean full) {
        return full ? '.' : RemObjects.Elements.RTL.Locale.getCurrent().getNumberFormat().getDecimalSeparator();
    }

    /**
     * Shortest plain text of the number rounded to 15 significant digits, without an exponent
     * for whole numbers.
     */
    public static String FltToStr(double x, boolean full) {
        String s = !Double.isFinite(x) ? Double.toString(x)
                : x == Math.rint(x) && Math.abs(x) < 1E15 ? Long.toString((long) x)
                : new BigDecimal(x).round(new MathContext(15)).stripTrailingZeros().toPlainString();
        return s.replace('.', DecimalSeparator(full));
    }

    /**
     * Fixed number of decimals; a negative count gives the shortest form of FltToStr.
     */
    public static String FltToStr(double x, int decimals, boolean full) {
        if (decimals < 0 || Double.isNaN(x) || Double.isInfinite(x))
            return FltToStr(x, full);
        return String.format(Locale.ROOT, "%." + decimals + "f", x).replace('.', DecimalSeparator(full));
    }

    public static double StrToFlt(String s, boolean full) {
        String t = s.trim();
        if (!full)
            t = t.replace(DecimalSeparator(false), '.');
        return Double.parseDouble(t);
    }

    public static String FltArrayToStr(double[] a, int decimals, boolean full) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; a != null && i < a.length; i++)
            sb.append(i > 0 ? ";" : "").append(FltToStr(a[i], decimals, full));
        return sb.toString();
    }

    public static String IntArrayToStr(int[] a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; a != null && i < a.length; i++)
            sb.append(i > 0 ? ";" : "").append(a[i]);
        return sb.toString();
    }

    public static int[] StrToIntArray(String s) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (String part : (s == null ? "" : s).split(";"))
            if (!part.trim().isEmpty())
                list.add(StrToInt(part));
        return ListToArray(list);
    }

    public static String ChStr(int count, char ch) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++)
            sb.append(ch);
        return sb.toString();
    }

    public static String ChString(int count, String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++)
            sb.append(s);
        return sb.toString();
    }

    /**
     * Joins add to s with sep between them; an empty s gives add alone.
     */
    public static String AppendStr(String s, String add, String sep) {
        return s == null || s.isEmpty() ? add : s + sep + add;
    }

    public static int Pos0(String sub, String s) {
        return s == null ? -1 : s.indexOf(sub);
    }

    public static String LeftOf(String s, String sep) {
        int i = s.indexOf(sep);
        return i < 0 ? s : s.substring(0, i);
    }

    public static String RightOf(String s, String sep) {
        int i = s.indexOf(sep);
        return i < 0 ? "" : s.substring(i + sep.length());
    }

    /**
     * The part of s from index (0-based) on.
     */
    public static String RestOf(String s, int index) {
        return s == null || index >= s.length() ? "" : s.substring(Math.max(0, index));
    }

    /**
     * Returns the text before the first sep and leaves the text after it in s; without sep the
     * whole of s is returned and s becomes empty.
     */
    public static String NextSubstr(VarParameter<String> s, String sep) {
        String t = s.Value == null ? "" : s.Value;
        int i = t.indexOf(sep);
        s.Value = i < 0 ? "" : t.substring(i + sep.length());
        return i < 0 ? t : t.substring(0, i);
    }

    public static String HtmlString(String s) {
        if (s == null)
            return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Splits at line ends (CR LF, LF or CR); null for null text.
     */
    public static ArrayList<String> BreakToLines(String s) {
        if (s == null)
            return null;
        ArrayList<String> result = new ArrayList<String>();
        for (String line : s.split("\r\n|\n|\r", -1))
            result.add(line);
        return result;
    }

    /**
     * Splits at white space, dropping empty words; null for null text.
     */
    public static ArrayList<String> BreakToWords(String s) {
        if (s == null)
            return null;
        ArrayList<String> result = new ArrayList<String>();
        for (String word : s.split("\\s+"))
            if (!word.isEmpty())
                result.add(word);
        return result;
    }

    // Arrays and lists

    public static int[] NewIntArray(int count, int value) {
        int[] result = new int[Math.max(0, count)];
        java.util.Arrays.fill(result, value);
        return result;
    }

    public static double[] NewFltArray(int count, double value) {
        double[] result = new double[Math.max(0, count)];
        java.util.Arrays.fill(result, value);
        return result;
    }

    /**
     * count elements from start on; -1 copies the rest, and slots beyond the end of a are 0.
     */
    public static int[] CopyIntArray(int[] a, int start, int count) {
        int len = a == null ? 0 : a.length;
        int n = count < 0 ? Math.max(0, len - start) : count;
        int[] result = new int[n];
        for (int i = 0; i < n && start + i < len; i++)
            result[i] = a[start + i];
        return result;
    }

    public static double[] CopyFltArray(double[] a, int start, int count) {
        int len = a == null ? 0 : a.length;
        int n = count < 0 ? Math.max(0, len - start) : count;
        double[] result = new double[n];
        for (int i = 0; i < n && start + i < len; i++)
            result[i] = a[start + i];
        return result;
    }

    public static int[] ConcatenateIntArrays(int[] a, int[] b) {
        int[] result = CopyIntArray(a, 0, (a == null ? 0 : a.length) + (b == null ? 0 : b.length));
        for (int i = 0; b != null && i < b.length; i++)
            result[(a == null ? 0 : a.length) + i] = b[i];
        return result;
    }

    public static double[] ConcatenateFltArrays(double[] a, double[] b) {
        double[] result = CopyFltArray(a, 0, (a == null ? 0 : a.length) + (b == null ? 0 : b.length));
        for (int i = 0; b != null && i < b.length; i++)
            result[(a == null ? 0 : a.length) + i] = b[i];
        return result;
    }

    public static double[] IntToFltArray(int[] a) {
        double[] result = new double[a == null ? 0 : a.length];
        for (int i = 0; i < result.length; i++)
            result[i] = a[i];
        return result;
    }

    public static double[] RemoveNaN(double[] a) {
        return a == null ? null : java.util.Arrays.stream(a).filter(x -> !Double.isNaN(x)).toArray();
    }

    /**
     * count values from start on, each step larger than the one before.
     */
    public static int[] RangeArray(int count, int start, int step) {
        int[] result = new int[Math.max(0, count)];
        for (int i = 0; i < result.length; i++)
            result[i] = start + i * step;
        return result;
    }

    public static int IntArrayIndex(int[] a, int value) {
        for (int i = 0; a != null && i < a.length; i++)
            if (a[i] == value)
                return i;
        return -1;
    }

    public static boolean IntArrayContains(int[] a, int value) {
        return IntArrayIndex(a, value) >= 0;
    }

    public static int[] IntArrayDelete(int[] a, int index) {
        int len = a == null ? 0 : a.length;
        if (index < 0 || index >= len)
            return CopyIntArray(a, 0, -1);
        int[] result = new int[len - 1];
        for (int i = 0, j = 0; i < len; i++)
            if (i != index)
                result[j++] = a[i];
        return result;
    }

    public static boolean IntArrayEq(int[] a, int[] b) {
        return java.util.Arrays.equals(a == null ? new int[0] : a, b == null ? new int[0] : b);
    }

    /**
     * Every member of a is in b.
     */
    public static boolean IsSubset(int[] a, int[] b) {
        for (int i = 0; a != null && i < a.length; i++)
            if (!IntArrayContains(b, a[i]))
                return false;
        return true;
    }

    public static boolean DoOverlap(int[] a, int[] b) {
        for (int i = 0; a != null && i < a.length; i++)
            if (IntArrayContains(b, a[i]))
                return true;
        return false;
    }

    public static int[] ListToArray(java.util.List<?> list) {
        int[] result = new int[list == null ? 0 : list.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Number) list.get(i)).intValue();
        return result;
    }

    public static <T> ArrayList<T> CopyList(java.util.List<T> list) {
        return list == null ? null : new ArrayList<T>(list);
    }

    public static boolean EqualLists(java.util.List<?> a, java.util.List<?> b) {
        if (a == null || b == null)
            return a == b;
        return a.equals(b);
    }

    // Index remapping

    /**
     * New index of idx after the value at sv has been moved to dv.
     */
    public static int MoveIndex(int idx, int sv, int dv) {
        if (idx == sv)
            return dv;
        if (sv < dv && idx > sv && idx <= dv)
            return idx - 1;
        if (dv < sv && idx >= dv && idx < sv)
            return idx + 1;
        return idx;
    }

    /**
     * Index of idx when the order of indices from sv to dv is reversed; others stay.
     */
    public static int ReverseIndex(int idx, int sv, int dv) {
        int l = Math.min(sv, dv);
        int h = Math.max(sv, dv);
        return idx >= l && idx <= h ? l + h - idx : idx;
    }

    /**
     * New index of idx after the value at del has been merged into the value at into and deleted.
     */
    public static int MergeIndex(int idx, int del, int into) {
        int i = idx == del ? into : idx;
        return i > del ? i - 1 : i;
    }

    /**
     * New index of idx after a value has been inserted at at.
     */
    public static int InsertIndex(int idx, int at) {
        return idx >= at ? idx + 1 : idx;
    }

    /**
     * New index of idx after the value at at has been deleted; at itself gives -1.
     */
    public static int DeleteIndex(int idx, int at) {
        return idx == at ? -1 : (idx > at ? idx - 1 : idx);
    }
}
