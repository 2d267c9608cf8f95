package com.lannezo.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

import java.text.MessageFormat;

/**
 * Application exception whose message is a text key with placeholders ({0}, {1}, ...): getMessage
 * fills them in from the arguments, getLocalizedMessage translates the key through Lang first.
 */
public class WMSLanguageException extends ApplicationException implements LanguageException {

	private Object[] args;

	public WMSLanguageException(String msg, Object... args) {
		super(msg);
		this.args = args;
	}

	public Object[] getArgs() {
		return args;
	}

	public String getMessage() {
		String msg = super.getMessage();
		// With no args the key comes back untouched and MessageFormat never sees it. With args, a
		// single quote in the key starts quoted text and hides the placeholders after it.
		if (msg == null || args == null || args.length == 0) {
			return msg;
		}
		return MessageFormat.format(msg, args);
	}

	public String getLocalizedMessage() {
		return Lang.getText(super.getMessage(), args);
	}
}
