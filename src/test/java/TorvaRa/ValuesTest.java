/*
 * Checks the Values helpers by example. The helpers cover normalising reversed intervals,
 * splitting a real into a rounded integer and an offset, sorting and deduplicating integer sets,
 * and scaling a distribution to sum 1. They also include comparison of intervals, sets and
 * distributions, and the rule for combining preference comparisons.
 */
package TorvaRa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import RemObjects.Elements.System.VarParameter;
import org.junit.jupiter.api.Test;

class ValuesTest {
    @Test
    void normalisesIntervalsOffsetsSetsAndWeights() {
        IntInterval reversed = Values.IntInt(5, 2);
        // Normed returns a new interval and leaves the reversed one as it was.
        IntInterval normed = Values.Normed(reversed);
        assertEquals(2, normed.Low);
        assertEquals(5, normed.High);
        assertEquals(5, reversed.Low);
        // The value is Int + Off: 2.7 rounds to 3, leaving -0.3.
        IntOffset off = Values.IntOff(2.7);
        assertEquals(3, off.Int);
        assertEquals(-0.3, off.Off, 1e-9);
        // {3, 1, 3} becomes the sorted set without duplicates, {1, 3}.
        assertArrayEquals(new int[]{1, 3}, Values.Normed(new int[]{3, 1, 3}));
        VarParameter<Distribution> d = new VarParameter<Distribution>(Values.Distr(0, new double[]{1, 3}));
        // The entries 1 and 3 sum to 4, so they scale to 0.25 and 0.75.
        Values.NormDistr(d, 3);
        assertArrayEquals(new double[]{0.25, 0.75}, d.Value.Distr, 1e-9);
        // Asking for the lowest element of an empty set throws EConvertError.
        assertThrows(EConvertError.class, () -> Values.IntSetLow(new int[0]));
    }

    @Test
    void comparesIntervalsSetsAndDistributions() {
        // (2..5) against (1..5) gives 3, while (2..4), lying strictly inside (1..5), gives 0.
        assertEquals(3, Values.CompareIntInterval(Values.IntInt(2, 5), Values.IntInt(1, 5)));
        assertEquals(0, Values.CompareIntInterval(Values.IntInt(2, 4), Values.IntInt(1, 5)));
        assertEquals(2, Values.CompareIntSet(new int[]{1, 2}, new int[]{2, 3}));
        // The set {3} lies between 1 and 5, so neither set is above the other and the result is 0.
        assertEquals(0, Values.CompareIntSet(new int[]{1, 5}, new int[]{3}));
        assertEquals(3, Values.CompareDistr(Values.Distr(0, new double[]{0, 0.5, 0.5}), Values.Distr(0, new double[]{0.5, 0.5})));
        assertEquals(3, Values.CompareDistr(Values.Distr(0, new double[]{0.1, 0.2, 0.7}), Values.Distr(0, new double[]{0.3, 0, 0.7})));
        assertEquals(0, Values.CompareDistr(Values.Distr(0, new double[]{0.5, 0, 0.5}), Values.Distr(0, new double[]{0, 1})));
    }

    @Test
    void prefCompareUpdatesBecomeIncomparableOnOppositeDirections() {
        // Updating with 1 adopts the other direction, 2 kept against 1 stays 2, the opposite
        // directions 2 and 3 give 0, and 0 stays 0.
        assertEquals(3, Values.PrefCompareUpdate(1, 3));
        assertEquals(2, Values.PrefCompareUpdate(2, 1));
        assertEquals(0, Values.PrefCompareUpdate(2, 3));
        assertEquals(0, Values.PrefCompareUpdate(0, 1));
        assertEquals(2, Values.ReversePrefCompare(Values.IntToPrefCompare(7)));
    }
}
