/*
 * Closes overdue year-reading cases in one batch run. execute asks the reading-cases service for
 * the cases to close and passes each one to the case service. Progress goes to the batch log and a
 * debug logger, with logging context set for each case. A failure on one case is logged and
 * counted while the rest continue; a failure outside the per-case handling marks the batch as
 * ERROR. A separate helper marks the batch as failed and builds a notification text from a fixed
 * prefix.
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

public class MRPEndOngoingYearReadingsBatchJob extends BatchJob {

    /**
     * Set only by markBatchJobAsFailedLogAndSetNotification, as the fixed prefix followed by the
     * error text.
     */
    private String notificationMessage = "";

    private static final String baseErrorMessage = "\n\nEtt fel uppstod under batchen för att avsluta årsavläsningsärenden automatiskt. \n\n"
            + "Felmeddelande: \n\n";

    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO batchResultComposite) throws Exception {

        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
        logger.debug("MRPEndOngoingYearReadingsBatchJob.execute");

        // Create a new transaction ID for the batch
        String transactionId = getNextTransactionId();
        batchResultComposite.getBatchResult().setBrTransactionId(transactionId);
        batchResultComposite.getBatchResult().setBrDatabase("ARENDEDB");
        // Status starts as OK, so both the empty-list return and a run where every case fails end
        // as OK; only the outer catch sets ERROR.
        batchResultComposite.getBatchResult().setBrStatus(BatchJob.OK);

        // Used in log
        int index = 0;
        // Declared outside the try so the outer catch can name the last case taken from the list.
        CaseBeanData currentCase = null;
        int totalCases = 0;
        int closedCases = 0;
        int failedCases = 0;
        String msg = "";

        try {

            msg = " Batchen börjar.";
            // index is pre-incremented, so the first log line is numbered 1 and each later call
            // takes the next number.
            logMessage(transactionId, String.valueOf(++index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
            logger.debug(msg);

            ReadingCasesService rcService = retrieveReadingCasesService();

            msg = " Hämtar ärenden att avsluta...";
            logMessage(transactionId, String.valueOf(++index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
            logger.debug(msg);

            Collection caseList = rcService.getCasesForCloseReadingCasesBatch();

            msg = " Ärendena hämtade.";
            logMessage(transactionId, String.valueOf(++index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
            logger.debug(msg);

            // Returns before the case service is looked up, so an empty run needs only the
            // reading-cases service.
            if (caseList == null || caseList.isEmpty()) {
                msg = " Inga ärenden att avsluta. Batchen slutar.";
                logMessage(transactionId, String.valueOf(++index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
                logger.debug(msg);
                return batchResultComposite;
            }

            totalCases = caseList.size();
            msg = "Antal ärenden att avsluta: " + totalCases;
            logMessage(transactionId, String.valueOf(++index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
            logger.debug(msg);

            CaseService caseSvc = retrieveCaseService();

            // currentCaseNo advances only after a successful close, so the progress counter counts
            // successes. For example, with three cases and the second failing, the log shows 1/3
            // and then 2/3 for the third case.
            int currentCaseNo = 1;
            for (Iterator iterator = caseList.iterator(); iterator.hasNext();) {
                try {
                    currentCase = (CaseBeanData) iterator.next();
                    // Log the current contextual context.
                    BaseLogHandler.setMDC("installationId", currentCase.getIInstallationId());
                    BaseLogHandler.setMDC("caseId", currentCase.getCaseId());
                    BaseLogHandler.setMDC("customerId", currentCase.getCCustomerId());

                    // Handle this individual case.
                    caseSvc.closeOverdueYearReadingCase(currentCase);
                    closedCases++;
                    msg = "Ärende " + currentCase.getCaseId() + " avslutat" + " (" + (currentCaseNo++) + "/" + totalCases + ").";
                    logMessage(transactionId, String.valueOf(++index), "OK", null, null, msg);
                    logger.debug(msg);
                } catch (Throwable t) {
                    // Every Throwable, errors included, is caught per case; the line is still
                    // logged with status OK, and the loop goes on to the next case.
                    failedCases++;
                    msg = " Ärende " + currentCase.getCaseId() + " kunde inte avslutas: " + t.getMessage();
                    logMessage(transactionId, String.valueOf(++index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
                    logger.debug(msg);
                }
            }

            // Clear the MDC logging handler.
            BaseLogHandler.setMDC("installationId", "");
            // Blank values reset the logging context so that later log lines are not tagged with
            // the last case.
            BaseLogHandler.setMDC("caseId", "");
            BaseLogHandler.setMDC("customerId", "");

            msg = " Batch klar. Stängda: " + closedCases + ", Fel: " + failedCases + ", Totalt: " + totalCases;
            logMessage(transactionId, String.valueOf(++index), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
            logger.debug(msg);

            return batchResultComposite;
        } // End try
        catch (Throwable e) {
            msg = " Fel vid körning av Batch för att avsluta årsavläsningsärenden. " + e.getMessage();
            logger.error(msg, e);
            logMessage(transactionId, String.valueOf(++index), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);

            // currentCase is set only once the loop has taken a case, so this extra line appears
            // only for failures after processing began.
            if (currentCase != null) {
                msg = " Felet uppträdde vid årsavläsningsärende " + currentCase.getCaseId();
                logger.error(msg);
                logMessage(transactionId, String.valueOf(++index), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);
            }

            // The transaction id and database are set again, and ERROR is set on both the result
            // bean and the composite.
            BatchResultBeanData resultData = batchResultComposite.getBatchResult();
            resultData.setBrTransactionId(transactionId);
            resultData.setBrResult("Fel i batch");
            resultData.setBrDatabase("ARENDEDB");
            resultData.setBrStatus(BatchJob.ERROR);
            batchResultComposite.setStatus(BatchJob.ERROR);
            return batchResultComposite;
        }
    }

    private ReadingCasesService retrieveReadingCasesService() throws HomeFactoryException, CreateException, RemoteException {
        // Looked up through the default factory by JNDI name, with a new session reference created
        // on each call.
        ReadingCasesServiceHome eajbHome = (ReadingCasesServiceHome) EJBHomeFactory.getFactory().lookUpHome(
                ReadingCasesServiceHome.class, "ejb/service/cases/readingcases/ReadingCasesService");
        return eajbHome.create();
    }

    private CaseService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException {
        // Same lookup-and-create steps for the case service, which closes each case.
        CaseServiceHome eajbHome = (CaseServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseServiceHome.class,
                "ejb/service/cases/CaseService");
        return eajbHome.create();
    }

    private void markBatchJobAsFailedLogAndSetNotification(BatchResultCompositeVO batchResultComposite, String transactionId,
            int logRowNum, String errorMessage) throws Exception {
        // Marks both the result bean and the composite as ERROR, logs the message with status
        // FAILD under the given row number, and stores the notification text.
        batchResultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
        batchResultComposite.setStatus(BatchJob.ERROR);
        logMessage(transactionId, String.valueOf(logRowNum++), "FAILD", null, null, KSSUtil.getDateTimeAsString() + errorMessage);

        // NOTIFICATION
        // Mark the batch as failed, log the failure and set the notification message.
        notificationMessage = baseErrorMessage + errorMessage;
    }
}
