/*
 * Reports attributes one section each: name and description, scale and function. It covers the
 * root attribute of the parameters, or every attribute of the model when there is none, leaving
 * out attributes that the parameters do not select.
 */
package JalriTix;

import TorvaRa.RptSection;

public class DexiAttributeReport extends DexiReport {

    public String getReportType() {
        return "ATTRIBUTE";
    }

    public DexiAttributeReport(DexiReportParameters parameters, DexiReportFormat format) {
        super(parameters, format);
    }

    public DexiAttributeReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
        super(name, parameters, format);
    }

    protected void WrAttribute(DexiAttribute A) throws Throwable {
        RptSection s = getReport().NewSection(A.getName(), getReport().getSectionBreak());
        WrNameAndDescription(s, A, "Attribute", null);
        WrScale(s, A);
        if (A.getIsAggregate()) WrFunction(s, A, null);
    }

    public void MakeReport(boolean clear) {
        BeginReport(clear);
        try {
            for (DexiAttribute A : getParameters().getRoot() == null ? getModel().getRoot().CollectInputs(null) : Rooted(getParameters().getRoot()))
                if (getParameters().IsSelected(A)) WrAttribute(A);
        } catch (Throwable e) {
            throw DexiFunctionsReport.rethrow(e);
        }
    }
}
