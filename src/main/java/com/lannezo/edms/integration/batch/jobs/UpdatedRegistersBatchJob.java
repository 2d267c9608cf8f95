/*
 * Runs one export batch. It gets a transaction id, finds the cases that searchCases returns for
 * code "477", writes them to a temporary XML file and exports it, and then sets timestamp "477" on
 * those cases. Progress goes to numbered rows through logMessage and to the batch result, using
 * counters such as logRowNum, total, numberOfExported and numberOfFailed that the base class
 * declares. The private generateXMLFile builds a CISEDM02 document with a HEADER and one or two
 * DATA rows per latest measurand of each case, then uses Castor to marshal it into the file it is
 * given.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.edms.integration.data.MeasurandData;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationService;
import com.lannezo.edms.integration.exception.TimestampNotExistsException;
import com.lannezo.edms.integration.xml.cisedm02.CISEDM02;
import com.lannezo.edms.integration.xml.cisedm02.DATA;
import com.lannezo.edms.integration.xml.cisedm02.HEADER;
import com.lannezo.edms.integration.xml.cisedm02.types.MEASTYPEType;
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
 * Export cases with updated registers
 * 
 * This should generate one file
 * To EDMS
 */

public class UpdatedRegistersBatchJob extends EdmsBaseBatchJob  {

	/**
	 * Export runs before the timestamps, so cases are stamped only after their file has gone out.
	 * If generation or export fails, the method returns early and no case is stamped.
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO batchResultCompositeVO) throws Exception {

		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "execute");
		logger.debug("UpdatedRegistersBatchJob.execute");
		// The same transaction id goes into the batch result and into every logMessage call, so
		// all log rows of one run share it.
		String batchTxId = getNextTransactionId();
		batchResultCompositeVO.getBatchResult().setBrTransactionId(batchTxId);
		batchResultCompositeVO.getBatchResult().setBrDatabase("ARENDEDB");
		// The status starts as OK, and only the failure handlers below change it.
		batchResultCompositeVO.getBatchResult().setBrStatus(BatchJob.OK);
		Properties properties = this.getParametersAsProperties();

		String msg = "";
		File processVisionFile = null;
		
		CaseHandlingService caseHandlingService = null; 
	
		
		try {
			
			msg = " Batchen börjar.";
			// The pre-increment gives each log row the next number after the inherited logRowNum.
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			
			caseHandlingService = retrieveCaseHandlingService();
			Collection casesWithUpdatedRegisters = searchCases("477", batchTxId, properties);
			
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Antal register att uppdatera= " +casesWithUpdatedRegisters.size());
			// total adds this run's case count to whatever the inherited counter already holds.
			total += casesWithUpdatedRegisters.size();
			
			ArrayList resultFiles = new ArrayList();
			
			// A failure while generating or exporting is handled here and returns at once. The
			// outer catch is not reached, and the finally block still deletes the temp file.
			try {
				
				processVisionFile = generateXMLFileUpdatedRegisters(batchTxId, properties, casesWithUpdatedRegisters);
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Tempfil genererad " + processVisionFile.getAbsolutePath());
				
				this.exportFile(properties, processVisionFile, batchTxId, batchResultCompositeVO);
				// The file is added to the attachments only after exportFile returns without
				// throwing.
				addFileToArray(resultFiles, processVisionFile, batchTxId);

			} catch (Exception e) {
				markBatchJobAsFailedLogAndSetNotification(batchResultCompositeVO, batchTxId, logRowNum, "Ett fel uppstod när exportfilen skulle genereras! Fel: " + e.getMessage());
				return batchResultCompositeVO;
			}
			
			// A missing timestamp is logged with status "OK" and the batch carries on. Any other
			// exception from setTimestamps falls to the outer catch and marks the batch as ERROR.
			try {
				//set the timestamp to show it has been exported 
				setTimestamps("477", "EDMSINTEGRATION", casesWithUpdatedRegisters, batchTxId, caseHandlingService);
			} catch (TimestampNotExistsException tn) {
				msg = "Couldn't set the timestamp. Timestamp '477' didn't exist on the case.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg );
				logger.debug(msg);
			}
			
			msg = " Batch klar. Antal exporterade ="+numberOfExported+". Antal felaktiga = "+numberOfFailed;
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			//Store all exported files so they can be attached to the batch result
			batchResultCompositeVO.setBatchFiles(resultFiles);
			
			return batchResultCompositeVO;
			
		} catch (Throwable e) {
			
			// This catches any Throwable from the whole run, including failures in
			// retrieveCaseHandlingService and searchCases. It sets both the result bean and the
			// composite to ERROR and returns without attaching files.
			msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
			
			logger.error(msg,e);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);
			
			BatchResultBeanData resultData = batchResultCompositeVO.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);
			batchResultCompositeVO.setStatus(BatchJob.ERROR);

			return batchResultCompositeVO;

		} finally {
			//Delete the xml process file
			if (processVisionFile != null)
				try {
					// The finally block also runs after each return above, so the temp file is
					// removed even after a successful export. The result of delete is ignored.
					processVisionFile.delete();
				} catch (Exception e) {}
		}

	}

	/**
	 * A null or empty collection still produces a document that has only the HEADER. For each
	 * measurand, settlement Z32 gives one MEASURED row with STEP 60, Z31 gives a MEASURED row plus
	 * an ESTIMATED row, and any other settlement gives one MEASURED row with STEP 0.
	 */
	private void generateXMLFile(String requestMessageName, Collection casesWithUpdatedRegisters, File outpFile)throws Exception, RemoteException, HomeFactoryException, CreateException {
		CISEDM02 cisedm02 = new CISEDM02();
		HEADER header = new HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID("123");
		header.setSECTOR("23");
		// Only the use-case id comes from the caller; the other header fields are fixed.
		header.setUSECASEID(requestMessageName);
		cisedm02.setHEADER(header);

		DateFormat.getDateTimeInstance();
		Calendar.getInstance();
		retrieveInstallationService();
		new ArrayList();
		
		DATA 					dataMeasured 	= null;
		DATA 					dataEstimated 	= null;
		
		SimpleCaseData caseData = null;
		MeasurandData measData = null;

		/**
		 * Create data objects for the latest registers of each case
		 */

		EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();
		// The null and size check lets an empty case list skip the service lookups entirely.
		if (casesWithUpdatedRegisters != null && casesWithUpdatedRegisters.size() > 0) {
			for (Iterator iterator = casesWithUpdatedRegisters.iterator(); iterator.hasNext();) {
				caseData = (SimpleCaseData) iterator.next();

				//Get latest the meassurands for this installationId
				Collection latestRegisters = edmsIntegrationService.getLatestMeasurandInfo(caseData.getInstallationId(), caseData.getNetwork());

				for (Iterator is = latestRegisters.iterator(); is.hasNext();) {
					measData = (MeasurandData) is.next();

					//Get the measured data for this
					dataMeasured = new DATA();
					dataMeasured.setMPID(caseData.getInstallationId());
					dataMeasured.setMEASID(measData.getMeterTimeFrameId());
					dataMeasured.setVALIDFROM(measData.getFromDate());
					dataMeasured.setVALIDTO(measData.getStopDate());
					dataMeasured.setCALENDARID(null);
					dataMeasured.setTIMEOFDAY(null);
					dataMeasured.setUNIT(null);
					// equalsIgnoreCase makes "z32" and "Z32" both give a STEP of 60.
					dataMeasured.setSTEP(measData.getMeasSettlementId().equalsIgnoreCase("Z32") ? 60 : 0);
					dataMeasured.setMEASTYPE(MEASTYPEType.MEASURED);
					// For example, measurand "M1" with time frame "T1" gives the series name
					// "M1_T1".
					dataMeasured.setSERIESNAME(measData.getMeasurandId() + "_" + measData.getMeterTimeFrameId());

					cisedm02.addDATA(dataMeasured);

					//Only add the estimated if Z31
					if (measData.getMeasSettlementId().equalsIgnoreCase("Z31")) {
						//Get the estimated data for this
						dataEstimated = new DATA();
						dataEstimated.setMPID(caseData.getInstallationId());
						dataEstimated.setMEASID(measData.getMeterTimeFrameId());
						dataEstimated.setVALIDFROM(measData.getFromDate());
						dataEstimated.setVALIDTO(measData.getStopDate());
						dataEstimated.setCALENDARID(null);
						dataEstimated.setTIMEOFDAY(null);
						dataEstimated.setUNIT(null);
						// Inside the Z31 branch the settlement id cannot equal Z32, so this sets
						// STEP to 0.
						dataEstimated.setSTEP(measData.getMeasSettlementId().equalsIgnoreCase("Z32") ? 60 : 0);
						dataEstimated.setMEASTYPE(MEASTYPEType.ESTIMATED);
						// The "_F" suffix keeps the estimated series apart from the measured one,
						// for example "M1_T1_F".
						dataEstimated.setSERIESNAME(measData.getMeasurandId() + "_" + measData.getMeterTimeFrameId() + "_F");

						cisedm02.addDATA(dataEstimated);
					}
				}

			}
		}

		//Marshal into file
		FileWriter writer = null;
		try {
			// FileWriter replaces any existing content of outpFile and writes in the platform
			// default encoding.
			writer = new FileWriter(outpFile);
			// The static Castor marshal writes the whole CISEDM02 tree. It throws
			// ValidationException if the content breaks the generated class constraints.
			Marshaller.marshal(cisedm02, writer);
			writer.flush();
			writer.close();

		} catch (IOException e) {
			// Each handler prints the stack trace and rethrows the same exception, so the caller
			// still sees its original type.
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}

	}


}
