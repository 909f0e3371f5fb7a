/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL.String), which no registry serves.
 * Holds only the members that the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

public class String {

    public static final char[] WhiteSpaceCharacters = {' ', '\t', '\n', '\r', '\f', '\u000B', '\u00A0'};

    public static boolean IsNullOrEmpty(java.lang.String s) {
        return s == null || s.isEmpty();
    }

    public static boolean IsNullOrWhiteSpace(java.lang.String s) {
        return s == null || s.trim().isEmpty();
    }

    public static java.lang.String Join(java.lang.String separator, Iterable<? extends java.lang.CharSequence> values) {
        return java.lang.String.join(separator, values);
    }

    /** Splits at each occurrence of separator; with removeEmptyEntries, empty parts are dropped. */
    public static java.util.ArrayList<java.lang.String> Split__$mapped____(java.lang.String s, java.lang.String separator, boolean removeEmptyEntries) {
        java.util.ArrayList<java.lang.String> result = new java.util.ArrayList<java.lang.String>();
        int start = 0;
        while (true) {
            int at = separator.isEmpty() ? -1 : s.indexOf(separator, start);
            java.lang.String part = at < 0 ? s.substring(start) : s.substring(start, at);
            if (!removeEmptyEntries || !part.isEmpty()) {
                result.add(part);
            }
            if (at < 0) {
                return result;
            }
            start = at + separator.length();
        }
    }

    /** Removes the given characters from both ends. */
    public static java.lang.String Trim__$mapped__(java.lang.String s, char[] chars) {
        int b = 0;
        int e = s.length();
        while (b < e && contains(chars, s.charAt(b))) {
            b++;
        }
        while (e > b && contains(chars, s.charAt(e - 1))) {
            e--;
        }
        return s.substring(b, e);
    }

    private static boolean contains(char[] chars, char c) {
        for (char x : chars) {
            if (x == c) {
                return true;
            }
        }
        return false;
    }

    /** Concatenation where null counts as empty. */
    public static java.lang.String op_Addition(java.lang.String a, java.lang.String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    /** Ordinal equality; null equals null only. */
    public static boolean op_Equality(java.lang.String a, java.lang.String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean op_Equality(java.lang.String a, char b) {
        return a != null && a.length() == 1 && a.charAt(0) == b;
    }

    public static java.lang.String op_Implicit(char c) {
        return java.lang.String.valueOf(c);
    }

    /** .NET-style composite formatting: {index[,alignment][:format]}, with {{ and }} as literal braces. */
    public static java.lang.String Format(java.lang.String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int n = format.length();
        while (i < n) {
            char c = format.charAt(i);
            if (c == '{' && i + 1 < n && format.charAt(i + 1) == '{') {
                sb.append('{');
                i += 2;
            } else if (c == '}' && i + 1 < n && format.charAt(i + 1) == '}') {
                sb.append('}');
                i += 2;
            } else if (c == '{') {
                int end = format.indexOf('}', i);
                if (end < 0) {
                    throw new IllegalArgumentException("Invalid format string: " + format);
                }
                sb.append(formatItem(format.substring(i + 1, end), args));
                i = end + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static java.lang.String formatItem(java.lang.String item, Object[] args) {
        java.lang.String spec = null;
        int colon = item.indexOf(':');
        if (colon >= 0) {
            spec = item.substring(colon + 1);
            item = item.substring(0, colon);
        }
        int align = 0;
        int comma = item.indexOf(',');
        if (comma >= 0) {
            align = Integer.parseInt(item.substring(comma + 1).trim());
            item = item.substring(0, comma);
        }
        Object arg = args[Integer.parseInt(item.trim())];
        java.lang.String s = formatValue(arg, spec);
        if (java.lang.Math.abs(align) > s.length()) {
            java.lang.String pad = " ".repeat(java.lang.Math.abs(align) - s.length());
            s = align > 0 ? pad + s : s + pad;
        }
        return s;
    }

    private static java.lang.String formatValue(Object arg, java.lang.String spec) {
        if (arg == null) {
            return "";
        }
        if (spec == null || spec.isEmpty()) {
            return arg.toString();
        }
        char kind = Character.toUpperCase(spec.charAt(0));
        int digits = spec.length() > 1 ? Integer.parseInt(spec.substring(1)) : -1;
        if (kind == 'D' && arg instanceof Number) {
            long v = ((Number) arg).longValue();
            java.lang.String s = Long.toString(java.lang.Math.abs(v));
            if (digits > s.length()) {
                s = "0".repeat(digits - s.length()) + s;
            }
            return v < 0 ? "-" + s : s;
        }
        if (kind == 'F' && arg instanceof Number) {
            return java.lang.String.format(java.util.Locale.ROOT, "%." + (digits < 0 ? 2 : digits) + "f", ((Number) arg).doubleValue());
        }
        if (kind == 'X' && arg instanceof Number) {
            java.lang.String s = Long.toHexString(((Number) arg).longValue());
            s = spec.charAt(0) == 'X' ? s.toUpperCase() : s;
            return digits > s.length() ? "0".repeat(digits - s.length()) + s : s;
        }
        return arg.toString();
    }
}
