/*
 * A numbered, titled vertical group. The title is the group text; the page break is read by FmtBox
 * (-2 always breaks, -1 breaks when the section does not fit, N > 0 keeps the first N children
 * together, 0 never forces a break).
 */
package TorvaRa;

public class RptSection extends RptVerticalGroup {

    public RptSection(String aTitle, int aPageBreak, int aNumber) {
        super(null);
        setTitle(aTitle);
        fPageBreak = aPageBreak;
        fNumber = aNumber;
    }

    int fPageBreak;
    int fNumber;

    public int getPageBreak() {
        return fPageBreak;
    }

    public void setPageBreak(int value) {
        fPageBreak = value;
    }

    public int getNumber() {
        return fNumber;
    }

    public void setNumber(int value) {
        fNumber = value;
    }
}
