/*
 * Builds a car model whose function maps price and safety to car, then drives DexiModel through
 * its main jobs. These are reordering, evaluating and deleting alternatives; deep comparison; tab
 * and GML export; decomposing the car table; moving alternatives through tab and CSV tables; and
 * copying settings. The helpers addAlt and names add alternatives and print their order as name
 * plus price value.
 */
package JalriTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DexiModelTest {
    DexiModel model = new DexiModel("cars", "");
    DexiAttribute car = att("car", "unacc", "acc", "good");
    DexiAttribute price = att("price", "high", "low");
    DexiAttribute safety = att("safety", "poor", "ok", "great");

    /**
     * Gives each attribute the description name + " description", which the tab-file lines below
     * expect.
     */
    static DexiAttribute att(String name, String... values) {
        DexiAttribute a = new DexiAttribute(name, name + " description");
        a.setScale(new DexiDiscreteScale(Arrays.asList(values)));
        return a;
    }

    /**
     * Rule r covers price r / 3 and safety r % 3, so the table reads high: unacc, unacc, acc; low:
     * unacc, acc, good.
     */
    DexiModelTest() {
        model.getRoot().AddInput(car);
        car.AddInput(price);
        car.AddInput(safety);
        DexiTabularFunction f = new DexiTabularFunction(car);
        int[] table = {0, 0, 1, 0, 1, 2}; // price high/low x safety poor/ok/great
        for (int r = 0; r < table.length; r++) f.setRuleVal(r, table[r]);
        car.setFunct(f);
    }

    /**
     * Appends an alternative holding only price and safety; car stays unset until the model
     * evaluates it.
     */
    void addAlt(String name, int p, DexiValue s) {
        DexiAlternative a = new DexiAlternative(name, "");
        a.setValue(price, new DexiIntSingle(p));
        a.setValue(safety, s);
        model.AddAlternative(a);
    }

    String names() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < model.getAltCount(); i++) sb.append(model.getAlternative(i).getName()).append(model.getAltValue(i, price)).append(' ');
        return sb.toString().trim();
    }

    /**
     * Covers insert, move, exchange and delete of alternatives, then evaluation of set,
     * distribution and undefined inputs.
     */
    @Test
    void editsAndEvaluatesAlternatives() {
        addAlt("A", 1, new DexiIntSingle(2));
        addAlt("B", 0, new DexiIntSingle(2));
        DexiAlternative c = new DexiAlternative("C", "");
        c.setValue(price, new DexiIntSingle(1));
        c.setValue(safety, new DexiIntSet(new int[] {0, 1}));
        model.InsertAlternative(1, c);
        assertEquals("A1 C1 B0", names());
        // Moving A from 0 to 2 shifts C and B down one place.
        model.MoveAlternative(0, 2);
        assertEquals("C1 B0 A1", names());
        // Exchanging gives B C A, and MoveAlternativeNext(0) moves B back behind C, so the order
        // returns to C B A.
        model.ExchangeAlternatives(0, 1);
        model.MoveAlternativeNext(0);
        assertEquals("C1 B0 A1", names());
        // C has low price with safety {poor, ok}, so it hits rules 3 and 4 and gets {0;1}. B
        // (high, great) hits rule 2 and gets acc, and A (low, great) hits rule 5 and gets good.
        model.Evaluate(0);
        assertEquals("{0;1}", model.getAltValue(0, car).toString());
        assertEquals(1, model.getAltValue(1, car).getAsInteger());
        assertEquals(2, model.getAltValue(2, car).getAsInteger());
        model.DeleteAlternative(1);
        assertEquals("C1 A1", names());

        DexiAlternative d = new DexiAlternative("D", "");
        d.setValue(price, new DexiIntSingle(1));
        // Half of the probability goes on each of ok and great, so with low price rules 4 and 5
        // give acc and good at 0.5 each.
        d.setValue(safety, new DexiDistribution(TorvaRa.Values.Distr(1, new double[] {0.5, 0.5})));
        // The anonymous subclass sets evaluation type 1 in its initializer, before Evaluate runs.
        new DexiEvaluator(model) {{ setEvalType(1); }}.Evaluate(d, null);
        assertEquals(0.5, TorvaRa.Values.GetDistribution(d.getValue(car).getAsDistribution(), 2), 1e-12);
        // An undefined price leaves car undefined after a plain evaluation.
        d.setValue(price, new DexiUndefinedValue());
        new DexiEvaluator(model).Evaluate(d, null);
        assertFalse(d.getValue(car).getIsDefined());
    }

    /**
     * The attribute "note" is added to car after evaluation, so car has three inputs when the two
     * alternatives are compared.
     */
    @Test
    void deepComparesTwoAlternatives() {
        addAlt("A", 1, new DexiIntSingle(2));
        addAlt("B", 1, new DexiIntSingle(1));
        model.Evaluate(0);
        car.AddInput(new DexiAttribute("note", ""));
        HashMap<DexiAttribute, DeepComparison> cmp = model.DeepCompare(model.getAlternative(0), model.getAlternative(1));
        assertEquals(3, cmp.get(car).getHere());
        assertEquals(1, cmp.get(price).getHere());
        assertEquals(3, cmp.get(car).getInputs());
    }

    /**
     * In the tab export each line holds name, a marker, "+" and the description, with one leading
     * space per level below car.
     */
    @Test
    void savesTheTreeAndDecomposesAFunction(@TempDir Path dir) throws Exception {
        model.SaveTreeToTabFile(dir.resolve("t.tab").toString());
        List<String> tab = Files.readAllLines(dir.resolve("t.tab"));
        assertEquals("car\t*\t+\tcar description", tab.get(0));
        assertEquals(" safety\t:\t+\tsafety description", tab.get(2));
        model.SaveToGMLFile(dir.resolve("t.gml").toString(), true);
        String gml = Files.readString(dir.resolve("t.gml"));
        assertTrue(gml.contains("label \"safety\""));
        assertTrue(gml.contains("edge [" + System.lineSeparator() + " source 1" + System.lineSeparator() + " target 3"));

        // Decomposing on arguments 0 and 1 gives three classes. Class 0 holds the combinations
        // that give unacc (rules 0, 1 and 3). The joined attribute therefore lists "high-poor;
        // high-ok; low-poor" as its first value and maps low-great to 2.
        DexMatrixDecomposer dec = new DexMatrixDecomposer(new DecompositionMatrix((DexiTabularFunction) car.getFunct(), 0, 1));
        assertEquals(3, dec.getCount());
        DexiAttribute newCar = model.DecomposeTable(car, dec);
        DexiAttribute joined = newCar.getInputs(0);
        assertEquals("price_safety", joined.getName());
        assertEquals("high-poor; high-ok; low-poor", ((DexiDiscreteScale) joined.getScale()).getDescriptions(0));
        DexiTabularFunction sub = (DexiTabularFunction) joined.getFunct();
        assertEquals(2, sub.getRuleValue(sub.IndexOfRule(new int[] {1, 2})).getAsInteger());
        DexiTabularFunction main = (DexiTabularFunction) newCar.getFunct();
        assertEquals(2, main.getRuleValue(2).getAsInteger());
    }

    /**
     * The tab file has a header row of names and one row per attribute, with inputs marked ". ";
     * an interval prints as "poor:ok". The CSV copy is edited and saved back. SaveToModel(false)
     * keeps two alternatives, and SaveToModel(true) adds a third, A2, whose car comes out as acc.
     */
    @Test
    void movesAlternativesThroughTabAndCsvFiles(@TempDir Path dir) throws Throwable {
        addAlt("A", 1, new DexiIntSingle(2));
        addAlt("B \"x\"", 0, new DexiIntInterval(0, 1));
        model.Evaluate(0);
        model.getSettings().setValueType(2);
        DexiAlternativesTable t = new DexiAlternativesTable(model);
        t.LoadFromModel(model, false);
        String file = dir.resolve("a.tab").toString();
        t.SaveToTabFile(file);
        // The quotes in the name B "x" appear as they are in the tab file.
        assertEquals(List.of("\tA\tB \"x\"", "car\tgood\tunacc", ". price\tlow\thigh", ". safety\tgreat\tpoor:ok"), Files.readAllLines(dir.resolve("a.tab")));
        t.SaveToCSVFile(dir.resolve("a.csv").toString());

        DexiAlternativesTable csv = new DexiAlternativesTable(model);
        csv.LoadFromCSVFile(dir.resolve("a.csv").toString(), model);
        csv.setAltName(0, "A2");
        csv.setText(0, 2, "ok");
        csv.SaveToModel(false);
        assertEquals(2, model.getAltCount());
        csv.SaveToModel(true);
        assertEquals(3, model.getAltCount());
        assertEquals(1, model.getAltValue(2, car).getAsInteger());
        assertEquals("", csv.getUnmatchedAttributes());
        t.LoadFromModel(model, false);
        assertEquals("A2", t.getAltName(2));
    }

    /**
     * A copied settings object keeps its JSON options. SetDefaults fills the missing value format
     * but keeps structure format 1 and indent false. The undo state taken from the original
     * restores equality after a change.
     */
    @Test
    void settingsKeepTheirValues() {
        DexiSettings s = new DexiSettings();
        DexiJsonSettings j = new DexiJsonSettings();
        j.setJsonIndent(false);
        s.setJsonSettings(j);
        s.setValueType(2);
        DexiSettings copy = new DexiSettings(s);
        assertTrue(copy.EqualStateAs(s));
        assertFalse(copy.getJsonSettings().getJsonIndent());
        assertNull(copy.getJsonSettings().getValueFormat());
        copy.getJsonSettings().setStructureFormat(1);
        copy.getJsonSettings().setAttributeTypes(4);
        copy.getJsonSettings().SetDefaults();
        assertEquals(1, copy.getJsonSettings().getStructureFormat());
        assertTrue(copy.getJsonSettings().getJsonIndent() == Boolean.FALSE && copy.getJsonSettings().getValueFormat() != null);
        copy.setValueType(1);
        assertFalse(copy.EqualStateAs(s));
        copy.SetUndoState(s.GetUndoState());
        assertTrue(copy.EqualStateAs(s));
    }
}
