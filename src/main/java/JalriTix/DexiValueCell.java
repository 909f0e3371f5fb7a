/*
 * Pairs one value with a flag saying whether it was entered; the value may be null. Copy and
 * AssignCell copy the value through DexiValue.MetaClass, and EqualTo requires both the values and
 * the flags to match.
 */
package JalriTix;

// ***** DexiValueCell Class *****

public class DexiValueCell {
    // Public properties

    public boolean getIsDefined() {
        // Definedness is decided by the metaclass helper, which receives fValue even when it is
        // null.
        return DexiValue.MetaClass.Instance.ValueIsDefined(fValue);
    }
    public void setInt(int value) {
        fValue = new DexiIntSingle(value);
    }


    DexiValue fValue;
    boolean fEntered;

    public DexiValueCell(boolean aEntered) {
        // A cell built this way holds a null value.
        this(null, aEntered);
    }

    public DexiValueCell(int aInt, boolean aEntered) {
        this(new DexiIntSingle(aInt), aEntered);
    }

    public DexiValueCell(int aLowerInt, int aUpperInt, boolean aEntered) {
        this(new DexiIntInterval(aLowerInt, aUpperInt), aEntered);
    }

    public DexiValueCell(DexiValue aValue, boolean aEntered) {
        // The given value is stored as is, unlike AssignCell, which stores a copy made by
        // CopyValue.
        fValue = aValue;
        fEntered = aEntered;
    }

    public DexiValueCell Copy() {
        DexiValueCell result = null;
        result = new DexiValueCell(false);
        result.AssignCell(this);
        return result;
    }

    public void AssignCell(DexiValueCell aCell) {
        // A null source clears the cell to a null value and not entered, rather than throwing.
        if (aCell == null)  {
            fValue = null;
            fEntered = false;
        } else {
            fValue = DexiValue.MetaClass.Instance.CopyValue( aCell.getValue());
            fEntered = aCell.getEntered();
        }
    }

    public boolean EqualTo(DexiValueCell aCell) {
        boolean result = false;
        if (aCell == null) {
            result = false;
        } else {
            // A null cell is never equal. Otherwise the values must match through ValuesAreEqual
            // and the entered flags must be the same.
            result = (DexiValue.MetaClass.Instance.ValuesAreEqual( fValue,aCell.fValue)) && (fEntered == aCell.getEntered());
        }
        return result;
    }

// Properties

    public DexiValue getValue() {
        return fValue;
    }
    public void setValue(DexiValue value) {
        fValue = value;
    }

    public boolean getEntered() {
        return fEntered;
    }
    public void setEntered(boolean value) {
        fEntered = value;
    }
}

// ***** DexiValueCell Class End *****
