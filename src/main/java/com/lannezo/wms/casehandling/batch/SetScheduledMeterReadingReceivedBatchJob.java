/*
 * Sets the timestamp of type "27" on open or in-progress cases that the search returns, where that
 * timestamp is scheduled but has no date yet. execute first fills in the batch result, then
 * searches through the case service, loads each case in full and checks its work orders. It sets
 * the timestamp only when no work order has status "2" or "7". Every step writes a numbered row
 * through logMessage, using the shared logRowNum counter. Failures per case are counted, and the
 * whole run is reported as ERROR only through the outer Throwable handler.
 */
package com.lannezo.wms.casehandling.batch;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SetScheduledMeterReadingReceivedBatchJob extends BatchJob {
		
	/**
	 * Row number for logMessage, pre-incremented before each row. Nothing here resets it, so on a
	 * reused instance it keeps counting from the previous run.
	 */
	protected int logRowNum = 0;
	
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		String msg ="";
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(),"execute");
        logger.debug("SetScheduledMeterReadingReceivedBatchJob.execute");
        // The id is taken before the try block so the error handler below can still report it.
        String batchTxId = super.getNextTransactionId();
        result.getBatchResult().setBrTransactionId(batchTxId);
        result.getBatchResult().setBrDatabase("ARENDEDB"); // Hårdkodat i detta skede..
        // The status starts as OK and is changed only in the Throwable handler, so a run with some
        // failed cases still ends as OK.
        result.getBatchResult().setBrStatus(BatchJob.OK);

		try {
			int numberOfCases = 0;
			int numberOfFailedCases = 0;
			msg = " Batchen börjar.";
			logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null,null,KSSUtil.getDateTimeAsString()+msg);				
			
			CaseHandlingService caseService = getCaseHandlingService();
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			
			TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
			// Criteria for the timestamp: its latest entry must not be set, its schedule date is
			// compared against the current time, and its type is "27".
			timestampSearchData.setLatestTimestampMustNotBeSet(true);
			timestampSearchData.setScheduleDateBefore(new Date(), true);
			timestampSearchData.setTimestampId("27");

			searchData.addTimestampSearchData(timestampSearchData);
			searchData.setStatusId("1,2"); // Öppna och pågående
			
			// The elements are cast to BaseSearchCaseData below and are only used for their case
			// ids.
			Collection cases = caseService.searchCase(searchData);
			
			// With no matches, a finishing row is logged and the result is returned with the OK
			// status set above.
			if (cases.size() == 0) {
				msg = " Batch klar. Inga schedulerade tidslägen att sätta.";
				logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null,null,KSSUtil.getDateTimeAsString()+msg);
				logger.debug(msg);
				return result;
			}

           // For each case...
           Iterator caseIter = cases.iterator();
           BaseCaseData baseCaseData = null;
           BaseCaseData woCaseData = null;
           TimestampData mrReceivedTS = null;
           boolean okToEnd = true;
           while (caseIter.hasNext()) {
               BaseSearchCaseData caseSearchData = (BaseSearchCaseData) caseIter.next();
               try {
                   // The full case is needed because the search result carries only the id.
                   baseCaseData = caseService.getCaseDataAll(caseSearchData.getCaseId());
                   
                   // Kontrollera om det finns några arbetsorder, som redan är påbörjade
                   // Dessa får inte tidläget sättas på.
                   okToEnd = true;
                   // When the work order list is null, the case is skipped with nothing logged and
                   // nothing counted.
                   if (baseCaseData.getWorkorderList() != null) {
                   	Iterator iter = baseCaseData.getWorkorderList().iterator();
                   	while(iter.hasNext()) {
                           woCaseData = (BaseCaseData) iter.next();
                   		// The constants come first, so a null status id simply fails to match
                   		// instead of throwing.
                   		if ("2".equals(woCaseData.getStatusId()) || "7".equals(woCaseData.getStatusId())) {
                   			// Pågående AO på ärendet
                        	okToEnd = false;
                        	msg = " Ärende " + caseSearchData.getCaseId() + " kunde ej behandlas, det finns en pågående arbetsorder på ärendet (" + woCaseData.getCaseId() + ")";
                	        logger.error(msg);
           	                logMessage(batchTxId,String.valueOf(++logRowNum),"FAILED",null,null,KSSUtil.getDateTimeAsString()+msg);
                           	++numberOfFailedCases;
                           	// Stops at the first matching work order, so each blocked case logs
                           	// one FAILED row and counts one failure.
                           	break;
                   		}
                   	}                   	
                   	
                   	if (okToEnd) {
                   		// Sätt tidsläget på ärendet
                       mrReceivedTS = baseCaseData.getTimestampList().getLatestTimestampOfType("27");
                       // When the timestamp already has a date, nothing is done, logged or counted
                       // for this case.
                       if (mrReceivedTS.getTimestampDate() == null) {
                           try {
                               caseService.setTimestampInNewTransaction(baseCaseData, mrReceivedTS);
                               msg = "På ärende " + caseSearchData.getCaseId() + " sattes tidsläge mätarställning inkommet!";
                   	        	logger.debug(msg);
                   	        	logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null,null,KSSUtil.getDateTimeAsString()+msg);
                                ++numberOfCases;
                           } catch (Exception e) {                   		
                           	msg = "På ärende " + caseSearchData.getCaseId() + " kunde tidsläge mätarställning inkommet inte sättas!";
                	        logger.error(msg + " - Felmeddelande: " + e.getMessage());
               	        	logMessage(batchTxId,String.valueOf(++logRowNum),"FAILED",null,null,KSSUtil.getDateTimeAsString()+msg);
                           	++numberOfFailedCases;
                           }
                       }
                   	}
                   }                   
               } catch (Exception e) {
            	   // Catches errors from loading or checking a case. The failure count here
            	   // includes blocked and failed-set cases from above.
            	   logger.error("Ett fel uppstod!", e);
                   ++numberOfFailedCases;
                   // Rethrows only when the failures equal the number of cases, and the outer
                   // handler then turns the run into ERROR. Example: with 3 cases, 2 blocked by
                   // work orders and 1 throwing here, the count reaches 3 and the run fails.
                   if (numberOfFailedCases == cases.size()) {
                	   // Batchen har producerat fel för alla ärenden!
                	   throw e;
                   }
               }
           }
			// numberOfCases counts only cases whose timestamp was set. Skipped cases count neither
			// as set nor as failed, so the two numbers can add up to less than the total.
			msg = " Batch klar. Antal ärenden=" + cases.size() + ". Antal skapade ärenden=" + numberOfCases + ". Antal felaktiga=" + numberOfFailedCases;
           	logMessage(batchTxId,String.valueOf(++logRowNum),"OK",null,null,KSSUtil.getDateTimeAsString()+msg);
	        logger.debug(msg);

		} catch (Throwable e) {
			// Also reached by the rethrow above and by errors from the service lookup or the
			// search.
			msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
	        logger.error(msg, e);
   	        logMessage(batchTxId,String.valueOf(++logRowNum),"FAILED",null,null,KSSUtil.getDateTimeAsString()+msg);

			// Rapportera tillbaka till batchjob att jobbet misslyckats.
			BatchResultBeanData resultData = result.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);

			// The error status is set on both the bean data and the composite result.
			result.setStatus(BatchJob.ERROR);
			return result;
		}

		return result;
	}

	/**
	 * Looks up the home and creates a new service on each call. Here it is called once per run.
	 */
	protected CaseHandlingService getCaseHandlingService()throws HomeFactoryException, CreateException, RemoteException{
		CaseHandlingServiceHome home = (CaseHandlingServiceHome)EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		return home.create();
	}	
}
