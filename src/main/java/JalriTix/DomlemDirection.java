/*
 * Integer constants for a rule's direction; Up prints as ≥ and Down as ≤.
 */
package JalriTix;

// direction of decision rule's (consequent) implication 
public final class DomlemDirection {
  public static final int Up = 0;
  public static final int Down = 1;

  @SuppressWarnings("unused")
  int value;
};
