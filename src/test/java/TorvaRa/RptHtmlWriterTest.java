/*
 * Builds reports from sections, paragraphs, lines, tables, tree cells and macros, lays them out
 * with RptFormatter, and inspects the resulting box tree. The same reports are rendered with
 * RptHtmlWriter and checked against expected HTML fragments. The recording helper subclasses the
 * formatter so that every string it measures is collected. This lets tests see which texts and
 * macro expansions actually reach layout, such as page numbers and section numbers. Page lengths,
 * first page number, macro mappers and HTML parameters are varied to show their effect on the
 * output.
 */
package TorvaRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RptHtmlWriterTest {
    /**
     * The sample holds one section with a paragraph, a line that mixes text with the PAGE and FOO
     * macros, and a two-column table. The table has a header row and a row with a tree cell and a
     * right-aligned value.
     */
    static RptReport sample() {
        RptReport r = new RptReport();
        r.setTitle("Demo");
        RptSection s = r.NewSection("Intro", 0);
        s.NewParagraph("Hello paragraph world").Wr(" more", RptFormatSettings.BoldFormat);
        RptLine l = s.NewLine(1.0);
        l.Wr("Page ");
        l.WrMacro("PAGE");
        l.WrMacro("FOO");
        RptTable t = s.NewTable("Values", 0);
        t.AddColumn("Name");
        t.AddColumn("Value");
        RptRow h = t.NewRow();
        // Cells created between Liner(1) and EndLiner come out in HTML with class underlined.
        h.Liner(1);
        h.NewCell().Wr("Name", RptFormatSettings.BoldFormat);
        h.NewCell().Wr("Value");
        h.EndLiner();
        RptRow row = t.NewRow();
        RptCell c = row.NewCell();
        // The tree prefix "|+" is drawn in HTML as "|&nbsp;+-" in a span of class tree, ahead of
        // the cell text.
        c.Tree("|+", null, true);
        c.Wr("child");
        // Horizontal alignment 3 appears in HTML as text-align:right.
        row.NewCell().Wr("42").setHIntAlign(3);
        return r;
    }

    @Test
    void formatsAndWritesSectionParagraphTableAndTree() {
        RptReport r = sample();
        RptFormatter f = new RptFormatter(r, null, new FmtLengths(30, 10));
        f.Format();
        assertEquals(1, f.getPageCount());
        // The path is page 0, then its first box, then the section box, then the section's third
        // child. That child is the table, after the paragraph and the line.
        FmtBox table = f.getPage(0).getBox(0).getBox(0).getBox(2);
        assertTrue(table.getElement() instanceof RptTable);
        assertEquals(2, ((RptTable) table.getElement()).getColCount());
        assertEquals(5, table.getBox(1).getBox(1).getLeft() - table.getBox(1).getBox(0).getLeft() - 4);

        RptHtmlWriter w = new RptHtmlWriter(r, null);
        w.WriteReport();
        String html = w.getOutput();
        // With null HTML parameters the writer uses its default head and foot texts.
        assertTrue(html.startsWith("HTML Head"));
        assertTrue(html.contains("<div class=\"section\">"));
        assertTrue(html.contains("<p>Hello paragraph world<span><b> more</b></span></p>"));
        assertTrue(html.contains("<table"));
        assertTrue(html.contains("<td class=\"underlined\"><span><b>Name</b></span>&nbsp;</td>"));
        assertTrue(html.contains("<span class=\"tree\">|&nbsp;+-</span>child"));
        assertTrue(html.contains("<td style=\"text-align:right;\">42&nbsp;</td>"));
        assertTrue(html.trim().endsWith("HTML Foot"));
    }

    @Test
    void paragraphWrapsAtWordBreaksWithoutBlankLines() {
        RptReport r = new RptReport();
        r.NewParagraph("aaaaaaaaaa bbbbbbbbbb cccc ddddd");
        // At width 10 each ten-letter word fills a line by itself. Three lines and no more show
        // that the spaces after those words open no empty line. The last line, "cccc ddddd", is
        // exactly 10 wide and holds three boxes.
        RptFormatter f = new RptFormatter(r, null, new FmtLengths(10, -1));
        f.Format();
        FmtBox p = f.getBoxes().getBox(0);
        assertEquals(3, p.getCount());
        assertEquals(3, p.getBox(2).getCount());
    }

    @Test
    void macrosAreExpandedThroughTheMapper() {
        RptReport r = sample();
        RptHtmlWriter w = new RptHtmlWriter(r, null);
        // The mapper returns null for FOO, and the writer then leaves the macro as "[FOO]".
        w.setMacroMapper(m -> m.equals("PAGE") ? "7" : null);
        w.WriteReport();
        assertTrue(w.getOutput().contains("Page 7[FOO]"));

        // Null page lengths are accepted. This formatter gets its own mapper, independent of the
        // writer's.
        RptFormatter f = new RptFormatter(r, null, null);
        f.setMacroMapper(m -> m.equals("FOO") ? "expanded-foo" : null);
        f.Format();
        // ListBox gives one string per box; the FOO macro box must list the bounds shown.
        assertTrue(f.ListBox(f.getBoxes(), 0).stream().anyMatch(x -> x.contains("RptMacro \"FOO\"") && x.contains("[11, 1, 12, 1]")));
    }

    @Test
    void formatSettingsAndHtmlParametersChangeTheOutput() {
        RptReport r = new RptReport();
        // A scale of 1.5 is written as a font-size of 150 in a style attribute.
        RptFormatSettings big = new RptFormatSettings(null, 1.5);
        big.setItalic(true);
        big.setUnderlined(true);
        r.NewLine(1.0).Wr("Big", big);
        RptHtmlParameters p = new RptHtmlParameters();
        // In the head template, {0} receives the HTML title and {1} the style.
        p.setHtmlHead("<head>{0}|{1}</head>");
        p.setHtmlTitle("T1");
        p.setHtmlStyle("S1");
        p.setHtmlFoot("<end/>");
        RptHtmlWriter w = new RptHtmlWriter(r, p);
        w.WriteReport();
        String html = w.getOutput();
        assertTrue(html.startsWith("<head>T1|S1</head>"));
        assertTrue(html.contains("<span style=\"font-size: 150"));
        assertTrue(html.contains("<i><u>Big</u></i></span>"));
        assertFalse(html.contains("<b>"));
        assertTrue(html.endsWith("<end/>"));
    }

    static RptFormatter recording(RptReport r, FmtLengths page, List<String> texts) {
        return new RptFormatter(r, null, page) {
            // Records each text before measuring it normally, so layout is unchanged; the caller
            // owns the list.
            @Override
            protected FmtLengths MeasureText(String aText) {
                texts.add(aText);
                return super.MeasureText(aText);
            }
        };
    }

    @Test
    void pagesBreakLeafRunsKeepFooterAndFirstPageNumber() {
        // The page is only 4 high, so the header, footer, four one-line writes and the section
        // force three pages.
        RptReport r = new RptReport();
        RptLine head = new RptLine(1.0);
        head.WrMacro("PAGE");
        RptLine foot = new RptLine(1.0);
        foot.Wr("end");
        r.setHeader(head);
        r.setFooter(foot);
        for (int i = 0; i < 4; i++) {
            r.Wr("x" + i);
        }
        r.NewSection("kept", 3).NewLine(1.0).Wr("y");
        List<String> texts = new ArrayList<>();
        RptFormatter f = recording(r, new FmtLengths(30, 4), texts);
        // With numbering from 5, the PAGE header measures 5, 6 and 7 on the three pages and never
        // 1.
        f.setFirstPageNumber(5);
        f.Format();
        assertEquals(3, f.getPageCount());
        for (FmtBox page : f.getPages()) {
            // The footer line must be the last box of every page, including the pages where
            // content was broken.
            assertEquals(foot, page.getBox(page.getCount() - 1).getElement());
        }
        assertTrue(texts.contains("5") && texts.contains("7") && !texts.contains("1"));
    }

    @Test
    void sectionAndTableContextAndSpannedColumns() {
        // Section C is the first subsection of the second top-level section B, so SECTION_NUMBERS
        // inside it is measured as "2.1" and never as "2.1.1". The TABLE macro is measured as the
        // table title "Tab".
        RptReport r = new RptReport();
        r.NewSection("A", 0);
        RptSection c = r.NewSection("B", 0).NewSection("C", 0);
        c.NewLine(1.0).WrMacro("SECTION_NUMBERS");
        RptTable t = c.NewTable("Tab", 2);
        RptRow row = t.NewRow();
        row.NewCell().WrMacro("TABLE");
        row.NewCell().WrMacro("SECTION_NUMBERS");
        row = t.NewRow();
        row.NewCell().Wr("c");
        row.NewCell().Wr("dddd");
        // The last row has one cell spanning both columns; its text is 6 characters long.
        t.NewRow().NewMultiCell(2).Wr("012345");
        List<String> texts = new ArrayList<>();
        RptFormatter f = recording(r, null, texts);
        f.Format();
        assertTrue(texts.contains("2.1") && !texts.contains("2.1.1"));
        assertTrue(texts.contains("Tab"));
        // The path is section B, then its subsection C, then C's second child after the line,
        // which is the table. The asserts require both the table and its spanning cell to be 7
        // wide.
        FmtBox table = f.getBoxes().getBox(1).getBox(0).getBox(1);
        assertEquals(7, table.getWidth());
        assertEquals(7, table.getBox(2).getBox(0).getWidth());
    }
}
