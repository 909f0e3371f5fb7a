/*
 * A report made of other reports: it makes each selected one and takes over its elements, in
 * order.
 */
package JalriTix;

import java.util.ArrayList;

/**
 * Each entry of fReports becomes part of this report only when it is selected at the time
 * MakeReport runs.
 */
public class DexiReportGroup extends DexiReport {
    ArrayList<DexiReport> fReports = new ArrayList<DexiReport>();

    public String getReportType() {
        return "REPORTS";
    }

    public DexiReportGroup(DexiReportParameters parameters, DexiReportFormat format) {
        super(parameters, format);
    }

    public DexiReportGroup(String name, DexiReportParameters parameters, DexiReportFormat format) {
        super(name, parameters, format);
    }

    /**
     * The live list is returned, so callers add child reports to it directly, and its order fixes
     * the order of the combined elements.
     */
    public ArrayList<DexiReport> getReports() {
        return fReports;
    }

    public void MakeReport(boolean clear) {
        BeginReport(clear);
        for (DexiReport r : fReports)
            if (r.getSelected()) {
                // Each selected child is rebuilt with clear set to true before its elements are
                // taken over, so its own earlier output is not carried along.
                r.MakeReport(true);
                for (int i = 0; i < r.getReport().getCount(); i++)
                    getReport().Add(r.getReport().getElement(i));
            }
    }
}
