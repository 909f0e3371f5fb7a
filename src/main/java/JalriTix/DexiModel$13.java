/*
 * Deletes the alternative value at index aIdx from every attribute in the subtree, visiting
 * parents before inputs.
 */
package JalriTix;

final class DexiModel$13 {

  public int aIdx;

  void DeleteAlternative$DelAltVal(DexiAttribute att) {
    att.DeleteAltValue(this.aIdx);
    for(int i = 0, __stop_8 = att.getInpCount() - 1; i <= __stop_8; i++) {
      this.DeleteAlternative$DelAltVal(att.getInputs(i));
    }
  }
}
