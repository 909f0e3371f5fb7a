/*
 * Holds an ordered list of values and answers lookups by position, with a policy code deciding
 * what positions outside the list return; the integer constructor wraps each number as a single
 * value.
 */
package JalriTix;

import RemObjects.Elements.RTL.List;

import java.util.ArrayList;

public class DexiValueSequence {
    ArrayList<DexiValue> fValues;
    int fBeyond;

    public DexiValue getValue(int Pos) {
        DexiValue result = null;
        // An empty list yields null whatever the policy.
        if (fValues.size() == 0) {
            result = null;
        } else if ((0 <= Pos) && (Pos < fValues.size())) {
            result = fValues.get(Pos);
        } else {
            // position outside the sequence
            switch (fBeyond) {
                case 0: // last value
                    result = fValues.get(fValues.size() - 1);
                    break;
                case 1: // repeat the sequence
                    result = fValues.get(Math.floorMod(Pos, fValues.size()));
                    break;
                case 2: // no value
                    result = null;
                    break;
                case 3: // undefined value
                    result = new DexiUndefinedValue();
                    break;
            }
        }
        return result;
    }

    public DexiValueSequence(Iterable<DexiValue> pValues, int pBeyond) {
        super();
        fValues = (ArrayList<DexiValue>) List.$New(pValues);
        fBeyond = pBeyond;
    }

    public DexiValueSequence(int[] pValues, int pBeyond) {
        super();
        fValues = new ArrayList<DexiValue>();
        // A null array leaves an empty list.
        if (pValues != null) {
            for (int v : pValues) {
                DexiIntSingle dv = new DexiIntSingle(v);
                fValues.add(dv);
            }
        }
        fBeyond = pBeyond;
    }

    public ArrayList<DexiValue> getValues() {
        return fValues;
    }

    public void setValues(ArrayList<DexiValue> value) {
        fValues = value;
    }

    public int getCount() {
        return fValues==null ? 0 : fValues.size();
    }

    public int getBeyond() {
        return fBeyond;
    }

    public void setBeyond(int value) {
        fBeyond = value;
    }

}// end of class
