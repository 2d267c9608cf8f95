/*
 * Copies an SCB code read through CABDeliveryCustomDAO onto installation-change errands. getData
 * selects cases of type 160 whose latest 336 timestamp is set and whose latest timestampId
 * timestamp is not. handleSingleEntry processes one such case. When a code is found, it is written
 * into an open type-347 errand for the same installation and date, either reused or newly created.
 * Timestamp 336 is then set on that errand and timestampId on the initiating case. Without a code,
 * only a comment is saved on the initiating case's timestamp.
 */
package com.norlelor.wms.ext.customer.hafslund.batch.job;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.customer.hafslund.batch.job.cab.CABDeliveryCustomDAO;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.rmi.RemoteException;
import java.util.Collection;

public class CheckCABDataSynchronizationForDeliverySiteUpdatesBatchJob extends BatchJobBase<BaseSearchCaseData> {

	/**
	 * Used both as the must-not-be-set condition in getData and as the timestamp set once a case
	 * is handled, so a handled case is not selected again.
	 */
	private String timestampId="987"; //TSSystemChecksCABSync

	@Override
	public Collection<BaseSearchCaseData> getData() throws Exception {
		BaseSearchCaseData caseFilter=CaseDataFactory.getInstance().getCaseSearchCaseData("");
		
		//setting filter to have activated TSInstallationChangeCompleted, not set TSSystemChecksCABSync
		TimestampSearchData timestampFilter = TimestampDataFactory.getInstance().getTimestampSearchData("");
		timestampFilter.setTimestampId(timestampId);
		timestampFilter.setLatestTimestampMustNotBeSet(true);
		caseFilter.addTimestampSearchData(timestampFilter);

		timestampFilter = TimestampDataFactory.getInstance().getTimestampSearchData("");
		timestampFilter.setTimestampId("336");
		timestampFilter.setLatestTimestampMustBeSet(true);
		caseFilter.addTimestampSearchData(timestampFilter);
		
		caseFilter.setCaseTypeId(String.valueOf(160));
		FindCaseCommand command=((FindCaseCommand)CommandUtil.getCommand(FindCaseCommand.class)).setFilter(caseFilter);
		
		return ((FindCaseCommand)command.execute()).getResultCases();
	}

	@Override
	public void handleSingleEntry(BaseSearchCaseData o) throws Exception {
		log(""+o.getInstallationId()+" in need of SYNC due to errand:"+o.getCaseId());

		CaseHandlingService handlingService = ServiceProvider.getCaseHandlingService();
		
		CABDeliveryCustomDAO dao = ServiceLocator.getLocalService(CABDeliveryCustomDAO.class);
		
		// Only null leads to the no-sync branch; any other value, including an empty string,
		// counts as a found code.
		String scbCode=dao.getSCBCode(o.getInstallationId());
		
		
		if (scbCode!=null) { // success syncing from cab to wms
			BaseSearchCaseData caseSearchFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
			caseSearchFilter.setInstallationId(o.getInstallationId());
			caseSearchFilter.setCaseReasonId("43");
			caseSearchFilter.setCaseTypeId(String.valueOf(347));
			caseSearchFilter.setCaseStatusNotIn("4");
			// Matching on the initiating case's date and excluding status 4 limits reuse to a
			// same-date errand. Type 347 and reason 43 are the values
			// createErrandAndSaveAndSetSyncTimestamp sets.
			caseSearchFilter.setCaseDate(o.getCaseDate());
			
			FindCaseCommand command = ((FindCaseCommand)CommandUtil.getCommand(FindCaseCommand.class)).setFilter(caseSearchFilter);
			
			Collection<BaseSearchCaseData> cases = ((FindCaseCommand)command.execute()).getResultCases();
			if (cases.size()>0){ // errand already existing, but not handled yet:
				// activate TSSystemChecksCABSync
				// set SCBCode
				// set TSInstallationChangeCompleted done
				BaseSearchCaseData searchCaseData = cases.iterator().next();
				InstallationChangeCase caseData = (InstallationChangeCase)handlingService.getCaseDataAll(searchCaseData.getCaseId());
				TimestampData latestTSSyncCompleted = caseData.getLatestTimestamp("336");
				// If the errand's latest 336 timestamp is already set, the SCB code is not written
				// and only the initiating case is marked.
				if (CaseUtil.isTimestampSet(latestTSSyncCompleted)){
					//errand has been synced before, but for some reason remains, no sync required -> set TS987 done at this initiating errand
					log(""+o.getInstallationId()+" was synced successfully before, setting sync timestamp on initiating errand");
					
					handlingService.fastSetTimestampInNewTransaction(o.getCaseId() , o.getCaseTypeId(), timestampId, "wms-batch", null);	
				} else { // errand needs to be synced, update stuff:
					caseData=updateSCBCodeAndSave(o, handlingService, scbCode, caseData);
					
					activateTimestampAndSetSyncOK(o, handlingService, caseData, scbCode);
				}
			} else  { //no errand found, create 'init' errand and work with that
				InstallationChangeCase caseData=createErrandAndSaveAndSetSyncTimestamp(o, handlingService);

				
				// Reloads the new errand by id so the following steps work on a fully loaded case,
				// as in the reuse branch.
				caseData = (InstallationChangeCase)handlingService.getCaseDataAll(caseData.getCaseId());
				
				caseData=updateSCBCodeAndSave(o, handlingService, scbCode, caseData);
				activateTimestampAndSetSyncOK(o, handlingService, caseData, scbCode);
				
			}
		} else {
			//set TSSystemChecksCABSync with comment
			// ScbCode not found
			BaseCaseData caseData = handlingService.getCaseDataAll(o.getCaseId());
			caseData.getLatestTimestamp(timestampId).setComment("No sync done, SNI code missing in CAB");
			handlingService.setTimestamp(caseData, caseData.getLatestTimestamp(timestampId));
			
			log(""+o.getInstallationId()+" was NOT synced due to missing SNICode");
		}

	}
	
	private void activateTimestampAndSetSyncOK(BaseSearchCaseData o,
			CaseHandlingService handlingService, InstallationChangeCase caseData, String sniCode) throws Exception {
		// The errand's timestamp is written before the initiating case's timestamp. If the second
		// call fails, the initiating case still lacks timestampId and getData selects it again on
		// the next run.
		handlingService.setTimestampInNewTransaction(caseData, caseData.getLatestTimestamp("336"));
		handlingService.fastSetTimestampInNewTransaction(o.getCaseId() , o.getCaseTypeId(), timestampId, "wms-batch", null);
		log(""+o.getInstallationId()+" was synced successfully with SNICode:"+sniCode);
	}

	private InstallationChangeCase updateSCBCodeAndSave(BaseSearchCaseData o,
			CaseHandlingService handlingService, String scbCode,
			InstallationChangeCase caseData) throws Exception {
		// The code goes into the installation info stored under "CHANGED". Callers must continue
		// with the returned saved case, not the object they passed in.
		CaseInstallationInfoData infoData = caseData.getCaseInstallationInfo("CHANGED");
		infoData.setScbCode(scbCode);
		
		caseData = (InstallationChangeCase)handlingService.updateOrCreateCaseInNewTX( caseData );
	
		log(""+o.getInstallationId()+" updating errand with scbCode:"+scbCode+" and activating");
		return caseData;
	}

	private InstallationChangeCase createErrandAndSaveAndSetSyncTimestamp(
			BaseSearchCaseData o, CaseHandlingService handlingService)
			throws ApplicationException, RemoteException {
		InstallationChangeCase caseData;
		//create the case first
		caseData = (InstallationChangeCase)CaseDataFactory.getInstance().getCaseData( 347 );
		caseData.setCaseReasonId("43");
		caseData.setPerformerUnitId( o.getPerformerUnitId() );
		caseData.setCaseDateTime(o.getCaseDateTime());
		caseData.setInstallationId(o.getInstallationId());
		String caseCustomerId = getCaseCustomerId(o, handlingService);
		caseData.setCustomerId(caseCustomerId);
		
		caseData = (InstallationChangeCase)handlingService.updateOrCreateCaseInNewTX( caseData );
		return caseData;
	}
	
	/**
	 * Uses the customer id on the search data when it is not blank. Otherwise it loads the case
	 * with a focus filter that clears all parts through setGetNone and then requests only customer
	 * info.
	 */
	protected String getCaseCustomerId(BaseSearchCaseData searchData, CaseHandlingService caseHandlingService) throws RemoteException, ApplicationException {
		String caseCustomerId = null;
		if ( StringUtil.isNotBlank(searchData.getCustomerId()) ) {
			caseCustomerId = searchData.getCustomerId();
		} else {
			FocusGetCaseFilter focusGetCaseFilter = new FocusGetCaseFilter();
			focusGetCaseFilter.setGetNone();
			focusGetCaseFilter.setGetCustomerInfo(true);
			BaseSearchCaseData caseData = (BaseSearchCaseData)caseHandlingService.getCaseData(searchData.getCaseId(), focusGetCaseFilter);
			caseCustomerId = caseData.getCustomerId();
		}
		return caseCustomerId;
	}

}
