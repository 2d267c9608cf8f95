/*
 * Copies the performer unit kept in the case's misc info under key "53" onto the case, both in
 * memory and in the PERFORMER_UNIT_ID column. It then sets again, on the main case, the latest
 * "511" timestamp whose parent is the timestamp this case was created on.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetOriginalPerformerUnitFunction extends WMSBaseCaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// A missing or empty misc info map, or a blank "53" value, ends the function without any
		// change.
		if (caseData.getCaseMiscInfoMap() == null || caseData.getCaseMiscInfoMap().isEmpty()) {
			return;
		}
		
		CaseMiscInfoData caseMiscInfoData = caseData.getCaseMiscInfoMap().get("53");
		if (caseMiscInfoData == null || StringUtil.isBlank(caseMiscInfoData.getValue())) {
			return;
		}
		
		caseData.setPerformerUnitId(caseMiscInfoData.getValue());
		getCaseService().updateCaseFieldInDB(caseData, "PERFORMER_UNIT_ID", caseMiscInfoData.getValue());
		
		//set the send-WO timestamp belonging to this work order again on the main case
		BaseCaseData mainCase = (BaseCaseData)caseData.getRelatedCase(caseData.getMainCaseId());
		// If the main case is not among the related cases, or has no matching timestamp, only the
		// performer unit is updated.
		if (mainCase != null) {
			TimestampData sendWoTimestamp =  mainCase.getTimestampList().getLatestTimestampOfTypeAndParent("511", caseData.getCreatedOnCaseTimestamp());
			if (sendWoTimestamp != null) {
				getCaseService().setTimestamp(mainCase, sendWoTimestamp);
			}
		}	
		
	}
}
