/*
 * Attribute report whose only change is to report its type as "FUNCTION"; all other behaviour
 * comes from DexiAttributeReport.
 */
package JalriTix;

public class DexiSingleFunctionReport extends DexiAttributeReport {

	@Override
	public String getReportType() {
		return "FUNCTION";
	}
	
	public DexiSingleFunctionReport(DexiReportParameters parameters, DexiReportFormat format) {
		super(parameters, format);
	}

	public DexiSingleFunctionReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
		super(name, parameters, format);
	}
}
