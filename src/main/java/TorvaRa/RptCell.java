/*
 * A table cell spanning consecutive columns; it stores the first and last column, not the count.
 */
package TorvaRa;

public class RptCell extends RptGroup
{
	public RptCell(RptTable aTable, int aFromCol, int aColCount)
	{
		super(0, null);         
		if (aTable == null)
			throw new IllegalArgumentException("aTable");
		fTable = aTable;
		fFromColumn = aFromCol;                  
		// For example, from 2 with a count of 3 gives columns 2 to 4, and getColCount then
		// recomputes 3.
		fToColumn = fFromColumn + aColCount - 1;                
	}

	RptTable fTable;
	
	public RptTable getTable()
	{
		return fTable;
	}

	int fFromColumn;
	
	public int getFromColumn()
	{
		return fFromColumn;
	}

	int fToColumn;
	
	public int getToColumn()
	{
		return fToColumn;
	}

	public int getColCount()
	{
		return fToColumn - fFromColumn + 1; 
	}

}
