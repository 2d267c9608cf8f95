/*
 * LogicException subtype that adds no state; its constructor passes the reason straight up.
 */
package com.lannezo.exception;

 public class TimestampAlreadyExistsException extends LogicException {
    /**
     * Constructor for TimestampAlreadyExistsException.
     * @param reason
     */
    public TimestampAlreadyExistsException(String reason) {
		super(reason);
	}
}
