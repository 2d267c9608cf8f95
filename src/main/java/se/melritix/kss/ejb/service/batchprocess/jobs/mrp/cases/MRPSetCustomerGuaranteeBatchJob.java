/*
 * Sets the customer guarantee on a list of cases supplied by the case service. Each case is passed
 * to updateCustomerGuaranteeForReadingCase, and the outcome ('JA' or 'NEJ') is written to the
 * batch log under numbered rows. A failure on one case is logged and counted, and the loop moves
 * on. A failure outside the per-case handling marks the batch result as ERROR.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.mrp.cases;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.XDINLogger;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesService;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Batchjobb som sätter kundgaranti på ärenden.
 *
 */
public class MRPSetCustomerGuaranteeBatchJob extends BatchJob {
	/**
	 * Instance state written only by markBatchJobAsFailedLogAndSetNotification; it starts empty.
	 */
	private String notificationMessage = "";
	/**
	 * Prefix placed in front of the error text when the notification message is built.
	 */
	private static final String baseErrorMessage = "\n\nEtt fel uppstod under batchen för att sätta kundagaranti automatiskt. \n\nFelmeddelande: \n\n";

	/*
	 *
	 * (non-Javadoc)
	 * @see
	 * se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob#execute(se.melritix
	 * .kss.ejb.service.batchprocess.BatchResultCompositeVO)
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		// Returns the same composite it received, with status OK unless the outer catch switches
		// it to ERROR.
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		logger.debug("MRPSetCustomerGuaranteeBatchJob.execute");
		// The result is filled with the id, database and OK status before any work, so an early
		// return on an empty list still reports a complete OK result.
		String batchTxId = getNextTransactionId();
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);
		// Incremented before each logMessage call, so rows are numbered 1, 2, 3 and so on: start
		// is 1, service lookup 2, cases fetched 3.
		int index = 0;
		CaseBeanData currentCase = null;
		int totalCases = 0;
		int updatedCases = 0;
		int failedCases = 0;
		String msg = "";
		int currentCaseNo = 0;
		try {
			msg = " Batchen börjar.";
			index++;
			logMessage(batchTxId, String.valueOf(index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);

			CaseService rcService = retrieveCaseService();
			msg = " Hämtar ärenden att kontrollera för att sätta kundgaranti JA...";
			index++;
			logMessage(batchTxId, String.valueOf(index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);

			// retrieve cases that should be checked for Customer Guarantee
			Collection caseList = rcService.getCasesToCheckForCustomerGuaranteeBatch();
			msg = " Ärendena hämtade.";
			index++;
			logMessage(batchTxId, String.valueOf(index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			// A null or empty list ends the batch with OK after four log rows.
			if (caseList == null || caseList.isEmpty()) {
				msg = " Inga ärenden att sätta kundgaranti på. Batchen slutar.";
				index++;
				logMessage(batchTxId, String.valueOf(index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
				return result;
			}

			// Process the cases
			totalCases = caseList.size();
			msg = "Antal ärenden att kontrollera för kundgaranti: " + totalCases;
			index++;
			logMessage(batchTxId, String.valueOf(index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			// It advances only after a successful update, so it numbers successes: with three
			// cases where the second fails, the third is logged as 2/3.
			currentCaseNo = 1;
			for (Iterator iterator = caseList.iterator(); iterator.hasNext();) {
				// Catching Throwable for each case keeps one failing case, even on an Error, from
				// stopping the loop.
				try {
					currentCase = (CaseBeanData) iterator.next();
					// Tags the log lines for this case with its installation, case and customer
					// ids.
					BaseLogHandler.setMDC("installationId", currentCase.getIInstallationId());
					BaseLogHandler.setMDC("caseId", currentCase.getCaseId());
					BaseLogHandler.setMDC("customerId", currentCase.getCCustomerId());
					// true is logged as 'JA' and false as 'NEJ'; both count as updated.
					boolean setToYes = rcService.updateCustomerGuaranteeForReadingCase(currentCase);
					updatedCases++;
					if(setToYes) {
						msg = "Kundgaranti på ärende " + currentCase.getCaseId() + " satt till 'JA' (" + currentCaseNo + "/" + totalCases + ").";
					} else {
						msg = "Kundgaranti på ärende " + currentCase.getCaseId() + " satt till 'NEJ' (" + currentCaseNo + "/" + totalCases + ").";
					}
					index++;

					logMessage(batchTxId, String.valueOf(index), "OK", null, null, msg);
					currentCaseNo++;

				} catch (Throwable t) {
					failedCases++;
					msg = " Kundgaranti på ärende " + currentCase.getCaseId() + " kunde inte sättas: " + t.getMessage();
					index++;
					// Log text is limited to 4000 characters
					String logText = KSSUtil.getDateTimeAsString() + msg;
					// The log text is cut to its first 4000 characters; for example, a
					// 4500-character text keeps only 0 to 3999.
					logMessage(batchTxId, String.valueOf(index), "FEL" , null , null , logText.length() > 4000 ? logText.substring(0, 4000) : logText);
					logger.debug(msg);
				}
			}

			// Clear MDC values
			BaseLogHandler.setMDC("installationId", "");
			// Clears the case tags so later log lines on this thread don't carry the last case.
			BaseLogHandler.setMDC("caseId", "");
			BaseLogHandler.setMDC("customerId", "");

			// Updated and failed add up to total only when every case reached one of the two
			// branches.
			msg = " Batch klar. Uppdaterade med kundgaranti: " + updatedCases + ", Fel: " + failedCases + ", Totalt: " + totalCases;
			index++;
			logMessage(batchTxId, String.valueOf(index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);
			return result;

		} catch (Throwable e) {
			// Catches Throwable from the service lookup, the case fetch or anything that escapes
			// the loop, and turns it into an ERROR result.
			msg = " Fel vid körning av Batch för att sätta kundgaranti. " + e.getMessage();
			logger.error(msg, e);
			index++;
			logMessage(batchTxId, String.valueOf(index), "FAILD" , null , null , KSSUtil.getDateTimeAsString() + msg);
			// currentCase holds the last case taken from the iterator, so the log names where the
			// run stopped.
			if (currentCase != null) {
				msg = " Felet uppträdde vid ärende " + currentCase.getCaseId();
				logger.error(msg);
				index++;
				logMessage(batchTxId, String.valueOf(index), "FAILD" , null , null , KSSUtil.getDateTimeAsString() + msg);
			}
			BatchResultBeanData resultData = result.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			// ERROR is set on both the result bean and the composite, replacing the OK set at the
			// start.
			resultData.setBrStatus(BatchJob.ERROR);
			result.setStatus(BatchJob.ERROR);
			return result;
		}
	}

	/**
	 * Looks up the reading-cases home by its JNDI name and creates a bean; failures are thrown to
	 * the caller.
	 */
	private ReadingCasesService retrieveReadingCasesService() throws HomeFactoryException, CreateException, RemoteException {
		// Get home factory.
		ReadingCasesServiceHome home = (ReadingCasesServiceHome) EJBHomeFactory.getFactory()
				.lookUpHome(ReadingCasesServiceHome.class, "ejb/service/cases/readingcases/ReadingCasesService");
		// Create ReadingCasesService.
		return home.create();

	}

	/**
	 * Same lookup-and-create pattern; execute calls it inside its outer try, so a failure here
	 * ends the batch with ERROR.
	 */
	private CaseService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException {
		// Get home factory.
		CaseServiceHome home = (CaseServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseServiceHome.class, "ejb/service/cases/CaseService");
		// Create CaseService.
		return home.create();
	}


	/**
	 * Mark batch as failed, log the error and set the notification message.
	 *
	 * @param resultComposite
	 *            VO to use for response and store status.
	 * @param batchTxId
	 *            Transaction id of batch event.
	 * @param logRowNum
	 *            position of the log message in the batch event.
	 * @param errorMessage
	 *            The exception message.
	 * @throws Exception
	 */
	private void markBatchJobAsFailedLogAndSetNotification(BatchResultCompositeVO resultComposite, String batchTxId, int logRowNum, String errorMessage)
			throws Exception {
		// Sets ERROR on both the result bean and the composite before logging the error row.
		resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
		resultComposite.setStatus(BatchJob.ERROR);
		logMessage(batchTxId, String.valueOf(logRowNum++), "FAILD" , null , null , KSSUtil.getDateTimeAsString() + errorMessage);
		// The notification is the fixed base text followed by the given error message.
		notificationMessage = MRPSetCustomerGuaranteeBatchJob.baseErrorMessage + errorMessage;
	}

}
