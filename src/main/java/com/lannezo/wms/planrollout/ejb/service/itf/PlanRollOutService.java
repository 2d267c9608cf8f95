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

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Service used to control the roll out batches.
 */
public interface PlanRollOutService extends EJBObject
{
    /**
     * Returns a Collection of CaseAmmInfo (case, AMM Area).
     *
     * @param caseAmmInfo
     * @param callCaseRunSearchCriteria
     * @return
     * @throws ApplicationException
     */
    public Collection loadCaseAmmInfo(CaseAmmInfoData caseAmmInfo, boolean callCaseRunSearchCriteria)
            throws ApplicationException, RemoteException;

    /**
     * Check if an installation exists in a specific AMM area.
     *
     * @param installationId
     * @param ammAreaId
     * @return
     */
    public boolean installationExistsInMSA(String installationId, String ammAreaId)
            throws ApplicationException, RemoteException;

    /**
     * Run search criterias on an installation for an AMM area.
     *
     * @param caseAmmInfo
     * @param mainCase
     * @param monitor
     * @throws ApplicationException
     */
    public boolean runSearchCriteriasOnRolloutArea(CaseAmmInfoData caseAmmInfo, BaseCaseData mainCase, BackgroundJobMonitor monitor)
            throws ApplicationException, RemoteException;

    /**
     * <p>Returns a Collection of MilestoneData (AMM Areas) for specific AMM region.</p>
     *
     * @param region
     * @return
     */
    public Collection getMilestoneAreaByRegion(String region)
            throws ApplicationException, RemoteException;

    /**
     * <p>Returns a Collection of MilestoneData (AMM Areas).</p>
     *
     * @return
     */
    public Collection getMilestoneArea()
            throws ApplicationException, RemoteException;

    /**
     * <p>Returns a Collection of MilestoneData (AMM Areas) with a batch.</p>
     *
     * @return
     */
    public Collection getMilestoneAreaWithBatch()
            throws ApplicationException, RemoteException;

    /**
     * <p>Returns a Collection of MilestoneData (AMM Areas) with no batch.</p>
     *
     * @return
     */
    public Collection getMilestoneAreaWithoutBatch()
            throws ApplicationException, RemoteException;

    /**
     * <p>Returns a Collection of MilestoneRegionData (AMM Regions).</p>
     *
     * @return
     */
    public Collection getMilestoneRegion()
            throws ApplicationException, RemoteException;

    /**
     * Set selected search criteria config key.
     *
     * @param key
     * @param value
     * @param modifiedBy
     * @throws ApplicationException
     */
    public void saveKeyOrder(String key, String value, String modifiedBy)
            throws ApplicationException, RemoteException;

    /**
     * Remove a key from a key order.
     *
     * @param key
     * @param keyOrder
     * @throws ApplicationException
     */
    public void removeKeyFromKeyOrder(String key, Collection keyOrder)
            throws ApplicationException, RemoteException;

    /**
     * Add a key to a key order.
     *
     * @param key
     * @throws ApplicationException
     */
    public void addKeyToKeyOrder(String key)
            throws ApplicationException, RemoteException;

    /**
     * Remove selected search criterias.
     *
     * @param key
     * @return Collection of selected search criterias.
     * @throws ApplicationException
     */
    public Collection removeSearchCriteriaFromList(Collection key)
            throws ApplicationException, RemoteException;

    /**
     * Get collection of selected search criterias.
     *
     * @return Collection of selected search criterias.
     * @throws ApplicationException
     */
    public Collection getSelectedSearchCriteriaList()
            throws ApplicationException, RemoteException;

    /**
     * Save a specified SearchCriteria.
     *
     * @param specifySearchCriteria
     * @return
     * @throws ApplicationException
     */
    public PlanRolloutSearchCriteria saveSpecifiedSearchCriteria(SpecifySearchCriteriaData specifySearchCriteria)
            throws ApplicationException, RemoteException;

    /**
     * Load a specified SearchCriteria.
     *
     * @param specifySearchCriteria
     * @return
     * @throws ApplicationException
     */
    public PlanRolloutSearchCriteria loadSpecifiedSearchCriteria(SpecifySearchCriteriaData specifySearchCriteria)
            throws ApplicationException, RemoteException;

    /**
     * Remove a AMM area info.
     *
     * @param caseAmmInfo
     * @throws ApplicationException
     */
    public void removeCaseAmmInfo(CaseAmmInfoData caseAmmInfo)
            throws ApplicationException, RemoteException;

    /**
     * Add selected search criterias.
     *
     * @param key
     * @return Collection of selected search criterias.
     * @throws ApplicationException
     */
    public Collection addSearchCriteriaToList(String key)
            throws ApplicationException, RemoteException;

    /**
     * Check if a search criteria is unique.
     *
     * @param keys
     * @param keys2
     * @param allKeys
     * @return
     */
    public int checkIfSearchCriteriaIsUnique(Collection keys, Collection keys2, Collection allKeys)
            throws ApplicationException, RemoteException;

    /**
     * Get a list of all predefined search criterias.
     *
     * @return
     */
    public List getPredefinedSearchCriteriaList()
            throws ApplicationException, RemoteException;

    /**
     * Change MSA Id for readingArea.
     *
     * @param currentMSAId
     * @param selectedMSAId
     * @param readingArea
     * @param createOrRemove true if to create, false if to remove.
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Collection changeMSAIdForReadingArea(String currentMSAId, String selectedMSAId, String readingArea, boolean createOrRemove)
            throws ApplicationException, RemoteException;

    /**
     * Get installation AMM Area if it exist.
     *
     * @param installationId
     */
    public CaseAmmInfoData getAMMareaForInstallation(String installationId)
            throws ApplicationException, RemoteException;

    /**
     * Get installation AMM Area if it exist.
     *
     * @param installationId
     */
    public CaseAmmInfoData getAMMareaForInstallationInNewTx(String installationId)
            throws ApplicationException, RemoteException;

    /**
     * Insert into ammareainstallations.
     *
     * @param installationId
     * @param msaId
     */
    public void insertInstallationInMSA(String installationId, String msaId)
            throws ApplicationException, RemoteException;

    /**
     * Reading Areas for the AMM Area.
     *
     * @param msaId
     */
    public Collection getReadingAreasByMSA(String msaId)
            throws ApplicationException, RemoteException;

    /**
     * Add sites to AMM Area if needed, remove those not needed
     * and keep those already assigned since before.
     *
     * @param outListData
     */
    public PlanRollOutListData createCaseAmmInfo(PlanRollOutListData outListData)
            throws ApplicationException, RemoteException;

    /**
     * Delete a batch.
     *
     * @param planRollOutList
     * @return
     *            editedPlanRollOut.errorInformation will have information about success.
     * @throws ApplicationException
     */
    public PlanRollOutListData deleteRollOutBatch(PlanRollOutListData planRollOutList)
            throws ApplicationException, RemoteException;

    /**
     * Create the rollout batch and send out the message.
     *
     * @param outListData
     * @param monitor
     * @throws ApplicationException
     */
    public PlanRollOutListData createRollOutBatch(PlanRollOutListData outListData, BackgroundJobMonitor monitor)
            throws ApplicationException, RemoteException;

    /**
     * Search sites that matches the selected search criterias and CaseAmmInfo.
     *
     * @param inData
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public PlanRollOutListData searchSitesForRollOut(PlanRollOutListData inData)
            throws ApplicationException, RemoteException;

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
    public PlanRollOutListData deliverBatch(PlanRollOutListData planRollOutList, boolean deliverySuccessful, String deviationCode, String deviationNote, BackgroundJobMonitor monitor)
            throws ApplicationException, RemoteException;

    /**
     * Loads the specified rollout batch.
     * @param planRollOutList
     * @param hideKey
     * @return PlanRollOutListData
     */
    public PlanRollOutListData loadRollOutBatch(PlanRollOutListData planRollOutList, boolean hideKey)
            throws ApplicationException, RemoteException;

    /**
     * Returns a Collection of PlanRollOutListData.
     *
     * @param from
     * @param to
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Collection loadRollOutBatchList(String from, String to)
            throws ApplicationException, RemoteException;

    /**
     * @param batchNumber
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public PlanRollOutListData loadRollOutOveview(String batchNumber)
            throws ApplicationException, RemoteException;

    /**
     * @param inData
     */
    public PlanRollOutListData savePlanRollOutOverview(PlanRollOutListData inData)
            throws ApplicationException, RemoteException;

    /**
     * Returns PlanRollOutFollowUpResultData
     *
     * @param planRollOutListData
     * @return PlanRollOutFollowUpResultData
     */
    public PlanRollOutFollowUpResultData searchRollOutFollowUp(PlanRollOutListData planRollOutListData)
            throws ApplicationException, RemoteException;

    /**
     * @param planRollOutListData
     * @return
     */
    public PlanRollOutFollowUpResultData searchRollOutFollowUpDetailed(PlanRollOutListData planRollOutListData)
            throws ApplicationException, RemoteException;

    /**
     * Count AMM Area installations
     * Count AMM Area installations READY
     * Count AMM Area installations NOT READY
     * <p>
     *
     * @param caseAmmInfoData
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public CaseAmmInfoData getFollowUpStatistics(CaseAmmInfoData caseAmmInfoData)
            throws ApplicationException, RemoteException;

    /**
     * @param inData
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Collection searchRollOutFollowUpList(PlanRollOutListData inData)
            throws ApplicationException, RemoteException;

    /**
     *
     * @param caseAmminfoArray
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public CaseAmmInfoData getAMMAreaWithLeastProgress(Collection caseAmminfoArray)
            throws ApplicationException, RemoteException;

    /**
     * @param roolOutData
     * @param monitor
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Collection searchInstallationNotIncludedForData(PlanRollOutListData roolOutData, BackgroundJobMonitor monitor)
            throws ApplicationException, RemoteException;

    /**
    *
    * @param arrayList
    * @param ammAreaId
    * @return
    * @throws ApplicationException
    * @throws RemoteException
    */
    public List searchInstallationsInAMMarea(List arrayList, String ammAreaId)
            throws ApplicationException, RemoteException;

    /**
     *
     * @param planRollOutListData
     * @return
     * @throws ApplicationException
     */
    public Collection searchRollOutBatch(PlanRollOutListData planRollOutListData)
            throws ApplicationException, RemoteException;

    /**
    * @param editInfoData
    * @throws ApplicationException
    * @throws RemoteException
    */
    public PlanRollOutListData updateSearchCriteria(PlanRollOutListData editInfoData)
            throws ApplicationException, RemoteException;

    /**
     * @param editInfoData
     * @throws ApplicationException
     * @throws RemoteException
     */
    public PlanRollOutListData updateSearchCriteriaNoNewTX(PlanRollOutListData editInfoData)
            throws ApplicationException, RemoteException;

    /**
     * @param searchResultData
     * @param editData
     * @param caseHandlingService
     * @param sourceMainCase
     * @param openRollOutCasesOutsideCurrentMilestone
     * @throws RemoteException
     * @throws ApplicationException
     */
    public PlanRollOutSearchResultData moveInstallationManually(PlanRollOutSearchResultData searchResultData,
                                                                EditBatchManuallyData editData,
                                                                CaseHandlingServiceLocal caseHandlingService,
                                                                BaseCaseData sourceMainCase,
                                                                Collection openRollOutCasesOutsideCurrentMilestone)
            throws ApplicationException, RemoteException;

    /**
     * @param listData
     * @param editData
     * @throws RemoteException
     * @throws ApplicationException
     */
    public PlanRollOutListData moveInstallationsManually(PlanRollOutListData listData, EditBatchManuallyData editData)
            throws ApplicationException, RemoteException;

    /**
     * @param oldCaseAmmInfoData
     * @param newCaseAmmInfoData
     * @param readingArea
     * @param resultDataList
     * @throws LogicException
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void moveCasesInReadingAreaToOtherMainCase(CaseAmmInfoData oldCaseAmmInfoData, CaseAmmInfoData newCaseAmmInfoData, String readingArea, Collection resultDataList)
            throws LogicException, ApplicationException, RemoteException;

    /*
    * @param searchResultData
    * @param caseData
    * @param listSortManager
    * @throws Exception
    * @throws RemoteException
    */
    public boolean runSearchCriteriasOnInstallation(PlanRollOutSearchResultData searchResultData, BaseCaseData caseData, ListSortManager listSortManager)
            throws Exception, RemoteException;

    /**
     * @param installation_Id
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void runSearchCriteriasOnInstallationId(String installation_Id)
            throws ApplicationException, RemoteException;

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
    public String getMSAForDeliverySite(String deliverySiteNumber, String network, String smartHub, String region)
            throws ApplicationException, RemoteException;

    /**
     * @return collection with the distinct
     * jteljaimports.postcode values that are
     * linked (where jteljaimports.postcode = atomamm_postcodes.postcode) to
     * ammAreas.
     * @throws ApplicationException
     */
    public Collection getPostcodesInAmmAreas()
            throws ApplicationException, RemoteException;

    /**
     * @param readingAreas collection with values of type ReadingArea
     * @return
     * @throws ApplicationException
     */
    public Collection findPostcodesForNetworks(Collection readingAreas)
            throws ApplicationException, RemoteException;

    /**
     * @return a collection with the distinct
     * location.read_area values that are
     * linked (where location.read_area = atomamm_reading_areas.read_area) to
     * ammAreas.
     * @param postcode
     * @throws ApplicationException
     *
     */
    public Collection findReadingAreasForNetworks(Collection postcode)
            throws ApplicationException, RemoteException;

    /**
     * @return a collection with values of type SmartHubSearchData.
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Collection findAmmAreas(String region, String smarthubCheckedFrom, String smarthubCheckedTo)
            throws ApplicationException, RemoteException;

    /**
     * @param selectCriteriaData
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Collection followUpRollOutStatus(FollowUpRollOutSearchCriteria selectCriteriaData)
            throws ApplicationException, RemoteException;

    /**
     * @param caseData
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void updateAMMStatusInNewTX(InstallationChangeCase caseData)
            throws ApplicationException, RemoteException;

    /**
     * @param caseData
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void updateAMMStatus(InstallationChangeCase caseData)
            throws ApplicationException, RemoteException;

    /**
     * @param elementId
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public InstallationChangeCase getCaseDataInNewTX(String elementId)
            throws ApplicationException, RemoteException;

    /**
     * @param name
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public AmmRegionData createAmmRegion(String name) throws ApplicationException, RemoteException;

    /**
     * @param ammRegion
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Collection loadAmmRegions(AmmRegionData ammRegion)
            throws ApplicationException, RemoteException;

    /**
     * @param planRollOutListData
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public Collection createRollOutInspectionExcelReport(PlanRollOutListData planRollOutListData)
            throws ApplicationException, RemoteException;

    /**
     * Add installations that should be put in a batch and can be found in search.
     * Will also remove installations that no longer are ready, and post errors in the PlanRollOutData objects for
     * those cases.
     *
     * @param planRollOutListData
     * @param userData
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public PlanRollOutListData addInstallationToBatch(PlanRollOutListData planRollOutListData, PlanRollOutSearchResultData userData)
            throws ApplicationException, RemoteException;

    /**
    * Add installations that should be put in a batch and can be found in search.
    *
    * @param planRollOutListData
    * @param userData
    * @param bInternal
    * @return
    * @throws ApplicationException
    * @throws RemoteException
    */
    public PlanRollOutListData addInstallationToBatch(PlanRollOutListData planRollOutListData, PlanRollOutSearchResultData userData, boolean bInternal)
            throws ApplicationException, RemoteException;

    /**
     *
     * @param planRollOutListData
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public PlanRollOutListData createCaseAmmInfoInNewTx(PlanRollOutListData planRollOutListData)
            throws ApplicationException, RemoteException;

    /**
     *
     * @param planRollOutListData
     * @param background
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public int countSitesInSearch(PlanRollOutListData planRollOutListData, BackgroundJobMonitor background)
            throws ApplicationException, RemoteException;

    /**
     * @param monitor
     * @throws ApplicationException
     * @throws RemoteException
     */
    public void runSearchCriteriasOnAllRolloutAreas(BackgroundJobMonitor monitor)
            throws ApplicationException, RemoteException;

    /**
     * @param outListData
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public AMMBatchCase createMainCaseToRollOutBatch(PlanRollOutListData outListData)
            throws ApplicationException, RemoteException;

    /**
     * @param mainCaseData
     * @param errorMsg
     * @param e
     * @throws DAOException
     * @throws LogicException
     * @throws RemoteException
     */
    public void logErrorInNewTx(BaseCaseData mainCaseData, String errorMsg, Exception e)
            throws DAOException, LogicException, RemoteException;

    /**
     *
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public List searchMissingRollOutInstallations()
            throws ApplicationException, RemoteException;

    /**
     * 
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    public List searchPlannedAMMAreas()
            throws ApplicationException, RemoteException;

}
