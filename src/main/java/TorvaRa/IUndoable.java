/*
 * An object whose state can be saved and restored for undo: it hands out a state object, takes one
 * back, compares its state with one, and collects the undoable objects it consists of.
 */
package TorvaRa;

import java.util.ArrayList;

public interface IUndoable {
  void CollectUndoableObjects(ArrayList<IUndoable> undoableObjects);

  boolean EqualStateAs(IUndoable state);

  IUndoable GetUndoState();

  void SetUndoState(IUndoable state);
}
