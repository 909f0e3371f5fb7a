/*
 * Counts that describe a model: the shape of its attribute tree (depth, width of aggregate
 * attributes), its attributes, scales, functions (with the sizes of tabular functions) and
 * alternatives. DexiModel.Statistics fills it; DexiStatisticsTable reads the fields.
 */
package JalriTix;

public class DexiModelStatistics implements Cloneable {
    /** Number of attribute levels below the root. */
    public int Depth;
    /** Average number of inputs of aggregate attributes, and its extremes. */
    public double Width;
    public int MinWidth;
    public int MaxWidth;
    public int Attributes;
    public int BasicAttributes;
    public int AggregateAttributes;
    public int LinkedAttributes;
    public int Scales;
    public int DiscrScales;
    public int ContScales;
    public int UndefScales;
    public int Functions;
    public int TabularFunctions;
    /** Average number of rules of tabular functions, and its extremes. */
    public double Rules;
    public int MinRules;
    public int MaxRules;
    public int DiscretizeFunctions;
    public int UndefFunctions;
    public int Alternatives;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
