/*
 * Converts values to and from text on a given scale. On a discrete scale a value index is written
 * as the value name (value type 2, quoted when the name holds a delimiter), as a one-based number
 * (value type 1) or as a zero-based number (value type 0): an interval as "low:high", a set as
 * members joined by ";", a distribution as "member/weight" items joined by ";" with weights of
 * memDecimals decimals (all when negative). Continuous values are written as numbers; a missing
 * scale gives the value's own text. Parsing goes through DexiValueParser with the same settings.
 */
package JalriTix;

import TorvaRa.Distribution;
import TorvaRa.Utils;
import TorvaRa.Values;

public class DexiScaleStrings {
    boolean fInvariant;
    int fValueType;
    int fMemDecimals;

    public DexiScaleStrings(boolean aInvariant, int aValueType, int aMemDecimals) {
        fInvariant = aInvariant;
        fValueType = aValueType;
        fMemDecimals = aMemDecimals;
    }

    public int getMemDecimals() {
        return fMemDecimals;
    }

    public void setMemDecimals(int value) {
        fMemDecimals = value;
    }

    String MemberString(int aIndex, DexiScale aScale) {
        if (fValueType == 2 && aScale instanceof DexiDiscreteScale && aScale.InBounds(aIndex)) {
            String name = ((DexiDiscreteScale) aScale).getNames(aIndex);
            return name.matches(".*[;/:'\"<>{}].*") || name.trim().isEmpty() ? "\"" + name + "\"" : name;
        }
        return Utils.IntToStr(fValueType == 1 ? aIndex + 1 : aIndex);
    }

    public String ValueOnScaleString(DexiValue aValue, DexiScale aScale) {
        if (aValue == null) return "";
        if (!aValue.getIsDefined()) return "undefined";
        if (aScale == null) return aValue.ToString(fInvariant, -1);
        if (aScale.getIsContinuous() || !aValue.getIsInteger())
            return aValue.ToString(fInvariant, aScale.getFltDecimals());
        StringBuilder sb = new StringBuilder();
        if (aValue.getIsDistribution()) {
            Distribution d = aValue.getAsDistribution();
            for (int i : aValue.getAsIntSet())
                sb.append(sb.length() > 0 ? ";" : "").append(MemberString(i, aScale)).append("/")
                    .append(Utils.FltToStr(Values.GetDistribution(d, i), fMemDecimals, fInvariant));
        } else if (aValue instanceof DexiIntInterval && aValue.getLowInt() != aValue.getHighInt())
            sb.append(MemberString(aValue.getLowInt(), aScale)).append(":").append(MemberString(aValue.getHighInt(), aScale));
        else
            for (int i : aValue.getAsIntSet())
                sb.append(sb.length() > 0 ? ";" : "").append(MemberString(i, aScale));
        return sb.toString();
    }

    public String ValueOnScaleComposite(DexiValue aValue, DexiScale aScale) {
        return ValueOnScaleString(aValue, aScale);
    }

    public String ValueOnScaleComposite(int aValue, DexiScale aScale) {
        return ValueOnScaleString(new DexiIntSingle(aValue), aScale);
    }

    public String ValueOnScaleComposite(double aValue, DexiScale aScale) {
        return ValueOnScaleString(new DexiFltSingle(aValue), aScale);
    }

    /**
     * The scale's values: the names of a discrete scale joined by "; ", or "low:high" of a
     * continuous one; aWithName puts the scale string (name, order and unit) first.
     */
    public String ScaleComposite(DexiScale aScale, boolean aWithName) {
        if (aScale == null) return "";
        String text = aScale.getIsContinuous()
            ? Values.FltIntToStr(Values.FltInt(aScale.getLowFloat(), aScale.getHighFloat()), fInvariant, aScale.getFltDecimals())
            : aScale.getScaleText();
        return aWithName ? aScale.getScaleString() + ": " + text : text;
    }

    public DexiValue ParseScaleValue(String aText, DexiScale aScale) throws EDexiError {
        DexiValueParser parser = new DexiValueParser(aScale, fValueType, fInvariant);
        if (!parser.Parse(aText)) throw new EDexiError(parser.getError());
        return parser.getValue();
    }
}
