/*
 * Exports installation-status records to EDMS as one CISEDM01 message for the cases found by
 * search code "521". execute loads each case with its installation info and timestamp list, looks
 * up the case's AMM milestone area, and builds a DATA entry through getCISEDM01Data. It also
 * collects every case whose entry was built without error. If at least one entry exists, the
 * message is generated and exported as a file, and only after that is timestamp "521" set on the
 * collected cases. A failure in one case is counted and logged while the loop goes on; a failure
 * outside that per-case handling, such as during export, returns before any timestamp is written.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.edms.integration.exception.TimestampNotExistsException;
import com.lannezo.edms.integration.xml.cisedm01.CISEDM01;
import com.lannezo.edms.integration.xml.cisedm01.DATA;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class DisconnectOrReconnectBatchJob extends EdmsBaseBatchJob {


	/**
	 * The result starts as OK with a fresh transaction id; any Throwable that escapes the outer
	 * try turns it into ERROR with the result text "Fel i batch".
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "execute");
		logger.debug("DisconnectOrReconnectBatchJob.execute");
		String batchTxId = getNextTransactionId();
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);
		Properties properties = getParametersAsProperties();

		String msg = "";
		File processVisionFile = null;

		try {
			msg = " Batchen börjar.";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
					KSSUtil.getDateTimeAsString() + msg);

			Collection newInstallationsCases = searchCases("521", batchTxId, properties);

			// total is the number of cases found; zero ends the run here with an OK log row, no
			// message and no timestamps.
			total = newInstallationsCases.size();
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
					KSSUtil.getDateTimeAsString() + " Antal nya anläggnignar = " + total);

			if (total == 0) {
				msg = " Batch klar. Inget att exportera.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
						KSSUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
				return result;
			}

			ArrayList resultFiles = new ArrayList();

			CISEDM01 cisedm01 = new CISEDM01();
			// This sequence goes into the message header and is also passed to
			// generateAndExportFiles, so the header and the exported file share one sequence
			// value.
			String cisedm01MessageSequence = getNextEDMSSequence();
			cisedm01.setHEADER(getCISEDM01Header(cisedm01MessageSequence));

			ArrayList casesToUpdateTimestampOn = new ArrayList();
			
			CaseHandlingService caseHandlingService = null;
			PlanRollOutService planRollOutService = null;
			try {
				caseHandlingService = retrieveCaseHandlingService();
				planRollOutService = retrievePlanRollOutService();
				
				List<SimpleCaseData> listForLogDetailCISEDM01 = new ArrayList<SimpleCaseData>();
				
				for (Iterator iterator = newInstallationsCases.iterator(); iterator.hasNext();) {
					SimpleCaseData simpleCaseData = null;
					BaseCaseData baseCaseData = null;
					
					try {
						simpleCaseData = (SimpleCaseData) iterator.next();
						
						// setGetNone clears the selection first, so only the installation info and
						// the timestamp list are switched on; getCISEDM01Data reads the
						// installation info.
						FocusGetCaseFilter filter = new FocusGetCaseFilter();
						filter.setGetNone();
						filter.setGetInstallationInfo(true);
						filter.setGetTimestampList(true);
					
						baseCaseData = (BaseCaseData)caseHandlingService.getCaseData(simpleCaseData.getCaseId(), filter);
						
						// The parsed case date becomes VALIDFROM of the exported entry.
						Date stopStartDate = KSSUtil.formatStringToDate(baseCaseData.getCaseDate());

						//Create CaseAmmInfo and get area info 
						CaseAmmInfoData caseAmmInfo = new CaseAmmInfoData();
						// AMM info is looked up by the main case id, not by the id of the case
						// itself.
						caseAmmInfo.setCaseId(baseCaseData.getMainCaseId());
												
						Collection collectiontOfAmmInfo = planRollOutService.loadCaseAmmInfo(caseAmmInfo , false);
						
						String milstoneAreaId = null;
						
						//There should be 1 milstone area per case. If more then nothing is returned
						if( collectiontOfAmmInfo.size() == 1 ) {
							// With exactly one element this loop runs once; with zero or several
							// elements milstoneAreaId stays null.
							for( Iterator it = collectiontOfAmmInfo.iterator() ; it.hasNext() ; ) {
								PlanRollOutListData planRollOutListData = (PlanRollOutListData) it.next();
								milstoneAreaId = planRollOutListData.getAmmArea();
							}
						}
						
						// The entry is built before the case goes into any list, so an exception
						// in getCISEDM01Data keeps the case out of the message and out of the
						// timestamp list.
						DATA cisedm01Data = getCISEDM01Data(baseCaseData,milstoneAreaId, stopStartDate);
						listForLogDetailCISEDM01.add(baseCaseData);
						
						cisedm01.addDATA(cisedm01Data);
													
						// A case reaches the timestamp list only after its DATA entry has been
						// added to the message, and it is counted as exported right after.
						casesToUpdateTimestampOn.add(baseCaseData);
						numberOfExported++;

					} catch (Exception e) {
						numberOfFailed++;
						// Make sure the faulty case isn't saved in the 'casesToUpdateTimestampOn' collection
						removeCaseFromMessageLogDetailsList(casesToUpdateTimestampOn, baseCaseData);

						logger.error("Exception", e);

						// baseCaseData is still null when next() or getCaseData failed, so the
						// message cannot name a case id in that case.
						if (baseCaseData != null)
							msg = "Ett fel uppstod! CaseId =" + baseCaseData.getCaseId() + ". Fel: " + e.toString();
						else
							msg = "Ett fel uppstod när InstallationChangeData skulle hämtas upp! Fel: "
									+ e.toString();

						markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, msg);
						logger.debug(msg);
					}
				}

				// When every case failed, no file is produced and resultFiles stays empty; the
				// timestamp step below then runs with an empty list.
				if (cisedm01.getDATACount() > 0) {
					resultFiles.add(generateAndExportFiles(batchTxId, cisedm01, result, properties,
							cisedm01MessageSequence,"SEND_UPDATE_INSTALLATION_STATUS_TO_EDMS", listForLogDetailCISEDM01));
				}

			} catch (Exception e) {
				msg = "Ett fel uppstod när exportfilen skulle genereras! Fel: " + e.toString();

				markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, msg);

				logger.error(msg, e);
				// Something is seriously wrong, could be problem writing to the file, let everything >= stop
				return result;
			}

			// Saves the timestamp on all cases exported ok
			try{
				// This is reached only after the export succeeded. A missing timestamp is logged
				// as an OK row, and the run still ends with the summary below.
				setTimestamps("521", "EDMSINTEGRATION",casesToUpdateTimestampOn, batchTxId, caseHandlingService);
			}catch(TimestampNotExistsException tn){
				msg = "Couldn't set the timestamp. Timestamp '521' didn't exist on the case.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
						KSSUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
			}
			
			

			msg = " Batch klar. Antal exporterade =" + numberOfExported + ". Antal felaktiga = " + numberOfFailed;
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);

			result.setBatchFiles(resultFiles);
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
		}
	}

	/**
	 * MPID joins the four EAN parts in order with no separator; for example, parts "A", "B", "C"
	 * and "D" give "ABCD". TYPE is fixed at -1 and EXTID at an empty string, while TSOID, VALIDTO
	 * and ADDRESS stay null.
	 */
	private DATA getCISEDM01Data(BaseCaseData baseCaseData, String milestoneAreaId, Date stopStartDate)
			throws ApplicationException, RemoteException, HomeFactoryException, CreateException {

		DATA data = new DATA();

		data.setMPID(baseCaseData.getInstallationInfo().getIEanCountryCode()
				+ baseCaseData.getInstallationInfo().getIEanIndustryCode()
				+ baseCaseData.getInstallationInfo().getIEanCompanyCode()
				+ baseCaseData.getInstallationInfo().getIEanInstallationId());
		data.setMPNAME(baseCaseData.getInstallationInfo().getIInstallationId());
		data.setNETID(baseCaseData.getInstallationInfo().getINetwork());
		data.setTYPE(-1);

		data.setTSOID(null);
		// ISACTIVE is 1 when InstallationStatusLangComparator matches the installation status
		// against "Active", and 0 otherwise.
		data.setISACTIVE(InstallationStatusLangComparator.compare(baseCaseData.getInstallationInfo().getIStatus(),
				"Active") ? 1 : 0);
		data.setVALIDFROM(stopStartDate);
		data.setVALIDTO(null);
		data.setADDRESS(null);
		data.setEXTID("");
		
		return data;
	}

}
