/*
 * A complex rule of a tabular function: for each argument an interval of values, from getLow()[i]
 * to getHigh()[i] inclusive. Every combination inside the box belongs to the same output class.
 */
package JalriTix;

import TorvaRa.Utils;

public class DexiComplexRule {
    int[] fLow;
    int[] fHigh;

    public DexiComplexRule(int[] aLow, int[] aHigh) {
        fLow = Utils.CopyIntArray(aLow, 0, -1);
        fHigh = Utils.CopyIntArray(aHigh, 0, -1);
    }

    public int[] getLow() {
        return fLow;
    }

    public int[] getHigh() {
        return fHigh;
    }
}
