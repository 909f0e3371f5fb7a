/*
 * A font description: name, size in points and style flags. getAsString gives
 * "name;size;style" with style letters B, I and U, which setAsString reads back.
 */
package TorvaRa;

/**
 * Describes a font by name, size and three style flags, with a default of Arial at size 10. The
 * copy constructor and setAsString fill every field; getAsString writes the name, size and style
 * letters in that order so setAsString can read them back.
 */
public class FontInfo {

    public FontInfo(String aName, double aSize) {
        fName = aName;
        fSize = aSize;
    }

    /**
     * A null source gives a null name, size 0 and no styles.
     */
    public FontInfo(FontInfo aFrom) {
        this(aFrom == null ? null : aFrom.fName, aFrom == null ? 0 : aFrom.fSize);
        if (aFrom != null) {
            fBold = aFrom.fBold;
            fItalic = aFrom.fItalic;
            fUnderline = aFrom.fUnderline;
        }
    }

    public static FontInfo DefaultFont() {
        return new FontInfo("Arial", 10);
    }

    String fName;
    double fSize;
    boolean fBold;
    boolean fItalic;
    boolean fUnderline;

    public String getName() { return fName; }
    public void setName(String value) { fName = value; }
    public double getSize() { return fSize; }
    public void setSize(double value) { fSize = value; }
    public boolean getBold() { return fBold; }
    public void setBold(boolean value) { fBold = value; }
    public boolean getItalic() { return fItalic; }
    public void setItalic(boolean value) { fItalic = value; }
    public boolean getUnderline() { return fUnderline; }
    public void setUnderline(boolean value) { fUnderline = value; }

    public String getAsString() {
        // A null name is written as an empty field, which setAsString turns back into null.
        return String.format("%s;%s;%s%s%s", fName == null ? "" : fName, Utils.FltToStr(fSize, false),
                fBold ? "B" : "", fItalic ? "I" : "", fUnderline ? "U" : "");
    }

    public void setAsString(String value) {
        // The limit -1 keeps trailing empty fields; a missing or unparsable size becomes 0.
        String[] parts = (value == null ? "" : value).split(";", -1);
        fName = parts.length > 0 && !parts[0].isEmpty() ? parts[0] : null;
        try {
            fSize = parts.length > 1 ? Double.parseDouble(parts[1].trim()) : 0;
        } catch (NumberFormatException e) {
            fSize = 0;
        }
        // Letters are matched anywhere and in any case, so "ib" sets bold and italic.
        String style = parts.length > 2 ? parts[2].toUpperCase() : "";
        fBold = style.contains("B");
        fItalic = style.contains("I");
        fUnderline = style.contains("U");
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
