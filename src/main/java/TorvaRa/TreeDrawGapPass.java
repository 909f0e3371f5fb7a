/*
 * Mutable record that groups a level, a gap, a double key and a list of TreeDrawPoint objects.
 * Each value is read and written only through its getter and setter; the constructor sets nothing.
 */
package TorvaRa;

import java.util.ArrayList;

public class TreeDrawGapPass {

  public TreeDrawGapPass() {
    super();
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int avalue) {
    level = avalue;
  }

  public int getGap() {
    return gap;
  }

  public void setGap(int avalue) {
    gap = avalue;
  }

  public double getKey() {
    return key;
  }

  public void setKey(double avalue) {
    key = avalue;
  }

  public ArrayList<TreeDrawPoint> getPoints() {
    return points;
  }

  public void setPoints(ArrayList<TreeDrawPoint> avalue) {
    points = avalue;
  }

  private int level;
  private int gap;
  private double key;
  private ArrayList<TreeDrawPoint> points;
}
