/*
 * The comparison of two alternatives at one attribute: the preference code of their values here,
 * and the code combined from the comparisons at the attribute's inputs.
 */
package JalriTix;

public class DeepComparison {
    int fHere;
    int fInputs;

    public DeepComparison(int aHere, int aInputs) {
        fHere = aHere;
        fInputs = aInputs;
    }

    public int getHere() {
        return fHere;
    }

    public int getInputs() {
        return fInputs;
    }
}
