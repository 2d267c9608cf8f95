/*
 * Runs one SEMKO export for the variant picked by the semkoJob number, which a subclass sets
 * before calling execute. setCriteria builds the selection criteria, the property key and the
 * file-name parts. execute then asks the export service for the selection and commits it,
 * generates XML, passes the XML temp-file path to a document-generation URL, and writes the
 * returned text to a file in a configured export folder. Two variants also produce a neighbours
 * file the same way. Failures mark the result as ERROR and, except in the history step, return at
 * once; the finally block mails whatever notificationMessage holds.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.exports;

import com.lannezo.exception.ParameterException;
import com.lannezo.util.StopWatch;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.ExportsHelper;
import se.melritix.kss.ejb.service.exports.itf.ExportsManager;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * <p>
 * Semko export.
 * </p>
 * <p>
 * The subclasses set the job number for the variant that is run. The rest is
 * done here.
 * </p>
 * <p>
 * The batch selects the cases through the export service, generates the XML
 * data and calls the document generation to get the SEMKO file. Based on the
 * value of propertyKey and the current date, the file is stored in the export
 * folder. Then the mail addresses given in the properties are notified. If
 * there were no posts to export, no mail is sent.
 * </p>
 */
public class SemkoExportBatchJob extends BatchJob {
    
    /**
     * The semko job number, set by the subclass that runs the job.
     */
    int semkoJob;
    /**
     * Job numbers compared in setCriteria, getBatchName and the neighbours steps; any other
     * semkoJob value matches none of those branches.
     */
    static final int AVTAL = 15;
    static final int KONTROLL = 16;
    static final int AVFLYTT = 17;
    
    /**
     * Set to the empty string and not reassigned anywhere in this class.
     */
    String batchName = "";
    String batchFilePrefix = "";
    /**
     * Set by setCriteria to the middle part of every parameter key, "batch.semko." + propertyKey +
     * suffix; it stays empty for an unknown job number, giving keys such as
     * "batch.semko..docgenurl".
     */
    String propertyKey = "";
    /**
     * Only the control-reading branch of setCriteria sets a suffix; the other variants keep the
     * empty initial value, so it adds nothing to their file names.
     */
    String batchFileSuffix = "";
    /**
     * Shared by execute, the failure helper and the finally block; the last value written before
     * the finally block is the one mailed, and an empty value means no mail.
     */
    String notificationMessage = "";
    /**
     * Filled once per run by setCriteria, so the main export file and the neighbours file carry
     * the same time stamp.
     */
    private String dateTimeStr = "";
    
    /**
     * The subclasses set semkoJob first and then delegate here, so setCriteria sees the chosen
     * variant.
     */
    @Override
    public BatchResultCompositeVO execute(final BatchResultCompositeVO resultComposite)
            throws Exception {
        
        // Logger category used for the start message and for the mail-failure message in the
        // finally block.
        final String PACK = "se.melritix.kss.ejb.service.batchprocess.jobs.exports.SemkoExportBatchJob";
        BaseLogHandler.debug(
                PACK, true, "[EXT] " + KSSUtil.getDateTimeAsString()
                        + " Batch för " + getBatchName() + " startar.");
        
        // Running row number for logMessage, post-incremented at each call so the rows of one run
        // are numbered 0, 1, 2 and so on.
        int logRowNum = 0;
        // One transaction id ties all log rows of this run together and is also stored on the
        // batch result.
        final String batchTxId = getNextTransactionId();
        logMessage(
                batchTxId, String.valueOf(logRowNum++), "OK", null, null,
                KSSUtil.getDateTimeAsString() + " Jobbet startar.");
        resultComposite.getBatchResult().setBrTransactionId(batchTxId);
        resultComposite.getBatchResult().setBrDatabase("ARENDEDB");
        
        // All SEMKO keys are built from propertyKey, which setCriteria sets just below, so the
        // lookups work even though the properties are loaded first.
        final Properties properties = getParametersAsProperties();
        
        try {
            // Set criteria and propertyKey etc depending on which job this is.
            final ExportMeterReadingVO exportJob = setCriteria();
            
            // Check that docgen-server is up and running.
            final String docGenUrl = properties.getProperty("batch.semko."
                    + propertyKey + ".docgenurl");
            // Runs before any export-service call, and again before the commit step.
            checkThatServerIsUppAndRunning(docGenUrl);
            
            ExportsManager service = null;
            BatchResultFile file = null;
            final StopWatch watch = new StopWatch();
            CompositeExportVO result = null;
            logMessage(
                    batchTxId, String.valueOf(logRowNum++), "OK", null, null,
                    KSSUtil.getDateTimeAsString() + " Anropar exportservicen.");
            service = SemkoExportCommon.retrieveExportService();
            
            // The list is attached to the composite before anything is added to it. The files
            // appended later (the generated XML, then the export file) are therefore visible
            // through the composite even after an early return.
            final ArrayList resultFiles = new ArrayList(1);
            resultComposite.setBatchFiles(resultFiles);
            
            // Fetch user sign.
            String jobSign = "xdin";
            // The user sign is required. A missing or empty parameter fails the job before any
            // service call, and the default assigned above is never used.
            final String parameterSign = properties
                    .getProperty(
                            "batch.semko." + propertyKey + ".history.sign");
            if (parameterSign == null || parameterSign.equals("")) {
                markBatchJobAsFailedLogAndSetNotification(
                        resultComposite, batchTxId, logRowNum,
                        "Batchjobbets parameter för användare saknas. Denna måste vara tillgänglig!");
                // Every early return still passes through the finally block, so the failure text
                // the helper just wrote is mailed if notify addresses are configured.
                return resultComposite;
            }
            
            jobSign = parameterSign;
            
            exportJob.setBackgroundJobUserSign(jobSign);
            
            // ----------------------------------------------------------
            // Call the service and get the selection.
            // ----------------------------------------------------------
            try {
                watch.start();
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Gör urvalet...");
                // The criteria carry the background user sign set above; an exception here fails
                // the run with a fixed message that leaves out the exception text.
                result = service.exportMeterReading(exportJob);
                watch.mark();
            } catch (final Exception e) {
                markBatchJobAsFailedLogAndSetNotification(
                        resultComposite, batchTxId, logRowNum,
                        "Ett fel uppstod när sökning efter ärenden för "
                                + getBatchName() + " gjordes!");
                return resultComposite;
            }
            
            logMessage(
                    batchTxId, String.valueOf(logRowNum++), "OK", null, null,
                    KSSUtil.getDateTimeAsString()
                            + " Urvalet hämtat. Tidsåtgång: "
                            + watch.getDurationInSeconds() + " sekunder.");
            
            // ----------------------------------------------------------------
            // Steg 2, commit och set reading status.
            // ----------------------------------------------------------------
            checkThatServerIsUppAndRunning(docGenUrl);
            try {
                watch.resetAndStart();
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Sätter tidsläge -Avläsningsunderlag skickat- på ärendena...");
                // The commit returns a composite that replaces the selection result; every later
                // step, including the post count, works on this returned value.
                result = service.commitExportMeterReadings(result);
                watch.mark();
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Alla tidslägen satta. Tidsåtgång: "
                                + watch.getDurationInMinutes() + " minuter.");
            } catch (final Exception e) {
                markBatchJobAsFailedLogAndSetNotification(
                        resultComposite, batchTxId, logRowNum,
                        " Fel uppstod när tidslägena skulle sättas! Felmeddelande: "
                                + e.getMessage());
                return resultComposite;
            }
            
            // The post count is a string, trimmed before comparing with "0". On this return
            // notificationMessage is not written, so with its initial empty value no mail is sent.
            if (result.getTotalt().trim().equals("0")) {
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Det fanns inga poster att exportera.");
                return resultComposite;
            }
            
            // ----------------------------------------------------------------
            // Steg 3: Generate and save the XML data.
            // ----------------------------------------------------------------
            ExportsHelper.setMinMaxReadingPathNo(result);
            logMessage(
                    batchTxId, String.valueOf(logRowNum++), "OK", null, null,
                    KSSUtil.getDateTimeAsString() + " Antal poster i batchen: "
                            + result.getTotalt() + ".");
            AvlHistoryBeanVO genResult = null;
            logMessage(
                    batchTxId, String.valueOf(logRowNum++), "OK", null, null,
                    KSSUtil.getDateTimeAsString() + " Genererar XML.");
            // Throwable, not only Exception, is caught here, so errors raised while generating the
            // XML also give a controlled failure instead of reaching the outer handler.
            try {
                genResult = ExportsHelper.tryToGenerateAndSave(
                        new AvlHistoryBeanVO(), result, jobSign);
            } catch (final Throwable throwable) {
                markBatchJobAsFailedLogAndSetNotification(
                        resultComposite, batchTxId, logRowNum,
                        "Ett fel uppstod när XML-datan skulle genereras! Fel: "
                                + throwable.getMessage());
                return resultComposite;
            }
            logMessage(
                    batchTxId, String.valueOf(logRowNum++), "OK", null, null,
                    KSSUtil.getDateTimeAsString() + " XML-data genererad.");
            
            // Store XML as bytes here in the batch result.
            file = new BatchResultFile();
            // The first batch result file holds the generated XML bytes; the second, added after
            // the document call, holds the export file.
            file.setFile(genResult.getAvl_file());
            
            resultFiles.add(file);
            
            // ---------------------------------------------------------------
            // Steg 5: Call the document generation with the XML file and
            // read the resulting export file.
            // ---------------------------------------------------------------
            logMessage(
                    batchTxId, String.valueOf(logRowNum++), "OK", null, null,
                    KSSUtil.getDateTimeAsString() + " Anropar dokumentgenerering.");
            logMessage(
                    batchTxId, String.valueOf(logRowNum++), "OK", null, null,
                    KSSUtil.getDateTimeAsString() + " URL: "
                            + properties.getProperty(
                                    "batch.semko." + propertyKey
                                            + ".docgenurl"));
            
            // When an alternative drive letter is configured, it replaces the first character of
            // the temp-file path. For example "C:\tmp\a.xml" with "D" becomes "D:\tmp\a.xml".
            // Without one, the path is used as it is.
            String realFileUrl = genResult.getTempFile().toString();
            if (!StringUtil
                    .isBlank(WMSConfig
                            .getDocumentProperty()
                            .getAlternativeDriveLetter())) {
                realFileUrl = WMSConfig.getDocumentProperty()
                        .getAlternativeDriveLetter()
                        + genResult.getTempFile().toString().substring(1);
            }
            
            // The document service is given the user sign and the XML file path as query
            // parameters.
            final String url = docGenUrl + "?userId=" + jobSign
                    + "&export_file=" + realFileUrl + "&tmp";
            
            String resultFile = null;
            
            try {
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString() + " XML: "
                                + realFileUrl);
                watch.resetAndStart();
                // The whole response is buffered in memory and decoded as ISO-8859-1.
                final URL uu = new URL(url);
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                KSSUtil.streamCopy(uu.openStream(), out);
                out.flush();
                resultFile = out.toString("ISO-8859-1");
                out.close();
                watch.mark();
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Anropet klart. Tidsåtgång: "
                                + watch.getDurationInSeconds() + " sekunder.");
                
            } catch (final Exception e) {
                // This call passes logRowNum++, unlike the other failure calls; inside the helper
                // the increment only changes its own copy of the counter.
                markBatchJobAsFailedLogAndSetNotification(
                        resultComposite, batchTxId, logRowNum++,
                        "Ett fel uppstod när exportfilen skulle skapas av dokumentapplikationen! Fel: "
                                + e.getMessage());
                return resultComposite;
            }
            
            logMessage(
                    batchTxId, String.valueOf(logRowNum++), "OK", null, null,
                    KSSUtil.getDateTimeAsString()
                            + " Sparar resultatfilen i batchresultatet.");
            file = new BatchResultFile();
            // ISO-8859-1 maps each byte value 0 to 255 to exactly one character, so encoding back
            // with it gives the same bytes that the document service returned.
            file.setFile(resultFile.getBytes("ISO-8859-1"));
            
            resultFiles.add(file);
            
            // ---------------------------------------------------------------
            // Steg 5.2: Call the document generation for the neighbours
            // file.
            // ---------------------------------------------------------------
            String resultFileNeighbours = null;
            
            // Only the move-out and contract variants run the neighbours step; control reading
            // goes straight to saving the main file.
            if (semkoJob == AVFLYTT || semkoJob == AVTAL) {
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Anropar dokumentgenerering för grannar-filen..");
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString() + " URL: "
                                + properties.getProperty(
                                        "batch.semko." + propertyKey
                                                + ".docgenurl"));
                
                // A separate parameter names the neighbours URL. If it is missing, the built
                // string starts with "null?", new URL throws for the missing protocol, and the
                // catch below fails the job.
                final String docGenUrlNeighbours = properties.getProperty(
                        "batch.semko." + propertyKey + ".docgenurl.neighbours");
                
                // The neighbours call sends the same XML temp file as the main call, with the same
                // drive-letter substitution.
                String realFileUrlNeighbours = genResult.getTempFile()
                        .toString();
                if (!StringUtil
                        .isBlank(WMSConfig
                                .getDocumentProperty()
                                .getAlternativeDriveLetter())) {
                    realFileUrlNeighbours = WMSConfig.getDocumentProperty()
                            .getAlternativeDriveLetter()
                            + genResult.getTempFile().toString().substring(1);
                }
                
                // Same query format as the main document call, aimed at the neighbours URL.
                final String urlNeighbours = docGenUrlNeighbours + "?userId="
                        + jobSign + "&export_file=" + realFileUrlNeighbours
                        + "&tmp";
                
                resultFileNeighbours = null;
                try {
                    watch.resetAndStart();
                    logMessage(
                            batchTxId, String.valueOf(logRowNum++), "OK",
                            null, null, KSSUtil.getDateTimeAsString()
                                    + " XML: " + realFileUrlNeighbours);
                    final URL uu = new URL(urlNeighbours);
                    final ByteArrayOutputStream out = new ByteArrayOutputStream();
                    KSSUtil.streamCopy(uu.openStream(), out);
                    out.flush();
                    resultFileNeighbours = out.toString("ISO-8859-1");
                    out.close();
                    watch.mark();
                    logMessage(
                            batchTxId, String.valueOf(logRowNum++), "OK",
                            null, null,
                            KSSUtil.getDateTimeAsString()
                                    + " Anropet för grannar-filen klart. Tidsåtgång: "
                                    + watch.getDurationInSeconds() + " sekunder.");
                    
                } catch (final Exception e) {
                    markBatchJobAsFailedLogAndSetNotification(
                            resultComposite, batchTxId, logRowNum,
                            "Ett fel uppstod när exportfilen för grannar skulle skapas av dokumentapplikationen! Fel: "
                                    + e.getMessage());
                    return resultComposite;
                }
            }
            
            // -------------------------------------------------------------
            // Steg 6: Save the Semko file in the export folder.
            // Folder is set in batch parameters.
            // File name is generated from prefix, current date/time and suffix.
            // -------------------------------------------------------------
            File semkoFile = null;
            String exportFileName = null;
            try {
                final String remoteDir = properties.getProperty("batch.semko."
                        + propertyKey + ".remotedir");
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Skapar ny fil i exportmappen ("
                                + remoteDir + ").");
                
                // Example: control reading gives "AVL" + ten time-stamp digits + "KO" + ".FRM",
                // while contract and move-out give "FLY" + digits + ".FRM".
                exportFileName = batchFilePrefix + dateTimeStr + batchFileSuffix
                        + ".FRM";
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString() + " Filnamn: "
                                + exportFileName);
                
                // If the remotedir parameter is missing, the parent is null and java.io.File
                // resolves the name against the working directory.
                semkoFile = new File(remoteDir, exportFileName);
                
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Sparar ner fildatan i filen.");
                // Written with ISO-8859-1, the same charset as used for the batch result copy.
                KSSUtil.streamCopy(
                        new ByteArrayInputStream(resultFile.getBytes("ISO-8859-1")),
                        semkoFile);
                
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " All data sparad.");
                
            } catch (final Exception e) {
                markBatchJobAsFailedLogAndSetNotification(
                        resultComposite, batchTxId, logRowNum,
                        "Ett fel uppstod när exportfilen skulle flyttas till exportmappen! Fel: "
                                + e.getMessage());
                return resultComposite;
            }
            
            // ---------------------------------------------------------------------
            // Steg 6.2: Save the neighbours file in the export folder.
            // ---------------------------------------------------------------------
            File semkoFileNeighbours = null;
            String exportFileNameNeighbours = null;
            // Reached only if the neighbours document call above succeeded for the same variants,
            // so resultFileNeighbours is set here.
            if (semkoJob == AVFLYTT || semkoJob == AVTAL) {
                try {
                    final String remoteDir = properties
                            .getProperty(
                                    "batch.semko." + propertyKey + ".remotedir");
                    logMessage(
                            batchTxId, String.valueOf(logRowNum++), "OK",
                            null, null,
                            KSSUtil.getDateTimeAsString()
                                    + " Skapar ny fil för grannfilen i exportmappen ("
                                    + remoteDir + ").");
                    
                    // The neighbours file always uses the "ADR" prefix and no suffix, whatever the
                    // variant's prefix and suffix are.
                    exportFileNameNeighbours = "ADR" + dateTimeStr + ".FRM";
                    logMessage(
                            batchTxId, String.valueOf(logRowNum++), "OK",
                            null, null, KSSUtil.getDateTimeAsString()
                                    + " Filnamn: " + exportFileNameNeighbours);
                    
                    semkoFileNeighbours = new File(remoteDir,
                            exportFileNameNeighbours);
                    
                    logMessage(
                            batchTxId, String.valueOf(logRowNum++), "OK",
                            null, null,
                            KSSUtil.getDateTimeAsString()
                                    + " Sparar ner fildatan i grannfilen.");
                    // Written with ISO-8859-1, so the bytes match what the neighbours document
                    // call returned.
                    KSSUtil.streamCopy(
                            new ByteArrayInputStream(
                                    resultFileNeighbours.getBytes("ISO-8859-1")),
                            semkoFileNeighbours);
                    
                    logMessage(
                            batchTxId, String.valueOf(logRowNum++), "OK",
                            null, null,
                            KSSUtil.getDateTimeAsString()
                                    + " All data sparad.");
                    
                } catch (final Exception e) {
                    markBatchJobAsFailedLogAndSetNotification(
                            resultComposite, batchTxId, logRowNum,
                            "Ett fel uppstod när grannfilen skulle flyttas till exportmappen! Fel: "
                                    + e.getMessage());
                    return resultComposite;
                }
                
            }
            
            // ----------------------------------------------------------------------------------
            // Steg 7: Create history record and save it to database.
            // Also create an error history if there are error posts and
            // reference it from the history record.
            // ----------------------------------------------------------------------------------
            boolean historyFailed = false;
            try {
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Sparar historikpost i Avläsning-Export för användare "
                                + jobSign + ".");
                // A new history row is created first to obtain a file_id. That id is then copied
                // into the generated result, which is saved through the update call with status
                // complete.
                AvlHistoryBeanVO history = new AvlHistoryBeanVO();
                history.setSign(jobSign);
                history.setStatus(ExportsHelper.STATUS_COMPLETE);
                
                history = service.createExportAvlHistory(history);
                
                genResult.setFile_id(history.getFile_id());
                genResult.setSign(jobSign);
                genResult.setStatusText("Uttagen av batchjobb.");
                genResult.setStatus(ExportsHelper.STATUS_COMPLETE);
                
                service.updateExportAvlHistory(genResult);
                
                logMessage(
                        batchTxId, String.valueOf(logRowNum++), "OK", null,
                        null, KSSUtil.getDateTimeAsString()
                                + " Historikposten sparades OK. Historik-id = "
                                + history.getFile_id() + ".");
                
                // An error history is written only when the result holds at least one error post;
                // a null or empty list skips it.
                if ((result.getErrorPosts() != null)
                        && (result.getErrorPosts().size() > 0)) {
                    logMessage(
                            batchTxId, String.valueOf(logRowNum++), "OK",
                            null, null,
                            KSSUtil.getDateTimeAsString()
                                    + " Sparar felposter i Avläsning-Export för användare "
                                    + jobSign + ".");
                    AvlHistoryBeanVO errorHistory = ExportsHelper
                            .generateErrorHistory(result, history, jobSign);
                    errorHistory.setSign(jobSign);
                    
                    errorHistory = service.createExportAvlHistory(errorHistory);
                    
                    // A minimal update object links the main history row to the error history by
                    // storing the error row's file_id as refId.
                    final AvlHistoryBeanVO updateHistory = new AvlHistoryBeanVO();
                    updateHistory.setSign(jobSign);
                    updateHistory.setFile_id(history.getFile_id());
                    updateHistory.setRefId(errorHistory.getFile_id());
                    service.updateExportAvlHistory(updateHistory);
                }
            } catch (final Exception e) {
                // A history failure marks the job as failed but does not return; the success
                // message below is then skipped, so the failure notification is the one mailed.
                markBatchJobAsFailedLogAndSetNotification(
                        resultComposite, batchTxId, logRowNum,
                        " Misslyckades att spara historikrad! Fel: "
                                + e.getMessage());
                historyFailed = true;
            }
            // Only reached when all file steps succeeded; this message is the one mailed unless
            // saving the history failed.
            if (!historyFailed) {
                // The mail text is built from the composite returned by the commit: its total and
                // fault counts, plus the main export file name.
                notificationMessage = KSSUtil.getDateTimeAsString()
                        + " Batchjobbet för export av"
                        + getBatchName()
                        + " till SEMKO är klart. Filnamn: "
                        + exportFileName
                        + " Antal poster i batchen: "
                        + result.getTotalt()
                        + " Antal felposter: "
                        + result.getFault()
                        + ".";
            }
            
        } catch (final Throwable t) {
            
            // The helper's message is overwritten just below by a longer text with the exception
            // class and stack trace, and that text is what gets mailed.
            markBatchJobAsFailedLogAndSetNotification(
                    resultComposite, batchTxId, logRowNum,
                    "Ett ohanterat fel uppstod under exporten! "
                            + t.getMessage());
            notificationMessage = "Ett ohanterat fel uppstod under exporten av "
                    + getBatchName()
                    + " till SEMKO.\n\n "
                    + " Fel: "
                    + t.getClass().getName()
                    + " \n\nFelinformation till utvecklarna: "
                    + Arrays.toString(t.getStackTrace());
            
        } finally {
            // Notify with mail if there are any mailto addresses in the
            // properties. If that property is missing, also see that we
            // dont send mails with empty message.
            try {
                // Addresses of five characters or fewer count as absent. A mail failure is only
                // logged and does not change the batch result.
                final String mailAdressesToNotify = properties.getProperty(
                        "batch.semko." + propertyKey + ".notify");
                if (!notificationMessage.equals("") && mailAdressesToNotify != null
                        && mailAdressesToNotify.length() > 5) {
                    SemkoExportCommon.notifyByMail(
                            mailAdressesToNotify, notificationMessage);
                }
            } catch (final Throwable t) {
                
                BaseLogHandler.debug(
                        PACK, false, "[EXT] " + KSSUtil.getDateTimeAsString()
                                + " Batch för" + getBatchName()
                                + " FAILED sending mail.");
            }
        }
        
        // On success the batch result status is left as it was; only the failure helper sets it to
        // ERROR.
        return resultComposite;
    }
    
    /**
     * Maps semkoJob to the Swedish batch name used in log and mail texts; unknown numbers get a
     * placeholder name.
     */
    private String getBatchName() {
        if (semkoJob == KONTROLL) {
            return "Kontrollavläsning";
        } else if (semkoJob == AVTAL) {
            return "Avtalshantering";
        } else if (semkoJob == AVFLYTT) {
            return "Avflytt";
        } else {
            return "EJ NAMNGIVEN";
        }
    }
    
    /**
     * Marks the result as ERROR, logs the message with status "FAILD" and replaces
     * notificationMessage with a standard prefix plus the message. logRowNum is a copy, so the
     * caller's counter does not move.
     */
    private void markBatchJobAsFailedLogAndSetNotification(
            final BatchResultCompositeVO resultComposite,
            final String batchTxId, int logRowNum,
            final String errorMessage) throws Exception {
        resultComposite.getBatchResult().setBrStatus(ERROR);
        logMessage(
                batchTxId, String.valueOf(logRowNum++), "FAILD", null, null,
                KSSUtil.getDateTimeAsString() + errorMessage);
        final String baseErrorMessage = "Ett fel uppstod under exporten av "
                + getBatchName() + " till SEMKO. \n" + "Felmeddelande: \n\n";
        notificationMessage = baseErrorMessage + errorMessage;
    }
    
    /**
     * Sets the selection criteria, the property key and the file name parts
     * depending on which job this is.
     * 
     * @return the selection criteria for the export
     * @throws ParameterException
     */
    private ExportMeterReadingVO setCriteria()
            throws ParameterException {
        // These criteria are set identically for every variant before the job-specific branches
        // below.
        final ExportMeterReadingVO exportJob = new ExportMeterReadingVO();
        // All jobs have these in common.
        final String[] netAreas = { "STH", "LDG", "TBY" };
        exportJob.setNetworkArray(netAreas);
        exportJob.setPerformerUnitId("7");
        exportJob.setReadingType(new String[] { "1" });
        exportJob.setNotWithdrawn("1");
        exportJob.setSortBy("readingPathNo");
        exportJob.setSelfReading("3");
        exportJob.setFetchInvoiceAddresses("1");
        
        // Ten digits, year to minute, with no separators; two runs in the same minute produce the
        // same file names.
        dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(
                new Date(System.currentTimeMillis()), "yyMMddHHmm");
        
        // Common for AVTAL and KONTROLL.
        if ((semkoJob == AVTAL) || (semkoJob == KONTROLL)) {
            exportJob.setCaseTypeDateFrom("2003-09-01");
            final String oneWeekFromNow = KSSUtil.rollDateString(
                    KSSUtil.getCurrentDateAsString(), 7);
            exportJob.setCaseTypeDateTo(oneWeekFromNow);
            
            // Set variables depending on which job it is.
            if (semkoJob == AVTAL) {
                exportJob.setCaseType("1");
                propertyKey = "contract";
                batchFilePrefix = "FLY";
            } else if (semkoJob == KONTROLL) {
                exportJob.setCaseType("2");
                propertyKey = "controlreading";
                batchFilePrefix = "AVL";
                batchFileSuffix = "KO";
            }
            
        } else if (semkoJob == AVFLYTT) {
            exportJob.setCaseType("8");
            propertyKey = "moveout";
            batchFilePrefix = "FLY";
            exportJob.setActiveCustomersOnly("1");
            final String oneWeekBackFromNow = KSSUtil.rollDateString(
                    KSSUtil.getCurrentDateAsString(), -7);
            exportJob.setCaseTypeDateFrom(oneWeekBackFromNow);
            final String oneWeekFromNow = KSSUtil.rollDateString(
                    KSSUtil.getCurrentDateAsString(), 7);
            exportJob.setCaseTypeDateTo(oneWeekFromNow);
        }
        
        // With an unknown job number none of the branches run: the case type and dates stay unset
        // and propertyKey stays empty.
        return exportJob;
    }
    
}
