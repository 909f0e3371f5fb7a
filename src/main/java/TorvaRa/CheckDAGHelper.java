/*
 * Checks that a tree's extra output links form no cycle. It also checks that they point only at
 * nodes inside the tree. Collect must run first: it walks the tree by first-child and next-child
 * links, marks every node with state 0 in lState, and lists it in lNodes. Visit then runs a
 * depth-first search over the outputs, using state 1 for in progress and 2 for finished. On
 * failure it returns false and leaves the reason in lMessage.
 */
package TorvaRa;

import RemObjects.Elements.RTL.ImmutableDictionary;

import java.util.ArrayList;
import java.util.HashMap;

final class CheckDAGHelper {
  public HashMap<TreeDrawNode, Integer> lState;
  public ArrayList<TreeDrawNode> lNodes;
  public String lMessage;

  void Collect(TreeDrawNode node) {
    // state 0: not visited yet
    lState.put(node, 0);

    // Nodes are listed in preorder: a parent comes before its children.
    lNodes.add(node);
    TreeDrawNode dc = node;
    for (dc = dc.getFirstChild(); dc != null; dc = dc.getNextChild()) {
      Collect(dc);
    }
  }

  boolean Visit(TreeDrawNode node) {
    // state 1: visit in progress
    lState.put(node, 1);

    for (int i = 0; i < node.getOutputCount(); ++i) {
      TreeDrawNode output = node.getOutput(i);
      // An output without an lState entry was never reached by Collect, so it lies outside the
      // tree.
      if (!ImmutableDictionary.ContainsKey__$mapped__(lState, output)) {
        lMessage = RemObjects.Elements.RTL.String.Format("Output \"{1}\" of node \"{0}\" is not part of the tree", new Object[]{node.getText(), output.getText()});
        return false;
      }

      Integer outputState = output != null ? lState.get(output) : null;
      // 0: cycle found, 1: output must be visited, -1: output already finished
      int action;
      // Only state 0 leads to a recursive visit. A finished node (state 2) is skipped, so shared
      // outputs are searched only once.
      if (outputState != null && outputState.intValue() == 1) {
        action = 0;
      }
      else if (outputState != null && outputState.intValue() == 0) {
        action = 1;
      }
      else {
        action = -1;
      }

      switch (action) {
        case 0:
          lMessage = RemObjects.Elements.RTL.String.Format("The graph contains a cycle through node \"{0}\"", new Object[]{output.getText()});
          return false;
        case 1:
          // A failure deeper in the search returns false up the whole chain and keeps the message
          // set there.
          if (!Visit(output)) {
            return false;
          }

          break;
      }
    }

    // state 2: finished
    // A node becomes finished only after all its outputs are done. A later path that reaches it
    // again is therefore not taken for a cycle.
    lState.put(node, 2);

    return true;
  }
}
