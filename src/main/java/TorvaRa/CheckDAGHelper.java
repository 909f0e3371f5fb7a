/*
 * State of TreeDrawingAlgorithm.CheckDAG: the visit state per node, the collected nodes and the
 * failure message; Collect and Visit are done by TreeDrawingAlgorithm$3 on the same state.
 */
package TorvaRa;

import java.util.ArrayList;
import java.util.HashMap;

final class CheckDAGHelper {
  public HashMap<TreeDrawNode, Integer> lState;
  public ArrayList<TreeDrawNode> lNodes;
  public String lMessage;

  private TreeDrawingAlgorithm$3 impl() {
    TreeDrawingAlgorithm$3 impl = new TreeDrawingAlgorithm$3();
    impl.lState = lState;
    impl.lNodes = lNodes;
    impl.lMessage = lMessage;
    return impl;
  }

  void CheckDAG$Collect(TreeDrawNode node) {
    impl().CheckDAG$Collect(node);
  }

  boolean CheckDAG$Visit(TreeDrawNode node) {
    TreeDrawingAlgorithm$3 impl = impl();
    boolean result = impl.CheckDAG$Visit(node);
    lMessage = impl.lMessage;
    return result;
  }
}
