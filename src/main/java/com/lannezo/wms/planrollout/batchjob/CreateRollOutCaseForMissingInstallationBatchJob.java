/*
 * Finds installations that lack a roll-out case and creates one installation-change case of type
 * 157 for each of them. The list comes from the plan-rollout service. Installations that already
 * have a case of that type in a status other than 3 or 4 are removed from it. Each remaining
 * installation gets a new case that is linked to the main case of its AMM area and carries the
 * customer id from the installation service. The logRowNum field numbers every batch log row
 * written by execute and logFail. A failure on one installation marks the batch ERROR and the loop
 * moves on to the next one. A failure outside the loop ends the run and is logged at row 1.
 */
package com.lannezo.wms.planrollout.batchjob;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CreateRollOutCaseForMissingInstallationBatchJob extends BatchJob {
	
	/**
	 * Incremented before each progress or failure row is written, and never reset inside execute,
	 * so a second execute call on the same instance continues numbering from where the first
	 * stopped.
	 */
	protected int logRowNum = 0;
	
	/**
	 * Creates roll-out cases for installations that are missing one.
	 * 
	 * @return BatchResultCompositeVO
	 * @see se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob#execute(se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO)
	 */	
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		
		// The same transaction id goes on the result record and on every log row of this run,
		// which ties them together.
		String batchTxId = getNextTransactionId();
		BatchResultBeanData resultData = resultComposite.getBatchResult();
		resultData.setBrDatabase("ARENDEDB");
		resultData.setBrTransactionId(batchTxId);
		// Starts at OK, and only the two catch blocks change it, always to ERROR, so one failed
		// installation is enough to mark the whole run ERROR.
		resultData.setBrStatus(BatchJob.OK);
		String msg = "";
		// Counts only the cases whose create call returned without an exception, and the closing
		// message reports it even after an outer failure.
		int counter = 0;
		
		try {
			
			PlanRollOutService planRollOutService = retrievePlanRollOutService();
			
			msg = " Söker upp missade anläggningar...";
			logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null, null, KSSUtil.getDateTimeAsString() + msg);
			
			// The code later removes elements from this collection, so it relies on the returned
			// collection supporting remove; a null result would fail on size() and land in the
			// outer catch.
			Collection installationList = planRollOutService.searchMissingRollOutInstallations();
			msg =" Hittade " + installationList.size() + " anläggningar!";
			logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null, null, KSSUtil.getDateTimeAsString() + msg);
			
			// With an empty list no services are looked up and no cases are searched, so only the
			// start, found and final summary rows are logged.
			if(installationList.size() > 0){
				CaseHandlingService caseService = retrieveCaseHandlingService();
				InstallationService instService = retrieveInstallationService();
				
				BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
				// Case type 157 is used both for the duplicate search and for the case created
				// below, so the search finds exactly the type this job would otherwise create
				// twice.
				filter.setCaseTypeId(String.valueOf(157));
				
				//Ta bort de anläggningar som redan har ärenden av denna typ
				if(installationList.size() > 1){
					// With several installations the whole collection is passed as an id set; with
					// exactly one, the single-id setter is used instead, for example a list of
					// size 1 with id "A" sets installationId "A".
					filter.setInstallationIds(installationList);
				}else{
					filter.setInstallationId((String) installationList.iterator().next());
				}
				// Cases in status 3 or 4 are excluded from the search, so an installation whose
				// only type-157 case has one of those statuses stays in the list and gets a new
				// case.
				filter.setCaseStatusNotIn("3,4");
				
				Collection errorCollection = caseService.searchCase(filter);
				msg = " Hittade " + errorCollection.size() + " st anläggningar som redan har ärenden.";
				logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null, null, KSSUtil.getDateTimeAsString() + msg);
				msg = " *********************************************************************************";
				logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null, null, KSSUtil.getDateTimeAsString() + msg);
				
				Iterator iter = errorCollection.iterator();
				while(iter.hasNext()){
					BaseSearchCaseData bcd = (BaseSearchCaseData) iter.next();
					// Removal is by installation id. If one installation has two existing cases,
					// the second remove does nothing, but both cases are still logged. These rows
					// are written at LOG_ERR level yet do not change the batch status.
					installationList.remove(bcd.getInstallationId());
					
					msg = " Mätarbytefjärr-ärende (" + bcd.getCaseId() + ") finns redan på anläggning " + bcd.getInstallationId() + "!";
					logFail(msg, batchTxId, ++logRowNum);
				}
				
				//Gå igenom kvarblivande anläggningar
				Iterator instIter = installationList.iterator();
				// Declared outside the try so that the catch can name the installation that
				// failed; it still holds "" only if next() itself throws before the first
				// assignment.
				String installationId = "";
				while(instIter.hasNext()){
					// The try wraps a single installation, so an exception here skips just that
					// installation and the loop carries on with the rest.
					try{
						installationId = (String) instIter.next();
						
						//Hämta AMM-område med nät och huvudärende
						CaseAmmInfoData caid = planRollOutService.getAMMareaForInstallationInNewTx(installationId);
						// Only the first network of the area is used; an empty networks collection
						// makes next() throw NoSuchElementException, which the per-installation
						// catch handles.
						String network = (String) caid.getNetworks().iterator().next();
						String mainCaseId = caid.getCaseId();
						
						//Hämta kundhistorik för anläggningen
						InstCustomerBeanData icbd = new InstCustomerBeanData();
						icbd.setIcInstallationId(installationId);
						icbd.setIcNetwork(network);
						// The customer lookup is keyed by installation id and network, and only
						// its customer id is copied onto the new case below.
						InstCustomerBeanData instBeanData = instService.getInstCustomer(icbd);
						
						//Hämta mainCase
						BaseCaseData mainCase = (BaseCaseData)caseService.getSimpleCaseData(mainCaseId);
						
						//Skapa nytt ärende
						InstallationChangeCase newCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(157));
						newCase.setMainCaseId(mainCaseId);
						newCase.setCaseReasonId("73");
						newCase.setInstallationId(installationId);
						newCase.setNetwork(network);
						// Performer unit, case info and case name are copied from the main case,
						// and the main case is also added as a related case, so the new case
						// inherits its assignment and text.
						newCase.setPerformerUnitId(mainCase.getPerformerUnitId());
						newCase.setCaseInfo(mainCase.getCaseInfo());
						newCase.setCustomerId(instBeanData.getIcCustomerId());
						newCase.setCaseName(mainCase.getCaseName());
						newCase.addRelatedCase(mainCase);
						// No result is read back; counter and the success row are reached only
						// when this call returns normally.
						caseService.updateOrCreateCaseInNewTXWOReturn(newCase);
						
						msg = " Nytt mätarbyte-fjärr ärende skapats på anläggning " + installationId + "!";
						BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
						logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null, null, KSSUtil.getDateTimeAsString() + msg);
						
						counter++;
					}catch (Exception e) {
						BaseLogHandler.error(this.getClass().getName(), true, e);
						msg = " Kunde inte skapa upp ett ny mätarbyte-fjärr på anläggning " + installationId + "!";
						logFail(msg, batchTxId, ++logRowNum);
						
						// The composite and the bean record are both set to ERROR, the same pair
						// the outer catch sets.
						resultComposite.setStatus(BatchJob.ERROR);
						resultData.setBrStatus(BatchJob.ERROR);
					}
				}
			}
		}catch(Exception e) {
			// Log exception
			BaseLogHandler.error("com.lannezo.wms.planrollout.batchjob.CreateRollOutCaseForMissingInstallationBatchJob", "execute", e);
			// Reached when a service lookup, the missing-installation search or the duplicate
			// search fails; no cases are created after that point.
			resultComposite.setStatus(BatchJob.ERROR);
			resultData.setBrStatus(BatchJob.ERROR);
			BaseLogHandler.log(getClass().getName(), "execute", "Exception", e);
			msg = "Fel uppstod: " + e.getMessage();
			// Uses the fixed row number 1 instead of logRowNum, so this row can share its number
			// with the first progress row.
			logFail(msg, batchTxId, 1);
		}
		// Runs after both normal completion and an outer failure, so every run ends with a summary
		// row holding the counter value.
		msg = " Batchen klar! " + counter + " st ärenden skapade.";
		logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null, null, KSSUtil.getDateTimeAsString() + msg);
		
		return resultComposite;
	}
	
	
	/**
	 * Prefixes the message with a timestamp, sends it to the debug log, and writes a batch log row
	 * at LOG_ERR level with the given row number; every caller passes the transaction id as
	 * nextFileNumber.
	 */
	private void logFail(String msg, String nextFileNumber, int rowNum) throws Exception{
		
		msg = KSSUtil.getDateTimeAsString() + " " + msg;
		BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(nextFileNumber,String.valueOf(rowNum),BatchLogVO.LOG_ERR,null, null, msg);
	}
	
	
	/**
	 * Looks up the PlanRollOutService.
	 * 
	 * @throws HomeFactoryException
	 * @throws CreateException
	 * @throws RemoteException
	 */
	private static PlanRollOutService retrievePlanRollOutService() throws HomeFactoryException, CreateException, RemoteException {
		// Looks up the home by interface class and name and calls create(); execute calls this
		// helper once per run, so the reference is not cached.
		PlanRollOutServiceHome home =
			(PlanRollOutServiceHome)
				EJBHomeFactory.getFactory().lookUpHome(
					PlanRollOutServiceHome.class,
					"ejb/service/PlanRollOutService");
		PlanRollOutService service = home.create();
		return service;
	}
	
	
	/**
	 * Looks up the CaseHandlingService.
	 * 
	 * @throws HomeFactoryException
	 * @throws CreateException
	 * @throws RemoteException
	 */
	private static CaseHandlingService retrieveCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
		// Called only when there is at least one installation, because the duplicate search and
		// the case creation both need this service.
		CaseHandlingServiceHome home =
			(CaseHandlingServiceHome)
				EJBHomeFactory.getFactory().lookUpHome(
					CaseHandlingServiceHome.class,
					"ejb/service/caseservice/CaseHandlingService");
		CaseHandlingService service = home.create();
		return service;
	}
	
	
	/**
	 * Looks up the InstallationService.
	 * 
	 * @throws HomeFactoryException
	 * @throws CreateException
	 * @throws RemoteException
	 */
	private static InstallationService retrieveInstallationService() throws HomeFactoryException, CreateException, RemoteException {
		// Used solely for the getInstCustomer lookup that supplies each new case's customer id.
		InstallationServiceHome home =
			(InstallationServiceHome)
				EJBHomeFactory.getFactory().lookUpHome(
					InstallationServiceHome.class,
					"ejb/service/installation/InstallationService");
		InstallationService service = home.create();
		return service;
	}

}
