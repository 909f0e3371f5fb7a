/*
 * Defines a checked exception whose five constructors forward their arguments unchanged to
 * Exception.
 */
package TorvaRa;

public class EQPError extends Exception {

    public EQPError(String message, Throwable cause,
                    boolean enableSuppression,
                    boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * This form takes its message from cause.toString() when cause is non-null, and has no message
     * otherwise.
     */
    public EQPError(Throwable cause) {
        super(cause);
    }

    public EQPError(String message, Throwable cause) {
        super(message, cause);
    }

    public EQPError(String message) {
        super(message);
    }

    public EQPError() {
        super();
    }
}
