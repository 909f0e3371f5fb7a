/*
 * A group whose direction is fixed at 0, filled from elements.
 */
package TorvaRa;

public class RptHorizontalGroup extends RptGroup {

    public RptHorizontalGroup(Iterable<RptElement> elements) {

        super(0, elements);
    }
}
