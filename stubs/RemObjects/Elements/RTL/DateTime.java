/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/** Date and time over java.util.Calendar; a difference of two is a span in milliseconds. */
public class DateTime {
    public static Calendar getUtcNow() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

    public static long op_Subtraction(Calendar a, Calendar b) {
        return a.getTimeInMillis() - b.getTimeInMillis();
    }

    public static java.lang.String ToShortDateString__$mapped__(Calendar date, TimeZone zone) {
        return format(DateFormat.getDateInstance(DateFormat.SHORT), date, zone);
    }

    public static java.lang.String ToLongPrettyDateString__$mapped__(Calendar date, TimeZone zone) {
        return format(DateFormat.getDateInstance(DateFormat.LONG), date, zone);
    }

    public static java.lang.String ToString__$mapped____(Calendar date, java.lang.String pattern, TimeZone zone) {
        return format(new SimpleDateFormat(pattern), date, zone);
    }

    private static java.lang.String format(DateFormat format, Calendar date, TimeZone zone) {
        format.setTimeZone(zone);
        return format.format(date.getTime());
    }
}
