/*
 * Writes one tabular function into a report section in the representation chosen by the report
 * parameters. DexiReport.WrTabularFunction sets the report, attribute, section and the optional
 * numeric info and multilinear model before the methods run, and the methods read them. Table
 * output goes through tabColumns, tabHead, an optional tabWeights row, and then elementary or
 * complex rule rows. Decision trees, boundary rules and DOMLEM rules are delegated to writer
 * objects that point back here for the shared state.
 */
package JalriTix;

import TorvaRa.RptCell;
import TorvaRa.RptFormatSettings;
import TorvaRa.RptRow;
import TorvaRa.RptSection;
import TorvaRa.RptTable;
import TorvaRa.Utils;

import RemObjects.Elements.RTL.List;
import RemObjects.Elements.RTL.__Extensions;

import java.util.ArrayList;

final class TabularFunctionWriter {
	public DexiReport report;
	public DexiAttribute aAtt;
	public TabNumericInfo numInfo;
	public DexiMultilinearModel multiLin;
	public RptSection aSection;

	/**
	 * Column order is: optional Number, one column per input, Value, then Linear, QQ1 and QQ2 as
	 * numInfo allows, then one derivative column per input. tabHead, tabWeights and the row
	 * writers must emit cells in this same order.
	 */
	void tabColumns(RptTable T) {
		if (report.getParameters().getFncShowNumbers())
			T.AddColumn("Number");
		for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; ++i)
			T.AddColumn(String.format("Input %d", i));
		T.AddColumn("Value");
		if (numInfo != null) {
			if (numInfo.getLinear())
				T.AddColumn("Linear");
			if (numInfo.getQQ1())
				T.AddColumn("QQ1");
			if (numInfo.getQQ2())
				T.AddColumn("QQ2");
		}
		if (multiLin != null) {
			for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; ++i)
				T.AddColumn(String.format("d%d", i));
		}
	}

	void tabHead(RptTable T) {
		RptRow R = T.NewRow();
		R.Liner(1);
		if (report.getParameters().getFncShowNumbers())
			R.NewCell();
		for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; ++i)
			R.NewCell().Wr(aAtt.getInputs(i) == null ? null : aAtt.getInputs(i).getName(), report.getFormatTableHead());
		R.NewCell().Wr(aAtt == null ? null : aAtt.getName(), report.getFormatTableHead());
		if (numInfo != null) {
			RptCell C;
			if (numInfo.getLinear()) {
				(C = R.NewCell()).Wr("Linear", report.getFormatTableHead());
				C.setHIntAlign(3);
			}
			if (numInfo.getQQ1()) {
				(C = R.NewCell()).Wr("QQ1", report.getFormatTableHead());
				C.setHIntAlign(3);
			}
			if (numInfo.getQQ2()) {
				(C = R.NewCell()).Wr("QQ2", report.getFormatTableHead());
				C.setHIntAlign(3);
			}
		}
		if (multiLin != null) {
			for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; ++i)
				R.NewCell().Wr(RemObjects.Elements.RTL.String.op_Addition("d ",
						aAtt.getInputs(i) == null ? null : aAtt.getInputs(i).getName()),
						report.getFormatTableHead());
		}
		R.EndLiner();
	}

	/**
	 * Adds a lined row of input weights as percentages above the rules, using normalised or actual
	 * weights as the parameters say. The row is omitted if the weight array length differs from
	 * the input count. Empty cells pad the value, numeric and derivative columns.
	 */
	void tabWeights(RptTable T, DexiTabularFunction aFunct) {
		aFunct.CalcActualWeights(false);
		double[] weights = report.getParameters().getUseNormalizedWeights() ? aFunct.getNormActualWeights()
				: aFunct.getActualWeights();
		if ((weights != null ? weights.length : 0) == aAtt.getInpCount()) {
			RptRow R = T.NewRow();
			R.Liner(1);
			if (report.getParameters().getFncShowNumbers())
				R.NewCell();
			for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; ++i) {
				String value = Utils.FltToStr(weights[i], report.getParameters().getWeiDecimals(), false);
				String text = value == null ? null : __Extensions.ToString(value);
				R.NewCell().Wr(text == null ? "%" : text + "%");
			}
			R.NewCell();
			if (numInfo != null) {
				if (numInfo.getLinear())
					R.NewCell();
				if (numInfo.getQQ1())
					R.NewCell();
				if (numInfo.getQQ2())
					R.NewCell();
			}
			if (multiLin != null) {
				for (int i = 0, last = aAtt.getInpCount() - 1; i <= last; ++i)
					R.NewCell();
			}
			R.EndLiner();
		}
	}

	/**
	 * Fills the Linear, QQ1 and QQ2 cells for one rule; undefined rules get empty cells so the
	 * columns stay aligned. NaN entries are removed from the evaluated arrays before formatting.
	 */
	void wrNumeric(DexiTabularFunction aFunct, int rule, RptRow R) {
		int[] args = aFunct.getArgValues(rule);
		RptCell C;
		if (numInfo.getLinear()) {
			if (aFunct.getRuleDefined(rule)) {
				double val = numInfo.getQQModel().Regression(args);
				(C = R.NewCell()).Wr(Utils.FltToStr(val, report.getParameters().getFltDecimals(), false));
				C.setHIntAlign(3);
			} else
				R.NewCell();
		}
		if (numInfo.getQQ1()) {
			if (aFunct.getRuleDefined(rule)) {
				double[] vv = Utils.RemoveNaN(numInfo.getQQModel().Evaluate(args));
				(C = R.NewCell())
						.Wr(Utils.FltArrayToStr(vv, report.getParameters().getFltDecimals(), false));
				C.setHIntAlign(3);
			} else
				R.NewCell();
		}
		if (numInfo.getQQ2()) {
			if (aFunct.getRuleDefined(rule)) {
				double[] vv = Utils.RemoveNaN(numInfo.getQQ2Model().Evaluate(args));
				(C = R.NewCell())
						.Wr(Utils.FltArrayToStr(vv, report.getParameters().getFltDecimals(), false));
				C.setHIntAlign(3);
			} else
				R.NewCell();
		}
	}

	/**
	 * Derivative cells are computed at the rule's input point, converted to doubles, and shown
	 * with two decimals, one cell per returned derivative.
	 */
	void wrMultiLin(DexiTabularFunction aFunct, int rule, RptRow R) {
		double[] args = Utils.IntToFltArray(aFunct.getArgValues(rule));
		double[] ds = multiLin.Derivatives(args);
		for (int i = 0, last = (ds != null ? ds.length : 0) - 1; i <= last; ++i) {
			double d = ds[i];
			RptCell C;
			(C = R.NewCell()).Wr(Utils.FltToStr(d, 2, false));
			C.setHIntAlign(3);
		}
	}

	/**
	 * One row per rule, or per entered rule when FncEnteredOnly is set. Rule numbers are 1-based
	 * and bold for entered rules.
	 */
	void wrElementaryRules(RptTable T, DexiTabularFunction aFunct) {
		for (int rule = 0, last = aFunct.getCount() - 1; rule <= last; ++rule)
			if (report.getParameters().getFncEnteredOnly() ? aFunct.getRuleEntered(rule) : true) {
				RptCell C;
				RptRow R = T.NewRow();
				if (report.getParameters().getFncShowNumbers()) {
					(C = R.NewCell()).Wr(Utils.IntToStr(rule + 1),
							aFunct.getRuleEntered(rule) ? RptFormatSettings.BoldFormat : null);
					C.setHIntAlign(3);
				}
				for (int aix = 0, lastAix = aAtt.getInpCount() - 1; aix <= lastAix; ++aix)
					R.NewCell().Wr(report.fScaleStrings.ValueOnScaleComposite(aFunct.getArgVal(aix, rule),
							aAtt.getInputs(aix) == null ? null : aAtt.getInputs(aix).getScale()));
				C = R.NewCell();
				C.Wr(report.fScaleStrings.ValueOnScaleComposite(aFunct.getRuleValue(rule),
						aAtt == null ? null : aAtt.getScale()));
				if (numInfo != null)
					wrNumeric(aFunct, rule, R);
				if (multiLin != null)
					wrMultiLin(aFunct, rule, R);
			}
	}

	/**
	 * Groups rules by output class. For each value of the attribute's scale, its complex rules are
	 * written with a running number across all classes, and the last rule of each class is lined
	 * to separate the groups. Each input cell shows the interval from the rule's low to high bound
	 * for that input.
	 */
	void wrComplexRules(RptTable T, DexiTabularFunction aFunct) {
		DexiComplexRule rcompl;
		int count = 0;
		for (int i = 0, last = aAtt.getScale().getCount() - 1; i <= last; ++i) {
			ArrayList<DexiComplexRule> rList = aFunct.ComplexRules(i,
					!report.getParameters().getFncEnteredOnly());
			for (int r = 0, lastR = rList.size() - 1; r <= lastR; ++r) {
				++count;
				RptRow R = T.NewRow();
				if (r == rList.size() - 1)
					R.Liner(1);
				RptCell C;
				if (report.getParameters().getFncShowNumbers())
					R.NewCell().Wr(Utils.IntToStr(count), RptFormatSettings.BoldFormat);
				rcompl = List.getItem__$mapped__(rList, r);
				for (int aix = 0, lastAix = aAtt.getInpCount() - 1; aix <= lastAix; ++aix) {
					DexiIntInterval aInterval = new DexiIntInterval(rcompl.getLow()[aix], rcompl.getHigh()[aix]);
					R.NewCell().Wr(
							report.fScaleStrings.ValueOnScaleComposite(aInterval, aAtt.getInputs(aix) == null ? null : aAtt.getInputs(aix).getScale()));
				}
				C = R.NewCell();
				C.Wr(report.fScaleStrings.ValueOnScaleComposite(i,
						aAtt == null ? null : aAtt.getScale()));
				if (r == rList.size() - 1)
					R.EndLiner();
			}
		}
	}

	/**
	 * Builds a decision tree from the function and writes it line by line, starting at level 0.
	 */
	void wrDecisionTree(DexiTabularFunction aFunct) {
		DecisionTreeWriter writer = new DecisionTreeWriter();
		writer.tabular = this;
		writer.aFunct = aFunct;
		DecisionTree tree = new DecisionTree(writer.aFunct, __Global.InfGain);
		writer.newLine();
		writer.wrNode(tree.getRoot(), 0);
	}

	/**
	 * Lower-bound tables come before upper-bound tables; entered-only mode limits both.
	 */
	void wrBoundaryRules(DexiTabularFunction aFunct) {
		BoundaryRulesWriter writer = new BoundaryRulesWriter();
		writer.tabular = this;
		writer.aFunct = aFunct;
		boolean allRules = !writer.tabular.report.getParameters().getFncEnteredOnly();
		int[][] bLower = writer.aFunct.LowerBoundRules(allRules);
		int[][] bUpper = writer.aFunct.UpperBoundRules(allRules);
		writer.wrBounds(bLower, "Lower bounds");
		writer.wrBounds(bUpper, "Upper bounds");
		writer.newLine();
	}

	/**
	 * Induces DOMLEM rules from the function's decision table, honouring entered-only mode, and
	 * passes RangeArray(getArgCount(), 0, 1) as the argument selection.
	 */
	void wrDomlemRules(DexiTabularFunction aFunct) {
		DomlemRulesWriter writer = new DomlemRulesWriter();
		writer.tabular = this;
		writer.aFunct = aFunct;
		DomlemDecisionTable table = null;
		table = new DomlemDecisionTable(writer.aFunct);
		table.setEnteredOnly(writer.tabular.report.getParameters().getFncEnteredOnly());
		ArrayList<DomlemRule> rules = DomlemAlgorithm.InduceRules(table,
				Utils.RangeArray(writer.aFunct.getArgCount(), 0, 1));
		writer.wrRules(rules);
		writer.newLine();
	}

	public TabularFunctionWriter() {
	}
}
