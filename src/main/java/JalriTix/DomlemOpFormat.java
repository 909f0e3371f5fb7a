/*
 * Integer constants that choose how DomlemDecisionTable prints comparison operators; any value
 * other than Pref or Compact prints as ASCII.
 */
package JalriTix;

// enumeration of possible representations of ordering operators
public final class DomlemOpFormat {
  public static final int Pref = 0; // preference symbols ≽ or ≼
  public static final int Compact = 1; // math. symbols ≥ or ≤
  public static final int Split = 2; // plain >= or <=

  @SuppressWarnings("unused")
  int value;
} /* DomlemOpFormat */
