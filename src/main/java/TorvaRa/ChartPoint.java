/*
 * Holds a mutable point with double coordinates; getIntX and getIntY round through the RTL
 * Math.Round before the int cast, so 2.6 yields 3 rather than a bare cast's 2.
 */
package TorvaRa;

public class ChartPoint {

    double fX;

    double fY;

    public ChartPoint(double ax, double ay) {
        fX = ax;
        fY = ay;
    }

    public double getX() {
        return fX;
    }

    public void setX(double value) {
        fX = value;
    }

    public double getY() {
        return fY;
    }

    public void setY(double value) {
        fY = value;
    }

    public int getIntX() {
        return (int) RemObjects.Elements.RTL.Math.Round(getX());
    }

    public int getIntY() {
        return (int) RemObjects.Elements.RTL.Math.Round(getY());
    }
}
