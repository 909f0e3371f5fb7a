/*
 * Text element whose text names a macro, such as DATE or PAGE, resolved when written.
 */
package TorvaRa;

public class RptMacro extends RptText {
    public RptMacro(String aMacro) {
        super(aMacro);
    }
}
