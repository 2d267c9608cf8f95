/*
 * Builds the list of performer units a user can pick for a case, and the default performer, by
 * loading the performers for the case's district and case type and then running configured
 * work-order performer rules over them. Rules are looked up in a cache under up to four
 * "caseType#woCaseType" keys, with "0" as a wildcard. Each rule's class is instantiated
 * reflectively and the rules run in sequence, each receiving the previous rule's list and default.
 * Both public methods share handlePerformers, which can also write rule results onto the case's
 * timestamps.
 */
package com.norlelor.wms.core.service.workorder.impl;

import com.norlelor.wms.core.service.workorder.WOPerformerRuleMasterInterface;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.CacheItem;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseTypeTimestampMappingData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.handler.TimestampHandler;
import com.lannezo.wms.integration.performer.cache.PerformerUnitCacheLoader;
import com.lannezo.wms.performer.rulehandling.workorder.cache.CaseTypeTimestampMappingCacheLoader;
import com.lannezo.wms.performer.rulehandling.workorder.cache.WorkOrderPerformerRuleCacheLoader;
import com.lannezo.wms.performer.rulehandling.workorder.data.PerformersComposite;
import com.lannezo.wms.performer.rulehandling.workorder.data.WoPerformerRuleData;
import com.lannezo.wms.performer.rulehandling.workorder.rules.WOPerfRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.ejb.Stateless;

import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupDAO;
import se.melritix.kss.ejb.dao.performer.PerformerGroupDAO;
import se.melritix.kss.util.KSSUtil;

@Stateless(name="ejb3/WOPerformerRuleMasterInterface")
public class WOPerformerRuleMasterInterfaceImpl implements WOPerformerRuleMasterInterface {

	public List getPerformerUnitsList(BaseCaseData caseData, String woCaseTypeId, 
			String defaultPerformerId, boolean propagateToTimestamp) throws ApplicationException {
		
		// Blank inputs become "" so findRules and the rules never receive null; a blank work-order
		// case type limits the lookup to the "0#0" and "caseType#0" keys.
		woCaseTypeId = StringUtil.isBlank(woCaseTypeId) ? "" : woCaseTypeId;
		defaultPerformerId = StringUtil.isBlank(defaultPerformerId) ? "" : defaultPerformerId;
		
		List performerList = handlePerformers(caseData, defaultPerformerId, propagateToTimestamp);
		
		// Without a case type no rules are looked up, and the DAO list is returned only
		// deduplicated.
		if(!KSSUtil.isBlank(caseData.getCaseTypeId())){
			List woPerfRules = findRules(caseData.getCaseTypeId(), woCaseTypeId);
			PerformersComposite pc = applyRules(woPerfRules, performerList, defaultPerformerId, caseData);

			if(pc != null){
				performerList = pc.getPerformerList();
				defaultPerformerId = pc.getPerformerUnitId();
			}
		}
		
		return removeDuplicatePerformers(performerList);
	}

	/**
	 * Loads the base performer list and, when propagateToTimestamp is set, changes the case's
	 * timestamps in place. applyRules works on a copy, so the list returned here is the one loaded
	 * from the DAO.
	 */
	private List handlePerformers(BaseCaseData caseData, String defaultPerformerId, boolean propagateToTimestamp)
			throws ApplicationException {
		List performerList = loadPerformersList(caseData);
		if(propagateToTimestamp){
			TimestampList timestamps = caseData.getTimestampList();

			if(timestamps != null){
				for(Iterator it = timestamps.iterator(); it.hasNext();) {
					BaseTimestampData timestampData = (BaseTimestampData) it.next();

					// Only timestamps with a date take the performer unit of the work order that
					// was created on them. If several work orders match, the last one in the list
					// wins.
					if( timestampData.getTimestampDate() != null && 
							caseData.getWorkorderList() != null ) {
						for( Iterator iter = caseData.getWorkorderList().iterator(); iter.hasNext(); ) {
							BaseCaseData woCaseData = (BaseCaseData) iter.next();

							if(!StringUtil.isBlank(woCaseData.getCreatedOnCaseTimestamp()) && 
									woCaseData.getCreatedOnCaseTimestamp().equals(timestampData.getCaseTimestampId())) {
								timestampData.setPerformerUnitId(woCaseData.getPerformerUnitId());
							}
						}
					}

					// For a timestamp that creates a work order, the work-order case type comes
					// from the mapping cached under "caseTypeId#timestampId". With no mapping it
					// is "", so only the generic rules apply.
					if(TimestampHandler.getInstance().isCreateWorkorderTimestamp(timestampData)) {
						CaseTypeTimestampMappingData caseTypeMapping = null;

						caseTypeMapping = (CaseTypeTimestampMappingData) Cache.getInstance()
						.getCachedItem(CaseTypeTimestampMappingCacheLoader.class,
								caseData.getCaseTypeId() + "#" + timestampData.getTimestampId());

						String woCaseType = caseTypeMapping != null ? caseTypeMapping.getWoCaseType() : "";

						List woPerfRules = findRules(caseData.getCaseTypeId(), woCaseType);
						PerformersComposite pc = applyRules(woPerfRules, performerList, defaultPerformerId, caseData);

						if(pc != null){
							timestampData.setPerformerList(removeDuplicatePerformers(pc.getPerformerList()));
							// A blank rule result keeps the performer unit copied from the work
							// order above.
							if(!StringUtil.isBlank(pc.getPerformerUnitId())){
								timestampData.setPerformerUnitId(pc.getPerformerUnitId());
							}
						}
					}
				}
			}
		}
		return performerList;
	}
	
	/**
	 * Runs the same steps as getPerformerUnitsList, including the timestamp propagation, but
	 * returns the resulting default performer instead of the list.
	 */
	public String getDefaultPerformerId(BaseCaseData caseData, String woCaseTypeId, 
			String defaultPerformerId, boolean propagateToTimestamp) throws ApplicationException {
		
		woCaseTypeId = StringUtil.isBlank(woCaseTypeId) ? "" : woCaseTypeId;
		defaultPerformerId = StringUtil.isBlank(defaultPerformerId) ? "" : defaultPerformerId;
		
		List performerList = handlePerformers(caseData, defaultPerformerId, propagateToTimestamp);
		
		if(!KSSUtil.isBlank(caseData.getCaseTypeId())){
			List woPerfRules = findRules(caseData.getCaseTypeId(), woCaseTypeId);
			PerformersComposite pc = applyRules(woPerfRules, performerList, defaultPerformerId, caseData);

			if(pc != null){
				return pc.getPerformerUnitId();
			}
		}
		
		// Reached when the case has no case type, or when the rules return no composite.
		return defaultPerformerId;
	}

	/**
	 * Keeps the first element for each id and preserves input order; for example, ids [1, 2, 1]
	 * give the first two elements. A null list gives an empty list. Ids must be non-null and
	 * comparable, because they are TreeMap keys.
	 */
	private List removeDuplicatePerformers( List performerList ){
		List reultPerformersList = new ArrayList();
		if(performerList != null){
			Map uniqueValues = new TreeMap();
			Iterator iterator = performerList.iterator();
			while(iterator.hasNext()){
				ListBoxBeanData data = (ListBoxBeanData) iterator.next();
				if(uniqueValues.put(data.getId(), data) == null){
					reultPerformersList.add(data);
				}
			}

		}

		return reultPerformersList;
	}

	/**
	 * Returns null when nothing is cached under the id or the cached item is not a rule.
	 */
	private WoPerformerRuleData getRuleCacheItem(String id) throws ApplicationException{
		WoPerformerRuleData ret = null;
		CacheItem ci = Cache.getInstance().getCachedItem(WorkOrderPerformerRuleCacheLoader.class, id);
		if( ci != null && ci instanceof WoPerformerRuleData){
			ret = (WoPerformerRuleData) ci;
		}
		return ret;
	}
	
	/**
	 * Rules are added from the most general key to the most specific, and applyRules runs them in
	 * list order, so a "caseType#woCaseType" rule runs last and sees the output of the others. For
	 * example, case type "12" with work-order type "4" gives the keys "0#0", "12#0", "0#4" and
	 * "12#4".
	 */
	private List findRules( String caseTypeId, String woCaseTypeId ) throws ApplicationException{
//	get all rules fitting to caseTypeId
		WoPerformerRuleData ruleData = null;

		List ret = new ArrayList();

		ruleData = getRuleCacheItem("0#0");
		if(ruleData != null){
			ret.add(ruleData);
		}
		if(!KSSUtil.isBlank(caseTypeId)){
			ruleData = getRuleCacheItem(caseTypeId + "#0");
			if(ruleData != null){
				ret.add(ruleData);
			}
		}
		if(!KSSUtil.isBlank(woCaseTypeId)){
			ruleData = getRuleCacheItem("0#" + woCaseTypeId);
			if(ruleData != null){
				ret.add(ruleData);
			}
		}
		if(!KSSUtil.isBlank(woCaseTypeId) && !KSSUtil.isBlank(caseTypeId)){
			ruleData = getRuleCacheItem(caseTypeId + "#" + woCaseTypeId);
			if(ruleData != null){
				ret.add(ruleData);
			}
		}

		return ret;
	}

	/**
	 * Creates a new DAO on each call, set to the "Focus" application, and queries by district and
	 * case type.
	 */
	private List loadPerformersList( BaseCaseData caseData ) throws ApplicationException {
		PerformerGroupDAO dao =  new OraclePerformerGroupDAO();
		dao.setApplication("Focus");
		
		return (List) dao.getPerformerUnitListByCaseTypeDistrict(
				caseData.getDistrictId(),
				caseData.getCaseTypeId() );
	}

	/**
	 * Returns null only when woPerfRules is null. An empty rule list yields a composite holding a
	 * copy of performerList and the given default.
	 */
	private PerformersComposite applyRules(List woPerfRules, List performerList, String defaultPerformerId, BaseCaseData caseData) throws ApplicationException{
	//loop rules and use in order
		PerformersComposite performerComposite = null;
		
		if(woPerfRules != null){
			performerComposite = new PerformersComposite();
			//create a default pc from the given performers
			List tmpList = null;
			if(performerList != null){
				tmpList = new ArrayList(performerList);
			} else {
				tmpList = new ArrayList();
			}
			performerComposite.setPerformerList(tmpList);
			
			String tmpDefaultperformerId = defaultPerformerId;
			performerComposite.setPerformerUnitId(tmpDefaultperformerId);

			Iterator itRules = woPerfRules.iterator();

			while(itRules.hasNext()){
				WoPerformerRuleData rule = (WoPerformerRuleData) itRules.next();

				try {
					// The rule class must have an accessible no-argument constructor. Reflection
					// failures become a ClientException, which aborts the remaining rules.
					Class crit = Class.forName(rule.getPerformerRuleImpl());
					WOPerfRule wePerfRule = (WOPerfRule) crit.newInstance();
					List perfList = new ArrayList();
					
					// The rule's own performers are stored as comma-separated unit ids, each
					// resolved through the performer-unit cache.
					StringTokenizer st = new StringTokenizer(rule.getPerformerList(), ",");
					while(st.hasMoreElements()){
						String performerUnitId = (String) st.nextElement();
						ListBoxBeanData perf = (ListBoxBeanData) Cache.getInstance()
						.getCachedItem(PerformerUnitCacheLoader.class, 
								performerUnitId); 
						perfList.add(perf);
					}

					wePerfRule.setPerformerListFromTable(perfList );
					wePerfRule.setDefaultPerformerId(rule.getDefaultPerformerId());
					
					// The composite is replaced by each rule's result, which chains the rules.
					performerComposite = wePerfRule.applyRule(caseData, performerComposite.getPerformerList(), performerComposite.getPerformerUnitId(), rule.getWoCaseTypeId());

				} catch (IllegalAccessException e) {
					throw new ClientException("Could not get a new instance of " + rule.getPerformerRuleImpl(), "", "", "applyRules", e);
				} catch (InstantiationException e) {
					throw new ClientException("Could not instantiate a new instance of " + rule.getPerformerRuleImpl(), "", "", "applyRules", e);
				} catch (ClassNotFoundException e) {
					throw new ClientException("Could not find the class " + rule.getPerformerRuleImpl(), "", "", "applyRules", e);
				} 
			}
		} 
		
		return performerComposite;
	}

}
