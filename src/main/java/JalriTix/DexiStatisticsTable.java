/*
 * Writes model statistics as rows of a two-column Indicator/Value table. A caller must set Table,
 * Indent, report and Statistics, then call TabColumns before TabValues. Each row gets a label cell
 * indented by nesting level, followed by a value cell. Detail rows are written only when the count
 * they refine is positive.
 */
package JalriTix;

import TorvaRa.RptCell;
import TorvaRa.RptFormatSettings;
import TorvaRa.RptGroup;
import TorvaRa.RptRow;
import TorvaRa.RptTable;
import TorvaRa.Utils;

final class DexiStatisticsTable {
	public RptTable Table;
	public String Indent;
	public DexiStatisticsReport report;
	public DexiModelStatistics Statistics;

	public void TabColumns()
	 {   Table.AddColumn("Indicator");
	     Table.AddColumn("Value");
	 }

	/**
	 * Level 0 writes the text in bold with no indent. Level 2 puts Indent twice before the text.
	 * The row is returned so the caller can append the value cell.
	 */
	RptRow WriteText(String S, int Level)
	 {   RptRow r = null;
	     r = Table.NewRow();
	     RptGroup c = r.NewCell();
	     if (Level == 0) c.Wr(S, RptFormatSettings.BoldFormat);
	         else c.Wr(Utils.ChString(Level , Indent) + S);
	     return r;
	 }

	 /**
	  * Writes the integer into a second cell with horizontal alignment code 3.
	  */
	 void WriteStat(String S, int I, int Level)
	 {   RptCell c = WriteText(S, Level).NewCell();
	     c.Wr(Utils.IntToStr(I));
	     c.setHIntAlign(3);
	 }

	 void WriteDecimal(String S, double R, int Level)
	 {   RptCell c = WriteText(S, Level).NewCell();
	     // The number of decimal places comes from the owning report's parameters.
	     c.Wr(Utils.FltToStr(R, report.getParameters().getFltDecimals(), false));
	     c.setHIntAlign(3);
	 }

	 void TabValues()
	 {   WriteText("Model dimensions", 0);
	     WriteStat("Depth", Statistics.Depth, 1);
	     if (Statistics.AggregateAttributes > 0)
	         {
	         WriteDecimal("Average width", Statistics.Width, 1);
	         WriteStat("Min", Statistics.MinWidth, 2);
	         WriteStat("Max", Statistics.MaxWidth, 2);
	         }
	     WriteStat("Attributes", Statistics.Attributes, 0);
	     if (Statistics.BasicAttributes > 0)
	         WriteStat("Basic", Statistics.BasicAttributes, 1);
	     if (Statistics.AggregateAttributes > 0)
	         WriteStat("Aggregate", Statistics.AggregateAttributes, 1);
	     if (Statistics.LinkedAttributes > 0)
	         WriteStat("Linked", Statistics.LinkedAttributes, 1);
	     WriteStat("Scales", Statistics.Scales, 0);
	     if (Statistics.DiscrScales > 0)
	         WriteStat("Discrete", Statistics.DiscrScales, 1);
	     if (Statistics.ContScales > 0)
	         WriteStat("Continuous", Statistics.ContScales, 1);
	     if (Statistics.UndefScales > 0)
	         WriteStat("Undefined", Statistics.UndefScales, 1);
	     WriteStat("Functions", Statistics.Functions, 0);
	     if (Statistics.TabularFunctions > 0)
	         {
	         WriteStat("Tabular", Statistics.TabularFunctions, 1);
	         WriteDecimal("Average size", Statistics.Rules, 2);
	         WriteStat("Min", Statistics.MinRules, 3);
	         WriteStat("Max", Statistics.MaxRules, 3);
	         }
	     if (Statistics.DiscretizeFunctions > 0)
	         WriteStat("Discretize", Statistics.DiscretizeFunctions, 1);
	     if (Statistics.UndefFunctions > 0)
	         WriteStat("Undefined", Statistics.UndefFunctions, 1);
	     WriteStat("Alternatives", Statistics.Alternatives, 0);
	 }
}
