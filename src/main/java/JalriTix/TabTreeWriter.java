/*
 * Flattens an attribute tree into tab-separated text lines collected in aList, one line per
 * attribute in depth-first preorder.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.RTL.__Extensions;

import java.util.ArrayList;

final class TabTreeWriter {

  public ArrayList<String> aList;

  void TabAtt(DexiAttribute attr, int Level) {
    StringBuilder s;
    s = new StringBuilder();
    // Indentation comes from Utils.ChStr with Level, and each recursive call passes Level + 1 for
    // the inputs.
    String indStr = Utils.ChStr(Level, ' ');
    if (!RemObjects.Elements.RTL.String.op_Equality(indStr, null)) {
      s.append(indStr);
    }
    if (!RemObjects.Elements.RTL.String.op_Equality(attr.getName(), null)) {
      s.append(attr.getName());
    }
    // Each line has four columns separated by tab characters (code 9): name, kind marker, scale
    // text and description.
    s.append('\t');
    // The kind marker is '*' for aggregate attributes, '>' for other linked attributes and ':' for
    // the rest.
    if (attr.getIsAggregate()) {
      s.append('*');
    }
    else {
      if (attr.getLink() != null) {
        s.append('>');
      }
      else {
        s.append(':');
      }
    }
    s.append('\t');
    // A missing scale is written as "Undefined" instead of leaving the column empty.
    String scaleVal = attr.getScale() == null ? "Undefined" : attr.getScale().getScaleString();
    if (!RemObjects.Elements.RTL.String.op_Equality(scaleVal, null)) {
      s.append(scaleVal);
    }
    s.append('\t');
    if (!RemObjects.Elements.RTL.String.op_Equality(attr.getDescription(), null)) {
      s.append(attr.getDescription());
    }
    String line = __Extensions.ToString(s);
    this.aList.add(line);
    for(int i = 0, last = attr.getInpCount() - 1; i <= last; i++) {
      this.TabAtt(attr.getInputs(i), Level + 1);
    }
  }
}
