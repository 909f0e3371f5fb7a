/*
 * Prints a decision tree as indented text lines through the section shared by its
 * TabularFunctionWriter.
 */
package JalriTix;

import TorvaRa.RptLine;
import TorvaRa.Utils;

final class DecisionTreeWriter {
	public TabularFunctionWriter tabular;
	public RptLine lLine;
	public DexiTabularFunction aFunct;

	void newLine() {
		lLine = tabular.aSection.NewLine(1.0);
	}

	/**
	 * An internal node prints its splitting attribute indented 4 spaces per level, then one line
	 * per branch with its value set indented two more spaces. A leaf branch continues on the same
	 * line with 'name: class'; otherwise recursion starts on a new line. Example: a split on A
	 * whose branch 'low' is a leaf prints 'A:' and then '  low: Y: bad'.
	 */
	void wrNode(DecisionTreeNode node, int level) {
		if (node == null)
			lLine.Wr("NIL");
		else if (node.getCount() == 0) { // leaf node
			lLine.Wr(aFunct == null ? null : aFunct.getAttribute() == null ? null : aFunct.getAttribute().getName());
			lLine.Wr(": ");
			lLine.Wr(tabular.report.fScaleStrings.ValueOnScaleComposite(node == null ? null : node.getClassValue(),
					tabular.aAtt == null ? null : tabular.aAtt.getScale()));
			newLine();
		} else {
			DexiAttribute splittingAtt = node.getSplitOn();
			String lvl = level == 0 ? "" : Utils.ChStr(4 * level, ' ');
			lLine.Wr(String.format("%s%s:", lvl, splittingAtt == null ? null : splittingAtt.getName()));
			newLine();
			String lvl1 = RemObjects.Elements.RTL.String.op_Addition(lvl, "  ");
			for (int l = 0, last = node.getCount() - 1; l <= last; ++l) {
				DecisionTreeNode subtree = node.getSubtree(l);
				DexiIntSet valset = new DexiIntSet(subtree.getAttValues());
				lLine.Wr(lvl1);
				lLine.Wr(tabular.report.fScaleStrings.ValueOnScaleComposite(valset,
						splittingAtt == null ? null : splittingAtt.getScale()));
				lLine.Wr(":");
				if (subtree.getCount() == 0)
					lLine.Wr(" ");
				else
					newLine();
				wrNode(subtree, level + 1);
			}
		}
	}

	public DecisionTreeWriter() {
	}
}
