/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

import java.util.ArrayList;
import java.util.HashMap;

/** Read helpers of the runtime's ImmutableDictionary over java.util.HashMap. */
public class ImmutableDictionary {
    public static <K, V> boolean ContainsKey__$mapped__(HashMap<K, V> map, K key) {
        return map.containsKey(key);
    }

    public static <K, V> int getCount__$mapped(HashMap<K, V> map) {
        return map.size();
    }

    public static <K, V> ArrayList<K> getKeys__$mapped(HashMap<K, V> map) {
        return new ArrayList<K>(map.keySet());
    }
}
