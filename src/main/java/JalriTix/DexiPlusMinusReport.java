/*
 * Shows how the value of the root attribute of one alternative (the parameters' alternative and
 * root, the first top-level attribute when there is no root) changes when the value of a single
 * basic attribute moves one or two steps down or up its scale; moves outside the scale stay empty.
 */
package JalriTix;

import TorvaRa.RptRow;
import TorvaRa.RptSection;
import TorvaRa.RptTable;

public class DexiPlusMinusReport extends DexiReport {
    static final int[] Steps = {-2, -1, 1, 2};

    public String getReportType() {
        return "PLUS/MINUS";
    }

    public DexiPlusMinusReport(DexiReportParameters parameters, DexiReportFormat format) {
        super(parameters, format);
    }

    public DexiPlusMinusReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
        super(name, parameters, format);
    }

    public void MakeReport(boolean clear) {
        BeginReport(clear);
        DexiAttribute root = getParameters().getRoot() != null ? getParameters().getRoot() : getModel().getRoot().getInputs(0);
        DexiAlternative alt = getModel().getAlternative(getParameters().getAlternative());
        RptSection s = getReport().NewSection("Plus/minus analysis", getReport().getSectionBreak());
        s.NewLine(1.0).Wr(alt.getName() + ": " + root.getName() + " = " + fScaleStrings.ValueOnScaleComposite(alt.getValue(root), root.getScale()), getFormatSection());
        RptTable T = s.NewTable("Plus/minus", 0);
        RptRow head = T.NewRow();
        T.AddColumn("Attribute");
        head.NewCell().Wr("Attribute", getFormatTableHead());
        for (int step : Steps) {
            T.AddColumn((step > 0 ? "+" : "") + step);
            head.NewCell().Wr((step > 0 ? "+" : "") + step, getFormatTableHead());
        }
        DexiEvaluator evaluator = new DexiEvaluator(getModel());
        for (DexiAttribute A : root.CollectBasicNonLinked()) {
            RptRow R = T.NewRow();
            R.NewCell().Wr(A.getName(), AttFormat(A));
            DexiValue v = alt.getValue(A);
            for (int step : Steps) {
                if (!DexiValue.MetaClass.Instance.ValueIsDefined(v) || !v.getIsInteger() || A.getScale() == null
                    || !A.getScale().InBounds(v.getAsInteger() + step)) {
                    R.NewCell();
                    continue;
                }
                DexiAlternative changed = alt.Copy();
                changed.setValue(A, new DexiIntSingle(v.getAsInteger() + step));
                evaluator.Evaluate(changed, root);
                R.NewCell().Wr(fScaleStrings.ValueOnScaleComposite(changed.getValue(root), root.getScale()));
            }
        }
    }
}
