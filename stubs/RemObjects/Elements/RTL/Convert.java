/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

public class Convert {
    /** Upper-case hex digits of value, padded with zeros to width. */
    public static java.lang.String ToHexString(long value, int width) {
        java.lang.String result = Long.toHexString(value).toUpperCase();
        return result.length() < width ? "0".repeat(width - result.length()) + result : result;
    }

    /** Parses hex digits into the bits of an unsigned 32-bit value. */
    public static int HexStringToUInt32(java.lang.String value) {
        return (int) Long.parseLong(value.trim(), 16);
    }

    /** The integer that value holds, or null when it holds none. */
    public static Integer TryToInt32(java.lang.String value) {
        try {
            return Integer.valueOf(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
