/*
 * Renders a report as HTML. WrRptElement picks a writer method by the element's runtime type, and
 * container elements recurse back into it through WriteGroup, so the whole element tree is walked
 * depth first in list order. WrBegin and WrEnd wrap the output with the head, optional script and
 * foot from the parameters. Two flags carry state across elements: fInLiner, switched by liner
 * markers, gives cells an underlined class, and fInTable, held during WriteTable, drops the
 * paragraph tags around lines. All report text passes through Utils.HtmlString before it is
 * written.
 */
package TorvaRa;

import java.util.ArrayList;
import java.util.HashMap;

public class RptHtmlWriter extends RptWriter {

    /**
     * Right alignment counts if the cell or any element nested in it carries it, not only the cell
     * itself.
     */
    protected boolean ElementIsAligned(RptCell aCell, int aAlign) {

        ElementAlignChecker checker = new ElementAlignChecker();
    
        checker.align = aAlign;
        return checker.isAligned(aCell);
    }


    protected void WriteCell(RptCell cell) {

        String style;
        String textAlign;
        
        // Example: a cell inside a liner holding a right-aligned element gives <td
        // class="underlined" style="text-align:right;">.
        style = (fInLiner ? " class=\"underlined\"" : "");
        // horizontal alignment 3: right
        textAlign = (ElementIsAligned(cell, 3) ? "text-align:right;" : "");
        if (!textAlign.equals("")) {
          style = style + String.format(" style=\"%s\"", textAlign);
        }
        Wr(String.format("<td%s>", style));
        WriteGroup(cell);
        // The non-breaking space follows the content, so a cell with no elements still holds a
        // character.
        WrLn("&nbsp;</td>");
      }
    
      protected void WriteRow(RptRow row) {
          Wr("<tr>");
          WriteGroup(row);
          WrLn("</tr>");
        }
    
      protected void WriteLine(RptLine line)
        {
          // Inside a table the lines are rows or cells, so the paragraph tags are skipped.
          if (!fInTable)
            Wr("<p>");
          WriteGroup(line);
          if (!fInTable)
            WrLn("</p>");
          WrLn(null);
        }
    
      protected void WriteLines(RptLines lines) {

        ArrayList<String> text = Utils.BreakToLines(lines.getText());
        
        // A null result from BreakToLines writes nothing, not even an empty paragraph.
        if (text == null)
          return;
    
        // Each line is escaped before joining, so the <br/> separators are not escaped along with
        // the text.
        for (int i = 0; i < text.size(); i++)
          text.set(i, Utils.HtmlString(text.get(i)));

        Wr("<p>");
        Wr(RemObjects.Elements.RTL.String.Join("<br/>", text));
        WrLn("</p>");
      }
    
      protected void WriteParagraph(RptParagraph paragraph) {

        WrLn(null);
        Wr("<p>");
        // The paragraph's own text comes first, then its child elements.
        WriteText(paragraph.getText());
        WriteGroup(paragraph);
        WrLn("</p>");
      }
    
      protected void WriteTable(RptTable table) {

        WrLn("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        fInTable = true;
        // The finally block clears fInTable and closes the table even if writing a nested element
        // throws.
        try {
          WriteGroup(table);
        } finally {
          fInTable = false;
          WrLn("</table>");
        }
      }
    
      protected void WriteSection(RptSection section) {

        WrLn(null);
        Wr("<div class=\"section\">");
        WriteGroup(section);
        WrLn("</div>");
      }
    
      protected void WriteGroup(RptGroup group) {

          Iterable<RptElement> elements = group.getElements();
          if (elements != null) {
            for (RptElement E : elements) {
              WrRptElement(E);
            }
          }
        }
    
      protected void WriteText(String text) {
        Wr(Utils.HtmlString(text));
      }
    
      protected void WriteText(RptText rtext) {
        WriteText(rtext.getText());
      }
    
      protected void WriteImage(RptImage rimage) {

        IRptImage image = rimage.getImage();
        // Quotes become &quot; because this text goes inside the alt attribute.
        String text = rimage.getText() == null ? "" : Utils.HtmlString(rimage.getText()).replace("\"", "&quot;");
        String imgstr = image.getImageString();
    
        WrLn(null);
        // With no image string, only the description is written, as plain text.
        if (imgstr == null)
          WrLn(text);
        else
          WrLn(String.format("<img src=\"data:image/%s;base64,%s\" alt=\"%s\"/>", image.getImageType(), imgstr, text));
      }
    
      protected void WriteMacro(RptMacro macro) {

        String s = DoMapMacro(macro.getText());
        // When DoMapMacro has no mapping, the macro name is written in brackets, so the macro x
        // appears as [x].
        if (s == null)
          s = "[" + macro.getText() + "]";
        WriteText(s);
      }
    
      protected void BeginFormat(RptFormatSettings settings) {

        String r;
    
        if (settings == null)
          return;
    
        // The font-size style is added only when the factor differs from 1.0; a factor of 1.5
        // passes 150.0 to Utils.FltToStr, and %% writes a literal percent sign.
        r = "<span" + (settings.getSizeFactor() == 1.0 ? "" : String.format(" style=\"font-size: %s%%\"", Utils.FltToStr((double)100.0 * settings.getSizeFactor(), 2, true)));
        Wr(r + ">");
        if (settings.getBold())
          Wr("<b>");
        if (settings.getItalic())
          Wr("<i>");
        if (settings.getUnderlined())
          Wr("<u>");
      }
    
      /**
       * Tags close in the reverse of the order BeginFormat opened them (u, i, b, then span), which
       * keeps the nesting valid. A null settings object writes nothing here, as in BeginFormat.
       */
      protected void EndFormat(RptFormatSettings settings) {
        if (settings == null)
          return;
        if (settings.getUnderlined())
          Wr("</u>");
        if (settings.getItalic())
          Wr("</i>");
        if (settings.getBold())
          Wr("</b>");
        Wr("</span>");
      }
    
      protected void WriteFormattedText(RptFormattedText rtext) {
        BeginFormat(rtext.getFormat());
        WriteText(rtext);
        EndFormat(rtext.getFormat());
      }
    
      protected void WriteComposite(RptComposite rcomposite) {

          Iterable<CompositeElement> elements = rcomposite.getComposite().getElements();
          if (elements != null) {
            for (CompositeElement E : elements) {
              // Each composite part is mapped separately; a null mapping writes the escaped text
              // with no span.
              String tmap = fParameters.TagMapper(E.getTag());
              if (tmap != null)
                Wr(String.format("<span class=\"%s\">", tmap));
              WriteText(E.getStr());
              if (tmap != null)
                Wr("</span>");
            }
          }
        }
    
      protected void WriteFill(RptFill fill) {
        // Only directions 0 and 1 write anything; any other value is skipped.
        if (fill.getDirection() == 0)
          Wr("<span class=\"hfill\"/>");
        else if (fill.getDirection() == 1)
          Wr("<div class=\"vfill\"/>");
      }
    
      protected void WriteTreeParent(RptTreeParent treePrt) {
        // The id comes from AddParent; WriteTree looks parents up later through getParents().
        Wr(String.format("<span id=\"%s\"/>", AddParent(treePrt)));
      }
    
      protected void WriteTree(RptTree tree) {

        String p;
        String text;
    
        if (tree.getText() == null)
          return;
    
        // Patterns 0 and 5 indent with non-breaking spaces only, 1 draws with ASCII characters, 2
        // and 3 with dots, and 4 with box-drawing characters written as HTML entities.
        switch (getReport().getTreePattern()) {
          case 0:
          case 5:
            text = TorvaRa.RptTree.TreePattern(fParameters.getTreeIndent(), tree.getText(), "&nbsp;", "&nbsp;", "&nbsp;", "&nbsp;", "&nbsp;");
            break;
          case 1:
            text = TorvaRa.RptTree.TreePattern(fParameters.getTreeIndent(), tree.getText(), "&nbsp;", "|", "+", "+", "-");
            break;
          case 2:
            text = TorvaRa.RptTree.TreePattern(fParameters.getTreeIndent(), tree.getText(), "&nbsp;", ".", ".", ".", "&nbsp;");
            break;
          case 3:
            text = TorvaRa.RptTree.AllDotsPattern(fParameters.getTreeIndent(), tree.getText(), ".", "&nbsp;");
            break;
          case 4:
            text = TorvaRa.RptTree.TreePattern(fParameters.getTreeIndent(), tree.getText(), "&nbsp;", "&#x2502;", "&#x251c;", "&#x2514;", "&#x2500;");
            break;
          default:
            text = null;
            break;
        }
    
        p = "";
        // tree pattern 5 links tree entries to their parents
        if (tree.getParent() != null && getReport().getTreePattern() == 5) {

          HashMap<RptTreeParent, String> parents = getParents();

          // The id is null when the parent is not a key in getParents(), and then no
          // data-dex-parent attribute is written.
          String treeid = (tree.getParent() != null && parents.containsKey(tree.getParent())) ? parents.get(tree.getParent()) : null;

          p = treeid != null ? String.format(" data-dex-parent=\"%s\"", treeid) : "";
        }
    
        Wr(String.format("<span class=\"tree\"%s>%s</span>", p, text));
      }
    
      public void WrRptElement(RptElement element) {

        // Order matters: RptRow, RptCell, RptLine, RptParagraph, RptTable and RptSection are
        // checked before RptGroup, and RptGroup, RptFormattedText and RptImage before RptText,
        // because each is used as the later type. Moving RptText up would write a whole group as
        // just its title. An element matching no test is skipped, and the end-format case closes
        // with the settings taken from its begin marker.
        if ((element instanceof RptRow))
          WriteRow((RptRow) element);
        else if ((element instanceof RptCell))
          WriteCell((RptCell) element);
        else if ((element instanceof RptLine))
          WriteLine((RptLine) element);
        else if ((element instanceof RptLines))
          WriteLines((RptLines) element);
        else if ((element instanceof RptParagraph))
          WriteParagraph((RptParagraph) element);
        else if ((element instanceof RptTable))
          WriteTable((RptTable) element);
        else if ((element instanceof RptSection))
          WriteSection((RptSection) element);
        else if ((element instanceof RptGroup))
          WriteGroup((RptGroup) element);
        else if ((element instanceof RptComposite))
          WriteComposite((RptComposite) element);
        else if ((element instanceof RptFormattedText))
          WriteFormattedText((RptFormattedText) element);
        else if ((element instanceof RptTreeParent))
          WriteTreeParent((RptTreeParent) element);
        else if ((element instanceof RptTree))
          WriteTree((RptTree) element);
        else if ((element instanceof RptMacro))
          WriteMacro((RptMacro) element);
        else if ((element instanceof RptImage))
          WriteImage((RptImage) element);
        else if ((element instanceof RptText))
          WriteText((RptText) element);
        else if ((element instanceof RptBeginFormat))
          BeginFormat(((RptBeginFormat) element).getFormat());
        else if ((element instanceof RptEndFormat))
          EndFormat(((RptEndFormat) element).getBeginFormat().getFormat());
        else if ((element instanceof RptBeginLiner))
          fInLiner = true;
        else if ((element instanceof RptEndLiner))
          fInLiner = false;
        else if ((element instanceof RptFill))
          WriteFill((RptFill) element);
      }
    
      public void WrBegin() {

        Wr(fParameters.Head());
      }
    
      public void WrEnd() {

        // The script goes out only for tree pattern 5, the same pattern that adds data-dex-parent
        // attributes.
        if (getReport().getTreePattern() == 5)
          Wr(fParameters.Script());
        Wr(fParameters.Foot());
      }
    
      public RptHtmlWriter(RptReport report, RptHtmlParameters parameters) {

        super(report);
        // A null parameters object is replaced with defaults, so the Head, Script and Foot calls
        // have an object to read.
        fParameters = parameters != null ? parameters : new RptHtmlParameters();
        fInLiner = false;
        fInTable = false;
      }

    public RptHtmlParameters getParameters() {
        return fParameters;
    }

    public void setParameters(RptHtmlParameters value) {
        fParameters = value;
    } 

    RptHtmlParameters fParameters;    
    boolean fInLiner;
    boolean fInTable;
}
