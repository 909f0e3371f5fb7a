/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

/** A comparison delegate: negative, zero or positive as a is before, equal to or after b. */
public interface Comparison<T> {
    int Invoke(T a, T b);
}
