/*
 * Imports meter readings from an external system into the cases they belong to. handleEvent
 * converts the event's collection of readings into one MeterReadingVO, and populateMeasurandIds
 * then sets its measurand ids from the same readings. The VO reaches the local
 * ErrandMeterReadingService only when it carries at least one non-blank reading value. Failures
 * are logged and rethrown rather than answered with a response, and handleError does nothing.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.core.converter.ExtendedReadingToMeterReadingVOConverter;
import com.norlelor.wms.module.eventplattform.inner.service.PSLResponseEventHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterValueJMSEvent;
import com.norlelor.wms.psl.model.ExtendedReading;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.Collection;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handler for importing meter reading values into WMS from
 * 	an external system. The handler imports the meter reading values
 *  to the relevant case.  
 */

public class ImportMeterReadingHandler implements PSLResponseEventHandler<MeterValueJMSEvent> {
	private static BaseLogHandler logger = BaseLogHandler.getInstance(ImportMeterReadingHandler.class);
	private ExtendedReadingToMeterReadingVOConverter completeMeterValueToMeterReadingVOConverter = new ExtendedReadingToMeterReadingVOConverter();
	/**
	 * Counter number whose reading's counter type code goes into measurandId; readings on any
	 * other counter number fill measurandIdLL instead.
	 */
	private static final String FIRST_COUNTER_NO = "1";
	
	/**
	 * Default constructor
	 */
	public ImportMeterReadingHandler() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleEvent(MeterValueJMSEvent event) throws ApplicationException {
		ErrandMeterReadingService meterReadingService = ServiceLocator.getLocalService(ErrandMeterReadingService.class);
        Collection< ExtendedReading> meterValues = event.getPayLoad();
        
        try {
	        //Convert meter reading to vo and update 
	        MeterReadingVO meterReadingVO = completeMeterValueToMeterReadingVOConverter.convert(meterValues);	        
	        populateMeasurandIds(meterReadingVO, meterValues);
	        
	        // Skips the service call when both the meter reading and the LL reading are blank or
	        // null, so nothing is updated.
	        if (!StringUtil.isBlank(meterReadingVO.getMeterReading())
	        		|| !StringUtil.isBlank(meterReadingVO.getMeterReadingLL())) {
	        	meterReadingService.updateCasesForIncomingReading(meterReadingVO);        
	        }
	        
        }catch(Exception e){
        	logger.error("Error when updating cases with meter readings: " + e.getMessage());
        	// ApplicationException and RuntimeException are rethrown unchanged so the caller sees
        	// the original type; any other checked exception is wrapped in a RuntimeException that
        	// keeps it as the cause.
        	if (e instanceof ApplicationException) {
        		throw (ApplicationException) e;
        	}
        	if (e instanceof RuntimeException) {
        		throw (RuntimeException) e;
        	}
        	throw new RuntimeException("Error when updating cases with meter readings", e);
        }
	}

	private void populateMeasurandIds(MeterReadingVO meterReadingVO,
			Collection<ExtendedReading> meterValues) {
		for (ExtendedReading extendedReading : meterValues) {
			// The boxed value 1 is compared with equals, so a null counter number takes the else
			// branch; when several readings land in the same branch, the last one's code wins.
			if (Integer.valueOf(FIRST_COUNTER_NO).equals(extendedReading.getRegister().getCounterNumber())) {
				meterReadingVO.setMeasurandId(extendedReading.getCounterTypeCodeExternal());
			} else {
				meterReadingVO.setMeasurandIdLL(extendedReading.getCounterTypeCodeExternal());
			}
		}		
	}

	@Override
	public void handleError(ErrorResponseEvent event) throws ApplicationException {
		
	}
}
