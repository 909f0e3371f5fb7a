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

    public DexiModelStatistics() {
        Clear();
    }

    public void Clear() {
        Depth = 0;
        Width = 0.0;
        MinWidth = 0;
        MaxWidth = 0;
        Attributes = 0;
        BasicAttributes = 0;
        AggregateAttributes = 0;
        LinkedAttributes = 0;
        Scales = 0;
        DiscrScales = 0;
        ContScales = 0;
        UndefScales = 0;
        Functions = 0;
        TabularFunctions = 0;
        Rules = 0.0;
        MinRules = 0;
        MaxRules = 0;
        DiscretizeFunctions = 0;
        UndefFunctions = 0;
        Alternatives = 0;
    }

    public int getDepth() { return Depth; }
    public double getWidth() { return Width; }
    public int getMinWidth() { return MinWidth; }
    public int getMaxWidth() { return MaxWidth; }
    public int getAttributes() { return Attributes; }
    public int getBasicAttributes() { return BasicAttributes; }
    public int getAggregateAttributes() { return AggregateAttributes; }
    public int getLinkedAttributes() { return LinkedAttributes; }
    public int getScales() { return Scales; }
    public int getDiscrScales() { return DiscrScales; }
    public int getContScales() { return ContScales; }
    public int getUndefScales() { return UndefScales; }
    public int getFunctions() { return Functions; }
    public int getTabularFunctions() { return TabularFunctions; }
    public double getRules() { return Rules; }
    public int getMinRules() { return MinRules; }
    public int getMaxRules() { return MaxRules; }
    public int getDiscretizeFunctions() { return DiscretizeFunctions; }
    public int getUndefFunctions() { return UndefFunctions; }
    public int getAlternatives() { return Alternatives; }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
