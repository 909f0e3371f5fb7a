/*
 * An ArrayList of DexiObject subclasses with helpers for per-index names and descriptions, bounds
 * checks that throw EIndexError, swapping and moving, set-like adding and removing, lookup by
 * name, and export into DexiStrings. The overloads that take an element find it with indexOf and
 * then call the index-based version. The static helpers compare two lists element by element and
 * build a new list from an existing one.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.Linq.__Extensions;

import java.util.ArrayList;

public class DexiList<TDexiClass extends DexiObject>  extends java.util.ArrayList<TDexiClass> {

        public DexiList() {
        }
        /**
         * A null argument leaves the list empty; otherwise the values are first turned into a list
         * by __Extensions.ToList and then appended in that order.
         */
        public DexiList(Iterable<TDexiClass> InValues)  {
            this();
            if (InValues!=null) {
                addAll(__Extensions.ToList(InValues));
            }

        }

        public String getNames(int Index) {
                return super.get(Index).getName();
            }

        public void setNames(int Index, String InNames) {
                super.get(Index).setName(InNames);
            }

        public String getDescriptions(int Index) {
                return super.get(Index).getDescription();
            }

        public void setDescriptions(int Index, String InDescriptions) {
                super.get(Index).setDescription(InDescriptions);
            }

        /**
         * The int is checked against 0 and size(); for a list of 3, indices 0 to 2 pass while -1
         * and 3 fail, and on an empty list no index passes.
         */
        public boolean ValidIndex(int Index) {
                return Index >= 0 && Index < size();
            }

        /**
         * The upper bound in the message is size()-1, so an empty list reports "[0,-1]";
         * sneakyThrow lets EIndexError leave the method without a throws clause.
         */
        public void ValidateIndex(int Index) {
                if (!( this.ValidIndex(Index)) )  throw sneakyThrow(new EIndexError(RemObjects.Elements.RTL.String.Format("List index \"{0}\" is out of bounds [0,{1}]", new Object[]{Index, this.size() - 1})));
            }

        /**
         * The element at Index1 is saved before its slot is overwritten; otherwise both slots
         * would end up holding the element from Index2.
         */
        public void Exchange(int Index1, int Index2) {
                TDexiClass item = super.get(Index1);
                super.set(Index1, super.get(Index2));
                super.set(Index2, item);
            }

        /**
         * indexOf matches by equals and takes the first occurrence; an element not in the list
         * yields -1, which then fails in get.
         */
        public void Exchange(TDexiClass o1, TDexiClass o2) {
                Exchange(super.indexOf(o1), super.indexOf(o2));
            }
        public void Exchange(int Index1, TDexiClass o2) {
                Exchange(Index1, super.indexOf(o2));
            }
        public void Exchange(TDexiClass o1, int Index2) {
                Exchange(super.indexOf(o1), Index2);
            }


        /**
         * The element is removed before it is reinserted, so Index2 counts positions in the
         * shortened list: with [A,B,C], Move(0,2) gives [B,C] and then [B,C,A], and Move(2,0)
         * gives [C,A,B].
         */
        public void Move(int Index1, int Index2) {
                if (Index1 == Index2) return;

                TDexiClass item = super.get(Index1);
                super.remove(Index1);
                super.add(Index2, item);

            }
        public void Move(int Index1, TDexiClass o2) {
                Move(Index1, super.indexOf(o2));
            }
        public void Move(TDexiClass o1, int Index2) {
                Move(super.indexOf(o1), Index2);
            }
        public void Move(TDexiClass o1, TDexiClass o2) {
                Move(super.indexOf(o1), super.indexOf(o2));
            }

        /**
         * Duplicates are kept out only for elements added through this method; contains compares
         * by equals.
         */
        public void Include(TDexiClass dexiObject) {
                if (!(super.contains(dexiObject))) {
                    super.add(dexiObject);
                }
            }

        /**
         * Passing the int Index selects remove(int) rather than remove(Object); only the first
         * match is removed, and an element that is absent is ignored.
         */
        public void Exclude(TDexiClass dexiObject)     {
                int Index = super.indexOf(dexiObject);
                if (Index >= 0) {
                    super.remove(Index);
                }
            }

        /**
         * When KeepExisting is false the target is cleared first; pairs are then appended in list
         * order, and the loop bound of size()-1 means an empty list adds nothing.
         */
        public void GetNameStrings(DexiStrings<TDexiClass> Strings, boolean KeepExisting)     {
                if (!KeepExisting) Strings.clear();
                for ( int i = 0, last = size() - 1; i <= last; i++)
                    Strings.Add(super.get(i).getName(), super.get(i));

            }

        public void GetDescriptionStrings(DexiStrings<TDexiClass> Strings, boolean KeepExisting)     {
                if (!KeepExisting) Strings.clear();
                for ( int i = 0, last = size() - 1; i <= last; i++)
                    Strings.Add(super.get(i).getDescription(), super.get(i));
            }

        public void GetObjectStrings(DexiStrings<TDexiClass> Strings, boolean KeepExisting)   {
                if (!KeepExisting) Strings.clear();
                for ( int i = 0, last = size() - 1; i <= last; i++)
                    Strings.Add(super.get(i).getObjectString(), super.get(i));

            }

        /**
         * A linear scan that returns the first position whose name matches, or -1 when none does.
         */
        public int IndexOf(String name) {
                int result = 0;
                int i = 0;
                result = -1;

                for (int index = 0, last = size() - 1; index <= last; index++) {
                    i = index;
                    if (RemObjects.Elements.RTL.String.op_Equality(super.get(i).getName(), name)) {
                        result = i;
                        return result;
                    }
                 }
                return result;
            }

        /**
         * Returns null instead of throwing when no element has the name.
         */
        public TDexiClass ObjectByName(String name) {
                TDexiClass result = null;
                int i = IndexOf(name);
                if (i < 0) {
                    result = null;
                } else
                    result = super.get(i);

                return result;
            }

        /**
         * The elements are compared by reference with !=, not by equals. The checks run in order:
         * the same reference, both null, exactly one null, then sizes that differ.
         */
        public static boolean EqualLists(DexiList list1, DexiList list2) {
                boolean result = false;
                int i = 0;
                result = false;
                if (list1 == list2) {
                    result = true;
                    return result;
                }


                if (Utils.BothNil(list1, list2)) {
                    result = true;
                    return result;
                }

                if (!(Utils.BothNonNil(list1, list2))) {
                    return result;
                }

                if (list1.size() != list2.size()) {
                    return result;
                }


                for (int index = 0, last = list1.size() - 1; index <= last; index++) {
                    i = index;
                    if (list1.get(i) != list2.get(i))  return result;


                }
                result = true;
                return result;
            }

        /**
         * A null list gives null; otherwise the result is a new DexiList built from the elements
         * of the given one.
         */
        public static DexiList CopyList(DexiList list) {
                DexiList result;
                result = null;
                if (list == null) return result;
                result = new DexiList(list);
                return result;
            }

        /**
         * Each element is passed whole to DexiStrings.Add, in list order.
         */
        public DexiStrings<TDexiClass> ToStrings() {
                DexiStrings<TDexiClass> strings = null;
                strings = new DexiStrings<TDexiClass>();
                for ( int i = 0, last = size() - 1; i <= last; i++)
                    strings.Add(super.get(i));
                return strings;
            }

        /**
         * Each entry from ToStrings is cast to DexiEntry, and its getStr text is joined with ", "
         * through AppendStr; an empty list returns "".
         */
        @Override
        public String toString() {
                String result = "";
                ArrayList entries = null;
                entries = ToStrings();
                result = "";
                for ( int i = 0, last = entries.size() - 1; i <= last; i++)
                    result = Utils.AppendStr(result, ((DexiEntry) entries.get(i)).getStr(), ", ");
                return result;
            }

        // Throws the given exception without requiring it to be declared.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
    }
