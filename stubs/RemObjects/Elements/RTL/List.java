/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

import java.util.ArrayList;

/** Helpers of the runtime's List over java.util.ArrayList. */
public class List {
    public static <T> ArrayList<T> $New(Iterable<T> items) {
        ArrayList<T> result = new ArrayList<T>();
        for (T item : items) {
            result.add(item);
        }
        return result;
    }

    public static <T> ArrayList<T> $New(T[] items) {
        ArrayList<T> result = new ArrayList<T>();
        java.util.Collections.addAll(result, items);
        return result;
    }

    public static <T> void Sort__$mapped__(ArrayList<T> list, Comparison<T> comparison) {
        list.sort(comparison::Invoke);
    }

    public static <T> T getItem__$mapped__(ArrayList<T> list, int index) {
        return list.get(index);
    }

    public static <T> void setItem__$mapped____(ArrayList<T> list, int index, T value) {
        list.set(index, value);
    }
}
