/*
 * A scale of named values, indexed from 0 to getCount()-1 in their order on the scale.
 */
package JalriTix;

import java.util.ArrayList;

public class DexiDiscreteScale extends DexiScale {
    ArrayList<DexiObject> fValues = new ArrayList<DexiObject>();

    public DexiDiscreteScale() {
    }

    /**
     * Each name becomes a value with an empty description, indexed in iteration order; for
     * example, "low", "med", "high" give indices 0, 1 and 2.
     */
    public DexiDiscreteScale(Iterable<String> aNames) {
        for (String name : aNames)
            AddValue(name, "");
    }

    public void AddValue(String aName, String aDescription) {
        fValues.add(new DexiObject(aName, aDescription));
    }

    public int getCount() {
        return fValues.size();
    }

    protected int GetLow() {
        return 0;
    }

    protected int GetHigh() {
        // With no values this is -1, which is below GetLow().
        return getCount() - 1;
    }

    /**
     * The float limits are the index limits; for three values they are 0.0 and 2.0.
     */
    public double getLowFloat() {
        return GetLow();
    }

    public double getHighFloat() {
        return GetHigh();
    }

    public String getNames(int i) {
        return fValues.get(i).getName();
    }

    public void setNames(int i, String value) {
        fValues.get(i).setName(value);
    }

    public String getDescriptions(int i) {
        return fValues.get(i).getDescription();
    }

    /**
     * The index of the value with this name, or -1.
     */
    public int IndexOfValue(String v) {
        // Linear search with the first match winning, so a repeated name always maps to its lowest
        // index.
        for (int i = 0; i < getCount(); i++)
            if (RemObjects.Elements.RTL.String.op_Equality(getNames(i), v)) return i;
        return -1;
    }

    /**
     * The value names joined with "; ".
     */
    public String getScaleText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getCount(); i++)
            sb.append(i > 0 ? "; " : "").append(getNames(i));
        return sb.toString();
    }

    public boolean EqualTo(DexiScale s) {
        if (!super.EqualTo(s)) return false;
        DexiDiscreteScale d = (DexiDiscreteScale) s;
        // After the base check passes, names and descriptions are compared pairwise by index, so
        // the same values in another order are unequal.
        for (int i = 0; i < getCount(); i++)
            if (!RemObjects.Elements.RTL.String.op_Equality(getNames(i), d.getNames(i))
                || !RemObjects.Elements.RTL.String.op_Equality(getDescriptions(i), d.getDescriptions(i)))
                return false;
        return true;
    }

    public void AssignScale(DexiScale s) {
        super.AssignScale(s);
        // When the source is not discrete, only the base part is assigned and this scale's values
        // stay as they were.
        if (s instanceof DexiDiscreteScale) {
            DexiDiscreteScale d = (DexiDiscreteScale) s;
            // The values are cleared first, so none are left over from before the copy.
            fValues.clear();
            for (int i = 0; i < d.getCount(); i++)
                AddValue(d.getNames(i), d.getDescriptions(i));
        }
    }

    public Object CopyScale() {
        DexiDiscreteScale result = new DexiDiscreteScale();
        // AssignScale rebuilds the values through AddValue, so the copy has its own value objects
        // and renaming one does not change the other.
        result.AssignScale(this);
        return result;
    }
}
