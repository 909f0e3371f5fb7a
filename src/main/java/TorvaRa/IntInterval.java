/*
 * Holds a Low and High int pair; clone and the copy constructor copy both values into a new
 * instance, and no ordering between Low and High is enforced here.
 */
package TorvaRa;

import RemObjects.Elements.System.ReadOnlyMethod;
import RemObjects.Elements.System.RecordType;

@RecordType
public final class IntInterval implements Cloneable {

    public int Low;

    public int High;

    public IntInterval() {
    }

    public IntInterval(IntInterval aInterval) {
        Low = aInterval.Low;
        High = aInterval.High;
    }

    @Override
    @ReadOnlyMethod
    public Object clone() {
        return new IntInterval(this);

    }
}
