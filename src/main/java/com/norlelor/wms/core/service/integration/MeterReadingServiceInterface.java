package com.norlelor.wms.core.service.integration;

import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/** 
* Interface class for MeterReadingService
* Class Name : MeterReadingServiceInterface
*/
@Local
public interface MeterReadingServiceInterface
{
    /**
     * This method removes the Meter value data.
     * @param MeterReadingVO meterReadingVO
     * @throws ApplicationException
     */
    public void deleteMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;

    /**
     * This method saves the Meter value data.
     * @param MeterReadingVO meterReadingVO
     * @throws ApplicationException
     */
    void saveMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;
    /**
     * Get Meter value list for a period
     * @param MeterReadingVO meterReadingVO
     * @return Collection<MeterReadingVO>
     * @throws ApplicationException
     */
    Collection<MeterReadingVO> getMeterReadingsForPeriod(MeterReadingVO meterReadingVO, String fromYearMonth, String toYearMonth, Integer maxNumberOfReadings) throws ApplicationException;

    /**
     * Get Meter value list for dates
     * @param MeterReadingVO meterReadingVO
     * @return List<MeterReadingVO>
     * @throws ApplicationException
     */
    public List<MeterReadingVO> getConsumptionForPeriod(MeterReadingVO meterReadingVO, Date consumptionStartDate, Date consumptionEndDate) throws ApplicationException;
    /**
     * This method returns Meter value.
     * @param MeterReadingVO meterReadingVO
     * @return MeterReadingVO
     * @throws ApplicationException
     */
    MeterReadingVO findMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;
    /**
     * This method returns Meter value.
     * @param meteringPointId
	 * @param meterNo
     * @return MeterReadingVO
     * @throws ApplicationException
     */
    public MeterReadingVO getLatestMeterReading(String meteringPointId, String meterNo) throws ApplicationException;
    /**
     * Calculate Meter val
     * @param meteringPointId
     * @param meterNo
     * @param plannedReadDate
     * @return MeterReadingEstimationVO
     * @throws ApplicationException
     */
    public MeterReadingEstimationVO calculateMeterReading(String meteringPointId, String meterNo, Date plannedReadDate) throws ApplicationException;
    /**
     * @param MeterReadingVO
     * @param Date date
     * @throws ApplicationException
     */
    public void resendMeterReading(MeterReadingVO meterReadingVO, Date jmsDeliveryTime) throws ApplicationException;
    /*
     * corrections of meter readings
     * @param oldMeterReadingVO 
     * @param newMeterReadingVO 
     *@return
     *@throws ApplicationException
     */
    public List<MeterReadingVO> correctMeterReadings(MeterReadingVO oldMeterReadingVO, MeterReadingVO newMeterReadingVO) throws ApplicationException;
    /**
     * Save corrected meter value
     * @param meterReadingVO
     * @throws ApplicationException
     */
    public void saveCorrectedMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;
    /**
     * Save corrected meter value
     * @param errandInfo
     * @param utilReading
     * @throws ApplicationException
     */
    public void saveCorrectedMeterReading(ErrandInfo errandInfo, Reading utilReading) throws ApplicationException;
    /**
     * Enque a CorrectDeleteMeterReading message.
     * @param MeterReadingVO
     * @param Date date
     * @throws ApplicationException
     */
    public void resendDeleteMeterReading(MeterReadingVO meterReadingVO, Date date) throws ApplicationException;

    /**
     * Enque a ImportMeterValue message.
     * @param meterReadingVO
     * @throws ApplicationException
     */
    public void enqueueImportMeterValue(MeterReadingVO meterReadingVO) throws ApplicationException;

    /**
     * Works on a single MeterReadingVO, unlike the ErrandInfo and Reading overloads further down,
     * and returns an estimation rather than storing anything.
     */
    public MeterReadingEstimationVO calculateTermination(MeterReadingVO meterReadingVO) throws ApplicationException;

    /**
     * This method corrects meterreadings
     * @param ErrandInfo errandInfo
     * @param Reading oldUtilReading
     * @param Reading newUtilReading
     * @return List<Reading>
     * @throws ApplicationException
     */
    public List<Reading> recalculateMeterReadings(ErrandInfo errandInfo, Reading oldUtilReading, Reading newUtilReading) throws ApplicationException;

    /**
     * Calculate Meter val
     * @param errandInfo
     * @param utilReading
     * @return Collection<Reading>
     * @throws ApplicationException
     */
    public Collection<Reading> calculateMeterReading(ErrandInfo errandInfo, Reading utilReading) throws ApplicationException;

    /**
     * Delete meter value
     * @param errandInfo
     * @param utilReading
     * @throws ApplicationException
     */
    public void deleteMeterReading(ErrandInfo errandInfo, Reading utilReading) throws ApplicationException;

    /**
    * Get Meter value list for a period
    * @param Reading utilReading
    * @return Collection<Reading>
    * @throws ApplicationException
    */
    Collection<Reading> getMeterReadingsForPeriod(Reading utilReading, Date fromYearMonth, Date toYearMonth, Integer maxNumberOfReadings) throws ApplicationException;

    /**
     * Save new meter value
     * @param utilReading
     * @param errandInfo
     * @throws ApplicationException
     */
    public void saveMeterReading(Reading utilReading, ErrandInfo errandInfo) throws ApplicationException;

	/**
	 * The validate flag is passed by the caller, so a caller can decide whether the readings are
	 * checked before they are saved. The utility type applies to the whole MeterReadingVO given.
	 */
	public void saveMeterReadings( MeterReadingVO meterReadingVO, UtilityType utilityType, boolean validate ) throws ApplicationException;

}
