/*
 * Checks that hex strings convert to and from ColorInfo. Six digits give an opaque colour printed
 * without alpha, and eight digits put alpha first. Byte constructors keep their channels.
 */
package TorvaRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ColorInfoTest {
    @Test
    void hexStringsRoundTripWithAndWithoutAlpha() {
        ColorInfo red = new ColorInfo("FF0000");
        assertEquals(0xFFFF0000, red.getARGB());
        assertEquals("FF0000", red.getAsString());
        // Copies red's channels under a new alpha of 0x80, so the string gains the leading "80".
        ColorInfo half = new ColorInfo((byte) 0x80, red);
        assertEquals("80FF0000", half.getAsString());
        assertEquals(0x12, new ColorInfo((byte) 0x12, (byte) 0x34, (byte) 0x56).getRed());
        assertTrue(new ColorInfo("80FF0000").EqualTo(half));
    }
}
