/*
 * Called by DexiGenerator before it emits a generated alternative. list holds the values of the
 * generator's variable attributes in the candidate, args the value lists of the alternatives
 * emitted so far. The result: 0 emits the candidate and goes on, 1 skips it and goes on, 2 stops
 * the generation without emitting it.
 */
package JalriTix;

import java.util.ArrayList;

public interface OnEmitCheckMethod {
    int Invoke(int[] list, ArrayList<int[]> args);
}
