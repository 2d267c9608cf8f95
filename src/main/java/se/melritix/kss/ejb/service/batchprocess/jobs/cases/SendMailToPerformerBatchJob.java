/*
 * Delegates mailing of case performers to the remote CaseService and records the outcome as a
 * single log entry under a fresh transaction id. The service returns a text message that is logged
 * as OK, while any failure is logged as FAILED and rethrown. No result file is produced, so the
 * composite is returned with an empty file list.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;

/**
 * Batchjobb som:
 * - Skickar mail till utförare av ärenden via CaseService
 */
public class SendMailToPerformerBatchJob extends BatchJob {

	
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		BatchResultFile file = null;
		CaseService service = null;
		String transactionId = this.getNextTransactionId();
		resultComposite.getBatchResult().setBrTransactionId(transactionId);
		resultComposite.getBatchResult().setBrDatabase("ARENDEDB");
		// Looked up before the try block, so a lookup or create failure propagates without a
		// FAILED log entry.
		service = retrieveCaseService();
		String message = null;
		try {
			message = service.sendMailToPerformerBatchJob();
			logTransactions(transactionId, message, "OK");
		} catch (Exception e) {
			logTransactions(transactionId, e.getMessage(), "FAILED");
			// Rethrown as a plain Exception carrying only the message, so the caller sees the job
			// as failed.
			throw new Exception(e.getMessage());
		}
		java.util.ArrayList resultFiles = new java.util.ArrayList(0);
		resultComposite.setBatchFiles(resultFiles);
		return resultComposite;
	}
	
	
	
	/**
	 * @param transactionId
	 * @param value
	 * @param status
	 * @throws Exception
	 */
	private void logTransactions(String transactionId, String value, String status) throws Exception {
		// Logga ned informationen
		logMessage(transactionId, transactionId, status, "", "", value);
	}


	/**
	 * Looks up the CaseService home by its JNDI name through the default factory and creates a new
	 * remote bean for each execute call.
	 */
	private CaseService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException {
		CaseService result = null;
		CaseServiceHome home = null;
		EJBHomeFactory fact = null;

		fact = EJBHomeFactory.getFactory();
		
		fact = EJBHomeFactory.getFactory();
		home = (CaseServiceHome)fact.lookUpHome(CaseServiceHome.class,"ejb/service/cases/CaseService");
		result = home.create();
		return result;
	}
}
