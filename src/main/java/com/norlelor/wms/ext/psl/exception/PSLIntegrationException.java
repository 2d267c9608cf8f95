/*
 * Turns a failure from the PSL JMS client into the integration-layer exception. When the failure
 * came through the client, it also records whether the master or the slave side failed.
 */
package com.norlelor.wms.ext.psl.exception;

import com.norlelor.wms.core.exception.integration.IntegrationLogicException;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;

public class PSLIntegrationException extends IntegrationLogicException{

	/**
	 * Stays null unless the PSLException constructor recognises the client's type or setErrorType
	 * is called.
	 */
	private ErrorType errorType;
	
	public PSLIntegrationException(String msg) {
		super(msg);
	}
	
	public PSLIntegrationException(PSLException e){
		super(e.getMessage());
		setExternalSystemName(e.getExternalSystemName());
		// Maps the client library's enum onto the local one constant by constant. A null or
		// unmatched type leaves errorType null.
		if(e.getErrorType() != null && e.getErrorType().equals(com.norlelor.wms.psl.jmsclient.service.exception.ErrorType.MASTER_ERROR)) {
			setErrorType(ErrorType.MASTER_ERROR);
		}
		if(e.getErrorType() != null && e.getErrorType().equals(com.norlelor.wms.psl.jmsclient.service.exception.ErrorType.SLAVE_ERROR)) {
			setErrorType(ErrorType.SLAVE_ERROR);
		}
	}
	
	public PSLIntegrationException(Throwable e){
		// Keeps the original throwable as the chained cause and reuses its message.
		super(e.getMessage(), e);
	}
	
	public PSLIntegrationException(String msg, Object... args){
		super(msg, args);
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public void setErrorType(ErrorType errorType) {
		this.errorType = errorType;
	}

}
