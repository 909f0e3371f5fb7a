/*
 * Subtype of EDexiError with no added state; each constructor forwards its arguments unchanged, so
 * a catch of EDexiError also catches it.
 */
package JalriTix;

public class EDexiEvaluationError extends EDexiError {

	public EDexiEvaluationError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}


	public EDexiEvaluationError(Throwable cause) {
		super(cause);
	}


	public EDexiEvaluationError(String message, Throwable cause) {
		super(message, cause);
	}


	public EDexiEvaluationError(String message) {
		super(message);
	}


	public EDexiEvaluationError() {
	}

}
