/*
 * Deletes meter readings listed in XML files. Each file matching the prefix is unmarshalled into
 * data rows, and each value within a row becomes one MeterReadingVO passed to the EDMS integration
 * service for deletion. The counter number comes from an SVK code map loaded once per run, and a
 * missing grid area is resolved through the installation. A failing row is counted and logged
 * while the run goes on; a failure outside the rows ends the file loop, and any throwable marks
 * the whole result as ERROR.
 */
package com.lannezo.edms.integration.batch.jobs;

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
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class DeleteMeterReadingBatchJob extends EdmsBaseBatchJob {

	/***
	 * Batch job - Raderar avläsningar från ProcessVision nedladdade filer.
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
			throws Exception {

		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		logger.debug("ImportMeterReadingBatchJob.execute");

		String batchTxId = this.getNextTransactionId();
		resultComposite.getBatchResult().setBrTransactionId(batchTxId);
		resultComposite.getBatchResult().setBrDatabase("ARENDEDB");
		resultComposite.getBatchResult().setBrStatus(BatchJob.OK);

		Properties properties = this.getParametersAsProperties();
		String msg = "";
		File processVisionFile = null;
		try {
			msg = " Batchen börjar.";

			this.logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
					KSSUtil.getDateTimeAsString() + msg);

			// This is the default prefix; it is used when processvision.filePrefix is absent or
			// empty.
			String filePrefix = "DELETEMETERREADING";
			if (properties.getProperty("processvision.filePrefix") != null
					&& !properties.getProperty("processvision.filePrefix").equals("")) {
				filePrefix = properties.getProperty("processvision.filePrefix");
			}
			File[] meterReadingFiles = this.getFilesToImport(properties, batchTxId,
					new EDMSImportFilenameFilter(filePrefix, null));

			// With no files the run ends here, still OK and with no batch files set.
			if (meterReadingFiles == null || meterReadingFiles.length == 0) {
				msg = " Batch klar. Inga filer att importera.";
				this.logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
						KSSUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
				return resultComposite;
			}
			ArrayList importedFiles = new ArrayList();
			int numberReadings = 0;
			int numberOfFailedReadings = 0;

			try {
				EdmsIntegrationService edmsIntegarationService = this.retrieveEdmsIntegrationService();
				InstallationService installationService = this.retrieveInstallationService();
				// The map is fetched once and shared by all files; an SVK code missing from it
				// yields null, so those readings are sent with a null counter number.
				Map svkCounterMap = edmsIntegarationService.getSVKCounterMap();
				for (int i = 0; i < meterReadingFiles.length; ++i) {
					File workingFile = meterReadingFiles[i];
					// The reader is closed in the finally block right after unmarshalling, before
					// the file is deleted at the end of the iteration.
					FileReader fr = new FileReader(workingFile);
					MeterReading delterMeterReading;
					try {
						delterMeterReading = MeterReading.unmarshal(fr);
					} finally {
						fr.close();
					}
					Header header = delterMeterReading.getHeader();
					header.getRecordCount();
					DataRows rows = delterMeterReading.getDataRows();
					Enumeration dataEnumeration = rows.enumerateData();
					// Each data row is one site reading, and each of its values produces one
					// delete call.
					while (dataEnumeration.hasMoreElements()) {
						Data data = (Data) dataEnumeration.nextElement();
						String counterNo = (String) svkCounterMap.get(data.getSvkCode());
						try {
							Values values = data.getValues();
							Enumeration valueEnumeration = values.enumerateValue();
							while (valueEnumeration.hasMoreElements()) {
								Value value = (Value) valueEnumeration.nextElement();
																		
								// This runs for every value before the grid-area check. Because
								// the row object is updated in place, a grid area found for the
								// first value is reused by the later values of the same row.
								this.populateDeliverySiteId(data);								
								if (data.getGridArea() == null
										|| data.getGridArea().equals(""))
								{
									data.setGridArea(this
											.getNetworkFromInstallationId(data
													.getDeliverySiteId(),
													data.getMeterId(), edmsIntegarationService, installationService));
								}
																
								// The read date is the row's reading start date formatted by
								// KSSUtil, and the reading type is taken from the value's status.
								MeterReadingVO mrvo = new MeterReadingVO();
								mrvo.setInstallationId(data
										.getDeliverySiteId());
								mrvo.setNetwork(data.getGridArea());
								mrvo
										.setReadDt(KSSUtil.formatDate(data
												.getReadingStartDate()));
								mrvo.setCounterNo(counterNo);
								mrvo.setIdReadingType(value.getStatus());
								mrvo.setMeterNo(data.getMeterId());
								edmsIntegarationService.deleteMeterReading(mrvo);
								
							}
							// This counts once per row after all its values are deleted, so
							// numberReadings is a row count, not a value count.
							numberReadings++;
						} catch (Exception e) {
							// When a value fails, earlier values of the same row have already been
							// deleted. The row is counted as failed and the batch is marked
							// failed, then the loop continues with the next row.
							numberOfFailedReadings++;
							msg = "Fel när avläsning skulle raderas. Fil '" + workingFile.getName()
									+ "'. Ärende '" + data.getTaskId() + "'. " + "Anläggning '"
									+ data.getDeliverySiteId() + "'. " + "Felmeddelande ="
									+ e.toString();
							
							this.logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
									KSSUtil.getDateTimeAsString() + msg);
							logger.debug(msg);
							this.markBatchJobAsFailedLogAndSetNotification(resultComposite,
									batchTxId, logRowNum, "Ett fel uppstod!" + " Fel: "
											+ e.getMessage());
						}
					}

					// Files are recorded and deleted after every row has been tried, including
					// files with failed rows.
					this.addFileToArray(importedFiles, workingFile, batchTxId);
					workingFile.delete();

				}

			} catch (Exception e) {
				// Reached on service lookup, file reading or unmarshal failures; the current file
				// stays in place and only the finished files are reported.
				this.markBatchJobAsFailedLogAndSetNotification(resultComposite, batchTxId,
						logRowNum, "Ett fel uppstod!" + " Fel: " + e.getMessage());
				resultComposite.setBatchFiles(importedFiles);
				return resultComposite;
			}

			// For example, 1 file with 3 rows, one of which fails, logs files=1, removed=2,
			// failed=1.
			msg = " Batch klar. Antal filer=" + meterReadingFiles.length
					+ ". Antal borttagna avläsnigar=" + numberReadings + ". Antal felaktiga = "
					+ numberOfFailedReadings;
			this.logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
					KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			resultComposite.setBatchFiles(importedFiles);

			return resultComposite;
		} catch (Throwable e) {
			// Any throwable not handled above sets ERROR on both the result bean and the
			// composite.
			msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
			logger.error(msg, e);
			this.logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null,
					KSSUtil.getDateTimeAsString() + msg);
			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);
			resultComposite.setStatus(BatchJob.ERROR);
			return resultComposite;
		} finally {
			// Deletion errors are swallowed so they cannot change the returned result.
			if (processVisionFile != null) {
				try {
					processVisionFile.delete();
				} catch (Exception e) {
				
				}
			}
		}
	}
}
