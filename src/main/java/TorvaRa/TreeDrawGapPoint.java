/*
 * Mutable record of five doubles and two ints (gap and back) that is filled only through setters.
 * Unset fields keep Java's zero default.
 */
package TorvaRa;

public class TreeDrawGapPoint {

  public TreeDrawGapPoint() {
    super();
  }

  public double getXB() {
    return xb;
  }

  public void setXB(double avalue) {
    xb = avalue;
  }

  public double getXO() {
    return xo;
  }

  public void setXO(double avalue) {
    xo = avalue;
  }

  public double getDX() {
    return dx;
  }

  public void setDX(double avalue) {
    dx = avalue;
  }

  public int getGap() {
    return gap;
  }

  public void setGap(int avalue) {
    gap = avalue;
  }

  public double getPenalty() {
    return penalty;
  }

  public void setPenalty(double avalue) {
    penalty = avalue;
  }

  public double getCost() {
    return cost;
  }

  public void setCost(double avalue) {
    cost = avalue;
  }

  public int getBack() {
    return back;
  }

  public void setBack(int avalue) {
    back = avalue;
  }

  private double xb;
  private double xo;
  private double dx;
  private int gap;
  private double penalty;
  private double cost;
  private int back;
}
