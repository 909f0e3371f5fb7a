/*
 * Checked exception whose constructors only forward to Exception; it does not extend EDexiError,
 * so EDexiError handlers do not catch it.
 */
package JalriTix;

public class EIndexError extends Exception{
	public EIndexError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}


	public EIndexError(Throwable cause) {
		super(cause);
	}


	public EIndexError(String message, Throwable cause) {
		super(message, cause);
	}


	public EIndexError(String message) {
		super(message);
	}


	public EIndexError() {
	}
}
