/*
 * Selects cases via timestamp type "519", builds CISEDM02 XML documents of counter closing and
 * activation entries for them, and hands each document to generateAndExportFiles. The cases are
 * split into chunks, and each chunk gets its own EDMS sequence number, header and document. For
 * each case, the PRESENT counters (or ORIGINAL ones) produce closing entries that end at the date
 * of timestamp "498", then activation entries that start at that date, with extra estimated
 * entries when the calculation method is Z31. The case's "519" timestamp is then signed, and a
 * case's entries reach the document only if that succeeds. The inherited counters logRowNum,
 * total, numberOfExported and numberOfFailed are shared with the base class helpers.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.edms.integration.xml.cisedm02.CISEDM02;
import com.lannezo.edms.integration.xml.cisedm02.DATA;
import com.lannezo.edms.integration.xml.cisedm02.types.MEASTYPEType;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Batch that provides edms with information about each activated service for an installation
 * 
 * 
 */
public class UpdateServiceBatchJob extends EdmsBaseBatchJob {

	/** {@inheritDoc} */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {

		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		logger.debug("UpdateServiceBatchJob.execute");

		// Init local variables
		String batchTxId = getNextTransactionId();
		// Status starts as OK; markBatchJobAsFailedLogAndSetNotification and the outer Throwable
		// catch are what later turn it into a failure.
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);
		Properties properties = getParametersAsProperties();
		String msg = ""; //$NON-NLS-1$
		File processVisionFile = null;

		try {
			msg = " Batchen börjar.";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);

			// Select data
			Collection cases = searchCases("519", batchTxId, properties);

			// Each element of the returned collection is handled below as one chunk, and each
			// chunk becomes its own CISEDM02 document with its own sequence number.
			Collection splittedCases = splitCollectionIntoSmallCollections(cases, 200);

			// total is assigned, not accumulated, so it holds this run's case count.
			total = cases.size();
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Antal nya anläggnignar = " + total);
			int reps = 0;
			// If 0, then return
			if (total == 0) {
				msg = " Batch klar. Inget att exportera.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
				return result;
			}

			// If not, generate one xml file per chunk of cases and export it
			// to edms

			CaseHandlingService caseHandlingService = retrieveCaseHandlingService();

			ArrayList resultFiles = new ArrayList();

			Iterator itSPlittedCases = splittedCases.iterator();
			while (itSPlittedCases.hasNext()) {
				CISEDM02 cisedm02 = null;
				String cisedm02MessageSequence = null;
				// One try covers a whole chunk. An exception that escapes it ends the job at once,
				// so later chunks are not processed, while files already exported for earlier
				// chunks stay exported.
				try {
					cisedm02 = new CISEDM02();
					// Get message sequence number from the database sequence
					// counter
					cisedm02MessageSequence = getNextEDMSSequence();
					// Populate the cisedm02 element in the xml document
					cisedm02.setHEADER(getCISEDM02Header(cisedm02MessageSequence));

					Collection casesChunk = (Collection) itSPlittedCases.next();

					// Loop all cases
					int i;
					List dataList = null;
					DATA data;
					List<SimpleCaseData> listForLogDetailCISEDM02 = new ArrayList<SimpleCaseData>();
					Iterator it = casesChunk.iterator();
					while (it.hasNext()) {
						// Decides whether this case's collected DATA entries are copied into the
						// document after the inner try.
						boolean failedTimestamp = false;
						try {
							reps++;
							logger.debug("Working on nr " + reps+" Start of iteration");
							data = null;
							SimpleCaseData simpleCaseData = (SimpleCaseData) it.next();
							// Init the list that later will hold the resulting
							// data elements for this case
							dataList = new ArrayList();

							// Get the data for each case
							SimpleCaseData searchCaseData = simpleCaseData;
							// Starts from setGetNone and then turns on only the parts read below:
							// installation info, installation changes, present installation info
							// and the timestamp list.
							FocusGetCaseFilter filter = new FocusGetCaseFilter();
							filter.setGetNone();
							filter.setGetInstallationInfo(true);
							filter.setGetInstallationChanges(true);
							filter.setGetPresentInstallationInfo(true);
							filter.setGetTimestampList(true);

							logger.debug("Working on nr " + reps + " searchCaseid="+searchCaseData.getCaseId()+"installationid="+searchCaseData.getInstallationId());
							InstallationChangeCase installationChangeCase = null;
							installationChangeCase = (InstallationChangeCase) caseHandlingService
									.getCaseData(searchCaseData.getCaseId(), filter);
							TimestampData tsData = installationChangeCase.getTimestampList().getLatestTimestampOfType(
									"498");
							// A case with no dated "498" timestamp is skipped by continue. It adds
							// no entries, its "519" timestamp is not set, and it counts as neither
							// exported nor failed.
							if (tsData == null || tsData.getTimestampDate() == null) {
								// Activate service timestamp has to exist
								// here.
								continue;
							}
							Date activateServiceDate = KSSUtil.formatStringToDate(KSSUtil.formatDate(tsData
									.getTimestampDate()));
							// PRESENT counters are preferred; an empty or null PRESENT list falls
							// back to ORIGINAL.
							List counters1 = installationChangeCase
									.getCaseCounterList("PRESENT");
							if (counters1 == null || counters1.isEmpty()) {
								counters1 = installationChangeCase
										.getCaseCounterList("ORIGINAL");
							}
							String calculationMethod = installationChangeCase
									.getCaseInstallationInfo("PRESENT")
									.getCalculationMethod();
							if (StringUtil.isBlank(calculationMethod)) {
								calculationMethod = installationChangeCase.getCaseInstallationInfo(
										"ORIGINAL").getCalculationMethod();
							}
							// All closing entries for a case are added before any activation
							// entries. Example: two counters with Z31 give real1 close, virtual1
							// close, real2 close, virtual2 close, and then the same four as
							// activations, eight entries in all.
							for (i = 0; i < counters1.size(); i++) {
								CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) counters1.get(i);
								// 1. Close real counter
								data = getCISEDM02Data(installationChangeCase, caseCounterInfoData, false, true, false,
										activateServiceDate);
								if (data != null) {
									dataList.add(data);
								}
								if (calculationMethod.equalsIgnoreCase("Z31")) {
									// 2. Close virtual counter
									data = getCISEDM02Data(installationChangeCase, caseCounterInfoData, true, true,
											false, activateServiceDate);
									if (data != null) {
										dataList.add(data);
									}
								}
							}

							for (i = 0; i < counters1.size(); i++) {
								CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) counters1.get(i);
								// activate new counters
								// 1. Activate real counter
								data = getCISEDM02Data(installationChangeCase, caseCounterInfoData, false, false, true,
										activateServiceDate);
								if (data != null) {
									dataList.add(data);
								}
								// The activation Z31 test reads the installation info's
								// calculation method, while the closing test above uses the case
								// installation info from PRESENT or ORIGINAL, so the two can
								// differ.
								if (installationChangeCase.getInstallationInfo().getICalculationMethod()
										.equalsIgnoreCase("Z31")) {
									// 2. Activate virtual counter
									data = getCISEDM02Data(installationChangeCase, caseCounterInfoData, true, false,
											true, activateServiceDate);
									if (data != null) {
										dataList.add(data);
									}
								}
							}

							// Only cases that produced counters are passed on for the message log
							// details.
							if(counters1.size() > 0){
								listForLogDetailCISEDM02.add(installationChangeCase);
							}							
							// The timestamp is stored in its own transaction before the entries
							// are added to the document. On failure the case is removed from the
							// log-details list, counted as failed and marked on the result, and
							// the loop moves on to the next case.
							try {
								TimestampData ts = installationChangeCase
										.getLatestTimestamp("519");
								ts.setTimestampSignature("EDMSINTEGRATION");
								ts.setTimestampDate(KSSUtil.getCurrentDate());
								caseHandlingService.setTimestampInNewTransaction(installationChangeCase, ts);
							} catch (Exception e) {
								msg = " Couldn't set the timestamp. Timestamp '519' ";
								logMessage(batchTxId, String.valueOf(++logRowNum), "OK",
										"Warning", "" + reps, KSSUtil.getDateTimeAsString() + msg);
								logger.debug(msg, e);
								
								removeCaseFromMessageLogDetailsList(listForLogDetailCISEDM02, installationChangeCase);
								
								
								numberOfFailed++;
								markBatchJobAsFailedLogAndSetNotification(
										result,
										batchTxId,
										logRowNum,
										" Ett fel uppstod när tidsläge skulle sättas! Data skickas inte till edms. Fel: "
												+ e.getMessage());
								failedTimestamp = true;
							}

						} catch (Exception ee) {
							msg = " Unexpected exception while working on nr " + reps;
							logger.debug(msg, ee);
							markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, msg
									+ ". Not sending data to edms for this case! Continue... Reason: " + ee.getMessage());
							failedTimestamp = true;
							numberOfFailed++;
						}
						// set a flag if setting timestamp failed
							if (!failedTimestamp) {
								// Add the DATA-element to the cisedm02 element in the
								// XML document
								Iterator dataIt = dataList.iterator();
								while (dataIt.hasNext()) {
									cisedm02.addDATA((DATA) dataIt.next());
								}
								numberOfExported++;
						}
					}
					// numberOfExported accumulates over all chunks, so getDATACount is the check
					// that keeps a chunk with no entries from being exported.
					if (cisedm02 != null && (numberOfExported > 0) && cisedm02.getDATACount() > 0) {

						msg = "Generating and exporting file.";
						logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
						// The file returned for this chunk is collected and set on the result once
						// all chunks are done.
						resultFiles.add(generateAndExportFiles(batchTxId, cisedm02, result, properties, cisedm02MessageSequence,
								"SEND_ACTIVATE_AMM_SERVICE_TO_EDMS",listForLogDetailCISEDM02));
					}
				} catch (Exception e) {
					markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum,
							"Ett fel uppstod när exportfilen skulle genereras! Fel: " + e.getMessage());
					msg = "Batch failed while parsing case data: " + e.getMessage();
					logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
					logger.debug(msg, e);
					return result;
				}
			}

			msg = " Batch klar. Antal exporterade =" + numberOfExported + ". Antal felaktiga = " + numberOfFailed;
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			result.setBatchFiles(resultFiles);
			return result;

		} catch (Throwable e) {
			msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
			logger.error(msg, e);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILED", null, null, KSSUtil.getDateTimeAsString() + msg);
			BatchResultBeanData resultData = result.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);
			result.setStatus(BatchJob.ERROR);
			
		} finally {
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

	/** {@inheritDoc} */
	@Override
	protected DATA getCISEDM02Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData,
			boolean estimated, boolean close, boolean ammServiceIsActivated,Date activateServiceDate) throws ParameterException {
		// Reading interval: closing entries and non-activation entries use ORIGINAL. Activation
		// entries take the first non-empty value from NEW, then CHANGED, then ORIGINAL.
		String step = null;

		// Determine readingInterval
		if (!close) {
			if (ammServiceIsActivated) {
				if (step == null || step.equals("")) {
					// Get readingInterval from new
					step = installationChangeCase.getCaseInstallationInfo("NEW")
							.getReadingInterval();
				}
				if (step == null || step.equals("")) {
					// Get readingInterval from changed
					step = installationChangeCase
							.getCaseInstallationInfo("CHANGED")
							.getReadingInterval();
				}
				if (step == null || step.equals("")) {
					// Get readingInterval from original
					step = installationChangeCase
							.getCaseInstallationInfo("ORIGINAL")
							.getReadingInterval();
				}
			} else {
				// Get readingInterval from original
				step = installationChangeCase
						.getCaseInstallationInfo("ORIGINAL").getReadingInterval();
			}
		} else {
			step = installationChangeCase.getCaseInstallationInfo("ORIGINAL")
					.getReadingInterval();
		}

		DATA data = new DATA();
		// MPID joins the EAN country, industry, company and installation id parts with no
		// separator.
		String eanCode = installationChangeCase.getInstallationInfo().getIEanCountryCode()
				+ installationChangeCase.getInstallationInfo().getIEanIndustryCode()
				+ installationChangeCase.getInstallationInfo().getIEanCompanyCode()
				+ installationChangeCase.getInstallationInfo().getIEanInstallationId();

		data.setMPID(eanCode);
		data.setMEASID(caseCounterInfoData.getCounterCode());

		// If close==true then set the antedatum: VALIDFROM = 1945-01-01
		// Else VALIDFROM is the activate service date, or the case date if missing
		if(close){
			data.setVALIDFROM(KSSUtil.formatStringToDate("1945-01-01"));
		}else{
			if(activateServiceDate == null){
				data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));	
			}
			else{
				data.setVALIDFROM(activateServiceDate);
			}
				
		}
		// Only if close == true, should set value, otherwise VALIDTO is null
		if (close) {
			data.setVALIDTO(activateServiceDate);
		} else {
			data.setVALIDTO(null);
		}
		data.setCALENDARID("");
		data.setTIMEOFDAY("");
		data.setUNIT("");
		// A blank or non-numeric reading interval throws NumberFormatException here, which the
		// caller's per-case catch handles.
		data.setSTEP(Integer.parseInt(step));

		// String.valueOf turns a null pattern into the text "null", which is why the check below
		// also compares against "null".
		String profileId = String.valueOf(caseCounterInfoData.getConsumptionPatt());

		// If profile id is a blank string
		if (profileId == null || profileId.equals("") || profileId.equalsIgnoreCase("null")) {

			// The fallback order is this counter's pattern, then the first ORIGINAL counter's
			// pattern, then the default "1".
			if (installationChangeCase.getCaseCounterList("ORIGINAL") != null
					&& installationChangeCase.getCaseCounterList("ORIGINAL").size() > 0) {
				CaseCounterInfoData ccOrg = installationChangeCase
						.getCaseCounterList("ORIGINAL").get(0);
				profileId = ccOrg.getConsumptionPatt();
			}

			if (profileId == null || profileId.equals("") || profileId.equalsIgnoreCase("null")) {
				// Set default
				profileId = "1";
			}
		}

		data.setPROFILEID(profileId);

		// Estimated entries, used for the virtual counters, get type ESTIMATED and a series name
		// ending in "_F", as in ean_counterCode_meterNo_F. Measured entries omit the suffix.
		if (estimated) {
			MEASTYPEType measType = MEASTYPEType.ESTIMATED;
			data.setMEASTYPE(measType);
			data.setSERIESNAME(eanCode + '_' + caseCounterInfoData.getCounterCode() + '_'
					+ caseCounterInfoData.getMeterNo() + '_' + "F");
		} else {
			MEASTYPEType measType = MEASTYPEType.MEASURED;
			data.setMEASTYPE(measType);
			data.setSERIESNAME(eanCode + '_' + caseCounterInfoData.getCounterCode() + '_'
					+ caseCounterInfoData.getMeterNo());

		}
		return data;
	}
}
