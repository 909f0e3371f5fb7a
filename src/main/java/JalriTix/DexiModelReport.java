/*
 * Reports the whole model: its name and description, then every attribute as the attribute
 * report does.
 */
package JalriTix;

import TorvaRa.RptSection;

public class DexiModelReport extends DexiAttributeReport {

    public String getReportType() {
        return "MODEL";
    }

    public DexiModelReport(DexiReportParameters parameters, DexiReportFormat format) {
        super(parameters, format);
    }

    public DexiModelReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
        super(name, parameters, format);
    }

    public void MakeReport(boolean clear) {
        // Must come first, so that the model section and the attribute entries go into the freshly
        // begun report.
        BeginReport(clear);
        RptSection s = getReport().NewSection("Model", getReport().getSectionBreak());
        WrNameAndDescription(s, getModel(), "Model", null);
        try {
            // Walks the attributes below the model root in the order CollectInputs gives, and
            // writes only those the parameters select.
            for (DexiAttribute A : getModel().getRoot().CollectInputs(null))
                if (getParameters().IsSelected(A)) WrAttribute(A);
        } catch (Throwable e) {
            // Any Throwable, checked ones included, goes through DexiFunctionsReport.rethrow, and
            // what it returns is thrown.
            throw DexiFunctionsReport.rethrow(e);
        }
    }
}
