/*
 * A named object with a description, the base of scales, attributes and the other model parts. Its
 * undo state is a copy holding the name and the description.
 */
package JalriTix;

import TorvaRa.IUndoable;

import java.util.ArrayList;

/**
 * The undo methods work as a set: GetUndoState snapshots the name and description into a plain
 * DexiObject, EqualStateAs compares against such a snapshot, and SetUndoState copies one back.
 */
public class DexiObject implements IUndoable {
    String fName;
    String fDescription;

    public DexiObject(String aName, String aDescription) {
        fName = aName;
        fDescription = aDescription;
    }

    public DexiObject() {
        this("", "");
    }

    public String getName() {
        return fName;
    }

    public void setName(String value) {
        fName = value;
    }

    public String getDescription() {
        return fDescription;
    }

    public void setDescription(String value) {
        fDescription = value;
    }

    /**
     * The name, followed by the description after ": " when there is one.
     */
    public String getObjectString() {
        // A null name becomes "", so the result never reads "null". For example, name "Car" with
        // description "cheap" gives "Car: cheap", while a null or empty description gives just
        // "Car".
        String name = fName == null ? "" : fName;
        return RemObjects.Elements.RTL.String.IsNullOrEmpty(fDescription) ? name : name + ": " + fDescription;
    }

    @Override
    public String toString() {
        // Returns fName as stored, which may be null, unlike getObjectString.
        return fName;
    }

    public void CollectUndoableObjects(ArrayList<IUndoable> undoableObjects) {
        // Adds only this object itself to the list.
        undoableObjects.add(this);
    }

    public boolean EqualStateAs(IUndoable state) {
        // Any state that is not a DexiObject or subclass compares unequal. Otherwise both the name
        // and the description must match.
        if (!(state instanceof DexiObject)) return false;
        DexiObject o = (DexiObject) state;
        return RemObjects.Elements.RTL.String.op_Equality(fName, o.getName())
            && RemObjects.Elements.RTL.String.op_Equality(fDescription, o.getDescription());
    }

    public IUndoable GetUndoState() {
        return new DexiObject(fName, fDescription);
    }

    public void SetUndoState(IUndoable state) {
        // The cast requires a DexiObject state, such as one from GetUndoState. Anything else
        // throws ClassCastException.
        DexiObject o = (DexiObject) state;
        fName = o.getName();
        fDescription = o.getDescription();
    }

    public DexiObject.MetaClass GetMetaClass() {
        // Every DexiObject returns the same shared MetaClass instance.
        return DexiObject.MetaClass.Instance;
    }

    public static class MetaClass {
        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        public Class ActualType() {
            return DexiObject.class;
        }
    }
}
