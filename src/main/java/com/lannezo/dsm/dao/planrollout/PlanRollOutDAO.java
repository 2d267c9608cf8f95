/*
 * Declares the data access contract for plan roll-out work: roll-out batches, saved and selected
 * search criteria, follow-up searches and statistics, milestone areas with their installations,
 * and AMM areas. Every method takes its JDBC connections from the caller, so opening, closing and
 * transactions stay outside the implementation. Several methods take two or three connections at
 * once. Failures surface as DAOException, with LogicException, ParameterException or
 * DataNotFoundException declared on some methods.
 */
package com.lannezo.dsm.dao.planrollout;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.searchcriterias.FollowUpRollOutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaXMLData;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

public interface PlanRollOutDAO {

    /**
     * Returns a count for the search held in listData, using two connections.
     */
    public abstract int countSitesInSearch(PlanRollOutListData listData, Connection connW4L, Connection connData2K)
            throws DAOException, LogicException;
    
    /**
     * Counts batch entries for one case and AmmArea on a single connection.
     */
    public abstract int countRollOutBatchList(String caseId, String AmmArea, Connection conn) throws DAOException, LogicException;

    public abstract List getPredefinedSearchCriteriaList(Connection conn)
            throws DAOException, LogicException;
    
    /**
     * Loads the batch list for a case and AmmArea using three connections; only DAOException is
     * declared.
     */
    public abstract Collection loadRollOutBatchList(String caseId, String AmmArea, Connection connAnladm,
            Connection connBp, Connection connDsr) throws DAOException;

    /**
     * Takes a CaseAmmInfoData and a collection of AmmAreaId values and returns a CaseAmmInfoData,
     * using three connections.
     */
    public abstract CaseAmmInfoData getFollowUpOperationStatistics(CaseAmmInfoData caseAmmInfo, Collection AmmAreaId, Connection connW4L, Connection connAnladm, Connection connDsr) throws DAOException, LogicException;

    public abstract CaseAmmInfoData getFollowUpRollOutStatistics(CaseAmmInfoData caseAmmInfo, Connection connAnladm, Connection connBp, Connection connDsr) throws DAOException, LogicException;
    
    public abstract Collection getAllInstallationsInRolloutArea(PlanRollOutListData listData, Connection connW4L, Connection connAnladm, Connection connData2k ) throws DAOException;

    /**
     * Adds one criteria string and returns a collection; DataNotFoundException is declared as
     * well.
     */
    public abstract Collection addSearchCriteriaToList(String criteria, Connection conn) throws DAOException,
            LogicException, DataNotFoundException;

    /**
     * Counterpart of addSearchCriteriaToList that takes a collection of criteria instead of one
     * string.
     */
    public abstract Collection removeSearchCriteriaFromList(Collection criteria, Connection conn) throws DAOException, LogicException, DataNotFoundException;

    public abstract Collection getSelectedSearchCriteriaList(Connection conn) throws DAOException,
            LogicException;

    public abstract Collection searchRollOutFollowUpList(PlanRollOutListData listData, Connection conn) throws DAOException;

    /**
     * Saves criteria given in XML form and returns a SpecifySearchCriteriaXMLData.
     */
    public SpecifySearchCriteriaXMLData saveSpecifiedSearchCriteria(SpecifySearchCriteriaXMLData criteriaXml, Connection conn)
            throws DAOException, LogicException;

    /**
     * Builds a PlanRolloutSearchCriteria from the given SpecifySearchCriteriaData.
     */
    public PlanRolloutSearchCriteria loadSpecifiedSearchCriteria(SpecifySearchCriteriaData criteria, Connection conn)
            throws DAOException, LogicException, DataNotFoundException;

    /**
     * Returns the PlanRollOutListData type it receives.
     */
    public PlanRollOutListData getActorEmailAddress(PlanRollOutListData listData, Connection conn) throws DAOException, LogicException;

    public void markSearchCriteriasAsExecuted(Connection conn) throws DAOException,LogicException;

    public abstract Collection searchRollOutBatchInstallations(PlanRollOutListData listData, Connection conn) throws DAOException;

    public abstract Collection searchRollOutBatch(PlanRollOutListData listData, Connection conn) 
    	throws DAOException;

    /**
     * Takes a BackgroundJobMonitor and returns a String, the type
     * removeTempSearchRollOutBatchInstallations accepts as jobId.
     */
    public String storeTempSearchRollOutBatchInstallations(Collection listDatas, Connection conn, BackgroundJobMonitor jobMonitor) throws DAOException;

    public void removeTempSearchRollOutBatchInstallations(String jobId, Connection conn) throws DAOException;

    /**
     * Takes the boolean aTempList and three connections and returns a PlanRollOutListData.
     */
    public abstract PlanRollOutListData loadRollOutBatch(PlanRollOutListData listData, boolean aTempList,
			Connection connAnladm, Connection connW4L, Connection connData2k ) throws DAOException;
    
    /**
     * Shares its signature with searchRollOutFollowUpDetailed; both return a
     * PlanRollOutFollowUpResultData from one connection.
     */
    public abstract PlanRollOutFollowUpResultData searchRollOutFollowUp(PlanRollOutListData listDatas, Connection connAnladm ) throws DAOException;

    public abstract PlanRollOutFollowUpResultData searchRollOutFollowUpDetailed(PlanRollOutListData listDatas, Connection connAnladm ) throws DAOException;
    
    /**
     * Accepts a BackgroundJobMonitor, as storeTempSearchRollOutBatchInstallations does, alongside
     * three connections.
     */
    public abstract Collection searchInstallationsNotInBatchForData(PlanRollOutListData listDatas, Connection connAnladm, Connection connBp, Connection connDSR, BackgroundJobMonitor monitor) throws DAOException;

	/**
	 * Returns the milestone areas
	 * 
	 * @return the milestone areas
	 */
	public List getMilestoneArea(Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	
	/**
	 * Same signature and exceptions as getMilestoneArea.
	 */
	public List getMilestoneAreaWithBatch(Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	
	/**
	 * Same signature and exceptions as getMilestoneArea.
	 */
	public List getMilestoneAreaWithoutBatch(Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Searches the installations that match the criteria
	 * 
	 * @return the installations found
	 */
	public Collection followUpRollOutStatus (FollowUpRollOutSearchCriteria criteria, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	
	/**
	 * Returns the milestone areas BY Region
	 * 
	 * @return the milestone areas
	 */
	public List getMilestoneAreaByRegion(String regionId, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Returns a collection for an Excel report, using three connections.
	 */
	public abstract Collection createRollOutInspectionExcelReport(PlanRollOutListData listData, Connection connW4L, Connection connBp,  
			Connection connData2k) throws DAOException;
	
	/**
	 * Searches for AMM-Areas that is up for planning.
	 * 
	 * @return the names of the AMM-Areas found
	 */
	public List searchPlannedAMMAreas (Connection conn) throws DAOException;

	/**
	 * Searches for installations inside the given AMM-Areas with the given AMM status.
	 */
	public List searchInstallationInsideAMMAreasWithAMMStatus (List ammAreas, String ammStatus, Connection conn) throws DAOException;
	
	/**
	 * Get the Area with the least progress
	 * 
	 * @return the area
	 */
	public CaseAmmInfoData getAMMAreaWithLeastProgress (Collection selectedStatuses, Connection connAnladm ) throws DAOException;

	/**
	 * Takes a milestone id and one connection and returns a collection; getInstallationsInMSA
	 * below has the same shape.
	 */
	public Collection getInstallationsInReadingArea(String milestoneId, Connection connAnladm) throws ParameterException, DAOException, DataNotFoundException;
	
	public Collection getInstallationsInMSA(String milestoneId, Connection connAnladm) throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Returns nothing; insertInstallationInMSA takes the same milestone and installation ids.
	 */
	public void moveInstallationInMSA(String milestoneId, String installationId, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	
	public void insertInstallationInMSA(String milestoneId, String installationId, Connection connAnladm) throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Returns a boolean for one milestone and installation pair.
	 */
	public boolean installationExistsInMSA(String milestoneId, String installationId, Connection anladmConn) throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Takes an equipmentId rather than an installation id and returns a String.
	 */
	public String getMSAForInstallation(String equipmentId, Connection anladmConn) throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Searches all AMM Area installations
	 * 
	 * @return the installations found
	 */
	public abstract Collection getAllAmmAreas ( Connection connAnladm ) throws DAOException;
	
	/**
	 * Searches all active AMM Area installations
	 * 
	 * @return the installations found
	 */
	public abstract Collection getActiveAmmAreas ( Connection connAnladm ) throws DAOException;
}
