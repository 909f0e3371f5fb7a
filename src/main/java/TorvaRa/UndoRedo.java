/*
 * Keeps undo and redo history for some object state. fState is the current snapshot. AddState
 * pushes the previous snapshot onto the undo stack, and any new state empties the redo stack. Undo
 * and Redo move the current snapshot between the two stacks and restore the popped one through
 * SetObjectState, which subclasses supply together with GetObjectState. While inactive, the
 * history is neither changed nor usable.
 */
package TorvaRa;

import RemObjects.Elements.RTL.ImmutableStack;

import java.util.Stack;

public abstract class UndoRedo<Tstate>
       implements IUndoRedo<Tstate> {
  Tstate fState;
  Stack<Tstate> fUndoStack;
  Stack<Tstate> fRedoStack;
  boolean fActive;

  {
    fUndoStack = new Stack<Tstate>();
    fRedoStack = new Stack<Tstate>();
    fActive = true;
  }

  public boolean getActive() {
    return fActive;
  }

  /**
   * Turning the history on or off always discards both stacks.
   */
  public void setActive(boolean value) {
    if (value == fActive) {
      return;
    }

    fActive = value;
    Clear();
  }

  public final boolean getCanUndo() {
    return fActive && getUndoCount() > 0;
  }

  public final boolean getCanRedo() {
    return fActive && getRedoCount() > 0;
  }

  public /* virtual */ void Clear() {
    RemObjects.Elements.RTL.Stack.Clear__$mapped(fUndoStack);
    RemObjects.Elements.RTL.Stack.Clear__$mapped(fRedoStack);
  }

  public /* virtual */ void Undo() {
    if (!getCanUndo()) {
      return;
    }

    // A null current state is not pushed, so undoing never restores null.
    if (fState != null) {
      RemObjects.Elements.RTL.Stack.Push__$mapped__(fRedoStack, fState);
    }

    fState = RemObjects.Elements.RTL.Stack.Pop__$mapped(fUndoStack);
    SetObjectState(fState);
  }

  public /* virtual */ void Redo() {
    if (!getCanRedo()) {
      return;
    }

    if (fState != null) {
      RemObjects.Elements.RTL.Stack.Push__$mapped__(fUndoStack, fState);
    }

    fState = RemObjects.Elements.RTL.Stack.Pop__$mapped(fRedoStack);
    SetObjectState(fState);
  }

  abstract public Tstate GetObjectState();

  abstract public void SetObjectState(Tstate state);

  /**
   * Example: with A current, AddState(B) gives undo [A] and current B. Undo then gives redo [B]
   * and current A.
   */
  public /* virtual */ void AddState(Tstate state) {
    if (!fActive) {
      return;
    }

    if (fState != null) {
      RemObjects.Elements.RTL.Stack.Push__$mapped__(fUndoStack, fState);
    }

    SetState(state);
  }

  public /* virtual */ void SetState(Tstate state) {
    if (!fActive) {
      return;
    }

    // A null state makes it take a fresh snapshot from the object.
    if (state == null) {
      state = GetObjectState();
    }

    fState = state;
    // Any new state makes the redo history invalid.
    RemObjects.Elements.RTL.Stack.Clear__$mapped(fRedoStack);
  }

  public /* virtual */ Tstate PeekUndoState() {
    return getUndoCount() == 0 ? null : ImmutableStack.Peek__$mapped(fUndoStack);
  }

  public /* virtual */ Tstate PeekRedoState() {
    return getRedoCount() == 0 ? null : ImmutableStack.Peek__$mapped(fRedoStack);
  }

  public final Tstate getState() {
    return fState;
  }

  public final int getUndoCount() {
    return ImmutableStack.getCount__$mapped(fUndoStack);
  }

  public final int getRedoCount() {
    return ImmutableStack.getCount__$mapped(fRedoStack);
  }
}
