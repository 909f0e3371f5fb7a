/*
 * An ordered list of stand-alone alternatives.
 */
package JalriTix;

public class DexiAlternatives extends DexiList<DexiAlternative> {

    public void Clear() {
        clear();
    }

    /**
     * The count is the list size, so valid indices run from 0 to getAltCount()-1.
     */
    public int getAltCount() {
        return size();
    }

    public DexiAlternative getAlternative(int aIdx) {
        return get(aIdx);
    }

    public void AddAlternative(DexiAlternative aAlt) {
        add(aAlt);
    }

    /**
     * The new alternative starts with no values, so getAltValue gives null for every attribute
     * until one is set.
     */
    public void AddAlternative(String aName, String aDescription) {
        add(new DexiAlternative(aName, aDescription));
    }

    public DexiValue getAltValue(int aIdx, DexiAttribute aAtt) {
        return get(aIdx).getValue(aAtt);
    }

    public void setAltValue(int aIdx, DexiAttribute aAtt, DexiValue aValue) {
        get(aIdx).setValue(aAtt, aValue);
    }
}
