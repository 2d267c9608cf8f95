package com.lannezo.wms.integration.services;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;

import java.util.Date;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * EdifactService
 * 
 */
public interface EdifactService extends ServiceI {

    /**
     * Save meterReading(s) in Focus and if EDIFACT is enabled queue it for sending through EDIFACT.
     * 
     * @param meterReadingVO
     * @param post false if savegroup else true
     */
    void handleMeterReading(MeterReadingVO meterReadingVO, boolean post) throws ApplicationException;

    /**
     * Save consumptionPrognosis in Focus and if EDIFACT is enabled queue it for sending through EDIFACT.
     * 
     * @param prognosisData
     * @param evaluationDate
     * @throws ApplicationException
     */
    boolean handleConsumptionPrognosis(ConsumptionPrognosisData prognosisData, Date evaluationDate)
            throws ApplicationException;

    /**
     * Handle MeterReadings (send by Edifact etc)
     */
    boolean handleMeterReadings();

}
