/*
 * A straight line segment in device units, registered per channel as an obstacle for routing;
 * Crosses tells whether two segments properly intersect (touching ends do not count).
 */
package TorvaRa;

public class TreeDrawSegment {
  private final double x1;
  private final double y1;
  private final double x2;
  private final double y2;

  public TreeDrawSegment(double ax1, double ay1, double ax2, double ay2) {
    x1 = ax1;
    y1 = ay1;
    x2 = ax2;
    y2 = ay2;
  }

  public double getY1() {
    return y1;
  }

  public double getY2() {
    return y2;
  }

  // sign of the turn from (ax, ay)->(bx, by) to (ax, ay)->(cx, cy)
  private static int side(double ax, double ay, double bx, double by, double cx, double cy) {
    double v = (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
    return v > 0 ? 1 : v < 0 ? -1 : 0;
  }

  /**
   * True when the segments cross at a single interior point of both: the ends of each lie
   * strictly on opposite sides of the other.
   */
  public boolean Crosses(TreeDrawSegment other) {
    int d1 = side(x1, y1, x2, y2, other.x1, other.y1);
    int d2 = side(x1, y1, x2, y2, other.x2, other.y2);
    int d3 = side(other.x1, other.y1, other.x2, other.y2, x1, y1);
    int d4 = side(other.x1, other.y1, other.x2, other.y2, x2, y2);
    return d1 * d2 < 0 && d3 * d4 < 0;
  }
}
