/*
 * Declares the persistence operations the WMS case layer needs beyond the generic
 * CaseDatabaseHandler, with BaseCaseData as the case type. Most members come in read, create,
 * update and remove sets for one kind of case detail, where the read takes the case subtype that
 * owns the detail and the writes take the detail object itself. The rest load keyed caches, follow
 * timestamp relations between cases, search and count cases, and delete case data.
 * WMSCaseDatabaseHandlerFactory.getCaseDatabaseHandler returns a new WMSCaseDatabaseHandlerImpl on
 * each call.
 */
package com.lannezo.wms.casehandling.dao;

import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinspectioninfo.CaseInspectionInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.cases.ServisCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * WMS specific interface for dB CRUD operations.
 *
 * @see WMSCaseDatabaseHandlerImpl
 */

public interface WMSCaseDatabaseHandler extends CaseDatabaseHandler<BaseCaseData> {

    /**
     * Retrieve sub cases using a timestamp-timestamp relation on the given caseId.
     *
     * @param parentCaseId caseId to search with
     * @param relationType relation type that describes the timestamp-timestamp relation
     * @return Collection of {@link BaseCaseData}
     * @throws ApplicationException
     */
    Collection<BaseCaseData> getSubCasesByRelation(String parentCaseId, String relationType) throws ApplicationException;

    /**
     * Two levels of String keys lead to one CaseTimestampConnectionData; the meaning of the keys
     * is left to the implementation.
     */
    public Map<String, Map<String, CaseTimestampConnectionData>> getCaseTimestampConnectionCache() throws ApplicationException;

    /**
     * Same two-level String keying as the timestamp connection cache, but each key pair leads to a
     * list, so one pair can hold several CaseOperationInfo entries.
     */
    public Map<String, Map<String, List<CaseOperationInfo>>> getCaseEventOperationCache() throws ApplicationException;

    public String getNewCaseId() throws ApplicationException;

    /**
     * Relations below the given case come back as CaseTimestampRelationData with the descending
     * flag passed through; the three-argument overload further down takes an all flag and a
     * numberOfSubLevels count instead.
     */
    public Collection<CaseTimestampRelationData> getSubRelationsForCase(BaseCaseData caseData,
                                                                        boolean descending) throws ApplicationException;

    /**
     * The query is given as a CaseTimestampRelationData value rather than separate arguments, and
     * the answer comes back as a List.
     */
    public List<CaseTimestampRelationData> getCaseTimestampRelations(CaseTimestampRelationData crtsData) throws ApplicationException;

    /**
     * Installation, meter, clock, counter and both transformer lists are read only for an
     * InstallationChangeCase, so other case subtypes cannot be passed.
     */
    public List<CaseInstallationInfoData> getCaseInstallationList(InstallationChangeCase caseData) throws ApplicationException;

    /**
     * Create and update in these sets return the same data type they take, so a caller can keep
     * the returned object.
     */
    public CaseInstallationInfoData createCaseInstallation(CaseInstallationInfoData caseInstallationInfoData) throws ApplicationException;

    public CaseInstallationInfoData updateCaseInstallation(CaseInstallationInfoData caseInstallationInfoData) throws ApplicationException;

    public List<CaseMeterInfoData> getCaseMeterList(InstallationChangeCase caseData) throws ApplicationException;

    /**
     * Remove methods return nothing; a failure surfaces only as ApplicationException.
     */
    public void removeCaseInstallation(CaseInstallationInfoData caseInstallationInfoData) throws ApplicationException;

    public CaseMeterInfoData createCaseMeter(CaseMeterInfoData caseCaseMeterInfoData) throws ApplicationException;

    public CaseMeterInfoData updateCaseMeter(CaseMeterInfoData caseMeterInfoData) throws ApplicationException;

    public void removeCaseMeter(CaseMeterInfoData caseMeterInfoData) throws ApplicationException;

    public List<CaseClockInfoData> getCaseClockList(InstallationChangeCase caseData) throws ApplicationException;

    public CaseClockInfoData createCaseClock(CaseClockInfoData caseClockInfoData) throws ApplicationException;

    public CaseClockInfoData updateCaseClock(CaseClockInfoData caseClockInfoData) throws ApplicationException;

    public void removeCaseClock(CaseClockInfoData caseClockInfoData) throws ApplicationException;

    public List<CaseCounterInfoData> getCaseCounterList(InstallationChangeCase caseData) throws ApplicationException;

    public CaseCounterInfoData createCaseCounter(CaseCounterInfoData caseCounterInfoData) throws ApplicationException;

    public CaseCounterInfoData updateCaseCounter(CaseCounterInfoData caseCounterInfoData) throws ApplicationException;

    public void removeCaseCounter(CaseCounterInfoData caseCounterInfoData) throws ApplicationException;

    public List<CaseCurrentTransfInfoData> getCaseCurrentTransfList(InstallationChangeCase caseData) throws ApplicationException;

    public CaseCurrentTransfInfoData createCaseCurrentTransf(CaseCurrentTransfInfoData caseCurrentTransfInfoData) throws ApplicationException;

    public CaseCurrentTransfInfoData updateCaseCurrentTransf(CaseCurrentTransfInfoData caseCurrentTransfInfoData) throws ApplicationException;

    public void removeCaseCurrentTransf(CaseCurrentTransfInfoData caseCurrentTransfInfoData) throws ApplicationException;

    public List<CaseVoltageTransfInfoData> getCaseVoltageTransfList(InstallationChangeCase caseData) throws ApplicationException;

    public CaseVoltageTransfInfoData createCaseVoltageTransf(CaseVoltageTransfInfoData caseVoltageTransfInfoData) throws ApplicationException;

    public CaseVoltageTransfInfoData updateCaseVoltageTransf(CaseVoltageTransfInfoData caseVoltageTransfInfoData) throws ApplicationException;

    public void removeCaseVoltageTransf(CaseVoltageTransfInfoData caseVoltageTransfInfoData) throws ApplicationException;

    /**
     * Unlike the installation lists, meter readings are read for any BaseCaseData.
     */
    public List<CaseMeterReadingInfoData> getCaseMeterReadingList(BaseCaseData caseData) throws ApplicationException;

    public CaseMeterReadingInfoData createCaseMeterReading(CaseMeterReadingInfoData caseMeterReadingInfoData) throws ApplicationException;

    public CaseMeterReadingInfoData updateCaseMeterReading(CaseMeterReadingInfoData caseMeterReadingInfoData) throws ApplicationException;

    public void removeCaseMeterReading(CaseMeterReadingInfoData caseMeterReadingInfoData) throws ApplicationException;

    /**
     * Results are BaseSearchCaseData rows, the same type as the criteria, not full BaseCaseData
     * objects; the application string goes along with the criteria.
     */
    public Collection<BaseSearchCaseData> searchCase(BaseSearchCaseData caseData, String application) throws ApplicationException;

    /**
     * Takes the same two arguments as searchCase, so one criteria object can drive both the count
     * and the fetch.
     */
    public int countCasesBySearch(BaseSearchCaseData caseData, String application) throws ApplicationException;

    /**
     * Writes one field, named by a String and given a String value, for a case id without needing
     * a loaded case object.
     */
    public void updateCaseFieldInDB(String caseId, String fieldName, String fieldValue) throws ApplicationException;

    /**
     * Inspection info, like service, notification, contract and reparation info below, is a single
     * object per case rather than a list, and each is read for its own case subtype.
     */
    public CaseInspectionInfoData getCaseInspectionInfo(MainConnectionCase caseData) throws ApplicationException;

    public CaseInspectionInfoData createCaseInspectionInfo(CaseInspectionInfoData caseInspectionInfo) throws ApplicationException;

    public CaseInspectionInfoData updateCaseInspectionInfo(CaseInspectionInfoData caseInspectionInfo) throws ApplicationException;

    public void removeCaseInspectionInfo(CaseInspectionInfoData caseInspectionInfo) throws ApplicationException;

    public CaseServisInfoData getCaseServisInfo(ServisCase caseData) throws ApplicationException;

    /**
     * This overload reads service info by an errand id String, for callers that hold no
     * ServisCase.
     */
    public CaseServisInfoData getCaseServisInfo(String errandId) throws ApplicationException;

    public CaseServisInfoData createCaseServisInfo(CaseServisInfoData caseServisInfo) throws ApplicationException;

    public CaseServisInfoData updateCaseServisInfo(CaseServisInfoData caseServisInfo) throws ApplicationException;

    public void removeCaseServisInfo(CaseServisInfoData caseServisInfo) throws ApplicationException;

    /**
     * Misc info is keyed by String; the update method below takes the whole case and returns a raw
     * Map.
     */
    public Map<String, CaseMiscInfoData> getCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException;

    public Map updateCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException;

    /**
     * Notification info is read for a MainConnectionCase, the same subtype used for inspection
     * info.
     */
    public CaseInstNotificationData getCaseInstNotification (MainConnectionCase caseData) throws ApplicationException;

    public CaseInstNotificationData createCaseInstNotification(CaseInstNotificationData   caseInstNotification) throws ApplicationException;

    public CaseInstNotificationData updateCaseInstNotification(CaseInstNotificationData   caseInstNotification) throws ApplicationException;

    public void removeCaseInstNotification(CaseInstNotificationData   caseInstNotification) throws ApplicationException;

    /**
     * Contract info needs a ContractCase, and reparation info below needs a CustomerContactCase.
     */
    public CaseContractInfoData getCaseContractInfo (ContractCase caseData) throws ApplicationException;

    public CaseContractInfoData createCaseContractInfo(CaseContractInfoData   caseContractInfo) throws ApplicationException;

    public CaseContractInfoData updateCaseContractInfo(CaseContractInfoData   caseContractInfo) throws ApplicationException;

    public void removeCaseContractInfo(CaseContractInfoData   caseContractInfo) throws ApplicationException;

    public CaseReparationData getCaseReparation (CustomerContactCase caseData) throws ApplicationException;

    public CaseReparationData createCaseReparation(CaseReparationData   caseReparation) throws ApplicationException;

    public CaseReparationData updateCaseReparation(CaseReparationData   caseReparation) throws ApplicationException;

    public void removeCaseReparation(CaseReparationData   caseReparation) throws ApplicationException;

    /**
     * Works on a case id alone, so the case need not be loaded first.
     */
    public void deleteAllTimestampsOnCase(String caseId) throws ApplicationException;

    /**
     * The timestamp ids come in a raw List, so their element type is not checked at compile time.
     */
    public void deleteCaseData(BaseCaseData caseData, List timestampIdList) throws ApplicationException;

    /**
     * Returned as a raw Map, so callers cast keys and values themselves.
     */
    public Map getCaseTypeRelationCache() throws ApplicationException;

    /**
     * Takes only a case id, unlike the other remove methods, which take a detail object.
     */
    public void removeCaseAMMInfo(String caseId) throws ApplicationException;

    public Collection<CaseTimestampRelationData> getSubRelationsForCase(BaseCaseData caseData,
                                                                        boolean all, int numberOfSubLevels) throws ApplicationException;

    /**
     * Old meter readings have their own read, create and update methods alongside the current
     * ones, but no remove method.
     */
    public List<CaseMeterReadingInfoData> getOldCaseMeterReadingList(BaseCaseData caseData) throws ApplicationException;

    public CaseMeterReadingInfoData createOldCaseMeterReading(CaseMeterReadingInfoData caseMeterReadingInfoData) throws ApplicationException;

    public CaseMeterReadingInfoData updateOldCaseMeterReading(CaseMeterReadingInfoData caseMeterReadingInfoData) throws ApplicationException;

    /**
     * Compact meter readings are read as a list but written through the whole MeterReadingCase,
     * with no separate create or remove.
     */
    public List<CompactCaseMeterReadingData> getCompactCaseMeterList(MeterReadingCase caseData) throws ApplicationException;

    public void updateCompactCaseMeterList(MeterReadingCase caseData) throws ApplicationException;

    /**
     * AMM service data follows the same pattern: a list read, and one update that takes the whole
     * AMMServiceCase.
     */
    public List<CaseAmmServiceData> getCaseAmmServiceList(AMMServiceCase caseData) throws ApplicationException;

    public void updateCaseAmmServiceList(AMMServiceCase caseData) throws ApplicationException;
    
    /**
     * The only member declared here without a throws clause, so callers need no
     * ApplicationException handling for it.
     */
    public List<CaseOperationData> getCustomCaseOperationList();
    
    /**
     * Same element type as getCustomCaseOperationList, but this one may throw
     * ApplicationException.
     */
    public List<CaseOperationData> getCaseOperationList() throws ApplicationException;
}
