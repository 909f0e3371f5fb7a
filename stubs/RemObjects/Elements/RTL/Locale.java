/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

import java.text.DecimalFormatSymbols;

/** A locale with its number format. */
public class Locale {
    private final java.util.Locale fLocale;

    private Locale(java.util.Locale locale) {
        fLocale = locale;
    }

    public static Locale getCurrent() {
        return new Locale(java.util.Locale.getDefault());
    }

    public static Locale getInvariant() {
        return new Locale(java.util.Locale.ROOT);
    }

    public static java.util.Locale op_Implicit(Locale locale) {
        return locale.fLocale;
    }

    public NumberFormat getNumberFormat() {
        return new NumberFormat(DecimalFormatSymbols.getInstance(fLocale));
    }

    public static class NumberFormat {
        private final DecimalFormatSymbols fSymbols;

        NumberFormat(DecimalFormatSymbols symbols) {
            fSymbols = symbols;
        }

        public char getDecimalSeparator() {
            return fSymbols.getDecimalSeparator();
        }
    }
}
