/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

/** Rounding as the runtime does it: halves away from zero. */
public class Math {
    public static double Round(double value) {
        return value < 0 ? -java.lang.Math.floor(-value + 0.5) : java.lang.Math.floor(value + 0.5);
    }

    public static double Truncate(double value) {
        return value < 0 ? java.lang.Math.ceil(value) : java.lang.Math.floor(value);
    }
}
