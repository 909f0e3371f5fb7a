/*
 * A tabular function seen as a matrix for decomposition: one row per pair of values of the
 * arguments Arg1 and Arg2, one column per combination of the other arguments, and the rule values
 * in the cells.
 */
package JalriTix;

public class DecompositionMatrix {
    DexiTabularFunction fFunct;
    int fArg1;
    int fArg2;

    public DecompositionMatrix(DexiTabularFunction aFunct, int aArg1, int aArg2) {
        fFunct = aFunct;
        fArg1 = aArg1;
        fArg2 = aArg2;
    }

    public DexiTabularFunction getFunct() {
        return fFunct;
    }

    public int getArg1() {
        return fArg1;
    }

    public int getArg2() {
        return fArg2;
    }

    /**
     * The cells of row (v1, v2) as text, column after column; an undefined cell is "?".
     */
    public String RowKey(int v1, int v2) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < fFunct.getCount(); r++) {
            int[] args = fFunct.getArgValues(r);
            if (args[fArg1] == v1 && args[fArg2] == v2)
                sb.append(DexiValue.MetaClass.Instance.ToString(fFunct.getRuleValue(r), true, -1)).append('|');
        }
        return sb.toString();
    }
}
