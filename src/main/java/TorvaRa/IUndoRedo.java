/*
 * Undo and redo history of states of type Tstate.
 */
package TorvaRa;

public interface IUndoRedo<Tstate> {
  boolean getCanUndo();

  boolean getCanRedo();

  void Undo();

  void Redo();

  void Clear();

  void AddState(Tstate state);

  Tstate getState();
}
