/*
 * Fits a linear model to the rules of a tabular function by least squares. formMatrix and
 * formVector build the normal equations from the owner's argument values and rule values, and
 * cholesky solves them. The extra last row, column and vector entry carry a constant term that
 * acts as a column of ones. The owner and the all flag must be set first, because they decide
 * which rules are counted. cholesky reads only the upper triangle, which is the only part
 * formMatrix fills.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.System.VarParameter;

final class ActualWeightsSolver
{
    public DexiTabularFunction owner;
    public boolean all;

    // Solves a * x = b by Cholesky decomposition; returns false when the matrix is singular.
    boolean cholesky(VarParameter<double[][]> a, VarParameter<double[]> x, VarParameter<double[]> b)
    {
        // n is the last index, taken from the shorter of x and b. For example, three arguments
        // plus the constant term give vectors of length 4 and n = 3, so a must be at least 4 by 4.
        int n = Math.min((x.Value != null ? x.Value.length : 0) - 1, (b.Value != null ? b.Value.length : 0) - 1);
        double[][] l = new double[n + 1][];
        for (int i  = 0; i <= l.length - 1; i++)
        {
            l[i] = Utils.NewFltArray(n + 1, 0);
        }
        double[] y = Utils.NewFltArray(n + 1, 0);
        // Builds an upper-triangular factor U in l, with a equal to the transpose of U times U.
        // l[i][k] for i < k is column k above the diagonal, so each row only uses rows already
        // finished.
        for (int k = 0; k <= n; k++)
        {
            double s;
            s = 0;
            for (int i = 0; i <= k - 1; i++)
            {
                s += l[i][k] * l[i][k];
            }
            l[k][k] = a.Value[k][k] - s;
            // A pivot equal to zero within FloatEq's tolerance stops the solve before the square
            // root and the division by l[k][k].
            if (Utils.FloatEq(l[k][k], 0))
            {
                return false;
            }
            l[k][k] = Math.sqrt(l[k][k]);
            for (int j = k + 1; j <= n; j++)
            {
                s = 0;
                for (int i = 0; i <= k - 1; i++)
                {
                    s += l[i][k] * l[i][j];
                }
                l[k][j] = (a.Value[k][j] - s) / l[k][k];
            }
        }
        // The arrays are wrapped so the helpers can replace them, and each result is copied back.
        // The first call takes b and fills y, and the second takes that y and fills x, so their
        // order cannot be swapped.
        VarParameter<double[][]> lForward = new VarParameter<double[][]>(l);
        VarParameter<double[]> yForward = new VarParameter<double[]>(y);
        VarParameter<double[]> bForward = new VarParameter<double[]>(b.Value);
        DexiTabularFunction.ForwardSubstitute(lForward, yForward, bForward);
        l = lForward.Value;
        y = yForward.Value;
        b.Value = bForward.Value;
        VarParameter<double[][]> lBack = new VarParameter<double[][]>(l);
        VarParameter<double[]> xBack = new VarParameter<double[]>(x.Value);
        VarParameter<double[]> yBack = new VarParameter<double[]>(y);
        DexiTabularFunction.BackSubstitute(lBack, xBack, yBack);
        l = lBack.Value;
        x.Value = xBack.Value;
        y = yBack.Value;
        return true;
    }

    // Builds the upper triangle of the normal-equations matrix over the rules taken into account.
    void formMatrix(VarParameter<double[][]> r)
    {
        // Entry [i][j] for j >= i sums argVal(i,k) * argVal(j,k) over the counted rules. The lower
        // triangle is left untouched.
        for (int i = 0; i <= this.owner.getArgCount() - 1; i++)
        {
            for (int j = i; j <= this.owner.getArgCount() - 1; j++)
            {
                double s = 0;
                for (int k = 0; k <= this.owner.getCount() - 1; k++)
                {
                    // A rule counts when it is defined and either all is set or the rule was
                    // entered.
                    if (this.owner.getRuleDefined(k) && (this.all || this.owner.getRuleEntered(k)))
                    {
                        s += this.owner.getArgVal(i, k) * this.owner.getArgVal(j, k);
                    }
                }
                r.Value[i][j] = s;
            }
        }
        // The last column pairs each argument with the constant term, so it is a plain sum of that
        // argument's values over the counted rules.
        for (int i = 0; i <= this.owner.getArgCount() - 1; i++)
        {
            double s = 0;
            for (int k = 0; k <= this.owner.getCount() - 1; k++)
            {
                if (this.owner.getRuleDefined(k) && (this.all || this.owner.getRuleEntered(k)))
                {
                    s += this.owner.getArgVal(i, k);
                }
            }
            r.Value[i][this.owner.getArgCount()] = s;
        }
        r.Value[this.owner.getArgCount()][this.owner.getArgCount()] = this.all ? this.owner.getDefCount() : this.owner.getEntCount();
    }

    // Builds the right-hand side vector of the normal equations.
    void formVector(VarParameter<double[]> v)
    {
        // Fills every entry but the last, so v must have argCount + 1 entries. Entry i sums
        // ruleValue * argVal(i,k) over the same rules formMatrix counts.
        for (int i = 0; i <= (v.Value != null ? v.Value.length : 0) - 1 - 1; i++)
        {
            double s = 0;
            for (int k = 0; k <= this.owner.getCount() - 1; k++)
            {
                if ((this.all || this.owner.getRuleEntered(k)) && this.owner.getRuleDefined(k))
                {
                    s += this.owner.getRuleValue(k).getAsFloat() * this.owner.getArgVal(i, k);
                }
            }
            v.Value[i] = s;
        }
        // The final entry pairs with the constant term. For example, two counted rules with values
        // 1 and 3 give 4.
        double s = 0;
        for (int k = 0; k <= this.owner.getCount() - 1; k++)
        {
            if ((this.all || this.owner.getRuleEntered(k)) && this.owner.getRuleDefined(k))
            {
                s += this.owner.getRuleValue(k).getAsFloat();
            }
        }
        v.Value[(v.Value != null ? v.Value.length : 0) - 1] = s;
    }

}
