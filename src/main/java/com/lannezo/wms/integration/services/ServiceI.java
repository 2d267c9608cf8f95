/*
 * Base contract whose exceptionHandling takes EXCEPTION_HANDLING_THROW (0) or
 * EXCEPTION_HANDLING_SILENT (1).
 */
package com.lannezo.wms.integration.services;

/**
 * ServiceI
 * 
 */
public interface ServiceI {

	static final int EXCEPTION_HANDLING_THROW = 0;

	static final int EXCEPTION_HANDLING_SILENT = 1;

	void exceptionHandling(int enable);
}
