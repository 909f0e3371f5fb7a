/*
 * Defines a checked exception, so any method throwing it must declare it; each constructor only
 * delegates to the matching Exception constructor.
 */
package TorvaRa;

public class ETreeError extends Exception {

    public ETreeError(String message, Throwable cause,
                      boolean enableSuppression,
                      boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public ETreeError(Throwable cause) {
        super(cause);
    }

    public ETreeError(String message, Throwable cause) {
        super(message, cause);
    }

    public ETreeError(String message) {
        super(message);
    }

    /**
     * Leaves both message and cause null.
     */
    public ETreeError() {
        super();
    }
}
