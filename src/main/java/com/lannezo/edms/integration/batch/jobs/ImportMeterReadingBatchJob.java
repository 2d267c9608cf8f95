/*
 * Imports meter readings from XML files: it lists matching input files, unmarshals each into a
 * MeterReading, and for every value of every Data row builds a MeterReadingVO and saves it through
 * the integration service. A missing grid area is looked up through the installation service. The
 * counter number comes from the SVK-code map, and measurand ids come from the latest measurand
 * info for the site and grid area. A failing row is counted, reported on the batch result and, if
 * its VO was already built, appended to a turtle file for that input file. Each finished file, and
 * its turtle file if any, is added to the batch file list and then deleted.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.edms.integration.data.MeasurandData;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationService;
import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.DataRows;
import com.lannezo.edms.integration.xml.meterreading.Header;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.edms.integration.xml.meterreading.Value;
import com.lannezo.edms.integration.xml.meterreading.Values;
import com.lannezo.util.XDINLogger;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Batch för import av mätarställningar från
 * processvision.
 */
public class ImportMeterReadingBatchJob extends EdmsBaseBatchJob {

    @Override
    public BatchResultCompositeVO execute(
        BatchResultCompositeVO result) throws Exception {
        XDINLogger logger = BaseLogHandler.getLogger(getClass(),"execute");
        logger.debug("ImportMeterReadingBatchJob.execute");
        // The transaction id is fetched first so that every log row and the result record carry
        // it; logRowNum is incremented before each logMessage call so the rows get consecutive
        // numbers.
        String batchTxId = getNextTransactionId();
        result.getBatchResult().setBrTransactionId(batchTxId);
        result.getBatchResult().setBrDatabase("ARENDEDB");
        // Status starts as OK and is changed only by the failure handling below.
        result.getBatchResult().setBrStatus(BatchJob.OK);
        Properties properties = getParametersAsProperties();
        String msg = "";        
        File processVisionFile = null;
        File failedMeterReadingsInTurtleFormat = null;
        try {
            
            msg = " Batchen börjar.";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, 
                    KSSUtil.getDateTimeAsString() + msg);
            // A missing or empty separator property keeps the underscore default.
            String messageIdSeparator = "_";
            if(properties.getProperty("processvision.messageIdSeparator") != null 
                    && !"".equals(properties.getProperty("processvision.messageIdSeparator"))) {
                messageIdSeparator = properties.getProperty("processvision.messageIdSeparator");
            }
            // The file prefix follows the same rule: a missing or empty property keeps the default
            // prefix.
            String filePrefix = "DELIVERMETERREADING";
            if(properties.getProperty("processvision.filePrefix") != null &&
                    !properties.getProperty("processvision.filePrefix").equals(""))
                filePrefix = properties.getProperty("processvision.filePrefix");

            // Get files to import
            File[] files = getFilesToImport(properties, batchTxId, 
                new EDMSImportFilenameFilter(filePrefix, null));

            // If no files to import, exit method here!
            if (files == null || files.length == 0) {
                // This returns with status OK and without setting any batch files on the result.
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
                    // Get access to Bean classes that we need                	
                    EdmsIntegrationService edmsIntegarationService = retrieveEdmsIntegrationService();
                    InstallationService installationService = retrieveInstallationService();
                    Map svkCounterMap = edmsIntegarationService.getSVKCounterMap();
                    
                    File workingFile = files[i];
                    FileReader fr = new FileReader(workingFile);
                    MeterReading deliverMeterReading;
                    // The reader is closed even when unmarshalling throws; that exception reaches
                    // the outer catch, which ends the whole run, so the failing file and all later
                    // files are not deleted.
                    try {
                        deliverMeterReading = MeterReading.unmarshal(fr);
                    } finally {
                        fr.close();
                    }
                    Header header = deliverMeterReading.getHeader();
                    header.getRecordCount();
                    DataRows rows = deliverMeterReading.getDataRows();
                    Enumeration dataEnumeration = rows.enumerateData();
                    // These two values are reset to the defaults for every row before the message
                    // id is applied.
                    String externalSystemName = null;
                    String externalReadBySign = null;
                    while (dataEnumeration.hasMoreElements()) {
                    	MeterReadingVO meterReading = null;
                        Data data = (Data) dataEnumeration.nextElement();
                        // Any exception for one row is caught here, counted as a failed reading,
                        // and the loop moves on to the next Data element.
                        try {
                            // The delivery site id must be populated before the grid-area lookup,
                            // because that lookup uses it.
                            populateDeliverySiteId(data);
                            // If GridArea is empty, set correct GridArea for DeliverySiteID
                            if(data.getGridArea() == null || data.getGridArea().equals("")) {
                            	data.setGridArea(getNetworkFromInstallationId(data.getDeliverySiteId(), 
                            			data.getMeterId(), edmsIntegarationService, installationService));
                            }
                        
                            meterReading = new MeterReadingVO();
                            meterReading.setInstallationId(data.getDeliverySiteId());
                            meterReading.setNetwork(data.getGridArea());

                            externalSystemName = "EDMS";
                            externalReadBySign = "EDMS";
                            // The message id is split with String.split, so the separator is a
                            // regular expression. With "_", the id "SYS_SIGN" gives two parts,
                            // system "SYS" and sign "SIGN". "A_B_C" gives three parts, and "SYS_"
                            // gives one part because trailing empty strings are dropped; both keep
                            // the defaults.
                            if (header.getMessageId() != null && !"".equals(header.getMessageId())) {
                                String[] extInfo = header.getMessageId().split(messageIdSeparator);
                                if (extInfo.length == 2) {
                                    externalSystemName = extInfo[0];
                                    externalReadBySign = extInfo[1];
                                }
                            }
                            // The system name goes to SystemName and the read-by sign goes to
                            // ReadBySign.
                            meterReading.setExternalReadBySign(externalReadBySign);
                            meterReading.setExternalSystemName(externalSystemName);
                            // The read-by field also gets the system name, not the sign.
                            meterReading.setReadBy(externalSystemName);
                            
                            // A task id of zero or below leaves the case id unset.
                            if (data.getTaskId() > 0)
                            	meterReading.setCaseId(String.valueOf(data.getTaskId()));
                        	
                            // Translate SvkCode to counterNo according to Maps mapping
                            String counterNo = (String)svkCounterMap.get(data.getSvkCode());
                        	meterReading.setCounterNo(counterNo);
                            
                        	
                            EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();
                            // The latest measurand info for the site and grid area is loaded once
                            // per row and scanned again for every value.
                            Collection latestRegisters = edmsIntegrationService.getLatestMeasurandInfo(
                                    data.getDeliverySiteId(), data.getGridArea());
                            // This iterator is restarted for every value of the row before the
                            // measurandId search.
                            Iterator itLatestRegisters = latestRegisters.iterator();
                            
                            Values values = data.getValues();
                            Enumeration enumerationValues = values.enumerateValue();
                            while (enumerationValues.hasMoreElements()) {
                                Value value = (Value) enumerationValues.nextElement();
                                // The same VO is saved once per value of the row, so fields set
                                // for an earlier value stay set on later saves unless they are
                                // overwritten.
                                meterReading.setReadDt(
                                        KSSUtil.formatDate(data.getReadingStartDate()));
                                meterReading.setReadingType(value.getStatus());
                                
                                // The id stays -1 when no register has the row's SVK code;
                                // otherwise the first matching register wins.
                                int measurandId = -1;
                                
                                // Find correct measurandId for this register
                                itLatestRegisters = latestRegisters.iterator();
                                while (itLatestRegisters.hasNext()) {                                	
                                	MeasurandData measDataEnded = (MeasurandData)itLatestRegisters.next();                                	
                                	if (measDataEnded.getMeterTimeFrameId().equals(
                                			data.getSvkCode())) {
                                		measurandId = measDataEnded.getMeasurandId();
                                		break;
                                	}
                                }
                                
                                // Counter "1": the value is the main reading, and for codes other
                                // than "101" the LL reading is taken from another register's
                                // latest stored reading.
                                if(counterNo.equals("1")) {                                	
                                    meterReading.setMeasurandId(String.valueOf(measurandId));
                                    meterReading.setMeterReading(value.getReading());
                                    meterReading.setMeterTimeFrame(data.getSvkCode());
                                    
                                    // For all SVKCode that are not 101, we need to set the correct last meterreading
                                    if(!"101".equals(data.getSvkCode())) {
                                        Iterator itTmpLatestRegs = latestRegisters.iterator();
                                        while(itTmpLatestRegs.hasNext()) {
                                        	MeasurandData measDataEnded = (MeasurandData)itTmpLatestRegs.next();
                                        	if( !measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode())) {
                                        		MeterReadingVO tmpMeterReading = new MeterReadingVO();
                                        		tmpMeterReading.setMeasurandId(String.valueOf(measDataEnded.getMeasurandId()));                                        		
                                        		tmpMeterReading = installationService.getLatestMeterReading(tmpMeterReading);
                                        		
                                        		// A null or empty latest reading moves on to the
                                        		// next register; if none qualifies, the LL reading
                                        		// keeps whatever value the VO already had.
                                        		if (tmpMeterReading != null && !"".equals(tmpMeterReading.getMeterReading()) ) {
                                        			meterReading.setMeterReadingLL(tmpMeterReading.getMeterReading());
                                        			break;
                                        		}
                                        	}
                                        }
                                    }
                                } else {
                                    // Any other counter: this mirrors the branch above with the
                                    // slots swapped. The value goes to the LL fields, and the main
                                    // reading is taken from another register's latest stored
                                    // reading.
                                    meterReading.setMeasurandIdLL(String.valueOf(measurandId));
                                    meterReading.setMeterReadingLL(value.getReading());
                                    meterReading.setMeterTimeFrameLL(data.getSvkCode());
                                    
                                    // For all SVKCode that are not 101, we need to set the correct last meterreading
                                    if(!"101".equals(data.getSvkCode())) {
                                    	Iterator itTmpLatestRegs = latestRegisters.iterator();
                                    	while(itTmpLatestRegs.hasNext()) {
                                    		MeasurandData measDataEnded = (MeasurandData)itTmpLatestRegs.next();
                                    		if(! measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode())) {
                                    			MeterReadingVO tmpMeterReading = new MeterReadingVO();
                                    			tmpMeterReading.setMeasurandId(String.valueOf(measDataEnded.getMeasurandId()));
                                    			tmpMeterReading = installationService.getLatestMeterReading(tmpMeterReading);
                                    			
                                    			// The same rule applies: the first other register
                                    			// with a non-null, non-empty latest reading is used,
                                    			// and the search stops there.
                                    			if(tmpMeterReading != null && !"".equals(tmpMeterReading.getMeterReading()) ) {
                                    				meterReading.setMeterReading(tmpMeterReading.getMeterReading());
                                    				break;
                                    			}
                                    		}
                                    	}
                                    }
                                }
                                meterReading.setMeterReadingDirectlyFromAMM(true);
                                logger.debug("Importing meter reading for installation: " 
                                		+ meterReading.getInstallationId());
                                
                                // numberReadings counts saved values, not rows, so a row with
                                // three values adds three.
                                edmsIntegarationService.saveMeterReading(meterReading);                                
                                numberReadings++;
                            }
                        } catch (Exception e) {
                            // A row counts once as failed even when some of its values were
                            // already saved before the exception.
                            numberOfFailedReadings++;                            
                            msg = "Fel när avläsning skulle registreras. Fil '" 
                                    + workingFile.getName() + "'. " 
                                    + "Ärende '" + data.getTaskId() + "'. "
                                    + "Anläggning '" + data.getDeliverySiteId() 
                                    + "'. Felmeddelande ="  + e.toString();
                            logger.debug(msg);                            
                            msg = "Ett fel uppstod! Ärende '" + data.getTaskId() 
                                    + "'. "
                                    + "Fil '" + workingFile.getName() + "'. "
                                    + "Anläggning '" + data.getDeliverySiteId() 
                                    + "'. Felmeddelande =" + e.getMessage();
                            markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, msg);                            
                            // The turtle file is created lazily on the first failure in the
                            // current file and is named after that file's header message id,
                            // inside the configured local directory.
                            if(failedMeterReadingsInTurtleFormat == null) {
                                failedMeterReadingsInTurtleFormat = new File(properties.getProperty("processvision.localdir"), 
                                        "failedreadings_" + 
                                        deliverMeterReading.getHeader().getMessageId() 
                                        + ".turtle");
                            }
                            
                            // Add failed register to turtle file
                            if(meterReading != null) {
                                // addToTurtleFile returns the file to use from then on, so the
                                // variable is reassigned.
                                failedMeterReadingsInTurtleFormat = 
                                    addToTurtleFile(failedMeterReadingsInTurtleFormat, 
                                        meterReading, batchTxId);
                            }
                        }
                    }
                    // The input file is recorded even when some of its rows failed.
                    addFileToArray(importedFiles, workingFile, batchTxId);
                    
                    if(failedMeterReadingsInTurtleFormat != null) {
                        addFileToArray(importedFiles, 
                                failedMeterReadingsInTurtleFormat, batchTxId);
                    }
                    
                    // The input file is deleted only after it has been added to the list.
                    workingFile.delete();
                    
                    // The turtle file is deleted after it has been listed. It is then reset to
                    // null so that the next input file gets its own turtle file and the finally
                    // block does not delete it again.
                    if(failedMeterReadingsInTurtleFormat != null) {                        
                        try {
                            failedMeterReadingsInTurtleFormat.delete();                            
                        } catch (Exception e) {
                            // For now just continue!
                        }
                        failedMeterReadingsInTurtleFormat = null;
                    }
                }
            } catch (Exception e) {
            	markBatchJobAsFailedLogAndSetNotification(result, batchTxId, 
            			logRowNum, "Ett fel uppstod! Fel: " + e.getMessage());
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
            // The finally block runs on every return path.
            if(processVisionFile != null) {
                try {
                    processVisionFile.delete();
                } catch (Exception e) {
                    //Skip this exception!
                }
            }            
            // This removes a turtle file that was left behind when an exception interrupted a file
            // before its own cleanup ran.
            if (failedMeterReadingsInTurtleFormat != null) {
                try {
                    failedMeterReadingsInTurtleFormat.delete();
                } catch (Exception e) {
                    //Skip this exception!
                }
            }
        }
    }
    
}
