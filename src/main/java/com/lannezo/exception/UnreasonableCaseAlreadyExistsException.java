package com.lannezo.exception;

/**
 * Logic error raised when an unreasonable case already exists.
 */
public class UnreasonableCaseAlreadyExistsException extends LogicException {
	/**
	 * Constructor for UnreasonableCaseAlreadyExistsException.
	 * @param msg
	 */
	public UnreasonableCaseAlreadyExistsException(String msg) {
		super(msg);
	}
}
