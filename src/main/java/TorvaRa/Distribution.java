/*
 * Holds an int Base and a double array; the copy constructor and clone copy the array reference,
 * so a clone shares its Distr array with the source.
 */
package TorvaRa;

import RemObjects.Elements.System.ReadOnlyMethod;
import RemObjects.Elements.System.RecordType;

@RecordType
public final class Distribution implements Cloneable {

    public int Base;

    public double[] Distr;

    public Distribution() {
    }

    public Distribution(Distribution aDistribution) {
        Base = aDistribution.Base;
        Distr = aDistribution.Distr;
    }

    @Override
    @ReadOnlyMethod
    public Object clone() {
        return new Distribution(this);

    }
}
