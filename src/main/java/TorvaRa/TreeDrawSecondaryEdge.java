/*
 * A secondary (non-tree) link from a source node to a target node, as routed by
 * TreeDrawingAlgorithm.PlaceSecondary: levels and kind of the link, the connector offsets at both
 * ends, the side the connector leaves on, the routed points and the final start and end points.
 */
package TorvaRa;

import java.util.ArrayList;

public class TreeDrawSecondaryEdge {
  private final TreeDrawNode source;
  private final TreeDrawNode target;
  private final ArrayList<TreeDrawPoint> points = new ArrayList<TreeDrawPoint>();
  private int side;
  private int kind;
  private int sourceLevel;
  private int targetLevel;
  private double connectorOffset;
  private double targetOffset;
  private TreeDrawPoint startPoint;
  private TreeDrawPoint endPoint;

  public TreeDrawSecondaryEdge(TreeDrawNode asource, TreeDrawNode atarget) {
    source = asource;
    target = atarget;
  }

  public TreeDrawNode getSource() {
    return source;
  }

  public TreeDrawNode getTarget() {
    return target;
  }

  public ArrayList<TreeDrawPoint> getPoints() {
    return points;
  }

  // 0: left of the node, 1: middle, 2: right
  public int getSide() {
    return side;
  }

  public void setSide(int avalue) {
    side = avalue;
  }

  // 0: one level up, 1: several levels up, 2: same level, 3: downward
  public int getKind() {
    return kind;
  }

  public void setKind(int avalue) {
    kind = avalue;
  }

  public int getSourceLevel() {
    return sourceLevel;
  }

  public void setSourceLevel(int avalue) {
    sourceLevel = avalue;
  }

  public int getTargetLevel() {
    return targetLevel;
  }

  public void setTargetLevel(int avalue) {
    targetLevel = avalue;
  }

  public double getConnectorOffset() {
    return connectorOffset;
  }

  public void setConnectorOffset(double avalue) {
    connectorOffset = avalue;
  }

  public double getTargetOffset() {
    return targetOffset;
  }

  public void setTargetOffset(double avalue) {
    targetOffset = avalue;
  }

  public TreeDrawPoint getStartPoint() {
    return startPoint;
  }

  public void setStartPoint(TreeDrawPoint avalue) {
    startPoint = avalue;
  }

  public TreeDrawPoint getEndPoint() {
    return endPoint;
  }

  public void setEndPoint(TreeDrawPoint avalue) {
    endPoint = avalue;
  }
}
