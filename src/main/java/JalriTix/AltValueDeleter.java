/*
 * Deletes the alternative value at index aIdx from every attribute in the subtree, visiting
 * parents before inputs.
 */
package JalriTix;

final class AltValueDeleter {

  public int aIdx;

  void DelAltVal(DexiAttribute att) {
    att.DeleteAltValue(this.aIdx);
    for(int i = 0, __stop_8 = att.getInpCount() - 1; i <= __stop_8; i++) {
      this.DelAltVal(att.getInputs(i));
    }
  }
}
