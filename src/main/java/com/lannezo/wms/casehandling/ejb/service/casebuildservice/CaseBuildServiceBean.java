/*
 * Reads and writes the configuration of a case type in the ArendeDB database: the case type row,
 * its timestamp connections, the event operations bound to each timestamp's TSS:/TSC: events and
 * to the MTD:_updateOrCreateCase method event, case type relations and create-case checks.
 * getCaseBuildComposite gathers all of this into one CaseBuildComposite. updateOrCreateCaseType
 * takes an edited composite and compares it with a freshly loaded one. It then creates, updates or
 * removes rows to match, reloads caches and returns a new read. The smaller public methods each
 * change one record, and most of them also write a CommentData row to CASE_BUILD_LOG. Every DAO
 * from the two getter helpers is stamped with the caller's principal name from objCtxt, so
 * setSessionContext must run before any business method.
 */
package com.lannezo.wms.casehandling.ejb.service.casebuildservice;

import com.norlelor.wms.core.casehandling.cache.CaseOperationCache;
import com.norlelor.wms.core.casehandling.service.TemplateTimestampServiceRemote;
import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingTemplateContainer;
import com.norlelor.wms.core.casehandling.service.handling.template.TemplateTimestampHandling;
import com.norlelor.wms.core.casehandling.service.util.CaseHandlingVersion;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseEventOperationCache;
import com.lannezo.wms.casehandling.cache.CaseOperationCacheLoader;
import com.lannezo.wms.casehandling.cache.CaseTimestampConnectionCache;
import com.lannezo.wms.casehandling.cache.CustomCaseOperationCacheLoader;
import com.lannezo.wms.casehandling.dao.casetimestampconnection.CaseTimestampConnectionDAO;
import com.lannezo.wms.casehandling.dao.casetype.OracleCaseTypeDAO;
import com.lannezo.wms.casehandling.dao.createcasecheck.OracleCreateCaseCheckDAO;
import com.lannezo.wms.casehandling.dao.operation.CaseEventOperationDAO;
import com.lannezo.wms.casehandling.dao.operation.OracleCaseOperationDAO;
import com.lannezo.wms.casehandling.dao.timestampdefaultoperation.OracleTimestampDefaultOperationDAO;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseMethodComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseTimestampConnectionComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CommentData;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.createcasecheck.CreateCaseCheckData;
import com.lannezo.wms.casehandling.data.timestampdefaultoperation.TimestampDefaultOperationData;
import com.lannezo.wms.casehandling.handler.TimestampHandler;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.cases.casetyperelation.OracleCaseTypeRelationDAO;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Holds no state besides the session context. Each public method that touches data opens its own
 * ArendeDB connection and closes it in a finally block, ignoring any error from close.
 */
public class CaseBuildServiceBean implements SessionBean {

	/**
	 * Set by the container through setSessionContext. Read for the caller's principal name, which
	 * is stamped on DAOs and log rows, and for setRollbackOnly when a save fails.
	 */
	public SessionContext objCtxt;
	
	/**
	 * Return all the informatio connected to a caseType
	 * Data fetched from DB:
	 *  * CaseType
	 *  * Connected timestamps
	 *  * Operations connected to the timestamps ( bindings from CaseTimestampConnection view)
	 *  * All the operation in the system
	 *  
	 * @param caseTypeId
	 * @return the composite, or null if the case type is not found
	 * @throws com.lannezo.exception.ApplicationException 
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseBuildComposite getCaseBuildComposite(String caseTypeId) throws ApplicationException{
		CaseBuildComposite cbComp;
		Connection caseConn = null;
		try{
			// This connection is passed explicitly to the Oracle DAOs. The container DAOs from the
			// two getter helpers are not given it.
			caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			cbComp = new CaseBuildComposite();
			
			OracleCaseTypeDAO ctDAO = new OracleCaseTypeDAO();
			// Both container DAOs carry the current caller's name as their user.
			CaseEventOperationDAO ceoDAO = getCaseEventOperationDAO();
			CaseTimestampConnectionDAO ctcDAO = getTimestampConnectionDAO();
			OracleCaseTypeRelationDAO ctrDAO = new OracleCaseTypeRelationDAO();
			
			// Throws DataNotFoundException when no case type has this id. The catch below turns
			// that into a null result, which updateOrCreateCaseType reads as "create new".
			CaseTypeData ctData = ctDAO.findCaseTypeByPrimaryKey(caseTypeId, true, caseConn);
			cbComp.setCaseTypeData(ctData);
			  
			CaseTimestampConnectionData ctcFilter = new CaseTimestampConnectionData();
			ctcFilter.setCaseTypeId(ctData.getCaseTypeId());
			// All timestamp connections of the case type. One CaseTimestampConnectionComposite is
			// built per entry, in list order.
			List ctcList = ctcDAO.findCaseTimestampConnectionsByData(ctcFilter);
		  
			// Starts with an empty list so the loop below can add to it through the getter.
			cbComp.setCaseTimestampConnections(new ArrayList());
			// The operation catalogue is chosen by the case type's handling version. The custom
			// operations come from the generic cache, keyed by loader class.
			cbComp.setCaseOperationList(CaseOperationCache.INSTANCE.getOperationListForVersion(ctData.getCaseHandlingVersion()));
			cbComp.setCustomCaseOperationList(Cache.getInstance().getCacheList(CustomCaseOperationCacheLoader.class));
			for (Iterator it = ctcList.iterator();it.hasNext();){
			  
			  CaseTimestampConnectionComposite ctcComp = new CaseTimestampConnectionComposite();
			  // The composite is added to the result before it is filled; the setters below change
			  // that same object.
			  cbComp.getCaseTimestampConnections().add(ctcComp);
			  CaseTimestampConnectionData ctcData = (CaseTimestampConnectionData)it.next();
			  ctcComp.setCtcData(ctcData);
			  
			  CaseEventOperationData ceoFilter = new CaseEventOperationData();
			  ceoFilter.setCaseTypeId(ctData.getCaseTypeId());
			  // Event names are the prefix plus the timestamp id, so timestamp 456 gives "TSS:456"
			  // here and "TSC:456" below.
			  ceoFilter.setEventName("TSS:"+ctcData.getTimestampId());
			  
			  ctcComp.setOperationList(ceoDAO.findCaseEventOperationsByData(ceoFilter));
			  
			  ceoFilter = new CaseEventOperationData();
			  ceoFilter.setCaseTypeId(ctData.getCaseTypeId());
			  ceoFilter.setEventName("TSC:"+ctcData.getTimestampId());

			  // Appends the TSC: bindings to the list returned for TSS:, so each composite lists
			  // its TSS: operations first and its TSC: operations after them. The compare in
			  // updateOrCreateCaseType works on this combined list.
			  ctcComp.getOperationList().addAll(ceoDAO.findCaseEventOperationsByData(ceoFilter));
			}
			
			CaseMethodComposite cmComp = new CaseMethodComposite();
			// Method-level operations are bound to the fixed event MTD:_updateOrCreateCase, not to
			// a timestamp.
			cmComp.setName("On errand update");
			
			cbComp.setUpdateMethod(cmComp);
			
			CaseEventOperationData ceoFilter = new CaseEventOperationData();
			ceoFilter.setCaseTypeId(ctData.getCaseTypeId());
			ceoFilter.setEventName("MTD:_updateOrCreateCase");
			
			cmComp.setOperationList(ceoDAO.findCaseEventOperationsByData(ceoFilter));
			
			
			// The template service is looked up on every call through ServiceLocator.
			TemplateTimestampServiceRemote templateService = ServiceLocator.getService(TemplateTimestampServiceRemote.class);
			
			// Template configuration is applied only after timestamps and operations are loaded,
			// so the template handler receives the filled composite.
			appendTemplateConfig(cbComp, templateService);
			
			CaseTypeRelationBeanData ctrFilter = new CaseTypeRelationBeanData();
			ctrFilter.setCaseTypeId1(ctData.getCaseTypeId());
			cbComp.setCaseTypeRelations(ctrDAO.findByData(ctrFilter, caseConn));
			
			// Check-list membership is read with its own query on the same connection. The
			// date-check flag is copied from the case type row loaded above.
			cbComp.setCaseTypeInCheckList(ctDAO.getCaseTypeInCheckList(ctData.getCaseTypeId(),caseConn));
			cbComp.setCaseDateCheck(ctData.isCaseDateCheck());
			
		}catch(DataNotFoundException dnfe){
			// A DataNotFoundException thrown anywhere in the block, not only by the case type
			// lookup, ends in a null result. Other ApplicationExceptions from the DAOs reach the
			// caller.
			return null;
		}catch(ConnectionFactoryException cfe){
			// A failure to get a connection is wrapped in a ClientException that keeps the
			// original cause.
			throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
		}finally{
			// Any exception from close is ignored, including the one raised when no connection was
			// obtained, so it cannot replace the method's result or exception.
			try{caseConn.close();}catch(Exception ex){};
		}
		return cbComp;
	}
	
	/**
	 * Fetches the templates attached to the case type and lets TemplateTimestampHandling merge
	 * them in one at a time. The handler is fetched from CaseHandlingTemplateContainer on each
	 * pass, and the composite returned by one add call is the input to the next.
	 */
	private void appendTemplateConfig(CaseBuildComposite caseBuildComposite, TemplateTimestampServiceRemote templateService){
		Collection<Template> templates = templateService.findTemplatesForCaseType(caseBuildComposite.getCaseTypeData().getCaseTypeId());
		for(Template template : templates) {
			TemplateTimestampHandling templateTimestampHandler = CaseHandlingTemplateContainer.get(TemplateTimestampHandling.class);
			caseBuildComposite = templateTimestampHandler.add(template, caseBuildComposite);
		}
	}
	
	/**
	 * Update a case type.
	 * Adds a new timestamp and a operation connected to event
	 * 'TSS:<timestampId>
	 * 
	 * @param cbComp
	 * @throws com.lannezo.exception.ApplicationException 
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseBuildComposite updateOrCreateCaseType(CaseBuildComposite cbComp) throws ApplicationException{
	  // On any failure the catch blocks below call setRollbackOnly on the current transaction
	  // before rethrowing, so all writes in this method share one outcome.
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCaseTypeDAO ctDAO = new OracleCaseTypeDAO();
		CaseTimestampConnectionDAO ctcDAO = getTimestampConnectionDAO();										 
		CaseEventOperationDAO ceoDAO = getCaseEventOperationDAO();
		
		boolean createNew=false;
		
		CaseBuildComposite oldCBComp = null; 
		
		try{
			// A null or empty id skips the lookup and lands in the empty catch. oldCBComp stays
			// null, so the case type is created.
			if(cbComp.getCaseTypeData().getCaseTypeId() == null || cbComp.getCaseTypeData().getCaseTypeId().equals("")){
				throw new DataNotFoundException("");
			}
			// Loads the stored state through the public reader, which opens a second connection. A
			// null result, meaning the id was not found, also leads to a create.
			oldCBComp = getCaseBuildComposite(cbComp.getCaseTypeData().getCaseTypeId()); 
		}catch(DataNotFoundException dnfe){
		}
		  
		// A stored composite leads to the update path; in that path the old timestamps and method
		// operations are compared with the incoming ones.
		if (oldCBComp == null)
			createNew = true;
		
		if (createNew){

		  // Created a new CaseType and add default timestamps 1,2,456,25
		  ctDAO.createCaseType(cbComp.getCaseTypeData(),caseConn);
		  
		  // Each default timestamp is connected first and then given its default operations. The
		  // order values passed for ids 1, 2, 456 and 25 are 1, 10, 20 and 30.
		  createDefaultTimestamp(cbComp.getCaseTypeData().getCaseTypeId(),"1","1");
		  createDefaultOperationsOnTimestamp("1",cbComp.getCaseTypeData().getCaseTypeId(),ceoDAO,caseConn,cbComp.getCaseTypeData().getCaseHandlingVersion());
		  
		  createDefaultTimestamp(cbComp.getCaseTypeData().getCaseTypeId(),"2","10");
		  createDefaultOperationsOnTimestamp("2",cbComp.getCaseTypeData().getCaseTypeId(),ceoDAO,caseConn,cbComp.getCaseTypeData().getCaseHandlingVersion());

		  createDefaultTimestamp(cbComp.getCaseTypeData().getCaseTypeId(),"456","20");
		  createDefaultOperationsOnTimestamp("456",cbComp.getCaseTypeData().getCaseTypeId(),ceoDAO,caseConn,cbComp.getCaseTypeData().getCaseHandlingVersion());
		  
		  createDefaultTimestamp(cbComp.getCaseTypeData().getCaseTypeId(),"25","30");
		  createDefaultOperationsOnTimestamp("25",cbComp.getCaseTypeData().getCaseTypeId(),ceoDAO,caseConn,cbComp.getCaseTypeData().getCaseHandlingVersion());

		  // After a create, the four list-box caches that hold case type lists are reloaded. An
		  // update of an existing type does not reload them.
		  ListBoxCacheManager.getInstance().reloadCacheInstance("CASE_TYPE_CASE_TYPE_GROUP");
		  ListBoxCacheManager.getInstance().reloadCacheInstance("CASE_TYPE_LIST");
		  ListBoxCacheManager.getInstance().reloadCacheInstance("CASE_TYPE_LIST_ALL");
		  ListBoxCacheManager.getInstance().reloadCacheInstance("SUPERVISE_CASE_TYPE_LIST");
		}else{
		  // Update the CaseType
		  ctDAO.updateCaseType(cbComp.getCaseTypeData(),caseConn);
		  
		}
		  
		// Keys have the form caseTypeId#timestampId, e.g. case type 12 with timestamp 456 gives
		// "12#456". Entries are removed as the incoming list matches them, so whatever remains
		// afterwards are the timestamps the caller dropped. For a new case type the map stays
		// empty, so every incoming connection is created.
		Map removedCTCMap = new HashMap();
		if (!createNew){
		  // Gather the removed timestamps
		  for(Iterator it=oldCBComp.getCaseTimestampConnections().iterator();it.hasNext();){
			CaseTimestampConnectionComposite ctcData = (CaseTimestampConnectionComposite)it.next();
			removedCTCMap.put(ctcData.getCtcData().getCaseTypeId()+"#"+ctcData.getCtcData().getTimestampId(),ctcData);  
		  }
		  
		}
		// Add and/or update each timestamp with bindings
		for(Iterator it=cbComp.getCaseTimestampConnections().iterator();it.hasNext();){
		  CaseTimestampConnectionComposite ctcData = (CaseTimestampConnectionComposite)it.next();
		  // Looked up with the same caseTypeId#timestampId key built from the incoming connection.
		  CaseTimestampConnectionComposite oldCTCData = 
		    (CaseTimestampConnectionComposite)removedCTCMap.get(ctcData.getCtcData().getCaseTypeId()+"#"+ctcData.getCtcData().getTimestampId());

		  // If it does not exist - created it
		  if (oldCTCData == null){
			// A connection without a group id gets the group that TimestampHandler assigns to its
			// timestamp id before it is inserted.
			if (ctcData.getCtcData().getCaseTimestampGroupId() == null || ctcData.getCtcData().getCaseTimestampGroupId().equals("")){
				ctcData.getCtcData().setCaseTimestampGroupId(TimestampHandler.getInstance().getCaseTimestampGroup(ctcData.getCtcData().getTimestampId()));
			}
			// Insert goes through the container DAO; the connection row exists before any of its
			// operations are written.
			ctcDAO.createCaseTimestampConnection(ctcData.getCtcData());
			
			// The paired finished timestamp copies the case type and order of the creating
			// timestamp. It is hidden, has GUI, clear and signature change off, keeps business
			// logic on, and gets its own default operations.
			if (TimestampHandler.getInstance().isCreateWorkorderTimestamp(ctcData.getCtcData().getTimestampId()) && ctcData.getCtcData().getTemplateId() == null){ // If timestamp is a workorder creating - add the corresponding workorder-finished timestamp
				CaseTimestampConnectionData newCTC = new CaseTimestampConnectionData();
				newCTC.setCaseTypeId(ctcData.getCtcData().getCaseTypeId());
				newCTC.setEnableBusinessLogic("1");
				newCTC.setEnableClear("0");
				newCTC.setEnableGui("0");
				newCTC.setEnableSignatureChange("0");
				newCTC.setTimestampHidden("1");
				newCTC.setDynamicCreate("0");
				newCTC.setTimestampId(TimestampHandler.getInstance().getCorrespondingWorkorderFinishedTimestampId(ctcData.getCtcData().getTimestampId()));
				newCTC.setTimestampOrder(ctcData.getCtcData().getTimestampOrder());
				
				// The order is the same as the creating timestamp's, so the pair sorts together.
				ctcDAO.createCaseTimestampConnection(newCTC);
				createDefaultOperationsOnTimestamp(newCTC.getTimestampId(),cbComp.getCaseTypeData().getCaseTypeId(),ceoDAO,caseConn,cbComp.getCaseTypeData().getCaseHandlingVersion());
				
				// Check if timstamp 455 exist - if not create it
				CaseTimestampConnectionData filter = new CaseTimestampConnectionData();
				filter.setCaseTypeId(cbComp.getCaseTypeData().getCaseTypeId());
				filter.setTimestampId("455");
				
				// Both a null and an empty result count as "not connected". Timestamp 455 is then
				// created with order 19, so it is added at most once per case type.
				List tmpList = ctcDAO.findCaseTimestampConnectionsByData(filter);
				if (tmpList == null || tmpList.size() == 0){
					newCTC = new CaseTimestampConnectionData();
					newCTC.setCaseTypeId(ctcData.getCtcData().getCaseTypeId());
					newCTC.setEnableBusinessLogic("1");
					newCTC.setEnableClear("0");
					newCTC.setEnableGui("0");
					newCTC.setEnableSignatureChange("0");
					newCTC.setTimestampHidden("1");
					newCTC.setDynamicCreate("0");
					newCTC.setTimestampId("455");
					newCTC.setTimestampOrder("19");
					
					ctcDAO.createCaseTimestampConnection(newCTC);
					createDefaultOperationsOnTimestamp(newCTC.getTimestampId(),cbComp.getCaseTypeData().getCaseTypeId(),ceoDAO,caseConn,cbComp.getCaseTypeData().getCaseHandlingVersion());
				}
					
			}

			// Default operations are written before the caller's own operations. Connections that
			// carry a template id get no defaults.
			if (ctcData.getCtcData().getTemplateId() == null){ // Create default operations only if non template timestamp
				createDefaultOperationsOnTimestamp(ctcData.getCtcData().getTimestampId(),cbComp.getCaseTypeData().getCaseTypeId(),ceoDAO,caseConn,cbComp.getCaseTypeData().getCaseHandlingVersion());
			}
			
			// Passing null as the old side makes the helper create every operation in the incoming
			// list.
			createOrUpdateOrRemoveCaseEventOperations(ctcData,null,caseConn);
		  
		  }else{
			// The connection row is rewritten only when its data differs from the stored data by
			// equals. Its operations are compared either way.
			if (oldCTCData.getCtcData() != null && !oldCTCData.getCtcData().equals(ctcData.getCtcData())){// Changes on timstamp data
			  ctcDAO.updateCaseTimestampConnection(ctcData.getCtcData());
			}
			createOrUpdateOrRemoveCaseEventOperations(ctcData,oldCTCData,caseConn);

			// Remove it from the 'old' map
			removedCTCMap.remove(ctcData.getCtcData().getCaseTypeId()+"#"+ctcData.getCtcData().getTimestampId());
			
		  }
		}
		
		// Remove the timstamps that is left due to that they hav been removed
		for(Iterator it=removedCTCMap.values().iterator();it.hasNext();){
		  // Leftover entries were not in the incoming list. Their operations are removed first,
		  // then the connection row itself.
		  CaseTimestampConnectionComposite ctcOld = (CaseTimestampConnectionComposite)it.next();
		  createOrUpdateOrRemoveCaseEventOperations(null,ctcOld,caseConn);
		  ctcDAO.removeCaseTimestampConnection(ctcOld.getCtcData());
		  
		}
			
		// With no stored case type, the old side is a new CaseMethodComposite, so the helper
		// always receives a non-null old argument.
		CaseMethodComposite oldCMComp = new CaseMethodComposite();
		if(oldCBComp!=null)
			oldCMComp = oldCBComp.getUpdateMethod();
		// Compares the MTD:_updateOrCreateCase operations by getCEOUniqueKey.
		createOrUpdateOrRemoveCaseEventOperations(cbComp.getUpdateMethod(),oldCMComp,caseConn);
			
		// Both caches are flagged for reload after all writes, before the log row and the final
		// read.
		CaseTimestampConnectionCache.initReload();
		CaseEventOperationCache.initReload();
		
		// Log to DB
		logToDB(cbComp,caseConn);
		
		// Returns a fresh read instead of the input, so the caller sees the stored state,
		// including the template configuration merged by appendTemplateConfig.
		return getCaseBuildComposite(cbComp.getCaseTypeData().getCaseTypeId());
	  }catch(ApplicationException ae){
		// ApplicationExceptions are logged and rethrown unchanged after the transaction is marked
		// for rollback.
		BaseLogHandler.log(this.getClass().getName(),"updateOrCreateCaseType","Exception",ae);
		// Rolling back
		objCtxt.setRollbackOnly();
		throw ae;
	  }catch(Exception ex){
		// Any other exception, runtime ones included, is wrapped in a ClientException with the
		// cause attached.
		BaseLogHandler.log(this.getClass().getName(),"updateOrCreateCaseType","Exception",ex);
		// Rolling back
		objCtxt.setRollbackOnly();
		throw new ClientException("Resursfel när ärendetyp skulle sparas","","","",ex);
	  } finally {
		try{caseConn.close();}catch(Exception ex){}
	  }
	}

	/**
	 * Create a timestampdata from defaults
	 * @param caseTypeId
	 * @param timestampId
	 * @param timestampOrder
	 * @throws com.lannezo.exception.LogicException
	 * @throws com.lannezo.exception.DAOException
	 */
	private void createDefaultTimestamp(String caseTypeId,
		String timestampId, String timestampOrder) throws LogicException,
		DAOException {
		// Default flags: business logic and GUI on, clear and signature change off, visible, and
		// not dynamically created. These differ from the hidden, GUI-off connections added for
		// workorder timestamps.
		CaseTimestampConnectionData ctcData;
		ctcData = new CaseTimestampConnectionData();
		ctcData.setCaseTypeId(caseTypeId);
		ctcData.setTimestampId(timestampId);
		ctcData.setTimestampOrder(timestampOrder);
		ctcData.setEnableBusinessLogic("1");
		ctcData.setEnableClear("0");
		ctcData.setEnableGui("1");
		ctcData.setEnableSignatureChange("0");
		ctcData.setTimestampHidden("0");
		ctcData.setDynamicCreate("0");
		
		// Uses a fresh container DAO stamped with the caller's name instead of one passed in.
		getTimestampConnectionDAO().createCaseTimestampConnection(ctcData);
	}

	/**
	 * Returns the object from SimpleContainer with its user set to the current caller; objCtxt
	 * must already be set.
	 */
	private CaseTimestampConnectionDAO getTimestampConnectionDAO() {
		CaseTimestampConnectionDAO ctcDAO = SimpleContainer.getObject(CaseTimestampConnectionDAO.class);
		ctcDAO.setUser(objCtxt.getCallerPrincipal().getName());
		return ctcDAO;
	}
	
	/**
	 * Log the build on the case type
	 *  
	 * @param cbComp
	 * @param conn
	 */
	private void logToDB(CaseBuildComposite cbComp, Connection conn){
	  PreparedStatement stat=null;
	  
	  // A null log text is replaced, and the replacement is also written back into the composite.
	  if(cbComp.getLogInfo() == null){
	    cbComp.setLogInfo("Empty message !!");
	  }
	  
	  try{

		stat = conn.prepareStatement("insert into ARENDEADM.CASE_BUILD_LOG (CASE_BUILD_LOG_ID, CASE_TYPE_ID, CHANGE_DATE, CHANGE_USER, LOG_INFO) VALUES (ARENDEADM.CASE_BUILD_LOG_SEQ.NEXTVAL,?,?,?,?)");
		// The case type id must parse as an int. A non-numeric id raises NumberFormatException,
		// which the catch below logs and swallows.
		stat.setInt(1,Integer.parseInt(cbComp.getCaseTypeData().getCaseTypeId()));
		// java.sql.Date built from the current time in milliseconds.
		stat.setDate(2,new Date(System.currentTimeMillis()));
		stat.setString(3,objCtxt.getCallerPrincipal().getName());
		stat.setString(4,cbComp.getLogInfo());
		
		stat.execute();
	  }catch(Exception ex){
	    // Logging failures are only passed to BaseLogHandler and never propagate, so a failed log
	    // insert does not abort the calling method.
	    BaseLogHandler.log(this.getClass().getName(),"logToDB","Exception logging",ex);
	  } finally {
		// Close errors are ignored, including when prepareStatement failed and stat is still null.
		try{stat.close();}catch(Exception ex){}
	  }
	}
	
	
	/**
	 * Writes a CommentData entry to CASE_BUILD_LOG with its log text, its comment and a fixed
	 * CASE_BUILD_VERSION of 2. Like the other overload it logs and swallows every exception, and
	 * comment.getCaseTypeId() must be numeric.
	 */
	private void logToDB(CommentData comment, Connection conn){
		PreparedStatement stat=null;
	  
		try{

			stat = conn.prepareStatement("insert into ARENDEADM.CASE_BUILD_LOG (CASE_BUILD_LOG_ID, CASE_TYPE_ID, CHANGE_DATE, CHANGE_USER, LOG_INFO,COMMENT_INFO,CASE_BUILD_VERSION) VALUES (ARENDEADM.CASE_BUILD_LOG_SEQ.NEXTVAL,?,?,?,?,?,?)");
			stat.setInt(1,Integer.parseInt(comment.getCaseTypeId()));
			stat.setDate(2,new Date(System.currentTimeMillis()));
			stat.setString(3,objCtxt.getCallerPrincipal().getName());
			stat.setString(4,comment.getLogInfo());
			stat.setString(5,comment.getComment());
			stat.setInt(6,2);
		
			stat.execute();
		}catch(Exception ex){
			BaseLogHandler.log(this.getClass().getName(),"logToDB","Exception logging",ex);
		} finally {
			try{stat.close();}catch(Exception ex){}
		}
	}
	
	/**
	 * Syncs a timestamp's event operations. With no old side it creates every new operation, and
	 * with no new side it removes every old one. Otherwise it compares the two lists by
	 * caseEventOperationId.
	 */
	private void createOrUpdateOrRemoveCaseEventOperations(CaseTimestampConnectionComposite ctcComp, CaseTimestampConnectionComposite ctcCompOld, Connection caseConn) throws ApplicationException{
		
		CaseEventOperationDAO dao = getCaseEventOperationDAO();
		
		if (ctcCompOld == null){
			for(Iterator it=ctcComp.getOperationList().iterator();it.hasNext();){
				dao.createCaseEventOperation((CaseEventOperationData)it.next());  
			}
		
		}else if (ctcComp == null){
		  
			for(Iterator it=ctcCompOld.getOperationList().iterator();it.hasNext();){
				dao.removeCaseEventOperation((CaseEventOperationData)it.next());  
			}
		}else{
		  
			// Compare example: old ids {5,7}, new ids {7,9}, with 7 changed. 9 is created, 7 is
			// updated and taken out of the map, and 5 stays in the map and is removed at the end.
			Map removedCEOMap = new HashMap();
			// Put all the old operations in the 'old'-map
			for(Iterator it=ctcCompOld.getOperationList().iterator();it.hasNext();){
				CaseEventOperationData ceoData = (CaseEventOperationData)it.next(); 
				  
				removedCEOMap.put(ceoData.getCaseEventOperationId(),ceoData);
			}
			for(Iterator it=ctcComp.getOperationList().iterator();it.hasNext();){
				CaseEventOperationData ceoData = (CaseEventOperationData)it.next();
				
				CaseEventOperationData oldCEOData = (CaseEventOperationData)removedCEOMap.get(ceoData.getCaseEventOperationId());
				
				if (oldCEOData == null){
					dao.createCaseEventOperation(ceoData);
				}else if (!oldCEOData.equals(ceoData)){
					dao.updateCaseEventOperation(ceoData);
					removedCEOMap.remove(ceoData.getCaseEventOperationId());
				}else{
					removedCEOMap.remove(ceoData.getCaseEventOperationId());
				}
			}
			// Remove the rest of the operations
			for(Iterator it=removedCEOMap.values().iterator();it.hasNext();){
				CaseEventOperationData ceoData = (CaseEventOperationData)it.next();
				dao.removeCaseEventOperation(ceoData);
			}
		}
	}
	
	
	/**
	 * Same compare as the timestamp variant, but keyed by getCEOUniqueKey, so one operation id
	 * bound under different templates is tracked as separate entries. Both composites and their
	 * operation lists must be non-null.
	 */
	private void createOrUpdateOrRemoveCaseEventOperations(CaseMethodComposite cmComp, CaseMethodComposite cmCompOld,Connection caseConn) throws ApplicationException{
		CaseEventOperationDAO dao = getCaseEventOperationDAO();
		
		Map<String, CaseEventOperationData> removedCEOMap = new HashMap<String, CaseEventOperationData>();
		// Put all the old operations in the 'old'-map
		List<CaseEventOperationData> oldOperationList = cmCompOld.getOperationList();
		for(CaseEventOperationData ceoData : oldOperationList){
			String ceoKey = getCEOUniqueKey(ceoData);
			removedCEOMap.put(ceoKey, ceoData);
		}
		
		List<CaseEventOperationData> newCEOList = cmComp.getOperationList();
		for(CaseEventOperationData ceoData : newCEOList){
			String ceoKey = getCEOUniqueKey(ceoData);
			
			CaseEventOperationData oldCEOData = removedCEOMap.get(ceoKey);
			
			if (oldCEOData == null){
				dao.createCaseEventOperation(ceoData);
			}else if (!oldCEOData.equals(ceoData)){
				dao.updateCaseEventOperation(ceoData);
				removedCEOMap.remove(ceoKey);
			}else{
				removedCEOMap.remove(ceoKey);
			}
		}
		// Remove the rest of the operations
		for(String removedMapKey : removedCEOMap.keySet()){
			dao.removeCaseEventOperation(removedCEOMap.get(removedMapKey));
		}
	}

	/**
	 * Builds the compare key: the id plus "_" plus the templateId when a template is set, e.g. id
	 * 17 with template 3 gives "17_3"; otherwise the bare id. A null operation gives null.
	 */
	protected String getCEOUniqueKey(CaseEventOperationData ceoData) {
		if (ceoData != null){
			return ceoData.getTemplateId() != null ? ceoData.getCaseEventOperationId()+"_"+ceoData.getTemplateId() : ceoData.getCaseEventOperationId();
		}
		return null;
	}
	
	/**
	 * Creates a timestamp's default event operations from its TimestampDefaultOperation rows.
	 * Nothing is created when the handling version matches CaseHandlingVersion.VERSION_5 or when
	 * the lookup returns null.
	 */
	private void createDefaultOperationsOnTimestamp(String timestampId, String caseTypeId, CaseEventOperationDAO ceoDAO, Connection caseConn, Integer caseHandlingVersion) throws ApplicationException{
		if(CaseHandlingVersion.VERSION_5.getValue() == caseHandlingVersion){
			return;
		}
		OracleTimestampDefaultOperationDAO tdoDAO = new OracleTimestampDefaultOperationDAO();
		
		TimestampDefaultOperationData filter = new TimestampDefaultOperationData();
		filter.setTimestampId(timestampId);
		
		List list = tdoDAO.findTimestampDefaultOperationsByData(filter,caseConn);
		if(list == null){
			return;
		}
		for(Iterator it=list.iterator();it.hasNext();){
			TimestampDefaultOperationData tdoData = (TimestampDefaultOperationData)it.next();
		  
		  	CaseEventOperationData ceoData = new CaseEventOperationData();
		  
		  	ceoData.setCaseOperationId(tdoData.getCaseOperationId());
		  	ceoData.setCaseTypeId(caseTypeId);
		  
		  	// Rows with onClear "1" bind to the TSC: event, and all others, null included, bind to
		  	// TSS:. For example, timestamp 2 gives "TSC:2" or "TSS:2".
		  	if ("1".equals(tdoData.getOnClear())){
				ceoData.setEventName("TSC:"+timestampId);
		  	}else{
				ceoData.setEventName("TSS:"+timestampId);
		  	}
		  	// Execution order, fail-on-error and parameters are copied from the default row. The
		  	// case type id comes from the argument.
		  	ceoData.setExecutionOrder(tdoData.getExecutionOrder());
		  	ceoData.setFailOnError(tdoData.getFailOnError());
		  	ceoData.setParameters(tdoData.getParameters());
		  	
		  	// Writes through the DAO the caller passed, so the operations carry that DAO's user
		  	// stamp.
		  	ceoDAO.createCaseEventOperation(ceoData);
		}
	}
	
	/**
	 * 
	 * @param filter
	 * @return
	 * @throws com.lannezo.exception.ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public Collection getOperations(CaseOperationData filter) throws ApplicationException{
		Connection conn = null;
		try{
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			OracleCaseOperationDAO dao = new OracleCaseOperationDAO();
			// The DAO is tagged with application WMS and the caller's name. Results are sorted by
			// implementation, then by name.
			dao.setApplication("WMS");
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			
			return dao.findCaseOperationsByData(filter, "order by implementation, name", conn);
		}catch(Exception ex){
			// Every exception, not only connection failures, becomes a ClientException.
			throw new ClientException("Fel uppstod när operationer skulle hämtas","","","",ex);
		}finally{
			try{conn.close();}catch(Exception e){}
		}
	}
	
	public Collection getEventsForOperation(String caseOperationId) throws ApplicationException{
		return null;
	}
	
	
	/**
	 * @param caseTypeId
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseTypeData getCaseTypeData(String caseTypeId) throws ApplicationException{
	  CaseTypeData data=null;
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCaseTypeDAO ctDAO = new OracleCaseTypeDAO();
		
		// Uses the two-argument lookup, not the three-argument one in getCaseBuildComposite. A
		// missing id gives null through the catch.
		CaseTypeData ctData = ctDAO.findCaseTypeByPrimaryKey(caseTypeId,caseConn);
		
		data=ctData;
		
	  }catch(DataNotFoundException dnfe){
		data = null;
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	  return data;
	}
	
	
	/**
	 * @param caseTypeId
	 * @param timestampId 
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseTimestampConnectionData getCaseTimestampConnectionData(String caseTypeId, String timestampId) throws ApplicationException{
	  CaseTimestampConnectionData data=null;
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		
	  	CaseTimestampConnectionDAO ctcDAO = getTimestampConnectionDAO();
		
	  	// Read all ConnectionData from DB
	  	CaseTimestampConnectionData ctcFilter = new CaseTimestampConnectionData();
	  	ctcFilter.setCaseTypeId(caseTypeId);
		
	  	List ctcList = ctcDAO.findCaseTimestampConnectionsByData(ctcFilter);
		
	  	// Find the the requested ConnectionData
	  	data = null;
	  	
	  	// Scans all connections of the case type. If several share the timestamp id, the last one
	  	// in list order wins. Null is returned when none matches.
	  	for (Iterator it=ctcList.iterator();it.hasNext();){
		  

		  CaseTimestampConnectionData c = (CaseTimestampConnectionData)it.next();
		  
		  if(c.getTimestampId().equals(timestampId)){
			  data = c;
		  }
	  	}
		
	  }catch(DataNotFoundException dnfe){
		data = null;
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	  return data;
	}

	/**
	 * Returns a list of existing CaseTimestampConnections
	 * @param caseTypeId
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public Collection getCaseTimestampConnections(String caseTypeId) throws ApplicationException{
	  List list;
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		
		CaseTimestampConnectionDAO ctcDAO = getTimestampConnectionDAO();
		
		// Read all ConnectionData from DB
		CaseTimestampConnectionData ctcFilter = new CaseTimestampConnectionData();
		ctcFilter.setCaseTypeId(caseTypeId);
		
		// Returned as the DAO gives it; a DataNotFoundException gives null, not an empty list.
		List ctcList = ctcDAO.findCaseTimestampConnectionsByData(ctcFilter);
		
		list=ctcList;

	  }catch(DataNotFoundException dnfe){
		list = null;
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	  
	  return list;
	}

	/**
	 * Return a list containing all CaseOperations
	 *
	 * @param caseTypeId
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public Collection getCaseOperationList(String caseTypeId) throws ApplicationException{
	  Connection caseConn = null;
	  List list=null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCaseOperationDAO coDAO = new OracleCaseOperationDAO();
		
		list = (List)coDAO.findCaseOperationsByData(new CaseOperationData(),caseConn);
		
	  }catch(DataNotFoundException dnfe){
		list = null;
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	  return list;
	}
	
	
	/**
	 * Return a list all CaseTypes connected to a case
	 *
	 * @param typeOfCase
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public Collection getCaseTypeListByCase(String typeOfCase) throws ApplicationException{
	  Connection caseConn = null;
	  List list=null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCaseTypeDAO coDAO = new OracleCaseTypeDAO();
		
		// The DAO result is cast to List; a DataNotFoundException gives null.
		list = (List)coDAO.getCaseTypeListByCase(typeOfCase,caseConn);
		
	  }catch(DataNotFoundException dnfe){
		list = null;
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	  return list;
	}
	
	/**
	 * @param data
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseTypeData createCaseType(CaseTypeData data) throws ApplicationException{
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCaseTypeDAO dao = new OracleCaseTypeDAO();
		
		// Returns the DAO's result; an ApplicationException from the insert is not caught here and
		// reaches the caller.
		return dao.createCaseType(data,caseConn);
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}

	/**
	 * @param data
	 * @param comment
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseTypeData createCaseType(CaseTypeData data, CommentData comment) throws ApplicationException{
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCaseTypeDAO dao = new OracleCaseTypeDAO();
		CaseTypeData ctd = dao.createCaseType(data,caseConn);
		// The comment is stamped with the id of the created row before logging, so the log entry
		// refers to the new case type.
		comment.setCaseTypeId(ctd.getCaseTypeId());
		logToDB(comment, caseConn);
		
		return ctd;
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}
	
	/**
	 * @param data
	 * @param comment
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseTypeData updateCaseType(CaseTypeData data, CommentData comment) throws ApplicationException{
	  Connection caseConn = null;
		
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCaseTypeDAO dao = new OracleCaseTypeDAO();
		
		// The log row is written before the update, and the update's result is returned.
		logToDB(comment, caseConn);

		return dao.updateCaseType(data,caseConn);
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}
	
	/**
	 * @param data
	 * @param comment
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseTimestampConnectionData updateCaseTimestampConnection(CaseTimestampConnectionData data, CommentData comment)throws ApplicationException{
		
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		CaseTimestampConnectionDAO dao = getTimestampConnectionDAO();
		
		// As in updateCaseType, the comment is logged before the DAO update runs.
		logToDB(comment, caseConn);

		return dao.updateCaseTimestampConnection(data);
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}

	/**
	 * @param data
	 * @param comment
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseTimestampConnectionData createCaseTimestampConnection(CaseTimestampConnectionData data, CommentData comment)throws ApplicationException{
		
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		CaseTimestampConnectionDAO dao = getTimestampConnectionDAO();
		
		logToDB(comment, caseConn);

		// The comment is logged first, then the connection is inserted and the DAO's result is
		// returned.
		return dao.createCaseTimestampConnection(data);
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}
	
	
	/**
	 * @param caseTimestamp1
	 * @param caseTimestamp2
	 * @param comment
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public void swapCaseTimestampConnections(CaseTimestampConnectionData caseTimestamp1, CaseTimestampConnectionData caseTimestamp2, CommentData comment) throws ApplicationException{
		
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		CaseTimestampConnectionDAO dao = getTimestampConnectionDAO();
		
		// Each filter resolves to its first matching connection, and the two stored orders are
		// swapped. For example, orders "10" and "20" become "20" and "10".
		List matches1 = dao.findCaseTimestampConnectionsByData(caseTimestamp1);
		CaseTimestampConnectionData ctcData1 = (CaseTimestampConnectionData)matches1.get(0);
		
		List matches2 = dao.findCaseTimestampConnectionsByData(caseTimestamp2);
		CaseTimestampConnectionData ctcData2 = (CaseTimestampConnectionData)matches2.get(0);
		
		// The first order is saved before it is overwritten, because ctcData1 is updated before
		// ctcData2 receives its new value.
		String orderFromcaseTimestampId1 = ctcData1.getTimestampOrder();
		ctcData1.setTimestampOrder(ctcData2.getTimestampOrder());
		dao.updateCaseTimestampConnection(ctcData1);
		
		ctcData2.setTimestampOrder(orderFromcaseTimestampId1);
		
		// The comment is logged between the two updates.
		logToDB(comment, caseConn);
		
		dao.updateCaseTimestampConnection(ctcData2);
		
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}
	
	
	/**
	 * @param caseEventOperation1
	 * @param caseEventOperation2
	 * @param comment
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public void swapCaseEventOperations(CaseEventOperationData caseEventOperation1, CaseEventOperationData caseEventOperation2, CommentData comment) throws ApplicationException{
		
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		CaseEventOperationDAO dao = getCaseEventOperationDAO();
		
		// Both operations are reloaded by primary key, so the swap uses the stored execution
		// orders and not those in the arguments.
		CaseEventOperationData ctcData1 = dao.findCaseEventOperationByPrimaryKey(caseEventOperation1);

		CaseEventOperationData ctcData2 = dao.findCaseEventOperationByPrimaryKey(caseEventOperation2);
		
		// Same swap as for timestamps: orders "1" and "3" become "3" and "1". Here the log row is
		// written after both updates.
		String orderFromCaseEventOperationId1 = ctcData1.getExecutionOrder();
		ctcData1.setExecutionOrder(ctcData2.getExecutionOrder());
		dao.updateCaseEventOperation(ctcData1);
		
		ctcData2.setExecutionOrder(orderFromCaseEventOperationId1);
		
		dao.updateCaseEventOperation(ctcData2);
		logToDB(comment, caseConn);
		
		
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}
	

	
	
	/**
	 * @param data
	 * @param comment
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public void removeCaseTimestampConnection(CaseTimestampConnectionData data,CommentData comment)throws ApplicationException{
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		CaseTimestampConnectionDAO dao = getTimestampConnectionDAO();
		
		// The connection row is removed before the comment is logged; this method makes no call
		// for its event operations.
		dao.removeCaseTimestampConnection(data);
		
		logToDB(comment, caseConn);

	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}

	/**
	 * @param data
	 * @param comment
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseEventOperationData updateCaseEventOperation(CaseEventOperationData data, CommentData comment) throws ApplicationException{
		
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		CaseEventOperationDAO dao = getCaseEventOperationDAO();
		logToDB(comment, caseConn);
		// The comment is logged before the update, and the DAO's result is returned.
		return dao.updateCaseEventOperation(data);
		
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}

	/**
	 * @param data
	 * @param comment
	 * @return
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseEventOperationData createCaseEventOperation(CaseEventOperationData data, CommentData comment) throws ApplicationException{
		
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		CaseEventOperationDAO dao = getCaseEventOperationDAO();
		logToDB(comment, caseConn);
		// The comment is logged before the insert, and the created operation from the DAO is
		// returned.
		return dao.createCaseEventOperation(data);
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}

	/**
	 * Same pattern as getTimestampConnectionDAO: a container object with its user set to the
	 * caller's principal name.
	 */
	private CaseEventOperationDAO getCaseEventOperationDAO() {
		CaseEventOperationDAO dao = SimpleContainer.getObject(CaseEventOperationDAO.class);
		dao.setUser(objCtxt.getCallerPrincipal().getName());
		return dao;
	}
	
	
	/**
	 * @param data
	 * @param comment
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public void removeCaseEventOperation(CaseEventOperationData data,CommentData comment)throws ApplicationException{
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		CaseEventOperationDAO dao = getCaseEventOperationDAO();
		
		// The operation is removed first, then the comment is logged.
		dao.removeCaseEventOperation(data);
		logToDB(comment, caseConn);
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}
	
	/**
	 * @param createCaseChecks
	 * @param comment
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public void moveToCheckList(List createCaseChecks,CommentData comment)throws ApplicationException{
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCreateCaseCheckDAO dao=new OracleCreateCaseCheckDAO();
		
		// Each entry is inserted as a create-case check row on the same connection, in list order;
		// an empty list inserts nothing.
		for ( int i =0; i < createCaseChecks.size(); i++ ) {
		    dao.createCreateCaseCheck((CreateCaseCheckData)createCaseChecks.get(i),caseConn);
		}
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}

	/**
	 * @param createCaseChecks
	 * @param comment
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public void removeFromCheckList(List createCaseChecks,CommentData comment)throws ApplicationException{
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCreateCaseCheckDAO dao=new OracleCreateCaseCheckDAO();
		
		for ( int i =0; i < createCaseChecks.size(); i++ ) {
		    // Entries are removed one by one, in list order, on the same connection.
		    dao.removeCreateCaseCheck((CreateCaseCheckData)createCaseChecks.get(i),caseConn);
		}
		
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}
	
	
	/**
	 * @param cccData
	 * @param comment
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public void setControlForDate(CreateCaseCheckData cccData,CommentData comment)throws ApplicationException{
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCreateCaseCheckDAO dao=new OracleCreateCaseCheckDAO();
		
		// Inserts a single create-case check record; removeControlForDate below removes one the
		// same way.
		dao.createCreateCaseCheck(cccData,caseConn);
		
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}

	/**
	 * @param cccData
	 * @param comment
	 * @throws ApplicationException
	 * @ejb:interface-method view-type="remote"
	 */
	public void removeControlForDate(CreateCaseCheckData cccData,CommentData comment)throws ApplicationException{
	  Connection caseConn = null;
	  try{
		caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
		OracleCreateCaseCheckDAO dao=new OracleCreateCaseCheckDAO();
		
		dao.removeCreateCaseCheck(cccData,caseConn);
		
	  }catch(ConnectionFactoryException cfe){
		throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
	  }finally{
		try{caseConn.close();}catch(Exception ex){};
	  }
	}
	
	
	/**
	 * Return all the informatio connected to a caseType
	 * Data fetched from DB:
	 *  * CaseType
	 *  * Connected timestamps
	 *  * Operations connected to the timestamps ( bindings from CaseTimestampConnection view)
	 *  * All the operation in the system
	 * @param caseTypeId
	 * @return the composite, or null if the case type is not found
	 * @throws com.lannezo.exception.ApplicationException 
	 * @ejb:interface-method view-type="remote"
	 */
	public CaseBuildComposite getCaseBuildCompositeEW(String caseTypeId) throws ApplicationException{
		CaseBuildComposite cbComp;
		Connection caseConn = null;
		try{
			caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			cbComp = new CaseBuildComposite();
			
			OracleCaseTypeDAO ctDAO = new OracleCaseTypeDAO();
			CaseEventOperationDAO ceoDAO = getCaseEventOperationDAO();
			CaseTimestampConnectionDAO ctcDAO = getTimestampConnectionDAO();
			OracleCaseTypeRelationDAO ctrDAO = new OracleCaseTypeRelationDAO();
			
			// Same assembly as getCaseBuildComposite, with these differences: the two-argument
			// case type lookup, an operation list from the CaseOperationCacheLoader cache with no
			// version choice or custom list, no template configuration, a check list from
			// getCreateCaseCheckListEW, and no date-check flag.
			CaseTypeData ctData = ctDAO.findCaseTypeByPrimaryKey(caseTypeId,caseConn);
			cbComp.setCaseTypeData(ctData);
			  
			CaseTimestampConnectionData ctcFilter = new CaseTimestampConnectionData();
			ctcFilter.setCaseTypeId(ctData.getCaseTypeId());
			List ctcList = ctcDAO.findCaseTimestampConnectionsByData(ctcFilter);
		  
			cbComp.setCaseTimestampConnections(new ArrayList());
			// The operation list comes from the generic cache by loader class, not per handling
			// version.
			cbComp.setCaseOperationList(Cache.getInstance().getCacheList(CaseOperationCacheLoader.class));
			
			for (Iterator it = ctcList.iterator();it.hasNext();){
			  
			  CaseTimestampConnectionComposite ctcComp = new CaseTimestampConnectionComposite();
			  cbComp.getCaseTimestampConnections().add(ctcComp);
			  CaseTimestampConnectionData ctcData = (CaseTimestampConnectionData)it.next();
			  ctcComp.setCtcData(ctcData);
			  
			  CaseEventOperationData ceoFilter = new CaseEventOperationData();
			  ceoFilter.setCaseTypeId(ctData.getCaseTypeId());
			  ceoFilter.setEventName("TSS:"+ctcData.getTimestampId());
			  
			  ctcComp.setOperationList(ceoDAO.findCaseEventOperationsByData(ceoFilter));
			  
			  ceoFilter = new CaseEventOperationData();
			  ceoFilter.setCaseTypeId(ctData.getCaseTypeId());
			  ceoFilter.setEventName("TSC:"+ctcData.getTimestampId());

			  // As in getCaseBuildComposite, the TSC: bindings are appended after the TSS:
			  // bindings.
			  ctcComp.getOperationList().addAll(ceoDAO.findCaseEventOperationsByData(ceoFilter));
			}
			
			CaseMethodComposite cmComp = new CaseMethodComposite();
			// The update method carries a different display name here; its operations still come
			// from MTD:_updateOrCreateCase.
			cmComp.setName("Uppdatera ärende");
			
			cbComp.setUpdateMethod(cmComp);
			
			CaseEventOperationData ceoFilter = new CaseEventOperationData();
			ceoFilter.setCaseTypeId(ctData.getCaseTypeId());
			ceoFilter.setEventName("MTD:_updateOrCreateCase");
			
			cmComp.setOperationList(ceoDAO.findCaseEventOperationsByData(ceoFilter));
			
			CaseTypeRelationBeanData ctrFilter = new CaseTypeRelationBeanData();
			ctrFilter.setCaseTypeId1(ctData.getCaseTypeId());
			// Relations are those where this case type is the first side (caseTypeId1).
			cbComp.setCaseTypeRelations(ctrDAO.findByData(ctrFilter, caseConn));

			cbComp.setCaseTypeInCheckList(ctDAO.getCreateCaseCheckListEW(ctData.getCaseTypeId(),caseConn));
			
		}catch(DataNotFoundException dnfe){
			// Any DataNotFoundException in the block gives a null result.
			return null;
		}catch(ConnectionFactoryException cfe){
			throw new ClientException("Kunde ej komma åt ärendedatabasen","","","",cfe);
		}finally{
			try{caseConn.close();}catch(Exception ex){};
		}
		return cbComp;
	}
	
	

	/**
	 * The lifecycle callbacks do nothing, because the bean holds no resources between calls.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
		
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		
	}

	public void ejbRemove() throws EJBException, RemoteException {
		
	}

	public void setSessionContext(SessionContext sessionContext)
		throws EJBException, RemoteException {
		// The stored context provides the caller name for DAOs and log rows, and the
		// setRollbackOnly call in updateOrCreateCaseType.
		this.objCtxt =sessionContext;
		
	}
}
