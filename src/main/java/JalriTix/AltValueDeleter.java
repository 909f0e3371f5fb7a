/*
 * Deletes the alternative value at index aIdx from every attribute in the subtree, visiting
 * parents before inputs.
 */
package JalriTix;

final class AltValueDeleter {

  public int aIdx;

  void DelAltVal(DexiAttribute att) {
    att.DeleteAltValue(this.aIdx);
    for(int i = 0, last = att.getInpCount() - 1; i <= last; i++) {
      this.DelAltVal(att.getInputs(i));
    }
  }
}
