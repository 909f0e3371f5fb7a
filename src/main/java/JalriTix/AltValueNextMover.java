/*
 * Applies MoveAltValueNext with index aIdx to each attribute in the subtree, parent first, then
 * inputs in order.
 */
package JalriTix;

final class AltValueNextMover {

  public int aIdx;

  void MoveAltValNext(DexiAttribute att) {
    att.MoveAltValueNext(this.aIdx);
    for(int i = 0, last = att.getInpCount() - 1; i <= last; i++) {
      this.MoveAltValNext(att.getInputs(i));
    }
  }
}
