/*
 * Runs dynamic and sampling evaluation on small models built in memory. The first test wires a
 * state attribute to an input holding its previous value and follows the trace until a state
 * repeats. The instance fields and constructor build a car model from price and safety. The helper
 * run drains a sampling evaluator and checks every evaluated car against the rule table.
 */
package JalriTix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DexiDynaSamplingTest {
    /**
     * Builds an attribute with a discrete scale whose value index i names values[i], so callers
     * pass values from worst to best as the rule tables expect.
     */
    static DexiAttribute att(String name, String descr, String... values) {
        DexiAttribute a = new DexiAttribute(name, descr);
        a.setScale(new DexiDiscreteScale(Arrays.asList(values)));
        return a;
    }

    static DexiList<DexiAttribute> list(DexiAttribute... atts) {
        DexiList<DexiAttribute> l = new DexiList<DexiAttribute>();
        l.addAll(Arrays.asList(atts));
        return l;
    }

    /**
     * The table index is _State * 2 + grow, the last input changing fastest; for example mid (1)
     * with yes (1) gives rule 3 and the value high (2).
     */
    @Test
    void dynamicEvaluationFollowsTheLinkUntilConvergence() {
        DexiModel model = new DexiModel("dyna", "");
        DexiAttribute state = att("*State", "", "low", "mid", "high");
        DexiAttribute prev = att("_State", "previous state; LAG=0", "low", "mid", "high");
        DexiAttribute grow = att("grow", "", "no", "yes");
        model.getRoot().AddInput(state);
        state.AddInput(prev);
        state.AddInput(grow);
        DexiTabularFunction f = new DexiTabularFunction(state);
        int[] table = {0, 1, 1, 2, 2, 2}; // _State x grow: grows by one when grow=yes, capped at high
        for (int r = 0; r < table.length; r++) f.setRuleVal(r, table[r]);
        state.setFunct(f);

        // LagOf finds the number in lower-case "lag=2", while _State's description says LAG=0, and
        // getMaxLag then comes out as 0.
        assertEquals(2, DexiDynaEvaluator.LagOf("note; lag=2"));
        DexiDynaEvaluator ev = new DexiDynaEvaluator(model);
        assertEquals(1, ev.getDynaLinkCount());
        assertSame(state, ev.getDynaLinks().get(0).getAttribute());
        assertSame(prev, ev.getDynaLinks().get(0).getDynaLink());
        assertEquals(0, ev.getMaxLag());

        DexiAlternative init = new DexiAlternative("A", "");
        init.setValue(prev, new DexiIntSingle(0));
        init.setValue(grow, new DexiIntSingle(1));
        // Starting from low with grow=yes, entry 0 evaluates to mid, entry 1 carries mid into
        // _State and gives high, and entry 2 gives high again. The next entry would equal entry 2,
        // so the trace stops at three entries.
        DexiDynaTrace trace = ev.DynaEvaluate(init, null, null);
        assertEquals(3, trace.getAltCount());
        int[] prevs = {0, 1, 2}, states = {1, 2, 2};
        for (int i = 0; i < 3; i++) {
            assertEquals(prevs[i], trace.getAlternative(i).getValue(prev).getAsInteger(), "entry " + i);
            assertEquals(states[i], trace.getAlternative(i).getValue(state).getAsInteger(), "entry " + i);
        }
        assertEquals("A[2]", trace.getAlternative(2).getName());
        assertEquals(2, trace.getValue(state).getAsInteger()); // the trace stands for its last entry
        assertEquals(2, trace.getTraceEntry()); // the next state repeats entry 2
        // The probabilistic summary puts all of its weight, 1.0, on high.
        assertEquals(1.0, TorvaRa.Values.GetDistribution(trace.getProbAlternative().getValue(state).getAsDistribution(), 2), 1e-12);
        assertNull(init.getValue(state)); // the initial alternative itself is not evaluated

        // One iteration allowed ends the trace at two entries, before the repeat is reached.
        ev.setMaxIterations(1);
        assertEquals(2, ev.DynaEvaluate(init, null, null).getAltCount());
    }

    DexiModel model = new DexiModel("cars", "");
    DexiAttribute car = att("car", "", "unacc", "acc", "good");
    DexiAttribute price = att("price", "", "high", "low");
    DexiAttribute safety = att("safety", "", "poor", "ok", "great");
    /**
     * Rule index is price * 3 + safety; for example low (1) with ok (1) gives rule 4 and acc (1).
     */
    int[] table = {0, 0, 1, 0, 1, 2};

    /**
     * JUnit builds a new instance for each test, so each test gets its own model and function.
     */
    DexiDynaSamplingTest() {
        model.getRoot().AddInput(car);
        car.AddInput(price);
        car.AddInput(safety);
        DexiTabularFunction f = new DexiTabularFunction(car);
        for (int r = 0; r < table.length; r++) f.setRuleVal(r, table[r]);
        car.setFunct(f);
    }

    /**
     * Pulls alternatives until NextEvaluation returns null. Each alternative is named by its
     * position, which is getIndex() - 1 after the call. With a seen set, a repeated price/safety
     * pair fails the test. Returns "ps" pairs joined by spaces.
     */
    String run(DexiSamplingEvaluator se, Set<String> seen) {
        StringBuilder sb = new StringBuilder();
        DexiAlternative a;
        while ((a = se.NextEvaluation()) != null) {
            int p = a.getValue(price).getAsInteger(), s = a.getValue(safety).getAsInteger();
            assertEquals(table[p * 3 + s], a.getValue(car).getAsInteger());
            assertEquals(String.valueOf(se.getIndex() - 1), a.getName());
            if (seen != null) assertTrue(seen.add(p + "" + s), "repeated " + p + s);
            sb.append(p).append(s).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Three evaluators are checked. The first yields all six pairs in table order. The one with
     * seed 42 yields six distinct pairs. The one with seed 7 yields six pairs that may repeat, and
     * Restart replays the same order for both seeded ones.
     */
    @Test
    void samplingEvaluationWithTheSamplers() throws Throwable {
        DexiSamplingEvaluator seq = new DexiSamplingEvaluator(model, car, list(price, safety), true, 0, false);
        // 2 price values times 3 safety values give a sample size of 6.
        assertEquals(6, seq.getSampleSize());
        assertEquals("00 01 02 10 11 12", run(seq, null));

        Set<String> seen = new HashSet<>();
        DexiSamplingEvaluator distinct = new DexiSamplingEvaluator(model, car, list(price, safety), false, 42, true);
        String first = run(distinct, seen);
        assertEquals(6, seen.size());
        distinct.Restart();
        assertEquals(first, run(distinct, new HashSet<>())); // same seed, same order

        DexiSamplingEvaluator random = new DexiSamplingEvaluator(model, car, list(price, safety), false, 7, false);
        String r1 = run(random, null);
        assertEquals(6, r1.split(" ").length);
        random.Restart();
        assertEquals(r1, run(random, null));
    }

    /**
     * Each of these raises EDexiSamplerError: an input attribute with no scale, an empty input
     * list, and a null sampler.
     */
    @Test
    void badSamplerInputIsRejected() {
        DexiAttribute noScale = new DexiAttribute("x", "");
        assertThrows(EDexiSamplerError.class, () -> new DexiSamplingEvaluator(model, car, list(price, noScale), false, 1, true));
        assertThrows(EDexiSamplerError.class, () -> new DexiRandomSampler(list(), 1));
        assertThrows(EDexiSamplerError.class, () -> new DexiSampler(null));
    }
}
