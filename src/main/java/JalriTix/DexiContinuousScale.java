/*
 * A scale of float values between a low and a high limit, unbounded unless set. Its count is -1,
 * which marks a scale as continuous.
 */
package JalriTix;

import RemObjects.Elements.RTL.Consts;

public class DexiContinuousScale extends DexiScale {
    double fLowFloat = Consts.getNegativeInfinity();
    double fHighFloat = Consts.getPositiveInfinity();

    public int getCount() {
        return -1;
    }

    protected int GetLow() {
        return (int) fLowFloat;
    }

    protected int GetHigh() {
        return (int) fHighFloat;
    }

    public double getLowFloat() {
        return fLowFloat;
    }

    public double getHighFloat() {
        return fHighFloat;
    }

    public void AssignScale(DexiScale s) {
        super.AssignScale(s);
        fLowFloat = s.getLowFloat();
        fHighFloat = s.getHighFloat();
    }

    public Object CopyScale() {
        DexiContinuousScale result = new DexiContinuousScale();
        result.AssignScale(this);
        return result;
    }
}
