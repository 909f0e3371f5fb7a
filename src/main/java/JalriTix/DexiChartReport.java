/*
 * A chart of the selected alternatives over the attributes that the chart parameters name, given
 * as a table of their values (a row per alternative); no renderer draws it here.
 */
package JalriTix;

import TorvaRa.RptRow;
import TorvaRa.RptSection;
import TorvaRa.RptTable;

public class DexiChartReport extends DexiReport {
    DexiChartParameters fChartParameters = new DexiChartParameters();

    public String getReportType() {
        return "CHART";
    }

    public DexiChartReport(DexiReportParameters parameters, DexiReportFormat format) {
        super(parameters, format);
    }

    public DexiChartReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
        super(name, parameters, format);
    }

    public DexiChartParameters getChartParameters() {
        return fChartParameters;
    }

    public void setChartParameters(DexiChartParameters value) {
        // A null argument is ignored, so fChartParameters is never null and MakeReport can read
        // its attributes without a check.
        if (value != null) fChartParameters = value;
    }

    public void MakeReport(boolean clear) {
        BeginReport(clear);
        RptSection s = getReport().NewSection("Chart", getReport().getSectionBreak());
        RptTable T = s.NewTable("Chart", 0);
        RptRow head = T.NewRow();
        T.AddColumn("Alternative");
        head.NewCell().Wr("Alternative", getFormatTableHead());
        // The header has one column for the alternative's name, then one column per chart
        // attribute, in list order.
        for (DexiAttribute A : fChartParameters.getAttributes()) {
            T.AddColumn(A.getName());
            head.NewCell().Wr(A.getName(), getFormatTableHead());
        }
        // One row per selected alternative, in the order of getSelectedColumns(); alt is an index
        // into getAltNames() and the model's values.
        for (int alt : getParameters().getSelectedColumns()) {
            RptRow R = T.NewRow();
            R.NewCell().Wr(getModel().getAltNames().get(alt).getName());
            // The cells follow the same attribute order as the header, so each value lands under
            // its attribute's column.
            for (DexiAttribute A : fChartParameters.getAttributes())
                R.NewCell().Wr(fScaleStrings.ValueOnScaleComposite(getModel().getAltValue(alt, A), A.getScale()));
        }
    }
}
