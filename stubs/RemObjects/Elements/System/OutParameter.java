/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.System), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.System;

/** Marker annotation of the runtime; it carries no behaviour here. */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface OutParameter {
}
