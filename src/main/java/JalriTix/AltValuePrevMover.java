/*
 * Applies MoveAltValuePrev with index aIdx to each attribute in the subtree, parent first, then
 * inputs in order.
 */
package JalriTix;

final class AltValuePrevMover {

  public int aIdx;

  void MoveAltValPrev(DexiAttribute att) {
    att.MoveAltValuePrev(this.aIdx);
    for(int i = 0, __stop_8 = att.getInpCount() - 1; i <= __stop_8; i++) {
      this.MoveAltValPrev(att.getInputs(i));
    }
  }
}
