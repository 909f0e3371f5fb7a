/*
 * Sets position aIdx of each subtree attribute's alternative values to aAlt's value for that
 * attribute, recursing depth-first.
 */
package JalriTix;

final class AltValueSetter {

  public int aIdx;
  public IDexiAlternative aAlt;

  void SetAltVal(DexiAttribute att) {
    att.setAltValue(this.aIdx, this.aAlt.getValue(att));
    for(int i = 0, last = att.getInpCount() - 1; i <= last; i++) {
      this.SetAltVal(att.getInputs(i));
    }
  }
}
