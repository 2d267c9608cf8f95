/*
 * Decides whether to set the timestamp type named by TIMESTAMP_ID on the case, or on its main case
 * when SET_ON_PARENT is "true", by looking at cases linked through case-timestamp relations. Each
 * relation whose onCancel1 matches RELATION and whose second case is not in status "3" or "4"
 * causes that second case to be loaded. For each qualifying linked case, the code looks for a set
 * timestamp on the linked case's main case. The starting decision is the opposite of
 * OPERATIONAL_WORK_ORDER. The NOT_OPERATIONAL_WORK_ORDER branch can only clear that decision, and
 * the operational branch can only raise it.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.List;

public class CheckNotExistingWorkOrdersAndSetTimestampFunction extends WMSBaseCaseFunction {

	private static final String RELATION = "RELATION";
	private static final String NOT_OPERATIONAL_WORK_ORDER = "NOT_OPERATIONAL_WORK_ORDER";
	private static final String OPERATIONAL_WORK_ORDER = "OPERATIONAL_WORK_ORDER";
	private static final String CASE_WORK_ORDER_TS_SET = "CASE_WORK_ORDER_TS_SET";
	private static final String TIMESTAMP_TO_SET = "TIMESTAMP_ID";
	private static final String SET_ON_PARENT = "SET_ON_PARENT";
	private static final String USE_CASE_ID = "USE_CASE_ID";	
	private static final String CASE_WORK_ORDER_TS_NOT_SET = "CASE_WORK_ORDER_TS_NOT_SET";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		boolean operationalWO = "true".equalsIgnoreCase(getParameter(OPERATIONAL_WORK_ORDER));
		// With OPERATIONAL_WORK_ORDER not "true", the timestamp is set unless a relation vetoes
		// it. When neither mode flag is "true", no branch in the loop runs, so the timestamp is
		// set whenever RELATION is given.
		boolean setTimestamp = !operationalWO;
		String workOrderTS = getParameter(CASE_WORK_ORDER_TS_SET);

		// RELATION is checked before any lookup, because every relation is matched against it.
		if (StringUtil.isBlank(getParameter(RELATION))) {
			throw new ApplicationException("Relation is mandatory parameter in CheckNotExistingWorkOrdersAndSetTimestampFunction");
		}

		WMSCaseDatabaseHandler fCaseDBHandler = (WMSCaseDatabaseHandler) caseServiceHandler
				.getDbHandler();
		CaseTimestampRelationData filter = new CaseTimestampRelationData();
		// USE_CASE_ID "true" fetches relations of this case itself; otherwise relations of its
		// main case are fetched.
		if ("true".equalsIgnoreCase(getParameter(USE_CASE_ID))) {
			filter.setCaseId1(caseData.getCaseId());
		} else {
			filter.setCaseId1(caseData.getMainCaseId());
		}

		String caseWorkOrderTSNotSet = getParameter(CASE_WORK_ORDER_TS_NOT_SET);
		List<CaseTimestampRelationData> relations = fCaseDBHandler
				.getCaseTimestampRelations(filter);
		for (CaseTimestampRelationData relation : relations) {
			// Only relations of the configured kind whose second case is not in status "3" or "4"
			// are considered; all others are ignored.
			if (relation.getOnCancel1().equals(getParameter(RELATION))
					&& !relation.getCaseStatus2().equals("3")
					&& !relation.getCaseStatus2().equals("4")) {
				BaseCaseData caseToCheck = getCaseService().getCaseDataAll(relation.getCaseId2());
				// NOT_OPERATIONAL_WORK_ORDER is tested first, so when both mode flags are "true"
				// only this branch runs.
				if ("true".equalsIgnoreCase(getParameter(NOT_OPERATIONAL_WORK_ORDER))) {
					// Linked cases without a set "1179" timestamp, or whose case type maps to work
					// order group "206", do not affect the decision.
					if (!(CaseUtil.isTimestampSet(caseToCheck.getLatestTimestamp("1179")))
							|| String.valueOf(206).equals(CaseUtil.getWorkorderGroupByCaseType(caseToCheck.getCaseTypeId()))) {
						continue;
					}
					// Without CASE_WORK_ORDER_TS_NOT_SET, any qualifying linked case vetoes the
					// timestamp.
					if (StringUtil.isBlank(caseWorkOrderTSNotSet)){
						setTimestamp = false;
						continue;
					}
					String createdOnCaseTimestampId = caseToCheck.getCreatedOnCaseTimestamp();
					BaseCaseData parentCase = getCaseService().getCaseDataAll(caseToCheck.getMainCaseId());
					// The timestamp must be of the configured type and must have the linked case's
					// created-on timestamp as its parent. It is searched for on the linked case's
					// main case.
					BaseTimestampData caseWorkOrderTimestampData = (BaseTimestampData) parentCase.getTimestampList().getLatestSetTimestampOfTypeAndParent(caseWorkOrderTSNotSet,
							createdOnCaseTimestampId);
					// Once cleared, the decision is never restored. For example, with two
					// qualifying linked cases where only one has the timestamp, no timestamp is
					// set.
					if (caseWorkOrderTimestampData != null && CaseUtil.isTimestampSet(caseWorkOrderTimestampData))
						setTimestamp = false;
	
				} else if (operationalWO) {
					if (!(CaseUtil.isTimestampSet(caseToCheck.getLatestTimestamp("1179")))
							|| String.valueOf(206).equals(CaseUtil.getWorkorderGroupByCaseType(caseToCheck.getCaseTypeId()))) {
						continue;
					}
					// Without CASE_WORK_ORDER_TS_SET, the operational mode can never enable the
					// timestamp.
					if (StringUtil.isBlank(workOrderTS)){
						continue;
					}
					String createdOnCaseTimestampId = caseToCheck.getCreatedOnCaseTimestamp();
					BaseCaseData parentCase = getCaseService().getCaseDataAll(caseToCheck.getMainCaseId());
					BaseTimestampData caseWorkOrderTimestampData = (BaseTimestampData) parentCase.getTimestampList().getLatestSetTimestampOfTypeAndParent(workOrderTS,
							createdOnCaseTimestampId);
					// A single linked case with the timestamp set is enough; later linked cases
					// cannot clear it.
					if (caseWorkOrderTimestampData != null && CaseUtil.isTimestampSet(caseWorkOrderTimestampData))
						setTimestamp = true;
	
				}
			}
		}
		if (setTimestamp) {
			if ("true".equalsIgnoreCase(getParameter(SET_ON_PARENT))) {
				// The case is replaced by its main case, so the timestamp is set on the parent.
				caseData = getCaseService().getCaseDataAll(caseData.getMainCaseId());
			}
			TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType(getParameter(TIMESTAMP_TO_SET));
			getCaseService().setTimestamp(caseData, timestamp);
		}

	}

}
