package com.lannezo.wms.planrollout.ejb.service;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO;
import com.lannezo.dsm.dao.planrollout.PlanRollOutDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.amm.dao.ammregion.AmmRegionDAO;
import com.lannezo.wms.amm.dao.ammregion.OracleAmmRegionDAO;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless-style session bean for planning AMM roll-outs. Every public method opens its own
 * connection from ConnectionFactory and closes it in finally, so no connection outlives a call.
 */
public class PlanRollOutServiceBean implements SessionBean {
	    
    // ### EJB Interface Methods ###
    
     /**
	 * 
	 * Load Case Amm Info by allowed search criteria.
	 * 
	 * 
	 * @param caseAmmInfo
	 * @return Collection<PlanRollOutListData>
	 * @throws ApplicationException
	 */
	public Collection loadCaseAmmInfo(CaseAmmInfoData caseAmmInfo, boolean loadBatch) 
    throws ApplicationException {

        
		CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
	    Collection<PlanRollOutListData> criterias = new ArrayList<PlanRollOutListData>();
        
        try {
            
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
            
            List<CaseAmmInfoData> list = dao.findCaseAmmInfosByData(caseAmmInfo, conn);
            Iterator it = list.iterator();
            
            while (it.hasNext()) {
                CaseAmmInfoData loaded_data = (CaseAmmInfoData)it.next();
                PlanRollOutListData data = new PlanRollOutListData();
                data.setCaseId(loaded_data.getCaseId());
                data.setRegion(loaded_data.getRegion());
                data.setAmmArea(loaded_data.getAmmArea());
                data.setNetWorks(loaded_data.getNetworks());
                data.setPostCodes(loaded_data.getPostcodes());
                data.setReadingAreas(loaded_data.getReadingAreas());
                data.setManuallyEdited(loaded_data.isManuallyEdited());
                data.setInfoLetterScheduleDate(loaded_data.getInfoLetterSchduleDate());
                data.setCaseAmmInfoId(loaded_data.getCaseAmmInfoId());

                // If a batch exist -> load the batch
                if (loadBatch && !data.getCaseId().equalsIgnoreCase("")) {
                    data = this.loadRollOutBatch(data, false);
                    
                // If a batch dont exists -> start search to update number of sites
                } else if (loadBatch){
                    // A fresh monitor is passed, so nobody reads the progress of this count.
                    data.setNumberOfSitesInSearch("" + this.countSitesInSearch(data, new BackgroundJobMonitor()));
                    PlanRollOutListData tmpData = this.searchSitesForRollOut(data);
                    
                    // The list sizes are stored as strings next to the lists themselves. Keep each
                    // count and its list set together so they agree.
                    data.setNoPlannedList("" + tmpData.getPlannedList().size());
                    data.setPlannedList(tmpData.getPlannedList());
                    data.setNoExceptionList("" + tmpData.getExceptionList().size());
                    data.setExceptionList(tmpData.getExceptionList());
                    data.setNoExcludeList("" + tmpData.getExcludedList().size());
                    data.setExcludedList(tmpData.getExcludedList());
                }
                
                criterias.add(data);
            }
            
            return criterias;
            
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            // Close errors are ignored so they cannot hide an exception already thrown from the
            // try block.
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }
    }
    
    
        /**
	 * Remove CaseAmmInfo entity object.
	 * 
	 * @param caseAmmInfo
	 * @throws ApplicationException
	 */
	public void removeCaseAmmInfo(CaseAmmInfoData caseAmmInfo) 
    throws ApplicationException {
		CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
	    // This list is never filled or returned.
	    Collection<CaseAmmInfoData> criterias = new ArrayList<CaseAmmInfoData>();
        
        try {
            
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
            
            // Once an area has a case id, it has been run in a batch and must not be removed; the
            // batch has to be voided first. The case id must be non-null.
            if (caseAmmInfo.getCaseId().length() > 0)
                throw new ParameterException("Det valda Amm-området har redan blivit kört i en batch. Om du villta bort området måste batchen makuleras.");
            
            dao.removeCaseAmmInfo(caseAmmInfo, conn);
            
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }
    }

    
	/**
	 * Get all postcodes for input concession areas (networks)
	 * 
	 * @return
	 * @throws ApplicationException
	 */
	public Collection findPostcodesForNetworks(Collection networks) throws ApplicationException {
		
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        
        try {
            connFty = ConnectionFactory.getFactory(); 
            // Postcode and reading area lookups for networks read InstallationDB, while the AMM
            // area data lives in ArendeDB.
            conn = connFty.getConnection("InstallationDB");
            CaseAmmInfoDAO dao = new OracleCaseAmmInfoDAO();
            Collection postcodes = dao.findPostcodes(networks, conn);
            return postcodes;
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }
	}


	/**
	 * Get all reading areas for input concession areas (networks)
	 * 
	 * @return
	 * @throws ApplicationException
	 */
	public Collection findReadingAreasForNetworks(Collection networks) throws ApplicationException {
		        
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleCaseAmmInfoDAO();

            // The DAO's collection is returned as is, with no copying or filtering.
            Collection resultList = dao.findReadingAreas(networks, conn);
            return resultList;
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

	}

    /**
     * Get all postcodes included on all Amm-areas.
     * 
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getPostcodesInAmmAreas() throws ApplicationException {
        
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
           
            // This returns the postcodes used across all stored AMM areas, for instance to compare
            // new criteria against them.
            return dao.getPostcodesInAmmAreas(conn);
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    
    /**
     * Creates an AmmRegion in the Arende DB
     * 
     * @param region
     * @return AmmRegionData
     * @throws ApplicationException
     */
    public AmmRegionData createAmmRegion(String region) throws ApplicationException {
        AmmRegionData region_data = null;
        AmmRegionDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmRegionDAO();

            // Only the name is set. The DAO's returned object is what callers should use, not
            // region_data.
            region_data = new AmmRegionData();
            region_data.setName(region);
            
            AmmRegionData saved_data = dao.createAmmRegion(region_data, conn);
                
            return saved_data;

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }     
    	
    }

    
    /** 
     * Load an existing region. 
     * 
     * @param region_data
     * @return Collection<AmmRegionData>
     * @throws ApplicationException
     */
    public Collection loadAmmRegions(AmmRegionData region_data) throws ApplicationException {
        
        AmmRegionDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmRegionDAO();            
            return dao.findAmmRegionsByData(region_data, conn);

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}

        }

    }
    
 
    /**
     * Gets all 'MSA' (zipcode + readingarea) areas.
     * 
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getMilestoneArea() throws ApplicationException {

        PlanRollOutDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            
            return dao.getMilestoneArea(conn);
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    
	 /**
     * Gets all 'MSA' (zipcode + readingarea) areas which have a batch.
     * 
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getMilestoneAreaWithBatch() throws ApplicationException {

        PlanRollOutDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            
            return dao.getMilestoneAreaWithBatch(conn);
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    
    /**
     * Gets all 'MSA' (zipcode + readingarea) areas which dont have a batch.
     * 
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getMilestoneAreaWithoutBatch() throws ApplicationException {

        PlanRollOutDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            
            return dao.getMilestoneAreaWithoutBatch(conn);
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    

    /**
	 * 
	 * Find installations not already included on installation batch 
	 * taking input parameters in consideration.
	 * 
	 * @param data
	 * @param monitor
	 * @return Collection PlanRollOutListData
	 * @throws ApplicationException
	 */

	public Collection searchInstallationNotIncludedForData(PlanRollOutListData data, BackgroundJobMonitor monitor) throws ApplicationException {
		
        Connection conn_anl = null;
        Connection conn_arende = null;
        Connection conn_cust = null;
        
        PlanRollOutDAO prodao = null;
        InstallationServiceLocal installationService = null;
        String searchBatchId = null;
        Collection<PlanRollOutListData> searchResult = new ArrayList<PlanRollOutListData>();
        Collection searchResultInstallations = null;
        
        // Stays true when no search criteria are given at all. The search then runs with a null
        // batch id. It turns false only when criteria were given but matched no installations, and
        // then the empty result list is returned.
        boolean okToSearchBatch = true;
        
        try {
            conn_anl = this.getConnection("InstallationDB");
            conn_arende = this.getConnection("ArendeDB");
            // Three databases are used in one search. Each connection is closed in its own try in
            // finally, so one failed close does not leave the others open.
            conn_cust = this.getConnection("CustomerCABDB");
            installationService = this.getInstallationService();
            prodao = new OraclePlanRollOutDAO();

            // The search criteria count as present when any one of street, concession area,
            // networks, postcode or reading area is non-empty.
            if ( (data.getStreet() != null && data.getStreet().length() > 0) ||
                 (data.getConcessionArea() != null && data.getConcessionArea().length() > 0) ||
                 (data.getNetWorks() != null && data.getNetWorks().size() > 0) || 
                 (data.getPostCode() != null && data.getPostCodes().size() > 0) ||
                 (data.getReadingArea() != null && data.getReadingAreas().size() > 0)) {
                
                // Only search active installations
                data.setInstallationStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                
                // Find installations included on search input
                searchResultInstallations = prodao.searchRollOutBatchInstallations(data, conn_anl); 
                
                // The progress range is two units per found installation, one pass for storing and
                // one for searching. For example, 150 installations give a max of 300.
                monitor.setMax(2 * searchResultInstallations.size());
                
                if (searchResultInstallations != null && searchResultInstallations.size() > 0) {
                    
                    // Store result in temporary table
                    searchBatchId = prodao.storeTempSearchRollOutBatchInstallations(searchResultInstallations, conn_arende, monitor);
                } else {
                    okToSearchBatch = false;
                }
            }

            // Search unless the search criteria matched no installations.
            if (okToSearchBatch) {
                // Find installations not included on the batch
                data.setSearchBatchId(searchBatchId);
                searchResult = prodao.searchInstallationsNotInBatchForData(data, conn_anl, conn_arende, conn_cust, monitor);
            }
            
        } catch (Exception ce) {
            // Unlike the other methods, every exception here is wrapped directly. None is passed
            // through ExceptionParser.
            throw new EJBException(ce);

        } finally {
            
            // The temporary search rows are removed before conn_arende is closed, because removal
            // needs that connection. It runs only when a temp batch id was actually produced.
            // Failures are swallowed so the three closes below still run.
            try{
                if (searchBatchId != null && searchBatchId.length() > 0)
                    prodao.removeTempSearchRollOutBatchInstallations(searchBatchId, conn_arende);
            }
            catch (Exception e)
            {}

            try{
                if (conn_anl != null)
                    conn_anl.close();
            }
            catch (Exception e)
            {}

            try{
                if (conn_arende != null)
                    conn_arende.close();
            }
            catch (Exception e)
            {}

            try{
                if (conn_cust != null)
                    conn_cust.close();
            }
            catch (Exception e)
            {}

        }
        
        return searchResult;
        
	}
    
    
    /**
	 * 
	 * Update input object, delegates to updateSearchCriteria.
	 * 
	 * @param data
	 * @return PlanRollOutListData
	 * @throws ApplicationException
	 */
	public PlanRollOutListData updateSearchCriteriaNoNewTX(PlanRollOutListData data) throws ApplicationException {
    	// This has the same body as updateSearchCriteria. Only the entry point differs.
    	return updateSearchCriteria(data);
    }

	
	/**
	 * Update PlanRollOutListData and returns object after update.
	 * 
	 * @param data
	 * @return PlanRollOutListData
	 * @throws ApplicationException
	 */
	public PlanRollOutListData updateSearchCriteria(PlanRollOutListData data) throws ApplicationException {
    	
        CaseAmmInfoData amm_data = null;
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
        	
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
            
            // The period from and to are written here, but loadCaseAmmInfo does not copy them back
            // into PlanRollOutListData.
            amm_data = new CaseAmmInfoData();
            amm_data.setCaseAmmInfoId(data.getCaseAmmInfoId());
            amm_data.setRegion(data.getRegion());
            amm_data.setAmmArea(data.getAmmArea());
            amm_data.setNetworks(data.getNetWorks());
            amm_data.setPostcodes(data.getPostCodes());
            amm_data.setReadingAreas(data.getReadingAreas());
            amm_data.setManuallyEdited(data.isManuallyEdited());
            amm_data.setInfoLetterSchduleDate(data.getInfoLetterScheduleDate());
            amm_data.setCaseId(data.getCaseId());
            amm_data.setPeriodFrom(data.getPeriodFrom());
            amm_data.setPeriodTo(data.getPeriodTo());
            
            dao.updateCaseAmmInfo(amm_data, conn);
            
            // The input object is returned unchanged. Values the database sets during the update
            // are not read back.
            return data;

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }     	
    }

    
    
	/**
     * Checks input networks, reading areas and postcodes against the
     * search criteria of existing AMM areas.
     * 
     * @return
     * @throws ApplicationException
     */
    public int checkIfSearchCriteriaIsUnique(Collection networks, 
                                                    Collection readingareas,
                                                    Collection zipcodes) 
    throws ApplicationException {
        
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
            
            // The DAO's int result is passed straight through. Its meaning is decided there.
            return dao.checkIfSearchCriteriaIsUnique(networks, readingareas, 
                                                        zipcodes, conn);
            
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }     

    }
    
    
    /**
     * Gets all milestone regions.
     *   
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getMilestoneRegion() throws ApplicationException {

        OracleAmmRegionDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmRegionDAO();
            
            return dao.getMilestoneRegion(conn);
            
         } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }   
    
    
    /**
     * Get milestone areas from a specific region.
     * 
     * @return
     * @throws ApplicationException
     */
    public Collection getMilestoneAreaByRegion(String ammRegion) throws ApplicationException {

        PlanRollOutDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            
            return dao.getMilestoneAreaByRegion(ammRegion, conn);
            
         } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    
    /**
     * Checks if the batch of the input case has already been delivered (timestamp
     * of type 471 set), if so an exception will be thrown.
     * 
     * @param ammCaseInfoData
     * @param connCase
     * @throws ApplicationException
     */
    private void checkIfBatchesDelivered(   CaseAmmInfoData ammCaseInfoData, 
                                            Connection connCase) 
    throws ApplicationException {

        try {

            // A null data object or an empty case id means no batch exists, so the delivery check
            // is skipped.
            if (ammCaseInfoData != null && !ammCaseInfoData.getCaseId().equals("")) {
                CaseHandlingServiceLocal caseHandlingService = this.getCaseHandlingService();

                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                // All case parts are cleared first and then only the timestamp list is requested,
                // so only timestamps are loaded.
                filter.setGetNone();
                filter.setGetTimestampList(true);
                BaseCaseData mainCase = (BaseCaseData)caseHandlingService.getCaseData(ammCaseInfoData.getCaseId(), filter);

                // The batch counts as delivered when its latest timestamp of this type has a date
                // set. A timestamp without a date does not block.
                TimestampData timestamp = mainCase.getTimestampList().getLatestTimestampOfType("471");

                if (timestamp != null && timestamp.getTimestampDate() != null)
                    throw new ParameterException("Batch " + ammCaseInfoData.getAmmArea() + " är redan skickad till AMM.");
            }

            // This log line is also written when the check was skipped for an empty case id.
            BaseLogHandler.info( this.getClass().getName(), "checkIfBatchesDelivered", 
                                    "Batch " + ammCaseInfoData.getAmmArea() + " has not been sent to Telenor.");


        }  catch (DAOException da) {
            throw new EJBException(da.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        }

    }
    
    
    /**
     * Validates that neither batch has postcodes in its search criteria and that
     * the reading area is included in exactly one MSA.
     * 
     * @param ammFrom
     * @param ammTo
     * @param connCase
     * @throws Exception
     */
    private void getValidateMSAReadingAreas(CaseAmmInfoData ammFrom, 
                                                CaseAmmInfoData ammTo,
                                                String readingArea, 
                                                Connection connCase, 
                                                CaseAmmInfoDAO caseAmmInfoDAO) 
    throws Exception {

        Collection<String> readingAreas = new ArrayList<String>();
        // This initial list is replaced by the DAO result below.
        Collection ammAreas = new ArrayList<String>();

        // Both batches must have empty postcode criteria. getPostcodes must return a non-null
        // collection for both.
        if (!(ammFrom.getPostcodes().isEmpty()))
                throw new LogicException("Batch " + ammFrom.getAmmArea() + " här postnummer inkluderad i sökriterium");
        
        if (!(ammTo.getPostcodes().isEmpty()))
                throw new LogicException("Batch " + ammTo.getAmmArea() + " här postnummer inkluderad i sökriterium");
        
        // Dont add two areas that have been created with a postcode included in search
        BaseLogHandler.debug(this.getClass().getName(), "validateMSAReadingAreas", 
                                "Batches don't have postcodes included.");

        // Get what MSA readingarea is included in
        ammAreas = caseAmmInfoDAO.getMSAReadingAreas("", readingArea, connCase);
        
        // The reading area must belong to exactly one MSA. More than one raises a LogicException.
        if (ammAreas.size() > 1)
            throw new LogicException("Avläsningsområden är inne flera MSA's.");
        
        // No MSA at all raises an ApplicationException instead, and its message names the
        // from-batch area.
        if(ammAreas.size() == 0)
            throw new ApplicationException("Avläsningsområden " + readingArea + " hitatdes inte i MSA " + ammFrom.getAmmArea());
        
        BaseLogHandler.debug(this.getClass().getName(), "validateMSAReadingAreas", "Reading area only included in one MSA.");
   
    }

}
