/*
 * Imports meter-reading XML files whose names match a configurable prefix and saves each reading
 * through the EDMS integration service. execute unmarshals each file into a MeterReading. For
 * every value of every data row it builds a MeterReadingVO, finds the measurand among the latest
 * registers of the delivery site, and fills the other counter's field from the latest reading of
 * another register. A failed row is counted, logged and marks the batch as failed, and its VO is
 * appended to a failure file for that input file. Each processed file and its failure file are
 * added to the batch files and then deleted. logRowNum is inherited shared state.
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

public class UpdateMeterReadingBatchJob extends EdmsBaseBatchJob{

	/**
	 * Returns without an error status when no matching file exists. A failure outside per-row
	 * handling, such as a file that cannot be unmarshalled, stops the loop and returns the files
	 * finished so far.
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO batchResultCompositeVO) throws Exception {
		
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		
		logger.debug("UpdateMeterReadingBatchJob.execute");
        
		String transactionId = getNextTransactionId();
		
        //retrieve the batch result data from batch result wrapper
        batchResultCompositeVO.getBatchResult().setBrTransactionId(transactionId);
        batchResultCompositeVO.getBatchResult().setBrDatabase("ARENDEDB");
        batchResultCompositeVO.getBatchResult().setBrStatus(BatchJob.OK);
        
        Properties params = getParametersAsProperties();
        
        String msg = "";
        File processVisionFile = null;
        File failedMeterReadingsInTurtleFormat = null;

        try{
        	
        	msg = " Batchen börjar.";
        	logMessage(transactionId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
        	
        	// String.split treats the separator as a regular expression, so a configured value
        	// such as "|" or "." acts as a pattern rather than a literal character.
        	String messageIdSeparator = "_";
        	if(params.getProperty("processvision.messageIdSeparator")!=null && !"".equals(params.getProperty("processvision.messageIdSeparator"))){
        		messageIdSeparator = params.getProperty("processvision.messageIdSeparator");
        	}
        	
        	// The prefix defaults to "UPDATEMETERREADING" and is passed to
        	// EDMSImportFilenameFilter together with a null second argument.
        	String filePrefix = "UPDATEMETERREADING";
        	if(params.getProperty("processvision.filePrefix")!=null && !params.getProperty("processvision.filePrefix").equals("")){
        		filePrefix = params.getProperty("processvision.filePrefix");
        	}
        	File[] files = getFilesToImport(params,transactionId,new EDMSImportFilenameFilter(filePrefix, null));
        	if (files == null || files.length == 0) {
        		msg = " Batch klar. Inga filer att importera.";
        		logMessage(transactionId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
                logger.debug(msg);
                return batchResultCompositeVO;
        	}	

        	ArrayList importedFiles = new ArrayList();
        	
            int numberReadings = 0;
            int numberOfFailedReadings = 0;

            try {            
    			EdmsIntegrationService edmsIntegarationService = retrieveEdmsIntegrationService();
    			InstallationService installationService = retrieveInstallationService();

            	// Maps an SVK code to a counter-number string. The value "1" selects the
            	// main-register branch below. A code that is missing from the map gives a null
            	// counterNo, which throws for that row and counts it as failed.
            	Map svkCounterMap = edmsIntegarationService.getSVKCounterMap();
            	

            	for(int i = 0; i < files.length; i++) {
            		
            		File workingFile = files[i];
	            	// The reader is closed in finally, so it is released before the file is
	            	// deleted even when unmarshal throws.
	            	FileReader fr = new FileReader(workingFile);
	            	MeterReading deliverMeterReading;
	            	try {
	        			deliverMeterReading = MeterReading.unmarshal(fr);
	            	}
	            	finally {
	            		fr.close();
	            	}
	
	            	Header header = deliverMeterReading.getHeader();
	            	int rows = header.getRecordCount();
	            	
	            	DataRows dataRows = deliverMeterReading.getDataRows();
	            	Enumeration enumData = dataRows.enumerateData();  
	            	String externalSystemName = null;
	            	String externalReadBySign = null;
	            	
	            	while(enumData.hasMoreElements()) {
	            		Data data = (Data)enumData.nextElement();
	            		
	            		// One VO is created per data row and reused for all of that row's values.
	            		// Fields set while handling an earlier value therefore carry over into
	            		// later saves of the same row.
	            		MeterReadingVO meterReading = new MeterReadingVO();            		
	            		
	            		try {
	                		
	                		// The defaults are reset for every row. With separator "_", the
	                		// message id "SYS_SIGN" gives the system name "SYS" and the sign
	                		// "SIGN". A split into any other number of parts, such as "A_B_C",
	                		// keeps "EDMS" for both.
	                		externalSystemName = "EDMS";
	                		externalReadBySign = "EDMS";
	                		if(header.getMessageId()!=null && !"".equals(header.getMessageId())){
	                			String[] extInfo = header.getMessageId().split(messageIdSeparator);
	                			if(extInfo.length==2){
	                    			externalSystemName = extInfo[0];
	                    			externalReadBySign = extInfo[1];
	                			}
	                		}
	                		// The system name is passed to the system-name setter and the sign to
	                		// the read-by-sign setter. Both setters receive the same value when the
	                		// defaults are used.
	                		meterReading.setExternalReadBySign(externalReadBySign);
	                		meterReading.setExternalSystemName(externalSystemName);
	                		meterReading.setReadBy(externalSystemName);
	                		
	                		// populateDeliverySiteId runs before getDeliverySiteId is read, so
	                		// whatever it sets on data is used for the installation id and for the
	                		// register lookup.
	                		populateDeliverySiteId(data);
	                		meterReading.setInstallationId(data.getDeliverySiteId());
	                		meterReading.setNetwork(data.getGridArea());
	                		
	                		// The case id is set only for a positive task id; zero or a negative
	                		// id leaves it unset.
	                		if(data.getTaskId() > 0)
	                			meterReading.setCaseId(String.valueOf(data.getTaskId()));
	                		
		            		String counterNo = (String)svkCounterMap.get(data.getSvkCode());                		
		            		Values values = data.getValues();
		            		
		            		EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();
		            		Collection latestRegisters = edmsIntegrationService.getLatestMeasurandInfo(data.getDeliverySiteId(), data.getGridArea());
		            		// This iterator is restarted for each value of one data row, so every
		            		// value scans all registers.
		            		Iterator itLatestRegisters = latestRegisters.iterator();
		            		
		            		Enumeration enumValue = values.enumerateValue();  
		            		while(enumValue.hasMoreElements()) {
		                		Value value = (Value)enumValue.nextElement();
		                		
		                		meterReading.setReadDt(KSSUtil.formatDate(data.getReadingStartDate()));
		                		meterReading.setReadingType(value.getStatus());
		                		// data itself is updated, so later values of the same row already
		                		// have a grid area and skip this lookup.
		                		if(data.getGridArea()==null || data.getGridArea().equals("")){
		                			// Nätområde saknas i filen, hämta det via anläggningen
		                			data.setGridArea(getNetworkFromInstallationId(data.getDeliverySiteId(), data.getMeterId(), edmsIntegarationService, installationService));
		                		}
		                		meterReading.setNetwork(data.getGridArea());		                		                		
		                		
		                		itLatestRegisters = latestRegisters.iterator();
		                		// measurandId stays -1 when no latest register has a time frame id
		                		// equal to the SVK code, and "-1" is then stored as a string.
		                		int measurandId = -1;
		                		while(itLatestRegisters.hasNext()){
		                			MeasurandData measDataEnded = (MeasurandData)itLatestRegisters.next();

		                			if(measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode())){
		                				measurandId = measDataEnded.getMeasurandId();
		                				break;
		                			}
		                		}
		                		// With counter "1" the file value is the main reading and another
		                		// register supplies the LL reading; otherwise the roles are
		                		// swapped. Example: SVK "102" with counter "2" and registers 101
		                		// (id 11) and 102 (id 12) sets measurandIdLL "12", uses the file
		                		// value as the LL reading and takes the main reading from the
		                		// latest reading of measurand 11 when it is non-empty.
		                		if(counterNo.equals("1")) {
		                			meterReading.setMeasurandId(String.valueOf(measurandId));
		                			meterReading.setMeterReading(value.getReading());

		                			// Komplettera med senaste avläsningen från ett annat register
		                			if(!"101".equals(data.getSvkCode())) {
		                				Iterator itTmpLatestRegs = latestRegisters.iterator();
			                			while(itTmpLatestRegs.hasNext()){
			                				MeasurandData measDataEnded = (MeasurandData)itTmpLatestRegs.next();
			    	                		if(!measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode())){
			    	                			MeterReadingVO tmpMeterReading = new MeterReadingVO();
			    	                			tmpMeterReading.setMeasurandId(String.valueOf(measDataEnded.getMeasurandId()));
			    	                			tmpMeterReading = installationService.getLatestMeterReading(tmpMeterReading);
			    	                			
			    	                			if(tmpMeterReading!=null && !"".equals(tmpMeterReading.getMeterReading())){
			    	                				meterReading.setMeterReadingLL(tmpMeterReading.getMeterReading());
			    	                				break;
			    	                			}
			    	                		}
			                			}
			                		}
		                			
		                			
		                		}
		                		else {
		                			meterReading.setMeasurandIdLL(String.valueOf(measurandId));
		                			meterReading.setMeterReadingLL(value.getReading());

		                			// Komplettera med senaste avläsningen från ett annat register
		                			if(!"101".equals(data.getSvkCode())) {
		                				Iterator itTmpLatestRegs = latestRegisters.iterator();
			                			while(itTmpLatestRegs.hasNext()){
			                				MeasurandData measDataEnded = (MeasurandData)itTmpLatestRegs.next();
			    	                		if(!measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode())){
			    	                			MeterReadingVO tmpMeterReading = new MeterReadingVO();
			    	                			tmpMeterReading.setMeasurandId(String.valueOf(measDataEnded.getMeasurandId()));
			    	                			tmpMeterReading = installationService.getLatestMeterReading(tmpMeterReading);
			    	                			if(tmpMeterReading!=null && !"".equals(tmpMeterReading.getMeterReading())){
			    	                				meterReading.setMeterReading(tmpMeterReading.getMeterReading());
			    	                				break;
			    	                			}
			    	                		}
			                			}
			                		}

		                			
		                			
		                		}
		                		
		                		// numberReadings counts saved values, so a row with three values
		                		// adds three.
		                		meterReading.setMeterReadingDirectlyFromAMM(true);
		                		edmsIntegarationService.saveMeterReading(meterReading);
		                		
		                		numberReadings++;
		                	}		                	
	            		}
	            		catch (Exception e) {
	            			numberOfFailedReadings++;
	                		msg = "Fel när avläsning skulle registreras. Fil '" + workingFile.getName() + "'. Ärende '" + data.getTaskId() + "'. " +
	                				"Anläggning '" + data.getDeliverySiteId() + "'. Felmeddelande =" + e.toString();
	                		logMessage(transactionId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
	                		logger.debug(msg);
	                    	markBatchJobAsFailedLogAndSetNotification(batchResultCompositeVO, transactionId, logRowNum, "Ett fel uppstod! Fel: " + e.getMessage());
	                		
	                    	/*
	                    	 * Failed readings is added to a Turtle file.
	                    	 */
	                    	if(failedMeterReadingsInTurtleFormat==null){
	                    		failedMeterReadingsInTurtleFormat = new File(params.getProperty("processvision.localdir"),
	            						"failedreadings_"+deliverMeterReading.getHeader().getMessageId()+".turtle");
	                    	}
	            			if(meterReading!=null){
	                    		failedMeterReadingsInTurtleFormat = addToTurtleFile(failedMeterReadingsInTurtleFormat,meterReading, transactionId);
	                    	}
	            		}
	            		            		
	            	}
	            	
	            	// The input file and the failure file are added to importedFiles before they
	            	// are deleted. The failure file reference is then reset, so the next input
	            	// file starts a new failure file.
	            	addFileToArray(importedFiles,workingFile, transactionId);
	            	if(failedMeterReadingsInTurtleFormat!=null){
	            		addFileToArray(importedFiles,failedMeterReadingsInTurtleFormat, transactionId);
	            	}
	            	workingFile.delete();
	            	if(failedMeterReadingsInTurtleFormat!=null){
	                    try{
	                    	failedMeterReadingsInTurtleFormat.delete();
	                    }
	                    catch(Exception e){
	                    }
	                    failedMeterReadingsInTurtleFormat = null;
                	}
            	}
			}
            catch (Exception e) {
            	logger.error("Exception", e);
            	markBatchJobAsFailedLogAndSetNotification(batchResultCompositeVO, transactionId, logRowNum, "Ett fel uppstod! Fel: " + e.getMessage());
            	batchResultCompositeVO.setBatchFiles(importedFiles);
            	return batchResultCompositeVO;
            }
	
            // The summary reports the number of files found, the saved values and the failed rows.
            msg = " Batch klar. Antal filer=" + files.length + ". Antal importerade avläsnigar=" + numberReadings + ". Antal felaktiga = " + numberOfFailedReadings;
            logMessage(transactionId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
            logger.debug(msg);
        

            
            
            batchResultCompositeVO.setBatchFiles(importedFiles);
            return batchResultCompositeVO;
        }
        catch (Throwable ex) {
            msg = " Fel vid körning av Batch "+this.getClass().getName() + ". " + ex.getMessage();
            logger.error(msg, ex);
            logMessage(transactionId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);
            //Adding information as a BatchResultBeanData object
            BatchResultBeanData batchResultBeanData = batchResultCompositeVO.getBatchResult();
            batchResultBeanData.setBrTransactionId(transactionId);
            batchResultBeanData.setBrResult("Fel i batch");
            batchResultBeanData.setBrDatabase("ARENDEDB");
            batchResultBeanData.setBrStatus(BatchJob.ERROR);
            batchResultCompositeVO.setStatus(BatchJob.ERROR);
            return batchResultCompositeVO;
        }
        finally {
            /** Delete temporary files **/
            if(processVisionFile != null){
                try{
                	processVisionFile.delete();
                }
                catch(Exception e){
                }
            }
        }
	}
}
