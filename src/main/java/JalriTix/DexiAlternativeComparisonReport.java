/*
 * Compares the parameters' alternative with each other selected alternative over the attributes
 * under the root: each value of another alternative is marked "<", ">", "=" or "<>" (incomparable)
 * by how it compares with the first alternative's value on the attribute's scale.
 */
package JalriTix;

import TorvaRa.RptRow;
import TorvaRa.RptSection;
import TorvaRa.RptTable;

import java.util.HashMap;

/**
 * Each row shows an attribute, the base alternative's value, and then each other selected
 * alternative's value prefixed by a mark. A comparison's getHere() code indexes Marks, so code 0
 * gives "<>", 1 "=", 2 "<" and 3 ">".
 */
public class DexiAlternativeComparisonReport extends DexiFunctionsReport {
    static final String[] Marks = {"<>", "=", "<", ">"};

    public String getReportType() {
        return "COMPARE";
    }

    public DexiAlternativeComparisonReport(DexiReportParameters parameters, DexiReportFormat format) {
        super(parameters, format);
    }

    public DexiAlternativeComparisonReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
        super(name, parameters, format);
    }

    public void MakeReport(boolean clear) {
        BeginReport(clear);
        int base = getParameters().getAlternative();
        DexiAlternative alt = getModel().getAlternative(base);
        RptSection s = getReport().NewSection("Comparison of alternatives", getReport().getSectionBreak());
        RptTable T = s.NewTable("Comparison", 0);
        RptRow head = T.NewRow();
        // Each AddColumn is paired with a header cell, so the header row stays as wide as the
        // table.
        T.AddColumn("Attribute");
        head.NewCell().Wr("Attribute", getFormatTableHead());
        T.AddColumn(alt.getName());
        head.NewCell().Wr(alt.getName(), getFormatTableHead());
        // Both lists grow together, so index i in comparisons belongs to the alternative at index
        // i in others.
        java.util.ArrayList<HashMap<DexiAttribute, DeepComparison>> comparisons = new java.util.ArrayList<HashMap<DexiAttribute, DeepComparison>>();
        java.util.ArrayList<Integer> others = new java.util.ArrayList<Integer>();
        for (int other : getParameters().getSelectedColumns())
            if (other != base) {
                others.add(other);
                // The other alternative is passed first and the base second; the map gives one
                // DeepComparison per attribute.
                comparisons.add(getModel().DeepCompare(getModel().getAlternative(other), alt));
                T.AddColumn(getModel().getAltNames().get(other).getName());
                head.NewCell().Wr(getModel().getAltNames().get(other).getName(), getFormatTableHead());
            }
        // Rows follow the order of Subtree(), and attributes the parameters do not select are left
        // out.
        for (DexiAttribute A : Subtree()) {
            if (!getParameters().IsSelected(A)) continue;
            RptRow R = T.NewRow();
            WrTreeAttribute(R.NewCell(), A, true, false);
            R.NewCell().Wr(fScaleStrings.ValueOnScaleComposite(alt.getValue(A), A.getScale()));
            for (int i = 0; i < others.size(); i++) {
                // When the map has no entry for A, the cell gets no mark and shows only the value.
                DeepComparison c = comparisons.get(i).get(A);
                R.NewCell().Wr((c == null ? "" : Marks[c.getHere()] + " ")
                    + fScaleStrings.ValueOnScaleComposite(getModel().getAltValue(others.get(i), A), A.getScale()));
            }
        }
    }
}
