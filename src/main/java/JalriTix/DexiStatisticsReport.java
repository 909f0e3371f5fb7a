/*
 * Produces the model statistics report. It opens the report, adds a titled section with a table,
 * and fills the table through a DexiStatisticsTable helper. The helper's fields are set here
 * before its methods run.
 */
package JalriTix;

import TorvaRa.RptGroup;
import TorvaRa.Utils;

public class DexiStatisticsReport extends DexiReport {

	@Override
	public String getReportType() {
		return "STATISTICS";
	}

	@Override
	public void MakeReport(boolean clear) {
		DexiStatisticsTable tt = new DexiStatisticsTable();
		tt.report = this;
		// Three non-breaking spaces form one indentation step, which the table repeats once per
		// nesting level.
		tt.Indent = Utils.ChStr(3, '\u00a0');
		tt.Statistics = new DexiModelStatistics();
		{
			BeginReport(clear);
			{
				String Heading = "Model statistics"; 
				RptGroup g = getReport().NewSection(Heading, getReport().getSectionBreak());
				g.NewLine(1).Wr(Heading, getFormatSection());
				g.NewLine(1);
				tt.Table = g.NewTable("Statistics", 0);
				DexiModelStatistics s = getModel().Statistics();
				// The table reads from a clone of the model's statistics when they are present.
				if (s != null) tt.Statistics = (DexiModelStatistics)s.clone();
				// The columns must exist before TabValues adds rows to the table.
				tt.TabColumns();
				tt.TabValues();
				g.NewLine(1);
			}
		}
	}
	
	public DexiStatisticsReport(DexiReportParameters parameters, DexiReportFormat format) {
		super(parameters, format);
	}

	public DexiStatisticsReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
		super(name, parameters, format);
	}
}
