/*
 * Collects report elements in the order they are added, with one factory method per element kind
 * that builds the element, appends it through Add and returns it for further setup. Format and
 * Liner remember the opener they add, and EndFormat and EndLiner build a closer pointing back to
 * it, then forget it. Sections and tables are numbered from counters kept per group. Clear resets
 * the list, both remembered openers and both counters together.
 */
package TorvaRa;

import RemObjects.Elements.Linq.__Extensions;

import java.util.ArrayList;

public class RptGroup extends RptText {  

    public int getDirection(){
        return fDirection;
    }

    public void setDirection(int value){
        fDirection = value;
    }

    /**
     * The superclass gets null text; the group's title lives in that inherited text. Clear runs
     * first so that fElements exists before the given elements are copied in, in iteration order.
     * A null iterable leaves the group empty.
     */
    public RptGroup(int direction, Iterable<RptElement> elements) {
        super(null);
  
        fDirection = direction;
        Clear();
        if (elements != null) {
            if (elements != null)
                fElements.addAll(__Extensions.ToList(elements));
        }
    }

    /**
     * A new list is assigned instead of emptying the old one, so a list got earlier from
     * getElements keeps its contents. Zeroing the counters makes the next section and the next
     * table each start again at 1.
     */
    public void Clear() {
        fElements = new ArrayList<RptElement>();
    
        fLastFormat = null;
        fLastLiner = null;
    
        fLastSectionNumber = 0;
        fLastTableNumber = 0;
    }
   
    public void Add(RptElement Element) {
        fElements.add(Element);
    }

    public RptText Wr(String text) {
        RptText Result = new  RptText(text);
 
        Add(Result);
        return Result;
    }

    public RptImage Wr(IRptImage image, boolean autoScale, String text) {
        RptImage Result = new  RptImage (image, text);
  
        Result.setAutoScale( autoScale);
        Add(Result);
        return Result;
    }
 
    public RptFormattedText Wr(String text, RptFormatSettings format) {
        RptFormattedText Result = new  RptFormattedText(text, format);

        Add(Result);
        return Result;
    }
 
    public RptComposite Wr(CompositeString composite) {
        RptComposite Result = new  RptComposite(composite);

        Add(Result);
        return Result;
    }
  
    public RptMacro WrMacro(String text) {
        RptMacro Result = new  RptMacro(text);
 
        Add(Result);
        return Result;
    }
 
    public RptTree Tree(String text, RptTreeParent parent, boolean separator) {
        RptTree Result = new  RptTree(text, parent, separator);
  
        Add(Result);
        return Result;
    }
 
    public RptBeginFormat Format(RptFormatSettings settings) {
        RptBeginFormat Result = new  RptBeginFormat(settings);

        Add(Result);
        fLastFormat = Result;
        return Result;
    }
 
    /**
     * Pairs with the opener from the latest Format call. If none is pending, for instance right
     * after another EndFormat, the closer receives null.
     */
    public RptEndFormat EndFormat() {
        RptEndFormat Result = new  RptEndFormat(fLastFormat);
        
        Add(Result);
        fLastFormat = null;
        return Result;
    }
  
    public RptBeginLiner Liner(int lines) {
        RptBeginLiner Result = new  RptBeginLiner(lines);

        Add(Result);
        fLastLiner = Result;
        return Result;
    }

    /**
     * Same pairing rule as EndFormat, using the opener from the latest Liner call.
     */
    public RptEndLiner EndLiner() {
        RptEndLiner Result = new  RptEndLiner(fLastLiner);

        Add(Result);
        fLastLiner = null;
        return Result;
    }
   
    public RptFill HFill(int symbol) {
        RptFill Result = new  RptFill(0, symbol);  // direction 0: horizontal

        Add(Result);
        return Result;
    }

    public RptFill VFill(int symbol) {

        RptFill Result = new  RptFill(1, symbol);  // direction 1: vertical

        Add(Result);
        return Result;
    }
  
    public RptLine NewLine(double indent) {
        RptLine Result = new  RptLine(indent);

        Add(Result);
        return Result;
    }

    /**
     * Static, so it is shared by every group: setHalfHeight changes what later HalfLine calls on
     * all instances pass in, not lines already added.
     */
    static double fHalfHeight = 0.5;

    public RptLine HalfLine() {
        RptLine Result = new  RptLine(fHalfHeight);

        Add(Result);
        return Result;
    }

    public RptLines NewLines(String inlineelements) {
        RptLines Result = new  RptLines(null);

        Result.setText(inlineelements);
 
        Add(Result);
        return Result;
    }

    public RptParagraph NewParagraph(String inlineelements) {

        RptParagraph Result = new  RptParagraph(null);
 
        Result.setText(inlineelements);
 
        Add(Result);
        return Result;
    }

    /**
     * The counter is raised before use, so sections are numbered 1, 2, 3 in creation order within
     * this group, whatever their level.
     */
    public RptSection NewSection(String title, int level) {
        RptSection Result;
 
        fLastSectionNumber++;
  
        Result = new  RptSection(title, level, fLastSectionNumber);

        Add(Result);
        return Result;
    }

    /**
     * Tables have their own counter, so adding section, table, section numbers the sections 1 and
     * 2 and the table 1.
     */
    public RptTable NewTable(String title, int columnCount) {
        RptTable Result;
  
        fLastTableNumber++;
  
        Result = new  RptTable(title, columnCount, fLastTableNumber, 0);

        Add(Result);
        
        return Result;
    }

    public static double getHalfHeight() {
        return fHalfHeight;
    }

    public static void setHalfHeight(double HalfHeight) {
        fHalfHeight = HalfHeight;
    }

    public String getTitle() {
        return getText();
    }

    public void setTitle(String value) {
        setText(value);
    }

    /**
     * Returns the live list, so changes made through it alter the group.
     */
    public ArrayList<RptElement> getElements() {
        return fElements;
    }
  
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
     */
    public RptElement getElement(int index) {
        return (fElements.get(index));
    }

    public int getCount() {

        return (fElements != null ? fElements.size() : 0);
    }

    RptBeginFormat fLastFormat;
    ArrayList<RptElement> fElements;
    int fLastSectionNumber;
    RptBeginLiner fLastLiner;
    int fLastTableNumber;
    int fDirection;
  

}
