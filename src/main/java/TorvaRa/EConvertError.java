/*
 * Defines a checked exception whose constructors pass their arguments straight to Exception, so
 * throwing methods must declare it.
 */
package TorvaRa;

public class EConvertError extends Exception {

    /**
     * Lets callers turn off suppressed-exception recording and stack trace capture.
     */
    public EConvertError(String message, Throwable cause,
                         boolean enableSuppression,
                         boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public EConvertError(Throwable cause) {
        super(cause);
    }

    public EConvertError(String message, Throwable cause) {
        super(message, cause);
    }

    public EConvertError(String message) {
        super(message);
    }

    public EConvertError() {
        super();
    }
}
