/*
 * Sets timestamp 101 on cases in status 1 or 2 whose 101 is unset and scheduled before now. Each
 * matching case is loaded in full, and its latest 101 timestamp is set through the case handling
 * service. Every step writes an OK or FAILED log row numbered by a shared counter. Per-case
 * failures are counted and the loop continues, except when every case has failed. Any escaping
 * Throwable marks the batch ERROR and returns the result instead of throwing.
 */
package com.lannezo.wms.casehandling.batch;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SendScheduleWorkOrders extends BatchJob {
	/**
	 * Not reset at the start of execute, so row numbers keep counting if the same instance runs
	 * again.
	 */
	private int logRowNum = 0;

	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result)
			throws Exception {

		String msg = "";
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		logger.debug("SendScheduleWorkOrders.execute");

		String batchTxId = getNextTransactionId();
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);

		try {

			int numberOfCases = 0;
			int numberOfFailedCases=0;
			msg = " " + "Batchen börjar.";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null,
					null, KSSUtil.getDateTimeAsString() + msg);

			CaseHandlingService caseService = getCaseHandlingService();

			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			// One criterion: timestamp 101 is not yet set and its schedule date is before the
			// current time; combined with statuses 1 and 2.
			TimestampSearchData timestampSearchData = 
				TimestampDataFactory.getInstance().getTimestampSearchData(null);
			timestampSearchData.setLatestTimestampMustNotBeSet(true);
			timestampSearchData.setScheduleDateBefore(new Date(), true);
			timestampSearchData.setTimestampId("101");
			searchData.addTimestampSearchData(timestampSearchData);
			searchData.setStatusId("1,2");

			Collection cases = caseService.searchCase(searchData);
			// When nothing matches, one extra log row is written and the result stays OK.
			if (cases.size() == 0) {
				msg = " " + "Batch klar. Inga schedulerade tidslägen att sätta.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null,
						null, KSSUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
				return result;
			}

			Iterator caseIter = cases.iterator();
			BaseCaseData baseCaseData = null;

			while (caseIter.hasNext()) {
				BaseSearchCaseData caseSearchData = (BaseSearchCaseData) caseIter
						.next();
				try {

					baseCaseData = caseService.getCaseDataAll(caseSearchData.getCaseId());
					TimestampData tsToSet = baseCaseData.getTimestampList().getLatestTimestampOfType("101");

					// Only an existing 101 that still has no date is set; a missing 101 or one
					// already dated goes to the else branch and counts as a failure.
					if (tsToSet != null && tsToSet.getTimestampDate() == null) {
						try {
							// numberOfCases is incremented only after this call returns without
							// throwing.
							caseService.setTimestampInNewTransaction(baseCaseData, tsToSet);
							msg = "På ärende " + caseSearchData.getCaseId()
									+ " sattes tidsläge "
									+ CaseUtil.getTimestampHeader(tsToSet);
							logger.debug(msg);
							logMessage(batchTxId, String.valueOf(++logRowNum),
									"OK", null, null,
									KSSUtil.getDateTimeAsString() + msg);
							numberOfCases++;
						} catch (Exception e) {
							msg = "På ärende "
									+ caseSearchData.getCaseId()
									+ " kunde tidsläge mätarställning "
									+ CaseUtil.getTimestampHeader(tsToSet) +
									" inte sättas!";
							logger.error(msg + " - Felmeddelande: " + e.getMessage());
							logMessage(batchTxId, String.valueOf(++logRowNum),
									"FAILED", null, null, 
									KSSUtil.getDateTimeAsString() + msg);
							numberOfFailedCases++;
						}
					} else {
						msg = "På ärende "
								+ caseSearchData.getCaseId()
								+ " kunde tidsläge "
								+ CaseUtil.getTimestampHeader(tsToSet) +
								" inte sättas!";
						logger.error(msg);
						logMessage(batchTxId, String.valueOf(++logRowNum),
								"FAILED", null, null,
								KSSUtil.getDateTimeAsString() + msg);
						numberOfFailedCases++;
					}

				} catch (Exception e) {
					logger.error("Ett fel uppstod!", e);
					numberOfFailedCases++;
					// The shared counter also includes failures from the inner branches. With 3
					// cases, two failed timestamp sets plus one failed load reach 3, so the third
					// exception is rethrown to the Throwable handler.
					if (numberOfFailedCases == cases.size())
						throw e;
				}
			}
			msg = " " + "Batch klar. Antal ärenden som behandlats = " + cases.size() +
				". Antal uppdaterade ärenden = " + numberOfCases +
				". Antal felaktiga = " + numberOfFailedCases;
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null,
					null, KSSUtil.getDateTimeAsString() + msg);
			logger.debug(msg);
			return result;

		} catch (Throwable e) {
			msg = " " + "Fel vid körning av Batch "
					+ this.getClass().getName() + ". "
					+ e.getMessage();
			logger.error(msg, e);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILED", null,
					null, KSSUtil.getDateTimeAsString() + msg);
			BatchResultBeanData resultData = result.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);
			result.setStatus(BatchJob.ERROR);
			return result;
		}
	}

	/**
	 * Uses the default factory without credentials and creates a new service instance; being
	 * protected, it may be overridden by a subclass.
	 */
	protected CaseHandlingService getCaseHandlingService() throws 
			HomeFactoryException, CreateException, RemoteException {
		CaseHandlingServiceHome home = 
			(CaseHandlingServiceHome) EJBHomeFactory.getFactory()
			.lookUpHome(CaseHandlingServiceHome.class, 
				"ejb/service/caseservice/CaseHandlingService");
		return home.create();
	}
}
