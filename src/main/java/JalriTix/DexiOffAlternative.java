/*
 * An alternative for qualitative-quantitative evaluation: besides its values it keeps, per
 * attribute, an integer value with an offset (TorvaRa.IntOffset) that places the alternative
 * within that value's class, between -0.5 and +0.5. Basic attributes have offset 0; an aggregate
 * attribute with a tabular function gets its offset from a linear fit of the function's rules,
 * evaluated at its inputs' values plus their offsets.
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

    public boolean HasOffset(DexiAttribute aAtt) {
        return fOffsets.containsKey(aAtt);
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
            if (IsSingleInt(v)) {
                int val = v.getAsInteger();
                double off = 0.0;
                if (aAtt.getIsAggregate() && allDefined && aAtt.getFunct() instanceof DexiTabularFunction) {
                    double[] coef = LinearFit((DexiTabularFunction) aAtt.getFunct());
                    if (coef != null) {
                        double q = coef[0];
                        for (int i = 0; i < inputs.length; i++) q += coef[i + 1] * (inputs[i].Int + inputs[i].Off);
                        off = Math.max(-0.5, Math.min(0.5, q - val));
                    }
                }
                result = Values.IntOff(val, off);
            }
        }
        if (result != null) fOffsets.put(aAtt, result);
        return result;
    }

    static boolean IsSingleInt(DexiValue aValue) {
        if (!DexiValue.MetaClass.Instance.ValueIsDefined(aValue) || aValue.getIsEmpty()) return false;
        if (!aValue.getIsInteger()) return false;
        return aValue.getLowInt() == aValue.getHighInt();
    }

    /**
     * Least-squares coefficients [a0, a1, ..., an] of value = a0 + a1*x1 + ... + an*xn over the
     * function's defined rules (a set or interval counts with its middle); null when there are no
     * defined rules.
     */
    static double[] LinearFit(DexiTabularFunction aFunct) {
        int n = aFunct.getArgCount();
        int m = n + 1;
        double[][] a = new double[m][m];
        double[] b = new double[m];
        int rows = 0;
        for (int r = 0; r < aFunct.getCount(); r++) {
            DexiValue v = aFunct.getRuleValue(r);
            if (!DexiValue.MetaClass.Instance.ValueIsDefined(v) || v.getIsEmpty()) continue;
            double y;
            if (v.getIsInteger()) y = (v.getLowInt() + v.getHighInt()) / 2.0;
            else y = (v.getLowFloat() + v.getHighFloat()) / 2.0;
            int[] args = aFunct.getArgValues(r);
            double[] x = new double[m];
            x[0] = 1.0;
            for (int i = 0; i < n; i++) x[i + 1] = args[i];
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) a[i][j] += x[i] * x[j];
                b[i] += x[i] * y;
            }
            rows++;
        }
        if (rows == 0) return null;
        // A tiny ridge keeps the system solvable when some arguments do not vary.
        for (int i = 0; i < m; i++) a[i][i] += 1e-9;
        return Solve(a, b);
    }

    /** Solves a*x = b by Gaussian elimination with partial pivoting; null when singular. */
    static double[] Solve(double[][] a, double[] b) {
        int m = b.length;
        for (int c = 0; c < m; c++) {
            int p = c;
            for (int r = c + 1; r < m; r++) if (Math.abs(a[r][c]) > Math.abs(a[p][c])) p = r;
            if (Math.abs(a[p][c]) < 1e-15) return null;
            double[] t = a[c]; a[c] = a[p]; a[p] = t;
            double tb = b[c]; b[c] = b[p]; b[p] = tb;
            for (int r = c + 1; r < m; r++) {
                double f = a[r][c] / a[c][c];
                if (f == 0.0) continue;
                for (int k = c; k < m; k++) a[r][k] -= f * a[c][k];
                b[r] -= f * b[c];
            }
        }
        double[] x = new double[m];
        for (int r = m - 1; r >= 0; r--) {
            double s = b[r];
            for (int k = r + 1; k < m; k++) s -= a[r][k] * x[k];
            x[r] = s / a[r][r];
        }
        return x;
    }
}
