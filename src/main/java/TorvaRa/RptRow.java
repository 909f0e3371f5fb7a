/*
 * A table row; cells are added left to right, each starting at the column after the previous one.
 */
package TorvaRa;

public class RptRow extends RptHorizontalGroup {

    public RptRow(RptTable aTable) {
        super(null);
        if (aTable == null)
            throw new IllegalArgumentException("aTable");
        fTable = aTable;
    }

    RptTable fTable;
    int fNextColumn;

    public RptTable getTable() {
        return fTable;
    }

    public RptCell NewCell() {
        return NewMultiCell(1);
    }

    public RptCell NewMultiCell(int aColCount) {
        RptCell Result = new RptCell(fTable, fNextColumn, Math.max(1, aColCount));
        fNextColumn = Result.getToColumn() + 1;
        if (fNextColumn > fTable.getColCount())
            fTable.setColCount(fNextColumn);
        Add(Result);
        return Result;
    }
}
