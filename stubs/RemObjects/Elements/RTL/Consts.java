/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

public class Consts {
    public static double getNegativeInfinity() {
        return Double.NEGATIVE_INFINITY;
    }

    public static double getPositiveInfinity() {
        return Double.POSITIVE_INFINITY;
    }
}
