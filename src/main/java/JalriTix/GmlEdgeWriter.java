/*
 * Writes one GML edge block from source to target into the shared StringBuilder, resolving both
 * endpoints with the NodeID scheme of the object in gmlWriter.
 */
package JalriTix;

import RemObjects.Elements.RTL.Environment;

final class GmlEdgeWriter {

  public GmlWriter gmlWriter;
  public StringBuilder sb;

  /**
   * Both fields must be set before calling; WriteEdges in GmlWriter sets them first.
   */
  void WriteEdgeTo(DexiAttribute source, DexiAttribute target) {
    this.sb.append(String.format("edge %s", "["));
    this.sb.append(Environment.getLineBreak());
    this.sb.append(String.format(" source %s", new Object[] { this.gmlWriter.NodeID(source) }));
    this.sb.append(Environment.getLineBreak());
    this.sb.append(String.format(" target %s", new Object[] { this.gmlWriter.NodeID(target) }));
    this.sb.append(Environment.getLineBreak());
    this.sb.append(String.format("%s", "]"));
    this.sb.append(Environment.getLineBreak());
  }
}
