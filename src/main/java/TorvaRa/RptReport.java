/*
 * The root of a report: a titled vertical group with an optional page header and footer, the
 * default section and table breaks, the tree pattern (0..5) used to draw RptTree text, and the
 * date that date and time macros show. Copying takes the title and settings, not the elements.
 */
package TorvaRa;

public class RptReport extends RptVerticalGroup {

    public RptReport() {
        super(null);
        fDateTime = java.util.Calendar.getInstance();
        fTreePattern = 1;
    }

    public RptReport(RptReport aFrom) {
        this();
        if (aFrom != null) {
            setTitle(aFrom.getTitle());
            fHeader = aFrom.fHeader;
            fFooter = aFrom.fFooter;
            fSectionBreak = aFrom.fSectionBreak;
            fTableBreak = aFrom.fTableBreak;
            fTreePattern = aFrom.fTreePattern;
            fDateTime = (java.util.Calendar) aFrom.fDateTime.clone();
        }
    }

    RptGroup fHeader;
    RptGroup fFooter;
    int fSectionBreak;
    int fTableBreak;
    int fTreePattern;
    java.util.Calendar fDateTime;

    public RptGroup getHeader() {
        return fHeader;
    }

    public void setHeader(RptGroup value) {
        fHeader = value;
    }

    public RptGroup getFooter() {
        return fFooter;
    }

    public void setFooter(RptGroup value) {
        fFooter = value;
    }

    public int getSectionBreak() {
        return fSectionBreak;
    }

    public void setSectionBreak(int value) {
        fSectionBreak = value;
    }

    public int getTableBreak() {
        return fTableBreak;
    }

    public void setTableBreak(int value) {
        fTableBreak = value;
    }

    public int getTreePattern() {
        return fTreePattern;
    }

    public void setTreePattern(int value) {
        fTreePattern = value;
    }

    public java.util.Calendar getDateTime() {
        return fDateTime;
    }

    public void setDateTime(java.util.Calendar value) {
        fDateTime = value;
    }
}
