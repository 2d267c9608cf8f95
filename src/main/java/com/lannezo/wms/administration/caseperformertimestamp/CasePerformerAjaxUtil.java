package com.lannezo.wms.administration.caseperformertimestamp;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.performer.rulehandling.workorder.cache.WorkOrderPerformerRuleCacheLoader;
import com.lannezo.wms.performer.rulehandling.workorder.data.WoPerformerRuleData;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * This class is meant to provide the functional interface to the Javascript
 * to fetch and create/modify/remove CasePerformerTimestamps, using the
 * current web request.
 * <p>
 * The methods provided:
 * <dl>
 *  <dt>Collection getCasePerformerTimestamps(CasePerformerTimestampData filter) throws ApplicationException</dt>
 *  <dd>Uses the filter supplied to create and execute a new GetCasePerformerTimestampListCommand</dd> 
 *  <dt>CasePerformerTimestampData getCasePerformerTimestamp(id) throws ApplicationException</dt>
 *  <dd>Fetches a CasePerformerTimestamp given the id of the CasePerformerTimestamp</dd> 
 *  <dt>CasePerformerTimestampData updateCasePerformerTimestamp(CasePerformerTimestampData data) throws ApplicationException</dt>
 *  <dd>Creates a new UpdateOrCreateCasePerformerTimestampCommand, sets the data to the command and executes the command, returning the updated data</dd> 
 *  <dt>void deleteCasePerformerTimestampData(String casePerformerTimestampId) throws ApplicationException</dt>
 *  <dd>Creates a new DeleteCasePerformerTimestampCommand, sets the id of the CasePerformerTimestamp to delete, and executes the command</dd> 
 * </dl> 
 */
public class CasePerformerAjaxUtil {

	/**
	 * Fetches a Collection of CasePerformerTimestampDatas depending on the filter provided
	 * and stores it in the session.
	 * 
	 * @param filter
	 * @return a Collection of CasePerformerTimestampDatas
	 * @throws ApplicationException if anything goes wrong
	 */
	public Collection getCasePerformerTimestamps(CasePerformerTimestampData filter) throws ApplicationException {
		// A null filter becomes an empty data object, so the command always has a filter to pass
		// to the DAO.
		if (filter == null) filter = new CasePerformerTimestampData();
		// Each call reads the request from the current DWR context, so these methods only work
		// inside a DWR call.
		GetCasePerformerTimestampListCommand command = (GetCasePerformerTimestampListCommand)
		WMSEJBCommandBase.getInstance(GetCasePerformerTimestampListCommand.class, 1, WebContextFactory.get().getHttpServletRequest());
		command.setFilter(filter);
		command = (GetCasePerformerTimestampListCommand)WMSCommandManager.getInstance().executeCommand(command);
		// The list is kept in the session under "CPT_LIST", and a session is created if none
		// exists.
		WebContextFactory.get().getHttpServletRequest().getSession(true).setAttribute("CPT_LIST",command.getResult()); 
		return command.getResult();
	}

	/**
	 * Fetches the performer rule implementations of the cached rules whose
	 * default performer is the performer unit supplied.
	 * 
	 * @param performerUnitId
	 * @return a Collection of performer rule implementations
	 * @throws ApplicationException if anything goes wrong
	 */
	
	public Collection getPerformerRulesForPerformer(String performerUnitId) throws ApplicationException {
	   
	    // Rules come from the shared cache, not the database, so recent rule changes show only
	    // after the cache reloads.
	    Collection allRules = Cache.getInstance().getCacheList(WorkOrderPerformerRuleCacheLoader.class);
	    
	    Vector resultRules = new Vector();
	    
	    Iterator iterator = allRules.iterator();
	    
	    while (iterator.hasNext()) {
	        
	        WoPerformerRuleData rule = (WoPerformerRuleData) iterator.next();
	        
	        // A rule with a null default performer id fails here; a null performerUnitId matches
	        // nothing.
	        if (rule.getDefaultPerformerId().equals(performerUnitId)) {
	            
	            // Only the implementation is collected, so the result holds no rule data.
	            resultRules.add(rule.getPerformerRuleImpl());
	        }
	    }
	    
	    return resultRules;
	}

	/**
	 * Fetches a CasePerformerTimestampData using the id of the CasePerformerTimestamp.
	 * 
	 * @param casePerformerTimestampId
	 * @return a CasePerformerTimestampData
	 * @throws ApplicationException if anything goes wrong
	 */
	public CasePerformerTimestampData getCasePerformerTimestamp(String casePerformerTimestampId) throws ApplicationException {
		// The single id is sent as a list filter and the first hit is returned.
		CasePerformerTimestampData filter = new CasePerformerTimestampData();
		filter.setCasePerformerTimestampId(casePerformerTimestampId);
		GetCasePerformerTimestampListCommand command = (GetCasePerformerTimestampListCommand)
		WMSEJBCommandBase.getInstance(GetCasePerformerTimestampListCommand.class, 1, WebContextFactory.get().getHttpServletRequest());
		command.setFilter(filter);
		command = (GetCasePerformerTimestampListCommand) WMSCommandManager.getInstance().executeCommand(command);
		// An empty result makes next() throw NoSuchElementException instead of returning null.
		return (CasePerformerTimestampData) command.getResult().iterator().next();
	}

	/**
	 * Updates the database with the CasePerformerTimestampData supplied.
	 * 
	 * @param data
	 * @return a CasePerformerTimestampData with updated values like the identifier created for it
	 * @throws ApplicationException if anything goes wrong
	 */
	public CasePerformerTimestampData updateCasePerformerTimestamp(CasePerformerTimestampData data) throws ApplicationException {
		try {
			// Any failure other than ApplicationException is rethrown as an ApplicationException
			// holding only its text.
			UpdateOrCreateCasePerformerTimestampCommand command = (UpdateOrCreateCasePerformerTimestampCommand)
			WMSEJBCommandBase.getInstance(UpdateOrCreateCasePerformerTimestampCommand.class, 2, WebContextFactory.get().getHttpServletRequest());
			command.setData(data);
			command = (UpdateOrCreateCasePerformerTimestampCommand) WMSCommandManager.getInstance().executeCommand(command);
			// The command's data is returned, which after a create carries the new id.
			return command.getData();
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ApplicationException(e.toString());
		}
	}

	/**
	 * Deletes a CasePerformerTimestampData from the database based on id supplied.
	 * 
	 * @param casePerformerTimestampId
	 * @throws ApplicationException if anything goes wrong
	 */
	public void deleteCasePerformerTimestampData(String casePerformerTimestampId) throws ApplicationException {
		// Unlike the update, failures here are not wrapped.
		DeleteCasePerformerTimestampCommand command = (DeleteCasePerformerTimestampCommand)
		WMSEJBCommandBase.getInstance(DeleteCasePerformerTimestampCommand.class, 2, WebContextFactory.get().getHttpServletRequest());
		command.setCasePerformerTimestampId(casePerformerTimestampId);
		WMSCommandManager.getInstance().executeCommand(command);
	}
}
