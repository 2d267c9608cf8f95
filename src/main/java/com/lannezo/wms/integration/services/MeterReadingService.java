/*
 * Contract for requesting, calculating, validating and consumption-updating meter readings, plus
 * flags that tell callers which reading operations an implementation allows.
 */
package com.lannezo.wms.integration.services;

import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * MeterReadingService
 * 
 */
public interface MeterReadingService extends ServiceI {

	/**
	 * Action codes for supportMeterChange: 1 asks about a function change and 2 about a capacity
	 * change.
	 */
	public static final int CHANGE_FUNCTION = 1, CHANGE_CAPACITY = 2;

	MeterReadingVO requestMeterReading(MeterReadingVO vo) throws Exception;

	MeterReadingVO calculateMeterReading(MeterReadingVO vo) throws Exception;

	void sendMeterReadingForValidation(MeterReadingVO meterReadingVO) throws Exception;

	boolean supportMeterChange(int action);

	boolean allowSaveMeterReadingOnAMM();

	boolean allowUpdateMeterReadingOnSameDate();

	void updateReadingConsumption(ArrayList meterReadingVOs);

	Collection<MeterReadingVO> calculateReadingConsumption(Collection<MeterReadingVO> meterReadingVOs);
	
	boolean supportSaveAfterDisconnect();
}
