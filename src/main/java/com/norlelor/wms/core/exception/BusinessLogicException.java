package com.norlelor.wms.core.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

/**
 * All business logic related exceptions should extend this.
 * The message is a language key, localized with the given args.
 */
public class BusinessLogicException extends RuntimeException implements LanguageException {
	private Object args[] = null;
	
	public BusinessLogicException(String message) {
		super(message);	
	}

	public BusinessLogicException(String message, Object... args) {
		super(message);
		this.args = args;
	}
	
	public BusinessLogicException(Throwable throwable) {
		super(throwable);	
	}

	public BusinessLogicException(Throwable throwable, String message, Object... args) {
		super(message, throwable);
		this.args = args;
	}
	
	public Object[] getArgs()
	{
		return args;
	}
	
	/**
	 * getMessage still returns the raw language key; only this method resolves it through
	 * Lang.getText with args, which are null for the one-argument constructors.
	 */
	@Override
	public String getLocalizedMessage()
	{
		return Lang.getText(super.getMessage(), args);
	}
}
