/*
 * Sets position aIdx of each subtree attribute's alternative values to aAlt's value for that
 * attribute, recursing depth-first.
 */
package JalriTix;

final class DexiModel$2 {

  public int aIdx;
  public IDexiAlternative aAlt;

  void setAlternative$SetAltVal(DexiAttribute att) {
    att.setAltValue(this.aIdx, this.aAlt.getValue(att));
    for(int i = 0, __stop_10 = att.getInpCount() - 1; i <= __stop_10; i++) {
      this.setAlternative$SetAltVal(att.getInputs(i));
    }
  }
}
