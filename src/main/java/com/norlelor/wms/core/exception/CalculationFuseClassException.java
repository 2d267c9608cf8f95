/*
 * Exception type built from a message and optional args, handed unchanged to LogicException.
 */
package com.norlelor.wms.core.exception;

import com.lannezo.exception.LogicException;

public class CalculationFuseClassException extends LogicException{
	
	public CalculationFuseClassException(String msg, Object... args) {
		super(msg, args);
	}
}
