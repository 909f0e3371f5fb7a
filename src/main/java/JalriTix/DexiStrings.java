/*
 * A list of texts, each paired with the object it stands for; an object added alone is listed
 * under its name.
 */
package JalriTix;

import java.util.ArrayList;

public class DexiStrings<T extends DexiObject> extends ArrayList<DexiEntry<T>> {

    public void Add(String aStr, T aObj) {
        add(new DexiEntry<T>(aStr, aObj));
    }

    public void Add(T aObj) {
        Add(aObj == null ? null : aObj.getName(), aObj);
    }
}
