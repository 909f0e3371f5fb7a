/*
 * Shared state of TreeDrawingAlgorithm.PlaceSecondary (scales, level caches, channels, gap use,
 * passes and tracks); each of its routines hands this state to TreeDrawingAlgorithmPlacement,
 * which does the routing and spreading.
 */
package TorvaRa;

import java.util.ArrayList;

final class SpreadHelper {
  public TreeDrawingAlgorithm owner;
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
    p.owner = owner;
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

  void SpreadConnectors(TreeDrawNode node, ArrayList<TreeDrawSecondaryEdge> edges) {
    p().spread_connectors(node, edges);
  }

  void SpreadTargets() {
    p().spread_targets();
  }

  double BandTop(int level) {
    return p().band_top(level);
  }

  double BandBottom(int level) {
    return p().band_bottom(level);
  }

  void PrepareTree(TreeDrawNode node) {
    p().prepare_tree(node);
  }

  void RouteEdge(TreeDrawSecondaryEdge edge) {
    p().route_edge(edge);
  }

  void DistributeGaps() {
    p().dist_gaps();
  }

  void AssignTracks() {
    p().assign_tracks();
  }

  double DevX(double t, double o) {
    return p().dev_x(t, o);
  }

  double DevY(double t, double o) {
    return p().dev_y(t, o);
  }

  void ShiftY(TreeDrawNode node, double dy) {
    p().shift_y(node, dy);
  }
}
