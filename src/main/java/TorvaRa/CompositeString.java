/*
 * Builds text as an ordered list of tagged string pieces, each piece a CompositeElement. Add
 * appends one piece, and Append copies each piece of another instance into fresh elements. Assign
 * and Copy are built on Clear and Append, and getAsString joins the piece strings in order. A
 * single empty instance is created statically and returned by getEmpty.
 */
package TorvaRa;

import RemObjects.Elements.RTL.List;
import RemObjects.Elements.RTL.__Extensions;

import java.util.ArrayList;

public class CompositeString {

    ArrayList<CompositeElement> fElements;

    /**
     * getEmpty returns this one shared object, so anything added to it is seen by every caller.
     */
    static CompositeString fEmpty;

    static {
        fEmpty = new CompositeString();
    }

    public CompositeString() {
        fElements = new ArrayList<CompositeElement>();
    }

    public String getAsString() {
        String result = null;
        result = "";
        StringBuilder LStr = new StringBuilder();
        int i = 0;
        int last = (fElements.size() - 1);
        while (i <= last) {
            String LAdd = ElementAsString(i);
            // Skipping null keeps StringBuilder from writing the text "null" for a piece set to
            // null through setStr.
            if (!RemObjects.Elements.RTL.String.op_Equality(LAdd, null)) {
                LStr.append(LAdd);
            }
            i += 1;
        }
        result = __Extensions.ToString(LStr);
        return result;
    }

    public int getCount() {
        return fElements.size();
    }

    public CompositeElement getElement(int i) {
        return (CompositeElement) List.getItem__$mapped__(fElements, i);
    }

    public String getStr(int i) {
        return ((CompositeElement) List.getItem__$mapped__(fElements, i)).getStr();
    }

    public int getTag(int i) {
        return ((CompositeElement) List.getItem__$mapped__(fElements, i)).getTag();
    }

    public static CompositeString getEmpty() {
        return fEmpty;
    }

    /**
     * Returns the live list, not a copy; changes made through it alter this instance.
     */
    public ArrayList<CompositeElement> getElements() {
        return fElements;
    }

    public CompositeString Copy() {
        CompositeString result = new CompositeString();
        result.Assign(this);
        return result;
    }

    public void Clear() {
        fElements.clear();
    }

    /**
     * A null argument does nothing; otherwise each piece becomes a new element with the same
     * string and tag, so later setStr or setTag on this list leaves Data unchanged.
     */
    public void Append(CompositeString Data) {

        if (((Data == null) ? null : Data.fElements) == null) {
            return;
        }
        int i = 0;
        int last = (Data.fElements.size() - 1);
        while (i <= last) {
            CompositeElement LData = (CompositeElement) List.getItem__$mapped__(
                    ((Data == null) ? null : Data.fElements), i);
            Add(LData.getStr(), LData.getTag());
            i += 1;
        }
    }

    public void Assign(CompositeString Data) {
        {
            Clear();
            if (((Data == null) ? null : Data.fElements) != null) {
                Append(Data);
            }
        }
    }

    public void Add(String s, int tag) {

        // A null s is stored as "" by the element constructor.
        CompositeElement LElement = new CompositeElement(s, tag);
        fElements.add(LElement);
    }

    public String ElementAsString(CompositeElement Element) {
        return Element.getStr();
    }

    public String ElementAsString(int i) {
        return ElementAsString(
                (CompositeElement) List.getItem__$mapped__(fElements, i));
    }
}
