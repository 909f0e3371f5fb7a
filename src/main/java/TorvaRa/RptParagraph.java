/*
 * A paragraph: its own text followed by its inline elements, broken into lines of words at the
 * available width when formatted.
 */
package TorvaRa;

public class RptParagraph extends RptVerticalGroup {

    public RptParagraph(Iterable<RptElement> elements) {
        super(elements);
    }
}
