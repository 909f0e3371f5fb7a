/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

import java.util.ArrayList;

/** Read helpers of the runtime's ImmutableList over java.util.ArrayList. */
public class ImmutableList {
    public static <T> int IndexOf__$mapped__(ArrayList<T> list, T item) {
        return list.indexOf(item);
    }

    public static <T> T getItem__$mapped__(ArrayList<T> list, int index) {
        return list.get(index);
    }
}
