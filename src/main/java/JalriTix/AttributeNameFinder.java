/*
 * Searches an attribute subtree depth-first for attributes named aName, storing an unlinked basic
 * match in lBas and any other match in lAgg.
 */
package JalriTix;

final class AttributeNameFinder {

  public String aName;
  public DexiAttribute lBas;
  public DexiAttribute lAgg;

  void Find(DexiAttribute att) {
    // Later matches overwrite earlier ones, so the last match in depth-first order wins.
    if (RemObjects.Elements.RTL.String.op_Equality(att.getName(), this.aName)) {
      if (att.getIsBasic() && (att.getLink() == null)) {
        this.lBas = att;
      }
      else {
        this.lAgg = att;
      }
    }
    for(int i = 0, last = att.getInpCount() - 1; i <= last; i++) {
      this.Find(att.getInputs(i));
    }
  }
}
