/*
 * Appends each attribute's value from alternative aAlt to that attribute, recursing through every
 * input in the subtree.
 */
package JalriTix;

final class AltValueAdder {

  public IDexiAlternative aAlt;

  void AddAltVal(DexiAttribute att) {
    att.AddAltValue(this.aAlt.getValue(att));
    for(int i = 0, last = att.getInpCount() - 1; i <= last; i++) {
      this.AddAltVal(att.getInputs(i));
    }
  }
}
