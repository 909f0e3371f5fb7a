/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.System), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.System;

/** String operators of the runtime: a null string counts as empty. */
public class __Global {
    public static String op_Addition(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    public static boolean op_Equality(String a, char b) {
        return a != null && a.length() == 1 && a.charAt(0) == b;
    }
}
