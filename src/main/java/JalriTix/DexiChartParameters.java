/*
 * What a chart report shows: the attributes whose values of the selected alternatives it charts.
 * The chart is given as a table of those values; no renderer draws it here.
 */
package JalriTix;

public class DexiChartParameters {
    DexiList<DexiAttribute> fAttributes = new DexiList<DexiAttribute>();

    public DexiChartParameters() {
    }

    public DexiChartParameters(DexiChartParameters aFrom) {
        fAttributes = new DexiList<DexiAttribute>(aFrom.fAttributes);
    }

    public DexiList<DexiAttribute> getAttributes() {
        return fAttributes;
    }
}
