/*
 * A decision model: a tree of attributes under a root that holds no scale of its own, the names
 * of the alternatives (their values live in the attributes), the selection of attributes and
 * alternatives, and the model's settings. Methods that walk the tree run through small helper
 * classes such as AltValueSetter, GmlWriter, TableDecomposer and DeepComparer.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.System.VarParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class DexiModel extends DexiObject {
    DexiAttribute fRoot = new DexiAttribute("root", "");
    DexiList<DexiObject> fAltNames = new DexiList<DexiObject>();
    DexiSelection fSelection = new DexiSelection();
    DexiSettings fSettings = new DexiSettings();
    boolean fModified;

    public DexiModel(String aName, String aDescription) {
        super(aName, aDescription);
    }

    public DexiModel() {
        this("", "");
    }

    public DexiAttribute getRoot() {
        return fRoot;
    }

    public DexiSettings getSettings() {
        return fSettings;
    }

    public void setSettings(DexiSettings value) {
        fSettings = value;
    }

    public DexiSelection getSelection() {
        return fSelection;
    }

    public boolean getModified() {
        return fModified;
    }

    public void setModified(boolean value) {
        fModified = value;
    }

    // Attributes

    /**
     * Gives every attribute an ID made of its name, with "_2", "_3", ... added to repeated
     * names; with aOverwrite false, attributes that have a unique ID keep it.
     */
    public void MakeUniqueAttributeIDs(boolean aOverwrite) {
        HashSet<String> ids = new HashSet<String>();
        DexiList<DexiAttribute> all = fRoot.CollectInputs(null);
        if (!aOverwrite)
            for (DexiAttribute att : all)
                if (!RemObjects.Elements.RTL.String.IsNullOrEmpty(att.getID()) && !ids.add(att.getID())) att.setID("");
        for (DexiAttribute att : all) {
            if (!aOverwrite && !RemObjects.Elements.RTL.String.IsNullOrEmpty(att.getID())) continue;
            String id = att.getName();
            for (int k = 2; ids.contains(id); k++) id = att.getName() + "_" + k;
            ids.add(id);
            att.setID(id);
        }
    }

    public DexiAttribute AttributeByID(String aID) {
        for (DexiAttribute att : fRoot.CollectInputs(null))
            if (RemObjects.Elements.RTL.String.op_Equality(att.getID(), aID)) return att;
        return null;
    }

    public DexiAttribute AttributeByPath(String aPath) {
        for (DexiAttribute att : fRoot.CollectInputs(null))
            if (RemObjects.Elements.RTL.String.op_Equality(att.SecureParentPath(null), aPath)) return att;
        return null;
    }

    /**
     * The last attribute of this name that is basic and not linked, else the last other one.
     */
    public DexiAttribute InputAttributeByName(String aName) {
        AttributeNameFinder local = new AttributeNameFinder();
        local.aName = aName;
        local.Find(fRoot);
        return local.lBas != null ? local.lBas : local.lAgg;
    }

    // Alternatives

    public int getAltCount() {
        return fAltNames.size();
    }

    public DexiList<DexiObject> getAltNames() {
        return fAltNames;
    }

    public boolean getSelected(int aIdx) {
        return fSelection.IsSelected(aIdx);
    }

    public DexiValue getAltValue(int aIdx, DexiAttribute aAtt) {
        return aAtt.getAltValue(aIdx);
    }

    /**
     * A stand-alone copy of alternative aIdx with the values of all attributes.
     */
    public DexiAlternative getAlternative(int aIdx) {
        DexiAlternative result = new DexiAlternative(fAltNames.get(aIdx).getName(), fAltNames.get(aIdx).getDescription());
        for (DexiAttribute att : fRoot.CollectInputs(null))
            result.setValue(att, att.getAltValue(aIdx));
        return result;
    }

    public void setAlternative(int aIdx, IDexiAlternative aAlt) {
        AltValueSetter local = new AltValueSetter();
        local.aIdx = aIdx;
        local.aAlt = aAlt;
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.SetAltVal(fRoot.getInputs(i));
    }

    /**
     * The name entry of an alternative: its name, and its description when it has one.
     */
    static DexiObject AltName(IDexiAlternative aAlt) {
        return new DexiObject(aAlt.getName(), aAlt instanceof DexiObject ? ((DexiObject) aAlt).getDescription() : "");
    }

    public void AddAlternative(String aName, String aDescription) {
        AddAlternative(new DexiAlternative(aName, aDescription));
    }

    public void AddAlternative(IDexiAlternative aAlt) {
        fAltNames.add(AltName(aAlt));
        AltValueAdder local = new AltValueAdder();
        local.aAlt = aAlt;
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.AddAltVal(fRoot.getInputs(i));
        fSelection.AddAlternative(getAltCount() - 1);
        fModified = true;
    }

    public void InsertAlternative(int aIdx, IDexiAlternative aAlt) {
        fAltNames.add(aIdx, AltName(aAlt));
        AltValueInserter local = new AltValueInserter();
        local.aIdx = aIdx;
        local.aAlt = aAlt;
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.InsAltVal(fRoot.getInputs(i));
        fSelection.AddAlternative(aIdx);
        fModified = true;
    }

    public void DeleteAlternative(int aIdx) {
        fAltNames.remove(aIdx);
        AltValueDeleter local = new AltValueDeleter();
        local.aIdx = aIdx;
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.DelAltVal(fRoot.getInputs(i));
        fSelection.DeleteAlternative(aIdx);
        fModified = true;
    }

    public void MoveAlternative(int aFrom, int aTo) {
        fAltNames.Move(aFrom, aTo);
        AltValueMover local = new AltValueMover();
        local.aFrom = aFrom;
        local.aTo = aTo;
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.MoveAltVal(fRoot.getInputs(i));
        fSelection.MoveAlternative(aFrom, aTo);
        fModified = true;
    }

    public void MoveAlternativePrev(int aIdx) {
        if (aIdx <= 0) return;
        fAltNames.Exchange(aIdx, aIdx - 1);
        AltValuePrevMover local = new AltValuePrevMover();
        local.aIdx = aIdx;
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.MoveAltValPrev(fRoot.getInputs(i));
        fSelection.MoveAlternativePrev(aIdx);
        fModified = true;
    }

    public void MoveAlternativeNext(int aIdx) {
        if (aIdx >= getAltCount() - 1) return;
        fAltNames.Exchange(aIdx, aIdx + 1);
        AltValueNextMover local = new AltValueNextMover();
        local.aIdx = aIdx;
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.MoveAltValNext(fRoot.getInputs(i));
        fSelection.MoveAlternativeNext(aIdx);
        fModified = true;
    }

    public void ExchangeAlternatives(int aIdx1, int aIdx2) {
        fAltNames.Exchange(aIdx1, aIdx2);
        AltValueExchanger local = new AltValueExchanger();
        local.aIdx1 = aIdx1;
        local.aIdx2 = aIdx2;
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.ExcAltVal(fRoot.getInputs(i));
        fSelection.ExchangeAlternatives(aIdx1, aIdx2);
        fModified = true;
    }

    // Evaluation

    /**
     * Evaluates every alternative with the given evaluation type (see DexiEvaluator).
     */
    public void Evaluate(int aEvalType) {
        DexiEvaluator evaluator = new DexiEvaluator(this);
        evaluator.setEvalType(aEvalType);
        for (int i = 0; i < getAltCount(); i++) {
            DexiAlternative alt = getAlternative(i);
            evaluator.Evaluate(alt, fRoot);
            setAlternative(i, alt);
        }
    }

    /**
     * The comparison of aAlt1 with aAlt2 at every attribute of the tree.
     */
    public HashMap<DexiAttribute, DeepComparison> DeepCompare(IDexiAlternative aAlt1, IDexiAlternative aAlt2) {
        DeepComparer local = new DeepComparer();
        local.lResult = new HashMap<DexiAttribute, DeepComparison>();
        local.aAlt1 = aAlt1;
        local.aAlt2 = aAlt2;
        local.model = this;
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.CompareAlternativesAt(fRoot.getInputs(i));
        return local.lResult;
    }

    // Files

    /**
     * One line per attribute: indentation, name, kind, scale and description, separated by tabs.
     */
    public void SaveTreeToTabFile(String aFileName) {
        TabTreeWriter local = new TabTreeWriter();
        local.aList = new ArrayList<String>();
        for (int i = 0; i < fRoot.getInpCount(); i++)
            local.TabAtt(fRoot.getInputs(i), 0);
        RemObjects.Elements.RTL.File.WriteLines(aFileName, local.aList, null, false);
    }

    /**
     * The attribute tree as a GML graph: a node per attribute that is not linked and an edge from
     * each attribute to each of its inputs.
     */
    public void SaveToGMLFile(String aFileName, boolean aNumericId) {
        MakeUniqueAttributeIDs(false);
        GmlWriter local = new GmlWriter();
        local.aNumericId = aNumericId;
        local.lAttributes = fRoot.CollectInputs(null);
        StringBuilder sb = new StringBuilder();
        sb.append("graph [").append(RemObjects.Elements.RTL.Environment.getLineBreak());
        local.WriteNodes(local.lAttributes, sb);
        local.WriteEdges(local.lAttributes, sb);
        sb.append("]").append(RemObjects.Elements.RTL.Environment.getLineBreak());
        ArrayList<String> lines = new ArrayList<String>();
        lines.add(sb.toString());
        RemObjects.Elements.RTL.File.WriteLines(aFileName, lines, null, false);
    }

    /**
     * Decomposes the tabular function of aAtt as aDecomposer found: returns a new attribute in
     * place of aAtt whose first input joins the two decomposed inputs (with a subordinate function
     * mapping their value pairs to classes) and whose other inputs copy the remaining ones.
     */
    public DexiAttribute DecomposeTable(DexiAttribute aAtt, DexMatrixDecomposer aDecomposer) {
        TableDecomposer local = new TableDecomposer();
        local.aAtt = aAtt;
        local.aDecomposer = aDecomposer;
        local.model = this;
        int arg1 = aDecomposer.getMatrix().getArg1();
        int arg2 = aDecomposer.getMatrix().getArg2();
        local.lInp1 = aAtt.getInputs(arg1);
        local.lInp2 = aAtt.getInputs(arg2);
        DexiAttribute joined = local.CreateNewJoinedAttribute();
        joined.AddInput(local.CopyInputAttribute(arg1));
        joined.AddInput(local.CopyInputAttribute(arg2));
        local.CreateSubordinateFunction(joined);
        DexiAttribute result = new DexiAttribute(aAtt.getName(), aAtt.getDescription());
        result.setScale((DexiScale) aAtt.getScale().CopyScale());
        result.CopyAltValuesFrom(aAtt);
        result.AddInput(joined);
        for (int i = 0; i < aAtt.getInpCount(); i++)
            if (i != arg1 && i != arg2) result.AddInput(local.CopyInputAttribute(i));
        local.CreateMainFunction(result);
        return result;
    }

    // Statistics

    /**
     * Counts of the model's attributes, scales, functions and alternatives, and the shape of its
     * attribute tree (depth below the root, numbers of inputs of aggregate attributes, sizes of
     * tabular functions).
     */
    public DexiModelStatistics Statistics() {
        DexiModelStatistics result = new DexiModelStatistics();
        int widthSum = 0;
        int ruleSum = 0;
        for (DexiAttribute att : fRoot.CollectInputs(null)) {
            result.Attributes++;
            if (att.getLevel() > result.Depth) result.Depth = att.getLevel();
            if (att.getIsLinked()) result.LinkedAttributes++;
            else if (att.getIsBasic()) result.BasicAttributes++;
            if (att.getIsAggregate()) {
                result.AggregateAttributes++;
                int w = att.getInpCount();
                widthSum += w;
                if (result.AggregateAttributes == 1 || w < result.MinWidth) result.MinWidth = w;
                if (result.AggregateAttributes == 1 || w > result.MaxWidth) result.MaxWidth = w;
            }
            if (!att.getIsLinked()) {
                result.Scales++;
                DexiScale scl = att.getScale();
                if (scl == null) result.UndefScales++;
                else if (scl.getIsContinuous()) result.ContScales++;
                else result.DiscrScales++;
            }
            if (att.getIsAggregate()) {
                result.Functions++;
                DexiFunction f = att.getFunct();
                if (f == null) result.UndefFunctions++;
                else if (f instanceof DexiTabularFunction) {
                    result.TabularFunctions++;
                    int r = ((DexiTabularFunction) f).getCount();
                    ruleSum += r;
                    if (result.TabularFunctions == 1 || r < result.MinRules) result.MinRules = r;
                    if (result.TabularFunctions == 1 || r > result.MaxRules) result.MaxRules = r;
                } else if (f instanceof DexiDiscretizeFunction) result.DiscretizeFunctions++;
            }
        }
        if (result.AggregateAttributes > 0) result.Width = (double) widthSum / result.AggregateAttributes;
        if (result.TabularFunctions > 0) result.Rules = (double) ruleSum / result.TabularFunctions;
        result.Alternatives = getAltCount();
        return result;
    }

    // Input attribute order

    /**
     * The order in which basic, non-linked attributes are shown and entered; null means the
     * order of the tree.
     */
    ArrayList<DexiAttribute> fInputAttributeOrder;

    public ArrayList<DexiAttribute> getInputAttributeOrder() {
        return fInputAttributeOrder;
    }

    public void setInputAttributeOrder(ArrayList<DexiAttribute> value) {
        fInputAttributeOrder = value;
    }

    /**
     * The basic, non-linked attributes of the model: first those of the input attribute order
     * (in that order, skipping the ones no longer in the tree), then the rest in tree order.
     */
    public DexiList<DexiAttribute> OrderedInputAttributes() {
        DexiList<DexiAttribute> basic = fRoot.CollectBasicNonLinked();
        DexiList<DexiAttribute> result = new DexiList<DexiAttribute>();
        if (fInputAttributeOrder != null)
            for (DexiAttribute att : fInputAttributeOrder)
                if (att != null && basic.contains(att) && !result.contains(att)) result.add(att);
        for (DexiAttribute att : basic)
            if (!result.contains(att)) result.add(att);
        return result;
    }

    // Qualitative-quantitative evaluation

    /**
     * Alternatives aAlternatives (model indices; a negative index gives an empty alternative) as
     * DexiOffAlternatives: with aEvaluate the copies are evaluated first, then each attribute gets
     * its integer value and an offset within it (see DexiOffAlternative.CalcOffsets). The list has
     * one entry per element of aAlternatives, in the same order.
     */
    public ArrayList<DexiOffAlternative> EvaluateWithOffsets(int[] aAlternatives, boolean aEvaluate) {
        ArrayList<DexiOffAlternative> result = new ArrayList<DexiOffAlternative>();
        if (aAlternatives == null) return result;
        DexiEvaluator evaluator = new DexiEvaluator(this);
        evaluator.setEvalType(0);
        for (int idx : aAlternatives) {
            DexiOffAlternative alt;
            if (0 <= idx && idx < getAltCount()) {
                DexiAlternative src = getAlternative(idx);
                if (aEvaluate) evaluator.Evaluate(src, fRoot);
                alt = new DexiOffAlternative(src);
                alt.CalcOffsets(fRoot);
            } else alt = new DexiOffAlternative("", "");
            result.add(alt);
        }
        return result;
    }
}
