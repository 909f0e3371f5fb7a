/*
 * Builds an "Average weights" report section: a table with one row per attribute under the model
 * root and one column per chosen kind and scope of weight. MakeReport stops after BeginReport when
 * no weight option is on. Otherwise it builds a DexiWeightTree over the report root. TabColumns
 * then fills three parallel lists of weight type, header and local flag. TabHead and TabAtt read
 * those lists by the same index, so TabColumns must run before both.
 */
package JalriTix;

import TorvaRa.RptCell;
import TorvaRa.RptGroup;
import TorvaRa.RptRow;
import TorvaRa.RptTable;
import TorvaRa.Utils;

import java.util.ArrayList;

// Generates a report of weights
public class DexiWeightsReport extends DexiReport
{
  DexiWeightTree fWeights; // attribute weights
  /**
   * Parallel to fHeaders and fLocal: entry i describes table column i+1, since column 0 is
   * "Attribute".
   */
  ArrayList<Integer> fWeightTypes;
  ArrayList<String> fHeaders;
  ArrayList<Boolean> fLocal;
  // false - global, true - local


  public String getReportType()
  {
    return "WEIGHTS";
  }

  // add one column
  protected void AddColumn(RptTable table, int weightType, String header, boolean local)
  {
    fWeightTypes.add(weightType);
    fHeaders.add(header);
    fLocal.add(local);
    // The column is named by the weight type number, so the local and global columns of one type
    // share a name.
    table.AddColumn(Integer.valueOf(weightType).toString());
  }

  protected void AddWeight(RptTable table, int weightType, String local, String global, boolean writeLocal, boolean writeGlobal)
  {
    // With no global header, both headers come from the local one, e.g. "Chi2" gives "G.Chi2" and
    // "L.Chi2". The global header is built first because local is overwritten on the next line.
    if (global == null)
    {
      global = RemObjects.Elements.System.__Global.op_Addition("G.", local);
      local = RemObjects.Elements.System.__Global.op_Addition("L.", local);
    }
    if (writeLocal)
    {
      // The local column is added before the global one, so each type's columns appear in that
      // order.
      AddColumn(table, weightType, local, true);
    }
    if (writeGlobal)
    {
      AddColumn(table, weightType, global, false);
    }
  }

  // table columns
  protected void TabColumns(RptTable table)
  {
    fWeightTypes = new ArrayList<Integer>();
    fHeaders = new ArrayList<String>();
    fLocal = new ArrayList<Boolean>();

    table.AddColumn("Attribute");
    AddWeight(table, 0, "Local", "Global", getParameters().getWeightsLocal(), getParameters().getWeightsGlobal());
    AddWeight(table, 1, "Loc.norm.", "Glob.norm.", getParameters().getWeightsLocalNormalized(), getParameters().getWeightsGlobalNormalized());
    // Types 2 to 5 share the extra-weight flags, so all four appear or vanish together.
    AddWeight(table, 2, "Inf.Gain", null, getParameters().getExtraWeightsLocal(), getParameters().getExtraWeightsGlobal());
    AddWeight(table, 3, "GainRatio", null, getParameters().getExtraWeightsLocal(), getParameters().getExtraWeightsGlobal());
    AddWeight(table, 4, "GiniGain", null, getParameters().getExtraWeightsLocal(), getParameters().getExtraWeightsGlobal());
    AddWeight(table, 5, "Chi2", null, getParameters().getExtraWeightsLocal(), getParameters().getExtraWeightsGlobal());

  }

  // write the table head
  protected void TabHead(RptTable table)
  {
    RptRow row = table.NewRow();
    row.Liner(1);
    row.NewCell().Wr("Attribute", getFormatTableHead());
    for (String s : fHeaders)
    {
      row.NewCell().Wr(s, getFormatTableHead()).setHIntAlign(3);
    }
    row.EndLiner();
  }

  // write a table row for an attribute
  protected void TabAtt(RptTable table, DexiAttribute a)
  {
    RptRow row = table.NewRow();
    WrTreeAttribute(row.NewCell(), a, true, true);
    // Null when the attribute, its parent or the parent's function is missing.
    DexiFunction parentFunc = a == null ? null : a.getParent() == null ? null : a.getParent().getFunct();
    if (parentFunc == null)
    {
      // Children of the model root get one blank cell. Any other attribute without a parent
      // function gets a single cell spanning every weight column, i.e. all columns but
      // "Attribute".
      if ((a == null ? null : a.getParent()) == getModel().getRoot())
      {
        row.NewCell().NewLine(1.0).Wr("");
      }
      else
      {
        RptCell cell = row.NewMultiCell(table.getColCount() - 1);
        cell.Wr("Undefined parent function").setHIntAlign(2);
      }
    }
    else if (!(a.getParent().getFunct() instanceof DexiTabularFunction))
    {
      // A non-tabular parent function yields one blank cell, not one per weight column.
      row.NewCell().Wr("");
    }
    else
    {
      for (int i = 0; i <= fWeightTypes.size() - 1; i++)
      {
        // A null type or flag falls back to type 0 and the global scope.
        WrWeight(row, fWeights.Weight(a, fWeightTypes.get(i) != null ? fWeightTypes.get(i) : 0, fLocal.get(i) != null ? fLocal.get(i) : false));
      }
    }

  }

  /// write one weight
  void WrWeight(RptRow row, double w)
  {
    RptCell cell = row.NewCell();
    // A negative weight is written as an empty cell. Otherwise it is shown as a percentage, e.g.
    // 0.25 becomes 25 with getWeiDecimals() decimals.
    if (w >= 0)
    {
      cell.Wr(Utils.FltToStr(100 * w, getParameters().getWeiDecimals(), false));
      cell.setHIntAlign(3);
    }
    else
    {
      cell.Wr("");
    }
  }



  // write the report
  public void MakeReport(boolean clear)
  {
    BeginReport(clear);
    // The non-short-circuit | calls every getter; the report body is written only if at least one
    // flag is true.
    if (!(getParameters().getWeightsLocal() |
        getParameters().getWeightsGlobal() |
        getParameters().getWeightsLocalNormalized() |
        getParameters().getWeightsGlobalNormalized() |
        getParameters().getExtraWeightsLocal() |
        getParameters().getExtraWeightsGlobal()))
    {
      return;
    }

    if (getRoot() == null)
    {
      // The model root is stored in the parameters, so later getRoot calls return it too.
      setRoot(getModel().getRoot());
    }

    fWeights = new DexiWeightTree(getRoot());
    String title = "Average weights";
    RptGroup section = getReport().NewSection(title, getReport().getSectionBreak());
    section.NewLine(1.0).Wr(title, getFormatSection());
    section.NewLine(1.0);
    RptTable table = section.NewTable(title, 0);
    TabColumns(table);
    TabHead(table);

    for (DexiAttribute a : fWeights.getAttributes())
    {
      // The model root itself is never given a row, even when it is the report root.
      if (a != getModel().getRoot())
      {
        TabAtt(table, a);
      }
    }
    section.NewLine(1);

  }


  public DexiAttribute getRoot() // the attribute whose subtree will be reported
  {
    DexiReportParameters params = getParameters();
    // Null parameters give a null root; setRoot has no such guard.
    return (params == null) ? null : params.getRoot();
  }

  public void setRoot(DexiAttribute value) // the attribute whose subtree will be reported
  {
    getParameters().setRoot(value);
  }

  /// create with a model
  public DexiWeightsReport(DexiReportParameters pars, DexiReportFormat format)
  {
    super(pars, format);
  }

  /// create with a name, parameters and a format
  public DexiWeightsReport(String name, DexiReportParameters pars, DexiReportFormat format)
  {
    super(name, pars, format);
  }

}
