/*
 * Keeps track of which attributes and which alternatives are selected. In both fields, null means
 * everything is implicitly selected and an empty collection means nothing is selected. Attributes
 * are kept as an ordered list without duplicates, and alternatives as a SetOfInt of indexes. When
 * an explicit set exists, insertions, deletions and reorderings of alternatives are passed on to
 * it. For undo, the class snapshots itself through the copy constructor, restores with
 * AssignSelection and compares snapshots field by field.
 */
package JalriTix;

import TorvaRa.IUndoable;
import TorvaRa.SetOfInt;
import TorvaRa.UndoUtils;
import TorvaRa.Utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class DexiSelection implements IUndoable {

	/**
	 * Null makes IsSelected answer true for any attribute. An empty list makes it answer false for
	 * all. Otherwise entries appear in the order they were first selected.
	 */
	protected ArrayList<DexiAttribute> fSelectedAttributes = null;
	/**
	 * Uses the same convention as the attribute field: null means all alternatives, and an empty
	 * set means none.
	 */
	protected SetOfInt fSelectedAlternatives = null;
	
	/**
	 * Hands out a new SetOfInt built from the field, so the caller's changes do not reach this
	 * selection. Null is returned as null, meaning all are selected.
	 */
	public SetOfInt getSelectedAlternatives() {
		return ((fSelectedAlternatives == null) ? null : new SetOfInt(fSelectedAlternatives));
	}

	/**
	 * Returns -1 for the implicit "all" state (null), so callers must tell -1 apart from 0, which
	 * means explicitly none.
	 */
	public int getAttCount() {
		return ((fSelectedAttributes == null) ? -1 : fSelectedAttributes.size());
	}


	/**
	 * Returns -1 for the implicit "all" state. Otherwise it returns the length of the set's int
	 * array, with a null array counted as 0.
	 */
	public int getAltCount() {
		int Result = 0;
		if (fSelectedAlternatives == null) {
			Result = -1;
			
		} else {
			int[] ints = ((fSelectedAlternatives == null) ? null : fSelectedAlternatives.getInts());
			Result = ((ints != null) ? ints.length : 0);
		}
		return Result;
	}

	
	public DexiSelection() {
		super();
	}

	public DexiSelection(DexiSelection source) {
		this();
		AssignSelection(source);
	}


	/**
	 * Overwrites both fields with copies taken from source. The copy constructor and SetUndoState
	 * both depend on this, so snapshots do not share collections with the live selection.
	 */
	public void AssignSelection(DexiSelection source) {
		fSelectedAttributes = (ArrayList<DexiAttribute>)Utils.CopyList(source.fSelectedAttributes);
		fSelectedAlternatives = SetOfInt.CopySet(source.fSelectedAlternatives);
	}

	/**
	 * Unlike IsSelected, this treats the implicit "all" state as false, so only attributes
	 * actually listed count.
	 */
	public boolean IsExplicitlySelected(DexiAttribute X) {
		return fSelectedAttributes != null && fSelectedAttributes.contains(X);
	}

	public boolean IsSelected(DexiAttribute X) {
		// A null list means every attribute is selected.
		return fSelectedAttributes == null || fSelectedAttributes.contains(X);
	}

	public boolean IsSelected(int Index) {
		// Applies the same null-means-all rule to alternative indexes.
		return fSelectedAlternatives == null || fSelectedAlternatives.Contains(Index);
	}

	public void SelectAttribute(DexiAttribute X) {
		// The first explicit selection replaces the implicit "all" with a one-element list. The
		// contains check below keeps duplicates out.
		if (fSelectedAttributes == null) {
			fSelectedAttributes = new ArrayList<DexiAttribute>();
		}
		if (!(fSelectedAttributes).contains(X )) {
			(fSelectedAttributes).add(X);
		}
	}

	public void SelectAttributes(Iterable<DexiAttribute> Atts) {
		if (Atts != null) {
			Iterator<DexiAttribute> b = Atts.iterator();
			if (b != null) {
				try {
					while (b.hasNext()) {
						DexiAttribute a = b.next();
						SelectAttribute(a);
					}
				}
				finally {
					// An iterator that is also Closeable is closed even if the loop throws. An
					// IOException from close is rethrown unchecked.
					if (b instanceof Closeable) {
						try {
							((Closeable)b).close();
						} catch (IOException e) {
							throw sneakyThrow(e);
						}
					}
				}
			}
		}
	}

	public void SelectAllAttributes() {
		// Going back to null restores the implicit "all" state instead of listing every attribute.
		fSelectedAttributes = null;
	}

	public void SelectAllAttributesExplicitly(Iterable<DexiAttribute> Attributes) {
		// Clears to an empty list first, so the result is exactly the given attributes, explicitly
		// listed, in iteration order.
		UnSelectAllAttributes();
		SelectAttributes(Attributes);
	}

	public void UnSelectAttribute(DexiAttribute A) {
		// Does nothing while all attributes are implicitly selected (null), and also does nothing
		// for a null argument.
		if (fSelectedAttributes != null) {
			boolean B = (A != null);
			if (B) {
				B = fSelectedAttributes.remove(A);
			}
		}
	}

	public void UnSelectAttributes(Iterable<DexiAttribute> Atts) {
		if (Atts != null) {
			Iterator<DexiAttribute> b = Atts.iterator();
			if (b != null) {
				try {
					while (b.hasNext()) {
						DexiAttribute a = b.next();
						UnSelectAttribute(a);
					}
				}
				finally {
					if (b instanceof Closeable) {
						try {
							((Closeable)b).close();
						} catch (IOException e) {
							throw sneakyThrow(e);
						}
					}
				}
			}
		}
	}

	public void UnSelectAllAttributes() {
		// An empty list, not null, means that no attribute is selected.
		fSelectedAttributes = new ArrayList<DexiAttribute>();
	}

	public boolean AllAlternativesSelected() {
		// True only in the implicit null state; an explicit set holding every index still gives
		// false.
		return (fSelectedAlternatives == null);
	}

	public void SelectAlternative(int Index) {
		if (fSelectedAlternatives == null) {
			// The first explicit selection creates the range Index..Index, which holds only Index
			// and ends the implicit "all".
			fSelectedAlternatives = new SetOfInt(Index, Index);
		} else {
			fSelectedAlternatives.Include(Index);
		}
	}

	public void SelectAllAlternatives() {
		fSelectedAlternatives = null;
	}

	public void SelectAllAlternativesExplicitly(int AltCount) {
		// Builds the range 0..AltCount-1; for example, AltCount 3 gives {0,1,2}.
		fSelectedAlternatives = new SetOfInt(0, AltCount - 1);
	}

	public void UnSelectAlternative(int Index) {
		// Does nothing in the implicit "all" state; use the two-argument overload to remove from
		// "all".
		if (fSelectedAlternatives != null) {
			fSelectedAlternatives.Exclude(Index);
		}
	}

	public void UnSelectAlternative(int Index, int AltCount) {
		// First turns the implicit "all" into an explicit set of AltCount indexes, so the
		// exclusion has an effect; for example, AltCount 4 and Index 1 leave {0,2,3}.
		if (fSelectedAlternatives == null) {
			SelectAllAlternativesExplicitly(AltCount);
		}
		UnSelectAlternative(Index);
	}

	public void UnSelectAllAlternatives() {
		fSelectedAlternatives = new SetOfInt();
	}

	public void AddAlternative(int Index) {
		// Under the implicit "all" state there is no set to keep in step with the insertion.
		if (fSelectedAlternatives != null) {
			fSelectedAlternatives.IncludeIndex(Index);
		}
	}

	public void DeleteAlternative(int Index) {
		if (fSelectedAlternatives != null) {
			fSelectedAlternatives.ExcludeIndex(Index);
		}
	}

	public void MoveAlternative(int Src, int Dst) {
		if (fSelectedAlternatives != null) {
			fSelectedAlternatives.Move(Src, Dst);
		}
	}

	public void MoveAlternativePrev(int Index) {
		if (fSelectedAlternatives != null) {
			// Swaps the membership of Index-1 and Index, following the alternative moved one place
			// up.
			fSelectedAlternatives.Exchange(Index - 1, Index);
		}
	}

	public void MoveAlternativeNext(int Index) {
		if (fSelectedAlternatives != null) {
			// Swaps the membership of Index and Index+1, following the alternative moved one place
			// down.
			fSelectedAlternatives.Exchange(Index + 1, Index);
		}
	}

	public void ExchangeAlternatives(int Index, int Index2) {
		if (fSelectedAlternatives != null) {
			fSelectedAlternatives.Exchange(Index, Index2);
		}
	}

	public ArrayList<DexiAttribute> getSelectedAttributes() {
		// Returns the live list, unlike getSelectedAlternatives, which returns a copy.
		return fSelectedAttributes;
	}
	public void setSelectedAttributes(ArrayList<DexiAttribute> value) {
		fSelectedAttributes = value;
	}
	
	public void setSelectedAlternatives(SetOfInt value) {
		fSelectedAlternatives = value;
	}

	@Override
	public void CollectUndoableObjects(ArrayList<IUndoable> Objects) {
		// Only the attribute list is passed to UndoUtils.Include; the alternative set is not
		// collected.
		UndoUtils.Include(Objects, (Iterable)fSelectedAttributes);
	}

	@Override
	public IUndoable GetUndoState() {
		IUndoable Result = null;
		DexiSelection Y = null;
		// The snapshot is a full copy made through AssignSelection.
		Y = new DexiSelection(this);
		Result = Y;
		return Result;
	}

	@Override
	public void SetUndoState(IUndoable Value) {
		// Value must be a DexiSelection produced by GetUndoState; any other type fails the cast.
		AssignSelection((DexiSelection)Value);
	}

	@Override
	public boolean EqualStateAs(IUndoable Other) {
		boolean Result = false;
		// Another type gives false and the same instance gives true. Otherwise the attribute lists
		// are compared first, and the alternative sets only if the lists match.
		boolean B = Other instanceof DexiSelection;
		if (!B) {
			return false;
		} else {
			DexiSelection Sel2 = (Other instanceof DexiSelection) ? (DexiSelection)Other : null;
			if (Sel2 == this) {
				return true;
			} else {
				B = Utils.EqualLists(Sel2.fSelectedAttributes, fSelectedAttributes);
			}
			if (!B) {
				return false;
			} else {
				Result = SetOfInt.EqualSets(Sel2.fSelectedAlternatives, fSelectedAlternatives);
				return Result;
			}
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
