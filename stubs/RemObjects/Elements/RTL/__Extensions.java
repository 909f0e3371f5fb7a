/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

/** The text of an object; null gives null. */
public class __Extensions {
    public static java.lang.String ToString(Object value) {
        return value == null ? null : value.toString();
    }
}
