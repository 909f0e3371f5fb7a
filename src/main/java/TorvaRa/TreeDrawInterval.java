/*
 * Mutable holder of four doubles, all four set together by the constructor and each changeable
 * afterwards through its own setter.
 */
package TorvaRa;

public class TreeDrawInterval {

  public TreeDrawInterval(double alb, double alo, double arb, double aro) {
    super();
    lb = alb;
    lo = alo;
    rb = arb;
    ro = aro;
  }

  public double getLB() {
    return lb;
  }

  public void setLB(double avalue) {
    lb = avalue;
  }

  public double getLO() {
    return lo;
  }

  public void setLO(double avalue) {
    lo = avalue;
  }

  public double getRB() {
    return rb;
  }

  public void setRB(double avalue) {
    rb = avalue;
  }

  public double getRO() {
    return ro;
  }

  public void setRO(double avalue) {
    ro = avalue;
  }

  private double lb;
  private double lo;
  private double rb;
  private double ro;
}
