/*
 * Records an energy panel activation by creating or updating a case. myExecute builds an
 * AMMServiceCase from the case data factory with type 216 and reason "75", fills in the
 * installation, case date and service change cause, and passes it to the case service. Values come
 * either from the setters or from populateFromCase, which copies them from another case.
 */
package com.lannezo.wms.amm.command.ammservice;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.CaseCommand;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.Date;

public class CreateEnergyPanelActivationCaseCommand extends WMSEJBCommandBase implements CaseCommand, Serializable {
	
	protected String installationId;
	protected Date caseDate;
	protected String serviceChangeCause;

	protected void myExecute() throws ApplicationException {
		
		
		CaseHandlingServiceLocal caseService = getCaseService();

		// The cast assumes the factory returns an AMMServiceCase for this type; any other class
		// throws ClassCastException.
		AMMServiceCase caseData = (AMMServiceCase)CaseDataFactory.getInstance().getCaseData(216);
		caseData.setInstallationId(installationId);
		caseData.setCaseReasonId("75");
		
		caseData.setCaseDateTime(caseDate);
		caseData.setAMMServiceChangeCause(this.serviceChangeCause);
		
		caseService.updateOrCreateCaseWOReturn(caseData);
	}	
	
	public void setServiceChangeCause(String serviceChangeCause) {
		this.serviceChangeCause = serviceChangeCause;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	
	public void setCaseDate(Date caseDate) {
		this.caseDate = caseDate;
	}

	public void populateFromCase(BaseCaseData caseData, BaseTimestampData initiatedByTimestamp) throws ApplicationException {
	
		this.installationId = caseData.getInstallationId();
		this.caseDate = caseData.getCaseDateTime();
		// Case type 181 maps to cause "2" and 123 to "3"; for any other type the cause keeps its
		// earlier value, or null if it was never set.
		if (caseData.isCaseType(181)) {
			this.serviceChangeCause = String.valueOf(2);
		} else if (caseData.isCaseType(123)) {
			this.serviceChangeCause = String.valueOf(3);
		}
	}
	
}
