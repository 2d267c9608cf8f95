/*
 * Batch job that walks open cases of type 231 and checks, per case, whether a meter reading exists
 * on the case date. Cases with a reading get a type 25 timestamp set through the
 * CaseHandlingService EJB; cases without have their latest type 2 timestamp commented. Every step
 * is written to the batch log under one transaction id with a running row number. Per-case
 * failures are counted and flag the batch result as ERROR without stopping the loop, while any
 * other failure ends the run.
 */
package com.lannezo.mdms.integration.batch.jobs;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.meterreading.command.CheckExistingReadingOnDateCommand;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CommunicationProblemBatchJob extends BatchJob
{
    /**
     * Set at the start of each execute run and reused for every log row, including those written
     * by the outer error handler.
     */
    private String batchTxId = "";
    private static final BaseLogHandler logger =
        BaseLogHandler.getInstance(CommunicationProblemBatchJob.class);

    /**
     * @return CaseHandlingService
     * @throws HomeFactoryException, CreateException, RemoteException
     */
    protected CaseHandlingService getCaseHandlingService()
        throws HomeFactoryException, CreateException, RemoteException {
      // Looks up the home interface by its JNDI name through EJBHomeFactory and creates a new bean
      // reference; execute calls this once per case.
      CaseHandlingServiceHome home =
          (CaseHandlingServiceHome)EJBHomeFactory.getFactory().lookUpHome(
          CaseHandlingServiceHome.class,
          "ejb/service/caseservice/CaseHandlingService");

      return home.create();
    }

    /**
     * Goes through open cases of case type 231 and checks for a meter reading
     * on the case date. If a reading exists the case is closed (timestamp 25),
     * otherwise timestamp 2 gets a comment that no future meter reading was found.
     *
     * @param result BatchResultCompositeVO
     * @throws Exception
     * @return BatchResultCompositeVO
     */
    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
        // Row counter for logMessage; every call pre-increments it, so the rows of one run are
        // numbered 1, 2, 3 and so on in the order written.
        int logRowNum = 0;
        try {
            int countCommented = 0;
            int countClosed = 0;
            int countErrorCommented = 0;
            int countErrorClosed = 0;
            // Obtained before any log row so the start message and the batch result carry the same
            // id.
            batchTxId = getNextTransactionId();
            result.getBatchResult().setBrTransactionId(batchTxId);
            result.getBatchResult().setBrDatabase("ARENDEDB");
            // Starts as OK; only a per-case failure or the outer catch changes it to ERROR.
            result.getBatchResult().setBrStatus(BatchJob.OK);
            logger.info("Started at " + KSSUtil.getDateTimeAsString());
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
                       Lang.getText(" Started at {0}",
                                    new Object[] {KSSUtil.getDateTimeAsString()}));
            // 1. Find cases of casetype 231 that are not in status 4 or 3
            FindCaseCommand command = (FindCaseCommand)WMSEJBCommandBase.
                getInstance(FindCaseCommand.class, 1);
            // The setters return the command, and each return value is kept before execution.
            command = command.setCaseTypeId(new Integer(231));
            command = command.setCaseStatusNotIn("4,3");
            // Execution goes through WMSCommandManager, which returns the executed command; the
            // found cases are read from that returned object, not from the one built above.
            command = (FindCaseCommand)WMSCommandManager.getInstance().executeCommand(command);
            Collection cases = command.getResultCases();
            // With a null result the loop is skipped and the summary rows report zero for all four
            // counters.
            if (cases != null) {
                Iterator i = cases.iterator();
                logger.info(String.valueOf(cases.size()) +
                                 " Communication problem errands found");
                logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null,
                           null,
                           KSSUtil.getDateTimeAsString() +
                           Lang.getText(" Found {0}", new Object[] {String.valueOf(cases.size())}));
                while (i.hasNext()) {
                    BaseSearchCaseData caseData = (BaseSearchCaseData)i.next();
                    String stringDate;
                    // A blank case date falls back to today's date, so the reading check then
                    // looks for a reading on the run day.
                    if (KSSUtil.isBlank(caseData.getCaseDate()))
                        stringDate = KSSUtil.getCurrentDateAsString();
                    else
                        stringDate = caseData.getCaseDate();

                    // 2. Check if we have any meter reading
                    CheckExistingReadingOnDateCommand mCommand = (
                        CheckExistingReadingOnDateCommand)WMSEJBCommandBase.
                        getInstance(CheckExistingReadingOnDateCommand.class,
                                    1);
                    mCommand = mCommand.setInstallationId(caseData.getInstallationId());
                    mCommand = mCommand.setNetwork(caseData.getNetwork());
                    mCommand = mCommand.setReadDate(stringDate);
                    mCommand = (CheckExistingReadingOnDateCommand)WMSCommandManager.
                        getInstance().executeCommand(mCommand);

                    // The service is looked up again for each case, and getCaseDataAll runs
                    // outside the per-case try blocks, so a failure here ends the whole run
                    // through the outer catch.
                    CaseHandlingService service = getCaseHandlingService();
                    BaseCaseData bcd = service.getCaseDataAll(caseData.getCaseId());
                    // isResult() decides the branch: true takes the close path with timestamp 25,
                    // false the comment path on timestamp 2.
                    if (mCommand.isResult()) {
                        try {
                            // close case
                            TimestampData ts = bcd.getTimestampList().
                                getLatestTimestampOfType("25");
                            service.setTimestampInNewTransaction(bcd, ts);
                            countClosed++;
                            logMessage(batchTxId, String.valueOf(++logRowNum),
                                       "OK",
                                       null,
                                       null,
                                       Lang.getText("Closed case {0}", new Object[] {bcd.getCaseId()}));
                        } catch (Exception e) {
                            // A failed close marks the batch ERROR but the loop carries on with
                            // the next case; only BrStatus changes here, not the composite's own
                            // status.
                            result.getBatchResult().setBrStatus(BatchJob.ERROR);
                            logger.
                                error("Error processing caseId = " + bcd.getCaseId() + " / installationId = " + bcd.getInstallationId() +
                                      " " + e);
                            // The log handler receives the exception's toString, while the batch
                            // log row gets only its message text.
                            String msg =
                                "Error processing caseId = " + bcd.getCaseId() + " / installationId = " + bcd.getInstallationId() +
                                " " + e.getMessage();
                            logMessage(batchTxId, String.valueOf(++logRowNum),
                                       "FAILED",
                                       null, null,
                                       KSSUtil.getDateTimeAsString() +
                                       " Close case:" + bcd.getCaseId() +
                                       " failed ERROR_MESSAGE:" + msg);
                            countErrorClosed++;
                        }
                    } else {
                        try {
                            // comment case
                            TimestampData ts = bcd.getTimestampList().
                                    getLatestTimestampOfType("2");
                            // The comment carries the date and time of this run as the last
                            // control date.
                            ts.setComment(Lang.getText("No future meter reading found, last control date {0}",
                                                new Object[] {KSSUtil.getDateTimeAsString()}));
                            service.updateTimestampInNewTX(bcd, ts);

                            countCommented++;
                            logMessage(batchTxId, String.valueOf(++logRowNum),
                                       "OK",
                                       null,
                                       null,
                                       "Commented case " + bcd.getCaseId());
                        } catch (Exception e) {
                            // Same handling as a failed close, counted separately in
                            // countErrorCommented.
                            result.getBatchResult().setBrStatus(BatchJob.ERROR);
                            logger.error("Error processing caseId = " +
                                         bcd.getCaseId() +
                                         " / installationId = " +
                                         bcd.getInstallationId() + " " + e);
                            String msg = "Error processing caseId = " +
                                         bcd.getCaseId() +
                                         " / installationId = " +
                                         bcd.getInstallationId() + " " +
                                         e.getMessage();
                            logMessage(batchTxId, String.valueOf(++logRowNum),
                                       "FAILED",
                                       null, null,
                                       KSSUtil.getDateTimeAsString() +
                                       " Comment case:" + bcd.getCaseId() +
                                       " failed ERROR_MESSAGE:" + msg);
                            countErrorCommented++;
                        }
                    }
                }
            }
            logger.info("Communication problem batch job finished at " +
                        KSSUtil.getDateTimeAsString());
            // Summary rows, e.g. with 5 cases where 3 closed, 1 close failed and 1 was commented,
            // the close row reads "Timestamp close has been set on 3 errands. Number of errors :
            // 1" and the comment row shows 1 and 0.
            logMessage(batchTxId, String.valueOf(++logRowNum),
                       "OK",
                       null,
                       null,
                       Lang.getText("Timestamp comment on {0} errands was set. Number of errors : {1}",
                                    new Object[] {String.valueOf(countCommented), String.valueOf(countErrorCommented)}));
            logMessage(batchTxId, String.valueOf(++logRowNum),
                       "OK",
                       null,
                       null, Lang.getText("Timestamp close has been set on {0} errands. Number of errors : {1}",
                                          new Object[] {String.valueOf(countClosed), String.valueOf(countErrorClosed)}));
            logMessage(batchTxId, String.valueOf(++logRowNum),
                       "OK",
                       null,
                       null, Lang.getText("Finished at {0}",
                                          new Object[] {KSSUtil.getDateTimeAsString()}));
            // Returned whether or not individual cases failed; per-case failures show only in
            // BrStatus and the counted log rows.
            return result;
        } catch (Exception e) {
            // Reached for failures outside the per-case blocks, such as the case search, service
            // lookup or getCaseDataAll; the remaining cases are left untouched and the exception
            // is not rethrown.
            logger.error(e);
            logMessage(batchTxId, String.valueOf(++logRowNum),
                       "FAILED",
                       null,
                       null, e.getMessage());
            // Set again because the exception may come before the id was first stored, in which
            // case batchTxId still holds its initial value.
            result.getBatchResult().setBrTransactionId(batchTxId);
            result.getBatchResult().setBrResult("Exception in batch");
            result.getBatchResult().setBrStatus(BatchJob.ERROR);
            // Unlike the per-case paths, this also sets the composite's status to ERROR and a
            // fixed result text.
            result.setStatus(BatchJob.ERROR);
            return result;
        }
    }
}
