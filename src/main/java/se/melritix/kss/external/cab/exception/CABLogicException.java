/*
 * Gives CAB logic errors their own ApplicationException subtype, which carries only a message
 * passed to the superclass.
 */
package se.melritix.kss.external.cab.exception;

import com.lannezo.exception.ApplicationException;

/**
 *       Influences the business logic...
 */
public class CABLogicException extends ApplicationException {
	public CABLogicException(String message) {
		super(message);
	}
}
