/*
 * Runs DOMLEM rule induction, linear weights, decision trees and rule-bound extraction on the car
 * function from DexiModelTest, and on small 3x3 tables. functionsReport renders the FUNCTIONS
 * report in a chosen representation as plain text, so the tests can match fragments.
 */
package JalriTix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import RemObjects.Elements.System.VarParameter;

class FunctionAnalysisTest {
    final DexiModelTest m = new DexiModelTest();
    final DexiTabularFunction f = (DexiTabularFunction) m.car.getFunct();

    /**
     * Strips tags, turns the four entities into characters and collapses whitespace, so matches
     * such as "high poor unacc" ignore the HTML layout.
     */
    String functionsReport(int representation, boolean properties) {
        m.model.getSettings().setRepresentation(representation);
        m.model.getSettings().setFncShowProperties(properties);
        m.model.getSettings().setFncShowWeights(true);
        DexiReportParameters p = new DexiReportParameters(m.model);
        return DexiReportTest.html(DexiReport.NewReport("FUNCTIONS", p, null, null))
            .replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace("&gt;", ">").replace("&lt;", "<").replaceAll("\\s+", " ");
    }

    /**
     * Every car rule must be matched by at least one induced rule. Direction 0 needs a value at
     * least the outcome; any other direction needs a value at most the outcome.
     */
    @Test
    void inducesDomlemRulesThatCoverTheDecisions() {
        DomlemDecisionTable t = new DomlemDecisionTable(f);
        ArrayList<DomlemRule> rules = DomlemAlgorithm.InduceRules(t, new int[] {0, 1});
        for (int r = 0; r < f.getCount(); r++) {
            boolean covered = false;
            for (DomlemRule rule : rules)
                covered |= rule.Covers(t, r) && (rule.getDirection() == 0 ? f.getRuleValue(r).getAsInteger() >= rule.getOutcome()
                    : f.getRuleValue(r).getAsInteger() <= rule.getOutcome());
            assertTrue(covered, "rule " + r);
        }
        String text = functionsReport(4, false);
        assertTrue(text.contains("price") && text.contains("safety") && text.contains("good"), text);
    }

    /** A function of two 3-valued inputs with the given rule values; -1 leaves a rule undefined. */
    static DexiTabularFunction table(int outValues, int... values) {
        // Output values are named v0, v1 and so on; the rule index is a * 3 + b.
        String[] names = new String[outValues];
        for (int i = 0; i < outValues; i++) names[i] = "v" + i;
        DexiAttribute out = DexiModelTest.att("out", names);
        out.AddInput(DexiModelTest.att("a", "0", "1", "2"));
        out.AddInput(DexiModelTest.att("b", "0", "1", "2"));
        DexiTabularFunction t = new DexiTabularFunction(out);
        for (int r = 0; r < values.length; r++) if (values[r] >= 0) t.setRuleVal(r, values[r]);
        return t;
    }

    /**
     * The table is the minimum of a and b, with (0, 2) and (2, 0) left undefined. No induced rule
     * may contradict a defined rule, and Classify must return that rule's value as both bounds.
     */
    @Test
    void domlemSkipsUndefinedRules() {
        DexiTabularFunction min = table(3, 0, 0, -1, 0, 1, 1, -1, 1, 2);
        DomlemDecisionTable t = new DomlemDecisionTable(min);
        ArrayList<DomlemRule> rules = DomlemAlgorithm.InduceRules(t, new int[] {0, 1});
        for (int r = 0; r < min.getCount(); r++) {
            if (!min.getRuleDefined(r)) continue;
            int v = min.getRuleValue(r).getAsInteger();
            for (DomlemRule rule : rules)
                if (rule.Covers(t, r)) assertTrue(rule.getDirection() == 0 ? v >= rule.getOutcome() : v <= rule.getOutcome(), "rule " + r);
            VarParameter<Integer> lo = new VarParameter<Integer>(0), hi = new VarParameter<Integer>(0);
            DomlemAlgorithm.Classify(t, rules, r, lo, hi);
            assertEquals(v, (int) lo.Value, "rule " + r);
            assertEquals(v, (int) hi.Value, "rule " + r);
        }
        // Clearing a rule of the car function must not stop the DOMLEM report from rendering.
        f.setRuleValue(1, null);
        assertTrue(functionsReport(4, false).contains("safety"));
    }

    @Test
    void domlemApproximationsAndPossibleRules() {
        // rule 0 (a 0, b 0) gives v1 while rules that dominate it give v0
        DexiTabularFunction inc = table(2, 1, 0, 0, 0, 0, 1, 0, 1, 1);
        DomlemDecisionTable t = new DomlemDecisionTable(inc);
        // Cl≤v0 holds rules 1, 2, 3, 4 and 6; rule 0 gives v1 but is dominated by them, so the
        // upper approximation adds 0.
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 6}, t.UpperApproxLeq(t.ClLeq(0), new int[] {0, 1}));
        StringBuilder possible = new StringBuilder();
        for (DomlemRule rule : DomlemAlgorithm.InduceRules(t, new int[] {0, 1}))
            if (rule.getKind() == 1) possible.append(rule.ToString(t)).append(';');
        assertEquals("if TRUE then out \u2265 v1 [possible];if a \u2264 0 then out \u2264 v0 [possible];"
            + "if b \u2264 0 then out \u2264 v0 [possible];if a \u2264 1 and b \u2264 1 then out \u2264 v0 [possible];", possible.toString());

        // Only rules 0 to 4 of car are marked entered; among them the values at least acc are
        // rules 2 (acc) and 4 (acc), and both stay in the lower approximation.
        for (int r = 0; r < 5; r++) f.setRuleEntered(r, true);
        DomlemDecisionTable entered = new DomlemDecisionTable(f);
        entered.setEnteredOnly(true);
        assertArrayEquals(new int[] {2, 4}, entered.LowerApproxGeq(entered.ClGeq(1), new int[] {0, 1}));
    }

    /**
     * The defined rules fit 2·a + b + 1 exactly. a's weight is 2 / (2 + 1) of 100, which is 200/3.
     */
    @Test
    void linearWeightsLeaveUndefinedRulesOut() {
        DexiTabularFunction lin = table(8, -1, 2, 3, 3, -1, 5, 5, 6, 7);
        double[] coef = lin.LinearCoefficients(true);
        for (int i = 0; i < 3; i++) assertEquals(new double[] {2, 1, 1}[i], coef[i], 1e-9);
        lin.CalcActualWeights(true);
        assertEquals(200.0 / 3, lin.getActualWeights()[0], 1e-9);
    }

    /**
     * Under both gain measures the root must split on safety, and the children together must give
     * at least three leaves.
     */
    @Test
    void buildsDecisionTreesWithInformationAndGiniGain() {
        for (int kind : new int[] {__Global.InfGain, __Global.GiniGain}) {
            DecisionTreeNode root = new DecisionTree(f, kind).getRoot();
            assertEquals(m.safety, root.getSplitOn());
            int leaves = 0;
            for (int i = 0; i < root.getCount(); i++) leaves += Math.max(1, root.getSubtree(i).getCount());
            assertTrue(leaves >= 3);
        }
        String text = functionsReport(3, false);
        assertTrue(text.contains("safety") && text.contains("unacc"), text);
    }

    /**
     * The elementary view lists rule rows and property measures, and the bounds view lists lower
     * and upper bound rules. Car's two weights are both positive and sum to 100.
     */
    @Test
    void writesRulesBoundsCharacteristicsAndWeights() {
        String elementary = functionsReport(0, true);
        assertTrue(elementary.contains("high poor unacc") && elementary.contains("low great good"), elementary);
        assertTrue(elementary.contains("Inf.Gain") && elementary.contains("Chi2"), elementary);
        int[][] lower = f.LowerBoundRules(true);
        assertEquals(2, lower.length);
        String bounds = functionsReport(2, false);
        assertTrue(bounds.contains("5 low ok acc 6 low great good Upper bounds") && bounds.contains("2 high ok unacc 4 low poor unacc"), bounds);
        f.CalcActualWeights(true);
        double[] w = f.getActualWeights();
        assertEquals(100.0, w[0] + w[1], 1e-9);
        assertTrue(w[1] > 0 && w[0] > 0);
        assertTrue(f.ArgIsSymmetricWith(0, 0));
    }

    /**
     * The bound at 100000 closes the first interval on the right. 100000 itself therefore maps to
     * low and 100000.5 to high, as the printed "( -Infinity 100000 ]" shows.
     */
    @Test
    void writesAndEvaluatesADiscretizeFunction() {
        DexiAttribute km = new DexiAttribute("km", "");
        km.setScale(new DexiContinuousScale());
        DexiAttribute wear = DexiModelTest.att("wear", "low", "high");
        wear.AddInput(km);
        m.model.getRoot().AddInput(wear);
        DexiDiscretizeFunction d = new DexiDiscretizeFunction(wear);
        d.AddBound(100000, 0);
        d.setIntervalVal(0, 0);
        d.setIntervalVal(1, 1);
        wear.setFunct(d);
        DexiAlternative a = new DexiAlternative("a", "");
        a.setValue(km, new DexiFltSingle(100000));
        new DexiEvaluator(m.model).Evaluate(a, wear);
        assertEquals(0, a.getValue(wear).getAsInteger());
        a.setValue(km, new DexiFltSingle(100000.5));
        new DexiEvaluator(m.model).Evaluate(a, wear);
        assertEquals(1, a.getValue(wear).getAsInteger());
        String text = functionsReport(0, false);
        assertTrue(text.contains("( -Infinity 100000 ] low 2 ( 100000 Infinity ) high"), text);
    }
}
