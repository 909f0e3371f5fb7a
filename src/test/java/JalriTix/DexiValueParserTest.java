/*
 * Parses text into values on a four-value scale and on a continuous scale, and writes values back
 * as text. Bad input yields a false result with an error message, or an EDexiError. Further tests
 * fix the codes of scale-ordered comparison and the behaviour of DexiList.
 */
package JalriTix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DexiValueParserTest {
    /**
     * Four values give indices 0 to 3, so any index above 3 is out of bounds.
     */
    static DexiDiscreteScale scale() {
        return new DexiDiscreteScale(Arrays.asList("low", "med", "high", "very high"));
    }

    @Test
    void parsesDiscreteAndContinuousValuesAndWritesThemBack() throws Exception {
        DexiScale s = scale();
        // A parse can be an interval, a braced set (returned sorted), a weighted distribution with
        // quoted names, a comparison such as ">=med", or "*" for the full range.
        DexiValueParser p = new DexiValueParser(s, 2, true);
        assertTrue(p.Parse("med"));
        assertEquals(1, p.getValue().getAsInteger());
        assertTrue(p.Parse("low:high"));
        assertArrayEquals(new int[] {0, 1, 2}, p.getValue().getAsIntSet());
        assertTrue(p.Parse("{high; low}"));
        assertArrayEquals(new int[] {0, 2}, p.getValue().getAsIntSet());
        assertTrue(p.Parse("low/0.25;'very high'/0.75"));
        assertTrue(p.getValue().getIsDistribution());
        assertEquals(0.75, TorvaRa.Values.GetDistribution(p.getValue().getAsDistribution(), 3), 1e-12);
        assertTrue(p.Parse(">=med"));
        assertArrayEquals(new int[] {1, 2, 3}, p.getValue().getAsIntSet());
        assertTrue(p.Parse("*"));
        assertEquals(3, p.getValue().getHighInt());
        assertTrue(p.Parse("undefined"));
        assertFalse(p.getValue().getIsDefined());
        // An empty string still parses, but it yields a null value rather than an undefined one.
        assertTrue(p.Parse(""));
        assertNull(p.getValue());

        // With 1 as the second argument, the number 2 is read as index 1.
        DexiValueParser one = new DexiValueParser(s, 1, true);
        assertTrue(one.Parse("2"));
        assertEquals(1, one.getValue().getAsInteger());

        DexiValueParser c = new DexiValueParser(new DexiContinuousScale(), 0, true);
        assertTrue(c.Parse("1.5:2.5"));
        assertEquals(2.5, c.getValue().getHighFloat(), 0);
        assertFalse(c.getValue().getIsInteger());

        // Writing with names prints a distribution without quotes and an interval as "low:high".
        // The numeric writer prints the set {3, 1} as "2;4", sorted and counted from one.
        DexiScaleStrings names = new DexiScaleStrings(true, 2, 2);
        assertEquals("low/0.25;very high/0.75", names.ValueOnScaleString(names.ParseScaleValue("low/0.25;'very high'/0.75", s), s));
        assertEquals("low:high", names.ValueOnScaleString(new DexiIntInterval(0, 2), s));
        assertEquals("2;4", new DexiScaleStrings(true, 1, -1).ValueOnScaleString(new DexiIntSet(new int[] {3, 1}), s));
        // Every value kind must survive ToString then FromString unchanged.
        DexiValue.MetaClass m = DexiValue.MetaClass.Instance;
        for (DexiValue v : new DexiValue[] {new DexiIntSingle(2), new DexiIntInterval(1, 3), new DexiIntSet(new int[] {0, 2}),
                new DexiFltInterval(0.5, 1.5), new DexiDistribution(TorvaRa.Values.Distr(0, new double[] {0.25, 0, 0.75}))})
            assertTrue(m.ValuesAreEqual(v, m.FromString(m.ToString(v, true, -1), true)), v.toString());
    }

    /**
     * A failed parse leaves the value null and sets an error. Failures include an unknown name,
     * the number 7 beyond four values, a double colon, and a comparison mixed with a list.
     */
    @Test
    void rejectsValuesThatTheScaleDoesNotHold() {
        DexiScale s = scale();
        DexiValueParser p = new DexiValueParser(s, 2, true);
        assertFalse(p.Parse("huge"));
        assertEquals("Error parsing \"huge\": Undefined discrete value \"huge\"", p.getError());
        assertNull(p.getValue());
        assertFalse(p.Parse("7"));
        assertTrue(p.getError().endsWith("Value is out of bounds"));
        assertFalse(p.Parse("low:med:high"));
        assertFalse(p.Parse("<low;med"));
        assertFalse(new DexiValueParser(new DexiContinuousScale(), 0, true).Parse("abc"));
        // ParseScaleValue throws on an unknown name, where the parser returns false.
        assertThrows(EDexiError.class, () -> new DexiScaleStrings(true, 2, -1).ParseScaleValue("huge", s));
        assertThrows(EDexiError.class, () -> new DexiUndefinedValue().getAsInteger());
    }

    /**
     * The expected codes are those returned for the shown scale orders. Order 2 turns the med/high
     * result from 2 to 3, and order 0 gives 0. An undefined value gives 0 by default, 2 with last
     * argument 2, and 1 against null with 3. Bounds checks clamp 9 to 3.
     */
    @Test
    void comparesValuesByScaleOrder() {
        DexiScale s = scale();
        DexiValue med = new DexiIntSingle(1);
        DexiValue high = new DexiIntSingle(2);
        assertEquals(2, DexiScale.CompareValues(med, high, s, 0));
        assertEquals(1, DexiScale.CompareValues(med, new DexiIntInterval(1, 1), s, 0));
        assertEquals(0, DexiScale.CompareValues(new DexiIntInterval(0, 3), high, s, 0));
        s.setOrder(2);
        assertEquals(3, DexiScale.CompareValues(med, high, s, 0));
        assertTrue(s.IsBetter(1, 2));
        s.setOrder(0);
        assertEquals(0, DexiScale.CompareValues(med, high, s, 0));
        s.setOrder(1);
        DexiValue undef = new DexiUndefinedValue();
        assertEquals(0, DexiScale.CompareValues(undef, high, s, 0));
        assertEquals(2, DexiScale.CompareValues(undef, high, s, 2));
        assertEquals(1, DexiScale.CompareValues(undef, null, s, 3));
        assertFalse(DexiScale.ValueInScaleBounds(new DexiIntSingle(4), s));
        assertEquals(3, DexiScale.ValueIntoScaleBounds(new DexiIntSingle(9), s).getAsInteger());
    }

    /**
     * Include ignores the second a. Exchange swaps by object, IndexOf and ObjectByName look up by
     * name, and ObjectByName returns null for a missing name. ValidateIndex(2) throws once two
     * items remain, and object strings read "name: description".
     */
    @Test
    void listKeepsNamedObjectsInOrder() {
        DexiList<DexiObject> l = new DexiList<DexiObject>();
        DexiObject a = new DexiObject("a", "first"), b = new DexiObject("b", ""), c = new DexiObject("c", "");
        l.Include(a);
        l.Include(b);
        l.Include(c);
        l.Include(a);
        assertEquals("a, b, c", l.toString());
        l.Move(0, 2);
        assertEquals("b, c, a", l.toString());
        l.Exchange(b, a);
        assertEquals("a, c, b", l.toString());
        assertEquals(1, l.IndexOf("c"));
        assertEquals(b, l.ObjectByName("b"));
        assertNull(l.ObjectByName("x"));
        l.Exclude(c);
        assertEquals("a, b", l.toString());
        assertThrows(EIndexError.class, () -> l.ValidateIndex(2));
        DexiStrings<DexiObject> strs = new DexiStrings<DexiObject>();
        l.GetObjectStrings(strs, false);
        assertEquals("a: first", strs.get(0).getStr());
    }
}
