/*
 * Builds the weights table: a label column plus one column per input, a header naming the inputs
 * and the rule set used, and one row per weight measure.
 */
package JalriTix;

import TorvaRa.RptCell;
import TorvaRa.RptRow;
import TorvaRa.RptTable;
import TorvaRa.Utils;
import TorvaRa.Values;

import RemObjects.Elements.System.VarParameter;

final class FunctionWeightsWriter {
	public DexiAttribute aAtt;
	public DexiReport report;

	void allWeightsTabColumns(RptTable T) {
		T.AddColumn("Weights");
		for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; ++i)
			T.AddColumn(String.format("Input %d", i));
	}

	void allWeightsTabHead(RptTable T) {
		RptRow R = T.NewRow();
		RptCell C;
		R.Liner(1);
		String title = report.getParameters().getFncEnteredOnly() ? "Weights (entered rules)"
				: "Weights (all rules)";
		C = R.NewCell();
		C.Wr(title, report.getFormatTableHead());
		for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; ++i)
			R.NewCell().Wr(aAtt.getInputs(i) == null ? null : aAtt.getInputs(i).getName(),
					report.getFormatTableHead());
		R.EndLiner();
	}

	/**
	 * Writes nothing when the weight count differs from the input count. Values are scaled to sum
	 * 100 before formatting, so {1, 3} becomes {25, 75}. The result is read back from the
	 * VarParameter, since it may be a different array.
	 */
	void allWeightsTabWeights(RptTable T, String prompt, double[] weights0, boolean lined) {
		if ((weights0 != null ? weights0.length : 0) == aAtt.getInpCount()) {

			// normalize weights to sum 100
			VarParameter<double[]> normalized = new VarParameter<double[]>(weights0);
			Values.NormSum(normalized,
					100.0);
			double[] weights = normalized.Value;
			RptRow R = T.NewRow();
			RptCell C;
			if (lined)
				R.Liner(1);
			R.NewCell().Wr(prompt);
			for (int i = 0, last = (weights != null ? weights.length : 0) - 1; i <= last; ++i) {
				(C = R.NewCell()).Wr(Utils.FltToStr(weights[i], report.getParameters().getWeiDecimals(),
						false));
				C.setHIntAlign(3);
			}
			if (lined)
				R.EndLiner();
		}
	}

	public FunctionWeightsWriter() {
	}
}
