/*
 * Holds the four object lists produced by UndoState.CompareWith, as a record type. Copying,
 * whether by the copy constructor or by clone, assigns the same list references. The copy and the
 * original therefore share their lists.
 */
package TorvaRa;

import RemObjects.Elements.System.ReadOnlyMethod;
import RemObjects.Elements.System.RecordType;

import java.util.ArrayList;

@RecordType()
public final class UndoStateComparison
       implements Cloneable {
  public ArrayList<IUndoable> Equal;
  public ArrayList<IUndoable> Different;
  public ArrayList<IUndoable> Added;
  public ArrayList<IUndoable> Deleted;

  public UndoStateComparison() {
  }

  public UndoStateComparison(UndoStateComparison cloneValue) {
    Equal = cloneValue.Equal;
    Different = cloneValue.Different;
    Added = cloneValue.Added;
    Deleted = cloneValue.Deleted;
  }

  @ReadOnlyMethod
  public Object clone() {
    return new UndoStateComparison(this);
  }
}
