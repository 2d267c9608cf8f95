/*
 * For each supplied case id, loads the installation change case and rewrites its reason, its
 * CHANGED reading and measurement settings, its case date and its performer unit. It stores the
 * case, sets its latest 443 timestamp and sets the installation's AMM status to 3. Each case that
 * gets through every step adds a summary row (ids, customer name, street) to caseList, which
 * getCaseList returns. An ApplicationException for one case is logged through the plan roll-out
 * service and the logger, and the loop continues; other exceptions propagate. A null caseIdList
 * leaves caseList empty.
 */
package com.lannezo.wms.planrollout.command;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Prepares the Meter Change Remote cases for NOT-AMM service providers
 *   1. Create a list of the cases whose meters are to be replaced
 *   2. assign case to service provider
 */

public class PrepareMeterChgRemoteNotAmmSPSites extends WMSEJBCommandBase implements Serializable {
    private static final BaseLogHandler log = BaseLogHandler.getInstance(PrepareMeterChgRemoteNotAmmSPSites.class);

    protected Collection caseIdList;
    protected Collection caseList;
    
    public Collection getCaseList() {
        return caseList;
    }
    
    public void setCaseIdList(Collection caseIdList) {
        this.caseIdList = caseIdList;
    }

    protected void myExecute() throws ApplicationException {
    	CaseHandlingServiceLocal caseService = getCaseService();
    	PlanRollOutServiceLocal planRollOutService = getPlanRollOutService();
    	// caseList is replaced on every run, so it holds only the rows from this execution.
    	caseList = new ArrayList();
    	
    	if (caseIdList != null){
    		Iterator it = caseIdList.iterator();
    		while (it.hasNext()){
    			InstallationChangeCase caseData = null;
    			// Ids are taken through toString, so the collection may hold strings or any object
    			// whose string form is the case id.
    			String caseId = it.next().toString();
    			try {
    				// caseData stays null if this load fails, and the catch below then logs the
    				// error with a null case.
    				caseData = (InstallationChangeCase)caseService.getCaseDataAll(caseId);
    				
        			caseData.setCaseReasonId("73");

        			// The CHANGED info is edited on the retrieved object and then written back
        			// under the same key, so the changes reach the case whether or not the getter
        			// returns a copy.
        			CaseInstallationInfoData installationInfoData =  caseData.getCaseInstallationInfo("CHANGED");
	        		installationInfoData.setReadingMethod("2");
	        		installationInfoData.setReadingInterval("3");
	        		installationInfoData.setMeasureMethod("Z01");
	        		installationInfoData.setCalculationMethod("Z31");
	        		
	        		caseData.setCaseInstallationInfo("CHANGED", installationInfoData);

	        		caseData.setCaseDateTime(XDINUtil.getCurrentDate());
        			caseData.setPerformerUnitId("13");
        			// The stored case returned by the service replaces the local one before its
        			// timestamp is read.
        			caseData = (InstallationChangeCase) caseService.updateOrCreateCase(caseData);
        			
        			TimestampData timeStampData = caseData.getLatestTimestamp("443");
        			caseService.setTimestamp(caseData, timeStampData);
        			
        			InstallationServiceLocal installationService = getInstallationService();
		        	InstallationBeanData installationBeanData = 
		        		installationService.getInstallation(caseData.getInstallationId(), 
		        				caseData.getNetwork());
		        	// The AMM status is changed on the loaded bean and then passed, together with
		        	// the installation id, to updateInstallationAMMStatus.
		        	installationBeanData.setIAmmStatus("3");
		        	installationService.updateInstallationAMMStatus(installationBeanData.getIInstallationId()
		        			, installationBeanData.getIAmmStatus());
		        	
					// The summary row is built only after all updates have succeeded, so a case
					// that fails gets no row.
					PlanRollOutSearchResultData planRollOutSearchResultData = new PlanRollOutSearchResultData();
					planRollOutSearchResultData.setCaseId(caseData.getCaseId());
					planRollOutSearchResultData.setInstallationId(caseData.getInstallationId());
					planRollOutSearchResultData.setFirstName(caseData.getCustomerInfo().getCFirstName());
					planRollOutSearchResultData.setLastName(caseData.getCustomerInfo().getCLastName());
					planRollOutSearchResultData.setStreet(caseData.getInstallationInfo().getIStreet());
					planRollOutSearchResultData.setStreetNo(caseData.getInstallationInfo().getIStreetNo());
					caseList.add(planRollOutSearchResultData);
        		} catch (ApplicationException e){
        			// The error is recorded through logErrorInNewTx with the case, which may be
        			// null, and is then written to the logger before the loop moves on to the next
        			// id.
        			planRollOutService.logErrorInNewTx(caseData, "GET_REJLERS_DEL_SITES", e);
        			log.error(e);
        		}
    		}
    	}
    }
}
