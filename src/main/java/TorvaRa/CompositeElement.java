/*
 * Pairs a string with an integer tag; the constructor turns a null string into "", though setStr
 * may later store null.
 */
package TorvaRa;

public class CompositeElement {

    String fStr;

    int fTag;

    public String getStr() {
        return fStr;
    }

    public void setStr(String value) {
        fStr = value;
    }

    public int getTag() {
        return fTag;
    }

    public void setTag(int value) {
        fTag = value;
    }

    public CompositeElement(String s, int tag) {
        setStr((RemObjects.Elements.RTL.String.op_Equality(s, null)) ? "" : s);
        setTag(tag);
    }
}
