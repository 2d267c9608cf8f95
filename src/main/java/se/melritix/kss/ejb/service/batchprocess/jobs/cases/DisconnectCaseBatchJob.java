/*
 * Runs the disconnect batch over case type 189 in status 1 or 2 whose timestamp "25" is scheduled
 * before now, newest case id first. Each case is loaded and then handed to BatchService as a
 * DisconnectCaseBatchJobSingleCase. That call returns a BatchJobReturnCase holding either an error
 * text or an event code. execute writes one log row per case under a shared transaction id, counts
 * the two event kinds, and puts a summary into the batch result. Any exception that escapes is
 * logged and rethrown to the caller.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchService;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHome;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;

public class DisconnectCaseBatchJob extends BatchJob {
	
	/**
	 * Event codes returned by the single-case processing: 1 counts as a created disconnect case
	 * and 2 as a closed find-customer case.
	 */
	public static final int EVENT_DISCONNECT = 1;
	public static final int EVENT_CLOSEFIND = 2;

	/**
	 * <pre>
	 * Kör utflyttningsfall och tar reda på om nya ska skapas. Skapar dessa då också.
	 * 1. Hitta alla avflytts ärenden utan inflyttning som är ifyllda (efter datum och timestamp)
	 * 2. Ladda installation
	 * 3. Hitta om det finns nya avflyttningsärenden med samma installation
	 * * gör inget
	 * 4. Om inte, skapa ny frånkopplingsärende och stäng avflyttningsärende
	 * </pre>
	 * 
	 * @param resultComposite BatchResultCompositeVO
	 * @return BatchResultCompositeVO
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		try {

			BaseLogHandler.debug(this.getClass().getName(), "execute" , " METHOD CALL executing");
		
			// The same id serves as the file number for every log row and as the result's
			// transaction id.
			String nextFileNumber = this.getNextTransactionId(); // Get File Number

			int totalCreatedDisconnectCases = 0;
			int totalClosedFindCustomer = 0;
			String user = "batch";

			
			// Hämta service och sätt filnummer
			CaseHandlingService casehandlingservice = this.retrieveCaseHandlingService();

			// Each case is processed through this remote BatchService, not inside this job.
			BatchService processSingleCaseService  = this.getBatchService();
			
			// Hitta alla avflyttningsärenden utan inflyttning
			
			List caseList = (ArrayList)this.getReadyToDisconnectCases();
			
			// When nothing is selected, the result gets an empty transaction id even though one
			// was drawn above.
			if (caseList.size() != 0) {
				BaseLogHandler.debug(this.getClass().getName(), "execute" , "Antal ärenden för frånkoppling: " + caseList.size());
				BaseLogHandler.debug(this.getClass().getName(), "execute" , "TransactionId: " + nextFileNumber);			
				
				for(int i = 0; i < caseList.size(); i++) {
					// Gå igenom varje fall och kontrollera
					// 1. Om installationen är tillbaka
					// 2. Om det finns ett nytt frånkopplingsfall med samma installation
				
					BatchJobReturnCase rCase = this.processCase((BaseSearchCaseData)caseList.get(i),
							casehandlingservice,
							processSingleCaseService);
					
					// The case data may be null if loading failed in processCase;
					// logDisconnectCases prints null ids in that case.
					BaseCaseData searchcustomercase = rCase.getCaseData();
					
				 	if (!rCase.hasError()) {
				 		// Log rows are numbered from 1, so the first case gets "[1]".
				 		this.logDisconnectCases(searchcustomercase,
								"---",
								BatchLogVO.LOG_OK,
								nextFileNumber, (i+1));
				 		
				 		// An event other than 1 or 2 is logged as OK but not counted.
				 		if (rCase.getEvent() == EVENT_CLOSEFIND) {
				 			totalClosedFindCustomer++;				 		
					 	} else if (rCase.getEvent() == EVENT_DISCONNECT) { 					 		
				 			totalCreatedDisconnectCases++;				 		
					 	}
				 	} else {
				 		this.logDisconnectCases(searchcustomercase,
								rCase.getErrordesc(),
								BatchLogVO.LOG_ERR,
								nextFileNumber, (i+1));
				 	}
					
				}

				BatchResultBeanData resultData = resultComposite.getBatchResult();
				resultData.setBrDatabase("ARENDEDB");
				resultData.setBrTransactionId(nextFileNumber);
				// For example, with 3 cases giving one disconnect and one closure, the result is
				// "3 ärenden behandlade" and the comment shows counts 1 and 1. Failed cases are
				// included in the processed total.
				resultData.setBrResult(caseList.size() + " ärenden behandlade");
				resultData.setBrComment("Skapade frånkopplingsärenden: " + totalCreatedDisconnectCases + " - Avslutade Leta Kund ärenden: " + totalClosedFindCustomer);
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.DisconnectCaseBatchJob", true, "Finished creating disconnecting cases and closing find customer cases");
			} else {
					BatchResultBeanData resultData = resultComposite.getBatchResult();
					resultData.setBrDatabase("ARENDEDB");
					resultData.setBrTransactionId("");
					resultData.setBrResult("0 ärenden behandlade");
					resultData.setBrComment("Nothing to process");
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.DisconnectCaseBatchJob", true, "----------------DisconnectCaseBatchJob.execute END");
			return resultComposite;
		} catch (Exception e) {
			BaseLogHandler.error(this.getClass().getName(), "execute", e);
			throw e;
		}
	}
	
	/**
	 * <pre>
	 * 
	 * Processerar ett fall
	 * </pre>
	 * @param cb BaseSearchCaseData
	 * 
	 * @return BatchJobReturnCase
	 * @throws CreateException
	 * @throws HomeFactoryException
	 * @throws RemoteException 
	 */
	private BatchJobReturnCase processCase (	BaseSearchCaseData cb,
				   CaseHandlingService casehandlingservice,
				   BatchService processSingleCaseService
			) throws CreateException, HomeFactoryException, RemoteException {
		  
		// Failures are turned into BatchJobReturnCase error objects instead of being thrown, so
		// the loop in execute goes on.
		BatchJobReturnCase jrCase = null;
		BaseCaseData caseData = null;   
			
		// Setup listdata for logging
		try {
			caseData = casehandlingservice.getCaseDataAll(cb.getCaseId());
		} catch(Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.DisconnectCaseBatchJob", "processCase"
					,"Could not load case: " + cb.getCaseId(), e);
			// caseData is still null here, so the error row carries no case ids.
			return new BatchJobReturnCase("Kunde inte ladda ärende", caseData);
		}

		try {
			// BatchService.execute returns Object, which is cast to the result type built by the
			// single-case executor.
			jrCase = (BatchJobReturnCase)processSingleCaseService.execute(new DisconnectCaseBatchJobSingleCase(caseData));
		} catch (Exception e) { 
			BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.jobs.cases.DisconnectCaseBatchJob", false, e);
			return new BatchJobReturnCase("Kunde inte skapa ärende, se i loggfil för detaljer", caseData);
		}
		return jrCase;
	} 

	/**
	 * <pre>
	 * Hämtar alla Ready to disconnect cases
	 * </pre>
	 * 
	 * @return Collection
	 * @throws Exception
	 */
	private Collection getReadyToDisconnectCases() throws Exception {
		try {
	
			try {
				CaseHandlingService caseService = retrieveCaseHandlingService();
				BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
				// Open statuses 1 and 2, given as a comma-separated list.
				searchData.setStatusId("1,2");
				searchData.setCaseTypeId(Integer.toString(189));

				TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
				timestampSearchData.setTimestampId("25");
				// Only cases whose "25" timestamp is scheduled before the current moment are
				// selected.
				timestampSearchData.setScheduleDateBefore(new Date(), true);
				
				searchData.addTimestampSearchData(timestampSearchData );
	
				// The order is raw SQL appended to the search, giving the newest case ids first.
				searchData.setOrderBySQL(" case_id desc");
	
				final Collection caseCollection = caseService.searchCase(searchData);
	
					return caseCollection;
	
			} catch (Exception ce) {
				// Any search failure becomes an EJBException that carries only the message text,
				// and the outer catch passes it on.
				throw new EJBException(ce.getMessage());
			}
	
		} catch (Throwable e) {
			throw e;
		}
	
	}
	
	/**
	 * <pre>
	 *  Skapar loggmeddelande för frånkopplingsfallet 
	 * </pre>
	 * @param cb4 BaseCaseData 
	 * @param desc Beskrivning 
	 * @param status Status 
	 * @param nextFileNumber Filserie-id 
	 * @param i Radnummer 
	 * @throws Exception 
	 */
	
	private void logDisconnectCases(BaseCaseData cb4, String desc, String status, String nextFileNumber, int i) throws Exception {
		// The row holds the index in brackets, the main case id labelled as the move-out case and
		// the case id labelled as the find-customer case. A null case prints "null" for both.
		this.logMessage(nextFileNumber,
				"[" + i + "]" ,
				status,
				"Avflyttsärende=" + (cb4 != null ? cb4.getMainCaseId() : null),
				"LetaKundärende="+ (cb4 != null ? cb4.getCaseId() : null),
				desc);
	}
	private CaseHandlingService retrieveCaseHandlingService()
	throws HomeFactoryException, CreateException, RemoteException {
		EJBHomeFactory.getFactory();
		// A new remote bean is created on each call through the JNDI name.
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class,"ejb/service/caseservice/CaseHandlingService");
		return home.create();
	}
	private BatchService getBatchService()
	throws HomeFactoryException, CreateException, RemoteException {
		EJBHomeFactory.getFactory();
		// The BatchService home is looked up under this exact JNDI name string.
		BatchServiceHome home = (BatchServiceHome) EJBHomeFactory.getFactory().lookUpHome(BatchServiceHome.class,"ejb/service/batchprocess/BacthService");
		return home.create();
	}

}
