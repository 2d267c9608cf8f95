/*
 * Imports meter-reading XML files using the same file discovery, logging and result handling as
 * the row-by-row import. Each unmarshalled MeterReading is handed whole to an
 * ImportMeterReadingCommand, which is run by the command manager. Files are handled in listing
 * order. After a command returns without throwing, its file is added to the batch file list and
 * deleted. The first exception from reading, unmarshalling or the command stops the run and marks
 * the job failed, and any other throwable sets ERROR status.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.edms.integration.command.ImportMeterReadingCommand;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Properties;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Batch för import av mätarställningar från
 * processvision.
 */
public class ImportMeterReadingBatchJobUsingCommand extends EdmsBaseBatchJob {

    @Override
    public BatchResultCompositeVO execute(
        BatchResultCompositeVO result) throws Exception {
        XDINLogger logger = BaseLogHandler.getLogger(getClass(),"execute");
        logger.debug("ImportMeterReadingBatchJob.execute");
        // The transaction id is set on the result before any log row is written, so every log row
        // shares it.
        String batchTxId = getNextTransactionId();
        result.getBatchResult().setBrTransactionId(batchTxId);
        result.getBatchResult().setBrDatabase("ARENDEDB");
        result.getBatchResult().setBrStatus(BatchJob.OK);
        Properties properties = getParametersAsProperties();
        String msg = "";        
        File processVisionFile = null;
        try {
            
            msg = " Batchen börjar.";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, 
                    KSSUtil.getDateTimeAsString() + msg);
            String messageIdSeparator = "_";
            if(properties.getProperty("processvision.messageIdSeparator") != null 
                    && !"".equals(properties.getProperty("processvision.messageIdSeparator"))) {
                messageIdSeparator = properties.getProperty("processvision.messageIdSeparator");
            }
            // A missing or empty prefix property keeps the default prefix, which is passed to the
            // filename filter.
            String filePrefix = "DELIVERMETERREADING";
            if(properties.getProperty("processvision.filePrefix") != null &&
                    !properties.getProperty("processvision.filePrefix").equals(""))
                filePrefix = properties.getProperty("processvision.filePrefix");

            
            // Get files to import
            File[] files = getFilesToImport(properties, batchTxId, 
                new EDMSImportFilenameFilter(filePrefix, null));

            // If no files to import, exit method here!
            if (files == null || files.length == 0) {
                // With nothing to import, the method returns with status OK and no batch files.
                msg = " Batch klar. Inga filer att importera.";
                logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, 
                        KSSUtil.getDateTimeAsString() + msg);
                logger.debug(msg);
                return result;
            }

            // We have files to import
            ArrayList importedFiles = new ArrayList();
            int numberReadings = 0;
            int numberOfFailedReadings = 0;
            try {                
                // Loop all files
                for (int i = 0; i < files.length; i++) {                    
                    File workingFile = files[i];
                    // The reader is closed in finally even when unmarshalling throws; that
                    // exception goes to the per-file catch below.
                    FileReader fr = new FileReader(workingFile);
                    MeterReading deliverMeterReading;
                    try {
                        deliverMeterReading = MeterReading.unmarshal(fr);
                    } finally {
                        fr.close();
                    }
                    // A new command instance is created for each file on behalf of the executing
                    // user, and the whole parsed document is set on it.
                    ImportMeterReadingCommand importMeterReadingCommand = 
                        (ImportMeterReadingCommand) WMSEJBCommandBase.getInstance(
                            ImportMeterReadingCommand.class, 
                            3,  
                            3, 
                            getExecutingUser());
                    importMeterReadingCommand.setDeliverMeterReading(deliverMeterReading);
                    WMSCommandManager.getInstance().executeCommand(importMeterReadingCommand);
                    // A file is listed and deleted only after its command returned normally; a
                    // file whose command throws is neither listed nor deleted.
                    addFileToArray(importedFiles, workingFile, batchTxId);
                    workingFile.delete();
                }
            } catch (Exception e) {
                // The first failure skips all remaining files and returns the files that were
                // completed before it.
                markBatchJobAsFailedLogAndSetNotification(
                    result, batchTxId, logRowNum, "Ett fel uppstod! Fel: " + e.getMessage());                 
                result.setBatchFiles(importedFiles);
                return result;
            }
            msg = " Batch klar. Antal filer=" + files.length 
                + ". Antal importerade avläsnigar=" + numberReadings 
                + ". Antal felaktiga = " + numberOfFailedReadings;
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, 
                    KSSUtil.getDateTimeAsString() + msg);
            logger.debug(msg);
            result.setBatchFiles(importedFiles);
            return result;
        } catch (Throwable e) {
            // Catches any throwable outside the per-file loop, such as an error while listing
            // files, and sets ERROR on both the batch record and the result.
            msg = " Fel vid körning av Batch " + getClass().getName() + ". " + e.getMessage();
            logger.error(msg, e);
            logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, 
                    KSSUtil.getDateTimeAsString() + msg);
            BatchResultBeanData resultData = result.getBatchResult();
            resultData.setBrTransactionId(batchTxId);
            resultData.setBrResult("Fel i batch");
            resultData.setBrDatabase("ARENDEDB");
            resultData.setBrStatus(BatchJob.ERROR);
            result.setStatus(BatchJob.ERROR);
            return result;
        } finally {
            if(processVisionFile != null) {
                try {
                    processVisionFile.delete();
                } catch (Exception e) {
                    //Skip this exception!
                }
            }            
        }
    }
    
}
