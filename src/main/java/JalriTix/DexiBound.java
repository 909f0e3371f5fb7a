/*
 * A bound of a discretization interval: the bound value and its association, 0 when the bound
 * belongs to the interval below it and 1 when it belongs to the interval above it.
 */
package JalriTix;

public class DexiBound {
    double fBound;
    int fAssociation;

    public DexiBound(double aBound, int aAssociation) {
        fBound = aBound;
        fAssociation = aAssociation;
    }

    public double getBound() {
        return fBound;
    }

    public int getAssociation() {
        return fAssociation;
    }
}
