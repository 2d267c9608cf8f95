/*
 * Batch job that finds cases of type 157, not in status 3 or 4, for which timestamps 309, 310 and
 * 311 are set. On each such case that lacks timestamp 1140 it sets 1140, but only once timestamp
 * 1156 is present. getData builds the search, and handleSingleEntry fetches one case with its
 * timestamps, customer and installation info and acts on it. The two log overrides write a success
 * or error line naming the installation and case.
 */
package com.norlelor.wms.ext.customer.eon.batch.job;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;

public class SendLetterBatchJob extends BatchJobBase<BaseSearchCaseData>{

	
	
	@Override
	public Collection<BaseSearchCaseData> getData() throws Exception {
		
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setCaseTypeId(String.valueOf(157));
		caseFilter.setCaseStatusNotIn("3,4");

		TimestampSearchData timestampSendLetter1SearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		// Each of the three criteria requires the latest timestamp of its id to be set, and all
		// three are added to the same filter.
		timestampSendLetter1SearchData.setLatestTimestampMustBeSet(true);
		timestampSendLetter1SearchData.setTimestampId("309");
		caseFilter.addTimestampSearchData(timestampSendLetter1SearchData);		
	
		TimestampSearchData timestampSendLetter2SearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		timestampSendLetter2SearchData.setLatestTimestampMustBeSet(true);
		timestampSendLetter2SearchData.setTimestampId("310");
		caseFilter.addTimestampSearchData(timestampSendLetter2SearchData);		
		
		TimestampSearchData timestampSendLetter3SearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		timestampSendLetter3SearchData.setLatestTimestampMustBeSet(true);
		timestampSendLetter3SearchData.setTimestampId("311");
		caseFilter.addTimestampSearchData(timestampSendLetter3SearchData);
		
		return retrieveCaseService().searchCase(caseFilter);
	}

	@Override
	public void handleSingleEntry(BaseSearchCaseData o) throws Exception {
		
		// Get case
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		// Starts from an empty fetch and adds only timestamps, customer info and installation
		// info.
		filter.setGetNone();
		filter.setGetTimestampList(true);
		filter.setGetCustomerInfo(true);
		filter.setGetInstallationInfo(true);
		
		// One service instance is reused for both the fetch and the possible setTimestamp call.
		CaseHandlingService caseHandlingService = retrieveCaseService();
		BaseCaseData caseData = (BaseCaseData) caseHandlingService.getCaseData(o.getCaseId(), filter);
		
		// If the send letter timestamp is not set, set it
		
		if (!CaseUtil.isTimestampSet("1140", caseData)){
			// Timestamp 1156 gates the letter: without it only a log line is written and 1140
			// stays unset, so the case is checked again on any later run where it still matches
			// the search. If 1140 is already set, nothing happens for this case.
			if (CaseUtil.isTimestampSet("1156", caseData)){
				// send letter
				caseHandlingService.setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("1140"));
			} else {
				log("Installation: " + o.getInstallationId() + ", case id: " + o.getCaseId() + " No letter sent - we haven't received a SEND_MEBE.");
			}
		}

	}

	protected CaseHandlingService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException {
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		return home.create();
	}	
	
	
	@Override
	protected void logSingleEntryMessage(BaseSearchCaseData o) throws Exception {
		// Logs success whichever branch handleSingleEntry took, including when no letter was sent.
		log("Installation: " + o.getInstallationId() + ", case id: " + o.getCaseId() + " processed successfully");		
	}

	@Override
	protected void logSingleEntryErrorMessage(BaseSearchCaseData o, Throwable t) throws Exception {
		// Only the throwable's message is logged, not its stack trace.
		logError("Error while processing installation: " + o.getInstallationId() + ", case id: " + o.getCaseId() + " Exception: " + t.getMessage());
	}


	
}
