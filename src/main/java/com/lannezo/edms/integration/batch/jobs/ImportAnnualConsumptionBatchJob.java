/*
 * Imports annual-consumption meter readings from XML files whose names start with a configurable
 * prefix. For each file, execute unmarshals a MeterReading, and for each Data row it resolves the
 * delivery site, grid area and counter number. For every value in the row it finds the matching
 * register and stores one reading through updateAnnualConsumption. A failed row is counted,
 * reported, and written to a per-file turtle file of failed readings. Each processed file,
 * together with its turtle file, is added to the result's batch files and then deleted. The turtle
 * file field is reset between files, so every file gets its own.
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

public class ImportAnnualConsumptionBatchJob extends EdmsBaseBatchJob {

	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "execute");
		logger.debug("ImportAnnualConsumptionBatchJob.execute");
		String batchTxId = getNextTransactionId();
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);
		Properties properties = getParametersAsProperties();

		String msg = "";
		File processVisionFile = null;
		File failedMeterReadingsInTurtleFormat = null;

		try {
			msg = " Batchen börjar.";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);

			String filePrefix = "DELIVERANNUALCONSUMPTION";
			// The default prefix is replaced only by a non-empty processvision.filePrefix value.
			if(properties.getProperty("processvision.filePrefix") != null && !properties.getProperty("processvision.filePrefix").equals(""))
				filePrefix = properties.getProperty("processvision.filePrefix");
			
			// The suffix is null, so only the prefix decides which files are picked up.
			File[] files = getFilesToImport(properties, batchTxId, new EDMSImportFilenameFilter(filePrefix, null));

			if (files == null || files.length == 0) {
				msg = " Batch klar. Inga filer att importera.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString()
						+ msg);
				logger.debug(msg);
				return result;
			}

			ArrayList importedFiles = new ArrayList();
			int numberReadings = 0;
			int numberOfFailedReadings = 0;

			try {
				
				EdmsIntegrationService edmsIntegarationService = retrieveEdmsIntegrationService();
				InstallationService installationService = retrieveInstallationService();
				
				Map svkCounterMap = edmsIntegarationService.getSVKCounterMap();
				
				for(int i = 0; i < files.length; i++) {
					File workingFile = files[i];
					// The reader is closed even when unmarshalling fails. That failure then
					// reaches the catch at 472 and stops all remaining files.
					FileReader fr = new FileReader(workingFile);
					MeterReading deliverMeterReading;
					try {
						deliverMeterReading = MeterReading.unmarshal(fr);
					} finally {
						fr.close();
					}
					Header header = deliverMeterReading.getHeader();
					header.getRecordCount();
					
					DataRows rows = deliverMeterReading.getDataRows();
					Enumeration dataEnumeration = rows.enumerateData();
					while (dataEnumeration.hasMoreElements()) {
						Data data = (Data) dataEnumeration.nextElement();
						MeterReadingVO meterReading = null;
						try {
							
							//Read MeterId and get MPID
							populateDeliverySiteId(data);
							
							meterReading = new MeterReadingVO();
							meterReading.setInstallationId(data.getDeliverySiteId());
							
							// A grid area that is null or empty is filled from the installation
							// lookup before it is used for the register query and for the update.
							if(data.getGridArea() == null || data.getGridArea().equals("")) {
								data.setGridArea(getNetworkFromInstallationId(data.getDeliverySiteId(), data.getMeterId(), edmsIntegarationService, installationService));
							}
							
							meterReading.setExternalSystemName(header.getRequestingSystem());
							meterReading.setExternalReadBySign(header.getRequestingUser());
							meterReading.setReadBy(header.getRequestingUser());
							meterReading.setNetwork(data.getGridArea());
							
							// Only a positive task id sets the case id; zero or a negative value
							// leaves it unset.
							if(data.getTaskId() > 0)
								meterReading.setCaseId(String.valueOf(data.getTaskId()));
							
							// If the map yields null for this svk code, counterNo.equals below
							// throws a NullPointerException. The row's catch then counts the row
							// as failed.
							String counterNo = (String) svkCounterMap.get(data.getSvkCode());
							
							retrieveMeterReadingService();
							EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();
							Collection latestRegisters = edmsIntegrationService.getLatestMeasurandInfo(data.getDeliverySiteId(), data.getGridArea());
							// The iterator is reset for each value of this row, so every value
							// searches all registers.
							Iterator itLatestRegisters = latestRegisters.iterator();
							
							
							Values values = data.getValues();
							Enumeration enumerationValues = values.enumerateValue();
							while(enumerationValues.hasMoreElements()) {
								
								Value value = (Value)enumerationValues.nextElement();
								
								// Every value of the row gets the same read date, taken from the
								// row's start date.
								meterReading.setReadDt(KSSUtil.formatDate(data.getReadingStartDate()));
								
								meterReading.setReadingType(value.getStatus());
								
								itLatestRegisters = latestRegisters.iterator();
								// measurandId stays -1 when no register has a meter time frame
								// equal to the svk code, and "-1" is then sent with the reading.
								int measurandId = -1;
								while(itLatestRegisters.hasNext()) {
									MeasurandData measDataEnded = (MeasurandData) itLatestRegisters.next();															
									if( measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode())) {
										measurandId = measDataEnded.getMeasurandId(); 
										break;
									}									
								}							
							
								// counterNo belongs to the row, not to the value, so every value
								// of a row writes the same field set. Counter "1" fills the plain
								// fields; any other counter fills the LL fields.
								if(counterNo.equals("1")) {
									meterReading.setMeasurandId(String.valueOf(measurandId));
									meterReading.setMeterReading(value.getReading());	
									// The cast drops the fraction, so 1234.9 is stored as "1234";
									// an absent value gives null.
									meterReading.setAnnualConsumption(value.hasAnnualConsumption() ? String.valueOf((int) value.getAnnualConsumption()) : null);
									meterReading.setCounterNo(counterNo);
									meterReading.setMeterTimeFrame(data.getSvkCode());
								}
								else {
									meterReading.setMeasurandIdLL(String.valueOf(measurandId));
									meterReading.setMeterReadingLL(value.getReading());
									meterReading.setAnnualConsumptionLL(value.hasAnnualConsumption() ? String.valueOf((int) value.getAnnualConsumption()) : null);
									meterReading.setCounterNoLL(counterNo);
									meterReading.setMeterTimeFrameLL(data.getSvkCode());
								}														
								
								meterReading.setMeterReadingDirectlyFromAMM(true);
													
								// One update is made per value, and numberReadings counts values,
								// not rows: a row with three values adds 3.
								edmsIntegarationService.updateAnnualConsumption(data.getDeliverySiteId(), data.getGridArea(), meterReading);
								
								numberReadings++;
								
								// Cleared after the last stored value, so the catch below adds to the
								// turtle file only a reading that failed before it was stored.
								if (!enumerationValues.hasMoreElements())
									meterReading = null;
							}		
							
						} catch (Exception e) {
							// A failed row does not stop the file; the loop goes on with the next
							// Data row.
							numberOfFailedReadings++;
							msg = "Fel när avläsning skulle registreras. Fil '" + workingFile.getName() + "'. Ärende '" + data.getTaskId() + "'. " +
							"Anläggning '" + data.getDeliverySiteId() + "'. Felmeddelande =" + e.toString();
							logger.debug(msg, e);
							msg = "Ett fel uppstod. Ärende '" + data.getTaskId() + "'. " + ". Fil '" + workingFile.getName() + "'. Anläggning '" + data.getDeliverySiteId() + "'. Fel: " + e.getMessage();
							markBatchJobAsFailedLogAndSetNotification(result, batchTxId, ++logRowNum, msg);
							
							// Add to failed reading file
							if(failedMeterReadingsInTurtleFormat == null)
								failedMeterReadingsInTurtleFormat = new File(properties.getProperty("processvision.localdir"), "failedreadings_" + deliverMeterReading.getHeader().getMessageId() + ".turtle");
							
							// meterReading is still null when the failure happened before it was
							// constructed, for example in populateDeliverySiteId; nothing is then
							// written to the turtle file.
							if (meterReading != null) 
								failedMeterReadingsInTurtleFormat = addToTurtleFile(failedMeterReadingsInTurtleFormat, meterReading, batchTxId);
							
						}
						
						
					}
					
					
					
					// The working file and any turtle file are added to importedFiles before both
					// are deleted.
					addFileToArray(importedFiles, workingFile, batchTxId);
					
					if(failedMeterReadingsInTurtleFormat != null)
						addFileToArray(importedFiles, failedMeterReadingsInTurtleFormat, batchTxId);
					
					workingFile.delete();
					
					if(failedMeterReadingsInTurtleFormat != null) {
						try {
							failedMeterReadingsInTurtleFormat.delete();
						} catch (Exception e) {
							//Do nothing
							}
						
						failedMeterReadingsInTurtleFormat = null;
					}

				}

			} catch (Exception e) {
				logger.debug("Ett fel uppstod!", e);
				markBatchJobAsFailedLogAndSetNotification(result, batchTxId, ++logRowNum, "Ett fel uppstod! Fel: " + e.getMessage());
				result.setBatchFiles(importedFiles);
				return result;
			}			
			

			// The file count is files.length, meaning every file found, even if some were not
			// processed.
			msg = " Batch klar. Antal filer=" + files.length + ". Antal importerade avläsnigar=" + numberReadings + ". Antal felaktiga = " + numberOfFailedReadings;
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			result.setBatchFiles(importedFiles);
			return result;

		} catch (Throwable e) {
			msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
			logger.error(msg, e);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString()
					+ msg);
			BatchResultBeanData resultData = result.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);
			result.setStatus(BatchJob.ERROR);
			return result;
		} finally {
			if (processVisionFile != null)
				try {
					processVisionFile.delete();
				} catch (Exception e) {
				}
			// The turtle file is deleted here when an exception path left the field set before the
			// per-file cleanup ran.
			if(failedMeterReadingsInTurtleFormat != null)
				try {
					failedMeterReadingsInTurtleFormat.delete();
				} catch (Exception e) {
				
			}
		}
	}
}
