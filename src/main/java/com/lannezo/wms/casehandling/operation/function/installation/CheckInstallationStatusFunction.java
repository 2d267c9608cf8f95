/*
 * Validates that the case's installation has the status given as the operation's parameter string.
 * It throws LogicException when no status is configured or when the installation's status does not
 * match according to InstallationStatusLangComparator. Installation data comes from the case, or
 * is loaded from the installation service by id and network when the case lacks it; if neither
 * source yields data, the check passes without error.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

public class CheckInstallationStatusFunction extends WMSBaseCaseFunction implements CaseFunction{

	/**
	 * With this constructor coInfo must be provided some other way before process runs, because
	 * process reads its parameters.
	 */
	public CheckInstallationStatusFunction() {}

	public CheckInstallationStatusFunction( CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp ) throws ApplicationException{
		String status = coInfo.getParameters(); 
		// The literal string "null" is treated as no selection, just like null or an empty string.
		if(status == null || status.equals("") || status.equalsIgnoreCase("null")){
			throw new LogicException("Kan ej kontrollera anläggningsstatus då den ej är vald");
		} else{
			InstallationBeanData instData = caseData.getInstallationInfo();

			if(instData == null){
				//Installation info not retreaved, get installation info to check case installation data against installation
				if(caseData.getInstallationId() != null && !caseData.getInstallationId().equals("")){
					InstallationServiceLocal instService = getInstallationService();
					instData = instService.getInstallation( caseData.getInstallationId(), caseData.getNetwork() );
				}
			}
			if(instData != null){
				// The comparison is delegated to InstallationStatusLangComparator instead of plain
				// equals, and the error message carries both the required and the current status.
				if(!InstallationStatusLangComparator.compare(instData.getIStatus(), status)){
					throw new LogicException("Anläggning måste ha status: " + status + ", nuvarande status: " + instData.getIStatus());
				}
			}
		}
	}
}
