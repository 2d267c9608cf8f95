package com.lannezo.exception;

/**
 * Logic error raised when a case already exists.
 */
public class ExistingCaseException extends LogicException {
    /**
     * Constructor for ExistingCaseException.
     * @param msg
     */
    public ExistingCaseException(String msg) {
		super(msg);
	}
}
