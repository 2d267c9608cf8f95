/*
 * Builds a NORA error report for an installation change case and saves it through the error-report
 * service. The caller sets the case with setCaseData before execution. Address fields come from
 * the case's installation info and name fields from its customer info, each copied only when that
 * info is present.
 */
package com.lannezo.wms.installationchanges.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;
import se.melritix.kss.ejb.service.nora.errorreport.InstallationVO;
import se.melritix.kss.ejb.service.nora.errorreport.itf.ErrorReportServiceLocal;

public class CreateNoraErrorReportCommand extends WMSEJBCommandBase implements Serializable {

	private InstallationChangeCase caseData;

	
	@Override
	protected void myExecute() throws ApplicationException {
		// A missing case fails with an ApplicationException before any report is built.
		if( caseData != null){
			createNoraErrorReport(caseData);
		}else{
			throw new ApplicationException("Case data unavailable");
		}
	}
	
	public void setCaseData(InstallationChangeCase caseData){
		this.caseData = caseData;
	}

	
	private void createNoraErrorReport(InstallationChangeCase caseData) throws ApplicationException{

		//Create composite data
		InstallationVO installationVO = new InstallationVO();
		installationVO.setInstallationBeanData(caseData.getCompositeInstallation());

		ErrorReportServiceLocal reportService = getErrorReportService();

		ErrorReportBeanData reportBeanData = new ErrorReportBeanData();
		// Fixed code values for the report; the creating user is always "WMS_USER".
		reportBeanData.setErrExsId("3");
		reportBeanData.setErrErtId("1"); 				
		reportBeanData.setErrErsId("1");
		reportBeanData.setErrCreatedUserId("WMS_USER"); 
		reportBeanData.setErrErpId("6");

		// Set org number. 
		reportBeanData.setErrOrgNo("");
		reportBeanData.setErrInstallationId(caseData.getInstallationId()); 

		InstallationBeanData instBeanData = caseData.getInstallationInfo(); 
		// When installation info is null, the address, meterboard, property, block and plot fields
		// stay unset; only the installation id from the case is filled.
		if(instBeanData != null){
			reportBeanData.setErrStreet(instBeanData.getIStreet());
			reportBeanData.setErrStreetNo(instBeanData.getIStreetNo()); 
			reportBeanData.setErrLetter(instBeanData.getILetter());
			reportBeanData.setErrMeterboard(instBeanData.getIMeterboard());
			reportBeanData.setErrPropertyNo(instBeanData.getIPropertyNo());
			reportBeanData.setErrBlock(instBeanData.getIBlock());
			reportBeanData.setErrPlot(instBeanData.getIPlot());
		}
		CustomerBeanData custBeanData = caseData.getCustomerInfo(); 
		// Customer id and names are left unset when the case has no customer info.
		if(custBeanData != null){
			reportBeanData.setErrCustomerId(custBeanData.getCCustomerId());
			reportBeanData.setErrCFirstName(custBeanData.getCFirstName());
			reportBeanData.setErrCLastName(custBeanData.getCLastName());
		}

		reportBeanData.setErrMessage("WMS requested modification of key number"); 

		// Exceptions from the save propagate to the caller as thrown by the service.
		reportService.saveErrorReport(reportBeanData);

	}
	
}
