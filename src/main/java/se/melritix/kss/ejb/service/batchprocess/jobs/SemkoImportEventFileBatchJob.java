/*
 * Imports event files from a configured directory. Only files whose names start with "HAN" are
 * taken. Each file is parsed and converted into a CompositeImport, passed to the import service,
 * and the returned binary is kept as a batch result file. The source file is then moved into an
 * "imported" subdirectory. Progress rows go through logMessage with a rising item number. Any
 * exception marks the result ERROR and builds a message, which the finally block mails to the
 * addresses configured in batch.import.error.notify.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StopWatch;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.xml.sax.SAXException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.exports.SemkoExportCommon;
import se.melritix.kss.ejb.service.imports.CompositeImport;
import se.melritix.kss.ejb.service.imports.ImportFormatHandler;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.GenerateException;
import se.melritix.kss.xml.convertion.ImportFileHandler;
import se.melritix.kss.xml.convertion.SQLConverter;
import se.melritix.kss.xml.convertion.SemkoEventImportFileHandler;

public class SemkoImportEventFileBatchJob extends BatchJob {

    public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
        BaseLogHandler.debug(SemkoImportEventFileBatchJob.class.getName(), true, "[EXT] " + KSSUtil.getDateTimeAsString() + " SemkoVerifyingFileBatchJob.execute");
        // Item number for each log row. It starts at 0 and is incremented after each use.
        int logRowNum = 0;
        String batchTxId = getNextTransactionId();
        logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Jobbet startar.");
        resultComposite.getBatchResult().setBrTransactionId(batchTxId);
        resultComposite.getBatchResult().setBrDatabase("ARENDEDB");
        ImportsManager service = null;
        BatchResultFile file = null;
        String notificationMessage = "";
        Properties properties = getParametersAsProperties();
        try {
            logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Anropar importservice.");
            ArrayList resultFiles = new ArrayList(1);
            // If this parameter is missing, new File(null) throws NullPointerException, and the
            // catch below turns that into an ERROR status.
            String fileLocation = properties.getProperty("batch.semko.eventfile.location");
            logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Söker filer i directory=" + fileLocation);
            File dir = new File(fileLocation);
            File f;
            // An absent directory returns early. The status is not set to ERROR and no batch files
            // are set; the finally block still runs but sends no mail, because the message is
            // empty.
            if (!dir.exists()) {
                logMessage(batchTxId, String.valueOf(logRowNum++), "FAILED", null, null, KSSUtil.getDateTimeAsString() + " " + fileLocation + " finns inte !");
                return resultComposite;
            }
            // The prefix match is case-sensitive. If the path exists but is not a directory, list
            // returns null, and names.length then throws into the catch.
            String[] names = dir.list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.startsWith("HAN");
                }
            });
            // The result of mkdir is ignored, so a directory left from an earlier run is simply
            // reused.
            File importedDir = new File(dir, "imported");
            importedDir.mkdir();
            logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Hittar " + names.length + " filer att importera");
            // Uses "xdin" as the import user when no sign parameter is set.
            String user = properties.getProperty("batch.semko.eventfile.sign") == null ? "xdin" : properties.getProperty("batch.semko.eventfile.sign");
            for (int i = 0; i < names.length; i++) {
                f = new File(dir, names[i]);
                StopWatch watch = new StopWatch();
                watch.start();
                logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Importerar " + names[i]);
                //import files
                CompositeImport ci = createCompositeImport(f);
                ci.setImportUser(user);
                // The import service is looked up again for each file.
                service = SemkoExportCommon.retrieveImportService();
                ci = service.importMeterReadingEvents(ci);
                file = new BatchResultFile();
                file.setFile(ci.getImportFilesBinary());
                resultFiles.add(file);
                try {
                    // renameTo reports failure by returning false rather than by throwing. The
                    // catch therefore only guards against runtime exceptions, and a failed move is
                    // not logged.
                    f.renameTo(new File(importedDir, f.getName()));
                } catch (Exception e) {
                    BaseLogHandler.error(SemkoImportEventFileBatchJob.class.getName(), false, e);
                }
                boolean deleted = false;
                try {
                    // Runs after the move. If renameTo succeeded the original path is gone and
                    // delete returns false. If the move failed, this removes the file in place so
                    // the next run will not import it again.
                    deleted = f.delete();
                } catch (Exception e) {
                    BaseLogHandler.error(SemkoImportEventFileBatchJob.class.getName(), false, e);
                }
                BaseLogHandler.debug(SemkoImportEventFileBatchJob.class.getName(), true, "deleted = " + deleted);
                watch.mark();
                logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Importen slutförd. Tidsåtgång: " + watch.getDurationInMinutes() + " minuter.");
            }
            // Set only after every file succeeds. An exception partway through the loop leaves the
            // batch files unset, and the remaining files stay in the directory.
            resultComposite.setBatchFiles(resultFiles);
            logBatchCompleted(batchTxId, logRowNum);
        } catch (Exception e) {
            BaseLogHandler.error(SemkoImportEventFileBatchJob.class.getName(), false, e);
            resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
            logMessage(batchTxId, String.valueOf(logRowNum++), "FAILD", null, null, KSSUtil.getDateTimeAsString() + "Ett ohanterat fel uppstod under importen !");
            // This is the only place that fills notificationMessage, so mail goes out only after
            // an unhandled failure.
            notificationMessage = "Ett ohanterat fel uppstod under import av händelsefil från SEMKO.  Fel: " + e.getClass().getName() + " Felinformation till utvecklarna: " + e.getMessage();
        } finally {
            try {
                String mailAdressesToNotify = properties.getProperty("batch.import.error.notify");
                if (mailAdressesToNotify != null && !notificationMessage.equals("") && mailAdressesToNotify != null && mailAdressesToNotify.length() > 5) {
                    SemkoExportCommon.notifyByMail(mailAdressesToNotify, notificationMessage);
                }
            } catch (Exception e) {
                BaseLogHandler.debug(SemkoImportEventFileBatchJob.class.getName(), false, "[EXT] " + KSSUtil.getDateTimeAsString() + " Batch för makuleringsposter till SEMKO FAILED sending mail.");
            }
        }
        return resultComposite;
    }

    /**
     * Writes the final row using the caller's current counter value.
     */
    private void logBatchCompleted(String batchTxId, int logRowNum) throws Exception {
        logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Batchjobbet färdigt.");
    }

    /**
     * Builds the import object before any service call. The file is read as text and stored as
     * ISO-8859-1 bytes, then parsed into XML. The XML is run through the SQL converter with a
     * SemkoEventImportFileHandler, and that handler is attached to the result. The import user is
     * read here, before execute sets it on the returned object.
     */
    private CompositeImport createCompositeImport(File f) throws IOException, SAXException, ApplicationException, GenerateException {
        CompositeImport ci = new CompositeImport();
        ci.setFileTypeId(11);
        ci.setImportFile(f);
        ci.setFileName(f.getName());
        //process parsing as pre-steg
        File ifile = ci.getImportFile();
        String user = ci.getImportUser();
        String ifs = KSSUtil.getFileAsString(ifile);
        ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));
        String xml = ImportFormatHandler.parseSemkoEvents(ifile);
        ci.setImportFileAsFileConvertXML(xml);
        SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
        SemkoEventImportFileHandler ifh = new SemkoEventImportFileHandler(ImportFileHandler.SEMKO_FORMAT, user);
        converter.setDefaultHandler(ifh);
        // Drives the conversion, so the handler has processed the XML before it is stored on ci.
        converter.generateSQL();

        ci.setFileHandler(ifh);
        return ci;
    }

}
