/*
 * Copies the case's network to its main case and to the type 152 cases under the same main case,
 * filling only those whose network is null or empty. It acts only when at most one case of this
 * case's type exists under the main case. The search filter is built once and reused, first to
 * count cases of this type and then, with its type switched to 152, to list the cases to fill.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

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

import java.util.Iterator;

/**
 * 
 * Copies the network of the case to its main case and to the servis workorders (case type 152) under the same
 * main case that have no network, when at most one case of this case type exists under the main case
 */
public class CopyNetworkToServisWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * No-argument constructor that does nothing, leaving the service handler and operation info
	 * unset.
	 */
	public CopyNetworkToServisWorkorderFunction() {
	}

	public CopyNetworkToServisWorkorderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		CaseHandlingServiceLocal caseService = getCaseService();
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setCaseTypeId(caseData.getCaseTypeId());
		caseFilter.setMainCaseId(caseData.getMainCaseId());
		// A count of 0 or 1 passes, so with two or more cases of this type under the same main
		// case nothing is copied.
		if (caseService.countCasesBySearch(caseFilter) < 2) {
			// The main case is loaded in full and saved only when its network is null or empty, so
			// an existing network is never overwritten.
			BaseCaseData mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
			if (mainCase.getNetwork() == null || mainCase.getNetwork().equals("")) {
				mainCase.setNetwork(caseData.getNetwork());
				caseService.updateOrCreateCase(mainCase);
			}
			// The same filter is reused with only the type changed to 152, so the search still
			// covers only cases under this main case.
			caseFilter.setCaseTypeId(String.valueOf(152));
			Iterator it = caseService.searchCase(caseFilter).iterator();
			BaseSearchCaseData caseSearch = null;
			while (it.hasNext()) {
				caseSearch = (BaseSearchCaseData) it.next();
				// Search results that already have a network are skipped without loading them.
				if (caseSearch.getNetwork() != null && !caseSearch.getNetwork().equals("")) {
					continue;
				}
				// Each remaining case is loaded in full before its network is set and it is saved.
				BaseCaseData woCase = getCaseDataAll(caseSearch.getCaseId(), caseData);
				woCase.setNetwork(caseData.getNetwork());
				caseService.updateOrCreateCase(woCase);
			}
		}
	}
}
