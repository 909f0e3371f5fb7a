/*
 * Swaps the alternative values at aIdx1 and aIdx2 in every attribute of the subtree, recursing
 * through all inputs.
 */
package JalriTix;

final class AltValueExchanger {

  public int aIdx1;
  public int aIdx2;

  void ExcAltVal(DexiAttribute att) {
    att.ExchangeAltValues(this.aIdx1, this.aIdx2);
    for(int i = 0, last = att.getInpCount() - 1; i <= last; i++) {
      this.ExcAltVal(att.getInputs(i));
    }
  }
}
