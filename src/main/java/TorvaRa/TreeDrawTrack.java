/*
 * A horizontal run of a secondary edge through a channel, between two of the edge's points; the
 * lane (Track) and the device x range (XMin, XMax) are filled in when tracks are assigned.
 */
package TorvaRa;

public class TreeDrawTrack {
  private int channel;
  private TreeDrawPoint p1;
  private TreeDrawPoint p2;
  private double xMin;
  private double xMax;
  private int track;

  public TreeDrawTrack() {
    super();
  }

  public int getChannel() {
    return channel;
  }

  public void setChannel(int avalue) {
    channel = avalue;
  }

  public TreeDrawPoint getP1() {
    return p1;
  }

  public void setP1(TreeDrawPoint avalue) {
    p1 = avalue;
  }

  public TreeDrawPoint getP2() {
    return p2;
  }

  public void setP2(TreeDrawPoint avalue) {
    p2 = avalue;
  }

  public double getXMin() {
    return xMin;
  }

  public void setXMin(double avalue) {
    xMin = avalue;
  }

  public double getXMax() {
    return xMax;
  }

  public void setXMax(double avalue) {
    xMax = avalue;
  }

  public int getTrack() {
    return track;
  }

  public void setTrack(int avalue) {
    track = avalue;
  }
}
