package se.melritix.kss.ejb.service.installation.meterreading.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;

/**
 * Remote business view of the meter reading session bean; every method may also throw
 * RemoteException, so callers must treat any call as a network round trip whose arguments and
 * results are serialized.
 */
public interface MeterReadingServices extends EJBObject
{
    /**
     * Adds new (external) meter reading to database.
     */
    void addNewMeterReading(CompositeMeterReadingVO compositeMeterReading,
        MeterReadingVO meterReading,
        boolean newManualRead)
        throws ApplicationException, RemoteException;

    /**
     * Adds new meter reading and/or updates annual consumptions. If any consumption updates exist but one or more
     * fails, do a rollback. Also used for corrections. If new decade => changes price area if needed.
     */
    void addNewMeterReadingAndOrUpdateAnnualConsumption(CompositeMeterReadingVO compositeMeterReading,
        Hashtable consumptionsToInsert,
        Hashtable consumptionsToUpdate,
        String userId,
        boolean newManualRead)
        throws ApplicationException, RemoteException;

    /**
     * Calculates the annual consumptions based on the Collection<AnnualConsumptionVO> converted from a
     * Collection<MeterReadingVO>.
     *
     * @return  HashMap<String, AnnualConsumptionVO> where String is year yyyy
     */
    HashMap calculateAnnualConsumption(Vector readings)
        throws ApplicationException, RemoteException;

    boolean checkMeterReadingByInstallationAndDate(String installationId, String readDate, String measurandId)
        throws ApplicationException, RemoteException;

    /**
     * Corrects value, reader, read date and used average flag for existing reading.
     */
    void correctMeterReading(MeterReadingVO meterReading, String userId)
        throws ApplicationException, RemoteException;

    /**
     * Overload without a user id; the two-argument form records who made the correction.
     */
    void correctMeterReading(MeterReadingVO meterReading)
        throws ApplicationException, RemoteException;

    /**
     * Deletes a specified annual consumption entry for the installation and measurand of the composite meter reading.
     * Recalculates all consumptions after the specified one.
     */
    Hashtable deleteAnnualConsumptionEntry(CompositeMeterReadingVO compositeVO,
        Hashtable consumption,
        String errorField)
        throws ApplicationException, RemoteException;

    /**
     * Deletes latest reading and updates status for installation. Sets flag isUtliT = 'U' for the annual consumption
     * and recalculates consumptions after that one.
     */
    void deleteLatestReading(CompositeMeterReadingVO compositeMeterReading, String userId)
        throws ApplicationException, RemoteException;

    /**
     * Overload without a user id or manual-read flag; the three-argument form carries both.
     */
    void deleteLatestReading(CompositeMeterReadingVO compositeMeterReading)
        throws ApplicationException, RemoteException;

    /**
     * The newManualRead flag tells the service whether the reading being removed was entered by
     * hand.
     */
    void deleteLatestReading(CompositeMeterReadingVO compositeMeterReading, String userId, boolean newManualRead)
        throws ApplicationException, RemoteException;

    /**
     * Single-argument form of deleteMeterReading; the overloads below add the entity-delete and
     * manual-read flags.
     */
    void deleteMeterReading(MeterReadingVO vo)
        throws ApplicationException, RemoteException;

    /**
     * Removes a reading. If it's status waiting with col estimated activated = 'A' or status approved and read type =
     * 'A' (imported) => sign_id = '' If status waiting or created it also removes the reason so the import service
     * doesn't get a karriÃ¤r.
     */
    void deleteMeterReading(MeterReadingVO vo, boolean entityDelReading)
        throws ApplicationException, RemoteException;

    /**
     * The third flag marks a manually entered reading; the local view names the same parameter
     * manualMeterReading.
     */
    void deleteMeterReading(MeterReadingVO obj, boolean entityDelReading, boolean newManualRead)
        throws ApplicationException, RemoteException;

    /**
     * The fromDate is passed as a String, so callers must use the date format the service parses.
     */
    void deleteReadingFromDate(String installationId, String measurandId, String fromDate)
        throws ApplicationException, RemoteException;

    /**
     * @param   measurandId  use null to do all prod. types
     */
    void doInterpolation(String installationId,
        Date lastReadingValuesDate,
        Integer yearsAgo,
        String measurandId,
        String userId)
        throws ApplicationException, RemoteException;

    /**
     * Returns true when a reading matching the given value object already exists, so callers can
     * check for duplicates before saving.
     */
    boolean equalMeterReadingExists(MeterReadingVO vo)
        throws ApplicationException, RemoteException;

    /**
     * Declares ClientException and DAOException instead of ApplicationException, so callers must
     * catch those separately.
     */
    Collection findInstMeters(InstMeterBeanData instMeter, boolean findHistMeters)
        throws ClientException, DAOException, RemoteException;

    Collection getAllMeterReadingsByInstallation(String installationId)
        throws ApplicationException, RemoteException;

    Collection getAllReadingsAndConsumption(String installationId, String measurandId)
        throws ClientException, DAOException, RemoteException;

    AnnualConsumptionVO getAnnualConsumptionByDate(String readDate, String installationId)
        throws ApplicationException, RemoteException;

    AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(String measurandId, String readDate)
        throws ApplicationException, RemoteException;

    MeterReadingVO getCompleteMeterReading(MeterReadingVO vo)
        throws ApplicationException, RemoteException;

    MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO vo)
        throws ApplicationException, RemoteException;

    MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO vo)
        throws ApplicationException, RemoteException;

    /**
     * Get terminal zone and calculated reading date.
     *
     * @param   measurandId     Should be the ONLY installation-measurand relation.
     *
     * @return  composite meter reading value object
     */
    CompositeMeterReadingVO getCompositeMeterReadingVO(String installationId, String measurandId)
        throws ApplicationException, RemoteException;

    /**
     * Returns a count as a primitive long, so an empty result is zero rather than null.
     */
    long getCountMMRInterpolatedValues()
        throws ApplicationException, RemoteException;

    String getCustomerName(String inrId)
        throws ApplicationException, RemoteException;

    Collection getImportsMeterReadingsOnSign(String Id)
        throws ClientException, DAOException, RemoteException;

    Collection getInactiveMeterReadingHistory(String installationId, String measurandId)
        throws ApplicationException, DAOException, RemoteException;

    /**
     * Gets the latest interpolated, invoice and/or delivery annual consumption.
     */
    Hashtable getLatestAnnualConsumptions(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException, RemoteException;

    /**
     * Unlike getLatestAnnualConsumptions, this variant declares DataNotFoundException, so callers
     * must handle a missing consumption.
     */
    Hashtable getLatestAnnualConsumptionsFull(CompositeMeterReadingVO compositeMeterReadingVO)
        throws DataNotFoundException, ApplicationException, RemoteException;

    MeterReadingVO getLatestMeterReading(String installationId, String measurandId)
        throws ApplicationException, RemoteException;

    MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(MeterReadingVO vo, String readType)
        throws ApplicationException, RemoteException;

    MeterReadingVO getLatestMeterReadingWOEntityCalls(String installationId, String measurandId)
        throws ApplicationException, RemoteException;

    HashMap getMSConsStatus(String custId, String preNot)
        throws ApplicationException, DAOException, RemoteException;

    CompositeMeterReadingVO getMeterReadingConfiguration(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException, RemoteException;

    MeterReadingVO getMeterReadingForSearch(String installationId, String measurandId)
        throws ApplicationException, RemoteException;

    MeterReadingVO getMeterReadingForSearch(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException, RemoteException;

    HashMap getMeterReadingHistory(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException, RemoteException;

    Collection getMeterReadingHistoryForInstMeter(CompositeMeterReadingVO compositeMeterReadingVO)
        throws ApplicationException, RemoteException;

    Collection getMeterReadingsByInstallation(String installationId, String measurandId, String year)
        throws ApplicationException, RemoteException;

    /**
     * The date-range overload takes java.util.Date while the year overload takes a String year.
     */
    Collection getMeterReadingsByInstallation(String installationId,
        String measurandId,
        Date fromDate,
        Date toDateDate)
        throws ApplicationException, RemoteException;

    Collection getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId,
        String measurandId,
        Date fromDate,
        Date toDateDate)
        throws ApplicationException, RemoteException;

    MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO vo)
        throws ApplicationException, RemoteException;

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
        throws ApplicationException, RemoteException;

    /**
     * Returns a List rather than a Collection, so the order of the removed readings is kept for
     * the caller.
     */
    List getRemovedMeterReadingsForInstallation(String installationId)
        throws ApplicationException, RemoteException;

    /**
     * Gets latest UTILTS status information for a customer.
     */
    Collection getUtiltsStatus(String customerId, String installationId)
        throws ApplicationException, DAOException, RemoteException;

    /**
     * As above but with price.
     */
    Collection getUtiltsStatus(String customerId, String installationId, String price)
        throws ApplicationException, DAOException, RemoteException;

    /**
     * Takes no arguments and touches no data, so it can be called to check that the bean is
     * reachable.
     */
    String helloWorld()
        throws RemoteException;

    /**
     * Inserts new annual consumption. Also used when correcting valid annual consumption. If new decade => changes
     * price area.
     *
     * @return  Hashtable<SAPUtilityContractException, AnnualConsumptionVO>
     */
    Hashtable insertAnnualConsumption(CompositeMeterReadingVO compositeMeterReadingVO,
        Hashtable consumption,
        String nonNotifiedUtility)
        throws ApplicationException, RemoteException;

    /**
     * The String and Collection parameters here are named differently from the local interface
     * overload of the same shape, so match arguments by position.
     */
    void insertAnnualConsumption(String customerId,
        String installationId,
        String nonNotifiedUtility,
        Collection consumptionVOs)
        throws ApplicationException, RemoteException;

    void insertAnnualConsumption(String customerId,
        String installationId,
        String nonNotifiedUtility,
        Collection consumptionVOs,
        String userId)
        throws ApplicationException, RemoteException;

    /**
     * Inserts new annual consumption without notifying SAP.
     */
    void insertAnnualConsumptionWithoutNotifying(String utilityContractId,
        String userId,
        String measurandId,
        Collection consumptionVOs,
        String nonNotifiedUtility)
        throws ApplicationException, RemoteException;

    /**
     * startYear and endYear are int here; the local interface names the same positions
     * greaterThanYearsAgo and lessThanYearsAgo.
     */
    Collection loadInstallationsForInterpolation(String measurandId, int startYear, int endYear)
        throws ApplicationException, RemoteException;

    void retransferCaseToElegans(CaseBeanData caseData)
        throws ApplicationException, RemoteException;

    /**
     * Retransfers reading to Elegans.
     */
    void retransferReadingToElegans(MeterReadingVO incomingVO)
        throws ApplicationException, RemoteException;

    /**
     * Inserts a calculated meter reading without forwarding Elegans.
     */
    void saveCalculatedMeterReading(MeterReadingVO incomingVO)
        throws ApplicationException, RemoteException;

    void saveMeterReading(MeterReadingVO vo)
        throws ApplicationException, RemoteException;

    void savePreCalculatedAnnualConsumption(MeterReadingVO incomingVO)
        throws ApplicationException, RemoteException;

    /**
     * Inserts a precalculated meter reading and only retransfers to Elegans if it's an annual installation or the latest
     * reading on the installation. Otherwise the case resending service will set this reading elegans status finished
     * correctly.
     */
    void savePreCalculatedMeterReading(MeterReadingVO incomingVO)
        throws ApplicationException, RemoteException;

    /**
     * The status String is written as the Elegans transfer status of the given reading.
     */
    void setElegansMeterReadingStatus(MeterReadingVO vo, String status)
        throws ApplicationException, RemoteException;

    /**
     * Updates an existing annual consumption arranged by a key used to resolve where the distribution occurred due to no
     * value in a certain field. Checks if the update will create monthly readings which is not good.
     */
    Hashtable updateAnnualConsumptionEntry(CompositeMeterReadingVO compositeVO, Hashtable consumption, String errorField)
        throws ApplicationException, RemoteException;

    Hashtable updateAnnualConsumptionEntry(CompositeMeterReadingVO compositeVO,
        Hashtable consumption,
        String errorField,
        String userId)
        throws ApplicationException, RemoteException;

    /**
     * Returns a MeterReadingEstimationVO built from the given reading rather than saving anything.
     */
    MeterReadingEstimationVO calculateTermination(MeterReadingVO vo)
        throws ApplicationException, RemoteException;
}
