/*
 * Adds a layout that finds horizontal node positions by solving a quadratic program. PlaceQP first
 * counts variables and constraints in one tree walk. It then sizes the matrices and fills them in
 * a second walk, and hands them to DualQP.DualOpt. It shifts the solution so the drawing's left
 * edge is at zero and writes positions back to the nodes. PlaceSubtrees picks this method, the
 * bottom-up one or the inherited one.
 */
package TorvaRa;

import RemObjects.Elements.System.VarParameter;

public class TreeDrawingAlgorithmQP
       extends TreeDrawingAlgorithm {
  protected void PlaceQP() {
    QPLayoutProblem problem = new QPLayoutProblem();
    problem.owner = this;
    int info = 0;
    double[] y = null;
    int[] z = null;
    double VF = 0;
    // n starts at -1, so the root gets index -1 and is not a variable of the problem
    problem.n = -1;
    problem.me = 0;
    problem.mi = 0;
    problem.getDim(getRoot());
    // n is 0 only for a lone root, which is placed at 0 with no variables.
    if (problem.n == 0) {
      getRoot().setXPos(0);
      problem.x = new double[0];
    }
    else {
      problem.G = DualQP.QPMatrix(problem.n, problem.n);
      DualQP.ZeroMatrix(problem.G);
      double[] d = Utils.NewFltArray(problem.n, 0);

      problem.CE = DualQP.QPMatrix(problem.n, problem.me);
      DualQP.ZeroMatrix(problem.CE);
      problem.ce0 = Utils.NewFltArray(problem.me, 0);
      problem.CI = DualQP.QPMatrix(problem.n, problem.mi);
      DualQP.ZeroMatrix(problem.CI);
      problem.ci0 = Utils.NewFltArray(problem.mi, 0);
      // The counters are reset because formulate reuses them as the next free constraint column.
      problem.me = 0;
      problem.mi = 0;
      problem.formulate(getRoot());
      VarParameter<Double> fParam = new VarParameter<Double>(VF);
      VarParameter<double[]> xParam = new VarParameter<double[]>(problem.x);
      VarParameter<double[]> uParam = new VarParameter<double[]>(y);
      VarParameter<int[]> aParam = new VarParameter<int[]>(z);
      VarParameter<Integer> qParam = new VarParameter<Integer>(info);
      DualQP.DualOpt(problem.G, problem.CI, problem.CE, d, problem.ci0, problem.ce0, fParam, xParam, uParam, aParam, qParam);
      VF = fParam.Value;
      problem.x = xParam.Value;
      y = uParam.Value;
      z = aParam.Value;
      info = qParam.Value;
    }

    // Bounds start at 0 and the root contributes position 0, so the range always includes the
    // root.
    double minX = 0;
    double maxX = 0;
    VarParameter<Double> minParam = new VarParameter<Double>(minX);
    VarParameter<Double> maxParam = new VarParameter<Double>(maxX);
    problem.getBounds(getRoot(), minParam, maxParam);
    minX = minParam.Value;
    maxX = maxParam.Value;
    // The root moves to -minX so the leftmost edge lands at 0. Example: minX = -12 puts the root at
    // 12, and the width is maxX + 12.
    getRoot().setXPos(-minX);
    problem.x = Utils.ConcatenateFltArrays(problem.x, new double[]{getRoot().getXPos()});
    setWidth(maxX + getRoot().getXPos());
    problem.setPos(getRoot());
  }

  protected void PlaceSubtrees() {
    // Aligned terminals always use the bottom-up placement. Otherwise DrawMethod 2 selects the QP
    // solver and any other value uses the base class.
    if (getAlignTerminals()) {
      PlaceBottomUp();
    }
    else {
      switch (getDrawMethod()) {
        case 2:
          PlaceQP();
          break; 
        default:
          super.PlaceSubtrees();
          break;
      }
    }

  }

  // adjacent terminal siblings are placed at an exact distance (equality constraint)
  static boolean asEquality(TreeDrawNode node) {
    if (!(node.getIsTerminal() && node.getNextChild() != null && node.getNextChild().getIsTerminal())) {
      return false;
    }

    // The parent check limits the equality to two terminals that share one parent.
    return node.getParent() == node.getNextChild().getParent();
  }
}
