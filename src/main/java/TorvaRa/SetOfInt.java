/*
 * Keeps a set of integers in an unsorted int array, in the order they were added. Include appends
 * a value only when Contains does not find it, so the array never holds a duplicate added that
 * way. Exclude deletes the value at the position Utils.IntArrayIndex reports. IncludeIndex,
 * ExcludeIndex and Move pass every member through the Utils index helpers, and Exchange swaps two
 * values. Equality compares members in both directions, so order does not matter.
 */
package TorvaRa;

import RemObjects.Elements.System.ArrayUtils;

import java.io.Closeable;
import java.util.Iterator;

public class SetOfInt {

  /**
   * Backing array; Include adds at the end, so it keeps insertion order, not sorted order.
   */
  protected int[] fInts;

  /**
   * Returns true for the same reference or two null arguments, false when only one is null,
   * otherwise the result of EqualsTo.
   */
  public static boolean EqualSets (SetOfInt aset, SetOfInt bset) {
    if (aset == bset)
      return true;
    else
      if (! Utils.BothNonNil(aset, bset))
        return false;
      else
        return aset.EqualsTo(bset);
  }

  public static SetOfInt CopySet (SetOfInt aset) {
    return null == aset ? null : new SetOfInt(aset);
  }

  public SetOfInt() {
    fInts = new int[0];
  }

  public SetOfInt(int firstint, int lastint) {
    this.All(firstint, lastint);
  }

  public SetOfInt(int[] anints) {
    fInts = Utils.CopyIntArray(anints, 0, -1);
    if (null == fInts)
      fInts = new int[0];
  }

  public SetOfInt(SetOfInt anints) {
    fInts = Utils.CopyIntArray((null == anints ? null : anints.fInts), 0, -1);
  }

  public void Clear() {
    fInts = new int[0];
  }

  /**
   * Fills the inclusive range, e.g. All(3, 5) gives [3, 4, 5]; when lastint is below firstint the
   * length is clamped to 0, giving an empty set.
   */
  public void All(int firstint, int lastint) {
    this.fInts = new int[Math.max(lastint - firstint + 1, 0)];
    for (int i = 0, count = fInts.length, last = count - 1; i <= last; i++) {
      fInts[i] = firstint++;
    }
  }

  public void Include(int anint) {
    if (! this.Contains(anint)) {
      int[] newints;
      // Builds an array one slot longer than the current one so the new value can go in the last
      // slot.
      newints = Utils.CopyIntArray(fInts, 0, (null == fInts ? 0 : fInts.length) + 1);
      newints[newints.length - 1] = anint;
      fInts = newints;
    }
  }

  public void Include(SetOfInt anints) {
    Iterable<Integer> iter;
    iter = ArrayUtils.asIterable(anints.fInts);
    this.Include(iter);
  }

  public void Include(Iterable<Integer> anints) {
    if (null != anints)
      for (Integer nextint : anints) {
        // A null element is treated as the value 0.
        Include(null == nextint ? 0 : nextint.intValue());
      }

  }

  public void Exclude(int anint) {
    int index;
    index = Utils.IntArrayIndex(fInts, anint);
    if (index >= 0)
      fInts = Utils.IntArrayDelete(fInts, index);
  }

  public void Exclude(SetOfInt anints) {
    Iterable<Integer> iter;
    iter = ArrayUtils.asIterable(anints.fInts);
    this.Exclude(iter);
  }

  public void Exclude(Iterable<Integer> anints) {
    if (null != anints)
      for (Integer nextint : anints) {
        Exclude(null == nextint ? 0 : nextint.intValue());
      }

  }

  /**
   * Members are remapped before anint is added, so anint itself is not shifted by InsertIndex.
   */
  public void IncludeIndex(int anint) {
    for (int i = 0, count = (null == fInts ? 0 : fInts.length), last = count - 1; i <= last; i++) {
      fInts[i] = Utils.InsertIndex(fInts[i], anint);
    }
    this.Include(anint);
  }

  public void ExcludeIndex(int anint) {
    // anint is removed first so it is not passed to DeleteIndex along with the other members.
    this.Exclude(anint);
    for (int i = 0, count = (null == fInts ? 0 : fInts.length), last = count - 1; i <= last; i++) {
      fInts[i] = Utils.DeleteIndex(fInts[i], anint);
    }
  }

  /**
   * Swaps the two values in place; if only one of them is present it is renamed to the other, and
   * the array length never changes.
   */
  public void Exchange(int anint1, int anint2) {
    for (int i = 0, count = (null == fInts ? 0 : fInts.length), last = count - 1; i <= last; i++) {
      if (fInts[i] == anint1)
        fInts[i] = anint2;
      else
        if (fInts[i] == anint2)
          fInts[i] = anint1;
    }
  }

  public void Move(int fromindex, int toindex) {
    for (int i = 0, count = (null == fInts ? 0 : fInts.length), last = count - 1; i <= last; i++) {
      fInts[i] = Utils.MoveIndex(fInts[i], fromindex, toindex);
    }
  }

  public boolean Contains(int anint) {
    return Utils.IntArrayIndex(fInts, anint) >= 0;
  }

  /**
   * Checks containment in both directions, so [1, 2] equals [2, 1]; it reads otherset.fInts
   * directly, so otherset must not be null.
   */
  public boolean EqualsTo(SetOfInt otherset) {
    boolean result = true;
    if (null != fInts)
      for (int m : fInts) {
        if (! otherset.Contains(m)) {
          return false;
        }
      }
    if (null != otherset.fInts)
      for (int m : otherset.fInts) {
        if (! Contains(m)) {
          return false;
        }
      }
    return result;
  }

  public String toString() {
    return Utils.IntArrayToStr(fInts);
  }

  /**
   * Returns the backing array itself, so changes made to it change this set.
   */
  public int[] getInts() {
    return fInts;
  }

  public int[] getMembers() {
    return Utils.CopyIntArray(fInts, 0, -1);
  }

  public int getCount() {
    return (null == fInts ? 0 : fInts.length);
  }
}
