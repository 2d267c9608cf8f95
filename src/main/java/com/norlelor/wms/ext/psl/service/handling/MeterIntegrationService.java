package com.norlelor.wms.ext.psl.service.handling;

import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.SimpleMeterVO;

/**
 * Interface for meter writing service
 *
 */

public interface MeterIntegrationService {
    
    /**
     * Writes a meter value to remote meter system
	 * @param simpleMeter The more detailed meter data
	 * @param contractId Id of the contract related to the meter
     * @throws ApplicationException
     */
    public void writeMeter(SimpleMeterVO simpleMeter, String contractId) 
    		throws ApplicationException;
    
    /**
     * Deletes a meter value to remote meter system
     * @throws ApplicationException
     */
    public void deleteMeterValue(MeterReadingVO reading) throws ApplicationException;      
    
    /**
     * Sets the user used for later writes and deletes against the meter system.
     */
    public void setUser(String user);
}
