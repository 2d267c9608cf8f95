package com.lannezo.wms.casehandling.operation.function.casereparation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/*
 * Function that creates or updates the case reparation of a customer contact case
 */
public class HandleCaseReparationFunction extends WMSBaseCaseFunction implements
		CaseFunction {

	public HandleCaseReparationFunction() {
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		WMSCaseDatabaseHandler fdbHandler = getDatabaseHandler(); 
		if(caseData instanceof CustomerContactCase){
			CustomerContactCase custContactCase = (CustomerContactCase)caseData;
			CaseReparationData repData = custContactCase.getReparationData();
			// A reparation with content and no id is created; a reparation that carries an id
			// is handled by the update branch below.
			if(repData != null && !repData.isEmpty() && StringUtil.isBlank(repData.getCaseReparationId())){
				repData.setCaseId(caseData.getCaseId());
				fdbHandler.createCaseReparation(repData);
			}else if(repData != null && !StringUtil.isBlank(repData.getCaseReparationId())){
				// For other case types with no reply text, the incoming data is written as it
				// stands instead of being merged onto the stored row.
				CaseReparationData repDataTmp = null;
				if((repData.getReplyToCustomer() != null && !repData.getReplyToCustomer().equals(""))
						|| caseData.getCaseTypeId().equals("127") || caseData.getCaseTypeId().equals("158")){
					// Load the stored reparation and copy the editable fields onto it
					repDataTmp = fdbHandler.getCaseReparation((CustomerContactCase)caseData);
					// Only these eight fields are copied; every other field keeps its stored
					// value, so a new editable field must be added here too.
					repDataTmp.setReplyToCustomer(repData.getReplyToCustomer());
					repDataTmp.setLine(repData.getLine());
					repDataTmp.setPriority(repData.getPriority());
					repDataTmp.setNetStation(repData.getNetStation());
					repDataTmp.setHsp(repData.getHsp());
					repDataTmp.setLsp(repData.getLsp());
					repDataTmp.setInstGroup(repData.getInstGroup());
					repDataTmp.setReminderInDays(repData.getReminderInDays());
					// The stored row, now carrying the edited fields, replaces the incoming data
					// for the update.
					repData = repDataTmp;
				}
				fdbHandler.updateCaseReparation(repData);
			}
		}
	}
}
