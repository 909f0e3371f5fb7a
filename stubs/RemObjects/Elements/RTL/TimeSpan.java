/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

import RemObjects.Elements.System.VarParameter;

/** A time span held as a count of milliseconds. */
public class TimeSpan {
    public static double getTotalMilliSeconds__$mapped(VarParameter<Long> span) {
        return span.Value;
    }
}
