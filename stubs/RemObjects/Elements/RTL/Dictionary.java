/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

import java.util.HashMap;

/** Helpers of the runtime's Dictionary over java.util.HashMap. */
public class Dictionary {
    public static <K, V> boolean Remove__$mapped__(HashMap<K, V> map, K key) {
        boolean result = map.containsKey(key);
        map.remove(key);
        return result;
    }
}
