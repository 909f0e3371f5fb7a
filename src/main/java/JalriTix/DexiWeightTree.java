/*
 * The weights of the attributes of a subtree, each within its parent's function. Weight types:
 * 0 actual weights and 1 normalized actual weights (from the parent's tabular function, see
 * DexiTabularFunction.CalcActualWeights), 2 information gain, 3 gain ratio, 4 Gini gain and
 * 5 chi-square. A local weight is the attribute's share among its siblings (the weights of the
 * parent's arguments scaled to sum 1); a global weight is the product of the local weights on the
 * path from the tree's root down to the attribute (the root has global weight 1; the inputs of
 * the model's root, which has no function, are roots of their own trees). Undefined weights are -1.
 */
package JalriTix;

import java.util.HashMap;

public class DexiWeightTree {
    public static final int WeightTypes = 6;

    DexiAttribute fRoot;
    boolean fAll;
    DexiList<DexiAttribute> fAttributes;
    /** Per attribute, the local weight of each type (-1 when undefined). */
    HashMap<DexiAttribute, double[]> fLocal = new HashMap<DexiAttribute, double[]>();
    /** Per attribute, the global weight of each type (-1 when undefined). */
    HashMap<DexiAttribute, double[]> fGlobal = new HashMap<DexiAttribute, double[]>();

    public DexiWeightTree(DexiAttribute aRoot) {
        this(aRoot, true);
    }

    /**
     * aAll: functions' weights are computed from all defined rules (true) or only the entered ones.
     */
    public DexiWeightTree(DexiAttribute aRoot, boolean aAll) {
        fRoot = aRoot;
        fAll = aAll;
        fAttributes = new DexiList<DexiAttribute>();
        if (aRoot != null) {
            fAttributes = aRoot.CollectInputs(true, null);
            Calculate();
        }
    }

    /** The tree's root followed by all attributes below it, in preorder. */
    public DexiList<DexiAttribute> getAttributes() {
        return fAttributes;
    }

    /**
     * The weight of aAtt of the type aWeightType (0..5), local (within its parent) or global
     * (within the tree); -1 when it is undefined.
     */
    public double Weight(DexiAttribute aAtt, int aWeightType, boolean aLocal) {
        if (aWeightType < 0 || aWeightType >= WeightTypes) return -1.0;
        double[] w = aLocal ? fLocal.get(aAtt) : fGlobal.get(aAtt);
        return w == null ? -1.0 : w[aWeightType];
    }

    // Calculation

    void Calculate() {
        double[] one = new double[WeightTypes];
        java.util.Arrays.fill(one, 1.0);
        fLocal.put(fRoot, one.clone());
        fGlobal.put(fRoot, one.clone());
        CalculateAt(fRoot);
    }

    void CalculateAt(DexiAttribute aAtt) {
        int n = aAtt.getInpCount();
        if (n == 0) return;
        double[][] byType = new double[WeightTypes][];
        if (aAtt.getFunct() instanceof DexiTabularFunction) {
            DexiTabularFunction f = (DexiTabularFunction) aAtt.getFunct();
            try {
                f.CalcActualWeights(fAll);
                byType[0] = Normalized(f.getActualWeights(), n);
                byType[1] = Normalized(f.getNormActualWeights(), n);
            } catch (RuntimeException e) {
                byType[0] = null;
                byType[1] = null;
            }
            byType[2] = SafeNormalized(() -> f.InformationGain(fAll), n);
            byType[3] = SafeNormalized(() -> f.GainRatio(fAll), n);
            byType[4] = SafeNormalized(() -> f.GiniGain(fAll), n);
            byType[5] = SafeNormalized(() -> f.ChiSquare(fAll), n);
        }
        double[] parentGlobal = fGlobal.get(aAtt);
        if (aAtt.getParent() == null && !(aAtt.getFunct() instanceof DexiTabularFunction)) {
            // The model's root holds independent trees: each of its inputs starts with weight 1.
            double[] one = new double[n];
            java.util.Arrays.fill(one, 1.0);
            for (int t = 0; t < WeightTypes; t++) byType[t] = one;
        }
        for (int i = 0; i < n; i++) {
            DexiAttribute inp = aAtt.getInputs(i);
            double[] loc = new double[WeightTypes];
            double[] glob = new double[WeightTypes];
            for (int t = 0; t < WeightTypes; t++) {
                loc[t] = byType[t] == null ? -1.0 : byType[t][i];
                glob[t] = loc[t] < 0 || parentGlobal == null || parentGlobal[t] < 0 ? -1.0 : loc[t] * parentGlobal[t];
            }
            fLocal.put(inp, loc);
            fGlobal.put(inp, glob);
            CalculateAt(inp);
        }
    }

    interface WeightSource {
        double[] Get();
    }

    static double[] SafeNormalized(WeightSource aSource, int aCount) {
        try {
            return Normalized(aSource.Get(), aCount);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * aWeights scaled to sum 1 (negative entries count as 0); null when they are missing, of a
     * wrong length, or all zero.
     */
    static double[] Normalized(double[] aWeights, int aCount) {
        if (aWeights == null || aWeights.length != aCount) return null;
        double sum = 0.0;
        for (double w : aWeights)
            if (w > 0 && !Double.isNaN(w) && !Double.isInfinite(w)) sum += w;
        if (sum <= 0.0) return null;
        double[] result = new double[aCount];
        for (int i = 0; i < aCount; i++) {
            double w = aWeights[i];
            result[i] = w > 0 && !Double.isNaN(w) && !Double.isInfinite(w) ? w / sum : 0.0;
        }
        return result;
    }
}
