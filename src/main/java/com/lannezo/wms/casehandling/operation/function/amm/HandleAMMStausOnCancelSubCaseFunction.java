/*
 * Sets AMM status 4 on a case's installation when no case of type 157 on that installation remains
 * in a status outside 4, 5, 6 and 7. The installation comes from the case or, failing that, from
 * the installation service by installation id and network.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Sätter AMM tjänsteläget (installationsanmälan) till 4 om det inte finns några fler öppna ärenden
 * av typ 157 för anläggningen.
 */
public class HandleAMMStausOnCancelSubCaseFunction extends WMSBaseCaseFunction implements CaseFunction{

	public HandleAMMStausOnCancelSubCaseFunction()
	{
		
	}
	
	public HandleAMMStausOnCancelSubCaseFunction(CaseServiceHandler csh, CaseOperationInfo coInfo)
	{
		super(csh, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		InstallationBeanData ibd = caseData.getInstallationInfo();
		
		// An installation must be found here, since it is updated below without a null check.
		if(ibd == null)
			ibd = getInstallationService().getInstallation(caseData.getInstallationId(), caseData.getNetwork());
		
		BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
		filter.setCaseTypeId("157");
		filter.setInstallationId(caseData.getInstallationId());
		// Cases in statuses 4 to 7 are not counted. The count covers every case of type 157 on the
		// installation, not only the sub-cases of this case.
		filter.setCaseStatusNotIn("4,5,6,7");
		int numOfMeterChangeRemoteSub = getCaseService().countCasesBySearch(filter);
		
		// Any remaining open case of that type leaves the status untouched.
		if(numOfMeterChangeRemoteSub == 0)
		{
			ibd.setIAmmStatus("4");	
			// The flags are set just around the save and cleared afterwards. The save passes all
			// in place of a case id.
			ibd.setIDontSendToCAB(true);
			ibd.setIIgnoreEdielCallOnUpdate(true);
			getInstallationService().updateOrCreateInstallation(ibd, "all");
			ibd.setIIgnoreEdielCallOnUpdate(false);
			ibd.setIDontSendToCAB(false);
		}
	}

}
