/*
 * A horizontal line of elements. The height factor becomes a unit-0 vertical dimension, which the
 * formatter applies as a scale of the measured height (1.0 one row, 0.5 a half row).
 */
package TorvaRa;

public class RptLine extends RptHorizontalGroup {

    public RptLine(double aHeight) {
        super(null);
        setVDimension(new RptDimension(aHeight, 0));
    }

    public double getHeight() {
        return getVDimension() == null ? 1.0 : getVDimension().getDistance();
    }
}
