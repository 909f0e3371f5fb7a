/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.Linq), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.Linq;

import java.util.ArrayList;

/** Sequence extensions. */
public class __Extensions {
    public static <T> ArrayList<T> ToList(Iterable<T> source) {
        ArrayList<T> result = new ArrayList<T>();
        for (T item : source) {
            result.add(item);
        }
        return result;
    }

    public static <T> int Count(Iterable<T> source) {
        int result = 0;
        for (T item : source) {
            result++;
        }
        return result;
    }
}
