/*
 * Checks the quadratic program solver DualQP.DualOpt, which minimises 0.5 x'Gx + g0'x under
 * equality and inequality constraints, on small two-variable problems with known optima and on
 * malformed input. Each constraint is one column of CE or CI, so a 2-by-1 matrix is one constraint
 * on two variables. DualQP.QPMatrix(2, 0) is passed wherever a problem has no constraints of that
 * kind. The solve helper hides the solver's by-reference outputs and returns only the minimiser
 * and the objective.
 */
package TorvaRa;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import RemObjects.Elements.System.VarParameter;

class DualQPTest {
    // minimise 0.5 x'Gx + g0'x subject to CE'x + ce0 = 0 and CI'x + ci0 >= 0
    static double[] solve(double[][] g, double[][] ci, double[][] ce, double[] g0, double[] ci0, double[] ce0, double[] fOut) {
        // DualOpt writes its results into these VarParameter holders; only f and x are read back,
        // while u, a and q are filled but ignored here.
        VarParameter<Double> f = new VarParameter<>(0.0);
        VarParameter<double[]> x = new VarParameter<>(null);
        VarParameter<double[]> u = new VarParameter<>(null);
        VarParameter<int[]> a = new VarParameter<>(null);
        VarParameter<Integer> q = new VarParameter<>(0);
        DualQP.DualOpt(g, ci, ce, g0, ci0, ce0, f, x, u, a, q);
        // The one-element fOut array is how the objective value leaves the helper alongside the
        // returned x.
        fOut[0] = f.Value;
        return x.Value;
    }

    @Test
    void inequalityConstrainedOptimum() {
        // (x1 - 1)^2 + (x2 - 2.5)^2 with x1 + x2 <= 2: optimum (0.25, 1.75), f = -6.125
        double[] f = new double[1];
        // G = 2I and g0 = (-2, -5) give x1² + x2² - 2x1 - 5x2, which is the stated squares less
        // 7.25. The CI column (-1, -1) with ci0 = 2 means 2 - x1 - x2 >= 0. At (0.25, 1.75) this
        // gives 0.0625 + 3.0625 - 0.5 - 8.75 = -6.125.
        double[] x = solve(new double[][] {{2, 0}, {0, 2}}, new double[][] {{-1}, {-1}}, DualQP.QPMatrix(2, 0),
                new double[] {-2, -5}, new double[] {2}, new double[0], f);
        assertEquals(0.25, x[0], 1e-9);
        assertEquals(1.75, x[1], 1e-9);
        assertEquals(-6.125, f[0], 1e-9);
    }

    @Test
    void inactiveInequalityAndEquality() {
        double[] f = new double[1];
        // x1 + x2 <= 10 is not binding: the unconstrained minimum (1, 2.5)
        double[] x = solve(new double[][] {{2, 0}, {0, 2}}, new double[][] {{-1}, {-1}}, DualQP.QPMatrix(2, 0),
                new double[] {-2, -5}, new double[] {10}, new double[0], f);
        // The unconstrained minimum has 1 + 2.5 = 3.5 <= 10, so the constraint stays inactive and
        // the solution is unchanged.
        assertEquals(1.0, x[0], 1e-9);
        assertEquals(2.5, x[1], 1e-9);
        // x1 = x2: optimum 1.75 for both
        x = solve(new double[][] {{2, 0}, {0, 2}}, DualQP.QPMatrix(2, 0), new double[][] {{1}, {-1}},
                new double[] {-2, -5}, new double[0], new double[] {0}, f);
        assertEquals(1.75, x[0], 1e-9);
        assertEquals(1.75, x[1], 1e-9);
    }

    @Test
    void badInputRaisesEQPError() {
        double[] f = new double[1];
        // Hessian not positive definite
        assertThrows(EQPError.class, () -> solve(new double[][] {{1, 0}, {0, -1}}, DualQP.QPMatrix(2, 0),
                DualQP.QPMatrix(2, 0), new double[] {1, 1}, new double[0], new double[0], f));
        // CI has the wrong dimension
        assertThrows(EQPError.class, () -> solve(new double[][] {{2, 0}, {0, 2}}, new double[][] {{1}},
                DualQP.QPMatrix(2, 0), new double[] {1, 1}, new double[] {0}, new double[0], f));
        // empty problem
        assertThrows(EQPError.class, () -> solve(new double[0][0], null, null, new double[0], null, null, f));
    }
}
