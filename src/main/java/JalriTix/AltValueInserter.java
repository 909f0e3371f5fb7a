/*
 * Inserts aAlt's value for each attribute in the subtree at position aIdx of that attribute's
 * alternative values.
 */
package JalriTix;

final class AltValueInserter {

  public int aIdx;
  public IDexiAlternative aAlt;

  void InsAltVal(DexiAttribute att) {
    att.InsertAltValue(this.aIdx, this.aAlt.getValue(att));
    for(int i = 0, last = att.getInpCount() - 1; i <= last; i++) {
      this.InsAltVal(att.getInputs(i));
    }
  }
}
