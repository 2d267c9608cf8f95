package se.melritix.kss.ejb.service.installation.meterreading.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;

/**
 * Local business view with the same operations as MeterReadingServices but without
 * RemoteException; value objects are shared with the caller rather than copied.
 */
public interface MeterReadingServicesLocal extends EJBLocalObject
{
    /**
     * Adds new (external) meter reading to database.
     */
    void addNewMeterReading(CompositeMeterReadingVO compositeMeterReading,
        MeterReadingVO meterReading,
        boolean newManualRead)
        throws ApplicationException;

    /**
     * Adds new meter reading and/or updates annual consumptions. If any consumption updates exist but one or more
     * fails, do a rollback. Also used for corrections. If new decade => changes price area if needed.
     */
    void addNewMeterReadingAndOrUpdateAnnualConsumption(CompositeMeterReadingVO compositeMeterReading,
        Hashtable consumptionsToInsert,
        Hashtable consumptionsToUpdate,
        String userId,
        boolean newManualRead)
        throws ApplicationException;

    /**
     * Calculates the annual consumptions based on the Collection<AnnualConsumptionVO> converted from a
     * Collection<MeterReadingVO>.
     *
     * @return  HashMap<String, AnnualConsumptionVO> where String is year yyyy
     */
    HashMap calculateAnnualConsumption(Vector readings)
        throws ApplicationException;

    boolean checkMeterReadingByInstallationAndDate(String installationId, String readDate, String measurandId)
        throws ApplicationException;

    /**
     * Corrects value, reader, read date and used average flag for existing reading.
     */
    void correctMeterReading(MeterReadingVO meterReading, String userId)
        throws ApplicationException;

    /**
     * Overload without a user id; the two-argument form records who made the correction.
     */
    void correctMeterReading(MeterReadingVO meterReading)
        throws ApplicationException;

    /**
     * Deletes a specified annual consumption entry for the installation and measurand of the composite meter reading.
     * Recalculates all consumptions after the specified one.
     */
    Hashtable deleteAnnualConsumptionEntry(CompositeMeterReadingVO compositeVO,
        Hashtable consumption,
        String errorField)
        throws ApplicationException;

    /**
     * Deletes latest reading and updates status for installation. Sets flag isUtliT = 'U' for the annual consumption
     * and recalculates consumptions after that one.
     */
    void deleteLatestReading(CompositeMeterReadingVO compositeMeterReading, String userId)
        throws ApplicationException;

    /**
     * Overload without a user id or manual-read flag; the three-argument form carries both.
     */
    void deleteLatestReading(CompositeMeterReadingVO compositeMeterReading)
        throws ApplicationException;

    /**
     * The newManualRead flag tells the service whether the reading being removed was entered by
     * hand.
     */
    void deleteLatestReading(CompositeMeterReadingVO compositeMeterReading, String userId, boolean newManualRead)
        throws ApplicationException;

    /**
     * Single-argument form of deleteMeterReading; the overloads below add the entity-delete and
     * manual-read flags.
     */
    void deleteMeterReading(MeterReadingVO vo)
        throws ApplicationException;

    /**
     * Removes a reading. If it's status waiting with col estimated activated = 'A' or status approved and read type =
     * 'A' (imported) => sign_id = '' If status waiting or created it also removes the reason so the import service
     * doesn't get a karriÃ¤r.
     */
    void deleteMeterReading(MeterReadingVO vo, boolean entityDelReading)
        throws ApplicationException;

    /**
     * Same as the remote three-flag overload, where this parameter is named newManualRead.
     */
    void deleteMeterReading(MeterReadingVO obj, boolean entityDelReading, boolean manualMeterReading)
        throws ApplicationException;

    /**
     * The fromDate is passed as a String, so callers must use the date format the service parses.
     */
    void deleteReadingFromDate(String installationId, String measurandId, String fromDate)
        throws ApplicationException;

    /**
     * @param   measurandId  use null to do all prod. types
     */
    void doInterpolation(String installationId,
        Date lastReadingValuesDate,
        Integer yearsAgo,
        String measurandId,
        String userId)
        throws ApplicationException;

    /**
     * Returns true when a reading matching the given value object already exists, so callers can
     * check for duplicates before saving.
     */
    boolean equalMeterReadingExists(MeterReadingVO vo)
        throws ApplicationException;

    /**
     * Declares ClientException and DAOException instead of ApplicationException, so callers must
     * catch those separately.
     */
    Collection findInstMeters(InstMeterBeanData instMeter, boolean findHistMeters)
        throws ClientException, DAOException;

    Collection getAllMeterReadingsByInstallation(String installationId)
        throws ApplicationException;

    Collection getAllReadingsAndConsumption(String installationId, String measurandId)
        throws ClientException, DAOException;

    /**
     * First parameter is named year here but readDate in the remote view, so check the expected
     * format before calling.
     */
    AnnualConsumptionVO getAnnualConsumptionByDate(String year, String installationId)
        throws ApplicationException;

    /**
     * The date parameter is a String; the remote view names it readDate.
     */
    AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(String measurandId, String date)
        throws ApplicationException;

    MeterReadingVO getCompleteMeterReading(MeterReadingVO vo)
        throws ApplicationException;

    MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO vo)
        throws ApplicationException;

    MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO vo)
        throws ApplicationException;

    /**
     * Get terminal zone and calculated reading date.
     *
     * @return  composite meter reading value object
     */
    CompositeMeterReadingVO getCompositeMeterReadingVO(String installationId, String measurandId)
        throws ApplicationException;

    /**
     * Returns a primitive long, so an empty result is zero rather than null.
     */
    long getCountMMRInterpolatedValues()
        throws ApplicationException;

    String getCustomerName(String id)
        throws ApplicationException;

    Collection getImportsMeterReadingsOnSign(String Id)
        throws ClientException, DAOException;

    Collection getInactiveMeterReadingHistory(String installationId, String measurandId)
        throws ApplicationException, DAOException;

    /**
     * Gets the latest interpolated, invoice and/or delivery annual consumption.
     */
    Hashtable getLatestAnnualConsumptions(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException;

    /**
     * Declares DataNotFoundException, so callers must handle the case where no consumption is
     * found.
     */
    Hashtable getLatestAnnualConsumptionsFull(CompositeMeterReadingVO compositeMeterReadingVO)
        throws DataNotFoundException, ApplicationException;

    MeterReadingVO getLatestMeterReading(String installationId, String measurandId)
        throws ApplicationException;

    MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(MeterReadingVO vo, String readType)
        throws ApplicationException;

    MeterReadingVO getLatestMeterReadingWOEntityCalls(String installationId, String measurandId)
        throws ApplicationException;

    HashMap getMSConsStatus(String custId, String preNot)
        throws ApplicationException, DAOException;

    CompositeMeterReadingVO getMeterReadingConfiguration(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException;

    /**
     * Same lookup as the remote overload, with the parameters named instNo and measId.
     */
    MeterReadingVO getMeterReadingForSearch(String instNo, String measId)
        throws ApplicationException;

    MeterReadingVO getMeterReadingForSearch(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException;

    HashMap getMeterReadingHistory(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException;

    Collection getMeterReadingHistoryForInstMeter(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException;

    Collection getMeterReadingsByInstallation(String installationId, String measurandId, String year)
        throws ApplicationException;

    /**
     * Date-range overload; the year overload above takes a String year instead.
     */
    Collection getMeterReadingsByInstallation(String installationId, String measurandId, Date fromDate, Date toDate)
        throws ApplicationException;

    Collection getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId,
        String measurandId,
        Date fromDate,
        Date toDate)
        throws ApplicationException;

    MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO vo)
        throws ApplicationException;

    /**
     * Gets readings that has not been previously transferred to Elegans and made in the given date interval. Orders by
     * reading date ascendingly, reading type and ID descendingly.
     *
     * @return  Collection<MeterReadingVO>
     */
    Collection getReadingsBetweenDatesForElegansTransfer(String installationId,
        String measurandId,
        String IED_FROM_DATE,
        String calculatedReadDateFrom)
        throws ApplicationException;

    /**
     * Returns a List, so the order of the removed readings is kept for the caller.
     */
    List getRemovedMeterReadingsForInstallation(String installationId)
        throws ApplicationException;

    /**
     * Gets latest UTILTS status information for a customer.
     */
    Collection getUtiltsStatus(String customerId, String installationId)
        throws ApplicationException, DAOException;

    /**
     * As above but with price.
     */
    Collection getUtiltsStatus(String customerId, String instaId, String price)
        throws ApplicationException, DAOException;

    /**
     * Has no throws clause, so unlike the other local methods it cannot raise a checked exception.
     */
    String helloWorld();

    /**
     * Inserts new annual consumption. Also used when correcting valid annual consumption. If new decade => changes
     * price area.
     *
     * @return  Hashtable<SAPUtilityContractException, AnnualConsumptionVO>
     */
    Hashtable insertAnnualConsumption(CompositeMeterReadingVO compositeMeterReadingVO,
        Hashtable consumption,
        String nonNotifiedUtility)
        throws ApplicationException;

    /**
     * Parameter names differ from the remote overload of the same shape (customerId,
     * installationId, nonNotifiedUtility), so match arguments by position.
     */
    void insertAnnualConsumption(String installationId,
        String measurandId,
        String year,
        Collection nonNotifiedUtlityValue)
        throws ApplicationException;

    /**
     * Same as the overload above, with a user id added.
     */
    void insertAnnualConsumption(String installationId,
        String measurandId,
        String year,
        Collection nonNotifiedUtlityValue,
        String userId)
        throws ApplicationException;

    /**
     * Inserts new annual consumption without notifying SAP.
     */
    void insertAnnualConsumptionWithoutNotifying(String installationId,
        String measurandId,
        String year,
        Collection nonNotifiedUtlityValue,
        String userId)
        throws ApplicationException;

    /**
     * Same positions as startYear and endYear in the remote view.
     */
    Collection loadInstallationsForInterpolation(String measurandId, int greaterThanYearsAgo, int lessThanYearsAgo)
        throws ApplicationException;

    void retransferCaseToElegans(CaseBeanData caseData)
        throws ApplicationException;

    /**
     * Retransfers reading to Elegans.
     */
    void retransferReadingToElegans(MeterReadingVO incomingVO)
        throws ApplicationException;

    /**
     * Inserts a calculated meter reading without forwarding Elegans.
     */
    void saveCalculatedMeterReading(MeterReadingVO incomingVO)
        throws ApplicationException;

    void saveMeterReading(MeterReadingVO vo)
        throws ApplicationException;

    void savePreCalculatedAnnualConsumption(MeterReadingVO incomingVO)
        throws ApplicationException;

    /**
     * Inserts a precalculated meter reading and only retransfers to Elegans if it's an annual installation or the latest
     * reading on the installation. Otherwise the case resending service will set this reading elegans status finished
     * correctly.
     */
    void savePreCalculatedMeterReading(MeterReadingVO incomingVO)
        throws ApplicationException;

    /**
     * The status String is written as the Elegans transfer status of the given reading.
     */
    void setElegansMeterReadingStatus(MeterReadingVO vo, String status)
        throws ApplicationException;

    /**
     * Updates an existing annual consumption arranged by a key used to resolve where the distribution occurred due to no
     * value in a certain field. Checks if the update will create monthly readings which is not good.
     */
    Hashtable updateAnnualConsumptionEntry(CompositeMeterReadingVO compositeVO, Hashtable consumption, String errorField)
        throws ApplicationException;

    /**
     * Overload with a user id added to the three-argument form.
     */
    Hashtable updateAnnualConsumptionEntry(CompositeMeterReadingVO compositeVO,
        Hashtable consumption,
        String errorField,
        String userId)
        throws ApplicationException;

    /**
     * Returns a MeterReadingEstimationVO built from the given reading.
     */
    MeterReadingEstimationVO calculateTermination(MeterReadingVO incomingVO)
        throws ApplicationException;
}
