/*
 * Writes lower and upper bound rules as tables, each preceded by a prompt line. Each entry of bnd
 * is a group of rule indices; every rule becomes a row with its inputs and value, and the last row
 * of each group is lined.
 */
package JalriTix;

import TorvaRa.RptCell;
import TorvaRa.RptFormatSettings;
import TorvaRa.RptLine;
import TorvaRa.RptRow;
import TorvaRa.RptTable;
import TorvaRa.Utils;

final class BoundaryRulesWriter {
	public TabularFunctionWriter tabular;
	public RptLine lLine;
	public RptTable lTable;
	public DexiTabularFunction aFunct;

	void newLine() {
		lLine = tabular.aSection.NewLine(1.0);
	}

	/**
	 * Columns must match boundTabHead and wrBound: optional Number, inputs, Value.
	 */
	void boundTabColumns(RptTable T) {
		if (tabular.report.getParameters().getFncShowNumbers())
			T.AddColumn("Number");
		for (int i = 0, last = tabular.aAtt.getInpCount() - 1; i <= last; ++i)
			T.AddColumn(String.format("Input %d", i));
		T.AddColumn("Value");
	}

	void boundTabHead(RptTable T) {
		RptRow R = T.NewRow();
		R.Liner(1);
		if (tabular.report.getParameters().getFncShowNumbers())
			R.NewCell();
		for (int i = 0, last = tabular.aAtt.getInpCount() - 1; i <= last; ++i)
			R.NewCell().Wr(tabular.aAtt.getInputs(i) == null ? null : tabular.aAtt.getInputs(i)
					.getName(), tabular.report.getFormatTableHead());
		R.NewCell().Wr(tabular.aAtt == null ? null : tabular.aAtt.getName(), tabular.report.getFormatTableHead());
		R.EndLiner();
	}

	/**
	 * Rule numbers are 1-based and bold when the rule was entered.
	 */
	void wrBound(RptTable T, DexiTabularFunction aFunct, int rule, boolean lined) {
		RptRow R = T.NewRow();
		if (lined)
			R.Liner(1);
		RptCell C;
		if (tabular.report.getParameters().getFncShowNumbers()) {
			(C = R.NewCell()).Wr(Utils.IntToStr(rule + 1), aFunct.getRuleEntered(rule)
					? RptFormatSettings.BoldFormat : null);
			C.setHIntAlign(3);
		}
		for (int aix = 0, last = tabular.aAtt.getInpCount() - 1; aix <= last; ++aix)
			R.NewCell().Wr(tabular.report.fScaleStrings.ValueOnScaleComposite(aFunct.getArgVal(aix, rule), tabular.aAtt
					.getInputs(aix) == null ? null : tabular.aAtt.getInputs(aix).getScale()));
		C = R.NewCell();
		C.Wr(tabular.report.fScaleStrings.ValueOnScaleComposite(aFunct.getRuleValue(rule), tabular.aAtt == null ? null
				: tabular.aAtt.getScale()));
		if (lined)
			R.EndLiner();
	}

	/**
	 * Does nothing for a null or empty bnd, and null or empty groups inside it add no rows. lTable
	 * is replaced on every call, so each prompt gets its own table.
	 */
	void wrBounds(int[][] bnd, String prompt) {
		if (bnd == null || bnd.length == 0)
			return;
		newLine();
		lLine.Wr(prompt);
		newLine();
		lTable = tabular.aSection.NewTable(prompt, 0);
		boundTabColumns(lTable);
		boundTabHead(lTable);
		for (int rule = 0, last = bnd.length - 1; rule <= last; ++rule) {
			int[] rules = bnd[rule];
			int count = rules != null ? rules.length : 0;
			if (count > 0)
				for (int bix = 0, lastBix = count - 1; bix <= lastBix; ++bix)
					wrBound(lTable, aFunct, rules[bix], bix == count - 1);
		}
		newLine();
	}

	public BoundaryRulesWriter() {
	}
}
