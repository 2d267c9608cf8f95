package com.norlelor.wms.ext.psl.service;

import javax.ejb.Local;

/**
 * Provides the service for getting the meter board number.
 */
@Local
public interface ServisMeterBoardService {

	/**
	 * Local counterpart of ServisMeterBoardServiceRemote; keep both signatures in step.
	 */
	public String getMeterBoard(String servisNumber);
}
