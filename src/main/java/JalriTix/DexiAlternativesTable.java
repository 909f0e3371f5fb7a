package JalriTix;

import TorvaRa.SetOfInt;
import TorvaRa.Utils;

import RemObjects.Elements.RTL.List;
import RemObjects.Elements.System.VarParameter;

import java.util.ArrayList;

public class DexiAlternativesTable extends DexiAlternatives {
    public DexiAlternativesTable(DexiModel model) {
        fModel = model;
        if (fModel != null) fModel.MakeUniqueAttributeIDs(false);
        fAltNames = new java.util.ArrayList<String>();
        fAttIDs = new java.util.ArrayList<String>();
        fAttributes = new DexiList<DexiAttribute>();
        setSettings(fModel == null ? null : fModel.getSettings());
        fUseOffsets = false;
    }

    public void setSettings(DexiSettings settings) {
        if (settings == null) {
            fValueType = 1;
            fTranspose = false;
            fLevels = true;
            fAllData = true;
            fInvariant = true;
            fUseDexiStrings = false;
            fAttIdentification = 0;
            fFltDecimals = -1;
            fMemDecimals = -1;
        } else {
            fValueType = settings.getValueType();
            fTranspose = settings.getAltTranspose();
            fLevels = settings.getAltLevels();
            fAllData = settings.getAltDataAll();
            fInvariant = settings.getCsvInvariant();
            fUseDexiStrings = settings.getUseDexiStringValues();
            fAttIdentification = settings.getAttId();
            fFltDecimals = settings.getFltDecimals();
            fMemDecimals = settings.getMemDecimals();
        }
    }

    @Override
    public void Clear() {
        super.Clear();
        fAltNames.clear();
        fAttIDs.clear();
        fAttributes.clear();
    }

    public int getAttCount() {
        return fAttIDs.size();
    }

    public String getAttID(int AIndex) {
        return fAttIDs.get(AIndex);
    }

    public void setAttID(int AIndex, String value) {
        List.setItem__$mapped____(fAttIDs, AIndex, value);
    }

    public DexiAttribute getAtt(int AIndex) {
        DexiAttribute result = null;
        if ((0 <= AIndex) && (AIndex < fAttributes.size())) result = fAttributes.get(AIndex);
        return result;
    }

    public String getAltName(int AIndex) {
        return fAltNames.get(AIndex);
    }

    public void setAltName(int AIndex, String value) {
        List.setItem__$mapped____(fAltNames, AIndex, value);
    }

    public String ValueToText(DexiValue AValue, DexiScale AScale) {
        String result = "";
        DexiScaleStrings converter = null;
        if (fUseDexiStrings) result = DexiValue.MetaClass.Instance.ToString(AValue, true, fFltDecimals);
        else {
            converter = new DexiScaleStrings(fInvariant, fValueType, fMemDecimals);
            result = converter.ValueOnScaleString(AValue, AScale);
        }
        return result;
    }

    public DexiValue TextToValue(String AText, DexiScale AScale) throws Throwable {
        DexiValue result = null;
        DexiScaleStrings converter = null;
        if (fUseDexiStrings) result = DexiValue.MetaClass.Instance.FromString(AText, true);
        else {
            converter = new DexiScaleStrings(fInvariant, fValueType, -1);
            result = converter.ParseScaleValue(AText, AScale);
        }
        return result;
    }

    public DexiValue getAltValue(int AAltIndex, int AAttIndex) {
        return getAltValue(AAltIndex, getAtt(AAttIndex));
    }

    public void setAltValue(int AAltIndex, int AAttIndex, DexiValue value) {
        setAltValue(AAltIndex, getAtt(AAttIndex), value);
    }

    public String getText(int AAltIndex, int AAttIndex) {
        String result = "";
        DexiValue value = null;
        DexiAttribute att = null;
        value = getAltValue(AAltIndex, AAttIndex);
        att = getAtt(AAttIndex);
        result = ValueToText(value, (att == null ? null : att.getScale()));
        return result;
    }

    public void setText(int AAltIndex, int AAttIndex, String value) throws Throwable {
        DexiAttribute att = null;
        att = getAtt(AAttIndex);
        if (att == null) return;
        setAltValue(AAltIndex, att, TextToValue(value, (att == null ? null : att.getScale())));
    }

    public int getRowCount() {
        return (fTranspose ? getAltCount() : getAttCount());
    }

    public int getColCount() {
        return (fTranspose ? getAttCount() : getAltCount());
    }

    public String getGridText(int ARow, int ACol) {
        String result = "";
        if (fTranspose) {
            VarParameter rowParam = new VarParameter(ARow);
            VarParameter colParam = new VarParameter(ACol);
            Utils.SwapInt(rowParam, colParam);
            ARow = (Integer) rowParam.Value;
            ACol = (Integer) colParam.Value;
        }
        if (ARow < 0) {
            if (ACol < 0) result = "";
            else result = getAltName(ACol);
        } else if (ACol < 0) {
            result = getAttID(ARow);
            if (fLevels && (fAttributes.get(ARow) != null)) result = RemObjects.Elements.RTL.String.op_Addition(Utils.ChString(fAttributes.get(ARow).getLevel() - 1,". "), result);
        } else result = getText(ACol, ARow);
        return result;
    }

    public void setGridText(int ARow, int ACol, String value) {
        try {
            String id = "";
            if (fTranspose) {
                VarParameter rowParam = new VarParameter(ARow);
                VarParameter colParam = new VarParameter(ACol);
                Utils.SwapInt(rowParam, colParam);
                ARow = (Integer) rowParam.Value;
                ACol = (Integer) colParam.Value;
            }
            if (ARow < 0) {
                if (ACol >= 0) setAltName(ACol, value);
            } else if (ACol < 0) {
                id = value;
                if (fLevels) while (Utils.Pos0(". ", id) == 0) id = id.substring(2);
                setAttID(ARow, id);
                List.setItem__$mapped____((ArrayList) fAttributes, ARow, ModelAttributeByID(id));
            } else setText(ACol, ARow, value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public DexiAttribute ModelAttributeByID(String AID) {
        DexiAttribute result = null;
        if (fModel != null && !RemObjects.Elements.RTL.String.IsNullOrEmpty(AID)) {
            result = fModel.AttributeByID(AID);
            if (result == null) result = fModel.InputAttributeByName(AID);
            if (result == null) {
                result = fModel.AttributeByPath(AID);
                if (result != null && !result.getIsBasic()) result = null;
            }
        }
        return result;
    }

    public void AddAttribute(String AID) {
        DexiAttribute att = null;
        fAttIDs.add(AID);
        att = ModelAttributeByID(AID);
        fAttributes.add(att);
    }

    public String getUnmatchedAttributes() {
        String result = "";
        for (int attIdx = 0, last = (getAttCount() - 1); attIdx <= last; attIdx++) {
            if (fAttributes.get(attIdx) == null) {
                if (!(RemObjects.Elements.RTL.String.op_Equality(result,""))) result = RemObjects.Elements.RTL.String.op_Addition(String.valueOf(result ),String.valueOf(";" ));
                result = RemObjects.Elements.RTL.String.op_Addition(String.valueOf(result ),String.valueOf(RemObjects.Elements.System.__Global.op_Addition(RemObjects.Elements.System.__Global.op_Addition("\"",getAttID(attIdx)) ,"\"") ));
            }
        }
        return result;
    }

    public void AddAlternative(String AName) {
        fAltNames.add(AName);
        super.AddAlternative(AName,"");
    }

    public String getUnmatchedAlternatives() {
        String result = "";
        if (fModel == null) return result;
        for (int altIdx = 0, last = (getAltCount() - 1); altIdx <= last; altIdx++) {
            if (fModel.getAltNames().IndexOf(getAltName(altIdx)) < 0) {
                if (!(RemObjects.Elements.RTL.String.op_Equality(result,""))) result = RemObjects.Elements.RTL.String.op_Addition(String.valueOf(result ),String.valueOf(";" ));
                result = RemObjects.Elements.RTL.String.op_Addition(String.valueOf(result ),String.valueOf(RemObjects.Elements.System.__Global.op_Addition(RemObjects.Elements.System.__Global.op_Addition("\"",getAltName(altIdx)) ,"\"") ));
            }
        }
        return result;
    }

    public void AddRow(String AName) {
        if (fTranspose) AddAlternative(AName);
        else AddAttribute(AName);
    }

    public void AddColumn(String AName) {
        if (fTranspose) AddAttribute(AName);
        else AddAlternative(AName);
    }

    public void LoadFromModel(DexiModel model, boolean LoadInputsOnly) {
        String id = "";
        int selIdx = 0;
        Clear();
        fModel = model;
        if ((fModel == null ? null : fModel.getRoot()) == null) return;
        fModel.MakeUniqueAttributeIDs(false);
        if (fAllData) fModel.getRoot().CollectInputs(fAttributes, null);
        else fModel.getRoot().CollectBasicNonLinked(fAttributes);
        for (int attIdx = 0, last = (fAttributes.size() - 1); attIdx <= last; attIdx++) {
            DexiAttribute att = fAttributes.get(attIdx);
            switch (fAttIdentification) {
                case 0 :
                    id = att.getName();
                    break;
                case 1 :
                    id = att.getID();
                    break;
                case 2 :
                    id = att.SecureParentPath(null);
                    break;
                default :
                    if (fAttIdentification == 0) id = att.getName();
                    else if (fAttIdentification == 1) id = att.getID();
                    else if (fAttIdentification == 2) id = att.SecureParentPath(null);
                    else id = "unknownId";
                break;
            }
            // fAttributes is already filled, only the identifiers are added
            fAttIDs.add(id);
        }
        for (int altIdx = 0, last = (fModel.getAltCount() - 1); altIdx <= last; altIdx++) if (fModel.getSelected(altIdx)) AddAlternative(fModel.getAltNames().get(altIdx).getName());
        for (int attIdx = 0, last = (getAttCount() - 1); attIdx <= last; attIdx++) {
            selIdx = 0;
            for (int altIdx = 0, lastAltIdx = (fModel.getAltCount() - 1); altIdx <= lastAltIdx; altIdx++) if (fModel.getSelected(altIdx)) {
                setAltValue(selIdx, attIdx, fAttributes.get(attIdx).getAltValue(altIdx));
                selIdx++;
            }
        }
    }

    public void LoadFromTabFile(String FileName, DexiModel model) {
        LoadFromStringList(RemObjects.Elements.RTL.File.ReadLines(FileName, null), model);
    }

    public void LoadFromCSVFile(String FileName, DexiModel model) {
        char DecSep = 0;
        DecSep = (fInvariant ? RemObjects.Elements.RTL.Locale.getInvariant() : RemObjects.Elements.RTL.Locale.getCurrent()).getNumberFormat().getDecimalSeparator();
        if (RemObjects.Elements.System.__Global.op_Equality(Character.toString(DecSep),',')) LoadFromCSVFile(FileName, model,';');
        else LoadFromCSVFile(FileName, model,',');
    }

    public void LoadFromCSVFile(String FileName, DexiModel model, char Delimiter) {
        java.util.ArrayList<String> lines = null;
        java.util.ArrayList<String> tabLines = null;
        String s = "";
        boolean inquote = false;
        StringBuilder line = new StringBuilder();
        lines = RemObjects.Elements.RTL.File.ReadLines(FileName, null);
        tabLines = new java.util.ArrayList<String>();
        for (int lineIdx = 0, last = (lines.size() - 1); lineIdx <= last; lineIdx++) {
            line.setLength(0);
            s = lines.get(lineIdx);
            inquote = false;
            for (int pos = 0, lastPos = ((s == null ? 0 : s.length()) - 1); pos <= lastPos; pos++) {
                // inside quotes, a doubled quote stands for one quote of the cell
                if (inquote && s.startsWith("\"\"", pos)) line.append(s.charAt(pos++));
                else if (RemObjects.Elements.System.__Global.op_Equality(Character.toString(s.charAt(pos)),'"')) inquote = !(inquote);
                else if ((s.charAt(pos) == Delimiter)&&(!(inquote))) line.append('\t');
                else line.append(s.charAt(pos));
            }
            tabLines.add(line.toString());
        }
        LoadFromStringList(tabLines, model);
    }

    public java.util.ArrayList<String> SaveToStringList() {
        java.util.ArrayList<String> result = null;
        result = new java.util.ArrayList<String>();
        StringBuilder line = new StringBuilder(2048);
        // index -1 holds the row and column headers
        for (int row = -1, last = (getRowCount() - 1); row <= last; row++) {
            line.setLength(0);
            for (int col = -1, lastCol = (getColCount() - 1); col <= lastCol; col++) {
                if (!(RemObjects.Elements.RTL.String.op_Equality(getGridText(row,col),null))) line.append(getGridText(row,col));
                if (col < (getColCount() - 1)) line.append('\t');
            }
            result.add(line.toString());
        }
        return result;
    }

    public void SaveToTabFile(String FileName) {
        RemObjects.Elements.RTL.File.WriteLines(FileName, SaveToStringList(), null, false);
    }

    public void SaveToCSVFile(String FileName) {
        char DecSep = 0;
        DecSep = (fInvariant ? RemObjects.Elements.RTL.Locale.getInvariant() : RemObjects.Elements.RTL.Locale.getCurrent()).getNumberFormat().getDecimalSeparator();
        if (RemObjects.Elements.System.__Global.op_Equality(Character.toString(DecSep),',')) SaveToCSVFile(FileName,';');
        else SaveToCSVFile(FileName,',');
    }

    public void SaveToCSVFile(String FileName, char Delimiter) {
        java.util.ArrayList<String> lines = null;
        String s = "";
        StringBuilder line = new StringBuilder(2048);
        lines = new java.util.ArrayList<String>();
        // index -1 holds the row and column headers
        for (int row = -1, last = (getRowCount() - 1); row <= last; row++) {
            line.setLength(0);
            for (int col = -1, lastCol = (getColCount() - 1); col <= lastCol; col++) {
                s = RemObjects.Elements.System.__Global.op_Addition(RemObjects.Elements.System.__Global.op_Addition("\"",java.util.Objects.toString(getGridText(row,col), "").replace("\"", "\"\"")) ,"\"");
                if (!(RemObjects.Elements.RTL.String.op_Equality(s,null))) line.append(s);
                if (col < (getColCount() - 1)) line.append(Delimiter);
            }
            lines.add(line.toString());
        }
        RemObjects.Elements.RTL.File.WriteLines(FileName, lines, null, false);
    }

    public void LoadFromStringList(java.util.ArrayList<String> lines, DexiModel model) {
        String s = "";
        String cell = "";
        int rowNo = 0;
        int colNo = 0;
        Clear();
        if (model == null) return;
        if (lines == null || lines.size() == 0) return;
        fModel = model;
        fModel.MakeUniqueAttributeIDs(false);
        rowNo = -1;
        for (int lineIdx = 0, last = (lines.size() - 1); lineIdx <= last; lineIdx++) {
            s = lines.get(lineIdx);
            if (!RemObjects.Elements.RTL.String.IsNullOrWhiteSpace(s)) {
                rowNo++;
                if (rowNo > 0) AddRow("");
                colNo = -1;
                while (!RemObjects.Elements.RTL.String.IsNullOrEmpty(s)) {
                    VarParameter rest = new VarParameter(s);
                    cell = Utils.NextSubstr(rest,"\u0009");
                    s = (String) rest.Value;
                    if (colNo >= getColCount()) AddColumn("");
                    setGridText((rowNo - 1),colNo,cell);
                    colNo++;
                }
            }
        }
    }

    public void SaveToModel(boolean appendNonexisting) {
        int actIdx = 0;
        DexiAttribute att = null;
        if (fModel == null) return;
        fAddedAlternatives = new SetOfInt();
        for (int altIdx = 0, last = (getAltCount() - 1); altIdx <= last; altIdx++) {
            actIdx = fModel.getAltNames().IndexOf(fAltNames.get(altIdx));
            if (actIdx < 0) {
                if (!(appendNonexisting)) continue;
                fModel.AddAlternative(fAltNames.get(altIdx),"");
                actIdx = fModel.getAltCount() - 1;
                fAddedAlternatives.Include(actIdx);
            }
            for (int attIdx = 0, lastAttIdx = (getAttCount() - 1); attIdx <= lastAttIdx; attIdx++) {
                att = fAttributes.get(attIdx);
                if (att != null) if (att.getIsBasic() && att.getLink() == null) att.setAltValue(actIdx,getAltValue(altIdx,attIdx));
            }
        }
        fModel.Evaluate(0);
    }

    protected int fFltDecimals = 0;
    protected int fMemDecimals = 0;

    DexiModel fModel = null;
    java.util.ArrayList<String> fAltNames = null;
    java.util.ArrayList<String> fAttIDs = null;
    DexiList<DexiAttribute> fAttributes = null;
    boolean fInvariant;
    int fValueType;
    boolean fUseDexiStrings;
    int fAttIdentification;
    boolean fTranspose;
    boolean fLevels;
    boolean fAllData;
    SetOfInt fAddedAlternatives = null;

    public DexiModel getModel() {
        return fModel;
    }

    public void setModel(DexiModel value) {
        fModel = value;
    }

    public boolean getInvariant() {
        return fInvariant;
    }

    public void setInvariant(boolean value) {
        fInvariant = value;
    }

    public int getValueType() {
        return fValueType;
    }

    public void setValueType(int value) {
        fValueType = value;
    }

    public boolean getUseDexiStrings() {
        return fUseDexiStrings;
    }

    public void setUseDexiStrings(boolean value) {
        fUseDexiStrings = value;
    }

    public int getAttIdentification() {
        return fAttIdentification;
    }

    public void setAttIdentification(int value) {
        fAttIdentification = value;
    }

    public boolean getTranspose() {
        return fTranspose;
    }

    public void setTranspose(boolean value) {
        fTranspose = value;
    }

    public boolean getLevels() {
        return fLevels;
    }

    public void setLevels(boolean value) {
        fLevels = value;
    }

    public boolean getAllData() {
        return fAllData;
    }

    public void setAllData(boolean value) {
        fAllData = value;
    }

    public SetOfInt getAddedAlternatives() {
        return fAddedAlternatives;
    }

    public boolean getUseOffsets() {
        return fUseOffsets;
    }

    public void setUseOffsets(boolean value) {
        fUseOffsets = value;
    }

    boolean fUseOffsets = false;

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
