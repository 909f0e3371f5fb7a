/*
 * Builds a tree-shaped table of qualitative-quantitative evaluation results, with one column per
 * alternative and one row per attribute that has a discrete scale. MakeReport asks the model to
 * evaluate each page of columns with offsets and stores that list in fAlternatives, then writes
 * the section and its rows. TabAtt reads that field, so a page's rows must be written only after
 * that page's evaluation. Each page replaces the list, and getAlternatives afterwards returns the
 * last page's results.
 */
package JalriTix;

import TorvaRa.RptGroup;
import TorvaRa.RptCell;
import TorvaRa.RptRow;
import TorvaRa.RptTable;

import RemObjects.Elements.RTL.List;

import java.util.ArrayList;

public class DexiTreeQQEvaluationReport extends DexiTreeReport {

    /**
     * Results for the current column page, in the same order as that page's column array; null
     * until MakeReport evaluates a page.
     */
    ArrayList<DexiOffAlternative> fAlternatives;

// Overridden report properties

    public String getReportType() {
        return "TREEEVALQQ";
    }

// Overridden methods

    protected boolean AttributeRestricted(DexiAttribute aAtt) {
        boolean result = false;
        boolean noScale = false;
        if (super.AttributeRestricted(aAtt)) {
            return true; }
        // A null attribute also yields a null scale here, so it is restricted before the
        // discrete-scale check calls getScale on it.
        noScale = (aAtt == null ? null : aAtt.getScale()) == null;
        if (noScale) {
            return true; }
        // Only attributes with a DexiDiscreteScale pass; continuous or other scales are left out
        // of this report.
        result = !(aAtt.getScale() instanceof DexiDiscreteScale);
        return result;
    }

    protected String MakeTitle(int[] aColumns) {
        String result = null;
        if (!getParameters().getMakeTitle()) {
            result = null;
        } else {
            result = "Qualitative-Quantitative evaluation results";
        }
        return result;
    }

    protected void TabAtt(RptTable aTable, int[] aColumns, DexiAttribute aAtt) {
        boolean inclAtt = false;
        boolean selAtt = false;
        selAtt = getParameters() .IsSelected(aAtt);
        inclAtt = (selAtt) && !AttributeRestricted(aAtt);
        if (inclAtt) {
            RptRow aRow = aTable.NewRow();
            RptCell cell = aRow.NewCell();
            WrTreeAttribute(cell, aAtt, this.fIncludeTreeIndent, true);
            // The loop length comes from the evaluated list, and position i pairs the i-th
            // evaluated alternative with the i-th column code. A negative code (description,
            // scale or function) writes Undefined, because this report has no branch for those
            // columns.
            for (int i = 0, last = fAlternatives.size() - 1; i <= last; i++) {
                cell = aRow.NewCell();
                if (aColumns[i] >= 0) {
                    DexiValue aValue = ((DexiOffAlternative) List.getItem__$mapped__(fAlternatives, i)).getAsIntOffsets(aAtt);
                    String valStr = fScaleStrings.ValueOnScaleComposite(aValue,(aAtt == null ? null : aAtt.getScale()));
                    cell.Wr(valStr);
                } else {
                    String valStr = "Undefined";
                    cell.Wr(valStr);
                }
            }
        }
        // Inputs are visited whether or not this attribute got a row, so selected descendants of
        // an excluded attribute still appear.
        for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; i++)
            TabAtt(aTable, aColumns, aAtt.getInputs(i));
    }

    public void MakeReport(boolean clear) {
        ArrayList<int[]> colPages = null;
        BeginReport(clear);
        setColumns(getParameters().getSelectedColumns());
        // colPages holds one column array per page; with no pages nothing is written after
        // BeginReport.
        colPages = BreakColumns(PrepareColumns(getColumns(), false), getParameters().getMaxColumns());
        if ((colPages == null ? true : colPages.size() == 0)) {
            return; }
        for (int[] pageCols : colPages) {
            // The evaluation must come first, because TabAtt reads fAlternatives for every row of
            // this page.
            fAlternatives = getModel().EvaluateWithOffsets(pageCols, true);
            String secStr = MakeTitle(pageCols);
            RptGroup secGroup = getReport().NewSection(secStr,getReport().getSectionBreak());
            RptGroup lineGroup = secGroup.NewLine(1);
            // MakeTitle is called a second time for the visible heading; when title making is off,
            // both the section name and this line get null.
            String titleStr = MakeTitle(pageCols);
            lineGroup.Wr(titleStr,getFormatSection());
            lineGroup = secGroup.NewLine(1);
            RptTable aTable = secGroup.NewTable(secStr,0);
            TabColumns(aTable, pageCols);
            TabHead(aTable, pageCols);
            // Only the attributes returned by Rooted are passed here; TabAtt reaches their inputs
            // through its own recursion.
            for (DexiAttribute aAtt : Rooted(getRoot()))
                TabAtt(aTable, pageCols, aAtt);
            lineGroup = secGroup.NewLine(1);
        }
    }

    // Public properties

    public ArrayList<DexiOffAlternative> getAlternatives() {
        return fAlternatives;
    }

    // Constructors

    public DexiTreeQQEvaluationReport(DexiReportParameters aParameters, DexiReportFormat aFormat) {
        super(aParameters, aFormat);
    }

    public DexiTreeQQEvaluationReport(String aReportName, DexiReportParameters aParameters, DexiReportFormat aFormat) {
        super(aReportName, aParameters, aFormat);
    }
}
