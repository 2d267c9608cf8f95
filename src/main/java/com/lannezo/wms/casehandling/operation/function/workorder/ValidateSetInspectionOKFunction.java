/*
 * Blocks the current timestamp while an open inspection of case type 154 under the same main case
 * was created by a case of the type given in the step parameters. It searches type 154 cases by
 * main case id and skips those in status 3 or 4. For the rest it loads the creating case and
 * throws LogicException on a type match. A null search result returns quietly, before the
 * parameter is checked. A missing parameter throws a configuration error.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

public class ValidateSetInspectionOKFunction extends WMSBaseCaseFunction
		implements CaseFunction {

	public ValidateSetInspectionOKFunction() {
		super();
	}

	public ValidateSetInspectionOKFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		BaseSearchCaseData filter = CaseDataFactory
				.getInstance().getCaseSearchCaseData(null);

		filter.setMainCaseId(caseData.getMainCaseId());
		filter.setCaseTypeId(String.valueOf(154));
		CaseHandlingServiceLocal caseService = getCaseService();

		@SuppressWarnings("unchecked")
		Collection<BaseSearchCaseData> coll = caseService.searchCase(filter);

		//Om stegen av någon anledning gått fel… 
		if (coll == null) {
			return;
		}

		Iterator<BaseSearchCaseData> it = coll.iterator();
		// The whole parameter string is used as one case type id; null, empty or the literal
		// "null" is rejected.
		String createdByCaseTypeId = this.coInfo.getParameters();

		//Parameter fattas till det här steget
		if (createdByCaseTypeId == null || createdByCaseTypeId.equals("")
				|| createdByCaseTypeId.equalsIgnoreCase("null")) {
			throw new LogicException(
					"Ärendet är felkonfigurerat, ValidateSetInspectionOKFunction körs utan caseTypeId som parameter");
		}

		//Hitta alla under besiktningar som har skapats av angivet ärendetyp. 

		while (it.hasNext()) {

			BaseSearchCaseData sData = it.next();

			if (!sData.getStatus().equals("3")
					&& !sData.getStatus().equals("4")) {

				BaseCaseData checkCaseData = null;

				if (((Object) sData).equals(caseData.getCaseId())) {
					checkCaseData = caseData;
				}

				//Load the case that created the inspection
				checkCaseData = getCaseDataAll(sData
						.getCreatedByCaseId(), caseData);

				//An ongoing inspection created by the given case type blocks the timestamp
				if (checkCaseData.getCaseTypeId().equals(createdByCaseTypeId)) {
					// For example, with parameter "150", an open inspection created by a type 150
					// case throws here, while one created by a type 152 case does not. The message
					// names the triggering timestamp's header and the inspection's case type.
					throw new LogicException(
							"Kan ej sätta tidsläge: "
									+ initiatedByTimestamp.getHeader()
									+ " pga att det finns ett pågående ärende av typen: "
									+ CaseUtil.getCaseTypeName(sData));
				}
			}
		}

		return;

	}

}
