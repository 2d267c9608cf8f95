/*
 * Builds "label|id" string lists for a restriction administration page, turns stored ids back into
 * readable names, and checks whether a restriction filter is unique. Most list methods follow one
 * pattern: they read ListBoxBeanData entries from ListBoxCacheManager under a fixed key, or from a
 * CaseUtil group lookup. Each entry becomes its name (translated through Lang.getText for all but
 * concession areas), a pipe and its id, and most lists are then sorted. Uniqueness loads the
 * restriction through RestrictionService and hands its filters to RestrictionAction.
 */
package com.norlelor.wms.core.web.struts.administration;

import com.norlelor.wms.core.model.additional.Restriction;
import com.norlelor.wms.core.service.internal.additional.RestrictionService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.util.web.DWRAjaxUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.melritix.kss.util.ListBoxCacheManager;

public class RestrictionAjaxUtil extends DWRAjaxUtil {

	/**
	 * Returns case type groups from the cache key CASE_TYPE_GROUP_LIST. The label leads each
	 * string, so the sort orders by label, and by id only after a shared label prefix, e.g.
	 * "Alpha|9" sorts before "Beta|1".
	 */
	public List<String> getCaseTypeGroups() {
    	List<String> 				caseTypeGroupStrList = new ArrayList<String>();
		List<ListBoxBeanData> 		caseTypeGroups 		 = (List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_GROUP_LIST");
    	
		for (ListBoxBeanData caseTypeGroup : caseTypeGroups) {
    		caseTypeGroupStrList.add(Lang.getText(caseTypeGroup.getName()) + "|" + caseTypeGroup.getId());
    	}
		Collections.sort(caseTypeGroupStrList);
    	return caseTypeGroupStrList;
    }
	
	/**
	 * Same pattern as the group list, for case types cached under CASE_TYPE_LIST.
	 */
	public List<String> getCaseTypes() {
		List<String> 				caseTypeStrList = new ArrayList<String>();
		List<ListBoxBeanData> 		caseTypes 		= (List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_LIST");
		
		for (ListBoxBeanData caseType : caseTypes) {
    		caseTypeStrList.add(Lang.getText(caseType.getName()) + "|" + caseType.getId());
    	}
		Collections.sort(caseTypeStrList);
    	return caseTypeStrList;
    }
	
	/**
	 * Same pattern for work order type groups, cached under WORKORDER_TYPE_GROUP_LIST.
	 */
	public List<String> getWorkOrderGroups() {
		List<String> 				workOrderGroupStrList = new ArrayList<String>();
		List<ListBoxBeanData> 		workOrderGroups 	  = (List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("WORKORDER_TYPE_GROUP_LIST");

		for (ListBoxBeanData workOrderGroup : workOrderGroups) {
			workOrderGroupStrList.add(Lang.getText(workOrderGroup.getName()) + "|" + workOrderGroup.getId());
		}
		Collections.sort(workOrderGroupStrList);
		return workOrderGroupStrList;
	}
	
	/**
	 * Same pattern for the combined work order and service type list, cached under
	 * WORKORDER_AND_SERVICE_TYPE_LIST.
	 */
	public List<String> getWorkordersAndServices() {
		List<String> 				workOrderStrList = new ArrayList<String>();
		List<ListBoxBeanData> 		workOrders = (List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("WORKORDER_AND_SERVICE_TYPE_LIST");

		for (ListBoxBeanData workOrder : workOrders) {
			workOrderStrList.add(Lang.getText(workOrder.getName()) + "|" + workOrder.getId());
		}
		Collections.sort(workOrderStrList);
    	return workOrderStrList;
    }
	
	public List<String> getConcessionAreas() {
    	List<String> 				concessionAreaStrList = new ArrayList<String>();
		List<ListBoxBeanData> 		concessionAreas 	  = (List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("CONCESSION_AREA_LIST");

		for (ListBoxBeanData concessionArea : concessionAreas) {
    		// Unlike the other lists here, concession area names are used as stored, without
    		// Lang.getText.
    		concessionAreaStrList.add(concessionArea.getName() + "|" + concessionArea.getId());
    	}

		Collections.sort(concessionAreaStrList);
    	return concessionAreaStrList;
    }
	
	/**
	 * Entries keep the order CaseUtil returns them in; this list is not sorted, while the work
	 * order group lookup below is.
	 */
	public List<String> getCaseTypesFromGroup(String caseTypeGroupId) {
    	List<String> caseTypeStrList = new ArrayList<String>();

    	List<ListBoxBeanData> caseTypes = CaseUtil.getCaseTypesFromGroup(caseTypeGroupId);
    	
    	for (ListBoxBeanData caseType : caseTypes) {
    		caseTypeStrList.add(Lang.getText(caseType.getName()) + "|" + caseType.getId());
    	}
    	
    	return caseTypeStrList;
	}
	
	public List<String> getWorkOrderAndServiceTypesFromGroup(String workOrderTypeGroupId) {
		List<String> workOrderAndServiceTypeStrList = new ArrayList<String>();

		List<ListBoxBeanData> workorderAndServiceTypes = CaseUtil.getWorkOrderAndServiceTypesFromGroup(workOrderTypeGroupId);
		
		for (ListBoxBeanData caseType : workorderAndServiceTypes) {
			workOrderAndServiceTypeStrList.add(Lang.getText(caseType.getName()) + "|" + caseType.getId());
		}
		
		Collections.sort(workOrderAndServiceTypeStrList);
		return workOrderAndServiceTypeStrList;
	}
	
	/**
	 * Chooses the display text by typeConstant. Case and service type ids both go through
	 * CaseUtil.getCaseTypeName and gain the id in brackets, e.g. "17" gives "name [17]".
	 * Concession area values may hold several ids, and any other constant returns the id
	 * unchanged.
	 */
	public String translateIdToName(String typeConstant, String id) {
		if(StringUtil.isNotBlank(id)) {
			if("caseTypeName".equals(typeConstant)) {
				return CaseUtil.getCaseTypeName(id) + " [" + id + "]";
			}
			else if("serviceTypeName".equals(typeConstant)) {
				return CaseUtil.getCaseTypeName(id) + " [" + id + "]";
			}
			else if("concessionAreaName".equals(typeConstant)) {
				return translateConcessionAreaIdsToNames(id);
			}

			return id;
		}
		else {
			// Blank or null ids give an empty string, so callers never receive null.
			return "";
		}
	}
	
	/**
	 * A blank restrictionId counts as unique without any lookup. Otherwise the id must parse as a
	 * long, and the stored restriction's filters are compared with the new filter text by
	 * RestrictionAction.isUnique.
	 */
	public boolean isUnique(String restrictionId, String newRestrictionFilterAsString) {
		if(StringUtil.isBlank(restrictionId)) {
			return true;
		}
		
		RestrictionService restrictionService = ServiceLocator.getLocalService(RestrictionService.class);
		Restriction restriction = restrictionService.findRestrictionById(Long.valueOf(restrictionId));
		
		RestrictionAction restrictionAction = new RestrictionAction();
		return restrictionAction.isUnique(restriction.getRestrictionFilters(), newRestrictionFilterAsString);
	}
	
	/**
	 * Takes a comma-separated id list. Only the whole string is trimmed, so a space after a comma
	 * stays part of the next id passed to CaseUtil.
	 */
	private String translateConcessionAreaIdsToNames(String id) {
		String[] concessionAreaIds = id.trim().split(",");
		
		String[] concessionAreaNames = new String[concessionAreaIds.length];
		for(int i = 0; i < concessionAreaIds.length; i++) {
			concessionAreaNames[i] = CaseUtil.getConcessionAreaName(concessionAreaIds[i]) + " [" + concessionAreaIds[i] + "]";
		}
		// Sorting the full "name [id]" strings orders them by name first, e.g. ids "5,2" with
		// names B and A give "A [2], B [5]".
		Arrays.sort(concessionAreaNames);
		
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < concessionAreaNames.length; i++) {
			// The first entry is appended alone and each later one with a leading ", ", so there
			// is no trailing separator.
			if(i == 0) {
				sb.append(concessionAreaNames[i]);
			}
			else {
				sb.append(", " + concessionAreaNames[i]);
			}
		}
		
		return sb.toString();
	}
}
