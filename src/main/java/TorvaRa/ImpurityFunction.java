/*
 * An impurity measure of a class distribution: p holds the class probabilities (or counts) and the
 * result is the impurity of that distribution, as used for choosing splits of decision trees.
 */
package TorvaRa;

public interface ImpurityFunction {
    double Invoke(double[] p);
}
