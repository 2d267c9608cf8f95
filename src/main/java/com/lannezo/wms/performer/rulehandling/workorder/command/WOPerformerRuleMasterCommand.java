/*
 * Carries a work order performer lookup. The caller sets the case data, work order case type,
 * default performer and propagation flag, runs the command, then reads the results from
 * performerList and defaultPerformerId. myExecute passes all four inputs to a new
 * WOPerformerRuleMasterInterfaceImpl. Because defaultPerformerId is both an input and an output,
 * reading it after execution returns the service's answer rather than the value that was set.
 */
package com.lannezo.wms.performer.rulehandling.workorder.command;

import com.norlelor.wms.core.service.workorder.WOPerformerRuleMasterInterface;
import com.norlelor.wms.core.service.workorder.impl.WOPerformerRuleMasterInterfaceImpl;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.List;

public class WOPerformerRuleMasterCommand extends WMSEJBCommandBase implements Serializable {
	protected BaseCaseData caseData = null;
	protected List performerList = null;
	/**
	 * Starts as the empty string, so an unset default reaches the service as "" rather than null.
	 */
	protected String defaultPerformerId = "";
	protected String woCaseTypeId = "";
	protected boolean propagateToTimestamp = false;
	
	public String getDefaultPerformerId() {
		return defaultPerformerId;
	}

	public void setDefaultPerformerId(String defaultPerformerId) {
		this.defaultPerformerId = defaultPerformerId;
	}

	public void setWoCaseTypeId(String woCaseTypeId) {
		this.woCaseTypeId = woCaseTypeId;
	}

	
	public BaseCaseData getCaseData() {
		return caseData;
	}

	public void setCaseData(BaseCaseData caseData) {
		this.caseData = caseData;
	}

	public boolean getPropagateToTimestamp() {
		return propagateToTimestamp;
	}

	public void setPropagateToTimestamp(boolean propagateToTimestamp) {
		this.propagateToTimestamp = propagateToTimestamp;
	}

	public List getPerformerList() {
		return performerList;
	}

	public void setPerformerList(List myList) {
		this.performerList = myList;
	}

	@Override
	protected void myExecute() throws ApplicationException {
		WOPerformerRuleMasterInterface woService = new WOPerformerRuleMasterInterfaceImpl();
		
		performerList = woService.getPerformerUnitsList(caseData, woCaseTypeId, defaultPerformerId, propagateToTimestamp);
		// Both service calls receive the defaultPerformerId set by the caller, because the field
		// is overwritten only after this call's arguments are evaluated.
		defaultPerformerId = woService.getDefaultPerformerId(caseData, woCaseTypeId, defaultPerformerId, propagateToTimestamp);

	}
}
