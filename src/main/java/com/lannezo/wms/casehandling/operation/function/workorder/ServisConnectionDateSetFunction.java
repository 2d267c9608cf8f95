/*
 * For a connection main case with a servis number, copies the voltage date from its servis info
 * into the installation's servis record as the start date and saves it. Then, for any case class,
 * it finds sub-cases of type group 4 under this case. Inside each it searches for work orders
 * whose types come from groups 175 and 177. For each work order not in status 3 or 4, an undated
 * latest timestamp 469 is passed to setTimestamp and the work order is saved with
 * updateOrCreateCase.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;

public class ServisConnectionDateSetFunction extends WMSBaseCaseFunction
		implements CaseFunction {

	public ServisConnectionDateSetFunction() {
		super();
	}

	public ServisConnectionDateSetFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		//Tillkopplingsärendet
		if (caseData instanceof MainConnectionCase) {

			MainConnectionCase mainCase = (MainConnectionCase) caseData;

			if (mainCase.getCaseServisInfo() != null
					&& !(StringUtil.isBlank(mainCase.getCaseServisInfo()
							.getServisNo()))) {

				// The servis record is fetched by number and GIS server id, and only its start
				// date is replaced before saving.
				ServisBeanData sbData = getInstallationService().getServisData(
						mainCase.getCaseServisInfo().getServisNo(),
						mainCase.getCaseServisInfo().getGisServerId());

				sbData.setSStartDate(mainCase.getCaseServisInfo()
						.getVoltageDate());

				if (mainCase.getCaseTypeId().equals(
						String.valueOf(173))) {
					getInstallationService().updateOrCreateServis(sbData);
				}

				getInstallationService().updateOrCreateServis(sbData);

			}
		}

		//Hitta arbetsorder under TS-gruppen
		BaseSearchCaseData filter = CaseDataFactory
				.getInstance().getCaseSearchCaseData(null);

		// Matching on main case id returns cases whose main case is this case, limited to type
		// group 4.
		filter.setMainCaseId(caseData.getCaseId());
		filter
				.setCaseTypeGroupId(String
						.valueOf(4));

		CaseHandlingServiceLocal caseService = getCaseService();
		@SuppressWarnings("unchecked")
		Collection<BaseSearchCaseData> subcaseList = caseService
				.searchCase(filter);

		Iterator<BaseSearchCaseData> subcaseIt = subcaseList.iterator();
		while (subcaseIt.hasNext()) {

			BaseSearchCaseData subCase = subcaseIt.next();

			BaseSearchCaseData woFilter = CaseDataFactory
					.getInstance().getCaseSearchCaseData(null);

			woFilter.setMainCaseId(subCase.getCaseId());

			// The two group ids are joined with a comma, as in "175,177", and resolved to work
			// order case type ids.
			woFilter.setCaseTypeId(CaseUtil
					.getWorkOrderIdsFromGroup(String
							.valueOf(175)
							+ ","
							+ String
									.valueOf(177)));
			@SuppressWarnings("unchecked")
			Iterator<BaseSearchCaseData> woIt = caseService
					.searchCase(woFilter).iterator();
			while (woIt.hasNext()) {
				BaseSearchCaseData woSCase = woIt.next();

				// Work orders in status 3 or 4 are skipped without loading the full case.
				if (!woSCase.getStatus().equals("3")
						&& !woSCase.getStatus().equals("4")) {

					BaseCaseData woCase = getCaseDataAll(woSCase
							.getCaseId(), caseData);

					TimestampData readyTS = woCase.getTimestampList()
							.getLatestTimestampOfType("469");

					// Only an existing, undated timestamp is passed on; a dated one is left as it
					// is.
					if (readyTS != null && readyTS.getTimestampDate() == null) {
						caseService.setTimestamp(woCase, readyTS);
						caseService.updateOrCreateCase(woCase);
					}
				}
			}
		}
	}

}
