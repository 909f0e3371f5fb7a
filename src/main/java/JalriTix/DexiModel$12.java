/*
 * Inserts aAlt's value for each attribute in the subtree at position aIdx of that attribute's
 * alternative values.
 */
package JalriTix;

final class DexiModel$12 {

  public int aIdx;
  public IDexiAlternative aAlt;

  void InsertAlternative$InsAltVal(DexiAttribute att) {
    att.InsertAltValue(this.aIdx, this.aAlt.getValue(att));
    for(int i = 0, __stop_10 = att.getInpCount() - 1; i <= __stop_10; i++) {
      this.InsertAlternative$InsAltVal(att.getInputs(i));
    }
  }
}
