/*
 * A horizontal and vertical length pair, addressable by direction: 0 selects horizontal and any
 * other value vertical. Parts are nullable; getLength reads a null part as 0.
 */
package TorvaRa;

/**
 * Keeps a horizontal and a vertical length as nullable Integer parts. The constructor and setters
 * take int, so they store no null themselves. Copy and AddLengths read through getLength, so their
 * results hold numbers even where a source part is null.
 */
public class FmtLengths {
    Integer fHorizontal;
    Integer fVertical;

    public FmtLengths(int aHorizontal, int aVertical) {
        fHorizontal = aHorizontal;
        fVertical = aVertical;
    }

    public Integer getHorizontal() {
        return fHorizontal;
    }

    public void setHorizontal(int value) {
        fHorizontal = value;
    }

    public Integer getVertical() {
        return fVertical;
    }

    public void setVertical(int value) {
        fVertical = value;
    }

    public int getLength(int direction) {
        Integer v = direction == 0 ? fHorizontal : fVertical;
        return v == null ? 0 : v.intValue();
    }

    public void setLength(int direction, int value) {
        if (direction == 0)
            fHorizontal = value;
        else
            fVertical = value;
    }

    public void Clear() {
        fHorizontal = 0;
        fVertical = 0;
    }

    public FmtLengths Copy() {
        return new FmtLengths(getLength(0), getLength(1));
    }

    /**
     * Adds part by part; for example (3, 4) plus (2, null) gives (5, 4).
     */
    public static FmtLengths AddLengths(FmtLengths a, FmtLengths b) {
        return new FmtLengths(a.getLength(0) + b.getLength(0), a.getLength(1) + b.getLength(1));
    }

    @Override
    public String toString() {
        // Prints the raw parts, so a null part shows as null rather than 0.
        return fHorizontal + ", " + fVertical;
    }
}
