/*
 * Holds the arrays of one solve and the steps DualOpt calls on them, in the order init,
 * solveUnconstrained, condXJ, addEqualities. After those, psi, findRestriction, solveUp,
 * findStepSizes and a step method repeat. Slots 0..q-1 of a and u hold the active constraints,
 * equalities first, and slot q holds the candidate p being added. R is the upper-triangular factor
 * for the active normals and XJ a basis that starts as the inverse of G's factor; rotations update
 * both as constraints enter and leave.
 */
package TorvaRa;

import RemObjects.Elements.System.ValueTypeParameter;
import RemObjects.Elements.System.VarParameter;

final class DualOptState {
	public double[] x;
	public int n;
	public double[] u;
	public int mi;
	public int me;
	/**
	 * −1 marks an equality; any other value is a 1-based inequality index.
	 */
	public int[] a;
	public double[] z;
	public double[] d;
	public double[] np;
	public double[][] XJ;
	public double[][] R;
	public double[] s;
	public double[] vr;
	/**
	 * iai[i] is i+1 while inequality i+1 may be picked and 0 while it is active.
	 */
	public int[] iai;
	public double[] g0;
	public double[] ci0;
	public double[] ce0;
	public double[][] G;
	public double[][] CI;
	public double[][] CE;
	public int q;
	public double rnorm;
	public double f;

	public double t2;
	public int l;
	public int p;
	public double t;

	public DualOptState() {
		super();
	}

	void initArrays() {
		int i;

		x = Utils.NewFltArray(n, 0.0);
		u = Utils.NewFltArray(mi + me, 0.0);
		a = Utils.NewIntArray(mi + me, 0);
		z = Utils.NewFltArray(n, 0.0);
		d = Utils.NewFltArray(n, 0.0);
		np = Utils.NewFltArray(n, 0.0);
		XJ = DualQP.QPMatrix(n, n);
		R = DualQP.QPMatrix(n, n);
		s = Utils.NewFltArray(mi, 0.0);
		vr = Utils.NewFltArray(mi + me, 0.0);
		iai = Utils.NewIntArray(mi + me, 0);

		for (i = 0; i <= mi - 1; i++) {
			iai[i] = i + 1;
		}
	}

	/**
	 * n comes from g0; a null CI or CE fails validation even with no constraints of that kind,
	 * since it has 0 rows rather than n.
	 */
	void init() {
		n = g0 == null ? 0 : g0.length;
		mi = ci0 == null ? 0 : ci0.length;
		me = ce0 == null ? 0 : ce0.length;
		if (n == 0) {
			throw DualQP.sneakyThrow(new EQPError(DualQP.SQPZero));
		}
		DualQP.ValidateMatrix(G, n, n, "G");
		DualQP.ValidateMatrix(CI, n, mi, "CI");
		DualQP.ValidateMatrix(CE, n, me, "CE");

		q = 0;
		initArrays();
	}

	/**
	 * d = XJᵀ·np, and z sums the columns of XJ from q on weighted by d, giving the primal
	 * direction; rUp and addConstraint reuse d.
	 */
	void zUp() {
		int i, k;

		for (i = 0; i <= n - 1; i++) {
			d[i] = 0;
			for (k = 0; k <= n - 1; k++) {
				d[i] += XJ[k][i] * np[k];
			}
		}
		for (i = 0; i <= n - 1; i++) {
			z[i] = 0;
			for (k = q; k <= n - 1; k++) {
				z[i] = z[i] + XJ[i][k] * d[k];
			}
		}
	}

	/**
	 * Back-solves the leading q×q block of R for vr, the multiplier change per unit step.
	 */
	void rUp() {
		int i, k;
		double sum;

		for (i = q - 1; i >= 0; i--) {
			sum = 0;
			for (k = i + 1; k <= q - 1; k++) {
				sum += R[i][k] * vr[k];
			}
			vr[i] = (d[i] - sum) / R[i][i];
		}
	}

	/**
	 * Rotations from the bottom fold d[q+1..n−1] into d[q] and turn the matching XJ columns;
	 * d[0..q] then becomes R's new column. E.g. d[j−1] = 3, d[j] = 4 give SR = 5, c = 0.8, s =
	 * 0.6, d[j−1] = 5.
	 */
	void addConstraint() {
		int i, j;
		double c, s, xjk1, xjk2, SR, DI, ss, xdnorm;

		for (j = n - 1; j >= q + 1; j--) {
			ss = d[j - 1];
			xdnorm = d[j];
			SR = TorvaRa.DualQP.SSqr(ss, xdnorm);
			if (SR != 0) {
				d[j] = 0;
				c = xdnorm / SR;
				s = ss / SR;
				if (s >= 0) {
					d[j - 1] = SR;
				} else {
					c = -c;
					s = -s;
					d[j - 1] = -SR;
				}
				DI = c / (1 + s);
				for (i = 0; i <= n - 1; i++) {
					xjk1 = XJ[i][j - 1];
					xjk2 = XJ[i][j];
					XJ[i][j - 1] = xjk1 * s + xjk2 * c;
					// With c² + s² = 1, c/(1+s) turns the first new column into c·xjk1 − s·xjk2.
					XJ[i][j] = DI * (xjk1 + XJ[i][j - 1]) - xjk2;
				}
			}
		}
		q = q + 1;
		for (i = 0; i <= q - 1; i++) {
			R[i][q - 1] = d[i];
		}
		final VarParameter<Double> rnormVar = new VarParameter<Double>(rnorm);
		final double eps = Utils.Epsilon(rnormVar);
		rnorm = rnormVar.Value;
		// A new diagonal not above eps times rnorm (the largest diagonal so far, starting at 1)
		// means the new normal depends on the active ones.
		if (Math.abs(d[q - 1]) > eps * rnorm) {
			rnorm = Math.max(rnorm, Math.abs(d[q - 1]));
		} else {
			throw DualQP.sneakyThrow(new EQPError(DualQP.SQPDegen));
		}
	}

	/**
	 * Shifts the entries after p left in a, u and R and moves the candidate from slot q to q−1.
	 * Rotations then remove R's subdiagonal from pos on and turn the same XJ columns.
	 */
	void delConstraint(final int p) {
		int i, k, pos, r;
		double c, s, xk, xk1, SR, DI;

		pos = 0;
		for (i = me; i <= q - 1; i++) {
			if (a[i] == p) {
				pos = i;
				break;
			}
		}
		for (k = pos; k <= q - 2; k++) {
			// Put the elements states and multiplier in their new places;
			a[k] = a[k + 1];
			u[k] = u[k + 1];

			// Correct the matrix 'R';
			for (r = 0; r <= n - 1; r++) {
				R[r][k] = R[r][k + 1];
			}
		}
		a[q - 1] = a[q];
		u[q - 1] = u[q];
		a[q] = 0;
		u[q] = 0;
		for (r = 0; r <= q - 1; r++) {
			R[r][q - 1] = 0;
		}
		q = q - 1;

		if (q == 0) {
			return;
		}

		for (k = pos; k <= q - 1; k++) {
			SR = R[k][k];
			xk1 = R[k + 1][k];
			SR = TorvaRa.DualQP.SSqr(SR, xk1);
			if (SR != 0) {
				c = R[k][k] / SR;
				s = R[k + 1][k] / SR;
				R[k + 1][k] = 0;
				if (c >= 0) {
					R[k][k] = SR;
				} else {
					R[k][k] = -SR;
					c = -c;
					s = -s;
				}
				DI = s / (1 + c);
				for (i = k + 1; i <= q - 1; i++) {
					xk = R[k][i];
					xk1 = R[k + 1][i];
					R[k][i] = xk * c + xk1 * s;
					R[k + 1][i] = DI * (xk + R[k][i]) - xk1;
				}
				for (i = 0; i <= n - 1; i++) {
					xk = XJ[i][k];
					xk1 = XJ[i][k + 1];
					XJ[i][k] = xk * c + xk1 * s;
					XJ[i][k + 1] = DI * (XJ[i][k] + xk) - xk1;
				}
			}
		}
	}

	/**
	 * Sets x = −G⁻¹g0 with value 0.5·g0ᵀx; G = [[2]], g0 = [4] gives x = −2, f = −4.
	 */
	void solveUnconstrained() {
		int i;

		DualQP.Chol(G);
		DualQP.CholSolve(G, g0, x);
		for (i = 0; i <= n - 1; i++) {
			x[i] = -x[i];
		}
		f = 0.5 * DualQP.SProd(g0, x);
	}

	// ======================================================================;

	double condXJ() {
		// Sets XJ to U⁻¹, one row per unit vector, and returns VC = mi·eps·MC·VS·100. Because Chol
		// has overwritten G's diagonal, MC is the sum of U's diagonal and VS the sum of its
		// reciprocals; mi = 0 gives 0.
		int j, k;
		double MC;
		double VS = 0;

		MC = 0;
		for (j = 0; j <= n - 1; j++) {
			MC = MC + G[j][j];
		}

		rnorm = 1;
		for (j = 0; j <= n - 1; j++) {
			if (j > 0) {
				// Clearing the previous 1 turns e_{j−1} into e_j.
				d[j - 1] = 0;
			}
			d[j] = 1;
			DualQP.LeftEl(G, d, z, new VarParameter<Double>(0.0));
			for (k = 0; k <= n - 1; k++) {
				XJ[j][k] = z[k];
			}
			VS += z[j];
		}
		final VarParameter<Double> mcVar = new VarParameter<Double>(MC);
		return mi * Utils.Epsilon(mcVar)
				* mcVar.Value * VS * 1E2;
	}

	// ======================================================================;

	void addEqualities() {
		// Each equality takes the full step t2 = −(ce0[i] + npᵀx)/(zᵀnp), or 0 for a zero
		// direction, then is added; q equals i on each pass, so equalities fill the first me
		// slots.
		int i, k;
		double xdz, xdb, x01;
		double t2;

		for (i = 0; i <= me - 1; i++) {
			for (k = 0; k <= n - 1; k++) {
				np[k] = CE[k][i];
			}
			zUp();
			if (q != 0) {
				rUp();
			}
			xdz = DualQP.SProd(z, z);
			t2 = 0;
			if (xdz != 0) {
				// Calculate t2 = -(ce0(i) + np' * x) / (z' * np);
				xdb = (-DualQP.SProd(np, x) - ce0[i]);
				x01 = DualQP.SProd(z, np);
				t2 = (xdb) / (x01);
			}
			for (k = 0; k <= n - 1; k++) {
				x[k] = x[k] + t2 * z[k];
			}
			u[q] = t2;
			for (k = 0; k <= q - 1; k++) {
				u[k] = u[k] - t2 * vr[k];
			}
			f = f + t2 * t2 * 0.5 * DualQP.SProd(z, np);

			a[i] = -1;
			addConstraint();
		}
	}

	// ======================================================================;

	double psi() // result double
	{
		// Stores CIᵀx + ci0 in s and returns the sum of its negative entries; s = [1, −2, −0.5]
		// gives −2.5.
		int i, k;
		double result; // result double
		double sum;

		result = 0;
		for (i = 0; i <= mi - 1; i++) {
			sum = 0;
			for (k = 0; k <= n - 1; k++) {
				sum = sum + CI[k][i] * x[k];
			}
			sum = sum + ci0[i];
			s[i] = sum;
			result = result + Math.min(0.0, sum);
		}
		return result;
	}

	// ======================================================================;

	boolean findRestriction(@ValueTypeParameter VarParameter<Integer> p_outParam)// result boolean
	{
		// Picks the most negative s among inactive inequalities, the first one on ties, as 1-based
		// p (0 if none), and stages it in slot q with multiplier 0.
		int i, k;
		boolean result; // result boolean;
		double smin;

		for (i = me; i <= q - 1; i++) {
			iai[a[i] - 1] = 0;
		}
		smin = 0;
		p_outParam.Value = 0;
		for (i = 0; i <= mi - 1; i++) {
			if (!(s[i] >= smin) && iai[i] != 0) {
				smin = s[i];
				p_outParam.Value = i + 1;
			}
		}
		result = !(smin >= 0);
		if (result) {
			for (k = 0; k <= n - 1; k++) {
				np[k] = CI[k][p_outParam.Value - 1];
			}
			u[q] = 0;
			a[q] = p_outParam.Value;
		}
		return result;
	}

	// ======================================================================;

	void solveUp() {
		zUp();
		if (q != 0) {
			rUp();
		}
	}

	// ============================================================;

	boolean findStepSizes(@ValueTypeParameter VarParameter<Double> t_outParam,
			@ValueTypeParameter VarParameter<Double> t1_outParam,
			@ValueTypeParameter VarParameter<Double> ts_outParam) // result boolean
	{
		// t1 is the smallest u/vr over active inequalities with vr > 0, and its constraint goes to
		// l (0 if none). ts makes p exactly satisfied, or is bigbd when z is zero. Fails when
		// min(t1, ts) reaches bigbd; with me = 0, u = [0.4, 1] and vr = [0.2, −1] give t1 = 2.
		int i;
		boolean result; // result boolean

		l = 0;
		t1_outParam.Value = DualQP.bigbd;
		for (i = me; i <= q - 1; i++) {
			if ((vr[i] <= 0) || (u[i] / vr[i] >= t1_outParam.Value))
				continue;
			t1_outParam.Value = u[i] / vr[i];
			l = a[i];
		}
		if (DualQP.SProd(z, z) != 0) {
			ts_outParam.Value = (-s[p - 1] / DualQP.SProd(z, np));
		} else
			ts_outParam.Value = DualQP.bigbd;
		t_outParam.Value = Math.min(t1_outParam.Value, ts_outParam.Value);
		result = !(t_outParam.Value >= DualQP.bigbd);
		return result;
	}

	// ======================================================================;

	void calcF() {
		// Moves x by t·z and f to match, the active multipliers by −t·vr and the candidate's by
		// +t.
		int k;

		for (k = 0; k <= n - 1; k++) {
			x[k] = x[k] + t * z[k];
		}
		f = f + t * DualQP.SProd(z, np) * (0.5 * t + u[q]);
		for (k = 0; k <= q - 1; k++) {
			u[k] = u[k] + t * (-vr[k]);
		}
		u[q] = u[q] + t;
	}

	// ============================================================;

	void partialStep() {
		// s[p−1] is refreshed at the new x because findStepSizes reads it on the next pass.
		int i;

		iai[l - 1] = l;
		delConstraint(l);
		s[p - 1] = 0;
		for (i = 0; i <= n - 1; i++) {
			s[p - 1] = s[p - 1] + CI[i][p - 1] * x[i];
		}
		s[p - 1] = s[p - 1] + ci0[p - 1];
	}

	// ======================================================================;

	void partialStepDuals() {
		// x stays put; only the multipliers move before l is dropped.
		int i;

		for (i = 0; i <= q - 1; i++) {
			u[i] = u[i] + t * (-vr[i]);
		}
		u[q] = u[q] + t;
		iai[l - 1] = l;
		delConstraint(l);
	}

	/**
	 * d still holds the candidate's transformed normal from the last solveUp.
	 */
	void fullStep() {
		addConstraint();
		// The 'p'-th constraint is not ignored anymore;
		iai[p - 1] = 0;
	}

}
