/*
 * A group whose direction is fixed at 1, filled from elements.
 */
package TorvaRa;

public class RptVerticalGroup extends RptGroup {

    public RptVerticalGroup(Iterable<RptElement> elements) {
        super(1, elements);
    }
}
