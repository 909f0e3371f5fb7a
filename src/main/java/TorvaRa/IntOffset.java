/*
 * Holds an integer part Int and a fractional offset Off; clone and the copy constructor copy both
 * values into a new instance, and the offset is not normalized here.
 */
package TorvaRa;

import RemObjects.Elements.System.ReadOnlyMethod;
import RemObjects.Elements.System.RecordType;

@RecordType
public final class IntOffset implements Cloneable {

    public int Int;

    public double Off;

    public IntOffset() {
    }

    public IntOffset(IntOffset aOffset) {
        Int = aOffset.Int;
        Off = aOffset.Off;
    }

    @Override
    @ReadOnlyMethod
    public Object clone() {
        return new IntOffset(this);

    }
}
