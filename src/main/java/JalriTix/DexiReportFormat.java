/*
 * The look of a report: the software name and file name of its header, and the text formats of
 * heads, sections, table heads and of basic, aggregate and linked attribute names.
 */
package JalriTix;

import TorvaRa.RptFormatSettings;

public class DexiReportFormat {
    String fSoftware;
    String fFileName;
    RptFormatSettings fFormatHead = RptFormatSettings.BoldFormat;
    RptFormatSettings fFormatSection = new RptFormatSettings(null, 1.2);
    RptFormatSettings fFormatTableHead = RptFormatSettings.BoldFormat;
    RptFormatSettings fFormatAttBasic = null;
    RptFormatSettings fFormatAttAggregate = RptFormatSettings.BoldFormat;
    RptFormatSettings fFormatAttLink = RptFormatSettings.ItalicFormat;

    /**
     * The default format; aSettings, when given, names the report font of the section format.
     */
    public DexiReportFormat(DexiSettings aSettings) {
        fFormatSection.setBold(true);
        if (aSettings != null) fFormatSection.setFontName(aSettings.getFontName());
    }

    public DexiReportFormat(DexiReportFormat aFrom, DexiSettings aSettings) {
        this(aSettings);
        if (aFrom == null) return;
        fSoftware = aFrom.fSoftware;
        fFileName = aFrom.fFileName;
        fFormatHead = aFrom.fFormatHead;
        fFormatSection = aFrom.fFormatSection;
        fFormatTableHead = aFrom.fFormatTableHead;
        fFormatAttBasic = aFrom.fFormatAttBasic;
        fFormatAttAggregate = aFrom.fFormatAttAggregate;
        fFormatAttLink = aFrom.fFormatAttLink;
    }

    public String getSoftware() {
        return fSoftware;
    }

    public void setSoftware(String value) {
        fSoftware = value;
    }

    public String getFileName() {
        return fFileName;
    }

    public void setFileName(String value) {
        fFileName = value;
    }

    public RptFormatSettings getFormatHead() {
        return fFormatHead;
    }

    public RptFormatSettings getFormatSection() {
        return fFormatSection;
    }

    public RptFormatSettings getFormatTableHead() {
        return fFormatTableHead;
    }

    public RptFormatSettings getFormatAttBasic() {
        return fFormatAttBasic;
    }

    public RptFormatSettings getFormatAttAggregate() {
        return fFormatAttAggregate;
    }

    public RptFormatSettings getFormatAttLink() {
        return fFormatAttLink;
    }
}
