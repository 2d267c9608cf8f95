package com.lannezo.exception;

import java.util.Collection;

/**
 * Designed to be used in validation methods.
 * A validation method collects faulty parameters in a collection
 * and later throws it up wrapped in a ValidationException.
 *
 */
public class ValidationException extends Exception {
	private Collection errors;

	public ValidationException(Collection errors) {
		// Stored as given, with no copy. A null collection is accepted.
		this.errors = errors;
	}

	public Collection getErrors() {
		return this.errors;
	}
}
