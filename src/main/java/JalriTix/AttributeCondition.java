/*
 * A test that decides whether an attribute is taken, as when collecting the inputs of a subtree.
 */
package JalriTix;

public interface AttributeCondition {
    boolean Invoke(DexiAttribute aAttr);
}
