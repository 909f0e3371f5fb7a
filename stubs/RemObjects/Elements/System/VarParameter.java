/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.System), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.System;

/** A by-reference parameter: the callee reads and writes Value. */
public class VarParameter<T> {
    public T Value;

    public VarParameter(T value) {
        Value = value;
    }
}
