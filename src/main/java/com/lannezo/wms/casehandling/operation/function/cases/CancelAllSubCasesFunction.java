/*
 * Cancels every sub case of the given main case that is not yet in status 3 or 4. It searches the
 * sub cases by main case id and loads each full case. It then takes that case's latest timestamp
 * of type 456, adds a comment and stores it through the case service. Nothing here refuses a
 * cancellation. Sub cases are handled in search order, and an exception from the service stops the
 * loop for the ones that remain.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Cancel all sub cases, even ongoing
 */
public class CancelAllSubCasesFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CancelAllSubCasesFunction() {
		super();
	}

	public CancelAllSubCasesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(final BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setMainCaseId(caseData.getCaseId());
        // Statuses 3 and 4 are left out because the cancel flow treats them as done and cancelled,
        // so only sub cases that are still open are touched.
        filter.setCaseStatusNotIn("3,4");
        CaseHandlingServiceLocal caseService = getCaseService();
        Collection list = caseService.searchCase(filter);
        Iterator it = list.iterator();
        BaseLogHandler.debug(getClass().getName(), "process", "Cancelling: " + list.size() + " sub cases for main case: " + caseData.getCaseId());
        while (it.hasNext()) {
            BaseSearchCaseData cancelCase = (BaseSearchCaseData) it.next();
            // If the main case itself is among the search results, it is skipped so the function
            // never cancels the case it runs for.
            if (!cancelCase.getCaseId().equals(caseData.getCaseId())) {
                BaseCaseData subCase = getCaseDataAll(cancelCase.getCaseId(), caseData);
                // The existing 456 timestamp of the sub case is reused rather than created; it is
                // the same timestamp type the cancel flow sets when it cascades a cancellation.
                TimestampData tsData = subCase.getTimestampList().getLatestTimestampOfType("456");
                tsData.setComment("Ärendet avslutat av WMS/CancelAllSubCasesFunction");
                caseService.setTimestamp(subCase, tsData);
                BaseLogHandler.debug(getClass().getName(), "process", "Cancelled case: " + cancelCase.getCaseId());
            }
        }
    }
}
