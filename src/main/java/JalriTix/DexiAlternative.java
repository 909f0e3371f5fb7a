/*
 * A stand-alone alternative that keeps its values in a map from attribute to value; attributes
 * without a value give null.
 */
package JalriTix;

import java.util.HashMap;

public class DexiAlternative extends DexiObject implements IDexiAlternative {
    HashMap<DexiAttribute, DexiValue> fValues = new HashMap<DexiAttribute, DexiValue>();

    public DexiAlternative(String aName, String aDescription) {
        super(aName, aDescription);
    }

    public DexiValue getValue(DexiAttribute aAtt) {
        return fValues.get(aAtt);
    }

    public void setValue(DexiAttribute aAtt, DexiValue aValue) {
        fValues.put(aAtt, aValue);
    }

    /**
     * A new alternative with the same name, description and copies of the values.
     */
    public DexiAlternative Copy() {
        DexiAlternative result = new DexiAlternative(getName(), getDescription());
        for (DexiAttribute att : fValues.keySet())
            result.setValue(att, DexiValue.MetaClass.Instance.CopyValue(fValues.get(att)));
        return result;
    }
}
