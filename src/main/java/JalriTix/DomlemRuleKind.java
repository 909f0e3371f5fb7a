/*
 * Integer constants for the kind of an induced rule; only Possible changes the rule's printed
 * text.
 */
package JalriTix;

// possible type (associated by rule inducing algorithm) of the rule
public final class DomlemRuleKind 
  {
    public static final int Certain = 0;
    public static final int Possible = 1;
    @SuppressWarnings("unused")
    int value;
  }
