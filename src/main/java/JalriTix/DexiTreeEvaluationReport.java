/*
 * A tree report of type TREEEVAL. All of its behaviour comes from DexiTreeReport, and the
 * constructors pass their arguments straight through.
 */
package JalriTix;

public class DexiTreeEvaluationReport extends DexiTreeReport
{
    public String getReportType() { return "TREEEVAL"; }

    public DexiTreeEvaluationReport(DexiReportParameters parameters, DexiReportFormat reportFormat)
    { super(parameters, reportFormat); }
    public DexiTreeEvaluationReport(String name, DexiReportParameters parameters, DexiReportFormat reportFormat)
    { super(name, parameters, reportFormat); }
}
