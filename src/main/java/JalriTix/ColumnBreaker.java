/*
 * Holds the column array while BreakColumns cuts it into slices.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.System.ValueTypeParameter;
import RemObjects.Elements.System.VarParameter;

import java.util.ArrayList;

final class ColumnBreaker {
	public int[] aColumns;

	/**
	 * Copies aColumns[startAt..fin] when that range is non-empty, then moves startAt to nextAt.
	 * For example, startAt 3 and fin 4 copy two entries, and startAt becomes nextAt.
	 */
	void breakColumnsSlice(@ValueTypeParameter VarParameter<Integer> startAt, int fin, int nextAt, ArrayList<int[]> Result) {
		if (startAt.Value <= fin) {
			int[] slice = Utils.CopyIntArray(aColumns, startAt.Value, fin - startAt.Value + 1);
			Result.add(slice);
		}
		startAt.Value = nextAt;
	}

	public ColumnBreaker() {
	}
}
