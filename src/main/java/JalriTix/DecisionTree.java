/*
 * A decision tree induced from the defined rules of a tabular function, top-down: at each node the
 * input with the largest impurity gain (information gain or Gini gain, after __Global.InfGain and
 * __Global.GiniGain) is chosen, and one subtree is made per value of it that some rule has.
 * Neighbouring subtrees that are leaves with equal class values are merged into one branch.
 * Classes are the distinct rule values, so a set value is a class of its own.
 */
package JalriTix;

import TorvaRa.ImpurityFunction;
import TorvaRa.Utils;

import java.util.ArrayList;

public class DecisionTree {
    DexiTabularFunction fFunct;
    ImpurityFunction fImpurity;
    DecisionTreeNode fRoot;

    public DecisionTree(DexiTabularFunction aFunct, int aImpurityKind) {
        fFunct = aFunct;
        if (aImpurityKind == __Global.GiniGain)
            fImpurity = new GiniGainImpurity();
        else
            fImpurity = DexiTabularFunction::Entropy;
        ArrayList<Integer> rules = new ArrayList<Integer>();
        if (aFunct != null)
            for (int r = 0; r < aFunct.getCount(); r++)
                if (aFunct.getRuleDefined(r)) rules.add(r);
        boolean[] used = new boolean[aFunct == null ? 0 : aFunct.getArgCount()];
        fRoot = Build(null, Utils.ListToArray(rules), used);
    }

    public DecisionTreeNode getRoot() {
        return fRoot;
    }

    /** Groups the rules by equal values; returns the distinct values and fills counts per value. */
    ArrayList<DexiValue> Classes(int[] aRules, ArrayList<Integer> aCounts) {
        ArrayList<DexiValue> result = new ArrayList<DexiValue>();
        for (int r : aRules) {
            DexiValue v = fFunct.getRuleValue(r);
            int idx = -1;
            for (int c = 0; c < result.size(); c++)
                if (DexiValue.MetaClass.Instance.ValuesAreEqual(result.get(c), v)) {
                    idx = c;
                    break;
                }
            if (idx < 0) {
                result.add(v);
                aCounts.add(1);
            } else
                aCounts.set(idx, aCounts.get(idx) + 1);
        }
        return result;
    }

    double Impurity(int[] aRules) {
        ArrayList<Integer> counts = new ArrayList<Integer>();
        Classes(aRules, counts);
        double[] p = new double[counts.size()];
        for (int i = 0; i < p.length; i++) p[i] = counts.get(i);
        return fImpurity.Invoke(p);
    }

    /** Rules of aRules grouped by the value of argument aArg. */
    int[][] Partition(int[] aRules, int aArg) {
        int size = fFunct.getArgSize(aArg);
        ArrayList<ArrayList<Integer>> parts = new ArrayList<ArrayList<Integer>>();
        for (int v = 0; v < size; v++) parts.add(new ArrayList<Integer>());
        for (int r : aRules) parts.get(fFunct.getArgVal(aArg, r)).add(r);
        int[][] result = new int[size][];
        for (int v = 0; v < size; v++) result[v] = Utils.ListToArray(parts.get(v));
        return result;
    }

    DecisionTreeNode Build(int[] aAttValues, int[] aRules, boolean[] aUsed) {
        DecisionTreeNode node = new DecisionTreeNode(aAttValues, aRules);
        ArrayList<Integer> counts = new ArrayList<Integer>();
        ArrayList<DexiValue> classes = Classes(aRules, counts);
        // Leaf class: the most frequent value (first among equals).
        int best = -1;
        for (int c = 0; c < classes.size(); c++)
            if (best < 0 || counts.get(c) > counts.get(best)) best = c;
        node.setClassValue(best < 0 ? null : classes.get(best));
        if (classes.size() <= 1) return node;
        // Choose the unused argument with the largest impurity gain.
        double base = Impurity(aRules);
        int bestArg = -1;
        double bestGain = 0.0;
        for (int a = 0; a < aUsed.length; a++) {
            if (aUsed[a]) continue;
            int[][] parts = Partition(aRules, a);
            double gain = base;
            for (int[] part : parts)
                if (part.length > 0) gain -= (double) part.length / aRules.length * Impurity(part);
            if (bestArg < 0 || gain > bestGain + Utils.FloatEpsilon) {
                bestArg = a;
                bestGain = gain;
            }
        }
        if (bestArg < 0) return node;
        int[][] parts = Partition(aRules, bestArg);
        int nonEmpty = 0;
        for (int[] part : parts) if (part.length > 0) nonEmpty++;
        if (nonEmpty <= 1) {
            // The argument does not separate anything; try the remaining ones.
            boolean[] used = aUsed.clone();
            used[bestArg] = true;
            boolean any = false;
            for (boolean u : used) if (!u) any = true;
            if (!any) return node;
            DecisionTreeNode sub = Build(aAttValues, aRules, used);
            return sub;
        }
        node.setSplitOn(fFunct.getArgAttribute(bestArg));
        node.setClassValue(null);
        boolean[] used = aUsed.clone();
        used[bestArg] = true;
        DecisionTreeNode last = null;
        for (int v = 0; v < parts.length; v++) {
            if (parts[v].length == 0) continue;
            DecisionTreeNode sub = Build(new int[] { v }, parts[v], used);
            if (last != null && last.getIsLeaf() && sub.getIsLeaf()
                    && DexiValue.MetaClass.Instance.ValuesAreEqual(last.getClassValue(), sub.getClassValue())) {
                // merge the equal neighbouring leaves into one branch
                last.setAttValues(Utils.ConcatenateIntArrays(last.getAttValues(), sub.getAttValues()));
                last.fRules = Utils.ConcatenateIntArrays(last.getRules(), sub.getRules());
                continue;
            }
            node.AddSubtree(sub);
            last = sub;
        }
        return node;
    }
}
