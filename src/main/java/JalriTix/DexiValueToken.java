/*
 * A single piece of a value string for the parser: its text plus flags telling whether it was
 * quoted, which makes ParseAsInt try a scale value name before a number, and whether it is a
 * delimiter; both flags start false.
 */
package JalriTix;

public class DexiValueToken {

    private String str;
    private boolean isQuoted;
    private boolean isDelimiter;

    public String getStr() {
        return str;
    }
    public void setStr(String value) {
        str = value;
    }

    public boolean getIsQuoted() {
        return isQuoted;
    }
    public void setIsQuoted(boolean value) {
        isQuoted = value;
    }

    public boolean getIsDelimiter() {
        return isDelimiter;
    }
    public void setIsDelimiter(boolean value) {
        isDelimiter = value;
    }

    public DexiValueToken(String pStr) {
        super();
        isQuoted = false;
        isDelimiter = false;
        str = pStr;
    }

}// end of class
