/*
 * Exposes the static $GiniGain$b__0 helper as an ImpurityFunction. All instances compare equal
 * because it holds no state.
 */
package JalriTix;

import TorvaRa.ImpurityFunction;

final class GiniGainImpurity implements ImpurityFunction
{
    public final double Invoke(double[] p)
    {
        return DexiTabularFunction.$GiniGain$b__0(p);
    }

    @Override
    public boolean equals(Object value)
    {
        return value instanceof GiniGainImpurity;
    }

}
