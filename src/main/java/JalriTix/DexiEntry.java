/*
 * One entry of DexiStrings: a text and the object it stands for.
 */
package JalriTix;

public class DexiEntry<T> {
    String fStr;
    T fObj;

    public DexiEntry(String aStr, T aObj) {
        fStr = aStr;
        fObj = aObj;
    }

    public String getStr() {
        return fStr;
    }

    public T getObj() {
        return fObj;
    }
}
