/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.System), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.System;

/** A type that compares itself to another of its kind. */
public interface IEquatable<T> {
    boolean Equals(T other);
}
