/*
 * A node of a model's attribute tree. An attribute has inputs (an aggregate attribute) or none (a
 * basic attribute), a parent, an optional link to another attribute whose value it repeats, a
 * scale, a function that aggregates its inputs, an ID, and one value per alternative of the model.
 */
package JalriTix;

import TorvaRa.Utils;

import java.util.ArrayList;

public class DexiAttribute extends DexiObject {
    DexiList<DexiAttribute> fInputs = new DexiList<DexiAttribute>();
    DexiAttribute fParent;
    DexiAttribute fLink;
    DexiScale fScale;
    DexiFunction fFunct;
    String fID = "";
    ArrayList<DexiValue> fAltValues = new ArrayList<DexiValue>();

    public DexiAttribute(String aName, String aDescription) {
        super(aName, aDescription);
    }

    public DexiAttribute() {
        this("", "");
    }

    // Tree

    public int getInpCount() {
        return fInputs.size();
    }

    public DexiAttribute getInputs(int i) {
        return fInputs.get(i);
    }

    public void AddInput(DexiAttribute aInput) {
        fInputs.add(aInput);
        aInput.fParent = this;
    }

    public DexiAttribute getParent() {
        return fParent;
    }

    public DexiAttribute getLink() {
        return fLink;
    }

    public void setLink(DexiAttribute value) {
        fLink = value;
    }

    public boolean getIsBasic() {
        return getInpCount() == 0;
    }

    public boolean getIsAggregate() {
        return getInpCount() > 0;
    }

    public boolean getIsLinked() {
        return fLink != null;
    }

    public boolean getIsBasicNonLinked() {
        return getIsBasic() && !getIsLinked();
    }

    /**
     * 0 for an attribute without a parent (the model's root), 1 for its inputs, and so on.
     */
    public int getLevel() {
        return fParent == null ? 0 : fParent.getLevel() + 1;
    }

    /**
     * The tree-drawing pattern of this attribute for a report tree: one character per level
     * below the first, '|' where an ancestor has later siblings and ' ' where not, then '+' for
     * this attribute, or '*' when it is the last of its siblings.
     */
    public String TreeIndent() {
        StringBuilder sb = new StringBuilder();
        for (DexiAttribute a = fParent; a != null && a.fParent != null; a = a.fParent)
            sb.insert(0, a.IsLastInput() ? ' ' : '|');
        return fParent == null ? "" : sb.append(IsLastInput() ? '*' : '+').toString();
    }

    boolean IsLastInput() {
        return fParent == null || fParent.fInputs.indexOf(this) == fParent.getInpCount() - 1;
    }

    /**
     * The names from the first level down to this attribute, joined by aSeparator ("/" when
     * null); a name holding the separator is put in double quotes.
     */
    public String SecureParentPath(String aSeparator) {
        String sep = aSeparator == null ? "/" : aSeparator;
        String name = getName() == null ? "" : getName();
        if (name.contains(sep)) name = "\"" + name + "\"";
        return fParent == null || fParent.fParent == null ? name : fParent.SecureParentPath(aSeparator) + sep + name;
    }

    /**
     * Adds the inputs of this attribute, depth first in preorder, that pass aCondition (all when
     * it is null).
     */
    public void CollectInputs(DexiList<DexiAttribute> aList, AttributeCondition aCondition) {
        for (DexiAttribute inp : fInputs) {
            if (aCondition == null || aCondition.Invoke(inp)) aList.add(inp);
            inp.CollectInputs(aList, aCondition);
        }
    }

    public DexiList<DexiAttribute> CollectInputs(AttributeCondition aCondition) {
        return CollectInputs(false, aCondition);
    }

    public DexiList<DexiAttribute> CollectInputs(boolean aIncludeThis, AttributeCondition aCondition) {
        DexiList<DexiAttribute> result = new DexiList<DexiAttribute>();
        if (aIncludeThis && (aCondition == null || aCondition.Invoke(this))) result.add(this);
        CollectInputs(result, aCondition);
        return result;
    }

    /**
     * A new list of this attribute's own inputs.
     */
    public DexiList<DexiAttribute> AllInputs() {
        return new DexiList<DexiAttribute>(fInputs);
    }

    public void CollectBasicNonLinked(DexiList<DexiAttribute> aList) {
        CollectInputs(aList, a -> a.getIsBasicNonLinked());
    }

    public DexiList<DexiAttribute> CollectBasicNonLinked() {
        return CollectInputs(a -> a.getIsBasicNonLinked());
    }

    // Properties

    public DexiScale getScale() {
        return fScale;
    }

    public void setScale(DexiScale value) {
        fScale = value;
    }

    public DexiFunction getFunct() {
        return fFunct;
    }

    public void setFunct(DexiFunction value) {
        fFunct = value;
    }

    public String getID() {
        return fID;
    }

    public void setID(String value) {
        fID = value;
    }

    // Alternative values

    public int getAltCount() {
        return fAltValues.size();
    }

    public DexiValue getAltValue(int aIdx) {
        return 0 <= aIdx && aIdx < fAltValues.size() ? fAltValues.get(aIdx) : null;
    }

    public void setAltValue(int aIdx, DexiValue value) {
        while (fAltValues.size() <= aIdx) fAltValues.add(null);
        fAltValues.set(aIdx, value);
    }

    public void AddAltValue(DexiValue aValue) {
        fAltValues.add(aValue);
    }

    public void InsertAltValue(int aIdx, DexiValue aValue) {
        while (fAltValues.size() < aIdx) fAltValues.add(null);
        fAltValues.add(aIdx, aValue);
    }

    public void DeleteAltValue(int aIdx) {
        if (0 <= aIdx && aIdx < fAltValues.size()) fAltValues.remove(aIdx);
    }

    public void MoveAltValue(int aFrom, int aTo) {
        if (aFrom == aTo) return;
        fAltValues.add(aTo, fAltValues.remove(aFrom));
    }

    public void MoveAltValuePrev(int aIdx) {
        if (aIdx > 0) ExchangeAltValues(aIdx, aIdx - 1);
    }

    public void MoveAltValueNext(int aIdx) {
        if (aIdx < fAltValues.size() - 1) ExchangeAltValues(aIdx, aIdx + 1);
    }

    public void ExchangeAltValues(int aIdx1, int aIdx2) {
        DexiValue v = getAltValue(aIdx1);
        setAltValue(aIdx1, getAltValue(aIdx2));
        setAltValue(aIdx2, v);
    }

    /**
     * Leaves aCount undefined (null) values.
     */
    public void CleanAltValues(int aCount) {
        fAltValues.clear();
        for (int i = 0; i < aCount; i++) fAltValues.add(null);
    }

    public void CopyAltValuesFrom(DexiAttribute aAtt) {
        fAltValues.clear();
        for (DexiValue v : aAtt.fAltValues) fAltValues.add(DexiValue.MetaClass.Instance.CopyValue(v));
    }

    // Input space

    /**
     * The dimensions of the input space: the value counts of the inputs' scales joined by "x",
     * for example "3x2x4"; "?" stands for an input without a discrete scale. Empty for a basic
     * attribute.
     */
    public String DimensionString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getInpCount(); i++) {
            if (i > 0) sb.append('x');
            DexiScale scl = getInputs(i).getScale();
            if (scl == null || scl.getCount() < 0) sb.append('?');
            else sb.append(scl.getCount());
        }
        return sb.toString();
    }

    /**
     * The number of input value combinations: the product of the value counts of the inputs'
     * scales; 0 when an input has no discrete scale or the attribute is basic.
     */
    public long getSpaceSize() {
        if (getInpCount() == 0) return 0;
        long result = 1;
        for (int i = 0; i < getInpCount(); i++) {
            DexiScale scl = getInputs(i).getScale();
            if (scl == null || scl.getCount() < 0) return 0;
            result *= scl.getCount();
        }
        return result;
    }

    // Meta class

    @Override
    public DexiObject.MetaClass GetMetaClass() {
        return DexiAttribute.MetaClass.Instance;
    }

    public static class MetaClass extends DexiObject.MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        @Override
        public Class ActualType() {
            return DexiAttribute.class;
        }

        /** True for an attribute (not null) that has no inputs and no link. */
        public boolean AttributeIsBasicNonLinked(DexiAttribute aAtt) {
            return aAtt != null && aAtt.getIsBasicNonLinked();
        }
    }
}
