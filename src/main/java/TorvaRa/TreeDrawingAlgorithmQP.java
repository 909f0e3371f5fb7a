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
    TreeDrawingAlgorithmQP$1 tempClass = new TreeDrawingAlgorithmQP$1();
    tempClass.$self = this;
    int info = 0;
    double[] y = null;
    int[] z = null;
    double VF = 0;
    // n starts at -1, so the root gets index -1 and is not a variable of the problem
    tempClass.n = -1;
    tempClass.me = 0;
    tempClass.mi = 0;
    tempClass.getDim(getRoot());
    // n is 0 only for a lone root, which is placed at 0 with no variables.
    if (tempClass.n == 0) {
      getRoot().setXPos(0);
      tempClass.x = new double[0];
    }
    else {
      tempClass.G = DualQP.QPMatrix(tempClass.n, tempClass.n);
      DualQP.ZeroMatrix(tempClass.G);
      double[] d = Utils.NewFltArray(tempClass.n, 0);

      tempClass.CE = DualQP.QPMatrix(tempClass.n, tempClass.me);
      DualQP.ZeroMatrix(tempClass.CE);
      tempClass.ce0 = Utils.NewFltArray(tempClass.me, 0);
      tempClass.CI = DualQP.QPMatrix(tempClass.n, tempClass.mi);
      DualQP.ZeroMatrix(tempClass.CI);
      tempClass.ci0 = Utils.NewFltArray(tempClass.mi, 0);
      // The counters are reset because formulate reuses them as the next free constraint column.
      tempClass.me = 0;
      tempClass.mi = 0;
      tempClass.formulate(getRoot());
      double[][] temp = tempClass.G;
      double[][] temp2 = tempClass.CI;
      double[][] temp3 = tempClass.CE;
      double[] temp4 = tempClass.ci0;
      double[] temp5 = tempClass.ce0;
      VarParameter temp6 = new VarParameter(VF);
      VarParameter temp7 = new VarParameter(tempClass.x);
      VarParameter temp8 = new VarParameter(y);
      VarParameter temp9 = new VarParameter(z);
      VarParameter temp10 = new VarParameter(info);
      DualQP.DualOpt(temp, temp2, temp3, d, temp4, temp5, temp6, temp7, temp8, temp9, temp10);
      VF = (Double)temp6.Value;
      tempClass.x = (double[])temp7.Value;
      y = (double[])temp8.Value;
      z = (int[])temp9.Value;
      info = (Integer)temp10.Value;
    }

    // Bounds start at 0 and the root contributes position 0, so the range always includes the
    // root.
    double vx = 0;
    double sx = 0;
    TreeDrawNode temp11 = getRoot();
    VarParameter temp12 = new VarParameter(vx);
    VarParameter temp13 = new VarParameter(sx);
    tempClass.getBounds(temp11, temp12, temp13);
    vx = (Double)temp12.Value;
    sx = (Double)temp13.Value;
    // The root moves to -vx so the leftmost edge lands at 0. Example: vx = -12 puts the root at
    // 12, and the width is sx + 12.
    getRoot().setXPos(-vx);
    tempClass.x = Utils.ConcatenateFltArrays(tempClass.x, new double[]{getRoot().getXPos()});
    setWidth(sx + getRoot().getXPos());
    tempClass.setPos(getRoot());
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
