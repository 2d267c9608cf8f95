/*
 * Makes the customer cancellation timestamp (type "1143") visible once a cancellation timestamp
 * (type "1142") is set with a comment id. process returns early unless the latest 1142 is set and
 * has a non-blank comment id other than "2001". Otherwise it finds the latest 1143 or, if none
 * exists, creates one as a hidden child of the latest 1141 timestamp. It then unhides the 1143 and
 * enables it in the GUI.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

public class CancelBookingCustomerFunction extends WMSBaseCaseFunction implements CaseFunction {

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		BaseTimestampData ts = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("1142");
		// Nothing is done when 1142 is unset, has no comment id, or has comment id "2001".
		if(!CaseUtil.isTimestampSet(ts) || StringUtil.isBlank(ts.getCommentId()) || "2001".equals(ts.getCommentId()))
			return;

		BaseTimestampData customerTs = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("1143");
		if(customerTs == null) {
			TimestampData parentGroupTS = caseData.getTimestampList().getLatestTimestampOfType("1141");
			// The postfix increment passes the 1142's own sort order. For example, a 1142 with
			// sort order 5 gives a new 1143 with sort order 5.
			int sortOrder = ts.getSortOrder();
			// A latest 1141 timestamp must exist, since its group and case timestamp id are read
			// without a null check.
			customerTs = createTimestampAsChild(caseData, parentGroupTS, sortOrder++, "1143", true);
		}
		if(customerTs != null) {
			// A newly created 1143 is always hidden, so this branch also reveals it right after
			// creation. An existing visible 1143 is left as it is and not saved again.
			if(customerTs.isHidden()) {
				customerTs.setHidden(false);
				customerTs.setEnabledGUI(true);
				getCaseService().updateTimestamp(caseData, customerTs);
			}
		}
		
	}
	private BaseTimestampData createTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp, int sortOrder, 
			String timestampId) throws ApplicationException {
		return createTimestamp(caseData, initiatedByTimestamp, sortOrder, timestampId, true);
	}

	private BaseTimestampData createTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp, int sortOrder, 
			String timestampId, boolean enabledGUI) throws ApplicationException {
		BaseTimestampData newTS = TimestampDataFactory.getInstance().getTimestampData(null);
		newTS.setCaseId(caseData.getCaseId());
		newTS.setEnabledBusinessLogic(true);
		newTS.setEnabledClearTimestamp(false);
		newTS.setEnabledGUI(enabledGUI);
		newTS.setEnabledSignatureChange(false);
		newTS.setGroupId(initiatedByTimestamp.getGroupId());
		newTS.setGroupName(initiatedByTimestamp.getGroupName());
		newTS.setHidden(false);
		newTS.setSortOrder(sortOrder);
		newTS.setTimestampId(timestampId);
		newTS.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
		newTS = (BaseTimestampData) caseServiceHandler._createNewTimestamp(caseData, newTS);
		return newTS;
	}
	/**
	 * Builds a hidden timestamp with business logic on, clearing and signature change off, and the
	 * group of the given parent. Its parent id is set to the parent's case timestamp id. The case
	 * service handler creates it, and that result is returned.
	 */
	private BaseTimestampData createTimestampAsChild(BaseCaseData caseData, TimestampData initiatedByTimestamp, int sortOrder, 
			String timestampId, boolean enabledGUI) throws ApplicationException {
		BaseTimestampData newTS = TimestampDataFactory.getInstance().getTimestampData(null);
		newTS.setCaseId(caseData.getCaseId());
		newTS.setEnabledBusinessLogic(true);
		newTS.setEnabledClearTimestamp(false);
		newTS.setEnabledGUI(enabledGUI);
		newTS.setEnabledSignatureChange(false);
		newTS.setGroupId(initiatedByTimestamp.getGroupId());
		newTS.setGroupName(initiatedByTimestamp.getGroupName());
		newTS.setHidden(true);
		newTS.setSortOrder(sortOrder);
		newTS.setTimestampId(timestampId);
		newTS.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
		newTS = (BaseTimestampData) caseServiceHandler._createNewTimestamp(caseData, newTS);
		return newTS;
	}	
}
