/*
 * Debug hook type for the QP solver: DualQP only stores and returns an instance through
 * getQPDebug and setQPDebug, so no members are needed.
 */
package TorvaRa;

public interface QPDebug {
}
