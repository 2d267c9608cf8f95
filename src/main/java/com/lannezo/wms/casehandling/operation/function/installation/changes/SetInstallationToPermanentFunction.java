/*
 * Turns a temporary installation into a permanent one by changing its temporary flag from Y to N
 * and saving it through the installation service together with the case id.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class SetInstallationToPermanentFunction extends WMSBaseCaseFunction implements CaseFunction {
	public SetInstallationToPermanentFunction() {
	}

	public SetInstallationToPermanentFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		InstallationBeanData instData = getInstallationInfo(caseData.getInstallationId(), caseData.getNetwork(), caseData);
		//Set to permanent if temporary = Y
		if(instData != null && "Y".equals(instData.getITemporary())){
			instData.setITemporary("N");
			getInstallationService().updateOrCreateInstallation(instData, caseData.getCaseId());
		}
	}
}
