/*
 * Checked base exception whose constructors only forward their arguments to Exception; the
 * evaluation, generator and sampler errors extend it, so catching it catches them too.
 */
package JalriTix;

public class EDexiError extends Exception  {

	public EDexiError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}


	public EDexiError(Throwable cause) {
		super(cause);
	}


	public EDexiError(String message, Throwable cause) {
		super(message, cause);
	}


	public EDexiError(String message) {
		super(message);
	}


	public EDexiError() {
	}

}
