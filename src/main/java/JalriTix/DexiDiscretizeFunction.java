/*
 * A function that maps a single continuous input onto the discrete values of its attribute by
 * intervals. The intervals are separated by bounds in ascending order; n bounds give n+1 intervals,
 * the first starting at minus infinity and the last ending at plus infinity. A bound's association
 * (see DexiBound) tells whether it belongs to the interval below (0) or above (1). Each interval has
 * an output value (null until set) and an entered flag.
 */
package JalriTix;

import java.util.ArrayList;

public class DexiDiscretizeFunction extends DexiFunction {
    ArrayList<DexiBound> fBounds = new ArrayList<DexiBound>();
    ArrayList<DexiValue> fIntervalValues = new ArrayList<DexiValue>();
    ArrayList<Boolean> fIntervalEntered = new ArrayList<Boolean>();

    public DexiDiscretizeFunction(DexiAttribute aAttribute) {
        super(aAttribute);
        fIntervalValues.add(null);
        fIntervalEntered.add(false);
    }

    /**
     * Inserts a bound in ascending order, splitting the interval it falls into; both parts keep
     * that interval's value and entered flag. Returns the bound's index.
     */
    public int AddBound(double aBound, int aAssociation) {
        int idx = 0;
        while (idx < fBounds.size() && fBounds.get(idx).getBound() < aBound) idx++;
        fBounds.add(idx, new DexiBound(aBound, aAssociation));
        DexiValue v = fIntervalValues.get(idx);
        fIntervalValues.add(idx + 1, DexiValue.MetaClass.Instance.CopyValue(v));
        fIntervalEntered.add(idx + 1, fIntervalEntered.get(idx));
        return idx;
    }

    public int getIntervalCount() {
        return fIntervalValues.size();
    }

    /** Low bound of interval aIdx; the first interval is open at minus infinity. */
    public DexiBound getIntervalLowBound(int aIdx) {
        if (aIdx == 0) return new DexiBound(Double.NEGATIVE_INFINITY, 0);
        return fBounds.get(aIdx - 1);
    }

    /** High bound of interval aIdx; the last interval is open at plus infinity. */
    public DexiBound getIntervalHighBound(int aIdx) {
        if (aIdx == fBounds.size()) return new DexiBound(Double.POSITIVE_INFINITY, 1);
        return fBounds.get(aIdx);
    }

    public DexiValue getIntervalValue(int aIdx) {
        return fIntervalValues.get(aIdx);
    }

    public void setIntervalValue(int aIdx, DexiValue value) {
        fIntervalValues.set(aIdx, value);
    }

    public void setIntervalVal(int aIdx, int value) {
        setIntervalValue(aIdx, new DexiIntSingle(value));
    }

    public boolean getIntervalEntered(int aIdx) {
        return fIntervalEntered.get(aIdx);
    }

    public void setIntervalEntered(int aIdx, boolean value) {
        fIntervalEntered.set(aIdx, value);
    }

    /** Index of the interval that holds x, honouring the bounds' associations. */
    public int IntervalIndex(double x) {
        for (int i = 0; i < fBounds.size(); i++) {
            DexiBound b = fBounds.get(i);
            if (x < b.getBound() || (x == b.getBound() && b.getAssociation() == 0)) return i;
        }
        return fBounds.size();
    }

    public DexiValue Evaluate(double x) {
        if (Double.isNaN(x)) return null;
        return getIntervalValue(IntervalIndex(x));
    }

    /** Number of defined interval values. */
    public int getDefCount() {
        int result = 0;
        for (DexiValue v : fIntervalValues)
            if (DexiValue.MetaClass.Instance.ValueIsDefined(v)) result++;
        return result;
    }

    /** Short description: defined intervals of all intervals, e.g. "3/3". */
    @Override
    public String getFunctString() {
        return String.format("%d/%d", getDefCount(), getIntervalCount());
    }
}
