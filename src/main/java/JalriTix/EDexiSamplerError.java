/*
 * Subtype of EDexiError with no added state; each constructor forwards its arguments unchanged, so
 * an EDexiError handler catches it.
 */
package JalriTix;

public class EDexiSamplerError extends EDexiError {

	public EDexiSamplerError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}


	public EDexiSamplerError(Throwable cause) {
		super(cause);
	}


	public EDexiSamplerError(String message, Throwable cause) {
		super(message, cause);
	}


	public EDexiSamplerError(String message) {
		super(message);
	}


	public EDexiSamplerError() {
	}

}
