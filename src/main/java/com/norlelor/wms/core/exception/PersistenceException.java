/*
 * Exception whose message is a language key; getLocalizedMessage resolves it through Lang with the
 * stored args, which stay null for the message-only and Throwable-only constructors.
 */
package com.norlelor.wms.core.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

/**
 * Persistence related exception; the message is a language key,
 * localized with the given args.
 */
public class PersistenceException extends RuntimeException implements LanguageException 
{
	private Object args[] = null;
	
	public PersistenceException(String message) {
		super(message);	
	}

	public PersistenceException(String message, Object... args) {
		super(message);
		this.args = args;
	}
	
	/**
	 * With only a Throwable, Java sets the message to the cause's toString, so that text becomes
	 * the lookup key.
	 */
	public PersistenceException(Throwable throwable) {
		super(throwable);	
	}

	public PersistenceException(Throwable throwable, String message,
			Object... args) {
		super(message, throwable);
		this.args = args;
	}
	
	/**
	 * Returns the stored array itself, so changes made through it affect later lookups.
	 */
	public Object[] getArgs()
	{
		return args;
	}
	
	@Override
	public String getLocalizedMessage()
	{
		return Lang.getText(super.getMessage(), args);
	}
}
