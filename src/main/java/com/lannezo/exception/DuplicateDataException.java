/*
 * Passes its constructors on to LogicException and keeps its own copy of the format arguments for
 * getLocalizedMessage. The Vector constructors leave args null, so Lang.getText then gets null
 * arguments.
 */
package com.lannezo.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

import java.util.Vector;

public class DuplicateDataException extends LogicException implements LanguageException {
	private Object[] args;

	public DuplicateDataException(String msg, Object... args) {
		super(msg, args);
		this.args = args;
	}
	
	public DuplicateDataException(Vector constraints) {
		// The constraint list is passed with an empty message.
		super("", constraints);
	}
	
	public DuplicateDataException(String msg, Vector constraints) {
		super(msg, constraints);
	}

	public String toString() {
		return super.toString();
	}

	public Object[] getArgs() {
		return args;
	}

	public String getLocalizedMessage() {
		return Lang.getText(super.getMessage(), args);
	}
}
