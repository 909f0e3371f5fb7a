/*
 * An alternative for qualitative-quantitative evaluation: besides its values it keeps, per
 * attribute, an integer value with an offset (TorvaRa.IntOffset) that places the alternative
 * within that value's class, between -0.5 and +0.5. Basic attributes have offset 0; an aggregate
 * attribute with a tabular function gets its offset from the linear fit of the function's rules
 * (DexiTabularFunction.LinearCoefficients), evaluated at its inputs' values plus their offsets.
 */
package JalriTix;

import TorvaRa.IntOffset;
import TorvaRa.Values;

import java.util.HashMap;

public class DexiOffAlternative extends DexiAlternative {
    HashMap<DexiAttribute, IntOffset> fOffsets = new HashMap<DexiAttribute, IntOffset>();

    public DexiOffAlternative(String aName, String aDescription) {
        super(aName, aDescription);
    }

    /**
     * A copy of aAlt's name, description and values, without offsets.
     */
    public DexiOffAlternative(DexiAlternative aAlt) {
        this(aAlt == null ? "" : aAlt.getName(), aAlt == null ? "" : aAlt.getDescription());
        if (aAlt != null)
            for (DexiAttribute att : aAlt.fValues.keySet())
                setValue(att, DexiValue.MetaClass.Instance.CopyValue(aAlt.fValues.get(att)));
    }

    /** The integer value and offset of aAtt, or null when it has none. */
    public IntOffset getOffset(DexiAttribute aAtt) {
        return fOffsets.get(aAtt);
    }

    public void setOffset(DexiAttribute aAtt, IntOffset aOffset) {
        if (aOffset == null) fOffsets.remove(aAtt);
        else fOffsets.put(aAtt, aOffset);
    }

    /**
     * The value of aAtt as a number: the integer value plus its offset (a DexiFltSingle) when
     * aAtt has an offset, else the plain value (null or undefined when there is none).
     */
    public DexiValue getAsIntOffsets(DexiAttribute aAtt) {
        IntOffset off = fOffsets.get(aAtt);
        if (off != null) {
            if (off.Off == 0.0) return new DexiIntSingle(off.Int);
            return new DexiFltSingle(off.Int + off.Off);
        }
        return getValue(aAtt);
    }

    // Computing offsets

    /**
     * Computes offsets for every attribute below aRoot (aRoot itself included when it is not the
     * model root, i.e. has a parent) from the values the alternative holds.
     */
    public void CalcOffsets(DexiAttribute aRoot) {
        if (aRoot == null) return;
        if (aRoot.getParent() == null) {
            for (int i = 0; i < aRoot.getInpCount(); i++) CalcOffsetAt(aRoot.getInputs(i));
        } else CalcOffsetAt(aRoot);
    }

    IntOffset CalcOffsetAt(DexiAttribute aAtt) {
        if (fOffsets.containsKey(aAtt)) return fOffsets.get(aAtt);
        IntOffset result = null;
        if (aAtt.getLink() != null) {
            IntOffset lnk = CalcOffsetAt(aAtt.getLink());
            result = lnk == null ? null : Values.IntOff(lnk.Int, lnk.Off);
        } else {
            IntOffset[] inputs = new IntOffset[aAtt.getInpCount()];
            boolean allDefined = true;
            for (int i = 0; i < aAtt.getInpCount(); i++) {
                inputs[i] = CalcOffsetAt(aAtt.getInputs(i));
                if (inputs[i] == null) allDefined = false;
            }
            DexiValue v = getValue(aAtt);
            if (DexiValue.MetaClass.Instance.ValueIsIntSingle(v)) {
                int val = v.getAsInteger();
                double off = 0.0;
                if (aAtt.getIsAggregate() && allDefined && aAtt.getFunct() instanceof DexiTabularFunction) {
                    double[] coef = ((DexiTabularFunction) aAtt.getFunct()).LinearCoefficients(true);
                    if (coef != null) {
                        double q = coef[inputs.length];
                        for (int i = 0; i < inputs.length; i++) q += coef[i] * (inputs[i].Int + inputs[i].Off);
                        off = Math.max(-0.5, Math.min(0.5, q - val));
                    }
                }
                result = Values.IntOff(val, off);
            }
        }
        if (result != null) fOffsets.put(aAtt, result);
        return result;
    }
}
