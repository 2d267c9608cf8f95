/*
 * Creates a new case of type 414 for the incoming case's installation and network and links it
 * back through the created-by case id. When CHECK_CHANGES_LIST is configured, the case is created
 * only if another case passes a gate. That case is found by main case id, case type 501 and work
 * order group 501, and it must have at least one of the listed timestamp types set. The reason and
 * performer unit come from parameters, and a blank value is stored as null. Creation runs in a new
 * transaction, and a failure is logged rather than thrown.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.List;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class CreateAccreditedControlErrandFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	protected static final BaseLogHandler logger = BaseLogHandler.getInstance(CreateAccreditedControlErrandFunction.class);

	protected static final String PARAM_CASE_REASON = "CASE_REASON";
	protected static final String PARAM_PERFORMER_UNIT_ID = "PERFORMER_UNIT_ID";
	protected static final String PARAM_CHECK_CHANGES_LIST = "CHECK_CHANGES_LIST";
	/**
	 * The separator is used with String.split, so tokens are not trimmed: "A, B" gives "A" and "
	 * B", and the second only matches a timestamp type that starts with a space.
	 */
	protected static final String LIST_SEPARATOR =",";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {		
		String caseReason = getParameter(PARAM_CASE_REASON);
		String performerUnitId = getParameter(PARAM_PERFORMER_UNIT_ID);
		String checkChanges = getParameter(PARAM_CHECK_CHANGES_LIST);
		String[] checkChangesList = null;
		if(!StringUtil.isBlank(checkChanges)) {
			checkChangesList = checkChanges.split(LIST_SEPARATOR);
		}
		if(checkChangesList != null) {
			// Starts false, so an empty search result or a list with no timestamp set cancels
			// creation.
			boolean changesDone = false;
			// Ladda w.o.
			BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			filter.setMainCaseId(caseData.getCaseId());
			filter.setCaseTypeId(String.valueOf(501));
			filter.setWorkOrderGroupId(501L);
			@SuppressWarnings("unchecked")
			List<BaseSearchCaseData> result = (List<BaseSearchCaseData>) getCaseService().searchCase(filter);
			if(result != null && !result.isEmpty()) {
				// Only the first search hit is checked, even when the search returns several
				// cases.
				BaseSearchCaseData foundWO = result.get(0);
				BaseCaseData foundedWO = getCaseService().getCaseDataAll(foundWO.getCaseId());
				TimestampList timestampList = foundedWO.getTimestampList();
				// The flag is overwritten on each type and the loop stops at the first set one.
				// For "A,B", if A is unset and B is set, the result is true.
				for (String change : checkChangesList) {
					TimestampData ts = timestampList.getLatestTimestampOfType(change);
					changesDone = CaseUtil.isTimestampSet(ts);
					if(changesDone) break;
				}
			}
			if(!changesDone) {
				// Avbryt skapande
				return;
			}
		}
		
		InstallationBeanData instData = caseData.getInstallationInfo();
		BaseCaseData data = CaseDataFactory.getInstance().getCaseData(414);
		data.setInstallationId(instData.getIInstallationId());
		data.setNetwork(instData.getINetwork());
		data.setPerformerUnitId(StringUtil.isBlank(performerUnitId) ? null : performerUnitId);
		data.setCaseDateTime(DateUtil.getNow());
		data.setCreatedByCaseId(caseData.getCaseId());
		data.setCaseReasonId(StringUtil.isBlank(caseReason)?null:caseReason);

        // The exception is caught and only logged, so the caller returns normally even when no
        // case was created.
        try {
            data = (BaseCaseData) getCaseService().updateOrCreateCaseInNewTX(data);
        }catch (Exception e){
            logger.error(e);
        }
	}

}
