/*
 * Passes each constructor to its BusinessLogicException counterpart, so the localized message
 * comes from the same Lang key lookup with the same args.
 */
package com.norlelor.wms.core.exception.integration;

import com.norlelor.wms.core.exception.BusinessLogicException;

public class CreateWorkOrderException extends BusinessLogicException {
	public CreateWorkOrderException(String message) {
		super(message);
	}

	public CreateWorkOrderException(String message, Object ... args) {
		super(message, args);
	}
	
	/**
	 * No key is given here, so the cause's toString becomes the message.
	 */
	public CreateWorkOrderException(Throwable throwable) {
		super(throwable);
	}

	public CreateWorkOrderException(Throwable throwable, String message, Object ... args) {
		super(throwable, message, args);
	}

}
