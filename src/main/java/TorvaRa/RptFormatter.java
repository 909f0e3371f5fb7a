/*
 * Turns a report element tree into a tree of FmtBox layout boxes, sizes and positions them, then
 * distributes them over page boxes. Format runs three stages in a fixed order: MakeBoxes builds
 * one box per element, FormatBoxes formats the tree depth first, and PaginateBoxes fills pages.
 * Formatting measures children before their parent, then stretches, aligns and positions the
 * children. Pagination moves boxes onto pages until the free height runs out. The ff fields hold
 * per-run context that ClearContext resets, and ffBoxStack records the boxes currently open
 * through BeginBox/EndBox. UpdateContext derives the current header, footer, section and table
 * from that stack, and the PAGE, SECTION and TABLE macros read those values.
 */
package TorvaRa;

public class RptFormatter {
    RptReport fReport;
    FmtBox fBoxes;
    /**
     * Offset given to every page box and used as the starting point when FormatPage turns relative
     * offsets into absolute ones; the constructor defaults it to (0, 0).
     */
    FmtLengths fPageOffset;
    /**
     * Page size in layout units, defaulting to (-1, -1). Its horizontal part is the width passed
     * to FormatBox, where a negative value means no width limit. A vertical part of zero or less
     * makes IsFree always true, so boxes never move to a new page because of their height.
     */
    FmtLengths fPageLengths;
    /**
     * Indent passed to the RptTree pattern builders; the constructor sets it to 2.
     */
    int fTreeIndent;
    /**
     * When set, DoMapMacro sends every macro to it instead of MapMacro, so the built-in macro
     * names then no longer apply.
     */
    RptMacroMapper fMacroMapper;
    /**
     * Total reported to fOnNotify; it is taken from getBoxCount after MakeBoxes and again after
     * FormatBoxes, because paragraph formatting adds line boxes.
     */
    int fBoxCount;
    /**
     * Added by SetPageNumber to a zero-based page index; the constructor sets it to 1.
     */
    int fFirstPageNumber;
    FmtNotify fOnNotify;
    /**
     * Finished page boxes in page order. BeginPaginate clears it, and each EndPage appends one
     * page.
     */
    java.util.ArrayList<FmtBox> fPages;
    /**
     * Checked at the start of each PaginateBox call. ClearContext resets it, so a flag set before
     * Format is cleared by BeginFormat and BeginPaginate.
     */
    boolean fAborted;
    /**
     * Stage marker set by the public methods: 1 while making boxes, 2 while formatting, 3 while
     * paginating, and 0 after Format finishes; it is passed to every notification.
     */
    int fState;
    /**
     * Selects the order in which FillIndex hands out leftover space units; the constructor sets it
     * to 2, which alternates direction.
     */
    int fFillStyle;
    /**
     * Value of the PAGE macro. It stays 0 throughout FormatBoxes, and BeginPage sets it to the
     * first page number plus the page's index before it builds each page's header and footer.
     */
    int ffPageNumber;
    FmtBox ffCurrentPage;
    RptGroup ffCurrentHeader;
    RptGroup ffCurrentFooter;
    FmtBox ffCurrentHeaderBox;
    FmtBox ffCurrentFooterBox;
    RptSection ffCurrentSection;
    RptSection ffCurrentTable;
    /**
     * Boxes opened by BeginBox and not yet closed by EndBox; each push or pop triggers a full
     * rescan by UpdateContext.
     */
    java.util.Stack<FmtBox> ffBoxStack;
    /**
     * Height still free on the current page after the header, the footer and the placed boxes. It
     * can become negative when a box that does not fit is placed anyway.
     */
    int ffPageFreeHeight;
    int ffProcessedBoxes;
    /**
     * Boxes counted on the current page. NewPage does nothing while this is 0, so a forced break
     * at the top of a page never produces an empty page.
     */
    int ffPageBoxesCount;
    /**
     * Flips after each FillBox call whose box has stretchable children; with fill style 2 this
     * alternates which end of a row receives the leftover units.
     */
    boolean ffFillingLeftToRight;
    private java.lang.String logFileNamePrefix;

    public int getPageCount() {
        return fPages == null ? 0 : fPages.size();
    }

    /**
     * Converts a dimension to whole layout units. A null dimension or unit 0 yields -1, meaning no
     * fixed size. Units 1 and unknown units keep the distance as it is; units 3, 6 and 4 scale it
     * by one_cm (10 horizontally, 6 vertically) and by the divisors shown. For example, unit 4
     * with distance 2 in direction 1 gives 6 * 2 = 12, and unit 3 with distance 25.4 in direction
     * 0 gives 10.
     */
    protected int DimensionToLength(RptDimension theDimension, int theDirection) {
        int result = 0;
        double distance = 0.0;
        double one_cm = theDirection == 0 ? 10 : 6;
        if (theDimension == null || theDimension.getUnit() == 0) {
            result = -1;
        } else {
            switch (theDimension.getUnit()) {
                case 1:
                    distance = theDimension.getDistance();
                    break;
                case 3:
                    distance = one_cm / 25.4 * theDimension.getDistance();
                    break;
                case 6:
                    distance = one_cm / 72.27 * theDimension.getDistance();
                    break;
                case 4:
                    distance = one_cm * theDimension.getDistance();
                    break;
                default:
                    distance = theDimension.getDistance();
                    break;
            }
            // Negative results are clamped to 0, so only the unset case returns -1.
            result = Math.max(0, Utils.RoundUp(distance));
        }
        return result;
    }

    protected FmtLengths DimensionsToLengths(RptDimensions theDims) {
        FmtLengths result = null;
        // Direction 0 is horizontal and direction 1 is vertical, the convention used by every
        // getLength/setLength call in this class.
        result = new FmtLengths(DimensionToLength(theDims.getHorizontal(), 0), DimensionToLength(theDims.getVertical(), 1));
        return result;
    }

    /**
     * Renders tree text with the characters chosen by the report's tree pattern: ASCII in case 1,
     * box-drawing characters in case 4, dots in cases 2 and 3, and spaces only in cases 0 and 5.
     * Null text returns null, and so does any pattern value not listed.
     */
    protected java.lang.String TreePatternText(java.lang.String s) {
        java.lang.String result = null;
        if (RemObjects.Elements.RTL.String.op_Equality(s, null)) {
            return null;
        }
        switch (getReport().getTreePattern()) {
            case 1:
                result = RptTree.TreePattern(getTreeIndent(), s, " ", "|", "+", "+", "-");
                break;
            case 4:
                result = RptTree.TreePattern(getTreeIndent(), s, " ", "\u2502", "\u251C", "\u2514", "\u2500");
                break;
            case 2:
                result = RptTree.TreePattern(getTreeIndent(), s, " ", ".", ".", ".", " ");
                break;
            case 3:
                result = RptTree.AllDotsPattern(getTreeIndent(), s, ".", " ");
                break;
            case 0:
            case 5:
                result = RptTree.TreePattern(getTreeIndent(), s, " ", " ", " ", " ", " ");
                break;
        }
        return result;
    }

    /**
     * Produces the text that is measured for a leaf box. Groups yield null, and null or empty text
     * is returned unchanged. Images become "[Image: name]". Macros are resolved through
     * DoMapMacro, and an unresolved macro "foo" becomes "[foo]". Tree elements are passed through
     * TreePatternText.
     */
    protected java.lang.String DisplayedText(FmtBox aBox) {
        java.lang.String result = null;
        java.lang.String lName = null;
        if (aBox.getIsGroup()) {
            return result;
        }
        lName = aBox == null ? null : aBox.getElement() == null ? null : aBox.getElement().getText();
        if (RemObjects.Elements.RTL.String.IsNullOrEmpty(lName)) {
            return lName;
        }
        if (aBox.getElement() instanceof RptImage) {
            lName = java.lang.String.format("[Image: %s]", lName);
        } else if (aBox.getElement() instanceof RptMacro) {
            result = DoMapMacro(lName);
            if (RemObjects.Elements.RTL.String.op_Equality(result, null)) {
                result = RemObjects.Elements.System.__Global.op_Addition(RemObjects.Elements.System.__Global.op_Addition("[", lName), "]");
            }
            lName = result;
        } else if (aBox.getElement() instanceof RptTree) {
            lName = TreePatternText(lName);
        }
        return lName;
    }

    /**
     * Resolves the built-in macros. The id is trimmed and upper-cased with the invariant locale
     * first, so " page " matches PAGE. Any unknown name returns null, which DisplayedText turns
     * into bracketed text.
     */
    protected java.lang.String MapMacro(java.lang.String anId) {
        java.lang.String result = null;
        java.lang.String lMacro = null;
        lMacro = RemObjects.Elements.RTL.String.Trim__$mapped__(anId, RemObjects.Elements.RTL.String.WhiteSpaceCharacters).toUpperCase(RemObjects.Elements.RTL.Locale.op_Implicit(RemObjects.Elements.RTL.Locale.getInvariant()));
        if ((RemObjects.Elements.RTL.String.op_Equality(lMacro, "DATE")) || (RemObjects.Elements.RTL.String.op_Equality(lMacro, "DATE_SHORT"))) {
            result = RemObjects.Elements.RTL.DateTime.ToShortDateString__$mapped__(getReportDate(), RemObjects.Elements.RTL.TimeZone.getLocal());
        } else if (RemObjects.Elements.RTL.String.op_Equality(lMacro, "DATE_LONG")) {
            result = RemObjects.Elements.RTL.DateTime.ToLongPrettyDateString__$mapped__(getReportDate(), RemObjects.Elements.RTL.TimeZone.getLocal());
        } else if ((RemObjects.Elements.RTL.String.op_Equality(lMacro, "TIME")) || (RemObjects.Elements.RTL.String.op_Equality(lMacro, "TIME_SHORT"))) {
            // The short form uses "H:mm" and the long form uses "HH:mm:ss", both in the local time
            // zone.
            result = RemObjects.Elements.RTL.DateTime.ToString__$mapped____(getReportDate(), "H:mm", RemObjects.Elements.RTL.TimeZone.getLocal());
        } else if (RemObjects.Elements.RTL.String.op_Equality(lMacro, "TIME_LONG")) {
            result = RemObjects.Elements.RTL.DateTime.ToString__$mapped____(getReportDate(), "HH:mm:ss", RemObjects.Elements.RTL.TimeZone.getLocal());
        } else if ((RemObjects.Elements.RTL.String.op_Equality(lMacro, "DATETIME")) || (RemObjects.Elements.RTL.String.op_Equality(lMacro, "DATETIME_SHORT"))) {
            // The date and time parts are resolved recursively through the named forms. If the
            // date part is null, a single space stands in front of the time.
            java.lang.String lDate = MapMacro("DATE_SHORT");
            result = RemObjects.Elements.System.__Global.op_Addition(lDate == null ? " " : lDate.concat(" "), MapMacro("TIME_SHORT"));
        } else if (RemObjects.Elements.RTL.String.op_Equality(lMacro, "DATETIME_LONG")) {
            java.lang.String lDate = MapMacro("DATE_LONG");
            result = RemObjects.Elements.System.__Global.op_Addition(lDate == null ? " " : lDate.concat(" "), MapMacro("TIME_LONG"));
        } else if (RemObjects.Elements.RTL.String.op_Equality(lMacro, "PAGE")) {
            result = Utils.IntToStr(ffPageNumber);
        } else if (RemObjects.Elements.RTL.String.op_Equality(lMacro, "TITLE")) {
            result = getReport().getTitle();
        } else if ((RemObjects.Elements.RTL.String.op_Equality(lMacro, "SECTION")) || (RemObjects.Elements.RTL.String.op_Equality(lMacro, "SECTION_TITLE"))) {
            // With no section or table open, these macros yield an empty string rather than null,
            // so they never show up as bracketed macro text.
            result = ffCurrentSection == null ? "" : ffCurrentSection.getTitle();
        } else if (RemObjects.Elements.RTL.String.op_Equality(lMacro, "SECTION_NUMBER")) {
            result = ffCurrentSection == null ? "" : Utils.IntToStr(ffCurrentSection.getNumber());
        } else if (RemObjects.Elements.RTL.String.op_Equality(lMacro, "SECTION_NUMBERS")) {
            // Joins the numbers of every section on the box stack with ".", through SectionNumber.
            result = SectionNumber(".");
        } else if ((RemObjects.Elements.RTL.String.op_Equality(lMacro, "TABLE")) || (RemObjects.Elements.RTL.String.op_Equality(lMacro, "TABLE_TITLE"))) {
            result = ffCurrentTable == null ? "" : ffCurrentTable.getTitle();
        } else if (RemObjects.Elements.RTL.String.op_Equality(lMacro, "TABLE_NUMBER")) {
            result = ffCurrentTable == null ? "" : Utils.IntToStr(ffCurrentTable.getNumber());
        }
        return result;
    }

    protected java.lang.String DoMapMacro(java.lang.String aMacroCommand) {
        return fMacroMapper != null ? fMacroMapper.Invoke(aMacroCommand) : MapMacro(aMacroCommand);
    }

    /**
     * Maps a visiting position to a list index for FillBox. Style 0 keeps the order and style 2
     * follows ffFillingLeftToRight; every other style reverses, so with 3 boxes position 0 becomes
     * index 2 and the extra units go to the last boxes first.
     */
    protected int FillIndex(int theCurrentIndex, int thePageSize) {
        int result = 0;
        switch (getFillStyle()) {
            case 0:
                result = theCurrentIndex;
                break;
            case 2:
                // alternates direction on each filled box
                result = ffFillingLeftToRight ? theCurrentIndex : thePageSize - theCurrentIndex - 1;
                break;
            default:
                result = thePageSize - theCurrentIndex - 1;
                break;
        }
        return result;
    }

    protected void SetPageNumber(int aPageNumber) {
        ffPageNumber = fFirstPageNumber + aPageNumber;
    }

    /**
     * Resets the per-run context before formatting or pagination. A fresh stack drops any boxes
     * left open, and filling starts left to right again; ffPageBoxesCount is reset by BeginPage
     * instead.
     */
    protected void ClearContext() {
        fAborted = false;
        ffPageNumber = 0;
        ffCurrentPage = null;
        ffCurrentHeader = null;
        ffCurrentFooter = null;
        ffCurrentHeaderBox = null;
        ffCurrentFooterBox = null;
        ffCurrentSection = null;
        ffCurrentTable = null;
        ffBoxStack = new java.util.Stack<>();
        ffPageFreeHeight = 0;
        ffProcessedBoxes = 0;
        ffFillingLeftToRight = true;
    }

    /**
     * Recomputes the current header, footer, section and table from the whole box stack. Each
     * matching element overrides the one found before it in the array order, and anything not on
     * the stack ends up null. This includes the header and footer once no RptReport box is open.
     */
    protected void UpdateContext() {
        ffCurrentHeader = null;
        ffCurrentFooter = null;
        ffCurrentSection = null;
        ffCurrentTable = null;
        FmtBox[] lIndex;
        int lCount = 0;
        lIndex = (FmtBox[]) RemObjects.Elements.RTL.ImmutableStack.ToArray__$mapped(ffBoxStack);
        lCount = lIndex != null ? lIndex.length : 0;
        lCount -= 1;
        for (int lIdx = 0, lcnt = lCount; lIdx <= lcnt; lIdx++) {
            FmtBox lBox = lIndex[lIdx];
            RptElement lElement = lBox.getElement();
            if (lElement instanceof RptReport) {
                ffCurrentHeader = ((RptReport)(lElement)).getHeader();
                ffCurrentFooter = ((RptReport)(lElement)).getFooter();
            } else if (lElement instanceof RptSection && !(lElement instanceof RptTable)) {
                ffCurrentSection = ((RptSection)(lElement));
            } else if (lElement instanceof RptTable) {
                ffCurrentTable = ((RptTable)(lElement));
            }
        }
    }

    /**
     * Every call must be paired with EndBox; the formatting, pagination and listing walks do this
     * in finally blocks. The notification receives the stage, the box, the progress count, the
     * total box count and the page number.
     */
    protected void BeginBox(FmtBox aBox) {
        RemObjects.Elements.RTL.Stack.Push__$mapped__(ffBoxStack, aBox);
        UpdateContext();
        ffProcessedBoxes += 1;
        if (fOnNotify != null) {
            fOnNotify.Invoke(fState, aBox, ffProcessedBoxes, fBoxCount, ffPageNumber);
        }
    }

    protected void EndBox(FmtBox aBox) {
        RemObjects.Elements.RTL.Stack.Pop__$mapped(ffBoxStack);
        UpdateContext();
    }

    /**
     * Collects the sections open on the box stack, walking the stack's array from index 0 (the
     * outermost box) up to its last index, so the outermost section comes first.
     */
    protected java.util.ArrayList<RptSection> SectionContext() {
        java.util.ArrayList<RptSection> result = null;
        result = new java.util.ArrayList<>();
        FmtBox[] lIndex;
        int lCount = 0;
        lIndex = (FmtBox[]) RemObjects.Elements.RTL.ImmutableStack.ToArray__$mapped(ffBoxStack);
        lCount = lIndex != null ? lIndex.length : 0;
        lCount -= 1;
        for (int lIdx = 0, lcnt = lCount; lIdx <= lcnt; lIdx++) {
            if (lIndex[lIdx].getElement() instanceof RptSection && !(lIndex[lIdx].getElement() instanceof RptTable)) {
                result.add((RptSection)(lIndex[lIdx].getElement()));
            }
        }
        return result;
    }

    /**
     * Concatenates the numbers of the open sections with the separator through Utils.AppendStr,
     * starting from an empty string, so no open section yields "".
     */
    protected java.lang.String SectionNumber(java.lang.String aSeparator) {
        java.lang.String result = "";
        java.util.ArrayList<RptSection> lSections = null;
        lSections = SectionContext();
        if ((lSections != null)) {
            for (RptSection lSection : lSections) {
                result = Utils.AppendStr(result, Utils.IntToStr(lSection.getNumber()), aSeparator);
            }
        }
        return result;
    }

    /**
     * Text size is one column per character and one row: "abc" measures 3 x 1, "" measures 0 x 1
     * and null measures 0 x 0.
     */
    protected FmtLengths MeasureText(java.lang.String aText) {
        FmtLengths result = null;
        result = new FmtLengths(0, 0);
        if (!RemObjects.Elements.RTL.String.op_Equality(aText, null)) {
            result.setHorizontal(aText.length());
            result.setVertical(1);
        }
        return result;
    }

    protected FmtLengths MeasureText(FmtBox aBox) {
        FmtLengths result = null;
        result = MeasureText(DisplayedText(aBox));
        return result;
    }

    protected void MeasureBox(FmtBox aBox) {
        // Groups have no displayed text, so they would measure 0 x 0 here.
        aBox.setIntLengths(MeasureText(aBox));
        // an empty line still takes one row
        if (((aBox == null ? null : aBox.getElement()) instanceof RptLine) && (aBox.getIntLengths().getVertical() != null) && (aBox.getIntLengths().getVertical().intValue() == 0)) {
            aBox.getIntLengths().setVertical(1);
        }
    }

    /**
     * For a group, the primary length is the sum of the children's external lengths and the
     * secondary length is the largest of the children's internal lengths. For example, a
     * horizontal group with children of external widths 3 and 5 and internal heights 1 and 2
     * measures 8 x 2.
     */
    protected void MeasureInt(FmtBox aBox) {
        if (!aBox.getIsGroup()) {
            MeasureBox(aBox);
        } else {
            aBox.getIntLengths().Clear();
            for (int lIdx = 0, lcnt = aBox.getCount(); lIdx < lcnt; lIdx++) {
                aBox.getIntLengths().setLength(aBox.getPrimaryDirection(), aBox.getIntLengths().getLength(aBox.getPrimaryDirection()) + aBox.getBox(lIdx).getExtLengths().getLength(aBox.getPrimaryDirection()));
                aBox.getIntLengths().setLength(aBox.getSecondaryDirection(), Math.max(aBox.getIntLengths().getLength(aBox.getSecondaryDirection()), aBox.getBox(lIdx).getIntLengths().getLength(aBox.getSecondaryDirection())));
            }
        }
    }

    /**
     * Fixed extents come from the element's dimensions. Both are -1 when the element, its
     * dimension, or its unit (unit 0) gives no fixed size, which marks them for MeasureIntToExt.
     */
    protected void MeasureExt(FmtBox aBox) {
        RptElement lElement = aBox == null ? null : aBox.getElement();
        aBox.setWidth(((lElement == null ? null : lElement.getHDimension()) == null ? -1 : DimensionToLength(lElement.getHDimension(), 0)));
        aBox.setHeight(((lElement == null ? null : lElement.getVDimension()) == null ? -1 : DimensionToLength(lElement.getVDimension(), 1)));
    }

    /**
     * Fills in the extents that MeasureExt left unset (negative) from the internal size. A unit-0
     * dimension acts as a scale factor, and a missing dimension scales by 1. For example, unit 0
     * with distance 1.5 and internal width 8 gives width 12. The result is rounded and clamped at
     * 0.
     */
    protected void MeasureIntToExt(FmtBox aBox) {
        RptElement lElement = aBox == null ? null : aBox.getElement();
        if (aBox.getWidth() < 0) {
            double lScale = (lElement == null ? null : lElement.getHDimension()) == null ? 1 : lElement.getHDimension().getDistance();
            if ((lElement == null ? null : lElement.getHDimension()) == null || lElement.getHDimension().getUnit() == 0) {
                aBox.setWidth((int) Math.max(0L, RemObjects.Elements.RTL.Math.Round(lScale * aBox.getIntWidth())));
            }
        }
        if (aBox.getHeight() < 0) {
            double lScale = (lElement == null ? null : lElement.getVDimension()) == null ? 1 : lElement.getVDimension().getDistance();
            if ((lElement == null ? null : lElement.getVDimension()) == null || lElement.getVDimension().getUnit() == 0) {
                aBox.setHeight((int) Math.max(0L, RemObjects.Elements.RTL.Math.Round(lScale * aBox.getIntHeight())));
            }
        }
    }

    /**
     * After the children are placed, the internal size of a group becomes the bounding box of the
     * children's edges. The +1 treats right and bottom as inclusive, so edges at left 0 and right
     * 9 give a width of 10.
     */
    protected void MeasureIntPlaced(FmtBox aBox) {
        aBox.getIntLengths().Clear();
        if (!aBox.getIsGroup()) {
            MeasureInt(aBox);
        } else {
            FmtBox lBox = aBox.getBox(0);
            int lLeft = lBox.getLeft();
            int lTop = lBox.getTop();
            int lRight = lBox.getRight();
            int lBottom = lBox.getBottom();
            for (int lIdx = 1, lcnt = aBox.getCount(); lIdx < lcnt; lIdx++) {
                lBox = aBox.getBox(lIdx);
                lLeft = Math.min(lLeft, lBox.getLeft());
                lTop = Math.min(lTop, lBox.getTop());
                lRight = Math.max(lRight, lBox.getRight());
                lBottom = Math.max(lBottom, lBox.getBottom());
            }
            aBox.getIntLengths().setHorizontal(lRight - lLeft + 1);
            aBox.getIntLengths().setVertical(lBottom - lTop + 1);
        }
    }

    /**
     * Replaces an RptLines box's content with one RptLine child per string returned by
     * Utils.BreakToLines. The element is then cleared, so the box no longer reports the RptLines
     * text or element; if no lines come back, the box is left as it was.
     */
    protected void MakeLinesBox(RptLines aRpt, FmtBox aBox) {
        java.util.ArrayList<java.lang.String> lLines = null;
        lLines = Utils.BreakToLines(aRpt.getText());
        if ((lLines == null)) {
            return;
        }
        if ((lLines != null)) {
            for (java.lang.String lLine : lLines) {
                RptGroup lRpt = new RptLine(1.0);
                lRpt.Wr(lLine);
                aBox.Add(MakeBox(lRpt));
            }
        }
        aBox.setElement(null);
    }

    /**
     * Expands a paragraph into a flat run of word boxes, word breaks and inline element boxes:
     * first the paragraph's own text, then each child in order. Formatted text is wrapped between
     * RptBeginFormat and RptEndFormat marker boxes, plain text that is not a macro is split into
     * words, and any other element, macros included, is added whole. Word breaks are inserted only
     * between words of the same text, never between separate runs.
     */
    protected void MakeParagraphBox(RptParagraph aRpt, FmtBox aBox) {
        class ParagraphBuilder
        {
            void appendRpt(RptElement anElement) {
                FmtBox lBox = MakeBox(anElement);
                aBox.Add(lBox);
            }

            void formatText(java.lang.String aText) {
                java.util.ArrayList<java.lang.String> lWords = Utils.BreakToWords(aText);
                if (lWords == null) {
                    return;
                }
                for (int lIdx = 0, lcnt = lWords.size(); lIdx < lcnt; lIdx++) {
                    if (lIdx > 0) {
                        // The flag is true when the paragraph's horizontal alignment is 0, the
                        // value FillBox treats as stretchable.
                        appendRpt(new RptWordBreak(aRpt.getIntAlign().Horizontal == 0));
                    }
                    appendRpt(new RptText(lWords.get(lIdx)));
                }
            }
        }
        ParagraphBuilder builder = new ParagraphBuilder();
        builder.formatText(aRpt.getText());
        for (int index = 0, count = aRpt.getCount(); index < count; index++) {
            if (aRpt.getElement(index) instanceof RptFormattedText) {
                RptBeginFormat formatBegin;
                formatBegin = new RptBeginFormat(((RptFormattedText)(aRpt.getElement(index))).getFormat());
                builder.appendRpt(formatBegin);
                builder.formatText(aRpt.getElement(index).getText());
                builder.appendRpt(new RptEndFormat(formatBegin));
            } else if (((aRpt.getElement(index) instanceof RptText) && !(aRpt.getElement(index) instanceof RptMacro))) {
                builder.formatText(aRpt.getElement(index).getText());
            } else {
                builder.appendRpt(aRpt.getElement(index));
            }
        }
    }

    /**
     * Builds the box tree recursively. RptLines and RptParagraph are tested before RptGroup, so
     * they get their specialised children instead of one box per child element.
     */
    protected FmtBox MakeBox(RptElement aRpt) {
        FmtBox result = null;
        result = new FmtBox(aRpt);
        if (aRpt instanceof RptLines) {
            MakeLinesBox(((RptLines)(aRpt)), result);
        } else if (aRpt instanceof RptParagraph) {
            MakeParagraphBox((RptParagraph)(aRpt), result);
        } else if (aRpt instanceof RptGroup) {
            for (int lIdx = 0, lcnt = ((RptGroup)(aRpt)).getCount(); lIdx < lcnt; lIdx++ ) {
                result.Add(MakeBox(((RptGroup)(aRpt)).getElement(lIdx)));
            }
        }
        return result;
    }

    /**
     * Clears only the direct children's offsets, so that PlaceBox starts from zero; deeper
     * descendants keep theirs.
     */
    protected void UnplaceBox(FmtBox aBox) {
        for (int lIdx = 0, lcnt = aBox.getCount(); lIdx < lcnt; lIdx++ ) {
            aBox.getBox(lIdx).getOffset().Clear();
        }
    }

    /**
     * Hook run before the children are formatted; it does nothing here.
     */
    protected void PreFormatBox(FmtBox aBox, int aMaxLength) {
    }

    /**
     * Flattens the children back into one word sequence so that a paragraph can be broken into
     * lines again. Each earlier RptParagraphLine gives up its children, followed by a new word
     * break that replaces the break endHBox removed at the line's end. Any other child is kept as
     * it is.
     */
    protected java.util.ArrayList<FmtBox> UnFormatParagraph(FmtBox aBox, int aWidth) {
        java.util.ArrayList<FmtBox> result = null;
        result = new java.util.ArrayList<>();
        for (int lIdx = 0, lcnt = aBox.getCount(); lIdx < lcnt; lIdx++) {
            FmtBox lBox = aBox.getBox(lIdx);
            if (((lBox == null ? null : lBox.getElement()) instanceof RptParagraphLine)) {
                if (aBox.getBox(lIdx).getBoxes() != null) {
                    result.addAll(aBox.getBox(lIdx).getBoxes());
                }
                result.add(MakeBox(new RptWordBreak(aBox.getIntAlign().Horizontal == 0)));
            } else {
                result.add(aBox.getBox(lIdx));
            }
        }
        return result;
    }

    /**
     * Breaks the paragraph into lines greedily at aWidth, using the external widths the children
     * got from their own formatting; word breaks count toward the width. For example, with width
     * 10 and boxes of widths 4, 1, 4, 1, 3, the first line takes 4 + 1 + 4 + 1 = 10 and the 3
     * starts a new line. Each line is then formatted as a box of its own.
     */
    protected void PostFormatParagraph(FmtBox aBox, int aWidth) {
        class HBoxBuilder
        {
            FmtBox HBox;
            int HBoxWidth;
            int HBoxCount;

            /**
             * Each line is an RptParagraphLine box laid out horizontally (primary direction 0)
             * with the paragraph's external alignment. It is added to the paragraph at once, so
             * later lines follow it.
             */
            void beginHBox() {
                RptParagraphLine lLine = new RptParagraphLine(1.0);
                lLine.setExtAlign(aBox.getExtAlign());
                HBox = new FmtBox(lLine);
                HBox.setPrimaryDirection(0);
                HBoxWidth = 0;
                HBoxCount = 0;
                aBox.Add(HBox);
            }

            // drops word breaks at the start and end of the line
            void endHBox() {
                if (HBox.getCount() > 0) {
                    FmtBox lFirst = HBox.getBox(0);
                    if ((lFirst == null ? null : lFirst.getElement()) instanceof RptWordBreak) {
                        HBox.getBoxes().remove(0);
                    }
                }
                if (HBox.getCount() > 0) {
                    FmtBox lLast = HBox.getBox(HBox.getCount() - 1);
                    if ((lLast == null ? null : lLast.getElement()) instanceof RptWordBreak) {
                        HBox.getBoxes().remove(HBox.getCount() - 1);
                    }
                }
            }

            boolean testBreak(int aBoxWidth) {
                // A negative width never breaks, and the first box always stays on a line even if
                // it is wider than aWidth.
                return aWidth >= 0 && HBoxCount > 0 && HBoxWidth + aBoxWidth > aWidth;
            }
        }
        HBoxBuilder builder = new HBoxBuilder();
        // Resets the fill direction so that every paragraph's lines start distributing leftover
        // space from the same end.
        ffFillingLeftToRight = true;
        java.util.ArrayList<FmtBox> lBoxes = null;
        lBoxes = UnFormatParagraph(aBox, aWidth);
        if (lBoxes == null || lBoxes.size() == 0) {
            return;
        }
        // The old children were copied into lBoxes first, so clearing here loses nothing.
        aBox.getBoxes().clear();
        builder.beginHBox();
        for (int lIdx = 0, lcnt = lBoxes.size(); lIdx < lcnt; lIdx++) {
            if (builder.testBreak(lBoxes.get(lIdx).getWidth())) {
                builder.endHBox();
                builder.beginHBox();
                // the word break that ends a line does not start the next one
                if (lBoxes.get(lIdx).getElement() instanceof RptWordBreak) {
                    continue;
                }
            }
            builder.HBox.Add(lBoxes.get(lIdx));
            builder.HBoxWidth += lBoxes.get(lIdx).getWidth();
            builder.HBoxCount += 1;
        }
        // the last line is not stretched
        builder.HBox.getExtAlign().Horizontal = 1;
        if (builder.HBox.getBoxes() != null) {
            for (FmtBox lFmtBox : builder.HBox.getBoxes()) {
                // Stretchable boxes on the last line are switched to alignment 1 so FillBox leaves
                // them at their natural width.
                if (lFmtBox.getExtAlign().Horizontal == 0) {
                    lFmtBox.getExtAlign().Horizontal = 1;
                }
            }
        }
        builder.endHBox();
        // Formatting each line calls BeginBox again, so the progress count grows by the number of
        // lines.
        for (int lIdx = 0, lcnt = aBox.getCount(); lIdx < lcnt; lIdx++) {
            FormatBox(aBox.getBox(lIdx), aWidth);
        }
    }

    /**
     * Sizes table columns from the cells of every RptRow child and lays each row's children out
     * left to right. Column indices taken from cells must lie within the table's column count,
     * because they index lCols directly.
     */
    protected void PostFormatTable(FmtBox aBox, int aWidth) {
        int lCol = 0;
        int lWidth = 0;
        int lExtColWidth = 0;
        int lOffset = 0;
        int[] lCols = null;
        boolean lHasMultiCols = false;
        // First pass: a cell that covers one column raises that column to its own width.
        lCols = Utils.NewIntArray(((RptTable)(aBox.getElement())).getColCount(), 0);
        if (aBox.getBoxes() != null) {
            for (FmtBox lRowFmt : aBox.getBoxes()) {
                if (!(((lRowFmt.getElement()) instanceof RptRow))) {
                    continue;
                }
                if (lRowFmt.getBoxes() != null) {
                    for (FmtBox lCellBox : lRowFmt.getBoxes()) {
                        if (!(((lCellBox.getElement()) instanceof RptCell))) {
                            continue;
                        }
                        if (((RptCell)(lCellBox.getElement())).getFromColumn() == ((RptCell)(lCellBox.getElement())).getToColumn()) {
                            lCols[((RptCell)(lCellBox.getElement())).getFromColumn()] = Math.max(lCols[((RptCell)(lCellBox.getElement())).getFromColumn()], lCellBox.getWidth());
                        } else {
                            lHasMultiCols = true;
                        }
                    }
                }
            }
        }
        // spanning cells widen their last column as needed
        if (lHasMultiCols) {
            if (aBox.getBoxes() != null) {
                for (FmtBox lRowFmt : aBox.getBoxes()) {
                    if (!(((lRowFmt.getElement()) instanceof RptRow))) {
                        continue;
                    }
                    if (lRowFmt.getBoxes() != null) {
                        for (FmtBox lCellBox : lRowFmt.getBoxes()) {
                            if (!(((lCellBox.getElement()) instanceof RptCell))) {
                                continue;
                            }
                            if (((RptCell)(lCellBox.getElement())).getFromColumn() < ((RptCell)(lCellBox.getElement())).getToColumn()) {
                                int lColsWidth = 0;
                                // The columns before the last spanned one are summed, and any
                                // width still missing goes to the last column. For example, with
                                // columns of widths 4 and 3 and a cell spanning 0..1 of width 10,
                                // column 1 becomes max(3, 10 - 4) = 6.
                                for (lCol = ((RptCell)(lCellBox.getElement())).getFromColumn(); lCol < ((RptCell)(lCellBox.getElement())).getToColumn(); lCol++) {
                                    lColsWidth += lCols[lCol];
                                }
                                lExtColWidth = lCellBox.getWidth() - lColsWidth;
                                lCols[((RptCell)(lCellBox.getElement())).getToColumn()] = Math.max(lCols[((RptCell)(lCellBox.getElement())).getToColumn()], lExtColWidth);
                            }
                        }
                    }
                }
            }
        }
        lWidth = 0;
        for (lCol = 0; lCol < (lCols != null ? lCols.length : 0); lCol++) {
            lWidth += lCols[lCol];
        }
        if (aBox.getBoxes() != null) {
            for (FmtBox lRowFmt : aBox.getBoxes()) {
                if (!(((lRowFmt.getElement()) instanceof RptRow))) {
                    continue;
                }
                // Each cell is given the summed widths of the columns it spans and placed at the
                // running sum of the widths of the children before it in the row. Non-cell children
                // keep their own width but still advance the offset.
                lOffset = 0;
                if (lRowFmt.getBoxes() != null) {
                    for (FmtBox lCellBox : lRowFmt.getBoxes()) {
                        if ((((lCellBox.getElement()) instanceof RptCell))) {
                            lExtColWidth = 0;
                            for (lCol = ((RptCell)(lCellBox.getElement())).getFromColumn(); lCol <= ((RptCell)(lCellBox.getElement())).getToColumn(); lCol++) {
                                lExtColWidth += lCols[lCol];
                            }
                            lCellBox.setWidth(lExtColWidth);
                        }
                        lCellBox.setLeft(lOffset);
                        lOffset += lCellBox.getWidth();
                    }
                }
            }
        }
        // The table's width is the sum of all column widths.
        aBox.setWidth(lWidth);
    }

    protected void PostFormatBox(FmtBox aBox, int aWidth) {
        if (((aBox == null ? null : aBox.getElement()) instanceof RptParagraph)) {
            PostFormatParagraph(aBox, aWidth);
        } else if (((aBox == null ? null : aBox.getElement()) instanceof RptTable)) {
            PostFormatTable(aBox, aWidth);
        }
    }

    /**
     * Shares the free primary-direction space among the children aligned 0 (stretch) and then
     * recurses. For example, an external length of 20, an internal length of 13 and 3 stretch
     * children give a space of 7, a share of 2 and a rest of 1, so one child grows by 3 and the
     * others by 2. When the space is negative, the share and rest are not positive and nothing
     * changes.
     */
    protected void FillBox(FmtBox aBox) {
        int lRest = 0;
        int lSpace = 0;
        int lShare = 0;
        int lPrDir = 0;
        java.util.ArrayList<FmtBox> lAlignedBoxes = null;
        lAlignedBoxes = new java.util.ArrayList<>();
        lPrDir = aBox.getPrimaryDirection();
        for (int lIdx2 = 0, lcnt2 = aBox.getCount(); lIdx2 < lcnt2; lIdx2++ ) {
            if (aBox.getBox(lIdx2).getExtAlign().getAlignment(lPrDir) == 0) {
                lAlignedBoxes.add(aBox.getBox(lIdx2));
            }
        }
        if (lAlignedBoxes.size() > 0) {
            // free space is shared evenly, the remainder one unit per box
            lSpace = aBox.getExtLengths().getLength(lPrDir) - aBox.getIntLengths().getLength(lPrDir);
            lShare = lSpace / lAlignedBoxes.size();
            lRest = lSpace % lAlignedBoxes.size();
            if (lShare > 0 || lRest > 0) {
                for (int lCurrIdx = 0, lcnt = lAlignedBoxes.size(); lCurrIdx < lcnt; lCurrIdx++) {
                    FmtBox lBoxToPlace = lAlignedBoxes.get(FillIndex(lCurrIdx, lAlignedBoxes.size()));
                    lBoxToPlace.getExtLengths().setLength(lPrDir, lBoxToPlace.getExtLengths().getLength(lPrDir) + lShare);
                    if (lRest > 0) {
                        lBoxToPlace.getExtLengths().setLength(lPrDir, lBoxToPlace.getExtLengths().getLength(lPrDir) + 1);
                        lRest -= 1;
                    }
                    // Stretched children are switched to alignment 1 so a later FillBox pass does
                    // not stretch them again.
                    lBoxToPlace.getExtAlign().setAlignment(lPrDir, 1);
                }
            }
            ffFillingLeftToRight = !ffFillingLeftToRight;
        }
        if (aBox.getBoxes() != null) {
            // Each child is then filled, justified and placed in turn, and re-measured from its
            // placed children, so the stretched sizes reach every level.
            for (FmtBox lLeftBox : aBox.getBoxes()) {
                UnplaceBox(lLeftBox);
                FillBox(lLeftBox);
                JustifyBox(lLeftBox);
                PlaceBox(lLeftBox);
                MeasureIntPlaced(lLeftBox);
            }
        }
        MeasureInt(aBox);
    }

    /**
     * Aligns every child across the secondary direction: 1 puts it at the start, 2 centres it
     * using integer division, and 3 puts it at the end. For example, a container of 10 and a child
     * of 5 give offset 2 for centring and 5 for the end. Any other alignment value leaves the
     * offset as it was.
     */
    protected void JustifyBox(FmtBox aBox) {
        int lSecDir = 0;
        lSecDir = aBox.getSecondaryDirection();
        for (int lIdx2 = 0, lcnt2 = aBox.getCount(); lIdx2 < lcnt2; lIdx2++ ) {
            switch (aBox.getBox(lIdx2).getExtAlign().getAlignment(lSecDir)) {
                case 0:
                    // stretch to the full extent
                    aBox.getBox(lIdx2).getOffset().setLength(lSecDir, 0);
                    aBox.getBox(lIdx2).getExtLengths().setLength(lSecDir, aBox.getExtLengths().getLength(lSecDir));
                    break;
                case 1:
                    aBox.getBox(lIdx2).getOffset().setLength(lSecDir, 0);
                    break;
                case 2:
                    aBox.getBox(lIdx2).getOffset().setLength(lSecDir, (aBox.getExtLengths().getLength(lSecDir) - aBox.getBox(lIdx2).getExtLengths().getLength(lSecDir)) / 2);
                    break;
                case 3:
                    aBox.getBox(lIdx2).getOffset().setLength(lSecDir, aBox.getExtLengths().getLength(lSecDir)
                          - aBox.getBox(lIdx2).getExtLengths().getLength(lSecDir));
                    break;
            }
        }
        MeasureInt(aBox);
    }

    /**
     * Stacks the children along the primary direction, starting from the box's internal offset.
     * For example, a vertical box with children of heights 2 and 3 places them at 0 and 2. The
     * secondary offset adds to the value JustifyBox set, which is why UnplaceBox clears the
     * offsets first: repeated placing would otherwise accumulate.
     */
    protected void PlaceBox(FmtBox aBox) {
        int lPrDir = 0;
        int lSecDir = 0;
        FmtLengths lOffset = null;
        lOffset = aBox.getIntOffset().Copy();
        lPrDir = aBox.getPrimaryDirection();
        lSecDir = aBox.getSecondaryDirection();
        for (int lIdx2 = 0, lcnt2 = aBox.getCount(); lIdx2 < lcnt2; lIdx2++ ) {
            aBox.getBox(lIdx2).getOffset().setLength(lPrDir, lOffset.getLength(lPrDir));
            lOffset.setLength(lPrDir, lOffset.getLength(lPrDir) + aBox.getBox(lIdx2).getExtLengths().getLength(lPrDir));
            aBox.getBox(lIdx2).getOffset().setLength(lSecDir, aBox.getBox(lIdx2).getOffset().getLength(lSecDir) + lOffset.getLength(lSecDir));
        }
    }

    /**
     * Per-run context must be cleared before formatting, because any box left on the stack would
     * change the section and table context.
     */
    protected void BeginFormat() {
        ClearContext();
    }

    protected void EndFormat() {
    }

    /**
     * Formats bottom-up. Children are formatted first so their external sizes exist when this box
     * post-formats and measures itself; after that the box is filled, justified and placed. The
     * same width is passed unchanged to every level, and the finally block keeps the box stack
     * balanced when an exception propagates.
     */
    protected void FormatBox(FmtBox aBox, int aWidth) {
        if ((aBox == null)) {
            return;
        }
        BeginBox(aBox);
        try { 
            UnplaceBox(aBox);
            PreFormatBox(aBox, aWidth);
            for (int lIdx2 = 0, lcnt2 = aBox.getCount(); lIdx2 < lcnt2; lIdx2++ ) {
                FormatBox(aBox.getBox(lIdx2), aWidth);
            }
            // Fixed extents are set before post-formatting, so the width a table takes from its
            // columns is kept.
            MeasureExt(aBox);
            PostFormatBox(aBox, aWidth);
            MeasureInt(aBox);
            MeasureIntToExt(aBox);
            // A vertical group formatted with a non-negative width is forced to the full width,
            // however narrow its content.
            if (aWidth >= 0 && aBox.getPrimaryDirection() == 1) {
                aBox.setWidth(aWidth);
            }
            FillBox(aBox);
            JustifyBox(aBox);
            PlaceBox(aBox);
        } finally {
            EndBox(aBox);
        }
    }

    /**
     * A missing component counts as 0, and the constructor's default of -1 passes through, meaning
     * the width is unlimited.
     */
    protected int GetFreeWidth() {
        int result = 0;
        java.lang.Integer lHorizontal = fPageLengths.getHorizontal();
        result = lHorizontal != null ? lHorizontal.intValue() : 0;
        return result;
    }

    protected int GetFreeHeight() {
        int result = 0;
        java.lang.Integer lVertical = fPageLengths.getVertical();
        result = lVertical != null ? lVertical.intValue() : 0;
        return result;
    }

    /**
     * Turns relative offsets into absolute ones by giving each descendant the parent's absolute
     * offset plus its own relative offset. The sum is computed before the recursive call
     * overwrites the child's offset, which is why this order is needed.
     */
    protected void PlaceTo(FmtBox aBox, FmtLengths anOffset) {
        aBox.setOffset(anOffset.Copy());
        for (int lIdx = 0, lcnt = aBox.getCount(); lIdx < lcnt; lIdx++ ) {
            PlaceTo(aBox.getBox(lIdx), FmtLengths.AddLengths(anOffset, aBox.getBox(lIdx).getOffset()));
        }
    }

    /**
     * Pages are rebuilt from scratch. The header and footer are read from the report here because
     * the first page starts before any box is on the stack.
     */
    protected void BeginPaginate() {
        fPages.clear();
        ClearContext();
        ffCurrentHeader = fReport.getHeader();
        ffCurrentFooter = fReport.getFooter();
    }

    protected void EndPaginate() {
    }

    /**
     * Opens a new vertical page box and subtracts the heights of the header and footer from the
     * free height. The header is added to the page at once so it comes first. The footer is
     * formatted now but added in EndPage, so it follows the body. Both are rebuilt and formatted
     * for every page, after the page number has been set.
     */
    protected void BeginPage() {
        FmtBox lPage = null;
        RptGroup lFooter = ffCurrentFooter;
        SetPageNumber(fPages.size());
        lPage = new FmtBox(null);
        lPage.setPrimaryDirection(1);
        lPage.getIntAlign().Vertical = 0;
        lPage.setOffset(fPageOffset.Copy());
        lPage.setExtLengths(fPageLengths.Copy());
        ffCurrentPage = lPage;
        ffPageFreeHeight = GetFreeHeight();
        ffPageBoxesCount = 0;
        if (ffCurrentHeader != null) {
            FmtBox lBox = MakeBox(ffCurrentHeader);
            FormatBox(lBox, GetFreeWidth());
            ffCurrentPage.Add(lBox);
            ffCurrentHeaderBox = lBox;
            ffPageFreeHeight -= lBox.getHeight();
        }
        // The footer is taken before the header is formatted, because formatting the header
        // rescans the box stack, which clears both while no report box is open.
        if (lFooter != null) {
            FmtBox lBox = MakeBox(lFooter);
            FormatBox(lBox, GetFreeWidth());
            ffCurrentFooterBox = lBox;
            ffPageFreeHeight -= lBox.getHeight();
        }
    }

    /**
     * Breaks only when the current page already holds boxes.
     */
    protected void NewPage() {
        if (ffPageBoxesCount > 0) {
            EndPage();
            BeginPage();
        }
    }

    /**
     * Sizes the page, stretches the children aligned 0 to fill its length, stacks them, and then
     * converts every offset in the page to absolute coordinates starting at fPageOffset.
     */
    protected void FormatPage(FmtBox aPage) {
        MeasureInt(aPage);
        MeasureIntToExt(aPage);
        FillBox(aPage);
        PlaceBox(aPage);
        PlaceTo(aPage, fPageOffset);
    }

    /**
     * Closes the current page: the footer box is added last, the page is laid out and stored, and
     * the context is refreshed from the stack.
     */
    protected void EndPage() {
        if ((ffCurrentFooterBox != null)) {
            ffCurrentPage.Add(ffCurrentFooterBox);
        }
        FormatPage(ffCurrentPage);
        FmtBox lPage = null;
        lPage = ffCurrentPage;
        fPages.add(lPage);
        ffCurrentPage = null;
        UpdateContext();
    }

    protected boolean IsFree(int aHeight) {
        boolean result = false;
        java.lang.Integer lPageHeight = fPageLengths.getVertical();
        // a page without a positive height is never full
        result = (lPageHeight != null && lPageHeight.intValue() <= 0) || aHeight <= ffPageFreeHeight;
        return result;
    }

    /**
     * Only vertical groups can be split across pages.
     */
    protected boolean CanBreak(FmtBox aBox) {
        return aBox.getIsGroup() && aBox.getPrimaryDirection() == 1;
    }

    /**
     * Decides whether the whole box fits on the current page, first starting a new page when the
     * box's page-break rule asks for one. The report root with vertical alignment 0 always answers
     * false, so it is split into its children. A break value of -2 always starts a new page. A
     * value of -1, or a box that cannot be split, starts a new page when the box does not fit. A
     * positive value N starts a new page unless its first N children fit together.
     */
    protected boolean CanPaginate(FmtBox aBox) {
        boolean result = false;
        int lHeight = 0;
        if (aBox.getElement() instanceof RptReport && aBox.getElement().getVExtAlign() == 0) {
            return false;
        } else if (aBox.getPageBreak() == -2) {
            NewPage();
        } else if (aBox.getPageBreak() == -1 || !CanBreak(aBox)) {
            if (!IsFree(aBox.getHeight())) {
                NewPage();
            }
        } else if (aBox.getPageBreak() != 0) {
            // keep the first getPageBreak() children together
            lHeight = 0;
            for (int lIdx = 0, lcnt = Math.min(aBox.getPageBreak(), aBox.getCount()); lIdx < lcnt; lIdx++ ) {
                lHeight += aBox.getBox(lIdx).getHeight();
            }
            if (!IsFree(lHeight)) {
                NewPage();
            }
        }
        result = IsFree(aBox.getHeight());
        return result;
    }

    /**
     * Places the box whole when it fits or cannot be split; a box that is too tall and cannot be
     * split is still placed, and the free height goes negative. Otherwise its children are
     * paginated one by one. After Abort, every later call returns at once.
     */
    protected void PaginateBox(FmtBox aBox) {
        boolean lCanBreak;
        boolean lCanPaginate;
        if (getAborted()) {
            return;
        }
        BeginBox(aBox);
        try { 
            lCanPaginate = CanPaginate(aBox);
            lCanBreak = CanBreak(aBox);
            if (lCanPaginate || !lCanBreak) {
                ffCurrentPage.Add(aBox);
                // The page counts the box and the boxes inside it. BeginBox already counted this
                // box as processed, so only getBoxCount() - 1 more is processed.
                ffPageBoxesCount += aBox.getBoxCount();
                ffProcessedBoxes += aBox.getBoxCount() - 1;
                ffPageFreeHeight -= aBox.getHeight();
            } else {
                for (int lIdx = 0, lcnt = aBox.getCount(); lIdx < lcnt; lIdx++ ) {
                    PaginateBox(aBox.getBox(lIdx));
                }
                ffPageBoxesCount += 1;
            }
        } finally {
            EndBox(aBox);
        }
    }

    /**
     * Only the report is required; a null offset defaults to (0, 0) and null page lengths default
     * to (-1, -1), meaning unlimited.
     */
    public RptFormatter(RptReport aReport, FmtLengths aPageOffset, FmtLengths aPageLengths) {
        if ((aReport == null)) {
            throw new IllegalArgumentException("aReport");
        }
        fMacroMapper = null;
        logFileNamePrefix = null;
        fReport = aReport;
        fPageOffset = aPageOffset == null ? new FmtLengths(0, 0) : aPageOffset;
        fPageLengths = aPageLengths == null ? new FmtLengths(-1, -1) : aPageLengths;
        fTreeIndent = 2;
        fBoxCount = 0;
        fFirstPageNumber = 1;
        fPages = new java.util.ArrayList<>();
        fState = 0;
        fFillStyle = 2;
        fOnNotify = null;
        ClearContext();
    }

    /**
     * Stage 1: builds the box tree for the whole report and records its size as the progress
     * total.
     */
    public void MakeBoxes() {
        fState = 1;
        fBoxes = MakeBox(fReport);
        fBoxCount = fBoxes.getBoxCount();
    }

    /**
     * Stage 2: must follow MakeBoxes, since it formats fBoxes. The box count is taken again
     * because paragraph lines were added.
     */
    public void FormatBoxes() {
        BeginFormat();
        try { 
            fState = 2;
            FormatBox(fBoxes, GetFreeWidth());
            fBoxCount = fBoxes.getBoxCount();
        } finally {
            EndFormat();
        }
    }

    /**
     * Stage 3: must follow FormatBoxes. The first page is opened before the walk, and the finally
     * block closes the last page even if an exception or Abort stops the walk.
     */
    public void PaginateBoxes() {
        fState = 3;
        BeginPaginate();
        BeginPage();
        try { 
            PaginateBox(fBoxes);
        } finally {
            EndPage();
            EndPaginate();
        }
    }

    /**
     * Runs the three stages in order. When a log prefix is set, each stage writes a box listing to
     * the prefix followed by a fixed file name. The state returns to 0 only when no exception
     * escapes.
     */
    public void Format() {
        MakeBoxes();
        if (!RemObjects.Elements.RTL.String.op_Equality(logFileNamePrefix, null)) {
            ListBoxes(RemObjects.Elements.RTL.String.op_Addition(logFileNamePrefix, "MakeBoxes.txt"));
        }
        FormatBoxes();
        if (!RemObjects.Elements.RTL.String.op_Equality(logFileNamePrefix, null)) {
            ListBoxes(RemObjects.Elements.RTL.String.op_Addition(logFileNamePrefix, "FormatBoxes.txt"));
        }
        PaginateBoxes();
        if (!RemObjects.Elements.RTL.String.op_Equality(logFileNamePrefix, null)) {
            ListBoxes(RemObjects.Elements.RTL.String.op_Addition(logFileNamePrefix, "PaginateBoxes.txt"), getPages());
        }
        fState = 0;
    }

    /**
     * Only PaginateBox checks the flag, so it takes effect only when set during pagination, for
     * example from the notify callback.
     */
    public void Abort() {
        fAborted = true;
    }

    /**
     * Lists a box and its descendants, one line per box: an indent made of aLevel copies of ". ",
     * the box rectangle, the element class name (or NIL), and the element text in quotes. The walk
     * goes through BeginBox/EndBox, so it raises notifications and grows the progress count.
     */
    public java.util.ArrayList<java.lang.String> ListBox(FmtBox aBox, int aLevel) {
        java.util.ArrayList<java.lang.String> result = null;
        class BoxLister
        {
            java.util.ArrayList<java.lang.String> lList = new java.util.ArrayList<>();
            void addBox(FmtBox aBox, int aLevel) {
                BeginBox(aBox);
                try { 
                    RptElement lElement = aBox.getElement();
                    FmtRectangle lRc = aBox.getRectangle();
                    java.lang.String lLevelId = Utils.ChString(aLevel, ". ");
                    java.lang.String lName = lElement == null ? "NIL" : lElement.getClass().getName();
                    java.lang.String lText = java.lang.String.format("%s [%s] %s \"%s\"", (lLevelId), (lRc.toString()), (lName), (lElement == null ? null : lElement.getText()));
                    java.lang.String line = null;
                    line = lText;
                    lList.add(line);
                    for (int lIdx = 0, lcnt = aBox.getCount(); lIdx < lcnt; lIdx++ ) {
                        addBox(aBox.getBox(lIdx), aLevel + 1);
                    }
                } finally {
                    EndBox(aBox);
                }
            }

        }
        BoxLister lTemp = new BoxLister();
        lTemp.addBox(aBox, aLevel);
        result = lTemp.lList;
        return result;
    }

    /**
     * Concatenates the listings of every given box, each starting at the same level; null input
     * gives an empty list.
     */
    public java.util.ArrayList<java.lang.String> ListBoxes(java.lang.Iterable<FmtBox> aBoxes, int aLevel) {
        java.util.ArrayList<java.lang.String> result = null;
        java.util.ArrayList<java.lang.String> lList = null;
        result = new java.util.ArrayList<>();
        if ((aBoxes != null)) {
            for (FmtBox lBox : aBoxes) {
                lList = ListBox(lBox, aLevel);
                if ((lList != null)) {
                    result.addAll(lList);
                }
            }
        }
        return result;
    }

    /**
     * Writes the listing of the whole box tree to the named file.
     */
    public void ListBoxes(java.lang.String aFileName) {
        RemObjects.Elements.RTL.File.WriteLines(aFileName, ListBox(fBoxes, 0), null, false);
    }

    /**
     * Writes the listing of the given page boxes to the named file.
     */
    public void ListBoxes(java.lang.String aFileName, java.lang.Iterable<FmtBox> aSelectedPages) {
        RemObjects.Elements.RTL.File.WriteLines(aFileName, ListBoxes(aSelectedPages, 0), null, false);
    }

    public RptReport getReport() {
        return fReport;
    }

    /**
     * Source of every date and time macro.
     */
    public java.util.Calendar getReportDate() {
        return fReport.getDateTime();
    }

    public int getTreeIndent() {
        return fTreeIndent;
    }

    public void setTreeIndent(int value) {
        fTreeIndent = value;
    }

    public RptMacroMapper getMacroMapper() {
        return fMacroMapper;
    }

    public void setMacroMapper(RptMacroMapper value) {
        fMacroMapper = value;
    }

    public int getFillStyle() {
        return fFillStyle;
    }

    public void setFillStyle(int aStyle) {
        fFillStyle = aStyle;
    }

    public int getState() {
        return fState;
    }

    public void setState(int value) {
        fState = value;
    }

    public FmtLengths getPageLengths() {
        return fPageLengths;
    }

    public boolean getAborted() {
        return fAborted;
    }

    public void setAborted(boolean value) {
        fAborted = value;
    }

    public FmtNotify getOnNotify() {
        return fOnNotify;
    }

    public void setOnNotify(FmtNotify aNotification) {
        fOnNotify = aNotification;
    }

    public FmtBox getBoxes() {
        return fBoxes;
    }

    public java.util.ArrayList<FmtBox> getPages() {
        return fPages;
    }

    /**
     * Index into the finished pages, in the order they were produced.
     */
    public FmtBox getPage(int index) {
        return fPages.get(index);
    }

    public int getFirstPageNumber() {
        return fFirstPageNumber;
    }

    public void setFirstPageNumber(int value) {
        fFirstPageNumber = value;
    }

    public java.lang.String getLogFileNamePrefix() {
        return logFileNamePrefix;
    }

    /**
     * A non-null prefix turns on the per-stage listings in Format; for example, "out/" writes
     * "out/MakeBoxes.txt", "out/FormatBoxes.txt" and "out/PaginateBoxes.txt".
     */
    public void setLogFileNamePrefix(java.lang.String value) {
        logFileNamePrefix = value;
    }

}
