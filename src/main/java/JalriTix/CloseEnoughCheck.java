/*
 * Tests whether two values differ by less than 0.5. With strict the bound is 0.5 + 1e-12,
 * otherwise 0.5 - 1e-12.
 */
package JalriTix;

final class CloseEnoughCheck
{
    public boolean strict;

    // True when the two values differ by less than one half, with a small tolerance.
    boolean isCloseEnough(double a, double b)
    {
        double d = Math.abs(a - b);
        return strict ? !(d - 0.000000000001 >= 0.5) : !(d + 0.000000000001 >= 0.5);
    }

}
