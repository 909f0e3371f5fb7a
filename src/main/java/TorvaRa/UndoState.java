/*
 * Snapshots the undo states of a set of objects in a map from each object to its saved state. The
 * constructor can share saved state objects with an earlier snapshot when nothing changed.
 * CompareWith sorts objects into equal, changed, present only here and present only in the other
 * snapshot. Apply pushes each saved state back into its object.
 */
package TorvaRa;

import RemObjects.Elements.RTL.Dictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UndoState {
  HashMap<IUndoable, IUndoable> fState;

  {
    fState = new HashMap<IUndoable, IUndoable>();
  }

  public UndoState(ArrayList<IUndoable> adds, UndoState other) {
    // With no adds the snapshot stays empty.
    if (adds == null) {
      return;
    }

    Iterator<IUndoable> i;
    for (i = adds.iterator(); i.hasNext(); ) {
      IUndoable d = i.next();
      IUndoable state;
      IUndoable otherState = other != null ? other.getStateOf(d) : null;
      state = otherState;
      // reuse the other state's object when it is still equal, else take a new one
      if (state == null || !d.EqualStateAs(state)) {
        state = d.GetUndoState();
      }

      // Objects that return no state are left out, and any earlier entry for a repeated object is
      // removed.
      if (state == null) {
        if (fState.containsKey(d)) {
          Dictionary.Remove__$mapped__(fState, d);
        }

        continue;
      }

      fState.put(d, state);
    }

  }

  public /* virtual */ HashMap<IUndoable, IUndoable> getState() {
    return fState;
  }

  public /* virtual */ IUndoable getStateOf(IUndoable key) {
    return key != null ? fState.get(key) : null;
  }

  public /* virtual */ UndoStateComparison CompareWith(UndoState other) {
    Iterator<IUndoable> i;
    ArrayList<IUndoable> ds;
    IUndoable state;
    IUndoable otherState;
    UndoStateComparison res = new UndoStateComparison();
    res.Equal = new ArrayList<IUndoable>();
    res.Different = new ArrayList<IUndoable>();
    res.Added = new ArrayList<IUndoable>();
    res.Deleted = new ArrayList<IUndoable>();
    // The keys are walked from a copy of the key set.
    ds = new ArrayList<IUndoable>(fState.keySet());
    for (i = ds.iterator(); i.hasNext(); ) {
      IUndoable d = i.next();
      IUndoable ownState = d != null ? fState.get(d) : null;
      state = ownState;
      IUndoable foundState = other != null ? other.getStateOf(d) : null;
      otherState = foundState;
      // An object with no state in the other snapshot counts as added, meaning it is present only
      // here.
      if (otherState == null) {
        res.Added.add(d);
      }
      else if (state == otherState) {
        res.Equal.add(d);
      }
      else if (!state.EqualStateAs(otherState)) {
        res.Different.add(d);
      }
      else {
        res.Equal.add(d);
      }

    }

    // With no other snapshot nothing can count as deleted.
    if (other != null) {
      ds = new ArrayList<IUndoable>(other.getState().keySet());
      for (i = ds.iterator(); i.hasNext(); ) {
        IUndoable d = i.next();
        if (!fState.containsKey(d)) {
          res.Deleted.add(d);
        }

      }

    }

    return res;
  }

  public /* virtual */ void Apply() {
    Iterator<IUndoable> i;
    ArrayList<IUndoable> ds;
    ds = new ArrayList<IUndoable>(fState.keySet());
    for (i = ds.iterator(); i.hasNext(); ) {
      IUndoable d = i.next();
      IUndoable state;
      IUndoable ownState = d != null ? fState.get(d) : null;
      state = ownState;
      d.SetUndoState(state);
    }

  }
}
