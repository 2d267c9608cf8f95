/*
 * Fills a meter reading case with every reading stored for its installation. process fetches the
 * readings from the meter reading service, fillCaseMeterReading turns each one into a compact case
 * reading appended to the case's list, and the case is then saved once through the case service.
 * Any other case type raises a LogicException.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Function to import meter readings to a meter reading case
 */
public class PopulateMeterReadingsToCaseFunction extends WMSBaseCaseFunction {
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        if ( caseData instanceof MeterReadingCase ) {
            MeterReadingCase meterReadingCase = (MeterReadingCase)caseData;
            CaseHandlingServiceLocal caseService = getCaseService();
            MeterReadingService readingService = ServiceContainer.get(MeterReadingService.class);

            // Get all meter readings for installation to be able to import all readings
            Collection meterReadings = readingService.getAllMeterReadingsByInstallation(meterReadingCase.getInstallationId());
            // Each element is cast to MeterReadingVO. Readings already in the case's list are
            // kept, and the new ones are appended after them.
            for (Object meterReading : meterReadings) {
                fillCaseMeterReading((MeterReadingVO) meterReading, meterReadingCase);
            }

            // The save happens once, after all readings have been added.
            caseService.updateOrCreateCase(meterReadingCase);
        } else {
            throw new LogicException("Errand {0} cannot be cast to MeterReadingCase.", caseData.getCaseId());
        }
    }

    private void fillCaseMeterReading(MeterReadingVO meterReadingVO, MeterReadingCase caseData) {
        CompactCaseMeterReadingData caseMeterReadingData = new CompactCaseMeterReadingData();
        caseMeterReadingData.setCaseId(caseData.getCaseId());
        // The reading is parsed as a double and truncated toward zero, so "123.9" becomes "123"
        // and "-1.5" becomes "-1". A null or non-numeric reading throws.
        Double doubleReading = Double.parseDouble(meterReadingVO.getMeterReading());
        Long longReading = doubleReading.longValue();
        caseMeterReadingData.setMeterReading(String.valueOf(longReading));
        caseMeterReadingData.setReadingType(meterReadingVO.getReadingType());
        caseMeterReadingData.setReadingDate(meterReadingVO.getReadDt());
        caseMeterReadingData.setMeterReason(meterReadingVO.getMeterReason());
        caseMeterReadingData.setMeterId(meterReadingVO.getMeterNo());
        caseMeterReadingData.setCounterNo(meterReadingVO.getCounterNo());
        // counter no is used as measurand-id
        caseMeterReadingData.setMeasurandId(meterReadingVO.getCounterNo());
        caseMeterReadingData.setCounterDesc(meterReadingVO.getCounterNoDescHL());
        caseMeterReadingData.setConsumption(meterReadingVO.getConsumption());
        // Every imported reading is marked with before-change "1".
        caseMeterReadingData.setBeforeChange("1");

        // This assumes getMeterReadingList returns a non-null list that can be modified.
        caseData.getMeterReadingList().add(caseMeterReadingData);
    }
}
