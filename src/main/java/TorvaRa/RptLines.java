/*
 * A block of text lines: its text is split at line breaks, and each line is shown on its own row.
 */
package TorvaRa;

public class RptLines extends RptVerticalGroup {

    public RptLines(Iterable<RptElement> elements) {
        super(elements);
    }
}
