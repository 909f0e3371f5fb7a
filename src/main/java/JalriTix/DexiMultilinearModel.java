/*
 * The multilinear interpolation of a fully defined tabular function: argument i ranges over the
 * grid 0..getArgSize(i)-1 and each grid point carries its rule value as a number. Derivatives
 * gives the partial derivatives of the interpolation at any argument point (TorvaRa.MultiLinear
 * does the work).
 */
package JalriTix;

import TorvaRa.MultiLinear;

public class DexiMultilinearModel {
    double[][] fGrids;
    double[] fValues;

    /** Throws EDexiError when the function cannot carry a multilinear model (see CanUseMultilinear). */
    public DexiMultilinearModel(DexiTabularFunction aFunct) throws EDexiError {
        if (aFunct == null || !aFunct.CanUseMultilinear())
            throw new EDexiError("Function cannot be represented by a multilinear model");
        int n = aFunct.getArgCount();
        fGrids = new double[n][];
        for (int i = 0; i < n; i++) {
            fGrids[i] = new double[aFunct.getArgSize(i)];
            for (int v = 0; v < fGrids[i].length; v++) fGrids[i][v] = v;
        }
        // Grid points are ordered as the rules: last argument fastest.
        fValues = new double[aFunct.getCount()];
        for (int r = 0; r < fValues.length; r++) fValues[r] = aFunct.getRuleValue(r).getAsFloat();
    }

    public double[] Derivatives(double[] aArgs) {
        return MultiLinear.MultilinearDerivatives(aArgs, fValues, fGrids);
    }
}
