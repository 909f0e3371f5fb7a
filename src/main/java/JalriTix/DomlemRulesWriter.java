/*
 * Prints DOMLEM rules as 'if ... then ...' text, one rule per line, through the section shared by
 * its TabularFunctionWriter.
 */
package JalriTix;

import TorvaRa.RptLine;

import java.util.ArrayList;

final class DomlemRulesWriter {
	public TabularFunctionWriter tabular;
	public RptLine lLine;
	public DexiTabularFunction aFunct;

	void newLine() {
		lLine = tabular.aSection.NewLine(1.0);
	}

	/**
	 * Condition operator Ge prints '>=', any other code '<='.
	 */
	String opString(int op) {
		return op == DomlemCompOp.Ge ? ">=" : "<=";
	}

	/**
	 * Direction Up prints '>=', any other direction '<='.
	 */
	String directionString(int direction) {
		return direction == DomlemDirection.Up ? ">=" : "<=";
	}

	/**
	 * Example output: 'if A >= high and B <= low then Y >= good'. A rule without conditions prints
	 * 'if TRUE then ...', and kind 1 appends ' [possible]'.
	 */
	void wrRule(DomlemRule r) {
		newLine();
		lLine.Wr("if ");
		if (r.getCount() == 0)
			lLine.Wr("TRUE");
		else {
			int cix = 0;
			for (DomlemCondition c : r.getConditions()) {
				DexiAttribute att = aFunct.getArgAttribute(c.getArgument());
				if (cix > 0)
					lLine.Wr(" and ");
				lLine.Wr(att.getName());
				lLine.Wr(RemObjects.Elements.System.__Global.op_Addition(
						RemObjects.Elements.System.__Global.op_Addition(" ", opString(c.getOp())), " "));
				lLine.Wr(tabular.report.fScaleStrings.ValueOnScaleComposite(c.getValue(), att.getScale()));
				++cix;
			}
		}
		lLine.Wr(" then ");
		DexiAttribute att = aFunct.getAttribute();
		lLine.Wr(att.getName());
		lLine.Wr(RemObjects.Elements.System.__Global.op_Addition(
				RemObjects.Elements.System.__Global.op_Addition(" ", directionString(r.getDirection())), " "));
		lLine.Wr(tabular.report.fScaleStrings.ValueOnScaleComposite(r.getOutcome(), att.getScale()));
		if (r.getKind() == DomlemRuleKind.Possible)
			lLine.Wr(" [possible]");
	}

	/**
	 * Skips null or empty lists; a new line follows the last rule.
	 */
	void wrRules(ArrayList<DomlemRule> alist) {
		if ((alist == null) ? true : alist.size() == 0)
			return;
		for (DomlemRule r : alist)
			wrRule(r);
		newLine();
	}

	public DomlemRulesWriter() {
	}
}
