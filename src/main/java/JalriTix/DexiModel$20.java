/*
 * Writes one GML edge block from source to target into the shared StringBuilder, resolving both
 * endpoints with the NodeID scheme of the object in OX$locals18.
 */
package JalriTix;

import RemObjects.Elements.RTL.Environment;

final class DexiModel$20 {

  public DexiModel$19 OX$locals18;
  public StringBuilder sb;

  /**
   * Both fields must be set before calling; WriteEdges in DexiModel$19 sets them first.
   */
  void SaveToGMLFile$WriteEdgeTo(DexiAttribute source, DexiAttribute target) {
    this.sb.append(String.format("edge %s", "["));
    this.sb.append(Environment.getLineBreak());
    this.sb.append(String.format(" source %s", new Object[] { this.OX$locals18.SaveToGMLFile$NodeID(source) }));
    this.sb.append(Environment.getLineBreak());
    this.sb.append(String.format(" target %s", new Object[] { this.OX$locals18.SaveToGMLFile$NodeID(target) }));
    this.sb.append(Environment.getLineBreak());
    this.sb.append(String.format("%s", "]"));
    this.sb.append(Environment.getLineBreak());
  }
}
