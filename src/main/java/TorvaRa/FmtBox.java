/*
 * Describes a rectangular layout box for a report element. It has an offset (Left, Top) and an
 * outer size (Width, Height), plus an inner content size that the inherited internal alignment
 * places inside the outer box. Child boxes are kept in a list created on the first Add or Insert,
 * so a box with no children has a null list and a count of 0. Int values are relative to the box
 * itself, while ExtInt values add the box's own Left and Top, giving content coordinates in the
 * same frame as Left and Top. Direction 0 selects horizontal lengths and 1 vertical ones.
 */
package TorvaRa;

import RemObjects.Elements.RTL.List;

import java.util.ArrayList;

public class FmtBox extends RptAligned {

    RptElement fElement;

    FmtLengths fOffset;

    FmtLengths fExtLengths;

    FmtLengths fIntLengths;

    ArrayList<FmtBox> fBoxList;

    int fPrimaryDirection;

    int fPageBreak;

    /**
     * Null lengths read as 0, here and in the other getters that unbox an FmtLengths part.
     */
    public int getLeft() {
        int result = 0;
        result = (fOffset.getHorizontal() != null) ? (fOffset.getHorizontal().intValue()) : 0;
        return result;
    }

    public void setLeft(int value) {
        fOffset.setHorizontal(value);
    }

    public int getTop() {
        int result = 0;
        result = (fOffset.getVertical() != null) ? (fOffset.getVertical().intValue()) : 0;
        return result;
    }

    public void setTop(int value) {
        fOffset.setVertical(value);
    }

    public int getWidth() {
        int result = 0;
        result = (fExtLengths.getHorizontal() != null) ? (fExtLengths.getHorizontal().intValue()) : 0;
        return result;
    }

    public void setWidth(int value) {
        fExtLengths.setHorizontal(value);
    }

    public int getHeight() {
        int result = 0;
        result = (fExtLengths.getVertical() != null) ? (fExtLengths.getVertical().intValue()) : 0;
        return result;
    }

    public void setHeight(int value) {
        fExtLengths.setVertical(value);
    }

    /**
     * Right is inclusive: Left 10 and Width 5 give Right 14, hence the -1; Bottom follows the same
     * rule.
     */
    public int getRight() {
        int result = 0;
        result = getLeft() + getWidth() - 1;
        return result;
    }

    /**
     * Keeps Left and resizes: with Left 10, Right 20 sets Width to 11.
     */
    protected void SetRightFixLeft(int Right) {
        setWidth(Right - getLeft() + 1);
    }

    /**
     * Keeps Width and moves the box: Width 5 and right edge 20 set Left to 16.
     */
    protected void SetRightFixWidth(int value) {
        setLeft(value - getWidth() + 1);
    }

    public int getBottom() {
        int result = 0;
        result = getTop() + getHeight() - 1;
        return result;
    }

    protected void SetBottomFixTop(int Bottom) {
        setHeight(Bottom - getTop() + 1);
    }

    protected void SetBottomFixHeight(int Bottom) {
        setTop(Bottom - getHeight() + 1);
    }

    /**
     * Returns the bottom-right corner, not the size; setExtent moves that corner by resizing, with
     * Left and Top held fixed.
     */
    public FmtLengths getExtent() {
        return new FmtLengths(getRight(), getBottom());
    }

    public void setExtent(FmtLengths value) {
        setRight((value.getHorizontal() != null) ? (value.getHorizontal().intValue()) : 0);
        setBottom((value.getVertical() != null) ? (value.getVertical().intValue()) : 0);
    }

    public FmtRectangle getRectangle() {
        return new FmtRectangle(getLeft(), getTop(), getWidth(), getHeight());
    }

    public void setRectangle(FmtRectangle value) {
        setTop(value.Top);
        setLeft(value.Left);
        setWidth(value.Width);
        setHeight(value.Height);
    }

    /**
     * Alignment codes 2 and 3 shift the content to the middle or the end of the outer length; any
     * other code leaves it at 0, the start. Integer division truncates, so outer 10 and inner 5
     * centred give 2, and an inner length larger than the outer gives a negative offset.
     */
    protected int GetIntOff(int direction) {
        int offset = 0;
        int intAlign = getIntAlign().getAlignment(direction);

        switch (intAlign) {
            case 2: // centred
                offset = (getExtLengths().getLength(direction) - getIntLengths().getLength(direction)) / 2;
                break;

            case 3: // aligned to the end
                offset = getExtLengths().getLength(direction) - getIntLengths().getLength(direction);
                break;
        }
        return offset;
    }

    public FmtLengths getIntOffset() {
        return new FmtLengths(getIntLeft(), getIntTop());
    }

    public int getIntLeft() {
        int result = 0;
        result = GetIntOff(0);
        return result;
    }

    public int getIntTop() {
        int result = 0;
        result = GetIntOff(1);
        return result;
    }

    public int getIntWidth() {
        int result = 0;
        result = (getIntLengths().getHorizontal() != null) ? (getIntLengths().getHorizontal().intValue()) : 0;
        return result;
    }

    public void setIntWidth(int value) {
        getIntLengths().setHorizontal(value);
    }

    public int getIntHeight() {
        int result = 0;
        result = (getIntLengths().getVertical() != null) ? (getIntLengths().getVertical().intValue()) : 0;
        return result;
    }

    public void setIntHeight(int value) {
        getIntLengths().setVertical(value);
    }

    public int getIntRight() {
        int result = 0;
        result = getIntLeft() + getIntWidth() - 1;
        return result;
    }

    public int getIntBottom() {
        int result = 0;
        result = getIntTop() + getIntHeight() - 1;
        return result;
    }

    public FmtRectangle getIntRectangle() {
        return new FmtRectangle(getIntLeft(), getIntTop(), getIntWidth(), getIntHeight());
    }

    public FmtLengths getExtIntOffset() {
        return (FmtLengths) FmtLengths.AddLengths(getOffset(), getIntOffset());
    }

    public int getExtIntLeft() {
        int result = 0;
        result = getLeft() + getIntLeft();
        return result;
    }

    public int getExtIntTop() {
        int result = 0;
        result = getTop() + getIntTop();
        return result;
    }

    /**
     * Adds the box's Left to the content's inclusive right edge, so Left 10, content offset 2 and
     * content width 5 give 16.
     */
    public int getExtIntRight() {
        int result = 0;
        result = getLeft() + getIntRight();
        return result;
    }

    public int getExtIntBottom() {
        int result = 0;
        result = getTop() + getIntBottom();
        return result;
    }

    /**
     * Equals getIntWidth, since Left and the inner offset cancel out.
     */
    public int getExtIntWidth() {
        int result = 0;
        result = getExtIntRight() - getExtIntLeft() + 1;
        return result;
    }

    public int getExtIntHeight() {
        int result = 0;
        result = getExtIntBottom() - getExtIntTop() + 1;
        return result;
    }

    public FmtRectangle getExtIntRectangle() {
        return new FmtRectangle(getExtIntLeft(), getExtIntTop(), getExtIntWidth(), getExtIntHeight());
    }

    /**
     * Sets the outer size to a copy of the content size, after which the alignment offset in
     * either direction is 0.
     */
    protected void IntToExt() {
        setExtLengths(getIntLengths().Copy());
    }

    /**
     * Maps 0 to 1 and every other value to 0.
     */
    protected int OtherDirection(int direction) {
        int result = 0;
        result = (direction == 0) ? 1 : 0;
        return result;
    }

    public int getCount() {
        int result = 0;
        result = (fBoxList == null) ? 0 : fBoxList.size();
        return result;
    }

    public boolean getIsGroup() {
        boolean result = false;
        result = getCount() > 0;
        return result;
    }

    /**
     * index must lie in 0..getCount()-1, and the list must exist, which holds once a child has
     * been added.
     */
    public FmtBox getBox(int index) {
        return (FmtBox) List.getItem__$mapped__(fBoxList, index);
    }

    public void setBox(int index, FmtBox value) {
        List.setItem__$mapped____(fBoxList, index, value);
    }

    /**
     * Counts this box and all its descendants recursively: a leaf gives 1, and a box with two leaf
     * children gives 3.
     */
    public int getBoxCount() {
        int result = 0;
        result = 1;
        int i = 0;
        int last = (getCount() - 1);
        while (i <= last) {
            result += getBox(i).getBoxCount();
            i += 1;
        }
        return result;
    }

    /**
     * Copies both alignments from the element when one is given and starts all lengths at 0. The
     * primary direction comes from the element or is 0, and the page break is read from an
     * RptSection or RptTable element, else 0.
     */
    public FmtBox(RptElement aElement) {

        fElement = aElement;
        if (fElement != null) {
            setIntAlign(fElement.getIntAlign().Copy());
            setExtAlign(fElement.getExtAlign().Copy());
        }
        fOffset = new FmtLengths(0, 0);
        fIntLengths = new FmtLengths(0, 0);
        fExtLengths = new FmtLengths(0, 0);
        fPrimaryDirection = (fElement == null) ? 0
                : fElement.getDirection();
        fPageBreak = (fElement instanceof RptSection) ? ((RptSection) fElement).getPageBreak() : 0;
        fBoxList = null;
    }

    public void Add(FmtBox aBox) {

        if (fBoxList == null) {
            fBoxList = new ArrayList<FmtBox>();
        }
        fBoxList.add(aBox);
    }

    /**
     * As in Add, the list is created on demand; index may range from 0 to getCount(), shifting
     * later children right.
     */
    public void Insert(int index, FmtBox aBox) {
        if (fBoxList == null) {
            fBoxList = new ArrayList<FmtBox>();
        }
        fBoxList.add(index, aBox);
    }

    /**
     * Returns the child and removes it, shifting later children one place left.
     */
    public FmtBox Pull(int index) {

        FmtBox result = (FmtBox) List.getItem__$mapped__(fBoxList, index);
        fBoxList.remove(index);
        return (FmtBox) result;
    }

    public RptElement getElement() {
        return fElement;
    }

    public void setElement(RptElement value) {
        fElement = value;
    }

    public FmtLengths getOffset() {
        return fOffset;
    }

    /**
     * Null is refused so fOffset is never null once constructed and the edge getters can
     * dereference it; the two length setters keep the same rule.
     */
    public void setOffset(FmtLengths value) {
        if (value == null) {
            throw new IllegalArgumentException("value");
        }
        fOffset = value;
    }

    public FmtLengths getExtLengths() {
        return fExtLengths;
    }

    public void setExtLengths(FmtLengths value) {
        if (value == null) {
            throw new IllegalArgumentException("value");
        }
        fExtLengths = value;
    }

    public FmtLengths getIntLengths() {
        return fIntLengths;
    }

    public void setIntLengths(FmtLengths value) {
        if (value == null) {
            throw new IllegalArgumentException("value");
        }
        fIntLengths = value;
    }

    public int getPageBreak() {
        return fPageBreak;
    }

    public void setPageBreak(int value) {
        fPageBreak = value;
    }

    public void setRight(int value) {
        SetRightFixLeft(value);
    }

    public void setBottom(int value) {
        SetBottomFixTop(value);
    }

    /**
     * Returns the live list, which is null when no child was ever added; setBoxes may store null,
     * which getCount reads as 0.
     */
    public ArrayList<FmtBox> getBoxes() {
        return fBoxList;
    }

    public void setBoxes(ArrayList<FmtBox> value) {
        fBoxList = value;
    }

    public int getPrimaryDirection() {
        return fPrimaryDirection;
    }

    public void setPrimaryDirection(int value) {
        fPrimaryDirection = value;
    }

    /**
     * Gives the direction other than the primary one, via OtherDirection.
     */
    public int getSecondaryDirection() {
        return OtherDirection(fPrimaryDirection);
    }
}
