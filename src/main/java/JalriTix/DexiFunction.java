/*
 * The base of the functions that give an aggregate attribute its value from the values of its
 * inputs.
 */
package JalriTix;

public abstract class DexiFunction extends DexiObject {
    DexiAttribute fAttribute;

    public DexiFunction(DexiAttribute aAttribute) {
        super("", "");
        fAttribute = aAttribute;
    }

    public DexiAttribute getAttribute() {
        return fAttribute;
    }

    public int getArgCount() {
        return fAttribute == null ? 0 : fAttribute.getInpCount();
    }

    public DexiAttribute getArgAttribute(int aArg) {
        return fAttribute.getInputs(aArg);
    }

    /** Short text describing the function's state; subclasses say more. */
    public String getFunctString() {
        return "";
    }
}
