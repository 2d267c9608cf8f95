/*
 * Finds open cases of type 196 whose timestamp 709 was set more than 15 days ago and where neither
 * 101 nor 710 is set yet, then sets timestamp 710 on each. Each case is loaded in full and passed
 * alone to the timestamp command. A failure there marks the batch result ERROR and writes a FAILED
 * log row, but the loop goes on with the next case. Every outcome line is gathered in a text
 * buffer, which becomes the single result file. Success and failure counts are logged at the end.
 */
package com.lannezo.wms.casehandling.batch;

import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class EnforecementServicesRemindUserBatchJob extends BatchJob {

    protected String systemId = "WMS";
    protected int logRowNum = 0;
    /**
     * Assigned at the start of each execute and used as the transaction id for FAILED log rows.
     */
    protected String batchTxId;
    /**
     * Prefix of the result file name; the date and the .xls suffix are appended when the file is
     * built.
     */
    protected final static String batchResultFilename = "EnforecementServicesRemindUserBatchJobs_result_";
    private static final BaseLogHandler logger = BaseLogHandler.getInstance(EnforecementServicesRemindUserBatchJob.class);

    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
        Collection cases = new ArrayList();
        // Reused for every case and cleared before each use, so the timestamp command only ever
        // gets the one current case.
        Collection casesToClose = new ArrayList();
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        StringBuffer stringBuf = new StringBuffer(1000);
        BatchResultFile file = new BatchResultFile();
        ArrayList batchResultFiles = new ArrayList(1);
        int count = 0;
        int countClosed = 0;
        int countErrorClosed = 0;
        int daysPassed = -15; //Number of days back from now that timestamp 709 must have been set before.
        String msg = "";

        batchTxId = getNextTransactionId();
        result.getBatchResult().setBrTransactionId(batchTxId);
        result.getBatchResult().setBrDatabase("ARENDEDB");
        result.getBatchResult().setBrStatus(BatchJob.OK);

        logger.info("Enforecement Services RemindUser Batch Job started at " + KSSUtil.getDateTimeAsString());

        // Each criterion is a separate TimestampSearchData added to one filter: 101 and 710 must
        // be unset, and 709 must be set before the cut-off date.
        TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData("101");
        timestampSearchData.setTimestampId("101");
        timestampSearchData.setLatestTimestampMustNotBeSet(true); //101 not yet set
        caseFilter.addTimestampSearchData(timestampSearchData);

        timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData("710");
        timestampSearchData.setTimestampId("710");
        timestampSearchData.setLatestTimestampMustNotBeSet(true); //reminder not yet sent
        caseFilter.addTimestampSearchData(timestampSearchData);

        timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData("709");
        timestampSearchData.setTimestampId("709");
        timestampSearchData.setLatestTimestampMustNotBeSet(false); //709 has been set
        // daysPassed * 24 gives -15 * 24 = -360 hours, so the cut-off is 360 hours (15 days)
        // before the current time.
        timestampSearchData.setTimestampDateBefore(
                XDINUtil.addHoursToCurrentDate(daysPassed * 24), true);
        caseFilter.addTimestampSearchData(timestampSearchData);
       
        // Cases in status 3 or 4 are excluded; the type is passed as the string "196".
        caseFilter.setCaseStatusNotIn("3,4");
        caseFilter.setCaseTypeId(String.valueOf(196));

        FindCaseCommand cCommand = (FindCaseCommand) WMSEJBCommandBase.getInstance(FindCaseCommand.class, 1);
        cCommand.setFilter(caseFilter);
        cCommand = (FindCaseCommand) WMSCommandManager.getInstance().executeCommand(cCommand);
        cases = cCommand.getResultCases();

        // When the search returns null, no case is processed, but an empty result file is still
        // built and added below.
        if (cases != null) {
            Iterator caseIterator = cases.iterator();

            if (caseIterator.hasNext() == false) {
                msg = "Enforecement Services RemindUser Batch Jobs - Nothing has been found to be processed.";
                logger.info(msg);
                stringBuf.append(msg + "\n");
                result.setBatchFiles(batchResultFiles);
            } else {
                logger.info(String.valueOf(cases.size()) +
                        " Enforecement Services RemindUser Batch Jobs have been found");

                while (caseIterator.hasNext()) {
                    BaseSearchCaseData caseSearchData = (BaseSearchCaseData) caseIterator.next();
                    // The search gives only summary rows, so the full case data is fetched by id.
                    // This fetch sits outside the try, so an exception here leaves execute and is
                    // not counted as an error.
                    GetCaseDataCommand gCommand = (GetCaseDataCommand) WMSEJBCommandBase.getInstance(GetCaseDataCommand.class, 1);
                    gCommand = gCommand.setCaseId(caseSearchData.getCaseId());
                    gCommand = (GetCaseDataCommand) WMSCommandManager.getInstance().executeCommand(gCommand);
                    BaseCaseData bcd = gCommand.getCaseData();
                    count++;

                    try {
                        casesToClose.clear();
                        casesToClose.add(bcd);

                        SetTimestampOnCasesCommand sCommand = (SetTimestampOnCasesCommand) WMSEJBCommandBase.getInstance(SetTimestampOnCasesCommand.class, 3);
                        sCommand.setCases(casesToClose);
                        sCommand.setTimestampId("710");
                        // Setting 710 also takes the case out of later runs, because the filter
                        // requires 710 to be unset.
                        sCommand = (SetTimestampOnCasesCommand) WMSCommandManager.getInstance().executeCommand(sCommand);

                        msg = "OK processing = caseId = " + bcd.getCaseId() + " / installationId = " + bcd.getInstallationId();
                        stringBuf.append(msg + "\n");
                        result.setBatchFiles(batchResultFiles);
                        countClosed++;
                    } catch (Exception e) {
                        result.getBatchResult().setBrStatus(BatchJob.ERROR);
                        logger.error("Error processing caseId = " + bcd.getCaseId() + " / installationId = " + bcd.getInstallationId() + " " + e);
                        msg = "Error processing caseId = " + bcd.getCaseId() + " / installationId = " + bcd.getInstallationId() + " " + e.getMessage();
                        stringBuf.append(msg + "\n");
                        // The running case count serves as the log row number, so the row number
                        // of a FAILED entry matches the case's position in the loop.
                        logMessage(batchTxId, (String.valueOf(count)), "FAILED", null, null,
                                KSSUtil.getDateTimeAsString() + msg);
                        result.setBatchFiles(batchResultFiles);
                        countErrorClosed++;
                    }
                }
            }
        }
        // For example, a run on a date formatted as 240115 gives
        // EnforecementServicesRemindUserBatchJobs_result_240115.xls. The content is the
        // newline-separated message text from the buffer.
        file.setBrFileName(batchResultFilename + KSSUtil.getCurrentDateAsPattern("yyMMdd") + ".xls");
        file.setBrFileMime("application/excel");
        file.setBrFileType("BATCH_RESULT_FILE");
        file.setFile(stringBuf.toString().getBytes());

        batchResultFiles.add(file);

        // countClosed counts cases where 710 was set and countErrorClosed counts failed ones;
        // together they equal count.
        logger.info("Timestamp REMINDER_SENT_TO_CUSTOMER on " + String.valueOf(countClosed) +
                " Enforecement Services RemindUser Batch Job was set. Number of errors : " +
                String.valueOf(countErrorClosed));

        logger.info("Enforecement Services RemindUser Batch Job finished at " + KSSUtil.getDateTimeAsString());

        return result;
    }
}
