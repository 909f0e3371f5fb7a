/*
 * Produces a target analysis report. A DexiGenerator starts from the chosen alternative and
 * searches for improved or degraded alternatives, and the results are shown as tables next to the
 * main alternative over the attribute tree. MakeReport calls Generate first, which prepares the
 * pruned and constant attribute lists, resets the emit counter and stores the results in
 * fGenerated. The table methods read those fields, so they only work after Generate. Each table
 * holds one slice of the generated alternatives.
 */
package JalriTix;

import TorvaRa.RptGroup;
import TorvaRa.RptRow;
import TorvaRa.RptTable;
import TorvaRa.Utils;

import java.util.ArrayList;

public class DexiTargetReport extends DexiReport
{
    /**
     * Counts OnEmitCheck calls in one generation run, and Generate resets it before the search.
     */
    long fEmitCount;
    DexiList<DexiAttribute> fPruned;
    DexiList<DexiAttribute> fConstants;
    DexiAlternatives fGenerated;

    public String getReportType() { return "TARGET"; }
    public boolean getNeedsRoot() { return true; }

    /**
     * Returns 0 until the count passes MaxGenerate, then 2. For example, with MaxGenerate 10 the
     * eleventh call returns 2.
     */
    protected int OnEmitCheck(int[] list, ArrayList<int[]> args)
    {
        ++fEmitCount;
        return fEmitCount > (long)getParameters().getMaxGenerate() ? 2 : 0;
    }

    /**
     * Sorts the inputs under the root. Selected aggregate attributes go into fPruned. Unselected
     * non-aggregate attributes go into fConstants, together with their link target when they have
     * one.
     */
    protected void PrepareAttributeLists()
    {
        fPruned = new DexiList<DexiAttribute>();
        fConstants = new DexiList<DexiAttribute>();
        Iterable<DexiAttribute> inputs = getParameters().getRoot().CollectInputs(false, null);
        if (inputs != null)
        {
            for (DexiAttribute a : inputs)
            {
                if (a.getIsAggregate())
                {
                    if (getParameters().IsSelected(a))
                    {
                        fPruned.add(a);
                    }
                }
                else
                {
                    if (!getParameters().IsSelected(a))
                    {
                        fConstants.add(a);
                        if (a.getLink() != null)
                        {
                            fConstants.add(a.getLink());
                        }
                    }
                }
            }
        }
    }

    /**
     * The generated alternatives are kept in fGenerated rather than returned. Parameters decide
     * whether Improve or Degrade runs, and the counter is zeroed just before either starts.
     */
    protected DexiAlternatives Generate() throws Throwable
    {
        DexiAlternatives result = null;
        PrepareAttributeLists();
        DexiGenerator dexiGenerator = new DexiGenerator(getRoot(), fPruned);
        dexiGenerator.setAlternative(getModel().getAlternative(getParameters().getAlternative()).Copy());
        dexiGenerator.setConstants(fConstants);
        dexiGenerator.setUnidirectional(getParameters().getUnidirectional());
        dexiGenerator.setMaxSteps(getParameters().getMaxSteps());
        dexiGenerator.setOnEmitCheck(new OnEmitCheckMethod() { public int Invoke(int[] list, ArrayList<int[]> args) { return OnEmitCheck(list, args); } });
        fEmitCount = 0;
        fGenerated = (getParameters().getImprove() ? dexiGenerator.Improve(0) : dexiGenerator.Degrade(0));
        return result;
    }

    protected void TabColumns(RptTable table, int[] currRangeTest)
    {
        table.AddColumn("Attribute");
        table.AddColumn("Main alternative");
        int i;
        int last;
        // The do-while is guarded by i <= last, so it runs once per index and skips a null or
        // empty array. i++ != last compares the value before the increment.
        i = 0; last = (currRangeTest != null ? currRangeTest.length : 0) - 1;
        if (i <= last)
        do
        {
            table.AddColumn(String.format("Alternative %d", currRangeTest[i]));
        } while (i++ != last);
    }

    protected void TabHead(RptTable table, int[] currRangeTest)
    {
        RptRow tableRow = table.NewRow();
        tableRow.Liner(1);
        tableRow.NewCell().Wr("Attribute", getFormatTableHead());
        tableRow.NewCell().Wr(getModel().getAlternative(getParameters().getAlternative()).getName(), getFormatTableHead());
        int i;
        int last;
        i = 0; last = (currRangeTest != null ? currRangeTest.length : 0) - 1;
        if (i <= last)
        do
        {
            tableRow.NewCell().Wr(Utils.IntToStr(currRangeTest[i] + 1), getFormatTableHead());
        } while (i++ != last);
        tableRow.EndLiner();
    }

    /**
     * Writes one row per attribute, depth first. A linked attribute shows its link's values. A
     * generated value equal to the main one is left blank, or shown as "." for constant
     * attributes, and any other value is printed.
     */
    protected void TabAtt(RptTable table, int[] currRangeTest, DexiAttribute att)
    {
        DexiAttribute fAtt = att.getIsLinked() ? att.getLink() : att;
        RptRow row = table.NewRow();
        WrTreeAttribute(row.NewCell(), att, true, true);
        RptGroup cell = row.NewCell();
        DexiValue baseVal = getModel().getAltValue(getParameters().getAlternative(), fAtt);
        cell.Wr(fScaleStrings.ValueOnScaleComposite(baseVal, fAtt == null ? null : fAtt.getScale()));
        int i;
        int last;
        i = 0; last = (currRangeTest != null ? currRangeTest.length : 0) - 1;
        if (i <= last)
        do
        {
            cell = row.NewCell();
            DexiValue val = fGenerated.getAlternative(currRangeTest[i]).getValue(fAtt);
            if (DexiValue.MetaClass.Instance.ValuesAreEqual(baseVal, val))
            {
                if (fConstants.contains(fAtt))
                {
                    cell.Wr(".");
                }
            }
            else
            {
                cell.Wr(fScaleStrings.ValueOnScaleComposite(val, fAtt == null ? null : fAtt.getScale()));
            }
        } while (i++ != last);
        // Recursion stops below pruned attributes, and the check uses att itself rather than its
        // link.
        if (!fPruned.contains(att))
        {
            int j;
            int lastJ;
            j = 0; lastJ = att.getInpCount() - 1;
            if (j <= lastJ)
            do
            {
                TabAtt(table, currRangeTest, att.getInputs(j));
            } while (j++ != lastJ);
        }
    }

    /**
     * False for a null attribute, a missing scale or a non-discrete scale. A discrete scale also
     * needs at least two values.
     */
    public static boolean ValidAttribute(DexiAttribute a)
    {
        return ((a == null ? null : a.getScale()) == null ? false : a.getScale().getIsDiscrete()) ? a.getScale().getCount() >= 2 : false;
    }

    public void MakeReport(boolean clear)
    {
        try
        {
            BeginReport(clear);
            Generate();
            String title = "Target analysis";
            RptGroup g;
            g = getReport().NewSection(title, getReport().getSectionBreak());
            g.NewLine(1).Wr(title, getFormatSection());
            g.NewLine(1);
            if (fGenerated == null ? true : fGenerated.getAltCount() == 0)
            {
                g.NewLine(1).Wr("No results found");
            }
            else
            {
                // At most MaxShow alternatives are shown. BreakColumns gets MaxColumns - 1 as its
                // width because the main alternative takes one column in every table.
                int[] rest = Utils.RangeArray(Math.min(fGenerated.getAltCount(), getParameters().getMaxShow()), 0, 1);
                Iterable<int[]> ranges = DexiReport.BreakColumns(rest, getParameters().getMaxColumns() - 1);
                if (ranges != null)
                {
                    for (int[] currRangeTest : ranges)
                    {
                        RptTable table;
                        table = g.NewTable(title, 0);
                        TabColumns(table, currRangeTest);
                        TabHead(table, currRangeTest);
                        TabAtt(table, currRangeTest, getRoot());
                        g.NewLine(1);
                    }
                }
            }
        }
        catch (Throwable e)
        {
            // Any Throwable, including checked ones from Generate, leaves unchanged and
            // undeclared.
            throw rethrow(e);
        }
    }

    /**
     * Yields null when there are no parameters, whereas setRoot requires parameters to exist.
     */
    public DexiAttribute getRoot() 
    { 
        DexiReportParameters loc = getParameters(); 
        return loc == null ? null : loc.getRoot(); 
    }
    public void setRoot(DexiAttribute value) 
    { 
        getParameters().setRoot(value); 
    }

    public DexiTargetReport(DexiReportParameters parameters, DexiReportFormat reportFormat)
    { super(parameters, reportFormat); }
    public DexiTargetReport(String name, DexiReportParameters parameters, DexiReportFormat reportFormat)
    { super(name, parameters, reportFormat); }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
