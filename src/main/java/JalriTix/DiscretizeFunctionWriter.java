/*
 * Writes the header row of the discretize-function table.
 */
package JalriTix;

import TorvaRa.RptRow;
import TorvaRa.RptTable;

final class DiscretizeFunctionWriter {
	public DexiReport report;
	public DexiAttribute aAtt;

	/**
	 * Cells match discretizeTabColumns: the input name sits over From, the output name over Value,
	 * and the others are blank. The Number cell appears only when numbers are shown.
	 */
	void tabHead(RptTable T, DexiAttribute inp) {
		RptRow R = T.NewRow();
		R.Liner(1);
		if (report.getParameters().getFncShowNumbers())
			R.NewCell();
		R.NewCell();
		R.NewCell().Wr(inp == null ? null : inp.getName(), report.getFormatTableHead());
		R.NewCell();
		R.NewCell();
		R.NewCell().Wr(aAtt == null ? null : aAtt.getName(), report.getFormatTableHead());
		R.EndLiner();
	}

	public DiscretizeFunctionWriter() {
	}
}
