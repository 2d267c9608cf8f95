/*
 * Local EJB contract for two meter operations: writing a simple meter value object under an errand
 * id, and deleting a meter value given a meter reading value object; either call may throw
 * ApplicationException.
 */
package com.norlelor.wms.core.service.integration;

import com.lannezo.exception.ApplicationException;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.SimpleMeterVO;

@Local
public interface MeterServiceInterface
{
	/**
	 * 
	 * @param simpleMeterVO
	 * @param errandId
	 * @throws ApplicationException
	 */
	public void writeMeter(SimpleMeterVO simpleMeterVO, String errandId) throws ApplicationException;

	/**
	 * 
	 * @param meterReadingVO
	 * @throws ApplicationException
	 */
	public void deleteMeterValue(MeterReadingVO meterReadingVO) throws ApplicationException;
}
