/*
 * Subtype of EDexiError with no added state; each constructor forwards its arguments unchanged, so
 * a catch of EDexiError also catches it.
 */
package JalriTix;

public class EDexiGeneratorError extends EDexiError {

	public EDexiGeneratorError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}


	public EDexiGeneratorError(Throwable cause) {
		super(cause);
	}


	public EDexiGeneratorError(String message, Throwable cause) {
		super(message, cause);
	}


	public EDexiGeneratorError(String message) {
		super(message);
	}


	public EDexiGeneratorError() {
	}

}
