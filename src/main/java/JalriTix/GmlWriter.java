/*
 * Produces GML graph text for an attribute model, writing a node block for each unlinked attribute
 * and an edge from each attribute to each of its inputs. Node and edge identifiers both come from
 * NodeID, so they match. Edges are written through a GmlEdgeWriter helper that holds this object
 * and the same StringBuilder.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.RTL.Environment;
import RemObjects.Elements.RTL.ImmutableList;

import java.util.ArrayList;

final class GmlWriter {

  public boolean aNumericId;
  public DexiList<DexiAttribute> lAttributes;

  /**
   * With aNumericId the ID is the attribute's 1-based position in lAttributes, e.g. index 4 gives
   * "5"; otherwise it is the attribute's ID string wrapped in double quotes.
   */
  String NodeID(DexiAttribute attr) {
    String result;
    result = this.aNumericId
        ? Utils.IntToStr(ImmutableList.IndexOf__$mapped__((ArrayList) lAttributes, attr) + 1)
        : RemObjects.Elements.System.__Global.op_Addition(RemObjects.Elements.System.__Global.op_Addition("\"", attr.getID()), "\"");
    return result;
  }

  void WriteNodes(DexiList<DexiAttribute> list, StringBuilder sb) {
    if (list != null) {
      {
        for (DexiAttribute attr : list) {
          // Linked attributes get no node; WriteEdges points edges at their link targets instead.
          if (attr.getLink() == null) {
            sb.append(String.format("node %s", "["));
            sb.append(Environment.getLineBreak());
            sb.append(String.format(" id %s", new Object[] { this.NodeID(attr) }));
            sb.append(Environment.getLineBreak());
            sb.append(String.format(" label \"%s\"", new Object[] { attr.getName() }));
            sb.append(Environment.getLineBreak());
            sb.append(String.format("%s", "]"));
            sb.append(Environment.getLineBreak());
          }
        }
      }
    }
  }

  void WriteEdges(DexiList<DexiAttribute> list, StringBuilder sb) {
    GmlEdgeWriter local = new GmlEdgeWriter();
    local.gmlWriter = this;
    local.sb = sb;
    if (list != null) {
      {
        for (DexiAttribute attr : list) {
          for(int i = 0, last = attr.getInpCount() - 1; i <= last; i++) {
            if (attr.getInputs(i).getLink() != null) {
              local.WriteEdgeTo(attr, attr.getInputs(i).getLink());
            }
            else {
              local.WriteEdgeTo(attr, attr.getInputs(i));
            }
          }
        }
      }
    }
  }
}
