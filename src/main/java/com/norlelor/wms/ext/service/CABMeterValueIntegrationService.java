/*
 * Declares two meter-reading operations on a MeterReadingVO: saving a value and deleting the
 * latest reading. Each returns a CabMeterReadingResultVO or throws ApplicationException.
 */
package com.norlelor.wms.ext.service;

import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.CabMeterReadingResultVO;

public interface CABMeterValueIntegrationService {
    CabMeterReadingResultVO saveMeterValue(MeterReadingVO meterValueData) throws ApplicationException;
    CabMeterReadingResultVO deleteLatestMeterReading(MeterReadingVO meterValueData) throws ApplicationException;
}
