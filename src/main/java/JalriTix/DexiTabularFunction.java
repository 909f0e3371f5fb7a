/*
 * A function given as a table with one rule per combination of input values. Rules are numbered
 * with the last argument varying fastest, so for inputs of 2 and 3 values rule 4 has the arguments
 * (1, 1). Each rule holds an output value (null until set) and a flag saying whether it was
 * entered rather than derived.
 */
package JalriTix;

import java.util.ArrayList;

import RemObjects.Elements.System.VarParameter;
import TorvaRa.Distribution;
import TorvaRa.ImpurityFunction;
import TorvaRa.Utils;
import TorvaRa.Values;
import TorvaRa.Vectors;

public class DexiTabularFunction extends DexiFunction {
    int[] fArgSizes;
    ArrayList<DexiValue> fRuleValues = new ArrayList<DexiValue>();
    ArrayList<Boolean> fRuleEntered = new ArrayList<Boolean>();
    int fRounding = 0;

    public DexiTabularFunction(DexiAttribute aAttribute) {
        super(aAttribute);
        fArgSizes = new int[getArgCount()];
        int count = 1;
        for (int i = 0; i < fArgSizes.length; i++) {
            fArgSizes[i] = aAttribute.getInputs(i).getScale().getCount();
            count *= fArgSizes[i];
        }
        for (int r = 0; r < count; r++) {
            fRuleValues.add(null);
            fRuleEntered.add(false);
        }
    }

    public int getCount() {
        return fRuleValues.size();
    }

    public int getArgSize(int aArg) {
        return fArgSizes[aArg];
    }

    public int[] getArgValues(int aRule) {
        int[] args = new int[fArgSizes.length];
        for (int i = fArgSizes.length - 1; i >= 0; i--) {
            args[i] = aRule % fArgSizes[i];
            aRule /= fArgSizes[i];
        }
        return args;
    }

    public int getArgVal(int aArg, int aRule) {
        return getArgValues(aRule)[aArg];
    }

    /**
     * The rule of these arguments, or -1 when one lies outside its input's scale.
     */
    public int IndexOfRule(int[] aArgs) {
        int result = 0;
        for (int i = 0; i < fArgSizes.length; i++) {
            if (aArgs[i] < 0 || aArgs[i] >= fArgSizes[i]) return -1;
            result = result * fArgSizes[i] + aArgs[i];
        }
        return result;
    }

    public DexiValue getRuleValue(int aRule) {
        return fRuleValues.get(aRule);
    }

    public void setRuleValue(int aRule, DexiValue value) {
        fRuleValues.set(aRule, value);
    }

    public void setRuleVal(int aRule, int value) {
        setRuleValue(aRule, new DexiIntSingle(value));
    }

    public boolean getRuleEntered(int aRule) {
        return fRuleEntered.get(aRule);
    }

    public void setRuleEntered(int aRule, boolean value) {
        fRuleEntered.set(aRule, value);
    }

    public boolean getRuleDefined(int aRule) {
        return DexiValue.MetaClass.Instance.ValueIsDefined(getRuleValue(aRule));
    }

    public int getRounding() {
        return fRounding;
    }

    public void setRounding(int value) {
        fRounding = value;
    }

    public DexiValue Evaluate(int[] aArgs) {
        int rule = IndexOfRule(aArgs);
        return rule < 0 ? null : getRuleValue(rule);
    }

    // ---- Basic counts and comparisons ----

    /** Number of values of the output attribute's scale (0 without a scale). */
    public int getOutValCount() {
        DexiScale scale = fAttribute == null ? null : fAttribute.getScale();
        return scale == null ? 0 : Math.max(scale.getCount(), 0);
    }

    /** Number of entered rules. */
    public int getEntCount() {
        int result = 0;
        for (int r = 0; r < getCount(); r++)
            if (getRuleEntered(r)) result++;
        return result;
    }

    /** Number of defined rules. */
    public int getDefCount() {
        int result = 0;
        for (int r = 0; r < getCount(); r++)
            if (getRuleDefined(r)) result++;
        return result;
    }

    /** A rule takes part in the statistics when it is defined and either all rules or entered ones are asked for. */
    public boolean RuleCounts(int aRule, boolean aAll) {
        return getRuleDefined(aRule) && (aAll || getRuleEntered(aRule));
    }

    /** Fraction (0..1) of rules that are defined. */
    public double getDefined() {
        return getCount() == 0 ? 0.0 : (double) getDefCount() / getCount();
    }

    /**
     * Fraction (0..1) telling how precisely the rules are determined: a single output value counts
     * 1, the full scale (or an undefined rule) counts 0, and sets in between count linearly.
     */
    public double getDetermined() {
        int n = getOutValCount();
        if (getCount() == 0) return 0.0;
        double sum = 0.0;
        for (int r = 0; r < getCount(); r++) {
            if (!getRuleDefined(r)) continue;
            DexiValue v = getRuleValue(r);
            if (n <= 1) {
                sum += 1.0;
                continue;
            }
            double width;
            if (v.getIsInteger() && !v.getIsDistribution()) width = Values.IntSetArray(v.getAsIntSet()).length;
            else width = v.getHighFloat() - v.getLowFloat() + 1.0;
            width = Math.max(1.0, Math.min(n, width));
            sum += (n - width) / (n - 1.0);
        }
        return sum / getCount();
    }

    /**
     * Preference code of values a and b of argument aArg, by the order of that input's scale:
     * 1 equal, 2 a is worse, 3 a is better, 0 incomparable (different values on an unordered scale).
     */
    public int CompareArgument(int aArg, int a, int b) {
        if (a == b) return 1;
        DexiScale scale = getArgAttribute(aArg) == null ? null : getArgAttribute(aArg).getScale();
        if (scale == null) return Values.IntToPrefCompare(Utils.Compare(a, b));
        return scale.Compare(a, b);
    }

    /**
     * Preference code of two output values, by the order of the output scale: 0 incomparable,
     * 1 equal, 2 aValue1 lower/worse, 3 higher/better. On an unordered scale only equality is told.
     */
    public int CompareValues(DexiValue aValue1, DexiValue aValue2) {
        DexiScale scale = fAttribute == null ? null : fAttribute.getScale();
        if (scale != null && !scale.getIsOrdered())
            return DexiValue.MetaClass.Instance.ValuesAreEqual(aValue1, aValue2) ? 1 : 0;
        int result = DexiValue.MetaClass.Instance.CompareValues(aValue1, aValue2, 0);
        if (scale != null && scale.getIsDescending()) result = Values.ReversePrefCompare(result);
        return result;
    }

    /** Argument vectors of all rules, indexed by rule. */
    int[][] AllArgValues() {
        int[][] result = new int[getCount()][];
        for (int r = 0; r < result.length; r++) result[r] = getArgValues(r);
        return result;
    }

    /** True when argument vector a1 is at least as good as a2 on every argument. */
    public boolean ArgsDominate(int[] a1, int[] a2) {
        for (int i = 0; i < a1.length; i++) {
            int c = CompareArgument(i, a1[i], a2[i]);
            if (c != 1 && c != 3) return false;
        }
        return true;
    }

    // ---- Consistency, symmetry, linearity ----

    /**
     * True when rule aRule violates monotonicity: some other defined rule is dominated by it on
     * the arguments (aArgs, from AllArgValues) but has a better value, or dominates it and has a
     * worse value.
     */
    boolean RuleIsInconsistent(int aRule, int[][] aArgs) {
        if (!getRuleDefined(aRule)) return false;
        DexiValue v = getRuleValue(aRule);
        for (int r = 0; r < getCount(); r++) {
            if (r == aRule || !getRuleDefined(r)) continue;
            int cmp = CompareValues(v, getRuleValue(r));
            if (cmp == 2 && ArgsDominate(aArgs[aRule], aArgs[r])) return true;
            if (cmp == 3 && ArgsDominate(aArgs[r], aArgs[aRule])) return true;
        }
        return false;
    }

    /** Number of defined rules that are inconsistent with the scale orders. */
    public int CountInconsistentRules() {
        int[][] args = AllArgValues();
        int result = 0;
        for (int r = 0; r < getCount(); r++)
            if (RuleIsInconsistent(r, args)) result++;
        return result;
    }

    /** Fraction (0..1) of defined rules that are consistent; 1 without defined rules. */
    public double Consistency() {
        int def = getDefCount();
        return def == 0 ? 1.0 : (double) (def - CountInconsistentRules()) / def;
    }

    /**
     * True when exchanging the values of arguments aArg1 and aArg2 never changes a defined result:
     * both arguments have the same number of values and every pair of mirrored defined rules has
     * equal values.
     */
    public boolean ArgIsSymmetricWith(int aArg1, int aArg2) {
        if (aArg1 == aArg2) return true;
        if (getArgSize(aArg1) != getArgSize(aArg2)) return false;
        for (int r = 0; r < getCount(); r++) {
            int[] args = getArgValues(r);
            int t = args[aArg1];
            args[aArg1] = args[aArg2];
            args[aArg2] = t;
            int m = IndexOfRule(args);
            if (m <= r) continue;
            if (getRuleDefined(r) && getRuleDefined(m)
                    && !DexiValue.MetaClass.Instance.ValuesAreEqual(getRuleValue(r), getRuleValue(m)))
                return false;
        }
        return true;
    }

    /**
     * Least-squares linear model of the counted rules: coefficients per argument followed by the
     * constant term, or null when the normal equations are singular or no rule counts.
     */
    public double[] LinearCoefficients(boolean aAll) {
        int n = getArgCount();
        int cnt = 0;
        for (int r = 0; r < getCount(); r++)
            if (RuleCounts(r, aAll)) cnt++;
        if (cnt == 0) return null;
        ActualWeightsSolver solver = new ActualWeightsSolver();
        solver.owner = this;
        solver.all = aAll;
        double[][] a = new double[n + 1][];
        for (int i = 0; i <= n; i++) a[i] = Utils.NewFltArray(n + 1, 0);
        double[] b = Utils.NewFltArray(n + 1, 0);
        double[] x = Utils.NewFltArray(n + 1, 0);
        VarParameter<double[][]> va = new VarParameter<double[][]>(a);
        VarParameter<double[]> vb = new VarParameter<double[]>(b);
        VarParameter<double[]> vx = new VarParameter<double[]>(x);
        solver.formMatrix(va);
        solver.formVector(vb);
        if (!solver.cholesky(va, vx, vb)) return null;
        return vx.Value;
    }

    /** Value of the linear model coef (arguments then constant) at the given arguments. */
    public static double LinearValue(double[] aCoef, int[] aArgs) {
        double result = aCoef[aCoef.length - 1];
        for (int i = 0; i < aArgs.length; i++) result += aCoef[i] * aArgs[i];
        return result;
    }

    /**
     * How well a linear model fits the counted rules, 0..1. With aRounded, the share of counted
     * rules whose rounded linear value is a member of the rule's value; otherwise the coefficient
     * of determination R2 of the least-squares fit (1 when the outputs do not vary).
     */
    public double Linearity(boolean aAll, boolean aRounded) {
        double[] coef = LinearCoefficients(aAll);
        int cnt = 0;
        double mean = 0.0;
        for (int r = 0; r < getCount(); r++)
            if (RuleCounts(r, aAll)) {
                cnt++;
                mean += getRuleValue(r).getAsFloat();
            }
        if (cnt == 0) return 0.0;
        if (coef == null) return 0.0;
        mean /= cnt;
        int hits = 0;
        double ssTot = 0.0, ssRes = 0.0;
        for (int r = 0; r < getCount(); r++) {
            if (!RuleCounts(r, aAll)) continue;
            DexiValue v = getRuleValue(r);
            double lin = LinearValue(coef, getArgValues(r));
            if (v.Member((int) Math.round(lin))) hits++;
            double y = v.getAsFloat();
            ssTot += (y - mean) * (y - mean);
            ssRes += (y - lin) * (y - lin);
        }
        if (aRounded) return (double) hits / cnt;
        if (Utils.FloatZero(ssTot)) return 1.0;
        return Math.max(0.0, 1.0 - ssRes / ssTot);
    }

    // ---- Weights ----

    double[] fActualWeights;
    double[] fNormActualWeights;

    /**
     * Fits a linear model to the counted rules (ActualWeightsSolver) and derives weights from its
     * coefficients, both normalized to sum 100: actual weights from the absolute coefficients,
     * normalized weights from the coefficients times the argument scale ranges divided by the
     * output scale range. Both are null when the fit is impossible.
     */
    public void CalcActualWeights(boolean aAll) {
        fActualWeights = null;
        fNormActualWeights = null;
        int n = getArgCount();
        if (n == 0) return;
        double[] coef = LinearCoefficients(aAll);
        if (coef == null) return;
        double[] act = new double[n];
        double[] norm = new double[n];
        int outRange = Math.max(getOutValCount() - 1, 1);
        for (int i = 0; i < n; i++) {
            act[i] = Math.abs(coef[i]);
            norm[i] = Math.abs(coef[i]) * Math.max(getArgSize(i) - 1, 0) / outRange;
        }
        fActualWeights = Values.NormSum(act, 100.0);
        fNormActualWeights = Values.NormSum(norm, 100.0);
    }

    public double[] getActualWeights() {
        return fActualWeights;
    }

    public double[] getNormActualWeights() {
        return fNormActualWeights;
    }

    /** Weights need at least one argument and more counted rules than arguments. */
    public boolean CanUseWeights() {
        return getArgCount() > 0 && getDefCount() > getArgCount();
    }

    /**
     * A multilinear model needs every rule defined and at least two values for each argument, so
     * that each argument grid has a cell.
     */
    public boolean CanUseMultilinear() {
        if (getArgCount() == 0) return false;
        for (int i = 0; i < getArgCount(); i++)
            if (getArgSize(i) < 2) return false;
        for (int r = 0; r < getCount(); r++)
            if (!getRuleDefined(r)) return false;
        return true;
    }

    // ---- Statistics over classes ----

    /**
     * Contingency table [argument value][output class] of the counted rules; a rule whose value
     * holds several classes spreads its weight 1 evenly over them.
     */
    public double[][] ClassCounts(int aArg, boolean aAll) {
        int classes = getOutValCount();
        double[][] result = new double[getArgSize(aArg)][];
        for (int v = 0; v < result.length; v++) result[v] = Utils.NewFltArray(classes, 0);
        for (int r = 0; r < getCount(); r++) {
            if (!RuleCounts(r, aAll)) continue;
            double[] dist = ClassDistribution(getRuleValue(r), classes);
            double[] row = result[getArgVal(aArg, r)];
            for (int c = 0; c < classes; c++) row[c] += dist[c];
        }
        return result;
    }

    /** Distribution of one rule value over the output classes, summing to 1 (or 0 if none). */
    static double[] ClassDistribution(DexiValue aValue, int aClasses) {
        double[] result = Utils.NewFltArray(aClasses, 0);
        if (aValue == null || !aValue.getIsDefined()) return result;
        if (aValue.getIsDistribution()) {
            Distribution d = aValue.getAsDistribution();
            double sum = 0.0;
            for (int c = 0; c < aClasses; c++) {
                result[c] = Math.max(0.0, Values.GetDistribution(d, c));
                sum += result[c];
            }
            if (sum > 0) for (int c = 0; c < aClasses; c++) result[c] /= sum;
            return result;
        }
        int cnt = 0;
        for (int c = 0; c < aClasses; c++)
            if (aValue.Member(c)) {
                result[c] = 1.0;
                cnt++;
            }
        if (cnt > 0) for (int c = 0; c < aClasses; c++) result[c] /= cnt;
        return result;
    }

    /** Sums columns of a contingency table: the class distribution of all counted rules. */
    static double[] ColumnSums(double[][] aTable, int aClasses) {
        double[] result = Utils.NewFltArray(aClasses, 0);
        for (double[] row : aTable)
            for (int c = 0; c < aClasses; c++) result[c] += row[c];
        return result;
    }

    /** Impurity of the output minus the expected impurity after splitting on argument aArg. */
    double ImpurityGain(int aArg, boolean aAll, ImpurityFunction aImpurity) {
        int classes = getOutValCount();
        double[][] tab = ClassCounts(aArg, aAll);
        double[] total = ColumnSums(tab, classes);
        double n = Values.Sum(total);
        if (n <= 0.0) return 0.0;
        double result = aImpurity.Invoke(total);
        for (double[] row : tab) {
            double nv = Values.Sum(row);
            if (nv > 0.0) result -= nv / n * aImpurity.Invoke(row);
        }
        return result;
    }

    /** Information gain of each argument: entropy of the output minus its expected entropy after the split. */
    public double[] InformationGain(boolean aAll) {
        double[] result = new double[getArgCount()];
        ImpurityFunction entropy = DexiTabularFunction::Entropy;
        for (int i = 0; i < result.length; i++) result[i] = ImpurityGain(i, aAll, entropy);
        return result;
    }

    /** Information gain of each argument divided by the entropy of that argument's values (0 when that is 0). */
    public double[] GainRatio(boolean aAll) {
        double[] gain = InformationGain(aAll);
        double[] result = new double[gain.length];
        for (int i = 0; i < result.length; i++) {
            double[][] tab = ClassCounts(i, aAll);
            double[] split = new double[tab.length];
            for (int v = 0; v < tab.length; v++) split[v] = Values.Sum(tab[v]);
            double si = Entropy(split);
            result[i] = Utils.FloatZero(si) ? 0.0 : gain[i] / si;
        }
        return result;
    }

    /** Gini gain of each argument: Gini impurity of the output minus its expected value after the split. */
    public double[] GiniGain(boolean aAll) {
        double[] result = new double[getArgCount()];
        ImpurityFunction gini = new GiniGainImpurity();
        for (int i = 0; i < result.length; i++) result[i] = ImpurityGain(i, aAll, gini);
        return result;
    }

    /** Chi-square statistic of the contingency table argument values x output classes, per argument. */
    public double[] ChiSquare(boolean aAll) {
        int classes = getOutValCount();
        double[] result = new double[getArgCount()];
        for (int i = 0; i < result.length; i++) {
            double[][] tab = ClassCounts(i, aAll);
            double[] colSums = ColumnSums(tab, classes);
            double n = Values.Sum(colSums);
            if (n <= 0.0) continue;
            double chi = 0.0;
            for (double[] row : tab) {
                double rowSum = Values.Sum(row);
                for (int c = 0; c < classes; c++) {
                    double e = rowSum * colSums[c] / n;
                    if (e > 0.0) chi += (row[c] - e) * (row[c] - e) / e;
                }
            }
            result[i] = chi;
        }
        return result;
    }

    /**
     * Marginal values: for each argument and each of its values, the mean output (as a number)
     * of the defined rules having that value; NaN where there are none. With aNormalize the means
     * are mapped to 0..1 over the output scale range.
     */
    public double[][] Marginals(boolean aNormalize) {
        int outRange = Math.max(getOutValCount() - 1, 1);
        double[][] result = new double[getArgCount()][];
        for (int i = 0; i < result.length; i++) {
            double[] sum = Utils.NewFltArray(getArgSize(i), 0);
            int[] cnt = Utils.NewIntArray(getArgSize(i), 0);
            for (int r = 0; r < getCount(); r++)
                if (getRuleDefined(r)) {
                    int v = getArgVal(i, r);
                    sum[v] += getRuleValue(r).getAsFloat();
                    cnt[v]++;
                }
            for (int v = 0; v < sum.length; v++) {
                sum[v] = cnt[v] == 0 ? Double.NaN : sum[v] / cnt[v];
                if (aNormalize && cnt[v] > 0) sum[v] /= outRange;
            }
            result[i] = sum;
        }
        return result;
    }

    // ---- Status and presentation ----

    /** Lines describing what is incomplete or wrong with the function; empty when nothing is. */
    public ArrayList<String> FunctionStatusReport() {
        ArrayList<String> result = new ArrayList<String>();
        int undef = getCount() - getDefCount();
        if (undef > 0)
            result.add(String.format("Undefined rules: %d of %d", undef, getCount()));
        int inc = CountInconsistentRules();
        if (inc > 0)
            result.add(String.format("Inconsistent rules: %d", inc));
        return result;
    }

    /** Short description: entered rules of all rules and the defined percentage, e.g. "5/9 (100%)". */
    @Override
    public String getFunctString() {
        return String.format("%d/%d (%s%%)", getEntCount(), getCount(),
                Utils.FltToStr(100.0 * getDefined(), 2, false));
    }

    // ---- Boundary rules ----

    /**
     * Lower bound rules, one group per output class c from 1 up: the minimal (by argument
     * dominance) counted rules whose value is at least c. Any arguments dominating such a rule give
     * at least c if the function is monotone.
     */
    public int[][] LowerBoundRules(boolean aAll) {
        int n = getOutValCount();
        int[][] result = new int[Math.max(n - 1, 0)][];
        for (int c = 1; c < n; c++) result[c - 1] = BoundRules(c, true, aAll);
        return result;
    }

    /** Upper bound rules, one group per class c below the top: the maximal counted rules whose value is at most c. */
    public int[][] UpperBoundRules(boolean aAll) {
        int n = getOutValCount();
        int[][] result = new int[Math.max(n - 1, 0)][];
        for (int c = n - 2; c >= 0; c--) result[n - 2 - c] = BoundRules(c, false, aAll);
        return result;
    }

    int[] BoundRules(int aClass, boolean aLower, boolean aAll) {
        DexiIntSingle cls = new DexiIntSingle(aClass);
        ArrayList<Integer> set = new ArrayList<Integer>();
        for (int r = 0; r < getCount(); r++) {
            if (!RuleCounts(r, aAll)) continue;
            DexiValue v = getRuleValue(r);
            DexiValue end = aLower ? new DexiIntSingle(v.getLowInt()) : new DexiIntSingle(v.getHighInt());
            int cmp = CompareValues(end, cls);
            if (cmp == 1 || cmp == (aLower ? 3 : 2)) set.add(r);
        }
        int[][] args = AllArgValues();
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (int r : set) {
            boolean extreme = true;
            for (int s : set)
                if (s != r && (aLower ? ArgsDominate(args[r], args[s]) : ArgsDominate(args[s], args[r]))
                        && !(aLower ? ArgsDominate(args[s], args[r]) : ArgsDominate(args[r], args[s]))) {
                    extreme = false;
                    break;
                }
            if (extreme) result.add(r);
        }
        return Utils.ListToArray(result);
    }

    // ---- Complex rules ----

    /** Whether rule aRule may lie inside a complex rule of class aClass. */
    boolean RuleFitsClass(int aRule, int aClass, boolean aAll) {
        if (!aAll && !getRuleEntered(aRule)) return true; // not shown: does not matter
        return RuleIsClass(aRule, aClass);
    }

    boolean RuleIsClass(int aRule, int aClass) {
        DexiValue v = getRuleValue(aRule);
        return DexiValue.MetaClass.Instance.ValueIsDefined(v) && v.EqualTo(new DexiIntSingle(aClass));
    }

    boolean BoxFits(int[] aLow, int[] aHigh, int aClass, boolean aAll) {
        Vectors vs = new Vectors(aLow, aHigh);
        do {
            if (!RuleFitsClass(IndexOfRule(vs.getVector()), aClass, aAll)) return false;
        } while (vs.Next());
        return true;
    }

    /**
     * Complex rules of class aClass: boxes of argument intervals that together cover every counted
     * rule whose value is exactly aClass and contain no counted rule of another value. Each box
     * grows greedily from the first uncovered rule, argument by argument, upward then downward.
     */
    public ArrayList<DexiComplexRule> ComplexRules(int aClass, boolean aAll) {
        ArrayList<DexiComplexRule> result = new ArrayList<DexiComplexRule>();
        int n = getArgCount();
        boolean[] covered = new boolean[getCount()];
        for (int r = 0; r < getCount(); r++) {
            if (covered[r] || !(aAll || getRuleEntered(r)) || !RuleIsClass(r, aClass)) continue;
            int[] low = getArgValues(r);
            int[] high = getArgValues(r);
            for (int i = 0; i < n; i++) {
                while (high[i] < getArgSize(i) - 1) {
                    int[] h = Utils.CopyIntArray(high, 0, -1);
                    h[i]++;
                    int[] l = Utils.CopyIntArray(low, 0, -1);
                    l[i] = h[i];
                    if (!BoxFits(l, h, aClass, aAll)) break;
                    high = h;
                }
                while (low[i] > 0) {
                    int[] l = Utils.CopyIntArray(low, 0, -1);
                    l[i]--;
                    int[] h = Utils.CopyIntArray(high, 0, -1);
                    h[i] = l[i];
                    if (!BoxFits(l, h, aClass, aAll)) break;
                    low = l;
                }
            }
            Vectors vs = new Vectors(low, high);
            do {
                covered[IndexOfRule(vs.getVector())] = true;
            } while (vs.Next());
            result.add(new DexiComplexRule(low, high));
        }
        return result;
    }

    // ---- Linear algebra helpers of CalcActualWeights ----

    /**
     * Forward substitution: solves transpose(U) * y = b, where U (in aL) is the upper-triangular
     * Cholesky factor built by ActualWeightsSolver.cholesky.
     */
    public static void ForwardSubstitute(VarParameter<double[][]> aL, VarParameter<double[]> aY, VarParameter<double[]> aB) {
        double[][] l = aL.Value;
        double[] y = aY.Value;
        double[] b = aB.Value;
        int n = Math.min(y.length, b.length);
        for (int i = 0; i < n; i++) {
            double s = b[i];
            for (int k = 0; k < i; k++) s -= l[k][i] * y[k];
            y[i] = s / l[i][i];
        }
    }

    /**
     * Back substitution: solves U * x = y, U (in aL) being the upper-triangular Cholesky factor.
     */
    public static void BackSubstitute(VarParameter<double[][]> aL, VarParameter<double[]> aX, VarParameter<double[]> aY) {
        double[][] l = aL.Value;
        double[] x = aX.Value;
        double[] y = aY.Value;
        int n = Math.min(x.length, y.length);
        for (int i = n - 1; i >= 0; i--) {
            double s = y[i];
            for (int k = i + 1; k < n; k++) s -= l[i][k] * x[k];
            x[i] = s / l[i][i];
        }
    }

    /**
     * Gini impurity of a class distribution: 1 - sum of squared probabilities. Counts are
     * normalized to probabilities first; an empty distribution has impurity 0.
     */
    public static double Gini(double[] p) {
        double sum = Values.Sum(p);
        if (sum <= 0.0) return 0.0;
        double sq = 0.0;
        for (double v : p) sq += (v / sum) * (v / sum);
        return 1.0 - sq;
    }

    /**
     * Entropy (in bits) of a class distribution given as probabilities or counts.
     */
    public static double Entropy(double[] p) {
        double sum = Values.Sum(p);
        if (sum <= 0.0) return 0.0;
        double e = 0.0;
        for (double v : p)
            if (v > 0.0) {
                double q = v / sum;
                e -= q * Math.log(q) / Math.log(2.0);
            }
        return e;
    }

    public static class MetaClass extends DexiObject.MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiTabularFunction.class;
        }

        /**
         * A table needs an aggregate attribute whose inputs all have discrete scales.
         */
        public boolean CanCreateOn(DexiAttribute aAttribute) {
            if (aAttribute == null || !aAttribute.getIsAggregate()) return false;
            for (int i = 0; i < aAttribute.getInpCount(); i++)
                if (!DexiScale.ScaleIsDiscrete(aAttribute.getInputs(i).getScale())) return false;
            return true;
        }
    }
}
