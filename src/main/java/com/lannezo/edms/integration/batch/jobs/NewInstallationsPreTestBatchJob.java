/*
 * Builds EDMS export messages for installation-change cases picked by a test batch id and exports
 * every message type that received data. searchCases reads the batch id property, finds cases
 * under that main case id while excluding two statuses, and repeats the result a given number of
 * times. execute walks the found cases, loads each full case, builds its CISEDM01, CISEDM02,
 * CISEDM03, CISEDM05 and CISMDW02 entries, and appends them to five shared message objects that
 * each carry their own sequence number. After the loop, generateAndExportFiles runs once for each
 * message with data. A failure on one case is logged and the loop goes on; a failure outside the
 * loop ends the run.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.edms.integration.xml.cisedm01.CISEDM01;
import com.lannezo.edms.integration.xml.cisedm01.DATA;
import com.lannezo.edms.integration.xml.cisedm02.CISEDM02;
import com.lannezo.edms.integration.xml.cisedm03.CISEDM03;
import com.lannezo.edms.integration.xml.cisedm05.CISEDM05;
import com.lannezo.edms.integration.xml.cismdw02.CISMDW02;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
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
import java.util.StringTokenizer;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class NewInstallationsPreTestBatchJob extends EdmsBaseBatchJob {
	/**
	 * method searches for cases in DB and returns a list of cases to be
	 * processed. The test batch id is read from the property
	 * "processvision.batchid" in the form "id" or "id*times"; the found
	 * cases are repeated the given number of times.
	 * @param timestampsToSearchFor the timestamp which cases are loaded with
	 * @param batchTxId transaction id of the batch
	 * @param properties batch parameters
	 * @param orderBy the order by clause used when searching
	 * @throws Exception in case of problems
	 * @throws HomeFactoryException in case of problems
	 * @throws CreateException in case of problems
	 * @return Collection with cases to process
	 */
	@Override
	protected Collection searchCases(String timestampsToSearchFor, String batchTxId, Properties properties, String orderBy) throws Exception, HomeFactoryException, CreateException {
		// The service is fetched before the property is checked, so a lookup failure propagates
		// even when no batch id is set.
		CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
		String batchId = properties.getProperty("processvision.batchid");
		Collection searchedInstallations = new ArrayList();
		// A missing or empty value, or "NULL" in any letter case, leaves the returned collection
		// empty.
		if(batchId != null && !"".equals(batchId) && !"NULL".equalsIgnoreCase(batchId)){
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

			// Example: "1234*3" gives testBatchId "1234" and times 3, while "1234" keeps times 1.
			// A non-numeric suffix throws NumberFormatException, tokens after the second are
			// ignored, and a value made only of asterisks has no token, so nextElement throws
			// NoSuchElementException.
			StringTokenizer st = new StringTokenizer(batchId,"*");
			String testBatchId = (String)st.nextElement();
			int times = 1;
			if(st.hasMoreElements()){
				times = Integer.parseInt((String)st.nextElement());
			}
			searchData.setMainCaseId(testBatchId);
			// Cases whose status is "4" or "3" are left out of the search.
			searchData.setCaseStatusNotIn("4,3");
			searchData.setOrderBySQL(orderBy);
			Collection c = caseHandlingService.searchCase(searchData);

			// addAll adds the same case references each round, so 2 found cases with times 3 give
			// 6 entries. Times 0 or below gives an empty result.
			for(int i = 0; i < times; i++){
				searchedInstallations.addAll(c);
			}
		}

		return searchedInstallations;
	}
	/**
	 * method with job logic
	 * @param result wrapper object for results passed back to Batch
	 *            Framework
	 * @throws Exception in case of problems
	 * @return modified result object for execution results in Batch
	 *         Framework
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		logger.debug("NewInstallationsPreTestBatchJob.execute");

		// The transaction id is set on the result before any work so that every log row and the
		// error path share it; the status starts as OK and only failure handling changes it.
		String batchTxId = getNextTransactionId();
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);

		Properties properties = getParametersAsProperties();

		String msg = "";
		File processVisionFile = null;

		try {
			//starts batch
			msg = " Batchen b\u00f6rjar.";
			// logRowNum is incremented before each log call, so rows are numbered in the order
			// they are written.
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);

			//get all new installations
			Collection newInstallationsCases = searchCases("473", batchTxId, properties);

			total = newInstallationsCases.size();

			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Antal nya anl\u00e4ggnignar = " + total);
			//no cases to process, ends batch
			if (total == 0) {
				// With no cases the job returns early with status OK and without setting any batch
				// files.
				msg = " Batch klar. Inget att exportera.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
				return result;
			}

			ArrayList resultFiles = new ArrayList();
			
			CISEDM01 cisedm01 = new CISEDM01();
			// Sequences for CISEDM01, CISEDM02, CISEDM03 and CISMDW02 are taken once, before the
			// loop, in that order.
			String cisedm01MessageSequence = getNextEDMSSequence();
			cisedm01.setHEADER(getCISEDM01Header(cisedm01MessageSequence));
			
			CISEDM02 cisedm02 = new CISEDM02();
			String cisedm02MessageSequence = getNextEDMSSequence();
			cisedm02.setHEADER(getCISEDM02Header(cisedm02MessageSequence));
			
			CISEDM03 cisedm03 = new CISEDM03();
			String cisedm03MessageSequence = getNextEDMSSequence();
			cisedm03.setHEADER(getCISEDM03Header(cisedm03MessageSequence));
			
			CISEDM05 cisedm05 = new CISEDM05();
			// Stays null unless some case passes sendCISEDM05, and the export of CISEDM05 below
			// checks for that.
			String cisedm05MessageSequence = null;
			
			CISMDW02 cismdw02 = new CISMDW02();
			String cismdw02MessageSequence = getNextEDMSSequence();
			cismdw02.setHEADER(getCISMDW02Header(cismdw02MessageSequence));
			
			ArrayList casesToUpdateTimestampOn = new ArrayList();
			
			PlanRollOutService planRollOutService = null;
			
			try {
				//CISEDM01, CISEDM02, CISEDM03, CISEDM05, CISMDW02
				CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
				planRollOutService = retrievePlanRollOutService(); 
				
				for (Iterator iterator = newInstallationsCases.iterator(); iterator.hasNext();) {
					SimpleCaseData simpleCaseData = null;
					InstallationChangeCase installationChangeCase = null;

					try {
						simpleCaseData = (SimpleCaseData) iterator.next();
						// Cases of type id 156 are skipped entirely: they add no message data and
						// are not added to casesToUpdateTimestampOn.
						if(simpleCaseData.getCaseTypeId().equals(String.valueOf(156))){
							continue;
						}
						// The cast throws ClassCastException for any other case class, and the
						// per-case catch below handles it like any other error.
						installationChangeCase = (InstallationChangeCase) caseHandlingService.getCaseDataAll(simpleCaseData.getCaseId());
						
						// A missing or empty case date is replaced with the current time before
						// any message data is built from the case.
						if(installationChangeCase.getCaseDate() == null || installationChangeCase.getCaseDate().equals("")) {
							installationChangeCase.setCaseDateTime(DateUtil.getNow());
						}
						
						// Fetch milstoneArea for the caseId
						CaseAmmInfoData caseAmmInfo = new CaseAmmInfoData();
						caseAmmInfo.setCaseId(installationChangeCase.getMainCaseId());
						
						// The milestone area is used only when exactly one row comes back; zero or
						// several rows pass null to getCISEDM01Data.
						Collection collectiontOfAmmInfo = planRollOutService.loadCaseAmmInfo(caseAmmInfo,false);
						String milstoneAreaId = null;
						if (collectiontOfAmmInfo.size() == 1){
							Iterator it = collectiontOfAmmInfo.iterator();
							PlanRollOutListData planRollOutListData =  (PlanRollOutListData)it.next();
							milstoneAreaId = planRollOutListData.getAmmArea();
						}
						
						DATA cisedm01Data = getCISEDM01Data(installationChangeCase,milstoneAreaId);	
												
						List cisedm02List = new ArrayList();
						
						// Each original counter gives one CISEDM02 entry, and calculation method
						// Z31 adds a second entry built with true. For example, 2 counters with
						// Z31 give 4 entries.
						List orgCounters = installationChangeCase.getCaseCounterList("ORIGINAL");
						for (int i = 0; i < orgCounters.size(); i++) {
							CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) orgCounters.get(i);
							
							cisedm02List.add(getCISEDM02Data(installationChangeCase, caseCounterInfoData, false));
							if (installationChangeCase.getInstallationInfo().getICalculationMethod().equalsIgnoreCase("Z31"))
								cisedm02List.add(getCISEDM02Data(installationChangeCase, caseCounterInfoData, true));
						}
						
						List cisedm03List = new ArrayList();
						
						// Each processed case contributes exactly one CISEDM03 entry, built with a
						// null second argument.
						cisedm03List.add(getCISEDM03Data(installationChangeCase, null));
						
						List cisedm05List = new ArrayList();
						
						// Each qualifying case takes a new sequence and replaces the CISEDM05
						// header, so the exported header and sequence are those of the last
						// qualifying case.
						if(sendCISEDM05(installationChangeCase)) {
							cisedm05MessageSequence = getNextEDMSSequence();
							cisedm05.setHEADER(getCISEDM05Header(cisedm05MessageSequence));
							
							for (int i = 0; i < orgCounters.size(); i++) {
								CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) orgCounters.get(i);
								
								cisedm05List.add(getCISEDM05Data(installationChangeCase, caseCounterInfoData));
								
							}
						}
						
						List cismdw02List = new ArrayList();
						
						
						for (int i = 0; i < orgCounters.size(); i++) {
							CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) orgCounters.get(i);
							
							// The meter is looked up among the ORIGINAL meters by the counter's
							// meter number, and passed to getCISMDW02Data as returned.
							CaseMeterInfoData caseMeterInfoData = installationChangeCase.getCaseMeter("ORIGINAL", caseCounterInfoData.getMeterNo());
							
							cismdw02List.add(getCISMDW02Data(installationChangeCase, caseCounterInfoData, caseMeterInfoData));
							
						}

						// put data into corresponding message depending on
						// message type
						cisedm01.addDATA(cisedm01Data);
						
						// Entries reach the shared messages only after all of this case's lists
						// are built, so a failure while building adds nothing from that case to
						// any message.
						for (int i = 0; i < cisedm02List.size(); i++) {
							cisedm02.addDATA((com.lannezo.edms.integration.xml.cisedm02.DATA)cisedm02List.get(i));
						}
											
						for (int i = 0; i < cisedm03List.size(); i++) {
							cisedm03.addDATA((com.lannezo.edms.integration.xml.cisedm03.DATA)cisedm03List.get(i));
						}
						
						
						for (int i = 0; i < cisedm05List.size(); i++) {
							cisedm05.addDATA((com.lannezo.edms.integration.xml.cisedm05.DATA)cisedm05List.get(i));
						}
						
						
						for (int i = 0; i < cismdw02List.size(); i++) {
							cismdw02.addDATA((com.lannezo.edms.integration.xml.cismdw02.DATA)cismdw02List.get(i));
						}

						casesToUpdateTimestampOn.add(simpleCaseData);
					} catch (Exception e) {
						// The message tells whether the failure came before or after the full case
						// was loaded; logRowNum is passed without being incremented.
						if (installationChangeCase != null) {
							msg = "Ett fel uppstod! CaseId =" + installationChangeCase.getCaseId() + ". Fel: " + e.toString();
						} else {
							msg = "Ett fel uppstod n\u00e4r InstallationChangeData skulle h\u00e4mtas upp! Fel: " + e.toString();
						}
						markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, msg);
						logger.debug(msg);
					}
				}
				
				// Each message is exported only if it holds data, and the files are appended in
				// the order CISEDM01, CISEDM02, CISEDM03, CISEDM05, CISMDW02.
				if(cisedm01.getDATACount() > 0) {
					resultFiles.add(generateAndExportFiles(batchTxId, cisedm01, result, properties, cisedm01MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS"));
				}
				
				if(cisedm02.getDATACount() > 0) {
					resultFiles.add(generateAndExportFiles(batchTxId, cisedm02, result, properties, cisedm02MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS"));
				}
				
				if(cisedm03.getDATACount() > 0) {
					resultFiles.add(generateAndExportFiles(batchTxId, cisedm03, result, properties, cisedm03MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS"));
				}
				
				// CISEDM05 also needs a sequence, which exists only if some case passed
				// sendCISEDM05.
				if(cisedm05.getDATACount() > 0 && cisedm05MessageSequence != null) {
					resultFiles.add(generateAndExportFiles(batchTxId, cisedm05, result, properties, cisedm05MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS"));
				}
				
				if(cismdw02.getDATACount() > 0) {
					resultFiles.add(generateAndExportFiles(batchTxId, cismdw02, result, properties, cismdw02MessageSequence, "SEND_NEW_INSTALLATIONS_TO_EDMS"));
				}
			} catch (Exception e) {
				// This path returns before setBatchFiles, so the result carries no file list.
				msg = "Ett fel uppstod n\u00e4r exportfilen skulle genereras! Fel: " + e.toString();
				markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, msg);
				logger.debug(msg);
				return result;
			}

			// numberOfExported and numberOfFailed are inherited and are not assigned anywhere in
			// this class.
			msg = " Batch klar. Antal exporterade =" + numberOfExported + ". Antal felaktiga = " + numberOfFailed;
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			//attach the result
			result.setBatchFiles(resultFiles);
			return result;
		} catch (Throwable e) {
			// This catch covers failures outside the inner handlers, such as the case search or
			// sequence retrieval. It rewrites the batch result fields and sets ERROR both on the
			// bean and on the composite.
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
			if (processVisionFile != null) {
				try {
					processVisionFile.delete();
				} catch (Exception e) {
				}
			} 
		}
	}
	
	/**
	 * Example: changed "Z02" gives false; changed blank with original "Z02" gives false; changed
	 * blank with original "Z01" gives true; changed "Z01" gives true. A null changed method throws
	 * in equals, and the caller's per-case catch handles it.
	 */
	private boolean sendCISEDM05(InstallationChangeCase installationChangeCase) {
		CaseInstallationInfoData changedInstallationData = installationChangeCase.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData originalInstallationData = installationChangeCase.getCaseInstallationInfo("ORIGINAL"); 
		return 	!changedInstallationData.getMeasureMethod().equals("Z02") && 
				(!StringUtil.isBlank(changedInstallationData.getMeasureMethod()) || !originalInstallationData.getMeasureMethod().equals("Z02"));
	}
}
