/*
 * Prepares a move-in case. It takes the contract start date, adds the current time of day, and
 * stores the result as the case date on the case and in the case_date column. When the move-in has
 * no installation, it copies the installation id and network from the main case and fills in the
 * installation details. A null or empty start date raises ParameterException, and nothing is
 * changed.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

public class CreateMoveinMiscFunction  extends WMSBaseCaseFunction implements CaseFunction {

	public CreateMoveinMiscFunction() {
		super();
	}

	public CreateMoveinMiscFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException{
		ContractCase movein = (ContractCase)caseData;
		// The main case is cast to ContractCase and read before the start date is checked. Its
		// installation id and network are used only when the move-in lacks an installation.
		ContractCase moveout = (ContractCase)getCaseDataAll(caseData.getMainCaseId(), caseData);
		
		if(movein.getCaseContract().getStartDate() != null && 
				!movein.getCaseContract().getStartDate().equals("")) {
			
			// Set the move-in date with the current time as case date
			
			Date caseDate = DateUtil.parseSimpleDate(movein.getCaseContract().getStartDate());
			// The date part comes from the contract start date, and the time part comes from the
			// clock at processing time.
			caseDate = DateUtil.addCurrentTimeToDate(caseDate);
			
            movein.setCaseDateTime(caseDate);
			getCaseService().updateCaseFieldInDB(caseData, "case_date", DateUtil.formatDateTime(caseDate));
			
			// Only a null or empty installation id triggers the copy. The installation is then
			// fetched by the copied id and network and applied through the WMS handler, so
			// caseServiceHandler must be a WMSCaseServiceHandler here.
			if (caseData.getInstallationId()== null || caseData.getInstallationId().equals("")){
				caseData.setInstallationId(moveout.getInstallationId());
				caseData.setNetwork(moveout.getNetwork());
				((WMSCaseServiceHandler)caseServiceHandler).populateInstallationInfo(caseData,getInstallationService().getInstallation(caseData.getInstallationId(), caseData.getNetwork()));
			}
		}
		else{
			throw new ParameterException("Inflyttningsdatum \u00e4r obligatoriskt");
		}
	}
}
