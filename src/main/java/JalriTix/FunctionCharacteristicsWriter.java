/*
 * Summarises which input pairs of a tabular function are symmetric, as text for the
 * characteristics table.
 */
package JalriTix;

import java.util.ArrayList;

final class FunctionCharacteristicsWriter {
	public DexiReport report;
	public DexiAttribute aAtt;

	/**
	 * Checks each pair i<s. The result is 'Yes' when all pairs are symmetric, including functions
	 * with fewer than two inputs, and 'No' when none are. Otherwise the symmetric pairs are joined
	 * by ';', such as 'A-C' when only inputs 0 and 2 match.
	 */
	String symmetricity(DexiTabularFunction aFunct) {
		String Result = null;
		boolean all = true;
		ArrayList<String> syms = new ArrayList<String>();
		for (int i = 0, last = aFunct.getArgCount() - 2; i <= last; ++i)
			for (int s = i + 1, lastS = aFunct.getArgCount() - 1; s <= lastS; ++s)
				if (aFunct.ArgIsSymmetricWith(i, s))
					syms.add(String.format("%s-%s", aAtt.getInputs(i) == null ? null : aAtt.getInputs(i).getName(),
							aAtt.getInputs(s) == null ? null : aAtt.getInputs(s).getName()));
				else
					all = false;
		if (all)
			Result = "Yes";
		else if (syms.size() == 0)
			Result = "No";
		else
			Result = RemObjects.Elements.RTL.String.Join(";", syms);
		return Result;
	}

	public FunctionCharacteristicsWriter() {
	}
}
