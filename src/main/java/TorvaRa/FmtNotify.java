/*
 * Progress callback of RptFormatter: stage, current box, processed boxes, total boxes and page.
 */
package TorvaRa;

@FunctionalInterface
public interface FmtNotify {
    void Invoke(int state, FmtBox box, int processed, int total, int page);
}
