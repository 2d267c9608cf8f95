/*
 * Copies one misc-info entry, chosen by the MISC_INFO_TYPE parameter, from the processed case's
 * main case onto the processed case, then saves the case. A blank parameter, a missing parent map
 * or a missing parent entry each end the call with no change.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.HashMap;
import java.util.Map;

public class CopyMiscInfoFromParentCaseFunction extends WMSBaseCaseFunction {

	private static final String MISC_INFO_TYPE = "MISC_INFO_TYPE";

	@SuppressWarnings("unchecked")
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String miscInfoType = getParameter(MISC_INFO_TYPE);

		if (StringUtil.isBlank(miscInfoType)) {
			return;
		}

		CaseHandlingServiceLocal caseService = getCaseService();

		BaseCaseData parentCase = caseService.getCaseDataAll(caseData.getMainCaseId());

		Map<String, CaseMiscInfoData> parentCaseMiscInfo = parentCase.getCaseMiscInfoMap();

		if (parentCaseMiscInfo == null) {
			return;
		}

		CaseMiscInfoData miscInfoData = parentCaseMiscInfo.get(miscInfoType);

		if (miscInfoData == null) {
			return;
		}

		Map<String, CaseMiscInfoData> caseMiscInfo = caseData.getCaseMiscInfoMap();
		// A case without a map gets a new one, which is attached to the case further down by
		// setCaseMiscInfoMap.
		if (caseMiscInfo == null) {
			caseMiscInfo = new HashMap<String, CaseMiscInfoData>();
		}

		CaseMiscInfoData miscInfoCopy = caseMiscInfo.get(miscInfoType);
		// An existing entry of the same type is updated field by field instead of replaced, so
		// fields not set below keep their values.
		if (miscInfoCopy == null) {
			miscInfoCopy = new CaseMiscInfoData();
		}

		// The case id is the child's own, while type, value and change data come from the parent
		// entry.
		miscInfoCopy.setCaseId(caseData.getCaseId());
		miscInfoCopy.setCaseMiscInfoType(miscInfoData.getCaseMiscInfoType());
		miscInfoCopy.setValue(miscInfoData.getValue());
		miscInfoCopy.setChangedSign(miscInfoData.getChangedSign());
		miscInfoCopy.setChanged(miscInfoData.isChanged());
		miscInfoCopy.setChangedDate(miscInfoData.getChangedDate());

		caseMiscInfo.put(miscInfoType, miscInfoCopy);
		caseData.setCaseMiscInfoMap(caseMiscInfo);

		// Saves the whole case object, not only the changed map.
		caseService.updateOrCreateCase(caseData);
	}
}
