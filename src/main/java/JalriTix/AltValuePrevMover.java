/*
 * Applies MoveAltValuePrev with index aIdx to each attribute in the subtree, parent first, then
 * inputs in order.
 */
package JalriTix;

final class AltValuePrevMover {

  public int aIdx;

  void MoveAltValPrev(DexiAttribute att) {
    att.MoveAltValuePrev(this.aIdx);
    for(int i = 0, last = att.getInpCount() - 1; i <= last; i++) {
      this.MoveAltValPrev(att.getInputs(i));
    }
  }
}
