/*
 * Helpers for collecting undoable objects: Include adds an object once, together with the objects
 * that it collects in turn; null is skipped.
 */
package TorvaRa;

import java.util.ArrayList;

public class UndoUtils // static class
{
  public static void Include(ArrayList<IUndoable> list, IUndoable obj) {
    if (obj == null || list.contains(obj)) {
      return;
    }

    list.add(obj);
    obj.CollectUndoableObjects(list);
  }

  public static void Include(ArrayList<IUndoable> list, Iterable<?> objs) {
    if (objs == null) {
      return;
    }

    for (Object obj : objs) {
      if (obj instanceof IUndoable) {
        Include(list, (IUndoable) obj);
      }
    }
  }
}
