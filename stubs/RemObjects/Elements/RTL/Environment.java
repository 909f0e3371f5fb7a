/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

public class Environment {
    public static java.lang.String getLineBreak() {
        return System.lineSeparator();
    }
}
