package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.edms.integration.data.MeasurandData;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationService;
import com.lannezo.edms.integration.exception.TimestampNotExistsException;
import com.lannezo.edms.integration.xml.cisedm03.CISEDM03;
import com.lannezo.edms.integration.xml.cisedm03.DATA;
import com.lannezo.edms.integration.xml.cisedm03.HEADER;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.CreateException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Batch Job to update consumption pattern for a defined list of register.
 */
public class UpdateRegistersConsumptionPatternBatchJob extends EdmsBaseBatchJob{

	/** {@inheritDoc} */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {

		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		logger.debug("UpdatedRegistersConsumptionPatternBatchJob.execute");

		// Init local variables
		String batchTxId = getNextTransactionId();
		// The batch result is stamped with the transaction id and OK status up front, so an early
		// return still hands back a result that carries both.
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);

		Properties properties = getParametersAsProperties();
		String msg = ""; //$NON-NLS-1$
		// Kept outside the try so the finally block can delete the temp file on every exit path,
		// including the early return after an export failure.
		File processVisionFile = null;

		CaseHandlingService caseHandlingService = null;
		try {
			msg = " Batchen börjar.";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);

			caseHandlingService = retrieveCaseHandlingService();

			// Select all registers to be updated with the new coonsumption pattern. 
			Collection casesWithUpdatedRegisters = searchCases("476", batchTxId, properties);
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Antal register att uppdatera= " + casesWithUpdatedRegisters.size());
			total = total + casesWithUpdatedRegisters.size();

			// Try generate the file. If we fail, log and exit gently.
			ArrayList resultFiles = new ArrayList();
			try {
				// Any failure from here through export makes the job return at once, so no
				// timestamps are set and the cases are picked up again on the next run.
				processVisionFile = generateXMLFileForConsumptionPattern(batchTxId, properties, casesWithUpdatedRegisters);
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Tempfil genererad " + processVisionFile.getAbsolutePath());

				// Try to send the file to EDMS. If we fail, log an exit gently.
				exportFile(properties, processVisionFile, batchTxId, result);

				addFileToArray(resultFiles, processVisionFile, batchTxId);
			} catch (Exception e) {
				markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum,
						"Ett fel uppstod när exportfilen skulle genereras! Fel: " + e.getMessage());
				// Utslussning
				return result;
			}

			// Set timestamp for each case.
			try {
				// Timestamps are set only after the file was generated and exported, so a case is
				// never marked as sent when its data did not go out.
				setTimestamps("476", "EDMSINTEGRATION", casesWithUpdatedRegisters, batchTxId, caseHandlingService);
			} catch (TimestampNotExistsException tn) {
				msg = "Couldn't set the timestamp. Timestamp '476' didn't exist on the case.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
				
				logger.debug(msg);
			}

			msg = " Batch klar. Antal exporterade =" + numberOfExported + ". Antal felaktiga = " + numberOfFailed;
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			result.setBatchFiles(resultFiles);
			return result;

		} catch (Throwable e) {
			// Throwable is caught so that errors as well as exceptions end as an ERROR batch
			// result instead of propagating out of execute.
			msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
			logger.error(msg, e);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);
			BatchResultBeanData resultData = result.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);
			result.setStatus(BatchJob.ERROR);
			
		} finally {
			// Runs on both success and failure, so the generated file never outlives the job; a
			// failed delete is ignored.
			if (processVisionFile != null) {
				try {
	                processVisionFile.delete();
                } catch (Exception e) {
	                // IGNORE 
                }
			}
		}
		return result;
	}

	/**
	 * Generates a CISEDM03 XML file with the latest measurand info for the
	 * installations of the given cases.
	 * 
	 * @param batchTxId -
	 *            The transaction id, used as reference id in the header
	 * @param casesWithUpdatedRegisters -
	 *            The cases whose installations are included
	 * @param outpFile -
	 *            The file to write the XML to
	 * @throws Exception -
	 *             If some data is invalid or missing
	 * @throws HomeFactoryException
	 * @throws CreateException
	 */
	private void generateXMLFile(String batchTxId, Collection casesWithUpdatedRegisters, File outpFile) throws Exception, RemoteException, HomeFactoryException, CreateException {
	// For each case, get the latest counters from edms and add to xml

	CISEDM03 cisedm03 = new CISEDM03();

	// Set the header values
	HEADER header = new HEADER();
	header.setCLIENT("WMS");
	header.setREFERENCEID(batchTxId);
	header.setSECTOR("23");
	header.setUSECASEID("CISEDM03");
	cisedm03.setHEADER(header);

	DateFormat.getDateTimeInstance();
	Calendar.getInstance();

	retrieveInstallationService();

	new ArrayList();
	
	EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();

	// A null or empty collection still produces a document with only the header.
	if (casesWithUpdatedRegisters != null && casesWithUpdatedRegisters.size() > 0) {
		Iterator iterator = casesWithUpdatedRegisters.iterator();
		while (iterator.hasNext()) {
			SimpleCaseData caseData = (SimpleCaseData)iterator.next();

			// One DATA element is written per measurand returned for the installation, so a case
			// can add zero or several elements.
			Collection latestRegisters = edmsIntegrationService.getLatestMeasurandInfo(caseData.getInstallationId(), caseData.getNetwork());

			Iterator iteratorLatest = latestRegisters.iterator();
			while (iteratorLatest.hasNext()) {
				MeasurandData measData = (MeasurandData)iteratorLatest.next();
				
				// Generate the DATA objects
				DATA dataMeasured = new DATA();

				dataMeasured.setMPID(caseData.getInstallationId());
				dataMeasured.setBALANCERESPONSIBLE("WMSBR");
				dataMeasured.setCONTRACTDATA(null);
				// Latest measuring series consumption pattern received by EDMS is sent here.
				dataMeasured.setPROFILEID(String.valueOf(measData.getConusmptionPatternId()));

				dataMeasured.setRETAILERID("WMSSUPPLIER");
				dataMeasured.setTYPE(String.valueOf(-1));

				// VALIDFROM is always the same fixed date rather than the measurand's own date.
				dataMeasured.setVALIDFROM(KSSUtil.formatStringToDateIncTime("2001-01-01 00:00"));

				// Add the DATA objects to the XML document
				cisedm03.addDATA(dataMeasured);
			}
		}
	}

	// Marshal the document to the file
	FileWriter writer = null;
	// IO, validation and marshal errors are only printed and not rethrown, so the caller can go on
	// to export an incomplete or empty file; the writer is also left open when marshalling throws.
	try {
		writer = new FileWriter(outpFile);
		Marshaller.marshal(cisedm03, writer);
		writer.flush();
		writer.close();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (ValidationException e) {
		e.printStackTrace();
	} catch (MarshalException e) {
		e.printStackTrace();
	}
	}
}
