/*
 * Numeric (qualitative-quantitative, QQ) views of a tabular function, for the extra columns of the
 * elementary-rules table. getLinear tells whether the linear least-squares model of the defined
 * rules exists (its value is getQQModel().Regression(args)). getQQ1 and getQQ2 tell whether the
 * QQ models exist: each maps a rule to numbers class + offset, one per class of the rule's value,
 * the offset in [-0.5, +0.5] placing the rule within its class by the model's regression value,
 * scaled over the range that value takes on the rules of that class. QQ1 (getQQModel) regresses
 * linearly on the arguments; QQ2 (getQQ2Model) is of second order (adds squares and pairwise
 * products of the arguments).
 */
package JalriTix;

import TorvaRa.Utils;

public class TabNumericInfo {
    QQModel fQQModel;
    QQModel fQQ2Model;

    public TabNumericInfo(DexiTabularFunction aFunct) {
        if (aFunct != null && aFunct.getArgCount() > 0 && aFunct.getOutValCount() > 0) {
            fQQModel = QQModel.Fit(aFunct, 1);
            fQQ2Model = QQModel.Fit(aFunct, 2);
        }
    }

    public boolean getLinear() {
        return fQQModel != null;
    }

    public boolean getQQ1() {
        return fQQModel != null;
    }

    public boolean getQQ2() {
        return fQQ2Model != null;
    }

    public QQModel getQQModel() {
        return fQQModel;
    }

    public QQModel getQQ2Model() {
        return fQQ2Model;
    }

    static double[][] Copy(double[][] a) {
        double[][] result = new double[a.length][];
        for (int i = 0; i < a.length; i++) result[i] = a[i].clone();
        return result;
    }

    /** Gaussian elimination with partial pivoting of the augmented matrix a; null if singular. */
    static double[] Solve(double[][] a) {
        int m = a.length;
        for (int c = 0; c < m; c++) {
            int piv = c;
            for (int r = c + 1; r < m; r++)
                if (Math.abs(a[r][c]) > Math.abs(a[piv][c])) piv = r;
            if (Utils.FloatZero(a[piv][c])) return null;
            double[] t = a[c];
            a[c] = a[piv];
            a[piv] = t;
            for (int r = 0; r < m; r++) {
                if (r == c) continue;
                double f = a[r][c] / a[c][c];
                if (f == 0.0) continue;
                for (int k = c; k <= m; k++) a[r][k] -= f * a[c][k];
            }
        }
        double[] x = new double[m];
        for (int i = 0; i < m; i++) x[i] = a[i][m] / a[i][i];
        return x;
    }

    /**
     * A QQ model: a least-squares regression of the defined rule values (order 1: linear, order 2:
     * quadratic), plus the range of the regression values over the rules of each output class.
     */
    public static class QQModel {
        DexiTabularFunction fFunct;
        int fOrder;
        double[] fCoef;
        double[] fClassLow;
        double[] fClassHigh;

        QQModel(DexiTabularFunction aFunct, int aOrder, double[] aCoef) {
            fFunct = aFunct;
            fOrder = aOrder;
            fCoef = aCoef;
            int classes = aFunct.getOutValCount();
            fClassLow = Utils.NewFltArray(classes, Double.POSITIVE_INFINITY);
            fClassHigh = Utils.NewFltArray(classes, Double.NEGATIVE_INFINITY);
            for (int r = 0; r < aFunct.getCount(); r++) {
                if (!aFunct.getRuleDefined(r)) continue;
                DexiValue v = aFunct.getRuleValue(r);
                double y = Regression(aFunct.getArgValues(r));
                for (int c = 0; c < classes; c++)
                    if (v.Member(c)) {
                        fClassLow[c] = Math.min(fClassLow[c], y);
                        fClassHigh[c] = Math.max(fClassHigh[c], y);
                    }
            }
        }

        /** Fits a model of the given order to the defined rules; null when that is impossible. */
        static QQModel Fit(DexiTabularFunction aFunct, int aOrder) {
            int m = Features(new int[aFunct.getArgCount()], aOrder).length;
            double[][] a = new double[m][m + 1];
            int cnt = 0;
            for (int r = 0; r < aFunct.getCount(); r++) {
                if (!aFunct.getRuleDefined(r)) continue;
                cnt++;
                double[] x = Features(aFunct.getArgValues(r), aOrder);
                double y = aFunct.getRuleValue(r).getAsFloat();
                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < m; j++) a[i][j] += x[i] * x[j];
                    a[i][m] += x[i] * y;
                }
            }
            if (cnt == 0) return null;
            double[] coef = Solve(Copy(a));
            if (coef == null) {
                // Rank-deficient terms (e.g. args[i]^2 == args[i] for two-valued arguments, or a
                // one-valued argument): a tiny ridge term picks a least-squares solution anyway.
                double maxDiag = 0.0;
                for (int i = 0; i < m; i++) maxDiag = Math.max(maxDiag, a[i][i]);
                for (int i = 0; i < m; i++) a[i][i] += 1e-7 * (1.0 + maxDiag);
                coef = Solve(a);
            }
            return coef == null ? null : new QQModel(aFunct, aOrder, coef);
        }

        /** Regression terms: the arguments, for order 2 also all products args[i]*args[j] (i <= j), and 1. */
        static double[] Features(int[] aArgs, int aOrder) {
            int n = aArgs.length;
            int m = n + 1 + (aOrder >= 2 ? n * (n + 1) / 2 : 0);
            double[] x = new double[m];
            int k = 0;
            for (int i = 0; i < n; i++) x[k++] = aArgs[i];
            if (aOrder >= 2)
                for (int i = 0; i < n; i++)
                    for (int j = i; j < n; j++) x[k++] = (double) aArgs[i] * aArgs[j];
            x[k] = 1.0;
            return x;
        }

        /** Value of the regression model at aArgs. */
        public double Regression(int[] aArgs) {
            double[] x = Features(aArgs, fOrder);
            double result = 0.0;
            for (int i = 0; i < x.length; i++) result += fCoef[i] * x[i];
            return result;
        }

        /**
         * QQ values of the rule at aArgs: for each class c of its value, c + offset, where the offset
         * maps the regression value from the class's range onto [-0.5, +0.5] (0 when the range is
         * one point). Empty for an undefined rule.
         */
        public double[] Evaluate(int[] aArgs) {
            int rule = fFunct.IndexOfRule(aArgs);
            if (rule < 0 || !fFunct.getRuleDefined(rule)) return new double[0];
            DexiValue v = fFunct.getRuleValue(rule);
            int classes = fFunct.getOutValCount();
            int cnt = 0;
            for (int c = 0; c < classes; c++) if (v.Member(c)) cnt++;
            double[] result = new double[cnt];
            double y = Regression(aArgs);
            int k = 0;
            for (int c = 0; c < classes; c++) {
                if (!v.Member(c)) continue;
                double low = fClassLow[c], high = fClassHigh[c];
                if (low > high) result[k] = Double.NaN;
                else if (Utils.FloatEq(low, high, 1e-6)) result[k] = c;
                else result[k] = c - 0.5 + (y - low) / (high - low);
                k++;
            }
            return result;
        }
    }
}
