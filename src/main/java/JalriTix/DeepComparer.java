/*
 * Compares alternatives aAlt1 and aAlt2 at every attribute of a subtree. For each attribute it
 * stores a DeepComparison in lResult that pairs the direct comparison of their values with a
 * preference combined from the inputs' results. Inputs are processed before their parent, so their
 * entries exist when the parent reads them.
 */
package JalriTix;

import TorvaRa.Values;

import RemObjects.Elements.RTL.Dictionary;

import java.util.HashMap;

final class DeepComparer {

  public HashMap<DexiAttribute, DeepComparison> lResult;
  public IDexiAlternative aAlt1;
  public IDexiAlternative aAlt2;
  public DexiModel model;

  void CompareAlternativesAt(DexiAttribute attr) {
    if (attr.getLink() != null) {
      // A linked attribute reuses its link target's result, computed first; if the target has
      // none, any stale entry for the link is removed.
      this.CompareAlternativesAt(attr.getLink());
      DeepComparison compar = this.lResult.get(attr.getLink());
      if (compar == null) {
        if (this.lResult.containsKey(attr)) {
          Dictionary.Remove__$mapped__(this.lResult, attr);
        }
      }
      else {
        this.lResult.put(attr, compar);
      }
      return;
    }
    for(int i = 0, last = attr.getInpCount() - 1; i <= last; i++) {
      this.CompareAlternativesAt(attr.getInputs(i));
    }
    if ((attr == null ? null : attr.getScale()) != null) {
      int cmp = DexiScale.MetaClass.Instance.CompareValues(this.aAlt1.getValue(attr), this.aAlt2.getValue(attr), attr.getScale(), attr.getScale().getIsDiscrete() ? 3 : 0);
      int pr = 1;
      for(int i = 0, last = attr.getInpCount() - 1; i <= last; i++) {
        DexiAttribute inp = attr.getInputs(i);
        DeepComparison inpCompar = inp != null ? this.lResult.get(inp) : null;
        if (inpCompar != null) pr = Values.PrefCompareUpdate(pr, inpCompar.getHere());
      }
      DeepComparison compar = new DeepComparison(cmp, pr);
      if (compar == null) {
        if (this.lResult.containsKey(attr)) {
          Dictionary.Remove__$mapped__(this.lResult, attr);
        }
      }
      else {
        this.lResult.put(attr, compar);
      }
    }
  }
}
