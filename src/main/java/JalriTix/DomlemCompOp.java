/*
 * Integer codes for condition operators: Le (<=) is 0, Ge (>=) is 1.
 */
package JalriTix;

public final class DomlemCompOp {
   public static final int Le = 0;
   public static final int Ge = 1;
   int value;
}
