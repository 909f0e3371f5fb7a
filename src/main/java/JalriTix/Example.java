/*
 * A short example of the library: builds a small car model in code, adds three alternatives,
 * evaluates them, prints their values and writes the evaluation report as HTML to the file given
 * on the command line.
 */
package JalriTix;

import TorvaRa.RptHtmlWriter;

import java.util.Arrays;

/**
 * Builds a small model entirely in code and runs it once. Attributes with discrete scales are
 * linked under the model's root, and car gets a tabular function over its inputs price and safety.
 * Each alternative then gets a single value for price and for safety, and the model is evaluated.
 * The car values the evaluation computes are printed and also written as an HTML report.
 */
public class Example {

    /**
     * Creates an attribute whose scale takes the given value names in the given order.
     */
    static DexiAttribute Att(String name, String... values) {
        DexiAttribute a = new DexiAttribute(name, "");
        a.setScale(new DexiDiscreteScale(Arrays.asList(values)));
        return a;
    }

    public static void main(String[] args) throws Exception {
        DexiModel model = new DexiModel("Cars", "Choosing a car");
        DexiAttribute car = Att("car", "unacc", "acc", "good");
        DexiAttribute price = Att("price", "high", "medium", "low");
        DexiAttribute safety = Att("safety", "poor", "ok");
        model.getRoot().AddInput(car);
        car.AddInput(price);
        car.AddInput(safety);
        DexiTabularFunction f = new DexiTabularFunction(car);
        // Six rules, one for each of the 3 x 2 price and safety pairs; each entry is an index into
        // car's values, so 2 means "good".
        int[] table = {0, 0, 0, 1, 1, 2}; // price high/medium/low x safety poor/ok
        for (int r = 0; r < table.length; r++) f.setRuleVal(r, table[r]);
        car.setFunct(f);

        String[] names = {"Sedan", "Coupe", "Van"};
        // Indexes into each input's scale: Sedan {2, 1} is price "low" and safety "ok".
        int[][] inputs = {{2, 1}, {0, 1}, {1, 0}};
        for (int i = 0; i < names.length; i++) {
            DexiAlternative alt = new DexiAlternative(names[i], "");
            alt.setValue(price, new DexiIntSingle(inputs[i][0]));
            alt.setValue(safety, new DexiIntSingle(inputs[i][1]));
            model.AddAlternative(alt);
        }
        model.Evaluate(0);

        DexiScaleStrings strings = new DexiScaleStrings(true, 2, -1);
        for (int i = 0; i < model.getAltCount(); i++)
            System.out.println(names[i] + ": car = " + strings.ValueOnScaleString(model.getAltValue(i, car), car.getScale())
                + " (price " + strings.ValueOnScaleString(model.getAltValue(i, price), price.getScale())
                + ", safety " + strings.ValueOnScaleString(model.getAltValue(i, safety), safety.getScale()) + ")");

        DexiReport report = DexiReport.NewReport("TREEEVAL", new DexiReportParameters(model), null, null);
        report.MakeReport(true);
        RptHtmlWriter writer = new RptHtmlWriter(report.getReport(), null);
        writer.WriteReport();
        // Without a command-line argument the report goes to evaluation.html.
        String file = args.length > 0 ? args[0] : "evaluation.html";
        writer.SaveToFile(file);
        System.out.println("Report written to " + file);
    }
}
