/*
 * Declares the local business view of an installation-change service: it extends EJBLocalObject,
 * so callers in the same JVM reach an implementation through the container, and each operation
 * declares ApplicationException for its business failures. Most operations take an
 * InstallationChangeCase and either hand a case back for the caller to keep working with (the load
 * and populate methods) or act on it for effect only (the perform, end, rollback and undo
 * methods). Meter- and clock-level operations also receive a CaseMeterInfoData or
 * CaseClockInfoData next to the case. The remaining operations read or write single records as
 * bean data objects keyed by number strings.
 */
package com.lannezo.dsm.ejb.service.installationchange.itf;

import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.sql.Date;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

/**
 * As a local view, arguments and results pass by reference, so an implementation that changes a
 * passed case or data object changes the caller's own instance; container failures reach callers
 * as unchecked EJBException rather than ApplicationException.
 */
public interface InstallationChangeServiceLocal extends EJBLocalObject {

    /**
     * Callers take the case from the return value, because the signature does not promise it is
     * the same instance that was passed in.
     */
    InstallationChangeCase loadNewCaseMeterAndSetCase(
            InstallationChangeCase pInstallationChangeCase,
            String pMeterNo,
            String pInstallationNo
            ) throws ApplicationException;

    /**
     * Adds the pRefreshCaseInfra flag to the three-argument form above; what the form without the
     * flag does about refreshing is left to the implementation.
     */
    InstallationChangeCase loadNewCaseMeterAndSetCase(
            InstallationChangeCase pInstallationChangeCase,
            String pMeterNo,
            String pInstallationNo,
            boolean pRefreshCaseInfra
            ) throws ApplicationException;

    /**
     * Unlike the new-meter load, this takes no installation number, so the temporary meter is
     * named by meter number alone.
     */
    InstallationChangeCase loadTemporaryCaseMeterAndSetCase(
    		InstallationChangeCase pInstallationChangeCase,
            String pMeterNo
            ) throws ApplicationException;
    
    /**
     * This overload is steered by the pLoadAll flag, while the overload below is handed the
     * counters to use as an explicit List of CaseCounterInfoData.
     */
    InstallationChangeCase populateCaseCounters(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData,
            String pInstallationNo,
            boolean pLoadAll
            ) throws ApplicationException;

    InstallationChangeCase populateCaseCounters(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData,
            String pInstallationNo,
            List<CaseCounterInfoData> pCounters
            ) throws ApplicationException;

    /**
     * Temporary-meter counterpart of populateCaseCounters, taking neither a flag nor a counter
     * list.
     */
    InstallationChangeCase populateTemporaryCaseCounters(
    		InstallationChangeCase pInstallationChangeCase,
    		CaseMeterInfoData pCaseMeterInfoData,
    		String pInstallationNo
    		) throws ApplicationException;
    
    /**
     * The clock loader and the two transformer loaders share one shape: case, equipment number and
     * installation number in, case out.
     */
    InstallationChangeCase loadNewClockOnCase (
            InstallationChangeCase pInstallationChangeCase,
            String pClockNo,
            String pInstallationNo
            ) throws ApplicationException;

    InstallationChangeCase loadNewCurrentTrafoOnCase (
            InstallationChangeCase pInstallationChangeCase,
            String pCurrentTransfNo,
            String pInstallationNo
            ) throws ApplicationException;
    
    InstallationChangeCase loadNewVoltageTrafoOnCase (
            InstallationChangeCase pInstallationChangeCase,
            String pVoltageTransfNo,
            String pInstallationNo
            ) throws ApplicationException;
    
    /**
     * Equipment is named by number plus a type code string, and the result is a
     * CompositeEquipmentVO rather than one of the per-type bean data classes.
     */
    CompositeEquipmentVO getInstallationEquipment(
            String pInstallationNo,
            String pEquipmentNo,
            String pEquipmentTypeCode
            ) throws ApplicationException;

    /**
     * The rollbacks that take only the case work at case level; those for meters below also
     * receive the CaseMeterInfoData of the meter concerned.
     */
    void rollbackInstCalcMethod(
            InstallationChangeCase pInstallationChangeCase
            ) throws ApplicationException;

    void rollbackCurrentTransf(
            InstallationChangeCase pInstallationChangeCase
            ) throws ApplicationException;
    
    void rollbackVoltageTransf(
            InstallationChangeCase pInstallationChangeCase
            ) throws ApplicationException;
    
    void rollbackNewMeter(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;

    void rollbackRemoveMeter(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;

    void rollbackMeterChange(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;

    void rollbackMeterReadings(
            InstallationChangeCase pInstallationChangeCase
            ) throws ApplicationException;

    void rollbackMeterFunction(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;

    void rollbackMeterCapacity(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;
    
    /**
     * Each of the three undo methods takes only the case, with no meter or clock entry.
     */
    void undoMeasurand(
    		InstallationChangeCase pInstallationChangeCase
    		) throws ApplicationException;

    void undoMeasurandExport(
    		InstallationChangeCase pInstallationChangeCase
    		) throws ApplicationException;

    void undoMeterChange(
    		InstallationChangeCase pInstallationChangeCase
    		) throws ApplicationException;
    
    /**
     * The clock rollbacks mirror the meter ones, each receiving the CaseClockInfoData to act on.
     */
    void rollbackCurrentClockFunctionChange(
            InstallationChangeCase pInstallationChangeCase,
            CaseClockInfoData pCaseClockInfoData
            ) throws ApplicationException;

    void rollbackChangeClock(
            InstallationChangeCase pInstallationChangeCase,
            CaseClockInfoData pCaseClockInfoData
            ) throws ApplicationException;

    void rollbackNewClock(
            InstallationChangeCase pInstallationChangeCase,
            CaseClockInfoData pCaseClockInfoData
            ) throws ApplicationException;

    void rollbackRemoveClock(
            InstallationChangeCase pInstallationChangeCase,
            CaseClockInfoData pCaseClockInfoData
            ) throws ApplicationException;

    void rollbackDebitConstant(
            InstallationChangeCase pInstallationChangeCase
            ) throws ApplicationException;

    /**
     * Meter number and counter number are needed together, and the code comes back as a String.
     */
    String getCounterCode(
            String pMeterNo,
            String pCounterNo
            ) throws ApplicationException;

    /**
     * Create and update both return InstCalcMethodBeanData, so callers take the stored state from
     * the return value instead of the argument.
     */
    InstCalcMethodBeanData createInstCalcMethod(
            InstCalcMethodBeanData pInstCalcMethod
            ) throws ApplicationException;

    InstCalcMethodBeanData updateInstCalcMethod(
            InstCalcMethodBeanData pInstCalcMethod
            ) throws ApplicationException;

    /**
     * This create variant and the next one share one signature and differ only by name; which
     * transaction each runs in is set by the implementation and its deployment settings, not by
     * this interface.
     */
    MeterBeanData createMeterInNewTx(
            MeterBeanData pMeter
            ) throws ApplicationException;

    MeterBeanData createMeter(
            MeterBeanData pMeter
            ) throws ApplicationException;

    MeterBeanData updateMeter(
            MeterBeanData pMeter
            ) throws ApplicationException;

    /**
     * Works on one counter of the case, given as CaseCounterInfoData.
     */
    void updateMeasurand(
            InstallationChangeCase pInstallationChangeCase,
            CaseCounterInfoData pCaseCounterInfoData
            ) throws ApplicationException;

    void endInstallation(
            InstallationChangeCase pInstallationChangeCase
            ) throws ApplicationException;

    /**
     * pUpdateUsageAddress is the only option taken by any of the end methods.
     */
    void endCustomer(
            InstallationChangeCase pInstallationChangeCase,
            boolean pUpdateUsageAddress
            ) throws ApplicationException;

    void endTerminal(
            InstallationChangeCase pInstallationChangeCase
            ) throws ApplicationException;

    void performEndMeter(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;

    void performAddMeter(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;

    void performMeterChange(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;

    void performMeterParamChange(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;

    void performSaveCaseMeterReadingsForMeter(
            InstallationChangeCase pInstallationChangeCase,
            CaseMeterInfoData pCaseMeterInfoData
            ) throws ApplicationException;

    /**
     * Returns a String rather than a boolean; the interface does not define which values mean that
     * a reading exists.
     */
    String meterReadingExcist(
            InstallationChangeCase pInstallationChangeCase
            ) throws ApplicationException;

    /**
     * The function number is passed separately from the case.
     */
    void performSaveTariffInCAB(
            InstallationChangeCase pInstallationChangeCase,
            String pFunctionNo
            ) throws ApplicationException;

    /**
     * Dates are passed as Strings here, so their format is a contract with the implementation; the
     * raw Collection gives no element type, so callers must cast each element.
     */
    Collection  getAvailableProducts(
            String pInstallationNo,
            String pLinePositionNo,
            String pFromDate,
            String pToDate,
            String pValidForArea,
            boolean pIncludeTempProds
            ) throws ApplicationException;

    Collection getFunctionCountersForFunction(String pFunctionNo) throws ApplicationException;

    /**
     * Searches by installation number and customer number together and returns an untyped
     * Collection.
     */
    Collection findInstallations(String pInstallationNo, String pCustomerNo) throws ApplicationException;

    /**
     * Returns nothing, so callers learn of a failure only through ApplicationException.
     */
    void checkAndUpdateAlternativeFuseClass(String pInstallationNo, String pMeterNo, String pNewFuseClass) throws ApplicationException;

    void createInstService(InstallationBeanData pNewInstallation) throws ApplicationException;

    MeterBeanData getMeter(String pMeterNo) throws ApplicationException;

    CurrentTransfBeanData getCurrentTransf(String pCurrentTransfNo) throws ApplicationException;

    VoltageTransfBeanData getVoltageTransf(String pVoltageTransfNo) throws ApplicationException;

    /**
     * Unlike the String dates in getAvailableProducts, this method and the next take or return
     * java.sql.Date.
     */
    Collection getChangedActorsList(Date pBeginDate) throws ApplicationException;

    Date getLastDateOfSendBatch(String pBatchTypeNo) throws ApplicationException;

    /**
     * Returns one record for the installation and transfer function pair, while
     * findInstCalcMethodAfterDate returns a typed collection and takes its date as a String.
     */
    InstCalcMethodBeanData findLatestInstCalcMethod(String pInstallationNo, String pTransferFunctionNo) throws ApplicationException;

    Collection<InstCalcMethodBeanData> findInstCalcMethodAfterDate(String pInstallationNo, String pDate) throws ApplicationException;
    
    /**
     * The transformer and clock perform methods take only the case, whereas
     * performMeasurandChanges also receives the meter and counter entries.
     */
    void performCurrentTransfChanges(InstallationChangeCase pInstallationChangeCase)     throws ApplicationException;
    
    void performVoltageTransfChanges(InstallationChangeCase pInstallationChangeCase)     throws ApplicationException;
    
    void performClockChanges(InstallationChangeCase pInstallationChangeCase)     throws ApplicationException;
    
    void performMeasurandChanges(InstallationChangeCase pInstallationChangeCase, CaseMeterInfoData caseMeterInfoData, CaseCounterInfoData caseCounterInfoData) throws ApplicationException;
    
    /**
     * The InstallationServiceLocal reference and the installation data come in as arguments rather
     * than being looked up, so the caller provides both.
     */
    void updateNewInstallationInCAB(String _installationNo, InstallationServiceLocal service, InstallationBeanData installationData) throws ApplicationException;

}
