package se.melritix.kss.external.cab.exception;

/**
 *       EmptyWSCallException is used to indicate that an empty WS
 *         call has been made.
 */
public class EmptyWSCallException extends java.lang.Exception {
	/**
	 * Creates a new instance of <code>EmptyWSCallException</code> without
	 * detail message.
	 */
	public EmptyWSCallException() {
		// Carries no message or cause; the exception type alone signals the empty call.
		super();
	}
}
