/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.System), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.System;

import java.util.ArrayList;
import java.util.Arrays;

/** Views of arrays as iterables. */
public class ArrayUtils {
    public static <T> Iterable<T> asIterable(T[] array) {
        return array == null ? new ArrayList<T>() : Arrays.asList(array);
    }

    public static Iterable<Integer> asIterable(int[] array) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (array != null) {
            for (int i : array) {
                result.add(i);
            }
        }
        return result;
    }
}
