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
    for(int i = 0, __stop_9 = att.getInpCount() - 1; i <= __stop_9; i++) {
      this.MoveAltVal(att.getInputs(i));
    }
  }
}
