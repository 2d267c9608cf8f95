/*
 * Builds a weekly progress report of milestone areas from case data, sends it as XML to a message
 * queue and attaches the same XML as a batch result file. execute opens one connection to the case
 * database and one to the installation database, clears the msa_installation mapping table, then
 * walks every case that has AMM area info. For each case it derives status and dates with
 * loadStatus and loadSatDate, fills the mapping table with the installations of the parent case's
 * child cases, and reads back that area's distinct postcodes. The prepared statements are created
 * once in execute and passed down to the helpers, so the helpers work only while execute holds
 * them open. The mapping table is shared state across rows: rows are inserted under an area id and
 * queried by that id, so postcodes accumulate for an id that appears on several cases.
 */
package com.lannezo.wms.amm.batch.jobs;

import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport.MSA;
import com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport.MSAList;
import com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport.PostalCodeList;
import com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport.WeeklyProgressReport;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.properties.WMSConfig;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.exolab.castor.types.Date;
import org.exolab.castor.xml.Marshaller;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.actions.exports.ExportUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * Batch job whose execute reports failures through the returned composite's status, because every
 * exception inside its main body is caught there.
 */
public class WeeklyProgressReportJob extends BatchJob {

    /**
     * Assigned at the start of each execute from the base log handler and null until then.
     */
    protected XDINLogger logger = null;
    /**
     * Transaction id of the current run, used as the report's message id and the batch result's
     * transaction id; replaced on each execute.
     */
    protected String batchTxId;
    /**
     * Running row number for logMessage calls, pre-incremented before every entry; it is an
     * instance field that is never reset here, so numbering continues if the same instance runs
     * again.
     */
    protected int logRowNum = 0;

    /**
     * Runs one report pass and returns the same composite it received. Status is OK unless an
     * exception was caught, in which case the batch result and the composite are both set to ERROR
     * and no files are attached; files are attached only when the report is actually sent.
     */
    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO brComposite) throws Exception {

        BatchResultFile batchResultFile = null;
        // Holds at most the one XML file; it stays empty and unattached when nothing is sent.
        ArrayList batchResultFiles = new ArrayList(1);
        WeeklyProgressReport weeklyProgressReport = null;
        MSA msa = null;
        String messageType = "WeeklyProgressReport";
        ResultSet rset = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;  // select all distinct postal codes for the milestone area
        PreparedStatement pstmt2 = null; // select the status of the milestone area
        PreparedStatement pstmt3 = null; // select the sat date of the milestone area
        PreparedStatement pstmt4 = null; // select the installationIds for the master case
        PreparedStatement pstmt5 = null; // insert into msa_installation
        Connection ar_conn = null;
        Connection in_conn = null;
        String caseId = null;
        // Set once any area ends up with at least one postcode, and decides whether the report is
        // sent at all.
        boolean hasPostalCodes = false;

        // Returns one row per distinct combination of case, area, name and parent, so the same
        // area id can appear on several rows, each becoming its own MSA entry; column 4, the
        // parent case id, drives the postcode lookup.
        String sqlStr = "select distinct ci.case_id, ai.AMM_AREA, ci.case_name, ci.parent_case_id " +
                "from arendeadm.wms_case_amm_info ai, arendeadm.case_info ci " +
                "where ai.CASE_ID = ci.CASE_ID ";

        // Only timestamp ids 1, 471 and 514 that have a date are read, and loadStatus maps them to
        // statuses 1, 2 and 3. The table name comes from configuration, so it is concatenated into
        // the SQL rather than bound as a parameter.
        String sqlStr2 = " select ct.TIMESTAMP_ID, ct.TIMESTAMP_DATE, ct.TIMESTAMP_ORDER" +
                " from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct" +
                " where ci.CASE_ID = ct.CASE_ID" +
                " and ct.TIMESTAMP_ID in (1,471,514)" +
                " and ct.CASE_ID = ? " +
                " and ct.TIMESTAMP_DATE is not null " +
                " order by ct.TIMESTAMP_ORDER ";

        // Misc info type 19 holds the SAT date as YYYY-MM-DD text, which is converted to a date in
        // SQL.
        String sqlStr3 = "select to_date(mi.VALUE,'YYYY-MM-DD') from arendeadm.wms_case_misc_info mi where mi.CASE_MISC_INFO_TYPE = 19 and mi.CASE_ID = ? ";
        // Selects the installations of the parent case's child cases; the parent itself is
        // excluded by case_id != parent_case_id.
        String sqlStr4 = "select distinct ci.installation_id from arendeadm.case_info ci where parent_case_id = ? and case_id != parent_case_id ";
        String sqlStr5 = "insert into anladm.msa_installation(msa_id,installation_id) values(?,?)";
        // Joins the mapping table to installation info to turn an MSA id into its distinct
        // postcodes.
        String sqlStr6 = "select distinct postcode from anladm.info_installation i, anladm.msa_installation m where i.installation_id = m.installation_id and msa_id = ?";


        try {
            logger = BaseLogHandler.getLogger(this.getClass(), "execute");
            logger.debug("WeeklyProgressReportJob.execute");

            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, "[" + XDINUtil.getDateTimeAsString() + "] Batchen startat");
            // The new id is taken before the header is built, so the message id and the batch
            // result share it.
            this.batchTxId = getNextTransactionId();
            brComposite.getBatchResult().setBrTransactionId(batchTxId);
            brComposite.getBatchResult().setBrStatus(BatchJob.OK);

            weeklyProgressReport = new WeeklyProgressReport();
            weeklyProgressReport.setData(new Data());
            Header header = new Header();
            header.setMessageId(this.batchTxId);
            header.setMessageType(messageType);
            header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
            header.setRequestingSystem("WMS");
            weeklyProgressReport.setHeader(header);
            MSAList msaList = new MSAList();


            // Case data is read from ArendeDB, while the mapping table and the postcodes live in
            // InstallationDB.
            ar_conn = getConnection("ArendeDB");
            in_conn = getConnection("InstallationDB");

            // The table must be cleared first, because the loop below only adds rows under each
            // area id and never deletes any; without this step, mappings from earlier runs would
            // be merged into this report.
            emptyMsaInstallationTable(in_conn);
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, "[" + XDINUtil.getDateTimeAsString() + "] Tabellen MSA_INSTALLATION tömd");

            pstmt2 = ar_conn.prepareStatement(sqlStr2);
            pstmt3 = ar_conn.prepareStatement(sqlStr3);
            pstmt4 = ar_conn.prepareStatement(sqlStr4);
            pstmt5 = in_conn.prepareStatement(sqlStr5);
            // Prepared once and reused for every area row; the helpers only rebind parameters, so
            // these statements must stay open until the loop finishes.
            pstmt = in_conn.prepareStatement(sqlStr6);

            stmt = ar_conn.createStatement();
            rset = stmt.executeQuery(sqlStr);
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, "[" + XDINUtil.getDateTimeAsString() + "] Milestone areas selectade");

            while (rset.next()) {
                caseId = rset.getString(1);
                msa = new MSA();
                msa.setId(rset.getString(2));
                // Status and SAT date are loaded per case id, while the postcode list is keyed on
                // the area id and the parent case id.
                loadStatus(caseId, msa, pstmt2);
                loadSatDate(caseId, msa, pstmt3);
                msa.setDescription(rset.getString(3));
                // Installations are inserted under this area id before the postcodes are read
                // back, so an area id already seen on an earlier row keeps that row's
                // installations too; for example, two rows with area A and parents P and Q yield,
                // on the second row, the postcodes of both P's and Q's child installations.
                msa.setPostalCodeList(getPostalCodeList(msa.getId(), rset.getString(4), pstmt4, pstmt5, pstmt));
                logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, "[" + XDINUtil.getDateTimeAsString() + "] Milestone area " + msa.getId() + " innefattar " + msa.getPostalCodeList().getPostalCodeCount() + " postnummer");
                msaList.addMSA(msa);
                if (msa.getPostalCodeList().getPostalCodeCount() > 0) {
                    hasPostalCodes = true;
                }
            }
            // Closed here on success; the finally block closes them again, which JDBC treats as a
            // no-op.
            rset.close();
            stmt.close();
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, "[" + XDINUtil.getDateTimeAsString() + "] All data selectad. Det finns " + msaList.getMSACount() + " milestone areas.");

            // The report is sent when at least one MSA built in the loop has postcodes.
            // When nothing is sent, no batch files are set, but the status stays OK.
            if (msaList.getMSACount() > 0 && hasPostalCodes) {
                weeklyProgressReport.getData().setMSAList(msaList);
                // The record count includes every MSA, even those with no postcodes.
                weeklyProgressReport.getHeader().setRecordCount(msaList.getMSACount());

                // create xml
                StringWriter writer = new StringWriter();
                Marshaller marshaller = new Marshaller(writer);
                marshaller.setEncoding("UTF-8");
                // With this setting Castor leaves xsi:type attributes out of the output.
                marshaller.setSuppressXSIType(true);
                marshaller.marshal(weeklyProgressReport);
                logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, "[" + XDINUtil.getDateTimeAsString() + "] XML skapad");

                // send the progress report to the queue
                EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_WEEKLY_PROGRESS_REPORT");
                // The message id repeats the header's id, which is this run's transaction id.
                Message message = new Message(writer.toString());
                message.setMessageId(header.getMessageId());
                eventHandler.processMessage(message);
                logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, "[" + XDINUtil.getDateTimeAsString() + "] XML skickad till kö");

                // attach the progress report as a batch result file
                String fileName = messageType + "_" + KSSUtil.getCurrentDateAsPattern("yyyyMMdd") + "_" + KSSUtil.getCurrentDateAsPattern("HHmmss") + ".xml";
                batchResultFile = new BatchResultFile();
                // Encoded as UTF-8 to match the encoding set on the marshaller.
                batchResultFile.setFile(writer.toString().getBytes("UTF-8"));
                batchResultFile.setBrFileName(fileName);
                batchResultFile.setBrFileMime(ExportUtil.getExportFileMimeTypeForFileName(fileName));
                // The file type is set to the full file name, not only the extension.
                batchResultFile.setBrFileType(fileName);
                batchResultFiles.add(batchResultFile);
                writer.close();

                logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, "[" + XDINUtil.getDateTimeAsString() + "] Batchen är klar");
                brComposite.setBatchFiles(batchResultFiles);
            }
        }
        catch (Exception e) {
            // Any failure in the try block, including a failed connection or send, ends up here;
            // collected files are not attached, because setBatchFiles is reached only on success.
            logMessage(batchTxId, String.valueOf(++logRowNum), "ERROR", null, null, "[" + XDINUtil.getDateTimeAsString() + "] Exception: " + e.toString());
            BatchResultBeanData brBeanData = brComposite.getBatchResult();
            brBeanData.setBrResult("Fel i batch.");
            brBeanData.setBrStatus(BatchJob.ERROR);
            // The composite and its batch result both carry the ERROR status.
            brComposite.setStatus(BatchJob.ERROR);
        }
        finally {
            // Each resource is closed in its own try, so one failing close does not stop the rest;
            // close errors are discarded and never change the result.
            try {
                if (rset != null) rset.close();
            }
            catch (Exception ignore) {
            }
            try {
                if (stmt != null) stmt.close();
            }
            catch (Exception ignore) {
            }
            try {
                if (pstmt != null) pstmt.close();
            }
            catch (Exception ignore) {
            }
            try {
                if (pstmt2 != null) pstmt2.close();
            }
            catch (Exception ignore) {
            }
            try {
                if (pstmt3 != null) pstmt3.close();
            }
            catch (Exception ignore) {
            }
            try {
                if (pstmt4 != null) pstmt4.close();
            }
            catch (Exception ignore) {
            }
            try {
                if (pstmt5 != null) pstmt5.close();
            }
            catch (Exception ignore) {
            }
            try {
                if (ar_conn != null) ar_conn.close();
            }
            catch (Exception ignore) {
            }
            try {
                if (in_conn != null) in_conn.close();
            }
            catch (Exception ignore) {
            }
        }
        return brComposite;
    }

    /**
     * pstmt2 here receives the misc-info statement from execute. If several rows match, the last
     * one read sets the SAT date; with no rows the SAT date stays unset.
     */
    private void loadSatDate(String caseId, MSA msa, PreparedStatement pstmt2) throws Exception {
        pstmt2.setString(1, caseId);
        ResultSet rset = pstmt2.executeQuery();
        while (rset.next()) {
            msa.setSatDate(new Date(rset.getDate(1)));
        }
        rset.close();
    }

    /**
     * Here pstmt3 is execute's child-installation query, pstmt4 the insert and pstmt5 the postcode
     * query. Each installation id becomes a mapping row for msaId; with no child installations
     * nothing is inserted, yet the list can still hold postcodes from earlier rows with the same
     * area id.
     */
    private PostalCodeList getPostalCodeList(String msaId, String parentCaseId, PreparedStatement pstmt3, PreparedStatement pstmt4, PreparedStatement pstmt5) throws Exception {
        pstmt3.setString(1, parentCaseId);
        ResultSet rset = pstmt3.executeQuery();
        while (rset.next()) {
            pstmt4.setString(1, msaId);
            pstmt4.setString(2, rset.getString(1));
            pstmt4.executeUpdate();
        }
        rset.close();
        return getTheList(msaId, pstmt5);
    }

    /**
     * Returns an empty list rather than null when the area has no mapped installations, which lets
     * execute call getPostalCodeCount without a null check.
     */
    private PostalCodeList getTheList(String msaId, PreparedStatement pstmt5) throws Exception {
        PostalCodeList pcList = new PostalCodeList();
        pstmt5.setString(1, msaId);
        ResultSet rset = pstmt5.executeQuery();
        while (rset.next()) {
            pcList.addPostalCode(rset.getString(1));
        }
        rset.close();
        return pcList;
    }

    /**
     * Later milestones take precedence regardless of row order: 514 gives status 3, otherwise 471
     * gives 2, otherwise 1 gives 1, otherwise the status is 0. The status date is the date of the
     * chosen milestone, so rows for 1 and 471 give status 2 with the 471 date. If one id appears
     * on several rows, the last row in timestamp order supplies its date.
     */
    private void loadStatus(String caseId, MSA msa, PreparedStatement pstmt2) throws Exception {
        int status = 0;
        int s1_status = 0;
        int s471_status = 0;
        int s514_status = 0;
        int timestamId = 0;
        java.sql.Date timestampDate = null;
        java.sql.Date s1_timestampDate = null;
        java.sql.Date s471_timestampDate = null;
        java.sql.Date s514_timestampDate = null;
        pstmt2.setString(1, caseId);
        ResultSet rset = pstmt2.executeQuery();
        while (rset.next()) {
            timestamId = rset.getInt(1);
            timestampDate = rset.getDate(2);
            if (timestamId == 1) {
                s1_status = 1;
                s1_timestampDate = timestampDate;
            }
            if (timestamId == 471) {
                s471_status = 2;
                s471_timestampDate = timestampDate;
            }
            if (timestamId == 514) {
                s514_status = 3;
                s514_timestampDate = timestampDate;
            }
        }
        // Applied in ascending milestone order, so each later milestone that is present overwrites
        // the earlier one.
        status = (s1_status > 0 ? s1_status : status);
        timestampDate = (s1_status > 0 ? s1_timestampDate : timestampDate);
        status = (s471_status > 0 ? s471_status : status);
        timestampDate = (s471_status > 0 ? s471_timestampDate : timestampDate);
        status = (s514_status > 0 ? s514_status : status);
        timestampDate = (s514_status > 0 ? s514_timestampDate : timestampDate);

        msa.setStatus(status);
        // A status of 0 means no row matched, so the status date is left unset.
        if (timestampDate != null) {
            msa.setStatusDate(new Date(timestampDate));
        }
        rset.close();
    }

    /**
     * Empty MSA_INSTALLATION table
     *
     * @throws Exception
     */
    private void emptyMsaInstallationTable(Connection conn) throws Exception {
        // Deletes every row, not only those of particular areas, so it must run once before the
        // per-area inserts.
        String truncate_str = "delete from anladm.msa_installation";
        Statement stmt = null;
        stmt = conn.createStatement();
        stmt.executeUpdate(truncate_str);
        stmt.close();
    }

    /**
     * Get the connection (database) to load data from
     *
     * @param database database name
     * @return Connection
     * @throws ClientException
     */
    private Connection getConnection(String database) throws ClientException {
        try {
            // Wraps a factory failure in a ClientException that names the database and keeps the
            // original exception as its cause.
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            return connFact.getConnection(database);
        }
        catch (ConnectionFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma en koppling mot databasen " + database + ".",
                    "Applikationsfel",
                    getClass().getName() + ".getConnection()",
                    "WMS",
                    hfe);
        }
    }
}
