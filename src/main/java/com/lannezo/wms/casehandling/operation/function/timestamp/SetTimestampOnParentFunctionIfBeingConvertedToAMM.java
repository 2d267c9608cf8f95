/*
 * Sets one timestamp on the main case, but only when that case is an active installation change
 * case whose installation AmmUtil reports as being converted to AMM. The main case is loaded
 * before the parameter is checked. The new timestamp takes the date of the initiating timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Sätter en timestamp på huvudärendet om det är ett aktivt installationsändringsärende
 * och installationen håller på att konverteras till AMM.
 */

public class SetTimestampOnParentFunctionIfBeingConvertedToAMM 
	extends WMSBaseCaseFunction
	implements CaseFunction{
	
	public SetTimestampOnParentFunctionIfBeingConvertedToAMM() {
		super();
	}

	public SetTimestampOnParentFunctionIfBeingConvertedToAMM(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(
			BaseCaseData caseData,
			TimestampData initiatedByTimestamp)
			throws ApplicationException {

		BaseCaseData currentCaseData = caseData;
		
		SimpleCaseData parentCaseData = this.getCaseDataAll(currentCaseData.getMainCaseId(), caseData);
		
		// The whole raw parameter string is used as a single timestamp type id and is not split.
		String timestampId = coInfo.getParameters();
		
		if (timestampId == null || timestampId.equals("")){
			throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i SetTimestampOnParentFunction");			
		}
		// The && short-circuits, so the cast to InstallationChangeCase and the AMM check run only
		// when the case reports itself as an active installation change case.
		if (((BaseCaseData)parentCaseData).isActiveInstallationChangeCase() && AmmUtil.checkInstallationIsBeingConvertedToAMM(((InstallationChangeCase)parentCaseData))){
			// Only the date is carried over. The signature and comment of the initiating timestamp
			// are not copied.
			getCaseService().setTimestamp(parentCaseData, timestampId, initiatedByTimestamp.getTimestampDate());
		}
		
	}

}
