/*
 * Holds the options for JSON output as boxed fields in which null means "not set", so an instance
 * can be partly filled and later completed by SetDefaults. Assign copies every field through the
 * setters; the copy constructor and the undo methods both use it, with GetUndoState taking a
 * snapshot and SetUndoState restoring one. EqualStateAs compares the same fields and treats two
 * nulls as equal. The element and attribute-type fields are masks built with Utils.AddFlag and
 * tested with Utils.IncludesFlag, and the getters return null for any option not yet set.
 */
package JalriTix;

import TorvaRa.IUndoable;
import TorvaRa.Utils;

import RemObjects.Elements.System.ArrayUtils;

import java.util.ArrayList;

public class DexiJsonSettings implements IUndoable {
    /**
     * Every option is a wrapper type so that null can mark it unset, which both SetDefaults and
     * EqualStateAs depend on.
     */
    Boolean fIncludeModel;
    Boolean fIncludeAlternatives;
    Integer fStructureFormat;
    Integer fModelElements; // bit flags
    Integer fAlternativeElements; // bit flags
    Integer fAttributeTypes; // bit flags
    Integer fModelInputs;
    Integer fAlternativeInputs;
    Boolean fUseDexiStringValues;
    Integer fValueFormat;
    Integer fDistributionFormat;
    Integer fFloatDecimals;
    Integer fMembershipDecimals;
    Boolean fJsonIndent;
    Boolean fIncludeTimeInfo;

    /**
     * Leaves every field null; Assign(null) relies on this to clear all settings.
     */
    public DexiJsonSettings() {
    }

    // operations: CONSTRUCTION AND RELATED
    public DexiJsonSettings(DexiJsonSettings settings) {
        // A null argument yields an all-null instance, because Assign treats null as an empty
        // source.
        Assign(settings);
    }

    // operations: ASSIGNING SETTINGS
    public void Assign(DexiJsonSettings settings) {
        // A null source is replaced by a fresh, all-null instance, so this clears every field
        // instead of throwing; the recursion stops after one level because the new instance is not
        // null.
        if (settings == null) {
            Assign(new DexiJsonSettings());
            return;
        }

        // Each setter stores its value as is, so the order of these copies does not change the
        // result, and Boolean and Integer wrappers are immutable, so sharing them with the source
        // is harmless.
        this.setIncludeModel(settings.getIncludeModel());
        this.setIncludeAlternatives(settings.getIncludeAlternatives());
        this.setStructureFormat(settings.getStructureFormat());
        this.setModelElements(settings.getModelElements());
        this.setAlternativeElements(settings.getAlternativeElements());
        this.setModelInputs(settings.getModelInputs());
        this.setAlternativeInputs(settings.getAlternativeInputs());
        this.setAttributeTypes(settings.getAttributeTypes());
        this.setUseDexiStringValues(settings.getUseDexiStringValues());
        this.setValueFormat(settings.getValueFormat());
        this.setDistributionFormat(settings.getDistributionFormat());
        this.setFloatDecimals(settings.getFloatDecimals());
        this.setMembershipDecimals(settings.getMembershipDecimals());
        this.setJsonIndent(settings.getJsonIndent());
        this.setIncludeTimeInfo(settings.getIncludeTimeInfo());
    }

    // operations: ASSIGNING DEFAULT VALUES TO BLANKS
    public void SetDefaults() {
        // Each block fills a field only when it is null, so explicitly set values, including false
        // or 0, are kept.
        if (this.getIncludeModel() == null) {
            this.setIncludeModel(true);
        }

        if (this.getIncludeAlternatives() == null) {
            this.setIncludeAlternatives(true);
        }

        if (this.getStructureFormat() == null) {
            this.setStructureFormat(0);
        }

        if (this.getModelElements() == null) {
            // Builds the default model-element mask from these flag values through SetElements.
            this.setModelElements(SetElements((Iterable<Integer>) ArrayUtils.asIterable(new Integer[] {
                    1,
                    2,
                    8,
                    4,
                    32,
                    256,
                    512
            })));
        }

        if (this.getAlternativeElements() == null) {
            // The default alternative-element mask uses a different set of flags from the model
            // default.
            this.setAlternativeElements(SetElements((Iterable<Integer>) ArrayUtils.asIterable(new Integer[] {
                    1,
                    8,
                    4,
                    1024,
                    2048,
                    4096
            })));
        }

        if (this.getModelInputs() == null) {
            this.setModelInputs(1);
        }

        if (this.getAlternativeInputs() == null) {
            this.setAlternativeInputs(2);
        }

        if (this.getUseDexiStringValues() == null) {
            this.setUseDexiStringValues(true);
        }

        if (this.getValueFormat() == null) {
            this.setValueFormat(2);
        }

        if (this.getDistributionFormat() == null) {
            this.setDistributionFormat(1);
        }

        if (this.getFloatDecimals() == null) {
            this.setFloatDecimals(-1);
        }

        if (this.getMembershipDecimals() == null) {
            this.setMembershipDecimals(-1);
        }

        if (this.getJsonIndent() == null) {
            this.setJsonIndent(true);
        }

        if (this.getIncludeTimeInfo() == null) {
            this.setIncludeTimeInfo(true);
        }
    }

    /**
     * Folds each value into a mask that starts at 0 using Utils.AddFlag; a null or empty iterable
     * gives 0.
     */
    public static int SetElements(Iterable<Integer> elements) {
        int field = 0;
        if (elements != null) {
            for (Integer element : elements) {
                field = Utils.AddFlag(field, element);
            }
        }
        return field;
    }

    /**
     * Same folding as SetElements, producing a mask meant for setAttributeTypes.
     */
    public static int SetAttributeTypes(Iterable<Integer> types) {
        int field = 0;
        if (types != null) {
            for (Integer type : types) {
                field = Utils.AddFlag(field, type);
            }
        }
        return field;
    }

    // operations: ACCESSING FIELDS
    public void setAttributeTypes(Integer fAttributeTypes) {
        this.fAttributeTypes = fAttributeTypes;
    }

    public boolean IncludesAttributeType(int type) {
        // A null mask counts as containing no types, so the result is false for any type; past
        // that check the field is never null.
        return this.fAttributeTypes != null && Utils.IncludesFlag(this.fAttributeTypes, type);
    }

    public void AddType(int type) {
        // A null mask starts as 0, so the first added type yields a mask holding only that flag.
        if (this.fAttributeTypes == null) {
            this.fAttributeTypes = 0;
        }
        this.fAttributeTypes = Utils.AddFlag(this.fAttributeTypes == null ? 0 : this.fAttributeTypes, type);
    }

    /**
     * Tests a mask passed in by the caller rather than a field, so it serves both the model and
     * alternative element masks; a null mask gives false.
     */
    public boolean IncludesElement(Integer field, int value) {
        return field != null && Utils.IncludesFlag(field, value);
    }

    /**
     * Reassigning the parameter changes neither the caller's variable nor any field here, so the
     * caller must store the result, for example setModelElements(AddElement(getModelElements(),
     * value)).
     */
    public int AddElement(Integer field, int value) {
        if (field == null)
            field = 0;
        field = Utils.AddFlag(field, value);
        return field;
    }

    public Boolean getIncludeModel() {
        return fIncludeModel;
    }

    public void setIncludeModel(Boolean fIncludeModel) {
        this.fIncludeModel = fIncludeModel;
    }

    public Boolean getIncludeAlternatives() {
        return fIncludeAlternatives;
    }

    public void setIncludeAlternatives(Boolean fIncludeAlternatives) {
        this.fIncludeAlternatives = fIncludeAlternatives;
    }

    public Integer getStructureFormat() {
        return fStructureFormat;
    }

    public void setStructureFormat(Integer fStructureFormat) {
        this.fStructureFormat = fStructureFormat;
    }

    public Integer getModelElements() {
        return fModelElements;
    }

    public void setModelElements(Integer fModelElements) {
        this.fModelElements = fModelElements;
    }

    public Integer getAlternativeElements() {
        return fAlternativeElements;
    }

    public void setAlternativeElements(Integer fAlternativeElements) {
        this.fAlternativeElements = fAlternativeElements;
    }

    public Integer getAttributeTypes() {
        return fAttributeTypes;
    }

    public Integer getModelInputs() {
        return fModelInputs;
    }

    public void setModelInputs(Integer fModelInputs) {
        this.fModelInputs = fModelInputs;
    }

    public Integer getAlternativeInputs() {
        return fAlternativeInputs;
    }

    public void setAlternativeInputs(Integer fAlternativeInputs) {
        this.fAlternativeInputs = fAlternativeInputs;
    }

    public Boolean getUseDexiStringValues() {
        return fUseDexiStringValues;
    }

    public void setUseDexiStringValues(Boolean fUseDexiStringValues) {
        this.fUseDexiStringValues = fUseDexiStringValues;
    }

    public Integer getValueFormat() {
        return fValueFormat;
    }

    public void setValueFormat(Integer fValueFormat) {
        this.fValueFormat = fValueFormat;
    }

    public Integer getDistributionFormat() {
        return fDistributionFormat;
    }

    public void setDistributionFormat(Integer fDistributionFormat) {
        this.fDistributionFormat = fDistributionFormat;
    }

    public Integer getFloatDecimals() {
        return fFloatDecimals;
    }

    public void setFloatDecimals(Integer fFloatDecimals) {
        this.fFloatDecimals = fFloatDecimals;
    }

    public Integer getMembershipDecimals() {
        return fMembershipDecimals;
    }

    public void setMembershipDecimals(Integer fMembershipDecimals) {
        this.fMembershipDecimals = fMembershipDecimals;
    }

    public Boolean getJsonIndent() {
        return fJsonIndent;
    }

    public void setJsonIndent(Boolean fJsonIndent) {
        this.fJsonIndent = fJsonIndent;
    }

    public Boolean getIncludeTimeInfo() {
        return fIncludeTimeInfo;
    }

    public void setIncludeTimeInfo(Boolean fIncludeTimeInfo) {
        this.fIncludeTimeInfo = fIncludeTimeInfo;
    }

    // implementations: IUndoable
    public final void CollectUndoableObjects(ArrayList<IUndoable> undoableObjects) {
    }

    /**
     * True only when with is a DexiJsonSettings and all fifteen fields match: two nulls are equal,
     * a null against a value is unequal, and two values are compared after unboxing.
     */
    public final boolean EqualStateAs(IUndoable with) {
        // check null and class
        if (with == null || (!(with instanceof DexiJsonSettings)))
            return false;

        // The instanceof check above guarantees this cast succeeds, so aWith is never null below.
        DexiJsonSettings aWith = with instanceof DexiJsonSettings ? (DexiJsonSettings) with : null;

        // own fields
        return (this.fIncludeModel != null ? aWith.fIncludeModel == null ? false : this.fIncludeModel.booleanValue() == aWith.fIncludeModel.booleanValue() : aWith.fIncludeModel == null) &&
                (this.fIncludeAlternatives != null ? aWith.fIncludeAlternatives == null ? false : this.fIncludeAlternatives.booleanValue() == aWith.fIncludeAlternatives.booleanValue() : aWith.fIncludeAlternatives == null) &&
                (this.fStructureFormat != null ? aWith.fStructureFormat == null ? false : this.fStructureFormat.intValue() == aWith.fStructureFormat.intValue() : aWith.fStructureFormat == null) &&
                (this.fModelElements != null ? aWith.fModelElements == null ? false : this.fModelElements.intValue() == aWith.fModelElements.intValue() : aWith.fModelElements == null) &&
                (this.fAlternativeElements != null ? aWith.fAlternativeElements == null ? false : this.fAlternativeElements.intValue() == aWith.fAlternativeElements.intValue() : aWith.fAlternativeElements == null) &&
                (this.fAttributeTypes != null ? aWith.fAttributeTypes == null ? false : this.fAttributeTypes.intValue() == aWith.fAttributeTypes.intValue() : aWith.fAttributeTypes == null) &&
                (this.fModelInputs != null ? aWith.fModelInputs == null ? false : this.fModelInputs.intValue() == aWith.fModelInputs.intValue() : aWith.fModelInputs == null) &&
                (this.fAlternativeInputs != null ? aWith.fAlternativeInputs == null ? false : this.fAlternativeInputs.intValue() == aWith.fAlternativeInputs.intValue() : aWith.fAlternativeInputs == null) &&
                (this.fUseDexiStringValues != null ? aWith.fUseDexiStringValues == null ? false : this.fUseDexiStringValues.booleanValue() == aWith.fUseDexiStringValues.booleanValue() : aWith.fUseDexiStringValues == null) &&
                (this.fValueFormat != null ? aWith.fValueFormat == null ? false : this.fValueFormat.intValue() == aWith.fValueFormat.intValue() : aWith.fValueFormat == null) &&
                (this.fDistributionFormat != null ? aWith.fDistributionFormat == null ? false : this.fDistributionFormat.intValue() == aWith.fDistributionFormat.intValue() : aWith.fDistributionFormat == null) &&
                (this.fFloatDecimals != null ? aWith.fFloatDecimals == null ? false : this.fFloatDecimals.intValue() == aWith.fFloatDecimals.intValue() : aWith.fFloatDecimals == null) &&
                (this.fMembershipDecimals != null ? aWith.fMembershipDecimals == null ? false : this.fMembershipDecimals.intValue() == aWith.fMembershipDecimals.intValue() : aWith.fMembershipDecimals == null) &&
                (this.fJsonIndent != null ? aWith.fJsonIndent == null ? false : this.fJsonIndent.booleanValue() == aWith.fJsonIndent.booleanValue() : aWith.fJsonIndent == null) &&
                (this.fIncludeTimeInfo != null ? aWith.fIncludeTimeInfo == null ? false : this.fIncludeTimeInfo.booleanValue() == aWith.fIncludeTimeInfo.booleanValue() : aWith.fIncludeTimeInfo == null);
    }

    /**
     * The snapshot is a separate instance, so later setter calls on this object leave it
     * unchanged.
     */
    public final IUndoable GetUndoState() {
        return new DexiJsonSettings(this);
    }

    public final void SetUndoState(IUndoable whatState) {
        // Restores a snapshot by copying its fields; a null state clears every field through
        // Assign, and a state of another IUndoable type throws ClassCastException at the cast.
        this.Assign((DexiJsonSettings) whatState);
    }
}
