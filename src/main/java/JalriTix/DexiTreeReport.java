/*
 * Lays out the attribute tree as a table, with one row per selected attribute and one column per
 * entry of an integer column code array. Codes of zero or more are alternative indexes, -1 is
 * description, -2 is scale, -3 is function, and any other negative code shows Undefined.
 * MakeReport splits the prepared columns into pages. For each page it writes a section, a title
 * line, the column definitions (TabColumns), a heading row (TabHead) and the attribute rows
 * (TabAtt, which recurses through inputs). Subclasses change the included attributes through
 * AttributeRestricted, the title through MakeTitle and the starting attributes through
 * AttributeList. Root and columns live in the shared report parameters.
 */
package JalriTix;

import TorvaRa.RptGroup;
import TorvaRa.RptCell;
import TorvaRa.RptRow;
import TorvaRa.RptTable;
import TorvaRa.Utils;

import java.util.ArrayList;

public class DexiTreeReport extends DexiReport {

// Report properties

    public String getReportType() {
        return "TREE";
    }

// Overridable methods

    protected boolean AttributeRestricted(DexiAttribute aAtt) {
        // The base report restricts nothing, so every selected attribute gets a row.
        boolean result = false;
        return result;
    }

    // Column numbers >= 0 are alternatives; -1 is description, -2 scale, -3 function
    protected String MakeTitle(int[] aColumns) {
        String result = null;
        boolean hasUserVal = false, hasEvalAlt = false;
        int i = 0;
        hasEvalAlt = false;
        hasUserVal = false;
        // A null column array counts as length zero, so both flags stay false and the title stays
        // Attribute tree.
        for (i = 0; i <= ((aColumns != null ? aColumns.length : 0)) - 1; i++) {
            if (aColumns[i] < 0) {
                hasUserVal = true; }
            if (aColumns[i] >= 0) {
                hasEvalAlt  = true; }
        }
        String s = "Attribute tree";
        // Examples: {0, 2} sets only hasEvalAlt and gives Evaluation results; {-1, 0} sets both
        // flags and keeps Attribute tree.
        if (hasEvalAlt && !hasUserVal) {
            s = "Evaluation results";
            // Inside a DexiTreeAlternativesReport the same all-alternatives case is titled
            // Alternatives instead.
            if (this instanceof DexiTreeAlternativesReport) {
                s = "Alternatives"; }
        }
        if (hasUserVal && !hasEvalAlt) {
            // A specific title is chosen only for exactly one negative code. For example {-2}
            // gives Scales, while {-1, -2} falls back to Attribute tree.
            if ((aColumns != null ? aColumns.length : 0) == 1) {
                if (aColumns[0] == ColDescr) {
                    s = "Attribute descriptions";
                } else
                if (aColumns[0] == ColScale) {
                    s = "Scales";
                } else
                if (aColumns[0] == ColFunct) {
                    s = "Function summary"; }
            }
        }
        result = s;
        return result;
    }

    /**
     * Defines the table's columns. The first is always Attribute, then one per code in order. For
     * example {3, -1} defines Attribute, then Alternative followed by 3 as text, then Description.
     */
    protected void TabColumns(RptTable aTable, int[] aColumns) {
        aTable.AddColumn("Attribute");
        for (int i = 0; i <= ((aColumns != null ? aColumns.length : 0)) - 1; i++) {
            int colno = aColumns[i];
            if (colno >= 0) {
                aTable.AddColumn("Alternative " + Utils.IntToStr(colno));
            } else
            if (colno == ColDescr) {
                aTable.AddColumn("Description");
            } else
            if (colno == ColScale) {
                aTable.AddColumn("Scale");
            } else
            if (colno == ColFunct) {
                aTable.AddColumn("Function");
            } else {
                aTable.AddColumn("Undefined"); }
        }
    }

    /**
     * Writes the visible heading row in the table-head format. Alternatives are captioned with
     * their model names, not their indexes, so each code of zero or more must be a valid
     * alternative index in the model.
     */
    protected void TabHead(RptTable aTable, int[] aColumns) {
        int colno = 0;
        String s = "";
        RptRow aRow = null;
        RptGroup cell = null;
        aRow = aTable.NewRow();
        aRow.Liner(1);
        cell = aRow.NewCell();
        cell.Wr("Attribute",getFormatTableHead());
        for (int i = 0; i <= ((aColumns != null ? aColumns.length : 0)) - 1; i++) {
            colno = aColumns[i];
            s = "";
            if (colno >= 0) {
                s = getModel().getAlternative(colno).getName();
            } else
            if (colno == ColDescr) {
                s = "Description";
            } else
            if (colno == ColScale) {
                s = "Scale";
            } else
            if (colno == ColFunct) {
                s = "Function";
            } else {
                s = "Undefined"; }
            cell = aRow.NewCell();
            cell.Wr(s,getFormatTableHead());
        }
        aRow.EndLiner();
    }

    protected void TabAtt(RptTable aTable, int[] aColumns, DexiAttribute aAtt) {
        RptRow aRow = null;
        RptCell cell = null;
        DexiValue aValue = null;
        boolean selAtt = false, inclAtt = false;
        int colno = 0;
        selAtt = getParameters().IsSelected(aAtt);
        // A row needs both selection in the parameters and no restriction; the recursion at the
        // end runs regardless.
        inclAtt = (selAtt) && !AttributeRestricted(aAtt);
        if (inclAtt) {
            aRow = aTable.NewRow();
            cell = aRow.NewCell();
            WrTreeAttribute(cell, aAtt, this.fIncludeTreeIndent, true);
            for (int i = 0, last = ((aColumns != null ? aColumns.length : 0)) - 1; i <= last; i++) {
                cell = aRow.NewCell();
                colno = aColumns[i];
                if (colno >= 0) {
                    // The alternative's value for this attribute comes from the model and is
                    // formatted against the attribute's own scale.
                    aValue = getModel().getAltValue(colno,aAtt);
                    String valStr = fScaleStrings.ValueOnScaleComposite(aValue,(aAtt == null ? null : aAtt.getScale()));
                    cell.Wr(valStr);
                } else
                if (colno == ColDescr) {
                    // A missing description writes an empty cell rather than null.
                    String valStr = (aAtt == null ? null : aAtt.getDescription()) == null ? "" : (aAtt == null ? null : aAtt.getDescription());
                    cell.Wr(valStr);
                } else
                if (colno == ColScale) {
                    String valStr = fScaleStrings.ScaleComposite(aAtt == null ? null : aAtt.getScale(),false);
                    cell.Wr(valStr);
                } else
                if (colno == ColFunct) {
                    String valStr = "";
                    // Only aggregate attributes fill the function column; an aggregate without a
                    // function shows Undefined, and any other attribute leaves the cell empty.
                    if (aAtt.getIsAggregate()) {
                        valStr = (aAtt == null ? null : aAtt.getFunct()) == null ? "Undefined" : aAtt.getFunct().getFunctString(); }
                    cell.Wr(valStr);
                } else {
                    String valStr = "Undefined";
                    cell.Wr(valStr); }
            }
        }
        // Depth-first recursion in input order writes rows in pre-order, each attribute before its
        // inputs.
        for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; i++)
            TabAtt(aTable, aColumns, aAtt.getInputs(i));
    }

    /**
     * Overridable hook that chooses the starting attributes for the rows; the base returns
     * Rooted(aRoot).
     */
    protected ArrayList<DexiAttribute> AttributeList(DexiAttribute aRoot) {
        return Rooted(aRoot);
    }

    // Methods

    public void MakeReport(boolean clear) {
        ArrayList<int[]> colPages = null;
        String secStr = "", titleStr = "";
        RptGroup secGroup = null, lineGroup = null;
        RptTable aTable = null;
        BeginReport(clear);
        // Only the alternatives and evaluation subclasses replace the columns with the selected
        // columns; other reports use the columns already set in the parameters.
        if (this instanceof DexiTreeAlternativesReport ? true : this instanceof DexiTreeEvaluationReport) {
           setColumns(getParameters().getSelectedColumns());
        }
        colPages = BreakColumns(PrepareColumns( getColumns(), false),getParameters().getMaxColumns());
        if ((colPages == null ? true : colPages.size() == 0)) {
            return; }
        for (int[] pageCols2 : colPages) {
            secStr = MakeTitle(pageCols2);
            secGroup = getReport().NewSection(secStr,getReport().getSectionBreak());
            lineGroup = secGroup.NewLine(1);
            titleStr = MakeTitle(pageCols2);
            lineGroup.Wr(titleStr,getFormatSection());
            lineGroup = secGroup.NewLine(1);
            aTable = secGroup.NewTable(secStr,0);
            TabColumns(aTable, pageCols2);
            TabHead(aTable, pageCols2);
            for (DexiAttribute aAtt : AttributeList(getRoot()))
                TabAtt(aTable, pageCols2, aAtt);
            lineGroup = secGroup.NewLine(1);
        }
    }

// Public properties

    public DexiAttribute getRoot() {
        // Null parameters give a null root instead of an exception; the setters below have no such
        // guard.
        DexiReportParameters params = getParameters();
        return params == null ? null : params.getRoot();
    }

    public void setRoot(DexiAttribute value) {
        getParameters().setRoot(value);
    }

    public int[] getColumns() {
        DexiReportParameters params = getParameters();
        return params == null ? null : params.getColumns();
    }

    public void setColumns(int[] value) {
        getParameters().setColumns(value);
    }

    /**
     * Passed to WrTreeAttribute for the first cell of each row; both constructors set it to true.
     */
    protected boolean fIncludeTreeIndent;

    // Constructors

    public DexiTreeReport(DexiReportParameters aParameters, DexiReportFormat aFormat) {
        super(aParameters, aFormat);
        fIncludeTreeIndent = true;
    }

    public DexiTreeReport(String aReportName, DexiReportParameters aParameters, DexiReportFormat aFormat) {
        super(aReportName, aParameters, aFormat);
        fIncludeTreeIndent = true;
    }
}
