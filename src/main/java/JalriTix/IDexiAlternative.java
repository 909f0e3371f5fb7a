/*
 * An alternative: a named option that holds one value per attribute.
 */
package JalriTix;

public interface IDexiAlternative {
    String getName();

    DexiValue getValue(DexiAttribute aAtt);

    void setValue(DexiAttribute aAtt, DexiValue aValue);

    DexiAlternative Copy();
}
