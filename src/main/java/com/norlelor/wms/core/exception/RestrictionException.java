package com.norlelor.wms.core.exception;

import com.lannezo.exception.LogicException;

/**
 * This exception class indicates that a restriction has failed
 */
public class RestrictionException extends LogicException {

	private Object args[] = null;
	
	public RestrictionException(String message) {
		super(message);	
	}

	/**
	 * Only the message reaches LogicException; the args are held in this class's own field.
	 */
	public RestrictionException(String msg, Object... args) {
		super(msg);
		this.args = args;
	}
}
