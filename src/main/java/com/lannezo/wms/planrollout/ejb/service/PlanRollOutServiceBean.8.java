package com.lannezo.wms.planrollout.ejb.service;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO;
import com.lannezo.dsm.dao.planrollout.PlanRollOutDAO;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.CaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.OracleCaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class PlanRollOutServiceBean implements SessionBean 
{
    
	public SessionContext objCtxt;

    /**
     * Changes One MSA to Another MSA for a Taxering (reading area)
     *
     *
     * @param MSAIdFrom String -> identifies a MSA in CaseAmmInfo
     * @param MSAIdTo String -> identifies a MSA in CaseAmmInfo
     * @param readingArea String -> the reading area to be moved
     * @param validateOnly boolean If true only checks the reading areas not move them
     * @return Collection of the cases found for the reading area when only validating, otherwise an empty collection
     *
     */
    public Collection changeMSAIdForReadingArea(String readingArea,
                                                String MSAIdFrom,
                                                String MSAIdTo,
                                                boolean validateOnly) throws ApplicationException 
    {
      PlanRollOutDAO planRollOutDAO = null;

      Connection connCase = null;
      Connection connInst = null;
      CaseHandlingServiceLocal caseHandlingService = null;

      CaseAmmInfoDAO caseAmmInfoDAO = null;

      CaseAmmInfoData ammFrom = null;
      CaseAmmInfoData ammTo = null;

      Collection casesToMove = new ArrayList();

      try 
      {
        connCase = getConnection("ArendeDB");
        connInst = getConnection("InstallationDB");

        caseAmmInfoDAO = new OracleCaseAmmInfoDAO();
        ammFrom = caseAmmInfoDAO.findCaseAmmInfoByPrimaryKey(MSAIdFrom,connCase);
        ammTo = caseAmmInfoDAO.findCaseAmmInfoByPrimaryKey(MSAIdTo,connCase);
        
        // Both batches are checked before anything else happens, so an MSA whose batches fail the
        // check stops the call both when validating and when moving.
        checkIfBatchesDelivered(ammFrom,connCase);
        checkIfBatchesDelivered(ammTo,connCase);

        BaseSearchCaseData filter = null;
        CaseHandlingServiceLocal caseService = null;
        
	      // The two MSAs and the reading area are validated before any case is searched. Its
	      // result is not used here, so it takes effect only by throwing.
	      getValidateMSAReadingAreas(ammFrom,ammTo,readingArea,connCase,caseAmmInfoDAO);         
        
		  //Search the cases under the from-batch
	      caseService = getCaseHandlingService();

		  // The filter starts from the factory default with a null argument and is then limited to
		  // cases whose main case is the from-MSA.
		  filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		  filter.setMainCaseId(ammFrom.getCaseId());

		  //if the ammArea has more then one reading area we have to read installations from installations db
		  if (ammFrom.getReadingAreas().size()>1) 
		  {
			   BaseLogHandler.debug(this.getClass().getName(), "changeMSAIdForReadingArea", "Batch has many reading areas, need to read installations_db to get cases...");
			   planRollOutDAO = new OraclePlanRollOutDAO();
			   Collection installations = planRollOutDAO.getInstallationsInReadingArea(readingArea,connInst);
			   filter.setInstallationIds(installations);
		  }

	      casesToMove = caseService.searchCase(filter);

	      BaseLogHandler.debug(this.getClass().getName(), "changeMSAIdForReadingArea", "Found "+casesToMove.size()+" cases.");

	      if (!(validateOnly)) 
	      {
	        // The move opens its own connections. The ones held here are closed only in the
	        // finally block below.
	        this.moveCasesInReadingAreaToOtherMainCase(ammFrom,ammTo,readingArea,casesToMove);
	        // After a real move an empty collection is returned, so callers get the found cases
	        // only when validateOnly is true.
	        casesToMove = new ArrayList();
	      }
      }
      catch (DAOException daoe)
      {
        // DAO errors become an EJBException that carries only the message text, not the original
        // exception as its cause.
        throw new EJBException(daoe.toString());
      }
      catch (EJBException ejbe)
      {
        // An EJBException, including the one thrown just above, is turned back into an
        // ApplicationException for the caller.
        ApplicationException appe = ExceptionParser.parse(ejbe);
        throw appe;
      }
      catch (Exception ce)
      {
        throw new EJBException(ce);
      }
      finally 
      {
          // Both connections are closed whatever happens. Either one may still be null if
          // getConnection failed.
          ConnectionFactory.closeConnection(connCase);
          ConnectionFactory.closeConnection(connInst);
      }  
      return casesToMove;
    }

  /**
   *
   * Moves the given cases in a reading area from one main case (MSA) to another
   *
   * @param oldMainCase CaseAmmInfoData CaseAMMInfo the cases are moved from
   * @param newMainCase CaseAmmInfoData CaseAMMInfo the cases are moved to
   * @param readingArea String reading area to be moved
   * @param casesToMove Collection Cases to be moved
   * @throws LogicException
   * @throws ApplicationException
   */
   public void  moveCasesInReadingAreaToOtherMainCase(CaseAmmInfoData oldMainCase,CaseAmmInfoData newMainCase,String readingArea,Collection casesToMove)
     throws LogicException,ApplicationException
   {
   	
    CaseAmmInfoDAO caseAmmInfoDAO = null;
    PlanRollOutDAO planRollOutDAO = null;
    
    Connection connCase = null;
    Connection connInst = null;
    BaseCaseData caseToMove = null;
    
    FocusGetCaseFilter filter = new FocusGetCaseFilter();
    String comment = "";
    CaseTimestampRelationDAO timestampRelationDAO = null;
    CaseTimestampRelationData timestampRelationData = null;
    List timestampRelationsList = new ArrayList();
    
    try 
    {	
      BaseLogHandler.debug(this.getClass().getName(), "moveCasesInReadingAreaToOtherMainCase", "Moving " + casesToMove.size() + " cases between MSA-Id.");

      CaseHandlingServiceLocal caseService = getCaseHandlingService();
      TimestampData timestamp = null;
      filter.setGetNone();
      filter.setGetTimestampList(true);
      // Both main cases are loaded with only their timestamp list, because the 547 comments are
      // all this method reads from them.
      BaseCaseData newCaseSimpleCaseData = (BaseCaseData)caseService.getCaseData(newMainCase.getCaseId() ,filter);
      BaseCaseData oldCaseSimpleCaseData = (BaseCaseData)caseService.getCaseData(oldMainCase.getCaseId() ,filter);
      
      //Batches must have the same case_type_id
      if (!newCaseSimpleCaseData.getCaseTypeId().equals(oldCaseSimpleCaseData.getCaseTypeId())) 
      {
      	throw new LogicException("Ärendetyp för "+newMainCase.getCaseId()+" och "+oldMainCase.getCaseId()+" måste ha samma typ."); 
      }
    	        
      connCase = getConnection("ArendeDB");

      caseAmmInfoDAO = new OracleCaseAmmInfoDAO();
      planRollOutDAO = new OraclePlanRollOutDAO();
      
      //Remove reading areas from old case and insert in new one
      caseAmmInfoDAO.insertMSAReadingAreas(newMainCase.getCaseAmmInfoId(),readingArea,connCase);
      // The reading area is inserted on the new MSA before it is removed from the old one, so a
      // failure between the two calls leaves it listed on both MSAs rather than on neither.
      caseAmmInfoDAO.removeMSAReadingAreas(oldMainCase.getCaseAmmInfoId(),readingArea,connCase);
     
	  //Check if new network needs to be added to CaseAMMInfo
	  connInst = getConnection("InstallationDB");
	  Collection readingAreas = new ArrayList();				
	  readingAreas.add(readingArea);
	  Collection networksForReadingArea =  caseAmmInfoDAO.findNetworks(readingAreas,connInst);
	  String network = null;
	  // A reading area with no network stops the move with a LogicException. By then the reading
	  // area has already been moved to the new MSA, so whether that change survives depends on the
	  // surrounding transaction.
	  if (networksForReadingArea.isEmpty()) throw new LogicException("Network not found for reading area ."+readingArea);
	  if (networksForReadingArea.size()>1) {
		BaseLogHandler.error(this.getClass().getName(), "moveCasesInReadingAreaToOtherMainCase", "Found more than one networks for reading area " + readingArea);
	  }
	  // When several networks match, only the first one the iterator returns is used. The others
	  // are logged as an error and otherwise ignored.
	  network = (String)(networksForReadingArea.iterator().next());
	  // A network is added to the new MSA only when it is not already in its network list, so the
	  // same network is never inserted twice through this path.
	  boolean networkFound = newMainCase.getNetworks().contains(network);
	  if (!networkFound) 
	  {
		//add new network to CaseAMM
		caseAmmInfoDAO.insertMSANetwork(newMainCase.getCaseAmmInfoId(),network,connCase);
      }
      
      //Set comment on timestamp 547 on old case, and save on old case
      timestamp = oldCaseSimpleCaseData.getTimestampList().getLatestTimestampOfType("547");
      // Both main cases are changed only if they have a timestamp of type 547. Without one, no
      // comment is written for that side, and the move still goes ahead.
      if (timestamp != null)
      {
        // Any existing comment is kept and followed by ". ". An empty comment adds no separator.
        // For example, "Klar" becomes "Klar. Ärenden i ...", while "" becomes just "Ärenden i
        // ...".
        comment = timestamp.getComment().equals("") ? "" : timestamp.getComment()+". ";	
        comment += "Ärenden i " + readingArea + " har flyttats till " + newMainCase.getAmmArea();
        timestamp.setComment(comment);
        caseService.setTimestamp(oldCaseSimpleCaseData, timestamp);
      }
      
      //Set comment on timestamp 547 on new case, and save on new case
      timestamp = newCaseSimpleCaseData.getTimestampList().getLatestTimestampOfType("547");
      if (timestamp != null)
      {
        comment = timestamp.getComment().equals("") ? "" : timestamp.getComment()+". ";	
        comment += "Ärenden i " + readingArea + " har flyttats till detta MSA-område från " + oldMainCase.getAmmArea();
        timestamp.setComment(comment);
        caseService.setTimestamp(newCaseSimpleCaseData, timestamp);
      }
      
      StringBuffer commentBuffer = null;
      
      //Get timestamps for the cases being moved
      filter = new FocusGetCaseFilter();
      filter.setGetNone();
      filter.setGetTimestampList(true);
            
      for (Iterator itcases = casesToMove.iterator(); itcases.hasNext();) 
      {
		  BaseSearchCaseData caseData = (BaseSearchCaseData) itcases.next();
		  // Each case is loaded again with only its timestamp list. The search result in
		  // casesToMove is only used for its case id.
		  caseToMove = (BaseCaseData)caseService.getCaseData(caseData.getCaseId() ,filter);

		  //create comment for timestamp msaId
		  commentBuffer = new StringBuffer(200);
		  //get the latest timestamp of this type on the case
		  timestamp = caseToMove.getTimestampList().getLatestTimestampOfType("547");
		  
		  //set timestamp comments
		  if (timestamp != null) 
		  {
			 // This follows the same rule as the main-case comments: a non-empty comment is kept
			 // and followed by ". ". An empty comment starts the new text directly.
			 if (!timestamp.getComment().equalsIgnoreCase("")) commentBuffer.append(timestamp.getComment()).append(". ");
			 commentBuffer.append("Ärende i ").append(readingArea).append(" har flyttats från ").append(oldMainCase.getAmmArea());
			 commentBuffer.append(" till ").append(newMainCase.getAmmArea());
			 timestamp.setComment(commentBuffer.toString());
			 
			 //insert timestamp in db
			 caseService.setTimestamp(caseToMove, timestamp);
		  }
		  
		  //Update case name and parent case of the moved case
		  caseService.updateCaseFieldInDB(caseToMove,"CASE_NAME",newMainCase.getRegion()+" "+newMainCase.getAmmArea());
		  // The name and the parent are updated in two separate calls: the first takes the case
		  // object, the second only its id. The new name is the region and the AMM area of the new
		  // MSA, joined by one space.
		  caseService.updateCaseFieldInDB(caseToMove.getCaseId(),"PARENT_CASE_ID",newMainCase.getCaseId());
		  
		  //get all timestampRelations between old main case and the moved case
		  timestampRelationDAO = new OracleCaseTimestampRelationDAO();
		  timestampRelationData = new CaseTimestampRelationData();
          timestampRelationData.setCaseId1(oldMainCase.getCaseId());
          timestampRelationData.setCaseId2(caseToMove.getCaseId());
		  // Only relations whose case_id_1 is the old main case and whose case_id_2 is this case
		  // are found. Relations to other cases are left pointing at the old main case.
		  timestampRelationsList = timestampRelationDAO.findCaseTimestampRelationsByData(timestampRelationData,false,connCase);
		  
		  //update case_id_1 with new case, in all timestampRelations
		  Iterator it = timestampRelationsList.iterator();
		  while (it.hasNext()) 
		  {
			 timestampRelationData = (CaseTimestampRelationData)it.next();
			 timestampRelationData.setCaseId1(newMainCase.getCaseId());
			 timestampRelationDAO.updateCaseTimestampRelation(timestampRelationData,connCase);
		  }
		  
		  //move the installation to the new MSA
 		  planRollOutDAO.moveInstallationInMSA(caseToMove.getInstallationId(),newMainCase.getCaseAmmInfoId(),connCase);

		  BaseLogHandler.info(this.getClass().getName(), "moveCasesInReadingAreaToOtherMainCase", " Moved to Batch "+newMainCase.getCaseId()+" Name "+newMainCase.getAmmArea());
      }

      BaseLogHandler.debug(this.getClass().getName(), "moveCasesInReadingAreaToOtherMainCase", casesToMove.size() + " cases where moved between MSA-Id.");       
    } 
    finally 
    {
        ConnectionFactory.closeConnection(connCase);
        ConnectionFactory.closeConnection(connInst);
    }
   }

    /**
     * Searches installations with AMM status "1" in all planned AMM areas.
     */
    public List searchMissingRollOutInstallations()
    	throws ApplicationException
    {

      List resultUnMatched = new ArrayList();
      try 
      {
        List plannedAMMAreasList = searchPlannedAMMAreas();
        // Status "1" is passed through unchanged to the installation search. What it means is
        // decided by the DAO.
        resultUnMatched = searchInstallationsInAMMarea(plannedAMMAreasList,"1");
      }
      catch (DAOException daoe)
      {
        throw new EJBException(daoe.toString());
      }
      catch (EJBException ejbe)
      {
        ApplicationException appe = ExceptionParser.parse(ejbe);
        throw appe;
      }
      catch (Exception ce)
      {
        throw new EJBException(ce);
      }

      return resultUnMatched;

    }

    /**
    * Get's all ammareas that are planned
    *  
    */
    public List searchPlannedAMMAreas()
  	throws ApplicationException 
  	{
    //get DAO and connection
    PlanRollOutDAO dao = null;
    Connection conn = null;
    ConnectionFactory connFty = null;

    try 
    {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      //get DAO and read data
      dao = new OraclePlanRollOutDAO();
       // The connection is closed in the finally block after the DAO has returned, so the DAO must
       // have read all rows before it returns.
       return dao.searchPlannedAMMAreas(conn);

    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
      throw new EJBException(ce);
    }
    finally 
    {
      try 
      {
        if (conn != null)
        {
          conn.close();
        }
      }
      catch (Exception e) 
      {}
    }
  }

  /**
   * Get's all installtions in the specified list of Amm areas
   * 
   */
  public List searchInstallationsInAMMarea(List ammAreas,String ammStatus) throws ApplicationException {

    //get DAO and connection
    PlanRollOutDAO dao = null;
    Connection conn = null;
    ConnectionFactory connFty = null;

    try {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      //get DAO and read data
      dao = new OraclePlanRollOutDAO();
      return dao.searchInstallationInsideAMMAreasWithAMMStatus(ammAreas,
                                                  ammStatus,
                                                  conn);

    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
      throw new EJBException(ce);
    }
    finally 
    {
      try 
      {
        if (conn != null)
        {
          conn.close();
        }
      }
      catch (Exception e) 
      {}
    }
  }

 /**
 * Get's correct ammarea for a installationId
 * If there is many AMMareas that match, the one with least progress is returned
 *
 */
  public CaseAmmInfoData getAMMareaForInstallationInNewTx(String installationId)
    throws ApplicationException 
  {
    // This just delegates. Any difference in transaction comes only from how the container is
    // configured for this method.
    return (this.getAMMareaForInstallation(installationId));
  }

  public CaseAmmInfoData getAMMareaForInstallation(String installationId)
  	throws ApplicationException 
  	{
    InstallationBeanData ibd = null;
    InstallationServiceLocal i;
    try 
    {
      i = getInstallationServiceHome();
      // The installation service is looked up before the id is checked, so a failed lookup is
      // reported even when the id is empty.
      if (installationId==null || "".equals(installationId)) 
        throw new ParameterException("Inget installationId har angetts som inparameter!");
      ibd = new InstallationBeanData();
      ibd.setIInstallationId(installationId);
      Vector v = i.getInstallationByInstallationId(ibd);
      // Any count other than one is rejected, including zero, even though the message only talks
      // about several installations.
      if (v.size()!=1) 
      {
        throw new ParameterException("Flera anläggningar med " +
                                     "installationId = " +
                                     installationId + 
                                     " hittades!");
      }  
      ibd = (InstallationBeanData)v.get(0);
      Collection col = findAmmAreas(ibd.getINetwork(),
                                    ibd.getIReadingArea(),
                                    ibd.getIPostCode());
      // No match is an error. One match is returned directly. Only two or more need the progress
      // query in ArendeDB.
      if (col.size()==0) 
      {
        throw new LogicException("Kunde inte hitta något amm-område " + 
                                 "för installationId = " + 
                                 installationId + "!");
      }
      else if(col.size()==1) 
      {
        return (CaseAmmInfoData)col.iterator().next();
      }
      //Return CaseAmmInfoData that has least progress
      return getAMMAreaWithLeastProgress(col);
    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
      throw new EJBException(ce);
    }
  }

  /**
   * Get's the AMMarea with least progress among the given ones
   *
   */
  public CaseAmmInfoData getAMMAreaWithLeastProgress(Collection collectionWithCaseAmmInfoData)
  	throws ApplicationException 
  	{
    //get DAO and connection
    PlanRollOutDAO dao = null;
    Connection conn = null;
    ConnectionFactory connFty = null;

    try 
    {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      //get DAO and read data
      dao = new OraclePlanRollOutDAO();
      return dao.getAMMAreaWithLeastProgress(collectionWithCaseAmmInfoData,conn);
    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
      throw new EJBException(ce);
    }
    finally 
    {
      try 
      {
        if (conn != null)
        {
          conn.close();
        } 
      }
      catch (Exception e) 
      {}
    }
  }

  /**
   * Return the MSA (amm area) for a given delivery site. For the case that several
   * MSA's are found for a delivery site, the defaultMSA will be returned if it is found
   * among the found ones, otherwise the first found MSA is returned.
   *
   * @param network The network for the delivery site
   * @param readingArea The reading area the delivery site belongs to
   * @param postCode The postCode for the delivery site
   * @param defaultMSA The MSA which will be reported if several MSAs are found and this
   * MSA is among the found ones
   * @return the MSA if found otherwise a null is returned.
   * @throws ApplicationException
   */
  public String getMSAForDeliverySite(String network, String readingArea, String postCode, String defaultMSA)
  	throws ApplicationException 
  	{

    try 
    {
      String msaId = null;
      Collection col = findAmmAreas(network, readingArea, postCode);
      // The default is only looked for when there are several matches. With exactly one match,
      // that MSA is returned even if it is not the default.
      if (col.size() > 1) 
      {
        Iterator it = col.iterator();
        while(it.hasNext()) 
        {
          CaseAmmInfoData temp = (CaseAmmInfoData)it.next();
          if (temp.getAmmArea().equals(defaultMSA)) 
          {
            return defaultMSA;
          }
        }
      }
      // With several matches and no default among them, the first one the iterator returns is
      // used.
      if (col.iterator().hasNext())
      {
        return ((CaseAmmInfoData)col.iterator().next()).getAmmArea();
      }
      else
      {
        // msaId is never assigned, so an empty result always returns null.
        return msaId;
      }
    }  
    catch (ApplicationException e) 
    {
      throw e;
    }
    catch (Exception e) 
    {
      throw new ClientException("Fel uppstod vid sökning av AMM-områden", 
                                "", 
                                "",
                                "", 
                                e);
    }
  }

  /**
   * Moves the installation to this case_ammInfo
   * @throws ApplicationException
   */
  public void insertInstallationInMSA(String caseAmmInfoId,String installationid)
  	throws ApplicationException 
  	{

    //get DAO and connection
    PlanRollOutDAO dao = null;
    Connection conn = null;
    ConnectionFactory connFty = null;

    try {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      //get DAO and read data
      dao = new OraclePlanRollOutDAO();
      dao.insertInstallationInMSA(caseAmmInfoId,installationid,conn);

    }
    catch (DAOException daoe) 
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe) 
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {

      throw new EJBException(ce);
    }
    finally 
    {
      ConnectionFactory.closeConnection(conn);
    }

  }
  /**
   * Returns true if installation is on this Ammarea,else false
   * @throws ApplicationException
   */
  public boolean installationExistsInMSA(String caseAmmInfoId,
                                         String installationid)
    throws ApplicationException {

    //get DAO and connection
    PlanRollOutDAO dao = null;
    Connection conn = null;
    ConnectionFactory connFty = null;

    try {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      //get DAO and read results
      dao = new OraclePlanRollOutDAO();
      return dao.installationExistsInMSA(caseAmmInfoId, installationid, conn);
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    finally {
      ConnectionFactory.closeConnection(conn);
    }
  }

  /**
   * returns a InstallationService object
   */
  private InstallationServiceLocal getInstallationServiceHome()
  throws ClientException
  {
    InstallationServiceHomeLocal home;
    EJBHomeFactory hfty;

    // Locate bean home
    try 
    {
       hfty = EJBHomeFactory.getFactory();
       home = (InstallationServiceHomeLocal)hfty.lookUpLocalHome(InstallationServiceHomeLocal.class,
                                                                 "java:comp/env/ejb/InstallationServiceBeanLocal");
       // A new local service is created on every call, so nothing is cached between lookups.
       InstallationServiceLocal instLocal = home.create();
       return instLocal;
       
    }
    catch (HomeFactoryException hfe) 
    {
       throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                 "Applikationsfel",
                                 this.getClass().getName() +".InstallationServiceHomeLocal()",
                                 "Kss",
                                 hfe);
    }
    catch (CreateException ejbe) 
    {
       // A CreateException is wrapped in an EJBException, not a ClientException, so callers see
       // the two lookup failures as different types.
       throw new EJBException(ejbe);
    }
  }

  /**
   * Returns a list of all reading areas for MSAId.
   */
  public Collection getReadingAreasByMSA(String MSAId)
    throws ApplicationException {
    PlanRollOutDAO planRollOutDAO = null;
    CaseAmmInfoDAO caseAmmInfoDAO = null;

    Connection connCase = null;
    ConnectionFactory connFty = null;

    CaseAmmInfoData caseammdata = null;
    Collection msas = new ArrayList();

    try {
      connFty = ConnectionFactory.getFactory();
      connCase = connFty.getConnection("ArendeDB");

      caseAmmInfoDAO = new OracleCaseAmmInfoDAO();
      // The empty string is passed as the second argument. How it narrows the result is decided by
      // the DAO.
      msas = caseAmmInfoDAO.getMSAReadingAreas(MSAId,"",connCase);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    finally {
      ConnectionFactory.closeConnection(connCase);

    }
    return msas;
  }

  /**
   * Get a connection to a datasource.
   *
   * @return The connection.
   */
  private Connection getConnection(String database)
    throws ClientException {
    try {
      ConnectionFactory connFact = ConnectionFactory.getFactory();
      return connFact.getConnection(database);
    }
    catch (ConnectionFactoryException hfe) {
      // Only ConnectionFactoryException is turned into a ClientException. Any other failure passes
      // through to the caller.
      throw new ClientException("Systemet kunde inte komma en koppling mot databasen " +
                                database + ".",
                                "Applikationsfel",
                                this.getClass().getName() +".getConnection()",
                                "WMS",
                                hfe);
    }
  }

  public void ejbActivate() throws EJBException, RemoteException {}

  public void ejbPassivate() throws EJBException, RemoteException {}

  public void ejbRemove() throws EJBException, RemoteException {}

  public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
    objCtxt = sessionContext;
  }
}
