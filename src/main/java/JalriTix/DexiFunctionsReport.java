/*
 * Reports the function of every selected aggregate attribute under the root of the parameters (or
 * of the whole model), one section each.
 */
package JalriTix;

import TorvaRa.RptSection;

public class DexiFunctionsReport extends DexiReport {

    public String getReportType() {
        return "FUNCTIONS";
    }

    public DexiFunctionsReport(DexiReportParameters parameters, DexiReportFormat format) {
        super(parameters, format);
    }

    public DexiFunctionsReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
        super(name, parameters, format);
    }

    public void MakeReport(boolean clear) {
        BeginReport(clear);
        try {
            for (DexiAttribute A : Subtree())
                if (A.getIsAggregate() && A.getFunct() != null && getParameters().IsSelected(A)) {
                    RptSection s = getReport().NewSection(A.getName(), getReport().getSectionBreak());
                    WrName(s, A, "Attribute", null);
                    WrFunction(s, A, null);
                }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The root of the parameters with all its inputs, or every attribute of the model.
     */
    DexiList<DexiAttribute> Subtree() {
        DexiAttribute root = getParameters().getRoot();
        return root == null ? getModel().getRoot().CollectInputs(null) : root.CollectInputs(true, null);
    }

    // Throws the given error without declaring it
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
