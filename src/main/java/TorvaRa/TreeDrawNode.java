/*
 * A node of a tree laid out by TreeDrawingAlgorithm: its box extents around the anchor point
 * (Before/After horizontally, Above/Below vertically), its links in the tree (parent, children,
 * previous/next sibling), the per-level chain links set by the layout, the layout results (XPos,
 * YPos, XMod) and its secondary links to other nodes of the same tree.
 */
package TorvaRa;

import java.util.ArrayList;

public class TreeDrawNode {
  private final String text;
  private final double before;
  private final double after;
  private final double above;
  private final double below;

  private TreeDrawingAlgorithm treeDrawing;
  private TreeDrawNode parent;
  private TreeDrawNode firstChild;
  private TreeDrawNode lastChild;
  private TreeDrawNode nextChild;
  private TreeDrawNode prevChild;
  private int count;
  private TreeDrawNode leftNode;
  private TreeDrawNode rightNode;
  private final ArrayList<TreeDrawNode> secondary = new ArrayList<TreeDrawNode>();

  private double xPos;
  private double yPos;
  private double xMod;
  private int idx;

  /**
   * The box reaches before to the left and after to the right of XPos, above over and below
   * under YPos.
   */
  public TreeDrawNode(String atext, double abefore, double aafter, double aabove, double abelow) {
    text = atext;
    before = abefore;
    after = aafter;
    above = aabove;
    below = abelow;
  }

  public String getText() {
    return text;
  }

  public double getBefore() {
    return before;
  }

  public double getAfter() {
    return after;
  }

  public double getAbove() {
    return above;
  }

  public double getBelow() {
    return below;
  }

  /**
   * The drawing this node belongs to: set on the root by TreeDrawingAlgorithm.setRoot and found
   * through the parent chain for every other node.
   */
  public TreeDrawingAlgorithm getTreeDrawing() {
    return treeDrawing != null || parent == null ? treeDrawing : parent.getTreeDrawing();
  }

  public void setTreeDrawing(TreeDrawingAlgorithm value) {
    treeDrawing = value;
  }

  public TreeDrawNode getParent() {
    return parent;
  }

  /**
   * Detaches the node from its current parent and appends it as the last child of value; null
   * only detaches it.
   */
  public void setParent(TreeDrawNode value) {
    if (parent != null) {
      TreeDrawNode prev = null;
      for (TreeDrawNode n = parent.firstChild; n != null; prev = n, n = n.nextChild) {
        if (n == this) {
          if (prev == null) {
            parent.firstChild = nextChild;
          } else {
            prev.nextChild = nextChild;
          }
          if (parent.lastChild == this) {
            parent.lastChild = prev;
          }
          parent.count--;
          break;
        }
      }
      nextChild = null;
      TreeDrawingAlgorithm old = parent.getTreeDrawing();
      if (old != null) {
        old.ModifiedStructure();
      }
    }
    parent = value;
    if (value != null) {
      if (value.lastChild == null) {
        value.firstChild = this;
      } else {
        value.lastChild.nextChild = this;
      }
      value.lastChild = this;
      value.count++;
      TreeDrawingAlgorithm td = value.getTreeDrawing();
      if (td != null) {
        td.ModifiedStructure();
      }
    }
  }

  public TreeDrawNode getFirstChild() {
    return firstChild;
  }

  public TreeDrawNode getNextChild() {
    return nextChild;
  }

  public TreeDrawNode getPrevChild() {
    return prevChild;
  }

  public void setPrevChild(TreeDrawNode value) {
    prevChild = value;
  }

  /**
   * Number of direct children.
   */
  public int getCount() {
    return count;
  }

  public boolean getIsTerminal() {
    return firstChild == null;
  }

  /**
   * Depth in the tree: 0 for the root.
   */
  public int getLevel() {
    return parent == null ? 0 : parent.getLevel() + 1;
  }

  /**
   * The level the node is drawn on: with aligned terminals a terminal sits on the last level,
   * otherwise the node sits on its own level.
   */
  public int getPlacedLevel() {
    TreeDrawingAlgorithm td = getTreeDrawing();
    if (td != null && td.getAlignTerminals() && getIsTerminal()) {
      return td.getLevels() - 1;
    }
    return getLevel();
  }

  /**
   * Only the root of a drawing with a virtual root is virtual: it is not drawn.
   */
  public boolean IsVirtual() {
    return parent == null && treeDrawing != null && treeDrawing.getVirtualRoot();
  }

  public TreeDrawNode getLeftNode() {
    return leftNode;
  }

  public void setLeftNode(TreeDrawNode value) {
    leftNode = value;
  }

  public TreeDrawNode getRightNode() {
    return rightNode;
  }

  public void setRightNode(TreeDrawNode value) {
    rightNode = value;
  }

  public double getXPos() {
    return xPos;
  }

  public void setXPos(double value) {
    xPos = value;
  }

  public double getYPos() {
    return yPos;
  }

  public void setYPos(double value) {
    yPos = value;
  }

  /**
   * YPos mapped to output units by the drawing's TransY.
   */
  public double getY() {
    TreeDrawingAlgorithm td = getTreeDrawing();
    return td == null ? yPos : td.TransY(yPos);
  }

  public double getXMod() {
    return xMod;
  }

  public void setXMod(double value) {
    xMod = value;
  }

  public int getIdx() {
    return idx;
  }

  public void setIdx(int value) {
    idx = value;
  }

  /**
   * Adds a secondary link from this node to target, another node of the same tree.
   */
  public void AddSecondary(TreeDrawNode target) {
    secondary.add(target);
    TreeDrawingAlgorithm td = getTreeDrawing();
    if (td != null) {
      td.ModifiedStructure();
    }
  }

  public boolean getHasSecondary() {
    return secondary.size() > 0;
  }

  public int getSecondaryCount() {
    return secondary.size();
  }

  public TreeDrawNode getSecondary(int index) {
    return secondary.get(index);
  }

  /**
   * The outputs checked by TreeDrawingAlgorithm.CheckDAG are the secondary links.
   */
  public int getOutputCount() {
    return secondary.size();
  }

  public TreeDrawNode getOutput(int index) {
    return secondary.get(index);
  }
}
