/*
 * A routing point of a secondary edge: a base position (X, Y) in layout units plus an offset
 * (Offset, YOffset) in device units that is added after stretching.
 */
package TorvaRa;

public class TreeDrawPoint {
  private double x;
  private double y;
  private double offset;
  private double yOffset;

  public TreeDrawPoint(double ax, double ay, double aoffset, double ayoffset) {
    x = ax;
    y = ay;
    offset = aoffset;
    yOffset = ayoffset;
  }

  public double getX() {
    return x;
  }

  public void setX(double avalue) {
    x = avalue;
  }

  public double getY() {
    return y;
  }

  public void setY(double avalue) {
    y = avalue;
  }

  public double getOffset() {
    return offset;
  }

  public void setOffset(double avalue) {
    offset = avalue;
  }

  public double getYOffset() {
    return yOffset;
  }

  public void setYOffset(double avalue) {
    yOffset = avalue;
  }
}
