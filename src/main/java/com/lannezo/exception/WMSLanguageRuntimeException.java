package com.lannezo.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

import java.text.MessageFormat;

/**
 * Unchecked twin of WMSLanguageException, for errors no caller is expected to handle: the
 * message is a text key with placeholders ({0}, {1}, ...) filled from the arguments.
 */
public class WMSLanguageRuntimeException extends RuntimeException implements LanguageException {

	private Object[] args;

	public WMSLanguageRuntimeException(String msg, Object... args) {
		super(msg);
		this.args = args;
	}

	public Object[] getArgs() {
		return args;
	}

	public String getMessage() {
		String msg = super.getMessage();
		// A null or empty args array returns the key as is. Otherwise MessageFormat applies, and
		// an apostrophe such as the one in "can't {0}" leaves {0} unreplaced.
		if (msg == null || args == null || args.length == 0) {
			return msg;
		}
		return MessageFormat.format(msg, args);
	}

	public String getLocalizedMessage() {
		return Lang.getText(super.getMessage(), args);
	}
}
