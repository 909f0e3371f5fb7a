/*
 * Exposes the static Gini helper as an ImpurityFunction. All instances compare equal
 * because it holds no state.
 */
package JalriTix;

import TorvaRa.ImpurityFunction;

final class GiniGainImpurity implements ImpurityFunction
{
    public final double Invoke(double[] p)
    {
        return DexiTabularFunction.Gini(p);
    }

    @Override
    public boolean equals(Object value)
    {
        return value instanceof GiniGainImpurity;
    }

}
