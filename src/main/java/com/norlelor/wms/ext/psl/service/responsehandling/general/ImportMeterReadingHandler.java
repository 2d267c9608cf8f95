/*
 * Imports meter readings from an incoming event into case handling. Each reading in the event
 * payload is converted on its own into a MeterReadingVO and passed to the errand meter reading
 * service to update the cases it concerns. Readings with both reading values blank are skipped. A
 * per-reading try block lets the remaining readings go through when one fails. handleError only
 * logs.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.core.converter.ExtendedReadingToMeterReadingVOConverter;
import com.norlelor.wms.module.eventplattform.inner.service.PSLResponseEventHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterValueJMSEvent;
import com.norlelor.wms.psl.model.ExtendedReading;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Imports readings from External To WMS
 */
public class ImportMeterReadingHandler implements PSLResponseEventHandler<MeterValueJMSEvent> {

    /**
     * One converter instance is kept per handler and reused for every reading of every event.
     */
    ExtendedReadingToMeterReadingVOConverter completeMeterValueToMeterReadingVOConverter =
            new ExtendedReadingToMeterReadingVOConverter();
	private static final BaseLogHandler logger =
			BaseLogHandler.getInstance(ImportMeterReadingHandler.class);

    @SuppressWarnings("unchecked")
	@Override
	public void handleEvent(MeterValueJMSEvent event) throws ApplicationException {
		// The service is looked up once per event and used for every reading in it.
		ErrandMeterReadingService meterReadingService = ServiceLocator.getLocalService(ErrandMeterReadingService.class);
        // The raw cast assumes the payload is a collection of ExtendedReading; other element types
        // would fail in the loop.
        Collection<ExtendedReading> meterValues = (Collection) event.getPayLoad();
        for (ExtendedReading meterValue : meterValues) {
            // The converter takes a collection, so each reading is wrapped in a one-element list
            // to get exactly one MeterReadingVO per reading.
            Collection<ExtendedReading> oneMeterValue = new ArrayList<ExtendedReading>();
            oneMeterValue.add(meterValue);

            try {
                MeterReadingVO meterReadingVO = completeMeterValueToMeterReadingVOConverter.convert(oneMeterValue);
                // A reading is skipped only when both values are blank; a single non-blank value
                // is enough to update cases.
                if (StringUtil.isBlank(meterReadingVO.getMeterReading())
                        && StringUtil.isBlank(meterReadingVO.getMeterReadingLL())) {
                    continue;
                }
                meterReadingService.updateCasesForIncomingReading(meterReadingVO);
            } catch (Exception e) {
                // Only the exception message is logged, and the loop moves on to the next reading.
                logger.error("Error while saving meter readings in WMS: " + e.getMessage());
            }
        }
    }
	
	@Override
	public void handleError(ErrorResponseEvent event)
			throws ApplicationException {
		logger.error("Error occured when exporting reading to another system");
	}
}
