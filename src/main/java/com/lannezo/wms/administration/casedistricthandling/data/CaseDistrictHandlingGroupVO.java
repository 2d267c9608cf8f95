/*
 * Holds one handling group of a case type and district: its id, name, default flag and handlers.
 * The service bean rejects a group whose handler list is empty and treats a default flag of "1" as
 * the default group.
 */
package com.lannezo.wms.administration.casedistricthandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CaseDistrictHandlingGroupVO extends KSSSerializer implements Serializable {
	private String handlingGroupId = "";
	private String name = "";
	/**
	 * Stays empty unless set; the bean writes "1" here when no group in a saved composite is
	 * flagged as default.
	 */
	private String defaultHandlingGroup = "";
	private List caseDistrictHandlers;
	
	public CaseDistrictHandlingGroupVO(){
		caseDistrictHandlers = new ArrayList();
	}
	
	public String getHandlingGroupId() {
		return handlingGroupId;
	}

	public String getName() {
		return name;
	}

	public void setHandlingGroupId(String string) {
		handlingGroupId = string;
	}

	public void setName(String string) {
		name = string;
	}

	public String getDefaultHandlingGroup() {
		return defaultHandlingGroup;
	}

	public void setDefaultHandlingGroup(String string) {
		defaultHandlingGroup = string;
	}

	public void addCaseDistrictHandlerVO(CaseDistrictHandlerVO caseDistrictHandlerVO){
		caseDistrictHandlers.add(caseDistrictHandlerVO);
	}
	
	public Iterator getCaseDistrictHandlerVOs(){
		return caseDistrictHandlers.iterator();
	}
	
	
}
