/*
 * An invisible anchor that tree entries point to as their parent; writers give it an id.
 */
package TorvaRa;

public class RptTreeParent extends RptText {

    public RptTreeParent(String aText) {
        super(aText);
    }
}
