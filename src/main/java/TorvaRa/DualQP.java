/*
 * Solves a convex quadratic program by a dual active-set method, minimizing 0.5·xᵀGx + g0ᵀx
 * subject to CEᵀx + ce0 = 0 and CIᵀx + ci0 ≥ 0, with one constraint per column. DualOpt drives a
 * DualOptState through init, the unconstrained minimum, then the equalities. It then loops: add
 * the most violated inequality and drop any active constraint that blocks the step. The static
 * helpers supply Cholesky factoring and solving, a triangular solve, a dot product and an
 * overflow-safe hypotenuse. Errors are EQPError values raised unchecked through sneakyThrow.
 */
package TorvaRa;

import RemObjects.Elements.System.OutParameter;
import RemObjects.Elements.System.ValueTypeParameter;
import RemObjects.Elements.System.VarParameter;

public class DualQP {

	public static final String SQPZero = "Null Hessian matrix";
	public static final String SQPDegen = "Problem is degenerate";
	/**
	 * Format arguments: {0} is the quoted name, {1} and {2} the actual row count and shortest row
	 * length, {3} and {4} the expected sizes.
	 */
	public static final String SQPMatrixDim = "Invalid dimension of matrix \"{0}\": [{1}, {2}] (expected [{3}, {4}])";
	public static final String SQPMatrixPos = "The Hessian matrix is not positive definite";

	/**
	 * Stands for an unbounded step length.
	 */
	public static final double bigbd = 1E20;

	/**
	 * Counts columns as the shortest row length, so a ragged matrix is judged by its narrowest
	 * row; a null or empty matrix gives 0.
	 */
	static int MatrixDim2(final double[][] AMatrix) {
		int result;
		int i;

		result = AMatrix == null ? 0 : AMatrix.length;
		if (result != 0)
			result = AMatrix[0] == null ? 0 : AMatrix[0].length;
		for (i = 1; i <= (AMatrix == null ? 0 : AMatrix.length) - 1; i++)
			result = Math.min(result, AMatrix[i] == null ? 0 : AMatrix[i].length);
		return result;
	}

	/**
	 * A null matrix counts as 0 rows, so a matrix with zero columns must still be passed with
	 * ARows empty rows.
	 */
	static void ValidateMatrix(final double[][] AMatrix, final int ARows, final int ACols, String AMatrixName) {
		if (!RemObjects.Elements.RTL.String.op_Equality(AMatrixName, "")) {
			AMatrixName = RemObjects.Elements.RTL.String.op_Addition(" \"", AMatrixName) + "\"";
		}
		if (((AMatrix == null ? 0 : AMatrix.length) != ARows) || (MatrixDim2(AMatrix) != ACols)) {
			throw sneakyThrow(new EQPError(RemObjects.Elements.RTL.String.Format(SQPMatrixDim, new Object[] { AMatrixName,
					(AMatrix == null ? 0 : AMatrix.length), MatrixDim2(AMatrix), ARows, ACols })));
		}
	}

	/**
	 * Solves Uᵀx = SubDiagonal by forward substitution, U being the upper triangle of ColTriangle
	 * as Chol leaves it, and returns the squared norm of x in c.
	 */
	static void LeftEl(final double[][] ColTriangle, final double[] SubDiagonal, final double[] x,
			@OutParameter @ValueTypeParameter VarParameter<Double> c_outParam) {
		int j;
		int i;

		c_outParam.Value = 0.0;
		for (i = 0; i <= (ColTriangle == null ? 0 : ColTriangle.length) - 1; i++) {
			x[i] = SubDiagonal[i];
			for (j = 0; j <= i - 1; j++) {
				x[i] -= ColTriangle[j][i] * x[j];
			}
			x[i] = x[i] / ColTriangle[i][i];
			c_outParam.Value = c_outParam.Value + x[i] * x[i];
		}
	}

	public static QPDebug getQPDebug() {
		return qpDebug;
	}

	public static void setQPDebug(final QPDebug value) {
		qpDebug = value;
	}

	private static QPDebug qpDebug = null;

	public static double[][] QPMatrix(final int ARows, final int ACols) {
		double[][] result;
		int i;

		result = null;
		result = new double[ARows][];
		for (i = 0; i <= (result == null ? 0 : result.length) - 1; i++) {
			result[i] = Utils.NewFltArray(ACols, 0.0);
		}
		return result;
	}

	public static void ZeroMatrix(final double[][] AMatrix) {
		int j;
		int i;

		for (i = 0; i <= (AMatrix == null ? 0 : AMatrix.length) - 1; i++) {
			for (j = 0; j <= (AMatrix[i] == null ? 0 : AMatrix[i].length) - 1; j++) {
				AMatrix[i][j] = 0;
			}
		}
	}

	/**
	 * Runs over the shorter vector; a null vector counts as empty and yields 0.
	 */
	public static double SProd(final double[] x, final double[] y) {
		double result;
		int i;

		result = 0.0;
		for (i = 0; i <= Math.min((x == null ? 0 : x.length) - 1, (y == null ? 0 : y.length) - 1); i++) {
			result += x[i] * y[i];
		}
		return result;
	}

	/**
	 * Computes sqrt(x² + y²) by scaling with the larger magnitude, so nothing is squared out of
	 * range; x = 3, y = 4 gives W = 0.75 and 4·√1.5625 = 5.
	 */
	public static double SSqr(final double x, final double y) {
		final double AbsX = Math.abs(x);
		final double AbsY = Math.abs(y);
		if (AbsX <= AbsY) {
			// Equal magnitudes, including (0, 0), land here and skip the 0/0 division.
			if (AbsY <= AbsX) {
				return AbsX * Math.sqrt(2);
			} else {
				final double W = AbsX / AbsY;
				return AbsY * Math.sqrt(1 + W * W);
			}
		} else {
			final double W = AbsY / AbsX;
			return AbsX * Math.sqrt(1 + W * W);
		}
	}

	/**
	 * Factors A = UᵀU in place, reading only the diagonal and lower triangle and writing U over
	 * the diagonal and upper triangle; [[4,2],[2,3]] gives U = [[2,1],[·,√2]]. A non-positive
	 * pivot throws SQPMatrixPos.
	 */
	public static void Chol(final double[][] A) {
		int j;
		int i;
		int k;

		for (j = 0; j <= (A == null ? 0 : A.length) - 1; j++) {
			double AJJ = A[j][j];
			for (k = 0; k <= j - 1; k++) {
				AJJ -= A[k][j] * A[k][j];
			}
			if (AJJ > 0) {
				A[j][j] = Math.sqrt(AJJ);
				AJJ = 1 / A[j][j];
			} else
				throw sneakyThrow(new EQPError(SQPMatrixPos));
			for (i = j + 1; i <= (A == null ? 0 : A.length) - 1; i++) {
				double AIJ = 0.0;
				for (k = 0; k <= j - 1; k++) {
					AIJ += A[k][j] * A[k][i];
				}
				A[j][i] = (A[i][j] - AIJ) * AJJ;
			}
		}
	}

	/**
	 * Solves A·x = B from Chol's factor: forward for Uᵀy = B into a temporary y, then backward for
	 * U·x = y; with the factor above and B = [4,3], y = [2, 1/√2] and x = [0.75, 0.5].
	 */
	public static void CholSolve(final double[][] U, final double[] B, final double[] x) {
		double s;
		int i;

		final double[] y = Utils.NewFltArray(U == null ? 0 : U.length, 0.0);
		for (i = 0; i <= (U == null ? 0 : U.length) - 1; i++) {
			s = 0.0;
			for (int k = 0; k <= i - 1; k++) {
				s += U[k][i] * y[k];
			}
			y[i] = (B[i] - s) / U[i][i];
		}
		for (i = (U == null ? 0 : U.length) - 1; i >= 0; i--) {
			s = 0.0;
			for (int k = i + 1; k <= (U == null ? 0 : U.length) - 1; k++) {
				s += U[i][k] * x[k];
			}
			x[i] = (y[i] - s) / U[i][i];
		}
	}

	/**
	 * Out values: f is the objective, x the point, u the multipliers and a the q active
	 * constraints slot by slot (−1 for an equality, else the 1-based inequality index).
	 */
	public static void DualOpt(final double[][] g, final double[][] ci, final double[][] ce, final double[] g0,
			final double[] ci0, final double[] ce0, @OutParameter @ValueTypeParameter VarParameter<Double> f_outParam,
			@OutParameter VarParameter<double[]> x_outParam, @OutParameter VarParameter<double[]> u_outParam,
			@OutParameter VarParameter<int[]> a_outParam, @OutParameter @ValueTypeParameter VarParameter<Integer> q_outParam) {
		double t1;
		int Stage;
		double VC;

		f_outParam.Value = 0.0;
		x_outParam.Value = null;
		u_outParam.Value = null;
		a_outParam.Value = null;
		q_outParam.Value = 0;

		final DualOptState state = new DualOptState();
		state.x = x_outParam.Value;
		state.u = u_outParam.Value;
		state.a = a_outParam.Value;
		state.g0 = g0;
		state.ci0 = ci0;
		state.ce0 = ce0;
		// state.G is the caller's g, so the caller's matrix ends up holding Chol's factor.
		state.G = g;
		state.CI = ci;
		state.CE = ce;
		state.q = q_outParam.Value;
		state.f = f_outParam.Value;
		// Stage becomes 0 only on a normal finish, optimal or infeasible; otherwise the caught
		// throwable is rethrown after the outputs are copied, so they hold the partial state.
		Stage = -1;
		Throwable throwable = null;
		try {
			t1 = 0.0;
			VC = 0.0;

			// Initialize;
			state.init();

			// Solve the unconstrained problem;
			state.solveUnconstrained();

			// Select upper bound on the condition of XJ';
			VC = state.condXJ();

			// Add equality constraints to the working set 'A';
			state.addEqualities();

			// Repeat the following loop until xOpt is reached;
			outer: do {
				VarParameter<Integer> pParam = new VarParameter<Integer>(state.p);
				// The || evaluates psi first, refilling s for findRestriction, which then runs
				// only when the total violation exceeds VC.
				if ((Math.abs(state.psi()) <= VC) || !state.findRestriction(pParam)) {
					state.p = pParam.Value;
					break;
				}
				state.p = pParam.Value;

				// Repeat;
				do {
					// Calculate the search direction z;
					state.solveUp();

					// Calculate step sizes;
					VarParameter<Double> tParam = new VarParameter<Double>(state.t);
					// The argument order puts the dual bound t1 into local t1 and the full primal
					// step into state.t2.
					VarParameter<Double> t1Param = new VarParameter<Double>(t1);
					VarParameter<Double> tsParam = new VarParameter<Double>(state.t2);
					boolean feasible = state.findStepSizes(tParam, t1Param, tsParam);
					state.t = tParam.Value;
					t1 = t1Param.Value;
					state.t2 = tsParam.Value;
					if (!feasible) {
						/*
						 * The problem is infeasible.
						 * This result is not yet returned by the QP-routine.
						 */
						Stage = 0;
						break outer;
					}

					// Apply step sizes and calculate the new point and
					// the new dual variables;
					if (state.t2 < bigbd) {
						state.calcF();
						// A step shorter than t2 was cut off by constraint l, which is dropped
						// before a new direction is computed.
						if (state.t != state.t2) {
							state.partialStep();
							// Omit a constraint from the working set;
						}
					} else {
						// 't2' is 'bigbd', so only the dual variables are updated;
						state.partialStepDuals();
					}
				} while (!(state.t == state.t2));
				state.fullStep();
				// Add restriction 'p' to the working set;
			} while (true);
			// No more restrictions violated, so xOpt has been found;
			Stage = 0;
		} catch (Throwable e) {
			throwable = e;
		}

		x_outParam.Value = state.x;
		u_outParam.Value = state.u;
		a_outParam.Value = state.a;
		q_outParam.Value = state.q;
		f_outParam.Value = state.f;
		switch (Stage) {
		case 0: // nothing;
			break;
		default:
			if (throwable != null) {
				throw sneakyThrow(throwable);
			}
			break;
		}
	}

	protected DualQP() {
		super();
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The cast to T is erased, so any throwable escapes without a throws clause; the
		// RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}

}
