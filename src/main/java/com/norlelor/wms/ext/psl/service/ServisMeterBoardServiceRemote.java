package com.norlelor.wms.ext.psl.service;

import javax.ejb.Remote;

/**
 * Provides the service for getting the meter board number. Remote version.
 */
@Remote
public interface ServisMeterBoardServiceRemote{

	/**
	 * Remote counterpart of ServisMeterBoardService; keep both signatures in step.
	 */
	public String getMeterBoard(String servisNumber);
}
