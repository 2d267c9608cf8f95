/*
 * Adds a cancellation timestamp (type "1142") to a case, just after the timestamp that started the
 * operation. The two-argument path creates it with GUI off and not hidden, as a child of the
 * initiating timestamp. Its group comes from that timestamp, and it is created through the case
 * service handler.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CreateCancelTSOnCaseFunction extends WMSBaseCaseFunction implements
		CaseFunction {

	public CreateCancelTSOnCaseFunction() {
		super();
	}
	
	public CreateCancelTSOnCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// An initiating timestamp is required. Example: an initiating sort order of 4 gives the
		// new 1142 sort order 5.
		int sortOrder = initiatedByTimestamp.getSortOrder() + 1;

		/* ********************************************
		 * Create cancel booking performer 
		 * ******************************************** */				
		createTimestamp(caseData, initiatedByTimestamp, sortOrder++, "1142");
	}

	private BaseTimestampData createTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp, int sortOrder, 
			String timestampId) throws ApplicationException {
		return createTimestamp(caseData, initiatedByTimestamp, sortOrder, timestampId, false, false);
	}

	private BaseTimestampData createTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp, int sortOrder, 
			String timestampId, boolean hidden) throws ApplicationException {
		return createTimestamp(caseData, initiatedByTimestamp, sortOrder, timestampId, false, hidden);
	}

	/**
	 * The two booleans come in the order enabledGUI, then hidden; swapping them would create a
	 * visible, GUI-enabled timestamp where a hidden one was meant.
	 */
	private BaseTimestampData createTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp, int sortOrder, 
			String timestampId, boolean enabledGUI, boolean hidden) throws ApplicationException {
		BaseTimestampData newTS = TimestampDataFactory.getInstance().getTimestampData(null);
		newTS.setCaseId(caseData.getCaseId());
		newTS.setEnabledBusinessLogic(true);
		newTS.setEnabledClearTimestamp(false);
		newTS.setEnabledGUI(enabledGUI);
		newTS.setEnabledSignatureChange(false);
		newTS.setGroupId(initiatedByTimestamp.getGroupId());
		newTS.setGroupName(initiatedByTimestamp.getGroupName());
		newTS.setHidden(hidden);
		newTS.setSortOrder(sortOrder);
		newTS.setTimestampId(timestampId);
		newTS.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
		newTS = (BaseTimestampData) caseServiceHandler._createNewTimestamp(caseData, newTS);
		return newTS;
	}	
}
