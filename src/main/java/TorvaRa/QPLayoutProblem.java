/*
 * Holds the quadratic program for QP placement and the tree walks that build and use it. The
 * preorder index set by getDim is each node's variable number; the root's index -1 keeps it out of
 * the problem. formulate fills G and one constraint column per node that has a right neighbour.
 * After solving, x holds the positions. getBounds measures the drawing and setPos writes the
 * positions back, offset by the root.
 */
package TorvaRa;

import RemObjects.Elements.System.ValueTypeParameter;
import RemObjects.Elements.System.VarParameter;

final class QPLayoutProblem {
  public TreeDrawingAlgorithmQP owner;
  public double[][] G;
  public double[][] CE;
  public double[][] CI;
  public double[] ce0;
  public double[] ci0;
  public double[] x;
  public int n;
  public int me;
  public int mi;

  void getDim(TreeDrawNode node) {
    // Indices follow preorder, so formulate's later walk meets nodes in the same order.
    node.setIdx(n);
    ++n;
    // Each node with a right neighbour adds one constraint, counted as an equality when asEquality
    // holds.
    if (node.getRightNode() != null ) {
      if (TreeDrawingAlgorithmQP.asEquality(node)) {
        ++me;
      }
      else {
        ++mi;
      }

    }

    TreeDrawNode dc;
    for (dc = node.getFirstChild(); dc != null; dc = dc.getNextChild()) {
      getDim(dc);
    }
  }

  void formulate(TreeDrawNode node) {
    if (node.getIdx() >= 0) {
      // The diagonal grows with Count, and the -2 entries couple a node with its parent. Both are
      // left out wherever the root's index -1 is involved.
      G[node.getIdx()][node.getIdx()] = 2 * (1 + node.getCount());
      if (node.getParent() != null) {
        if (node.getParent().getIdx() >= 0) {
          G[node.getIdx()][node.getParent().getIdx()] = -2;
          G[node.getParent().getIdx()][node.getIdx()] = -2;
        }

      }

    }

    if (node.getRightNode() != null) {
      if (TreeDrawingAlgorithmQP.asEquality(node)) {
        CE[node.getIdx()][me] = -1;
        CE[node.getRightNode().getIdx()][me] = 1;
        // Example: after 3, separation 5, before 2 gives ce0 = -10. The column then encodes
        // x[right] - x[node] - 10 for the solver.
        ce0[me] = -(node.getAfter() + owner.getNodeSeparation() + node.getRightNode().getBefore());
        ++me;
      }
      else {
        CI[node.getIdx()][mi] = -1;
        CI[node.getRightNode().getIdx()][mi] = 1;
        ci0[mi] = -(node.getAfter() + owner.getNodeSeparation() + node.getRightNode().getBefore());
        ++mi;
      }

    }

    TreeDrawNode dc;
    for (dc = node.getFirstChild(); dc != null; dc = dc.getNextChild()) {
      formulate(dc);
    }
  }

  void getBounds(TreeDrawNode node, @ValueTypeParameter VarParameter<Double> minX, @ValueTypeParameter VarParameter<Double> maxX) {
    // The root has no variable and counts as position 0.
    double dx = node.getIdx() >= 0 ? x[node.getIdx()] : 0;
    minX.Value = Math.min(minX.Value, dx - node.getBefore());
    maxX.Value = Math.max(maxX.Value, dx + node.getAfter());
    TreeDrawNode dc;
    for (dc = node.getFirstChild(); dc != null; dc = dc.getNextChild()) {
      VarParameter<Double> childMin = new VarParameter<Double>(minX.Value);
      VarParameter<Double> childMax = new VarParameter<Double>(maxX.Value);
      getBounds(dc, childMin, childMax);
      minX.Value = childMin.Value;
      maxX.Value = childMax.Value;
    }
  }

  void setPos(TreeDrawNode node) {
    if (node.getIdx() >= 0) {
      // Solved positions are relative, so the root's final position is added to each.
      node.setXPos(x[node.getIdx()] + owner.getRoot().getXPos());
    }

    TreeDrawNode dc;
    for (dc = node.getFirstChild(); dc != null; dc = dc.getNextChild()) {
      setPos(dc);
    }
  }
}
