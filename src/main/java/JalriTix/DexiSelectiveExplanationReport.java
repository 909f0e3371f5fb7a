/*
 * Builds a selective explanation report. For each alternative selected in the report parameters,
 * it lists that alternative's weak points and then its strong points. CollectAttributes walks the
 * attribute tree depth-first from each root. It keeps attributes that are selected and have a
 * scale, and whose value for the alternative that scale rates bad for weak points or good for
 * strong points. Each resulting list becomes a two-column table, or a single "None" line when the
 * list is empty.
 */
package JalriTix;

import TorvaRa.RptFormatSettings;
import TorvaRa.RptGroup;
import TorvaRa.RptRow;
import TorvaRa.RptSection;
import TorvaRa.RptTable;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

public class DexiSelectiveExplanationReport extends DexiReport {

	@Override
	public String getReportType() {
		return "SELECTIVE";
	}

	protected void TabColumns(RptTable Tab) {
		Tab.AddColumn("Attribute");
		Tab.AddColumn("Alternative");
	}

	protected void TabHead(RptTable Tab, int Alt) {
		// Writes the header row: the first cell is a fixed label, and the second holds the
		// alternative's name instead of a generic column title.
		RptRow r = Tab.NewRow();
		r.Liner(1);
		r.NewCell().Wr("Attribute", getFormatTableHead());
		r.NewCell().Wr(getModel().getAlternative(Alt).getName(), getFormatTableHead());
		r.EndLiner();
	}

	protected void TabAtt(RptTable Tab, DexiAttribute Att, int Alt) {
		// The value cell shows the alternative's value as composite text on the attribute's own
		// scale.
		DexiValue V = getModel().getAlternative(Alt).getValue(Att);
		RptRow r = Tab.NewRow();
		WrTreeAttribute(r.NewCell(), Att, true, false);
		r.NewCell().Wr(fScaleStrings.ValueOnScaleComposite(V, Att.getScale()));
	}

	/**
	 * Works pre-order: A is tested before its inputs, so L lists a parent ahead of its
	 * descendants. An attribute that is unselected or has no scale is not added, but its inputs
	 * are still visited.
	 */
	protected void CollectAttributes(DexiAttribute A, int Alt, DexiList<DexiAttribute> L, boolean Strong) {
		DexiValue V = (DexiValue)null;
		boolean B = getParameters().IsSelected(A);
		if (B) {
			B = ((A == null) ? null : A.getScale()) != null;
		}
		if (B) {
			V = getModel().getAlternative(Alt).getValue(A);
			B = Strong ? A.getScale().IsGood(V) : A.getScale().IsBad(V);
			if (B) {
				(L).add(A);
			}
		}
		{
			int last = A.getInpCount() - 1;
			int i = 0;
			// The guard skips attributes with no inputs. The do-while then visits inputs 0 to
			// last and stops after comparing the last one.
			if (i <= last) {
				do {
					CollectAttributes(A.getInputs(i), Alt, L, Strong);
				} while (i++ != last);
			}
		}
	}

	protected void Selective(RptSection Sec, int Alt, boolean Strong, String Caption) {
		ClearParents();
		Sec.NewLine(1).Wr(Caption);
		Sec.NewLine(1);
		{
			DexiList<DexiAttribute> L = new DexiList<DexiAttribute>();
			{
				// Rooted(getRoot()) supplies the starting attributes, and every subtree adds into
				// the same list L.
				Iterable<DexiAttribute> b = Rooted(getRoot());
				if (b != null) {
					Iterator<DexiAttribute> b_ = b.iterator();
					if (b_ != null) {
						try {
							while (b_.hasNext()) {
								DexiAttribute r = b_.next();
								CollectAttributes(r, Alt, L, Strong);
							}
						}
						finally {
							if (b_ instanceof Closeable) {
								try {
									((Closeable)b_).close();
								} catch (IOException e) {
									throw sneakyThrow(e);
								}
							}
						}
					}
				}
			}
			// An empty result gives a "None" line instead of an empty table.
			if (L.size() == 0) {
				Sec.NewLine(1).Wr("None");
			} else {
				RptTable Tab = Sec.NewTable(String.format("Alternative %d", Alt), 0);
				TabColumns(Tab);
				TabHead(Tab, Alt);
				{
					Iterable<DexiAttribute> b = L;
					if (b != null) {
						Iterator<DexiAttribute> b_ = b.iterator();
						if (b_ != null) {
							try {
								while (b_.hasNext()) {
									DexiAttribute Att = b_.next();
									TabAtt(Tab, Att, Alt);
								}
							}
							finally {
								if (b_ instanceof Closeable) {
									try {
										((Closeable)b_).close();
									} catch (IOException e) {
										throw sneakyThrow(e);
									}
								}
							}
						}
					}
				}
			}
		}
		// The trailing blank line separates the weak-points block from the strong-points block.
		Sec.NewLine(1);
	}

	@Override
	public void MakeReport(boolean clear) {
		// BeginReport runs before anything is written to getReport(). Each selected alternative
		// then gets its own section, with weak points written before strong points.
		BeginReport(clear);
		{
			String Heading = "Selective explanation";
			RptGroup g = getReport().NewSection(Heading, getReport().getSectionBreak());
			g.NewLine(1).Wr(Heading, getFormatSection());
			g.NewLine(1);
			{
				int lastAlt = getModel().getAltCount() - 1;
				for (int Alt = 0; Alt <= lastAlt; Alt++) {
					// When the parameters hold no explicit alternative set, IsSelected(int) is
					// true and every alternative from 0 to AltCount-1 is reported.
					if (getParameters().IsSelected(Alt)) {
						RptSection Sec = getReport().NewSection(String.format("Alternative %d", Alt), getReport().getSectionBreak());
						RptGroup r = Sec.NewLine(1);
						r.Wr("Alternative: ");
						r.Wr(getModel().getAlternative(Alt).getName(), RptFormatSettings.BoldFormat);
						Sec.NewLine(1);
						Selective(Sec, Alt, false, "Weak points");
						Selective(Sec, Alt, true, "Strong points");
					}
				}
			}
		}
	}
	
	/**
	 * The root is stored in the report parameters, not in this object.
	 */
	public DexiAttribute getRoot() {
		return getParameters().getRoot();
	}
	public void setRoot(DexiAttribute value) {
		getParameters().setRoot(value);
	}
	
	public DexiSelectiveExplanationReport(DexiReportParameters parameters, DexiReportFormat format) {
		super(parameters, format);
	}

	public DexiSelectiveExplanationReport(String name, DexiReportParameters parameters, DexiReportFormat format) {
		super(name, parameters, format);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
