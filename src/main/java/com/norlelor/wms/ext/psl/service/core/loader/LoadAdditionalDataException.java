/*
 * Application exception raised when loading additional data fails, built either empty or around
 * the underlying cause.
 */
package com.norlelor.wms.ext.psl.service.core.loader;

import com.lannezo.exception.ApplicationException;

public class LoadAdditionalDataException extends ApplicationException {

	public LoadAdditionalDataException() {
		super();
	}
	
	public LoadAdditionalDataException(Throwable t) {
		super(t);
	}
}
