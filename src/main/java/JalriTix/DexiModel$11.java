/*
 * Appends each attribute's value from alternative aAlt to that attribute, recursing through every
 * input in the subtree.
 */
package JalriTix;

final class DexiModel$11 {

  public IDexiAlternative aAlt;

  void AddAlternative$AddAltVal(DexiAttribute att) {
    att.AddAltValue(this.aAlt.getValue(att));
    for(int i = 0, __stop_10 = att.getInpCount() - 1; i <= __stop_10; i++) {
      this.AddAlternative$AddAltVal(att.getInputs(i));
    }
  }
}
