/*
 * Keeps at most one value sequence per attribute and reads values by attribute and position,
 * leaving out-of-range handling to each sequence. AddSequence and DeleteSequence both go through
 * setValues, where a null sequence removes the attribute's entry and a non-null one adds or
 * replaces it.
 */
package JalriTix;

import RemObjects.Elements.RTL.Dictionary;
import RemObjects.Elements.RTL.ImmutableDictionary;

import java.util.ArrayList;
import java.util.HashMap;

public class DexiValueSequences {
    HashMap<DexiAttribute, DexiValueSequence> fSequences;

    public DexiValueSequences() {
        super();
        fSequences = new HashMap<DexiAttribute,DexiValueSequence>();
    }

    public int getCount() {
        return fSequences==null ? 0 : ImmutableDictionary.getCount__$mapped(fSequences);
    }

    public int getMaxLength() {
        int result = 0;
        if (fSequences == null) {
            return result;
        }
        // Yields the count of the longest sequence, or 0 when no attribute is mapped.
        for (Object key: (ArrayList<?>) ImmutableDictionary.getKeys__$mapped(fSequences)) {
            DexiAttribute A = (DexiAttribute) key;
            result = Math.max(result, ( ((A!=null)==false) ? null : fSequences.get(A)).getCount());
        }
        return result;
    }

    public DexiValueSequence getValues(DexiAttribute A) {
        // A null attribute gives null without consulting the map.
        return ((A!=null)==false) ? null : fSequences.get(A);
    }

    public void setValues(DexiAttribute A, DexiValueSequence value) {
        if (ImmutableDictionary.ContainsKey__$mapped__(fSequences, A)) {
            if (value == null) {
                Dictionary.Remove__$mapped__(fSequences, A);
            } else if (value != null) {
                fSequences.put(A,value);
            } else if (fSequences.containsKey(A)) { // remove if there
                Dictionary.Remove__$mapped__(fSequences, A);
            }
        } else { // not in dictionary yet
            if (value != null) {
                if (value != null) {
                    fSequences.put(A,value); // add link
                } else if (fSequences.containsKey(A)) { // remove if there
                    Dictionary.Remove__$mapped__(fSequences, A);
                }
            }
        }
    }

    public DexiValue getValue(DexiAttribute A, int Pos) {
        DexiValueSequence seq = null;
        seq = getValues(A);
        // Null when the attribute has no sequence; otherwise the sequence applies its own beyond
        // policy, so an out-of-range position may still yield a value.
        return seq==null ? null : seq.getValue(Pos);
    }

    public void AddSequence(DexiAttribute A, DexiValueSequence Values) {
        setValues(A,Values);
    }

    public void DeleteSequence(DexiAttribute A) {
        setValues(A,null);
    }

}// end of class
