package com.lannezo.wms.planrollout.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.planrollout.data.EditBatchManuallyData;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.FollowUpRollOutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.ListSortManager;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the rollout service, with the same operations as PlanRollOutService but without
 * RemoteException, since calls stay in the same JVM. Callers share argument objects with the bean,
 * so a change the bean makes to a passed PlanRollOutListData or collection is visible to the
 * caller. Methods named InNewTx or InNewTX are separate entry points from their plain
 * counterparts, so that the container can give them their own transaction settings; keep both
 * variants of each in step with the remote interface.
 */
public interface PlanRollOutServiceLocal extends EJBLocalObject
{
    /**
     * Returns a Collection of CaseAmmInfo (case, AMM Area).
     *
     * @param caseAmmInfo
     * @param callCaseRunSearchCriteria
     * @return
     * @throws ApplicationException
     */
    public abstract Collection loadCaseAmmInfo(CaseAmmInfoData caseAmmInfo, boolean callCaseRunSearchCriteria)
            throws ApplicationException;

    /**
     * Check if an installation exists in a specific AMM area.
     *
     * @param installationId
     * @param ammAreaId
     * @return
     */
    public abstract boolean installationExistsInMSA(String installationId, String ammAreaId)
            throws ApplicationException;

    /**
     * Run search criterias on an installation for an AMM area.
     *
     * @param caseAmmInfo
     * @param mainCase
     * @param monitor
     * @throws ApplicationException
     */
    public abstract boolean runSearchCriteriasOnRolloutArea(CaseAmmInfoData caseAmmInfo, BaseCaseData mainCase, BackgroundJobMonitor monitor)
            throws ApplicationException;

    /**
     * <p>Returns a Collection of MilestoneData (AMM Areas) for specific AMM region.</p>
     *
     * @param region
     * @return
     */
    public abstract Collection getMilestoneAreaByRegion(String region)
            throws ApplicationException;

    /**
     * <p>Returns a Collection of MilestoneData (AMM Areas).</p>
     *
     * @return
     */
    public abstract Collection getMilestoneArea()
            throws ApplicationException;

    /**
     * <p>Returns a Collection of MilestoneData (AMM Areas) with a batch.</p>
     *
     * @return
     */
    public abstract Collection getMilestoneAreaWithBatch()
            throws ApplicationException;

    /**
     * <p>Returns a Collection of MilestoneData (AMM Areas) with no batch.</p>
     *
     * @return
     */
    public abstract Collection getMilestoneAreaWithoutBatch()
            throws ApplicationException;

    /**
     * <p>Returns a Collection of MilestoneRegionData (AMM Regions).</p>
     *
     * @return
     */
    public abstract Collection getMilestoneRegion()
            throws ApplicationException;

    /**
     * Set selected search criteria config key.
     *
     * @param key
     * @param value
     * @param modifiedBy
     * @throws ApplicationException
     */
    public abstract void saveKeyOrder(String key, String value, String modifiedBy)
            throws ApplicationException;

    /**
     * Remove a key from a key order.
     *
     * @param key
     * @param keyOrder
     * @throws ApplicationException
     */
    public abstract void removeKeyFromKeyOrder(String key, Collection keyOrder)
            throws ApplicationException;

    /**
     * Add a key to a key order.
     *
     * @param key
     * @throws ApplicationException
     */
    public abstract void addKeyToKeyOrder(String key)
            throws ApplicationException;

    /**
     * Remove selected search criterias.
     *
     * @param key
     * @return Collection of selected search criterias.
     * @throws ApplicationException
     */
    public abstract Collection removeSearchCriteriaFromList(Collection key)
            throws ApplicationException;

    /**
     * Get collection of selected search criterias.
     *
     * @return Collection of selected search criterias.
     * @throws ApplicationException
     */
    public abstract Collection getSelectedSearchCriteriaList()
            throws ApplicationException;

    /**
     * Save a specified SearchCriteria.
     *
     * @param specifySearchCriteria
     * @return
     * @throws ApplicationException
     */
    public abstract PlanRolloutSearchCriteria saveSpecifiedSearchCriteria(SpecifySearchCriteriaData specifySearchCriteria)
            throws ApplicationException;

    /**
     * Load a specified SearchCriteria.
     *
     * @param specifySearchCriteria
     * @return
     * @throws ApplicationException
     */
    public abstract PlanRolloutSearchCriteria loadSpecifiedSearchCriteria(SpecifySearchCriteriaData specifySearchCriteria)
            throws ApplicationException;

    /**
     * Remove a AMM area info.
     *
     * @param caseAmmInfo
     * @throws ApplicationException
     */
    public abstract void removeCaseAmmInfo(CaseAmmInfoData caseAmmInfo)
            throws ApplicationException;

    /**
     * Add selected search criterias.
     *
     * @param key
     * @return Collection of selected search criterias.
     * @throws ApplicationException
     */
    public abstract Collection addSearchCriteriaToList(String key)
            throws ApplicationException;

    /**
     * Check if a search criteria is unique.
     *
     * @param keys
     * @param keys2
     * @param allKeys
     * @return
     */
    public abstract int checkIfSearchCriteriaIsUnique(Collection keys, Collection keys2, Collection allKeys)
            throws ApplicationException;

    /**
     * Get a list of all predefined search criterias.
     *
     * @return
     */
    public abstract List getPredefinedSearchCriteriaList()
            throws ApplicationException;

    /**
     * Change MSA Id for readingArea.
     *
     * @param currentMSAId
     * @param selectedMSAId
     * @param readingArea
     * @param createOrRemove true if to create, false if to remove.
     * @return
     * @throws ApplicationException
     */
    public abstract Collection changeMSAIdForReadingArea(String currentMSAId, String selectedMSAId, String readingArea, boolean createOrRemove)
            throws ApplicationException;

    /**
     * Get installation AMM Area if it exist.
     *
     * @param installationId
     */
    public abstract CaseAmmInfoData getAMMareaForInstallation(String installationId)
            throws ApplicationException;

    /**
     * Get installation AMM Area if it exist.
     *
     * @param installationId
     */
    public abstract CaseAmmInfoData getAMMareaForInstallationInNewTx(String installationId)
            throws ApplicationException;

    /**
     * Insert into ammareainstallations.
     *
     * @param installationId
     * @param msaId
     */
    public abstract void insertInstallationInMSA(String installationId, String msaId)
            throws ApplicationException;

    /**
     * Reading Areas for the AMM Area.
     *
     * @param msaId
     */
    public abstract Collection getReadingAreasByMSA(String msaId)
            throws ApplicationException;

    /**
     * Add sites to AMM Area if needed, remove those not needed
     * and keep those already assigned since before.
     *
     * @param outListData
     */
    public abstract PlanRollOutListData createCaseAmmInfo(PlanRollOutListData outListData)
            throws ApplicationException;

    /**
     * Delete a batch.
     *
     * @param planRollOutList
     * @return
     *            editedPlanRollOut.errorInformation will have information about success.
     * @throws ApplicationException
     */
    public abstract PlanRollOutListData deleteRollOutBatch(PlanRollOutListData planRollOutList)
            throws ApplicationException;

    /**
     * Create the rollout batch and send out the message.
     *
     * @param outListData
     * @param monitor
     * @throws ApplicationException
     */
    public abstract PlanRollOutListData createRollOutBatch(PlanRollOutListData outListData, BackgroundJobMonitor monitor)
            throws ApplicationException;

    /**
     * Search sites that matches the selected search criterias and CaseAmmInfo.
     *
     * @param inData
     * @return
     * @throws ApplicationException
     */
    public abstract PlanRollOutListData searchSitesForRollOut(PlanRollOutListData inData)
            throws ApplicationException;

    /**
     * 	Delivers a batch.
     * @param planRollOutList
     * @param deliverySuccessful
     * @param deviationCode
     * @param deviationNote
     * @param monitor
     *
     * @throws ApplicationException
     */
    public abstract PlanRollOutListData deliverBatch(PlanRollOutListData planRollOutList, boolean deliverySuccessful, String deviationCode, String deviationNote, BackgroundJobMonitor monitor)
            throws ApplicationException;

    /**
     * Loads the specified rollout batch.
     * @param planRollOutList
     * @param hideKey
     * @return PlanRollOutListData
     */
    public abstract PlanRollOutListData loadRollOutBatch(PlanRollOutListData planRollOutList, boolean hideKey)
            throws ApplicationException;

    /**
     * Returns a Collection of PlanRollOutListData.
     *
     * @param from
     * @param to
     * @return
     * @throws ApplicationException
     */
    public abstract Collection loadRollOutBatchList(String from, String to)
            throws ApplicationException;

    /**
     * @param batchNumber
     * @return
     * @throws ApplicationException
     */
    public abstract PlanRollOutListData loadRollOutOveview(String batchNumber)
            throws ApplicationException;

    /**
     * @param inData
     */
    public abstract PlanRollOutListData savePlanRollOutOverview(PlanRollOutListData inData)
            throws ApplicationException;

    /**
     * Returns PlanRollOutFollowUpResultData
     *
     * @param planRollOutListData
     * @return PlanRollOutFollowUpResultData
     */
    public abstract PlanRollOutFollowUpResultData searchRollOutFollowUp(PlanRollOutListData planRollOutListData)
            throws ApplicationException;

    /**
     * @param planRollOutListData
     * @return
     */
    public abstract PlanRollOutFollowUpResultData searchRollOutFollowUpDetailed(PlanRollOutListData planRollOutListData)
            throws ApplicationException;

    /**
     * Count AMM Area installations
     * Count AMM Area installations READY
     * Count AMM Area installations NOT READY
     * <p>
     *
     * @param caseAmmInfoData
     * @return
     * @throws ApplicationException
     */
    public abstract CaseAmmInfoData getFollowUpStatistics(CaseAmmInfoData caseAmmInfoData)
            throws ApplicationException;

    /**
     * @param inData
     * @return
     * @throws ApplicationException
     */
    public abstract Collection searchRollOutFollowUpList(PlanRollOutListData inData)
            throws ApplicationException;

    /**
     *
     * @param caseAmminfoArray
     * @return
     * @throws ApplicationException
     */
    public abstract CaseAmmInfoData getAMMAreaWithLeastProgress(Collection caseAmminfoArray)
            throws ApplicationException;

    /**
     * @param roolOutData
     * @param monitor
     * @return
     * @throws ApplicationException
     */
    public abstract Collection searchInstallationNotIncludedForData(PlanRollOutListData roolOutData, BackgroundJobMonitor monitor)
            throws ApplicationException;

    /**
    *
    * @param arrayList
    * @param ammAreaId
    * @return
    * @throws ApplicationException
    */
    public abstract List searchInstallationsInAMMarea(List arrayList, String ammAreaId)
            throws ApplicationException;

    /**
     *
     * @param planRollOutListData
     * @return
     * @throws ApplicationException
     */
    public abstract Collection searchRollOutBatch(PlanRollOutListData planRollOutListData)
            throws ApplicationException;

    /**
    * @param editInfoData
    * @throws ApplicationException
    */
    public abstract PlanRollOutListData updateSearchCriteria(PlanRollOutListData editInfoData)
            throws ApplicationException;

    /**
     * @param editInfoData
     * @throws ApplicationException
     */
    public abstract PlanRollOutListData updateSearchCriteriaNoNewTX(PlanRollOutListData editInfoData)
            throws ApplicationException;

    /**
     * @param searchResultData
     * @param editData
     * @param caseHandlingService
     * @param sourceMainCase
     * @param openRollOutCasesOutsideCurrentMilestone
     * @throws ApplicationException
     */
    public abstract PlanRollOutSearchResultData moveInstallationManually(PlanRollOutSearchResultData searchResultData,
                                                                         EditBatchManuallyData editData,
                                                                         CaseHandlingServiceLocal caseHandlingService,
                                                                         BaseCaseData sourceMainCase,
                                                                         Collection openRollOutCasesOutsideCurrentMilestone)
            throws ApplicationException;

    /**
     * @param listData
     * @param editData
     * @throws ApplicationException
     */
    public abstract PlanRollOutListData moveInstallationsManually(PlanRollOutListData listData, EditBatchManuallyData editData)
            throws ApplicationException;

    /**
     * Moves the cases of one reading area from the main case in oldCaseAmmInfoData to the one in
     * newCaseAmmInfoData. Unlike most methods here it also declares LogicException, so callers
     * must handle that separately from ApplicationException.
     */
    public abstract void moveCasesInReadingAreaToOtherMainCase(CaseAmmInfoData oldCaseAmmInfoData, CaseAmmInfoData newCaseAmmInfoData, String readingArea, Collection resultDataList)
            throws LogicException, ApplicationException;

    /*
     * @param searchResultData
     * @param caseData
     * @param listSortManager
     * @throws Exception
     */
    public abstract boolean runSearchCriteriasOnInstallation(PlanRollOutSearchResultData searchResultData, BaseCaseData caseData, ListSortManager listSortManager)
            throws Exception;

    /**
     * @param installation_Id
     * @throws ApplicationException
     */
    public abstract void runSearchCriteriasOnInstallationId(String installation_Id)
            throws ApplicationException;

    /**
     * 	Looks for the sources InstallationId and IsSmartHub for thesourceInstallationNumberAMRReplace
     * in the amr entity, reads the read_area for the above and the postcode from location.
     *
     * @param deliverySiteNumber
     * @param network
     * @param smartHub
     * @param region
     * @return
     * @throws ApplicationException
     */
    public abstract String getMSAForDeliverySite(String deliverySiteNumber, String network, String smartHub, String region)
            throws ApplicationException;

    /**
     * @return collection with the distinct
     * jteljaimports.postcode values that are
     * linked (where jteljaimports.postcode = atomamm_postcodes.postcode) to
     * ammAreas.
     * @throws ApplicationException
     */
    public abstract Collection getPostcodesInAmmAreas()
            throws ApplicationException;

    /**
     * @param readingAreas collection with values of type ReadingArea
     * @return
     * @throws ApplicationException
     */
    public abstract Collection findPostcodesForNetworks(Collection readingAreas)
            throws ApplicationException;

    /**
     * @return a collection with the distinct
     * location.read_area values that are
     * linked (where location.read_area = atomamm_reading_areas.read_area) to
     * ammAreas.
     * @param postcode
     * @throws ApplicationException
     *
     */
    public abstract Collection findReadingAreasForNetworks(Collection postcode)
            throws ApplicationException;

    /**
     * @return a collection with values of type SmartHubSearchData.
     * @throws ApplicationException
     */
    public abstract Collection findAmmAreas(String region, String smarthubCheckedFrom, String smarthubCheckedTo)
            throws ApplicationException;

    /**
     * @param selectCriteriaData
     * @return
     * @throws ApplicationException
     */
    public abstract Collection followUpRollOutStatus(FollowUpRollOutSearchCriteria selectCriteriaData)
            throws ApplicationException;

    /**
     * @param caseData
     * @throws ApplicationException
     */
    public abstract void updateAMMStatusInNewTX(InstallationChangeCase caseData)
            throws ApplicationException;

    /**
     * @param caseData
     * @throws ApplicationException
     */
    public abstract void updateAMMStatus(InstallationChangeCase caseData)
            throws ApplicationException;

    /**
     * @param elementId
     * @return
     * @throws ApplicationException
     */
    public InstallationChangeCase getCaseDataInNewTX(String elementId)
            throws ApplicationException;

    /**
     * @param name
     * @return
     * @throws ApplicationException
     */
    public abstract AmmRegionData createAmmRegion(String name)
            throws ApplicationException;

    /**
     * @param ammRegion
     * @return
     * @throws ApplicationException
     */
    public abstract Collection loadAmmRegions(AmmRegionData ammRegion)
            throws ApplicationException;

    /**
     * @param planRollOutListData
     * @return
     * @throws ApplicationException
     */
    public abstract Collection createRollOutInspectionExcelReport(PlanRollOutListData planRollOutListData)
            throws ApplicationException;

    /**
     * Add installations that should be put in a batch and can be found in search.
     * Will also remove installations that no longer are ready, and post errors in the PlanRollOutData objects for
     * those cases.
     *
     * @param planRollOutListData
     * @param userData
     * @return
     * @throws ApplicationException
     */
    public abstract PlanRollOutListData addInstallationToBatch(PlanRollOutListData planRollOutListData, PlanRollOutSearchResultData userData)
            throws ApplicationException;

    /**
    * Add installations that should be put in a batch and can be found in search.
    *
    * @param planRollOutListData
    * @param userData
    * @param bInternal
    * @return
    * @throws ApplicationException
    */
    public abstract PlanRollOutListData addInstallationToBatch(PlanRollOutListData planRollOutListData, PlanRollOutSearchResultData userData, boolean bInternal)
            throws ApplicationException;

    /**
     *
     * @param planRollOutListData
     * @return
     * @throws ApplicationException
     */
    public PlanRollOutListData createCaseAmmInfoInNewTx(PlanRollOutListData planRollOutListData)
            throws ApplicationException;

    /**
     *
     * @param planRollOutListData
     * @param background
     * @return
     * @throws ApplicationException
     */
    public abstract int countSitesInSearch(PlanRollOutListData planRollOutListData, BackgroundJobMonitor background)
            throws ApplicationException;

    /**
     * @param monitor
     * @throws ApplicationException
     */
    public abstract void runSearchCriteriasOnAllRolloutAreas(BackgroundJobMonitor monitor)
            throws ApplicationException;

    /**
     * @param outListData
     * @return
     * @throws ApplicationException
     */
    public AMMBatchCase createMainCaseToRollOutBatch(PlanRollOutListData outListData)
            throws ApplicationException;

    /**
     * @param mainCaseData
     * @param errorMsg
     * @param e
     * @throws DAOException
     * @throws LogicException
     */
    public void logErrorInNewTx(BaseCaseData mainCaseData, String errorMsg, Exception e)
            throws DAOException, LogicException;

    /**
     *
     * @return
     * @throws ApplicationException
     */
    public List searchMissingRollOutInstallations()
            throws ApplicationException;

    /**
     *
     * @return
     * @throws ApplicationException
     */
    public List searchPlannedAMMAreas()
            throws ApplicationException;

}
