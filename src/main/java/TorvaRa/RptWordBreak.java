/*
 * A one-column space between words of a paragraph; when stretchable, its horizontal external
 * alignment is 0 so that FillBox may widen it.
 */
package TorvaRa;

public class RptWordBreak extends RptText {
    public RptWordBreak(boolean aStretchable) {
        super(" ");
        if (aStretchable)
            setHExtAlign(0);
    }
}
