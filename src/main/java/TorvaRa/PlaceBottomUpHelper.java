/*
 * Places tree nodes left to right for a bottom-up layout, sharing a running horizontal cursor X
 * across recursive calls. Terminal nodes are laid side by side at the cursor. Each inner node is
 * centred over its children once they are placed. When a parent is wider than its children's span,
 * the subtree is widened, and ReAlign records that this happened.
 */
package TorvaRa;

import RemObjects.Elements.System.OutParameter;
import RemObjects.Elements.System.ValueTypeParameter;
import RemObjects.Elements.System.VarParameter;

final class PlaceBottomUpHelper {
  public double X;
  public TreeDrawingAlgorithm owner;
  public boolean ReAlign;

  /**
   * Returns the subtree's horizontal extent through minX and maxX. Example: with X=10, separation
   * 5, before 3 and after 3, a terminal moves X to 15 (minX 15), sets XPos 18, then moves X to 21
   * (maxX 21).
   */
  void PlaceSubtrees(TreeDrawNode node, @OutParameter @ValueTypeParameter VarParameter<Double> minX, @OutParameter @ValueTypeParameter VarParameter<Double> maxX) {
    TreeDrawNode next;
    double xMax;
    double xMin;
    node.setXMod(0);
    if (node.getIsTerminal()) {
      // No gap is added while the cursor is still at or below zero.
      if (!(X <= 0)) {
        X += owner.fNodeSeparation;
      }

      minX.Value = X;
      X += node.getBefore();
      node.setXPos(X);
      X += node.getAfter();
      maxX.Value = X;
    }
    else {
      xMin = 0;
      xMax = 0;
      TreeDrawNode last;
      TreeDrawNode first = last = node.getFirstChild();
      VarParameter<Double> firstMin = new VarParameter<Double>(xMin);
      VarParameter<Double> firstMax = new VarParameter<Double>(xMax);
      PlaceSubtrees(first, firstMin, firstMax);
      xMin = firstMin.Value;
      xMax = firstMax.Value;
      minX.Value = xMin;
      maxX.Value = xMax;
      // firstX is read right after the first child is placed; dc is updated to each later child,
      // so it ends as the last child's position.
      double firstX = first.getXPos();
      double dc = last.getXPos();
      for (next = last.getNextChild(); next != null; next = next.getNextChild()) {
        last = next;
        VarParameter<Double> childMin = new VarParameter<Double>(xMin);
        VarParameter<Double> childMax = new VarParameter<Double>(xMax);
        PlaceSubtrees(last, childMin, childMax);
        xMin = childMin.Value;
        xMax = childMax.Value;
        minX.Value = Math.min(minX.Value, xMin);
        maxX.Value = Math.max(maxX.Value, xMax);
        dc = last.getXPos();
      }
      // When fAlignParents is 0 the parent sits midway between its first and last child; otherwise
      // it sits at the middle of the whole subtree extent.
      if (owner.fAlignParents == 0) {
        node.setXPos((firstX + dc) / 2);
      }
      else {
        node.setXPos((minX.Value + maxX.Value) / 2);
      }
      // widen the subtree when the parent node is wider than its children
      double dx = (node.getBefore() + node.getAfter()) - (maxX.Value - minX.Value);
      // Example: before+after = 10 over a children extent of 6 gives dx = 4. The cursor and maxX
      // grow by 4, and the node shifts by 2. XMod keeps that 2 so it can be applied to the subtree
      // later.
      if (!(dx <= 0)) {
        ReAlign = true;
        X += dx;
        maxX.Value += dx;
        dx /= 2;
        node.setXPos(node.getXPos() + dx);
        node.setXMod(node.getXMod() + dx);
      }
    }
  }
}
