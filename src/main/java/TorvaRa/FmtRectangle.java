/*
 * A box rectangle given by its left and top offset and its width and height.
 */
package TorvaRa;

public class FmtRectangle {
    public int Left;
    public int Top;
    public int Width;
    public int Height;

    public FmtRectangle(int aLeft, int aTop, int aWidth, int aHeight) {
        Left = aLeft;
        Top = aTop;
        Width = aWidth;
        Height = aHeight;
    }

    public int getRight() {
        return Left + Width - 1;
    }

    public int getBottom() {
        return Top + Height - 1;
    }

    @Override
    public String toString() {
        return Left + ", " + Top + ", " + Width + ", " + Height;
    }
}
