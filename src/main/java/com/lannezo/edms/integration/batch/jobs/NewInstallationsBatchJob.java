/*
 * Runs a batch job that repeatedly searches for cases carrying timestamp code 473. It turns each
 * case into records for six outgoing message types and exports one file per non-empty message each
 * round. Each round creates the six messages with fresh sequence headers and builds every case's
 * records in local lists first. Those records are appended to the messages only once the whole
 * case has succeeded, while per-message log-detail lists track which cases contributed. After
 * export, timestamp 473 is set on the converted cases, and the inherited counters (total,
 * numberOfExported, numberOfFailed, logRowNum) carry across rounds into the stop test and the
 * final summary.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.edms.integration.exception.TimestampNotExistsException;
import com.lannezo.edms.integration.xml.cisedm01.CISEDM01;
import com.lannezo.edms.integration.xml.cisedm01.DATA;
import com.lannezo.edms.integration.xml.cisedm02.CISEDM02;
import com.lannezo.edms.integration.xml.cisedm03.CISEDM03;
import com.lannezo.edms.integration.xml.cisedm05.CISEDM05;
import com.lannezo.edms.integration.xml.cismdw02.CISMDW02;
import com.lannezo.edms.integration.xml.edmmpa01.EDMMPA01;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Relies on EdmsBaseBatchJob for searchCases, generateAndExportFiles, setTimestamps and the
 * counters numberOfExported, numberOfFailed, total and logRowNum, which execute reads and
 * increments directly, so their values persist across the rounds of one run.
 */
public class NewInstallationsBatchJob extends EdmsBaseBatchJob {

	/**
	 * Returns the result object it received, marked OK unless a failure path changes it. A
	 * per-case failure marks it failed but processing continues, an export failure returns at
	 * once, and any other Throwable sets ERROR status.
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");

		logger.debug("NewInstallationsBatchJob.execute");
		// The transaction id ties every logMessage row and the exported files of this run
		// together.
		String batchTxId = getNextTransactionId();

		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);

		Properties properties = getParametersAsProperties();
		File processVisionFile = null;
		boolean readMooreCases = true;
		int numberOfFailedInLastSearch = 0;
		int maxTotal;

		try {
			String msg = " Batchen börjar.";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
					KSSUtil.getDateTimeAsString() + msg);
			ArrayList resultFiles = new ArrayList();
			// Default cap of 10000 processed cases; a missing or non-numeric
			// processvision.maxtotalcount property makes parseInt throw NumberFormatException,
			// which leaves the default in place.
			maxTotal = 10000;
			try {
				maxTotal = Integer.parseInt(properties.getProperty("processvision.maxtotalcount"));
			} catch (NumberFormatException nfe) {
				// do nothing now
			}
			while (readMooreCases) {
				// finds new installation cases, timestampcode=473
				Collection newInstallationsCases = searchCases("473", batchTxId, properties);
				total = newInstallationsCases.size();

				// Three stop conditions: the search found nothing, exported plus failed cases have
				// reached the cap, or the search returned exactly as many cases as failed in the
				// previous round. Example: round one finds 5 cases and 2 fail; if round two finds
				// 2 cases the loop stops. The cap is checked only between rounds, so one round can
				// go past it.
				if (total == 0 || numberOfExported + numberOfFailed >= maxTotal
						|| total == numberOfFailedInLastSearch) {
					readMooreCases = false;
					break;
				}

				// Reset only after the stop test, so that test always compares against the
				// previous round's failures.
				numberOfFailedInLastSearch = 0;
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
						KSSUtil.getDateTimeAsString() + " Processar " + total + " nya anläggnignar");

				/*
				 * CISEDM01 and EDMMPA01 - the new installations
				 */
				CISEDM01 cisedm01 = new CISEDM01();
				// Each message type gets its own sequence number, drawn even when the message
				// later stays empty and is not exported.
				String cisedm01MessageSequence = getNextEDMSSequence();
				cisedm01.setHEADER(getCISEDM01Header(cisedm01MessageSequence));

				EDMMPA01 edmmpa01 = new EDMMPA01();
				String edmmpa01MessageSequence = getNextEDMSSequence();
				edmmpa01.setHEADER(getEDMMPA01Header(edmmpa01MessageSequence));

				/*
				 * sending journal readings(r-readings) to Power Mizer for the
				 * counters of the installations
				 */
				CISEDM02 cisedm02 = new CISEDM02();
				String cisedm02MessageSequence = getNextEDMSSequence();
				cisedm02.setHEADER(getCISEDM02Header(cisedm02MessageSequence));

				/*
				 * sending "I-actor" to Power Mizer for the installations
				 */
				CISEDM03 cisedm03 = new CISEDM03();
				String cisedm03MessageSequence = getNextEDMSSequence();
				cisedm03.setHEADER(getCISEDM03Header(cisedm03MessageSequence));

				/*
				 * Sending "kvLX1 value" to power mizer, header is only set when
				 * a case qualifies
				 */
				CISEDM05 cisedm05 = new CISEDM05();
				// Stays null until a case qualifies in sendCISEDM05, and the export below requires
				// it to be non-null. Each qualifying case draws a new sequence and replaces the
				// header, so the header set by the last qualifying case is the one exported.
				String cisedm05MessageSequence = null;

				/*
				 * CISMDW02 - Measuringproperties for the metering sites
				 */
				CISMDW02 cismdw02 = new CISMDW02();
				String cismdw02MessageSequence = getNextEDMSSequence();
				cismdw02.setHEADER(getCISMDW02Header(cismdw02MessageSequence));

				InstallationChangeCase installationChangeCase;
				CaseHandlingService caseHandlingService;
				// Only cases whose conversion completed are collected here, so only they receive
				// the 473 timestamp after export.
				List<InstallationChangeCase> casesToUpdateTimestampOn = new ArrayList<InstallationChangeCase>();
				try {
					caseHandlingService = retrieveCaseHandlingService();
					PlanRollOutService planRollOutService = retrievePlanRollOutService();

					// One list per message type records which cases contributed records and is
					// passed to generateAndExportFiles with the matching message. In per-counter
					// messages a case is added once per record, so it can appear several times.
					List<SimpleCaseData> listForLogDetailCISEDM01 = new ArrayList<SimpleCaseData>();
					List<SimpleCaseData> listForLogDetailEDMMPA01 = new ArrayList<SimpleCaseData>();
					List<SimpleCaseData> listForLogDetailCISEDM02 = new ArrayList<SimpleCaseData>();
					List<SimpleCaseData> listForLogDetailCISEDM03 = new ArrayList<SimpleCaseData>();
					List<SimpleCaseData> listForLogDetailCISEDM05 = new ArrayList<SimpleCaseData>();
					List<SimpleCaseData> listForLogDetailCISMDW02 = new ArrayList<SimpleCaseData>();

					Iterator iterator = newInstallationsCases.iterator();
					while (iterator.hasNext()) {
						// Reset per case so the catch block can tell whether the failure happened
						// before the full case data was loaded.
						installationChangeCase = null;
						try {
							SimpleCaseData simpleCaseData = (SimpleCaseData) iterator.next();
							installationChangeCase = (InstallationChangeCase) caseHandlingService
									.getCaseDataAll(simpleCaseData.getCaseId());

							// Load the Milestone info for the case
							CaseAmmInfoData caseAmmInfo = new CaseAmmInfoData();
							caseAmmInfo.setCaseId(installationChangeCase.getMainCaseId());
							Collection<PlanRollOutListData> collectiontOfAmmInfo = planRollOutService
									.loadCaseAmmInfo(caseAmmInfo, false);
							String milstoneAreaId = null;
							// The milestone area is taken only when exactly one amm info row
							// exists; none or several leave it null for getCISEDM01Data.
							if (collectiontOfAmmInfo != null && collectiontOfAmmInfo.size() == 1) {
								for (Iterator it = collectiontOfAmmInfo.iterator(); it.hasNext();) {
									PlanRollOutListData planRollOutListData = (PlanRollOutListData) it.next();
									milstoneAreaId = planRollOutListData.getAmmArea();
								}
							}

							DATA cisedm01Data = getCISEDM01Data(installationChangeCase, milstoneAreaId);
							listForLogDetailCISEDM01.add(installationChangeCase);
							com.lannezo.edms.integration.xml.edmmpa01.DATA edmmpa01Data = getEDMMPA01Data(
									installationChangeCase);
							listForLogDetailEDMMPA01.add(installationChangeCase);

							/*
							 * sending journal readings(r-readings) to Power
							 * Mizer, one per present counter and an extra one
							 * for calculation method Z31
							 */
							List<com.lannezo.edms.integration.xml.cisedm02.DATA> cisedm02List = new ArrayList<com.lannezo.edms.integration.xml.cisedm02.DATA>();

							// The PRESENT counters drive the CISEDM02, CISEDM05 and CISMDW02
							// records. With no counters none of those are produced for the case,
							// while CISEDM01, EDMMPA01 and CISEDM03 still get one record each.
							List<CaseCounterInfoData> newCounters = installationChangeCase
									.getCaseCounterList("PRESENT");
							for (int i = 0; i < newCounters.size(); i++) {
								CaseCounterInfoData caseCounterInfoData = newCounters.get(i);

								// Check if the ammservice is activated, default
								// false
								// that is activated if the amm timestamp 498 is
								// present
								TimestampData ts498 = installationChangeCase.getLatestTimestamp("498");
								// Activated only when timestamp 498 exists and has a date; the
								// same value is recomputed for every counter.
								boolean ammServiceActivated = false;
								if (ts498 != null && ts498.getTimestampDate() != null) {
									ammServiceActivated = true;
								}
								cisedm02List.add(getCISEDM02Data(installationChangeCase, caseCounterInfoData, false,
										false, ammServiceActivated, null));

								// Calculation method Z31 gets a second reading per counter, built
								// with the first boolean set to true, so two counters yield four
								// CISEDM02 records. A null calculation method throws here and
								// fails the whole case.
								if (installationChangeCase.getInstallationInfo().getICalculationMethod()
										.equalsIgnoreCase("Z31")) {
									cisedm02List.add(getCISEDM02Data(installationChangeCase, caseCounterInfoData,
											true, false, ammServiceActivated, null));
								}
								listForLogDetailCISEDM02.add(installationChangeCase);
							}

							/*
							 * Sending I-aktor for the installation
							 */
							List<com.lannezo.edms.integration.xml.cisedm03.DATA> cisedm03List = new ArrayList<com.lannezo.edms.integration.xml.cisedm03.DATA>();

							cisedm03List.add(getCISEDM03Data(installationChangeCase, null));
							listForLogDetailCISEDM03.add(installationChangeCase);

							/*
							 * Sending kvLX1 value to power mizer
							 */

							List<com.lannezo.edms.integration.xml.cisedm05.DATA> cisedm05List = new ArrayList<com.lannezo.edms.integration.xml.cisedm05.DATA>();
							// When this is false, cisedm05List stays empty and nothing is added to
							// CISEDM05 for this case.
							if (sendCISEDM05(installationChangeCase)) {
								cisedm05MessageSequence = getNextEDMSSequence();
								cisedm05.setHEADER(getCISEDM05Header(cisedm05MessageSequence));

								for (int i = 0; i < newCounters.size(); i++) {
									CaseCounterInfoData caseCounterInfoData = newCounters.get(i);
									cisedm05List.add(getCISEDM05Data(installationChangeCase, caseCounterInfoData));
									listForLogDetailCISEDM05.add(installationChangeCase);
								}
							}

							/*
							 * Sending the new meters to MDM
							 */
							List<com.lannezo.edms.integration.xml.cismdw02.DATA> cismdw02List = new ArrayList<com.lannezo.edms.integration.xml.cismdw02.DATA>();

							for (int i = 0; i < newCounters.size(); i++) {
								CaseCounterInfoData caseCounterInfoData = newCounters.get(i);
								// The NEW meter is looked up by the counter's meter number and
								// passed to getCISMDW02Data as is.
								CaseMeterInfoData caseMeterInfoData = installationChangeCase
										.getCaseMeter("NEW", caseCounterInfoData.getMeterNo());
								cismdw02List.add(getCISMDW02Data(installationChangeCase, caseCounterInfoData,
										caseMeterInfoData));
								listForLogDetailCISMDW02.add(installationChangeCase);
							}

							/*
							 * Add data
							 */
							cisedm01.addDATA(cisedm01Data);
							// Records reach the messages only here, after every part for the case
							// was built without error, so a case that throws earlier leaves no
							// partial data in any message.
							edmmpa01.addDATA(edmmpa01Data);
							for (int i = 0; i < cisedm02List.size(); i++) {
								cisedm02.addDATA(cisedm02List.get(i));
							}
							for (int i = 0; i < cisedm03List.size(); i++) {
								cisedm03.addDATA(cisedm03List.get(i));
							}
							for (int i = 0; i < cisedm05List.size(); i++) {
								cisedm05.addDATA(cisedm05List.get(i));
							}
							for (int i = 0; i < cismdw02List.size(); i++) {
								cismdw02.addDATA(cismdw02List.get(i));
							}

							// Counted as exported at this point, even though the files are written
							// only after all cases of the round are processed.
							casesToUpdateTimestampOn.add(installationChangeCase);
							numberOfExported++;
						} catch (Exception e) {
							// Both the overall failure count and the round's failure count
							// increase; the latter feeds the stop test of the next round.
							numberOfFailed++;
							// The case may already sit in some log-detail lists from before the
							// failure, so it is removed from all six. installationChangeCase is
							// null here if loading the case itself failed.
							removeCaseFromMessageLogDetailsList(listForLogDetailCISEDM01, installationChangeCase);
							removeCaseFromMessageLogDetailsList(listForLogDetailCISEDM02, installationChangeCase);
							removeCaseFromMessageLogDetailsList(listForLogDetailCISEDM03, installationChangeCase);
							removeCaseFromMessageLogDetailsList(listForLogDetailCISEDM05, installationChangeCase);
							removeCaseFromMessageLogDetailsList(listForLogDetailCISMDW02, installationChangeCase);
							removeCaseFromMessageLogDetailsList(listForLogDetailEDMMPA01, installationChangeCase);
							numberOfFailedInLastSearch++;
							logger.error("Exception", e);

							// handle the error
							if (installationChangeCase != null) {
								msg = "Ett fel uppstod! CaseId =" + installationChangeCase.getCaseId() + ". Fel: "
										+ e.toString();
							} else {
								msg = "Ett fel uppstod när InstallationChangeData skulle hämtas upp! Fel: "
										+ e.toString();
							}
							// Marks the batch result as failed and sends a notification, but the
							// loop carries on with the next case.
							markBatchJobAsFailedLogAndSetNotification(result, batchTxId, ++logRowNum, msg);
							logger.debug(msg);
						}
					}

					/*
					 * Generate and send files
					 */
					if (cisedm01.getDATACount() > 0) {
						// Each non-empty message becomes one exported file, and whatever
						// generateAndExportFiles returns is collected in resultFiles across all
						// rounds.
						resultFiles.add(generateAndExportFiles(batchTxId, cisedm01, result, properties,
								cisedm01MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS", listForLogDetailCISEDM01));
					}

					if (cisedm02.getDATACount() > 0) {
						resultFiles.add(generateAndExportFiles(batchTxId, cisedm02, result, properties,
								cisedm02MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS", listForLogDetailCISEDM02));
					}

					if (cisedm03.getDATACount() > 0) {
						resultFiles.add(generateAndExportFiles(batchTxId, cisedm03, result, properties,
								cisedm03MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS", listForLogDetailCISEDM03));
					}

					if (cisedm05.getDATACount() > 0 && cisedm05MessageSequence != null) {
						resultFiles.add(generateAndExportFiles(batchTxId, cisedm05, result, properties,
								cisedm05MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS", listForLogDetailCISEDM05));
					}

					if (cismdw02.getDATACount() > 0) {
						resultFiles.add(generateAndExportFiles(batchTxId, cismdw02, result, properties,
								cismdw02MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS", listForLogDetailCISMDW02));
					}

					if (edmmpa01.getDATACount() > 0) {
						resultFiles.add(generateAndExportFiles(batchTxId, edmmpa01, result, properties,
								edmmpa01MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS",
								listForLogDetailEDMMPA01));
					}
				} catch (Exception e) {
					// Reached when retrieving a service or exporting a file fails. The method
					// returns at once, so timestamps are not set for this round and no further
					// rounds run.
					msg = "Ett fel uppstod när exportfilen skulle genereras! Fel: " + e.toString();
					markBatchJobAsFailedLogAndSetNotification(result, batchTxId, ++logRowNum, msg);
					logger.error(msg, e);
					return result;
				}
				/*
				 * Set timestamp
				 */

				try {
					// Timestamp 473 is set only after export succeeded, and only on the cases that
					// converted without error.
					setTimestamps("473", "EDMSINTEGRATION", casesToUpdateTimestampOn, batchTxId, caseHandlingService);
				} catch (TimestampNotExistsException tn) {
					// A missing timestamp is logged with OK status and does not fail the batch.
					msg = "Couldn't set the timestamp. Timestamp '473' didn't exist on the case.";
					logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
							KSSUtil.getDateTimeAsString() + msg);
					logger.debug(msg);
				}

				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
						KSSUtil.getDateTimeAsString() + "Filer genererade och skickade");
			}

			// resultFiles accumulates over all rounds, so this reports nothing exported only when
			// no round produced a non-empty message.
			if (resultFiles.size() == 0) {
				msg = " Batch klar. Inget att exportera.";
			} else {
				msg = " Batch klar. Antal exporterade =" + numberOfExported + ". Antal felaktiga = " + numberOfFailed;
			}

			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);
			result.setBatchFiles(resultFiles);
			return result;
		} catch (Throwable e) {
			// Catches anything not handled above, including errors from searchCases and logging,
			// and marks both the batch result and the composite with ERROR.
			String msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
			logger.error(msg, e);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null,
					KSSUtil.getDateTimeAsString() + msg);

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
					// do nothing
				}
			}
		}
		return result;

	}

	/**
	 * Returns true only when the changed measure method is not Z02 and, if that method is blank,
	 * the original one is not Z02 either. Changed Z01 gives true and changed Z02 gives false.
	 * Changed blank with original Z02 gives false, and changed blank with original Z01 gives true.
	 * A null changed method throws, which the caller counts as a failed case.
	 */
	private boolean sendCISEDM05(InstallationChangeCase installationChangeCase) {
		CaseInstallationInfoData changedInstallationData = installationChangeCase
				.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData originalInstallationData = installationChangeCase
				.getCaseInstallationInfo("ORIGINAL");

		// First condition: measurmethod is sent in CISEDM05 for the new
		// installations ONLY when the changed measurmentmethod != Z02

		// Second condition: when the changed measurmentmethod is blank, the
		// original measurmentmethod must not be Z02 either
		return (!changedInstallationData.getMeasureMethod().equals("Z02")
				&& (!StringUtil.isBlank(changedInstallationData.getMeasureMethod())
						|| !originalInstallationData.getMeasureMethod().equals("Z02")));
	}

}
