/*
 * Lists only attributes that are basic and not linked. When the model defines an input attribute
 * order, such attributes under the base list are gathered and emitted in that order. Without an
 * order, the base list is returned unchanged. MakeReport switches off tree indentation before the
 * shared tree report runs.
 */
package JalriTix;

import java.util.ArrayList;

public class DexiTreeAlternativesReport extends DexiTreeReport
{
    public String getReportType() { return "ALTERNATIVES"; }

    protected boolean AttributeRestricted(DexiAttribute a)
    {
        return !DexiAttribute.MetaClass.Instance.AttributeIsBasicNonLinked(a);
    }

    protected ArrayList<DexiAttribute> AttributeList(DexiAttribute root)
    {
        ArrayList<DexiAttribute> tmp = super.AttributeList(root);
        if (getModel().getInputAttributeOrder() == null)
        {
            return tmp;
        }
        DexiList<DexiAttribute> collected = new DexiList<DexiAttribute>();
        if (tmp != null)
        {
            for (DexiAttribute a : tmp)
            {
                if (!AttributeRestricted(a))
                {
                    collected.add(a);
                }
                // Each base attribute adds its qualifying inputs. collected is only used for
                // membership tests, so duplicates do no harm.
                a.CollectInputs(collected, new AttributeCondition(){public boolean Invoke(DexiAttribute item){return !AttributeRestricted(item);}});
            }
        }
        Iterable<DexiAttribute> ordered = getModel().OrderedInputAttributes();
        ArrayList<DexiAttribute> result = new ArrayList<DexiAttribute>();
        if (ordered != null)
        {
            // The output follows the model's order and drops ordered attributes that were not
            // collected.
            for (DexiAttribute a : ordered)
            {
                if (collected.contains(a))
                {
                    result.add(a);
                }
            }
        }
        return result;
    }

    public void MakeReport(boolean clear)
    {
        fIncludeTreeIndent = false;
        super.MakeReport(clear);
    }

    public DexiTreeAlternativesReport(DexiReportParameters parameters, DexiReportFormat reportFormat)
    { super(parameters, reportFormat); }
    public DexiTreeAlternativesReport(String name, DexiReportParameters parameters, DexiReportFormat reportFormat)
    { super(name, parameters, reportFormat); }
}
