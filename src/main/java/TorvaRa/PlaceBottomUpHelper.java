/*
 * State of TreeDrawingAlgorithm.PlaceBottomUp: the running cursor X, the owner and the ReAlign
 * flag; the recursive placement itself is done by TreeDrawingAlgorithm$2 on the same state.
 */
package TorvaRa;

import RemObjects.Elements.System.VarParameter;

final class PlaceBottomUpHelper {
  public double X;
  public TreeDrawingAlgorithm $self;
  public boolean ReAlign;

  void PlaceBottomUp$PlaceSubtrees(TreeDrawNode node, VarParameter<Double> minX, VarParameter<Double> maxX) {
    TreeDrawingAlgorithm$2 impl = new TreeDrawingAlgorithm$2();
    impl.X = X;
    impl.$self = $self;
    impl.ReAlign = ReAlign;
    impl.PlaceBottomUp$PlaceSubtrees(node, minX, maxX);
    X = impl.X;
    ReAlign = impl.ReAlign;
  }
}
