/*
 * A tree report of type TREEATT. All of its behaviour comes from DexiTreeReport, and the
 * constructors pass their arguments straight through.
 */
package JalriTix;

public class DexiTreeAttributeReport extends DexiTreeReport
{
    public String getReportType() { return "TREEATT"; }

    public DexiTreeAttributeReport(DexiReportParameters parameters, DexiReportFormat reportFormat)
    { super(parameters, reportFormat); }
    public DexiTreeAttributeReport(String name, DexiReportParameters parameters, DexiReportFormat reportFormat)
    { super(name, parameters, reportFormat); }
}
