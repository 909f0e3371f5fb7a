/*
 * Shared state of TreeDrawingAlgorithm.PlaceSecondary (scales, level caches, channels, gap use,
 * passes and tracks); each PlaceSecondary$ routine hands this state to TreeDrawingAlgorithmPlacement,
 * which does the routing and spreading.
 */
package TorvaRa;

import java.util.ArrayList;

final class SpreadHelper {
  public TreeDrawingAlgorithm $self;
  public double sx, sy;
  public double lInf, lMargin, lWeight, lOuter;
  public int lFirst, lLast;
  public double[] lLevY, lLevA, lLevB;
  public double[] lChanY0, lChanY1;
  public ArrayList<TreeDrawSegment>[] lChanSegs;
  public ArrayList<TreeDrawInterval>[] lIntervals;
  public ArrayList<Integer>[] lGapUse;
  public ArrayList<TreeDrawGapPass> lPasses;
  public ArrayList<TreeDrawTrack> lTracks;

  // a placement object seeing the current state; the arrays and lists are shared, not copied
  private TreeDrawingAlgorithmPlacement p() {
    TreeDrawingAlgorithmPlacement p = new TreeDrawingAlgorithmPlacement();
    p.owner = $self;
    p.sx = sx;
    p.sy = sy;
    p.lInf = lInf;
    p.lMargin = lMargin;
    p.lWeight = lWeight;
    p.lOuter = lOuter;
    p.lFirst = lFirst;
    p.lLast = lLast;
    p.lLevY = lLevY;
    p.lLevA = lLevA;
    p.lLevB = lLevB;
    p.lChanY0 = lChanY0;
    p.lChanY1 = lChanY1;
    p.lChanSegs = lChanSegs;
    p.lIntervals = lIntervals;
    p.lGapUse = lGapUse;
    p.lPasses = lPasses;
    p.lTracks = lTracks;
    return p;
  }

  void PlaceSecondary$SpreadConnectors(TreeDrawNode node, ArrayList<TreeDrawSecondaryEdge> edges) {
    p().spread_connectors(node, edges);
  }

  void PlaceSecondary$SpreadTargets() {
    p().spread_targets();
  }

  double PlaceSecondary$BandTop(int level) {
    return p().band_top(level);
  }

  double PlaceSecondary$BandBottom(int level) {
    return p().band_bottom(level);
  }

  void PlaceSecondary$PrepareTree(TreeDrawNode node) {
    p().prepare_tree(node);
  }

  void PlaceSecondary$RouteEdge(TreeDrawSecondaryEdge edge) {
    p().route_edge(edge);
  }

  void PlaceSecondary$DistributeGaps() {
    p().dist_gaps();
  }

  void PlaceSecondary$AssignTracks() {
    p().assign_tracks();
  }

  double PlaceSecondary$DevX(double t, double o) {
    return p().dev_x(t, o);
  }

  double PlaceSecondary$DevY(double t, double o) {
    return p().dev_y(t, o);
  }

  void PlaceSecondary$ShiftY(TreeDrawNode node, double dy) {
    p().shift_y(node, dy);
  }
}
