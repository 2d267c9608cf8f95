/*
 * Keeps one shared default event operation and one default timestamp, filled once in the static
 * block, and hands a configuration either to a remover that nulls out values matching those
 * defaults or to a populator that fills blank values from them. Both helpers read the same two
 * static objects through a static import in DefaultValuesBase, and that access initializes this
 * class, so the block has run before any comparison.
 */
package com.norlelor.wms.core.casehandling.service.handling.config.defaultvalues;

import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;

public class CaseConfigDefaultValueHandler {

	/**
	 * Public and mutable: any setter call on these objects changes what every later remove or
	 * populate treats as the default, for all callers.
	 */
	public static final CaseEventOperation DEFAULT_CASE_EVENT_OPERATION = new CaseEventOperation();
	public static final CaseTimestamp DEFAULT_CASE_TIMESTAMP = new CaseTimestamp();
	
	static {
		// Fields not set in this block keep whatever the no-argument constructor leaves, and that
		// value is what the helpers compare against or fill in.
		DEFAULT_CASE_EVENT_OPERATION.setEventName("MTD:_updateOrCreateCase");
		DEFAULT_CASE_EVENT_OPERATION.setExecutionOrder("0");
		DEFAULT_CASE_EVENT_OPERATION.setFailOnError("1");
		DEFAULT_CASE_EVENT_OPERATION.setParameters("");
		DEFAULT_CASE_EVENT_OPERATION.setErrorHandler("0");
		
		DEFAULT_CASE_TIMESTAMP.setDependentTimestamp("");
		DEFAULT_CASE_TIMESTAMP.setDynamic("0");
		DEFAULT_CASE_TIMESTAMP.setDynamicCreate("0");
		DEFAULT_CASE_TIMESTAMP.setEnableBusinessLogic("1");
		DEFAULT_CASE_TIMESTAMP.setEnableChangesAfterClosed("0");
		DEFAULT_CASE_TIMESTAMP.setEnableClear("0");
		DEFAULT_CASE_TIMESTAMP.setEnableGUI("1");
		DEFAULT_CASE_TIMESTAMP.setEnableSignatureChange("0");
		DEFAULT_CASE_TIMESTAMP.setHidden("0");
		DEFAULT_CASE_TIMESTAMP.setProhibitedDependentTimestamp("0");
		DEFAULT_CASE_TIMESTAMP.setReadOnly("0");
		DEFAULT_CASE_TIMESTAMP.setRunOperationsInNewTx("0");
		DEFAULT_CASE_TIMESTAMP.setSortOrder("0");
		DEFAULT_CASE_TIMESTAMP.setTimestampChange("0");
		DEFAULT_CASE_TIMESTAMP.setUpdateTimestampInNewTx("0");
	}
	
	/**
	 * Neither helper holds state, so one shared instance of each serves every handler.
	 */
	private static final DefaultValuesRemover defaultValuesRemover = new DefaultValuesRemover();
	private static final DefaultValuesPopulator defaultValuesPopulator = new DefaultValuesPopulator();
	
	/**
	 * Returns a newly built tree; config is only read through its getters.
	 */
	public WMSCaseConfiguration removeDefaultValues(WMSCaseConfiguration config) {
		return defaultValuesRemover.removeDefaultValues(config);
	}
	
	public WMSCaseConfiguration populateDefaultValues(WMSCaseConfiguration config) {
		return defaultValuesPopulator.populateDefaultValues(config);
	}
	
}
