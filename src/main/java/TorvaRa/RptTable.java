/*
 * A numbered, titled table made of rows. Columns are counted from the constructor's count and the
 * names added through AddColumn, whichever is larger; rows widen the table when a cell needs it.
 */
package TorvaRa;

import java.util.ArrayList;

public class RptTable extends RptSection {

    public RptTable(String aTitle, int aColCount, int aNumber, int aPageBreak) {
        super(aTitle, aPageBreak, aNumber);
        fColCount = Math.max(0, aColCount);
        fColumns = new ArrayList<String>();
    }

    int fColCount;
    ArrayList<String> fColumns;

    public int getColCount() {
        return Math.max(fColCount, fColumns.size());
    }

    public void setColCount(int value) {
        fColCount = value;
    }

    public void AddColumn(String name) {
        fColumns.add(name);
    }

    public ArrayList<String> getColumns() {
        return fColumns;
    }

    public RptRow NewRow() {
        RptRow Result = new RptRow(this);
        Add(Result);
        return Result;
    }
}
