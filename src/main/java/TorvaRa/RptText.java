/*
 * Report element holding a plain text, which may be null.
 */
package TorvaRa;

public class RptText extends RptElement {
    String fText;

    public RptText(String aText) {
        fText = aText;
    }

    @Override
    public String getText() {
        return fText;
    }

    @Override
    public void setText(String value) {
        fText = value;
    }
}
