/*
 * Builds each report type from a car model with two evaluated alternatives and checks the HTML for
 * an expected fragment. html makes the report and writes it through RptHtmlWriter. report fixes
 * the root, the columns and a chart of car.
 */
package JalriTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import TorvaRa.RptHtmlWriter;

class DexiReportTest {
    /**
     * Reuses DexiModelTest's model. Alpha (low, great) evaluates to good and Beta (high, ok) to
     * unacc.
     */
    final DexiModelTest m = new DexiModelTest();

    DexiReportTest() {
        m.addAlt("Alpha", 1, new DexiIntSingle(2));
        m.addAlt("Beta", 0, new DexiIntSingle(1));
        m.model.Evaluate(0);
    }

    static String html(DexiReport r) {
        r.MakeReport(true);
        RptHtmlWriter w = new RptHtmlWriter(r.getReport(), null);
        w.WriteReport();
        return w.getOutput();
    }

    /**
     * Builds a report of the given type rooted at car, with description, scale and function
     * columns and a chart of car.
     */
    DexiReport report(String type) {
        DexiReportParameters p = new DexiReportParameters(m.model);
        p.setRoot(m.car);
        p.setColumns(new int[] {DexiReport.ColDescr, DexiReport.ColScale, DexiReport.ColFunct});
        DexiChartParameters chart = new DexiChartParameters();
        chart.getAttributes().add(m.car);
        return DexiReport.NewReport(type, p, chart, null);
    }

    /**
     * TARGET works on alternative 1 (Beta) and every other type on alternative 0 (Alpha); the
     * report must also keep its type name.
     */
    @Test
    void everyReportHoldsTheModelsNamesAndValues() {
        String[][] cases = {
            {"MODEL", "safety description"}, {"ATTRIBUTE", "poor:ok"}, {"FUNCTION", "poor:ok"},
            {"TREE", "poor; ok; great"}, {"TREEATT", "safety description"}, {"ALTERNATIVES", "great"},
            {"TREEEVAL", "unacc"}, {"TREEEVALQQ", "<td>1.75&nbsp;"}, {"TABEVAL", "unacc"}, {"FUNCTIONS", "poor:ok"},
            {"WEIGHTS", "53"}, {"SELECTIVE", "Weak points"}, {"COMPARE", "&lt; unacc"},
            {"PLUS/MINUS", "Alpha: car = good"}, {"TARGET", "Beta"}, {"STATISTICS", "Aggregate"}, {"CHART", "unacc"}};
        for (String[] c : cases) {
            DexiReport r = report(c[0]);
            r.getParameters().setAlternative(c[0].equals("TARGET") ? 1 : 0);
            assertEquals(c[0], r.getReportType());
            String html = html(r);
            assertTrue(html.contains(c[1]), c[0] + ": " + html);
        }
    }

    @Test
    void treeReportsIndentEachLevel() {
        assertTrue(html(report("TREEEVAL")).contains("&nbsp;&nbsp;&nbsp;&nbsp;</span><span>price"));
    }

    /**
     * Gamma (high, poor) evaluates to unacc; one step finds no result, while two steps give one
     * that uses great.
     */
    @Test
    void targetReportKeepsToItsStepLimit() {
        m.addAlt("Gamma", 0, new DexiIntSingle(0));
        m.model.Evaluate(0);
        DexiReport r = report("TARGET");
        r.getParameters().setAlternative(2);
        r.getParameters().setMaxSteps(1);
        assertTrue(html(r).contains("No results found"));
        r.getParameters().setMaxSteps(2);
        assertTrue(html(r).contains("great"));
    }

    /**
     * Three reports are added to the group and FUNCTIONS is deselected, yet "Attribute: " still
     * appears three times in the group's HTML.
     */
    @Test
    void aGroupHoldsTheReportsItMade() {
        DexiReportGroup g = (DexiReportGroup) report("REPORTS");
        DexiReport tab = DexiReport.NewReport("TABEVAL", g.getParameters(), null, null);
        DexiReport funct = DexiReport.NewReport("FUNCTIONS", g.getParameters(), null, null);
        funct.setSelected(false);
        g.getReports().add(tab);
        g.getReports().add(funct);
        g.getReports().add(DexiReport.NewReport("MODEL", g.getParameters(), null, null));
        String html = html(g);
        assertTrue(html.contains("Alpha") && html.contains("car description"));
        assertEquals(3, html.split("Attribute: ", -1).length - 1);
        assertNotNull(g.Copy());
    }
}
