/*
 * Reports the evaluation as one table: a row per selected alternative and a column per selected
 * attribute under the root of the parameters (or of the whole model).
 */
package JalriTix;

import TorvaRa.RptRow;
import TorvaRa.RptSection;
import TorvaRa.RptTable;

public class DexiTabEvaluationReport extends DexiFunctionsReport {

    public String getReportType() {
        return "TABEVAL";
    }

    public DexiTabEvaluationReport(DexiReportParameters parameters, DexiReportFormat format) {
        super(parameters, format);
    }

    public DexiTabEvaluationReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
        super(name, parameters, format);
    }

    public void MakeReport(boolean clear) {
        BeginReport(clear);
        // The selected attributes are collected in the order Subtree yields them, and that order
        // becomes the left-to-right order of the columns.
        DexiList<DexiAttribute> atts = new DexiList<DexiAttribute>();
        for (DexiAttribute A : Subtree())
            if (getParameters().IsSelected(A)) atts.add(A);
        RptSection s = getReport().NewSection("Evaluation", getReport().getSectionBreak());
        RptTable T = s.NewTable("Evaluation", 0);
        // The first column holds the alternative names. Its header and the name cells use the
        // table-head format, while attribute headers use AttFormat for each attribute.
        T.AddColumn("Alternative");
        RptRow head = T.NewRow();
        head.NewCell().Wr("Alternative", getFormatTableHead());
        for (DexiAttribute A : atts) {
            T.AddColumn(A.getName());
            head.NewCell().Wr(A.getName(), AttFormat(A));
        }
        // One row is made per selected alternative, in ascending alternative index as returned by
        // getSelectedColumns.
        for (int alt : getParameters().getSelectedColumns()) {
            RptRow R = T.NewRow();
            R.NewCell().Wr(getModel().getAltNames().get(alt).getName(), getFormatTableHead());
            for (DexiAttribute A : atts)
                R.NewCell().Wr(fScaleStrings.ValueOnScaleComposite(getModel().getAltValue(alt, A), A.getScale()));
        }
    }
}
