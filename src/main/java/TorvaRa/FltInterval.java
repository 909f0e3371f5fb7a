/*
 * Holds a Low and High double pair; clone and the copy constructor copy both values into a new
 * instance, and no ordering between Low and High is enforced here.
 */
package TorvaRa;

import RemObjects.Elements.System.ReadOnlyMethod;
import RemObjects.Elements.System.RecordType;

@RecordType
public final class FltInterval implements Cloneable {

    public double Low;

    public double High;

    public FltInterval() {
    }

    public FltInterval(FltInterval aInterval) {
        Low = aInterval.Low;
        High = aInterval.High;
    }

    @Override
    @ReadOnlyMethod
    public Object clone() {
        return new FltInterval(this);

    }
}
