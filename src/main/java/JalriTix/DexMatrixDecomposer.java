/*
 * Decomposes a tabular function by grouping the rows of its decomposition matrix: value pairs of
 * the two arguments whose rows are equal fall into one class, numbered from 0 in the order of
 * their first pair (the pairs taken with the second argument varying fastest).
 */
package JalriTix;

import java.util.ArrayList;

public class DexMatrixDecomposer {
    DecompositionMatrix fMatrix;
    ArrayList<ArrayList<int[]>> fDecomposition = new ArrayList<ArrayList<int[]>>();
    int[][] fClassOf;

    public DexMatrixDecomposer(DecompositionMatrix aMatrix) {
        fMatrix = aMatrix;
        DexiTabularFunction f = aMatrix.getFunct();
        int n1 = f.getArgSize(aMatrix.getArg1());
        int n2 = f.getArgSize(aMatrix.getArg2());
        fClassOf = new int[n1][n2];
        ArrayList<String> keys = new ArrayList<String>();
        for (int v1 = 0; v1 < n1; v1++)
            for (int v2 = 0; v2 < n2; v2++) {
                String key = aMatrix.RowKey(v1, v2);
                int c = keys.indexOf(key);
                if (c < 0) {
                    c = keys.size();
                    keys.add(key);
                    fDecomposition.add(new ArrayList<int[]>());
                }
                fDecomposition.get(c).add(new int[] {v1, v2});
                fClassOf[v1][v2] = c;
            }
    }

    public DecompositionMatrix getMatrix() {
        return fMatrix;
    }

    /**
     * The number of classes.
     */
    public int getCount() {
        return fDecomposition.size();
    }

    public ArrayList<ArrayList<int[]>> getDecomposition() {
        return fDecomposition;
    }

    public int ClassOf(int[] aPair) {
        return fClassOf[aPair[0]][aPair[1]];
    }
}
