/*
 * One line of a formatted paragraph, made by RptFormatter when it breaks a paragraph into lines.
 */
package TorvaRa;

public class RptParagraphLine extends RptLine {

    public RptParagraphLine(double aHeight) {
        super(aHeight);
    }
}
