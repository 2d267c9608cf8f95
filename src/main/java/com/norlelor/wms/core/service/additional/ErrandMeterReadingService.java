/*
 * Local contract for errands driven by meter readings. Errands are created, updated and exported
 * from a MeterReadingVO. Incorrect-reading errands can also be created and updated from a
 * collection of Reading objects linked to ErrandInfo. The MeterReadingVO-based creators declare
 * CreateException, while the two Reading-collection methods declare only ApplicationException.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.utility.model.Reading;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.Local;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

@Local
public interface ErrandMeterReadingService {
    public void updateCasesForIncomingReading(MeterReadingVO meterReadingVO) throws ApplicationException, CreateException;

    /**
     * Returns a SimpleCaseData for the new errand, whereas the Reading-based overload below
     * returns ErrandInfo.
     */
    public SimpleCaseData createIncorrectReadingErrand(BaseCaseData baseCase, MeterReadingVO meterReadingVO) throws ApplicationException, CreateException;

    public void createExportMeterReadingErrand(String id, Date date) throws ApplicationException, CreateException;

    /**
     * Same export errand, but built from a reading and a reason instead of an id and a date.
     */
    public void createExportMeterReadingErrand(MeterReadingVO meterReading, String reason) throws ApplicationException, CreateException;

    public void updateIncorrectReadingErrandWithReading(MeterReadingCase caseData, MeterReadingVO reading) throws ApplicationException;

    public void updateExportMeterReadingErrand(BaseCaseData caseData, MeterReadingVO receivedReading) throws ApplicationException, CreateException;

    /**
     * Accepts any collection of Reading subtypes via the wildcard, which is read-only for adding
     * elements.
     */
    public ErrandInfo createIncorrectReadingErrand(Collection<? extends Reading> readings, Long customerId) throws ApplicationException;

    /**
     * Pairs with the creator above: it takes the ErrandInfo that creator returns together with
     * further readings.
     */
    public void updateIncorrectReadingErrand(Collection<? extends Reading> readings, ErrandInfo errand) throws ApplicationException;

}
