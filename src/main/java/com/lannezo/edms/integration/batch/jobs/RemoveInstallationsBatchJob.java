/*
 * Exports the cases found under timestamp key "478" as two XML files and then sets that timestamp
 * on them. execute logs the start, fetches the local case service, searches the cases, and counts
 * the installations they hold. It then generates, exports and attaches a register file and then a
 * meter configuration file, in that order, before setTimestamps runs. The
 * getInstallationChangeCaseType override makes case type 223 use NEW meter data when a NEW meter
 * exists.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.edms.integration.exception.TimestampNotExistsException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class RemoveInstallationsBatchJob extends EdmsBaseBatchJob {
	@Override
	protected String getInstallationChangeCaseType(InstallationChangeCase installationChangeCase) {
		String installationType = "ORIGINAL";
        // ORIGINAL is the default; only case type 223 with a non-null NEW meter yields NEW.
        if(String.valueOf(223).equals(installationChangeCase.getCaseTypeId())) {
            if(null == installationChangeCase.getCaseMeter("NEW")){
                installationType = "ORIGINAL";
                
            }else{
                installationType = "NEW";
            }
        } 
		return installationType;
	}
	
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		logger.debug("NewOrRemovedInstallationsBatchJob.execute");

		String batchTxId = getNextTransactionId();
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);

		Properties properties = getParametersAsProperties();

		String msg = "";
		File processVisionFile = null;
		CaseHandlingServiceLocal caseHandlingService = null;
		try {
			//starta batch
			msg = " Batchen b\u00f6rjar.";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			// A lookup failure here goes to the Throwable handler, which sets ERROR status.
			caseHandlingService = retrieveCaseHandlingServiceLocal();
			
			Collection removedInstallationsCases = searchCases("478", batchTxId, properties);
			
			Collection removedInstallations = getInstallationsFromCases(removedInstallationsCases, batchTxId);
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Antal borttagna anl\u00e4ggnignar = " + removedInstallations.size());
			// total is added to rather than assigned, and it counts installations, not cases.
			total += removedInstallations.size();

			//TODO simplefy the use of cases!
			ArrayList resultFiles = new ArrayList();

			//*******Generate file and send it to Processvision******//
			
			try {
				processVisionFile = generateXMLFileNewRegisters(batchTxId, properties, removedInstallationsCases);
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Tempfil genererad " + processVisionFile.getAbsolutePath());
				exportFile(properties, processVisionFile, batchTxId, result);
				addFileToArray(resultFiles, processVisionFile, batchTxId);
				
				// The variable is reused, so if this second generation throws, it still refers to
				// the first file, and the finally block deletes that file.
				processVisionFile = generateXMLFileForNewMeterConfiguration(batchTxId, properties, removedInstallationsCases);
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Tempfil genererad " + processVisionFile.getAbsolutePath());
				exportFile(properties, processVisionFile, batchTxId, result);
				addFileToArray(resultFiles, processVisionFile, batchTxId);

			} catch (Exception e) {
				// Returning here skips setTimestamps, so this run sets no timestamp on these
				// cases.
				markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, "Ett fel uppstod n\u00e4r exportfilen skulle genereras! Fel: " + e.getMessage());
				return result;
			}
			
			try {
				// The timestamp is set only after both files were exported. A missing timestamp is
				// only logged with status OK, while any other exception reaches the Throwable
				// handler.
				setTimestamps("478", "EDMSINTEGRATION", removedInstallationsCases, batchTxId, caseHandlingService);
			} catch (TimestampNotExistsException tn) {
				msg = "Couldn't set the timestamp. Timestamp '478' didn't exist on the case.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
			}

			msg = " Batch klar. Antal exporterade =" + numberOfExported + ". Antal felaktiga = " + numberOfFailed;
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			result.setBatchFiles(resultFiles);
			return result;
		} catch (Throwable e) {
			msg = " Fel vid k\u00f6rning av Batch " + this.getClass().getName() + ". " + e.getMessage();
			logger.error(msg, e);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);

			BatchResultBeanData resultData = result.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);

			result.setStatus(BatchJob.ERROR);
			return result;
		} finally {
			// The finally block deletes the last file assigned, including after an early return,
			// and ignores any exception the delete raises.
			if (processVisionFile != null) {
				try {
					processVisionFile.delete();
				} catch (Exception e) {
				}
			} 
		}
	}
}
