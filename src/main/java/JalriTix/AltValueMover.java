/*
 * Moves the alternative value at aFrom to aTo in every attribute of the subtree, recursing through
 * inputs.
 */
package JalriTix;

final class AltValueMover {

  public int aFrom;
  public int aTo;

  void MoveAltVal(DexiAttribute att) {
    att.MoveAltValue(this.aFrom, this.aTo);
    for(int i = 0, last = att.getInpCount() - 1; i <= last; i++) {
      this.MoveAltVal(att.getInputs(i));
    }
  }
}
