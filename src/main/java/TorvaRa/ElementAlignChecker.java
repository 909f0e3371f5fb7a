/*
 * Used by RptHtmlWriter to test cells for right alignment; the align field must be set before
 * isAligned is called.
 */
package TorvaRa;

// Checks whether an element, or any element nested in it, has the given horizontal alignment.
final class ElementAlignChecker {
    public int align;

    boolean isAligned(RptElement element) {

        boolean Result;
    
        Result = element.getHIntAlign() == align;
        // Children are searched only when the element itself does not match, and the loop stops at
        // the first match; a cell with alignment 0 that holds a right-aligned text gives true for
        // align 3.
        if (!Result && (element instanceof RptGroup)) {

            RptGroup group = (element instanceof RptGroup) ? (RptGroup) element : null;

            for (int I = 0; I <= group.getCount() - 1; I++)
                if (isAligned(group.getElement(I))) {
                    Result = true;
                    break;
                }
        }
        return Result;
    }
}
