/*
 * Copies the reported finish date of a main connection case onto the case date of its open
 * sub-cases and their workorders. process checks the case type and reads the date from the servis
 * info. It then runs two searches, one for sub-cases directly under the main case and one for
 * workorders two levels down, and hands each result to updateCaseList. updateCaseList skips cases
 * whose case date already equals that date string. It gives each remaining case the parsed date
 * plus the current time of day, both on the object and in the case_date column.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Sets the reported finish date of the main case as case date on all uninspected subcases.
 * Also sets the date on all workorders
 */

public class SetInspectionDateOnSubCasesAndWorkordersFunction extends WMSBaseCaseFunction implements CaseFunction {
	public SetInspectionDateOnSubCasesAndWorkordersFunction() {
	}

	public SetInspectionDateOnSubCasesAndWorkordersFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		// Check parameters
		if(!(inCaseData instanceof MainConnectionCase)) {
		    // Any other case type means the operation is configured on the wrong case, so the
		    // method fails before searching.
		    throw new LogicException("Felaktig ärendekonfig");
		}

		MainConnectionCase caseData = (MainConnectionCase)inCaseData;
		String inspectionDate = "";

		if(caseData.getCaseServisInfo() != null && caseData.getCaseServisInfo().getReportedFinishDate() != null && !caseData.getCaseServisInfo().getReportedFinishDate().equals("")) {
			inspectionDate = caseData.getCaseServisInfo().getReportedFinishDate();
		} else {
			// With no servis info, or a null or empty reported finish date, there is nothing to
			// copy, so no search runs and no case changes.
			return;
		}
		BaseSearchCaseData caseFilter = null;
		TimestampSearchData tsFilter = null;
		CaseHandlingServiceLocal caseService = getCaseService();
		Collection result;

        caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setMainCaseId(caseData.getCaseId());
        caseFilter.setCaseTypeGroupId(String.valueOf(4)); //From main-case to subcases only!
        caseFilter.setCaseStatusNotIn("3, 4");
        tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null); // active cases
        tsFilter.setTimestampId("336"); //get cases that do not yet have timestamp 336 set
        tsFilter.setLatestTimestampMustNotBeSet(true);
        caseFilter.addTimestampSearchData(tsFilter);

        result = caseService.searchCase(caseFilter);
		updateCaseList(result,inspectionDate,caseData,caseService);
		caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setGrandParentCaseId(caseData.getCaseId()); //Workorders are contained in the subcases!
		caseFilter.setCaseTypeGroupId(String.valueOf(6));
        caseFilter.setCaseStatusNotIn("3, 4");

		tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null); // active cases
        // Workorders are likewise limited to those whose latest timestamp 2 is unset, with
        // statuses 3 and 4 excluded as for sub-cases.
        tsFilter.setTimestampId("2");
		tsFilter.setLatestTimestampMustNotBeSet(true);
		caseFilter.addTimestampSearchData(tsFilter);

		result = caseService.searchCase(caseFilter);

		updateCaseList(result,inspectionDate,caseData,caseService);
    }

    /** Updates the case date of the listed cases to the inspection date.*/
    private void updateCaseList(Collection result,String inspectionDateString,MainConnectionCase caseData,CaseHandlingServiceLocal caseService) throws ApplicationException{
		for (Iterator it = result.iterator(); it.hasNext();) {
			BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
			// A type-group-6 case that is its own main case is skipped, so only workorders that
			// hang under another case get the date.
			if(caseSearch.getCaseTypeGroupId().equals(String.valueOf(6)) && caseSearch.getMainCaseId().equals(caseSearch.getCaseId())) {
				continue;
			}
			// Do not update if same date
			if(!inspectionDateString.equals(caseSearch.getCaseDate())) {
				BaseCaseData caseToUpdate = getCaseDataAll(caseSearch.getCaseId(),caseData);

				// The string is parsed once per case and the current time of day is added, so
				// cases updated in one run can differ by seconds; the result is formatted again
				// for the database write.
				Date inspectionDate = DateUtil.parseSimpleDate(inspectionDateString);
				inspectionDate = DateUtil.addCurrentTimeToDate(inspectionDate);
				caseToUpdate.setCaseDateTime(inspectionDate);
	        	caseService.updateCaseFieldInDB(caseToUpdate, "case_date", DateUtil.formatDateTime(inspectionDate));
			}
		}
    }
}
