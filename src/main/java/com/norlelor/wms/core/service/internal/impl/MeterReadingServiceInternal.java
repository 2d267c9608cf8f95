/*
 * Makes the meter-reading operations of MeterReadingService available through a class that keeps
 * no state of its own. Each working method resolves the local MeterReadingService from
 * ServiceLocator at call time and passes its arguments and result straight through. Because the
 * lookup happens inside each call and is never stored in a field, no call order is required and no
 * lookup result is shared between calls or threads. Several overloads fill in default arguments
 * and funnel into one fuller signature, so those defaults fix how the short forms behave. No
 * method catches or wraps anything, so exceptions from the lookup or the service reach the caller
 * unchanged.
 */
package com.norlelor.wms.core.service.internal.impl;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.CaseAndTimeStampVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;

/**
 * Delegates each call to the local MeterReadingService looked up through the ServiceLocator.
 */
public class MeterReadingServiceInternal implements MeterReadingService {

    /**
     * Gets the in-between estimate by asking the looked-up service. The MeterReadingVO is handed
     * over as the same reference, so any changes the service makes to it are visible to the caller
     * afterwards.
     */
    public MeterReadingEstimationVO calculateMeterReadingInBetween(MeterReadingVO data) throws ApplicationException
    {
        // The service is looked up again on each invocation rather than cached, so whatever
        // ServiceLocator returns at that moment handles this call.
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.calculateMeterReadingInBetween(data);
    }

    /**
     * Reaches the service's calculateMeterReading, which is a separate entry point from
     * calculateMeterReadingInBetween and calculateTermination, even though all three take a
     * MeterReadingVO and return an estimate.
     */
    public MeterReadingEstimationVO calculateMeterReading(MeterReadingVO data) throws ApplicationException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.calculateMeterReading(data);
    }

    /**
     * Returns whatever configuration object the service produces for the given setup composite;
     * this method neither copies nor checks it.
     */
    public CompositeMeterReadingVO getMeterReadingConfiguration(CompositeMeterReadingVO meterReadingSetup) throws ApplicationException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getMeterReadingConfiguration(meterReadingSetup);
    }

    /**
     * The history comes back as a raw HashMap, so callers must cast its keys and values
     * themselves, and nothing here checks their types.
     */
    public HashMap getMeterReadingHistory(CompositeMeterReadingVO composite) throws ApplicationException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getMeterReadingHistory(composite);
    }

    /**
     * Same composite input as getMeterReadingHistory, but it reaches a different service method
     * and returns a raw Collection rather than a map.
     */
    public Collection getMeterReadingHistoryForInstMeter(CompositeMeterReadingVO composite) throws ApplicationException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getMeterReadingHistoryForInstMeter(composite);
    }

    /**
     * The installation and network ids are forwarded in that order. DAOException from the data
     * layer passes through here alongside ApplicationException.
     */
    public Collection getInactiveMeterReadingHistory(final String installationId, final String networkId) 
                    throws ApplicationException, DAOException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getInactiveMeterReadingHistory(installationId,networkId);
    }

    /**
     * Returns the service's raw status map for the installation and network pair without changing
     * it.
     */
    public HashMap getMSConsStatus(final String installationId, final String networkId) 
                    throws ApplicationException, DAOException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getMSConsStatus(installationId,networkId);
    }

    /**
     * This two-argument form calls the service's two-argument getUtiltsStatus directly. It does
     * not route through the three-argument overload below with a null supplier, so the two
     * overloads can give different results.
     */
    public Collection getUtiltsStatus (final String installationId, final String networkId) 
                    throws ApplicationException, DAOException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getUtiltsStatus(installationId,networkId);
    }

    /**
     * Adds the assigned power supplier as a third argument; null is passed on as is, without being
     * checked here.
     */
    public Collection getUtiltsStatus (final String installationId, final String networkId, String assignedPowerSupplier) 
                    throws ApplicationException, DAOException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getUtiltsStatus(installationId,networkId, assignedPowerSupplier);
    }

    /**
     * Both Hashtables, the from-date string and the force flag go through unchanged. The date
     * travels as a String, so its format is whatever the service parses.
     */
    public void addNewMeterReadingAndOrUpdateAnnualConsumption(CompositeMeterReadingVO composite, Hashtable meterReadings, Hashtable annualConsumptionTable, String annualFromDate, boolean force) throws ApplicationException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.addNewMeterReadingAndOrUpdateAnnualConsumption(composite, meterReadings, annualConsumptionTable, annualFromDate, force);
    }

    /**
     * The force flag is passed as given; this layer never sets it on the caller's behalf.
     */
    public void addNewMeterReading(CompositeMeterReadingVO composite, MeterReadingVO reading, boolean force) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.addNewMeterReading(composite, reading, force);
    }

    /**
     * Hands a single reading back to the service's retransfer path; nothing is returned, so
     * failure shows only as an ApplicationException.
     */
    public void retransferReadingToElegans(MeterReadingVO reading) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.retransferReadingToElegans(reading);    	
    }

    /**
     * Same retransfer idea as the method above, but for a whole CaseBeanData rather than one
     * reading.
     */
    public void retransferCaseToElegans(CaseBeanData caseToRetransfer) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.retransferCaseToElegans(caseToRetransfer);    	
    }

    /**
     * Returns the service's filled-in reading for the given partial one; compare
     * getCompleteMeterReading below, which reaches a different service method.
     */
    public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getCompleteMeterReadingForElegans(mrvo);
    }

    public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getCompleteMeterReading(mrvo);
    }    
    /**
     * Declares plain Exception rather than ApplicationException, so callers must handle any
     * checked exception type the service may throw.
     */
    public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo) throws Exception {
    	MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
    	return meterReadingService.getLatestMeterReading(mrvo);
    }
    /**
     * The reading type string goes alongside the VO unchanged; any date the lookup is "before"
     * comes from inside the VO.
     */
    public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(MeterReadingVO mrvo, String meterReadingType) throws ApplicationException {
    	MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
    	return meterReadingService.getLatestMeterReadingBeforeDateAndByReadingType(mrvo, meterReadingType);
    }
    /**
     * The interval bounds are Strings, so their format and whether the ends are inclusive are
     * decided by the service.
     */
    public MeterReadingVO getLastMeterReadingInInterval(String installationId, String network, String fromDate, String toDate) throws ApplicationException{

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getLastMeterReadingInInterval(installationId,network,fromDate,toDate);
    }

    /**
     * Same string-bounded range as getLastMeterReadingInInterval, but it returns every matching
     * reading as a raw Collection.
     */
    public Collection getReadingsBetweenDatesForElegansTransfer(String installationId, String network, String firstDate, String lastDate) throws ApplicationException{

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getReadingsBetweenDatesForElegansTransfer(installationId,network,firstDate,lastDate);
    }

    /**
     * Takes no input and returns the service's reading-type list as a raw Collection.
     */
    public Collection getReadingTypeList() throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getReadingTypeList();        
    }

    public Collection getMeterReasonList() throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getMeterReasonList();
    }

    /**
     * Sets the status within whatever transaction context the service uses for this method; this
     * class opens none itself.
     */
    public void setElegansMeterReadingStatus(MeterReadingVO mrvo, String elegansStatus) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.setElegansMeterReadingStatus(mrvo, elegansStatus);                
    }

    /**
     * A separate service entry point from setElegansMeterReadingStatus. This class adds no
     * transaction handling, so any new-transaction behaviour belongs to the service.
     */
    public void setElegansMeterReadingStatusInNewTX(MeterReadingVO mrvo, String elegansStatus) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.setElegansMeterReadingStatusInNewTX(mrvo, elegansStatus);                
    }

    /**
     * The shortest overload passes a null external user id. Through the next overload it also
     * enables removal in CAB, so the call ends as deleteLatestReading(composite, null, true).
     */
    public void deleteLatestReading(CompositeMeterReadingVO composite) throws ApplicationException {
        deleteLatestReading(composite, null);
    }

    /**
     * Sets removeMeterReadingInCAB to true and forwards the caller's externalUserId, including
     * null, unchanged.
     */
    public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId) throws ApplicationException {
        deleteLatestReading(composite, externalUserId, true);
    }

    /**
     * The only deleteLatestReading overload that reaches the service. Changing the defaults in the
     * two overloads above changes what their callers delete.
     */
    public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId, boolean removeMeterReadingInCAB) throws ApplicationException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.deleteLatestReading(composite, externalUserId, removeMeterReadingInCAB);
    }

    /**
     * The date is passed as a String; which readings count as "from" it is for the service to
     * decide.
     */
    public void deleteReadingFromDate(String installationId, String network, String date) throws ApplicationException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.deleteReadingFromDate(installationId, network, date);
    }

    /**
     * Uses the reading's current type as the type before the change. For example, a reading whose
     * getReadingType() returns X becomes correctMeterReading(reading, X). A null reading fails
     * with NullPointerException on the next line, before any lookup.
     */
    public void correctMeterReading(MeterReadingVO reading) throws ApplicationException {

        correctMeterReading(reading, reading.getReadingType());
    }

    /**
     * The only correctMeterReading overload that reaches the service; it receives both the changed
     * reading and the earlier type.
     */
    public void correctMeterReading(MeterReadingVO reading, String readingTypeBeforeChange) throws ApplicationException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.correctMeterReading(reading, readingTypeBeforeChange);
    }

    /**
     * Takes the case and the compact reading to correct and returns the service's estimate. The
     * method declares plain Exception.
     */
    public MeterReadingEstimationVO getCorrectedCaseMeterReading(MeterReadingCase caseData, CompactCaseMeterReadingData readingToCorrect) throws Exception {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getCorrectedCaseMeterReading(caseData, readingToCorrect);
    }

    public List<MeterReadingVO> getRecalculatedCaseMeterReadings(MeterReadingCase caseData, CompactCaseMeterReadingData readingToCorrectFrom, CompactCaseMeterReadingData readingToCorrectTo)
            throws Exception {
        throw new UnsupportedOperationException("Method " + this.getClass().toString() + ".getRecalculatedCaseMeterReadings() not implemented.");
    }

    /**
     * Declares ClientException and DAOException rather than ApplicationException; the sign string
     * is forwarded unchanged.
     */
    public Collection getImportsMeterReadingsOnSign(String sign) throws ClientException, DAOException {

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getImportsMeterReadingsOnSign(sign);
    }

    /**
     * Forwards the installation id and the read-date string in that order and returns the
     * service's combined readings and consumption as a raw Collection.
     */
    public Collection getAllReadingsAndConsumption(String installation_id, String readdt) throws ApplicationException{

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getAllReadingsAndConsumption(installation_id,readdt);
    }

    /**
     * The activeonly flag is passed as given; the InstMeterBeanData acts as the search template
     * for the service.
     */
    public Collection findInstMeters(InstMeterBeanData imbd, boolean activeonly) throws ApplicationException{

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.findInstMeters(imbd,activeonly);
    }

    /**
     * Reaches saveMeterReading. Its sibling methods below, savePreCalculatedMeterReading,
     * saveCalculatedMeterReading and saveCorrectedMeterReading, each call a different service
     * method.
     */
    public void saveMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.saveMeterReading(mrvo);
    }

    public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.savePreCalculatedMeterReading(changedReading);
    }

    /**
     * Unlike the other save methods, this one returns the service's estimate for the saved
     * reading.
     */
    public MeterReadingEstimationVO saveCalculatedMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.saveCalculatedMeterReading(mrvo);
    }

    /**
     * By default it deletes in CAB and does not ignore CAB exceptions, so the call ends as
     * deleteMeterReading(mrvo, true, false).
     */
    public void deleteMeterReading(MeterReadingVO mrvo) throws ApplicationException {

        deleteMeterReading(mrvo, true, false);
    }

    /**
     * Keeps the caller's CAB choice but fixes ignoreMRCabException to false, so CAB failures are
     * not ignored on this path.
     */
    public void deleteMeterReading(MeterReadingVO mrvo, boolean deleteMeterReadingInCAB) throws ApplicationException {
        
        deleteMeterReading(mrvo, deleteMeterReadingInCAB, false);
    }

    /**
     * The only deleteMeterReading overload that reaches the service; both flags go through as
     * given.
     */
    public void deleteMeterReading(MeterReadingVO mrvo, boolean deleteMeterReadingInCAB, boolean ignoreMRCabException) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.deleteMeterReading(mrvo, deleteMeterReadingInCAB, ignoreMRCabException);
    }

    /**
     * Builds the composite for an installation and network pair through the service;
     * getMeterReadingForSearch(String, String) depends on this method.
     */
    public CompositeMeterReadingVO getCompositeMeterReadingVO(String installationId, String network) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getCompositeMeterReadingVO(installationId, network);
    }

    public MeterReadingVO getMeterReadingForSearch(String installationId, String network) throws ApplicationException{
        // Makes two service lookups. It fetches the composite first and then the search reading,
        // and if the first call throws, the second never runs.
        return getMeterReadingForSearch(getCompositeMeterReadingVO(installationId,network));
    }

    public MeterReadingVO getMeterReadingForSearch(CompositeMeterReadingVO cmrVO) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getMeterReadingForSearch(cmrVO);
    }

    /**
     * Reaches getLatestMeterReadingWOEntityCalls, a different service method from
     * getLatestMeterReading(String, String) just below; the caller's choice decides which service
     * path runs.
     */
    public MeterReadingVO getLatestMeterReadingWOEntityCalls(String installationId, String network) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getLatestMeterReadingWOEntityCalls(installationId, network);
    }

    public MeterReadingVO getLatestMeterReading(String installationId, String network) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getLatestMeterReading(installationId, network);
    }

    /**
     * Takes only the installation id, so readings for all networks of that installation are
     * whatever the service returns.
     */
    public Collection getAllMeterReadingsByInstallation(String installationId) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getAllMeterReadingsByInstallation(installationId);
    }

    /**
     * This overload filters by network and a read-date string. The overload with meterNo and a
     * Date range further down reaches a different service signature.
     */
    public Collection getMeterReadingsByInstallation(String installationId, String network, String readDt) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getMeterReadingsByInstallation(installationId, network, readDt);
    }

    /**
     * Returns the service's boolean directly; false may mean no reading was found, and this method
     * adds no other meaning to it.
     */
    public boolean checkMeterReadingByInstallationAndDate(String installationId, String network, String readDt) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.checkMeterReadingByInstallationAndDate(installationId, network, readDt);
    }

    public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO meterReadingVO) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getMeterReadingsByInstallationAndDate(meterReadingVO);
    }

    /**
     * Takes java.util.Date bounds, unlike the String-based lookups, so no date parsing happens at
     * this layer.
     */
    public Collection getMeterReadingsByInstallation(String installationId, String meterNo,Date startDate,Date endDate) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return  meterReadingService.getMeterReadingsByInstallation(installationId, meterNo, startDate, endDate);
    }

    /**
     * Same parameters as the Date-range overload above, but it returns a typed Collection of
     * MeterReadingVO from a different service method.
     */
    public Collection<MeterReadingVO> getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId, String meterNo,Date startDate,Date endDate) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return  meterReadingService.getMeterReadingsByInstallationWithCorrectionMeterReason(installationId, meterNo, startDate, endDate);
    }

    public List getRemovedMeterReadingsForInstallation(String installationId) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getRemovedMeterReadingsForInstallation(installationId);
    }

    /**
     * Asks whether an equal reading already exists; what counts as equal is defined by the
     * service.
     */
    public boolean equalMeterReadingExists(MeterReadingVO meterReading) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.equalMeterReadingExists(meterReading);
    }

    public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO mrvo) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(mrvo);
    }

    /**
     * smrDayOffset is a boxed Integer and is never unboxed here, so null reaches the service
     * without failing in this method. The flag strings go through unchanged.
     */
    public void doInterpolation(String batchType, java.util.Date mmrDoBatch4Date, Integer smrDayOffset, String truncFlag, String saveFlag) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.doInterpolation(batchType, mmrDoBatch4Date, smrDayOffset, truncFlag, saveFlag);
    }

    /**
     * The start and end indexes are forwarded without any range or ordering check, so paging rules
     * belong to the service.
     */
    public Collection loadInstallationsForInterpolation(String batchType, int startIndex, int endIndex) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.loadInstallationsForInterpolation(batchType, startIndex, endIndex);
    }

    /**
     * Returns the service's count as a long unchanged.
     */
    public long getCountMMRInterpolatedValues() throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getCountMMRInterpolatedValues();
    }

    /**
     * The sendReadingToEDMS flag is passed as given, and the service's returned VO goes back to
     * the caller.
     */
    public MeterReadingVO saveImportedMeterReading(MeterReadingVO mrVO,boolean sendReadingToEDMS) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.saveImportedMeterReading(mrVO,sendReadingToEDMS);
    }

    /**
     * Each saveImported variant here reaches its own service method or overload; at this layer
     * only the name and parameters differ.
     */
    public MeterReadingVO saveImportedMeterReadingInNewTransaction(MeterReadingVO mrVO) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.saveImportedMeterReadingInNewTransaction(mrVO);
    }

    /**
     * Adds ConstraintException to the declared exceptions, so callers can handle constraint
     * failures separately from ApplicationException.
     */
    public MeterReadingVO saveImportedMeterReadingWithoutRollback(MeterReadingVO mrVO) throws ApplicationException, ConstraintException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.saveImportedMeterReadingWithoutRollback(mrVO);
    }

    /**
     * The one-argument form calls the service's one-argument overload directly; it does not route
     * through the two-argument overload below with a default flag.
     */
    public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mrVO) throws ApplicationException, ConstraintException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrVO);
    }

    /**
     * Forwards saveAfterSentToEMDS to the service's two-argument overload.
     */
    public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mrVO, boolean saveAfterSentToEMDS) throws ApplicationException, ConstraintException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrVO,saveAfterSentToEMDS);
    }

    /**
     * Returns nothing, so a failed validation can only show up as an ApplicationException.
     */
    public void validateMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.validateMeterReading(mrvo);
    }

    public void newMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.newMeterReading(mrvo);
    }

    /**
     * doRollback is forwarded to the service's two-argument newMeterReading. The one-argument form
     * above calls the one-argument service method instead of passing a default flag.
     */
    public void newMeterReading(MeterReadingVO mrvo, boolean doRollback) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.newMeterReading(mrvo,doRollback);
    }

    /**
     * Passes the VO and a read-date string and declares plain Exception.
     */
    public void calculateBeforeLast(MeterReadingVO mrvo, String readDt) throws Exception {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.calculateBeforeLast(mrvo, readDt);
    }

    /**
     * Returns the service's answer for the VO and date string as a plain boolean.
     */
    public boolean meterReadingExists(MeterReadingVO mrvo, String readDt) throws Exception {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.meterReadingExists(mrvo, readDt);
    }

    /**
     * maxNumberOfResults is a boxed Integer and is not unboxed here, so null is passed on as is.
     */
    public Collection<MeterReadingVO> getMeterReadings(MeterReadingVO filter, Integer maxNumberOfResults) throws ApplicationException {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.getMeterReadings(filter, maxNumberOfResults);
    }

    /**
     * All seven arguments go through in order. updatedCases is the same Collection reference, so
     * any changes the service makes to it are visible to the caller.
     */
    public void setTimeStampBasedOnReading(CaseAndTimeStampVO cts, CaseBeanData cbd, String signature, MeterReadingVO mrVO, BaseCaseData createdByCase, Collection updatedCases, boolean ammInst) throws Exception {
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.setTimeStampBasedOnReading(cts, cbd, signature, mrVO, createdByCase, updatedCases, ammInst);
    }

    public void saveCorrectedMeterReading(MeterReadingVO mrvo) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.saveCorrectedMeterReading(mrvo);
    }

    /**
     * Sends one reading to EDMS through the service and declares plain Exception.
     */
    public void sendReadingToEDMS(MeterReadingVO mrVO) throws Exception{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.sendReadingToEDMS(mrVO);
    }

    public void newMeterReadingSafeUpdateCases(MeterReadingVO mrvo) throws ApplicationException{
        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        meterReadingService.newMeterReadingSafeUpdateCases(mrvo);
    }

    /**
     * Returns the service's termination estimate for the reading unchanged.
     */
    public MeterReadingEstimationVO calculateTermination(MeterReadingVO data) throws ApplicationException{

        MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
        return meterReadingService.calculateTermination(data);
    }
    
}
