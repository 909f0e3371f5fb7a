/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL.String), which no registry serves.
 * Holds only the members that the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

public class String {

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
        if (Math.abs(align) > s.length()) {
            java.lang.String pad = " ".repeat(Math.abs(align) - s.length());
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
            java.lang.String s = Long.toString(Math.abs(v));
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
