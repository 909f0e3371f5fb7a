/*
 * Keeps a colour as one unsigned 32-bit ARGB word: alpha in the top byte, then red, green and
 * blue, with the shift constants giving each byte's bit position. The byte getters and setters
 * read and write single channels of that word. The string form is hexadecimal, with six digits for
 * an opaque colour and eight when alpha is below 0xFF. Six-digit input is read as opaque, so an
 * opaque colour survives a round trip through its string.
 */
package TorvaRa;

import RemObjects.Elements.RTL.Convert;
import RemObjects.Elements.System.Unsigned;

public class ColorInfo {

    @Unsigned int fARGB;

    public static final int AlphaShift = 24;

    public static final int RedShift = 16;

    public static final int GreenShift = 8;

    public static final int BlueShift = 0;

    /**
     * Shifts the word right without sign extension and keeps the low 8 bits; the same pattern
     * serves each channel getter.
     */
    public @Unsigned byte getAlpha() {
        byte val = 0;
        val = (byte) ((val & (~(0xFF)))|((fARGB >>> AlphaShift) & 0xFF));
        return (byte) (val & 0xFF);
    }

    public @Unsigned byte getRed() {
        byte val = 0;
        val = (byte) ((val & (~(0xFF)))|((fARGB >>> RedShift) & 0xFF));
        return (byte) (val & 0xFF);
    }

    public @Unsigned byte getGreen() {
        byte val = 0;
        val = (byte) ((val & (~(0xFF)))|((fARGB >>> GreenShift) & 0xFF));
        return (byte) (val & 0xFF);
    }

    public @Unsigned byte getBlue() {
        byte val = 0;
        val = (byte) ((val & (~(0xFF)))|((fARGB >>> BlueShift) & 0xFF));
        return (byte) (val & 0xFF);
    }

    /**
     * Clears the 8 bits at shift b, then ORs a into them; for example red 0x12 on 0xFF000000 gives
     * 0xFF120000.
     */
    protected void SetByte(@Unsigned byte a, @Unsigned byte b) {
        fARGB = (fARGB & ~(0xFF << b)) | ((a & 0xFF) << b);
    }

    public void setAlpha(@Unsigned byte value) {
        SetByte((byte) (value & 0xFF), (byte) AlphaShift);
    }

    public void setRed(@Unsigned byte value) {
        SetByte((byte) (value & 0xFF), (byte) RedShift);
    }

    public void setGreen(@Unsigned byte value) {
        SetByte((byte) (value & 0xFF), (byte) GreenShift);
    }

    public void setBlue(@Unsigned byte value) {
        SetByte((byte) (value & 0xFF), (byte) BlueShift);
    }

    public void setAsString(String value) {
        fARGB = Convert.HexStringToUInt32(value);
        // A string of at most six hex digits carries no alpha, so alpha is forced to 0xFF:
        // "FF0000" becomes 0xFFFF0000.
        if (value.length() <= 6) {
            setAlpha((byte) 0xFF);
        }
    }

    public ColorInfo(ColorInfo aColorInfo) {
        fARGB = aColorInfo.fARGB;
    }

    public ColorInfo(@Unsigned int argb) {
        fARGB = argb;
    }

    public ColorInfo(@Unsigned byte red, @Unsigned byte green, @Unsigned byte blue) {
        this((byte) 0xFF, (byte) (red & 0xFF), (byte) (green & 0xFF), (byte) (blue & 0xFF));
    }

    /**
     * fARGB starts at 0, so the four setters fill every byte and no earlier bits survive.
     */
    public ColorInfo(@Unsigned byte alpha, @Unsigned byte red, @Unsigned byte green, @Unsigned byte blue) {
        setAlpha((byte) (alpha & 0xFF));
        setRed((byte) (red & 0xFF));
        setGreen((byte) (green & 0xFF));
        setBlue((byte) (blue & 0xFF));
    }

    public ColorInfo(@Unsigned byte alpha, ColorInfo aColorInfo) {
        this(aColorInfo);
        setAlpha((byte) (alpha & 0xFF));
    }

    public ColorInfo(String value) {
        setAsString(value);
    }

    /**
     * Returns null for null input, otherwise a new instance holding the same word.
     */
    public static ColorInfo Copy(ColorInfo value) {
        if (value == null) {
            return null;
        }
        return new ColorInfo(value);
    }

    public @Unsigned int getARGB() {
        return fARGB;
    }

    public void setARGB(@Unsigned int value) {
        fARGB = value;
    }

    public String getAsString() {
        return this.toString();
    }

    /**
     * Compares all 32 bits, alpha included; a null argument gives false.
     */
    public boolean EqualTo(ColorInfo aColorInfo) {
        boolean result = false;
        if (aColorInfo == null) {
            return result;
        }
        result = (fARGB == aColorInfo.getARGB());
        return result;
    }

    @Override
    public String toString() {
        String result = null;
        if ((getAlpha() & 0xFF) == 0xFF) {
            result = Convert.ToHexString((fARGB & 0xFFFFFF), 6);
        } else {
            // Masking with a long literal widens to a non-negative long, so a word with the top
            // bit set still prints as eight unsigned hex digits.
            result = Convert.ToHexString((fARGB & 0xFFFFFFFFL), 8);
        }
        return result;
    }

    public String ToHexString(boolean UseAlpha) {
        String result = null;
        if (UseAlpha) {
            result = Convert.ToHexString((fARGB & 0xFFFFFFFFL), 8);
        } else {
            result = Convert.ToHexString((fARGB & 0xFFFFFF), 6);
        }
        return result;
    }
}
