/*
 * Registers an installation in MSA when its case is at meter-change level, meaning case type 157
 * with reason 72 or 73. It loads the main case, and if that is an AMM batch case, it uses the
 * batch's AMM info id as the MSA key. It then inserts the installation under that id unless the id
 * or installation is blank or the pair already exists. Any other case type or reason, or any other
 * kind of main case, leaves MSA untouched.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SaveMsaInstallationsInMeterChangeFunction extends
		WMSBaseCaseFunction implements CaseFunction {

	public SaveMsaInstallationsInMeterChangeFunction() {
	}

	public SaveMsaInstallationsInMeterChangeFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {
		// Only handle installations on Meter change level
		if (caseData.getCaseTypeId().equals("157")
				&& (caseData.getCaseReasonId().equals(
						"72") || caseData
						.getCaseReasonId()
						.equals(
								"73"))) {
			// setGetNone requests the main case without extra data, because only its type and AMM
			// info id are read.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			SimpleCaseData mainCase = getCaseService().getCaseData(
					caseData.getMainCaseId(), filter);
			// Only an AMM batch main case holds the AMM info id used as the MSA key, so any other
			// main case is silently skipped.
			if (mainCase instanceof AMMBatchCase) {
				AMMBatchCase ammBatchCase = (AMMBatchCase) mainCase;
				// Only save if installation isn't already saved
				if (!StringUtil.isBlank(ammBatchCase.getCaseAMMInfoId()) && !StringUtil.isBlank(caseData.getInstallationId())
						&& !getPlanRollOutService().installationExistsInMSA(
								ammBatchCase.getCaseAMMInfoId(),
								caseData.getInstallationId())) {
					// Create a new row
					getPlanRollOutService().insertInstallationInMSA(
							ammBatchCase.getCaseAMMInfoId(),
							caseData.getInstallationId());
				}
			}
		}
	}

}
