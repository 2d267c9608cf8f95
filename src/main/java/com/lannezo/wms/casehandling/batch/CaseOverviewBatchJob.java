/*
 * Runs one batch step that looks up a case overview sync service under fixed batch credentials and
 * tells it to synchronize. The result record starts as OK with a fresh transaction id and the
 * ARENDEDB database name. Any exception from the lookup, creation or sync call sets both the
 * composite and the record to ERROR and writes one error log row. The composite is returned
 * instead of rethrowing the exception.
 */
package com.lannezo.wms.casehandling.batch;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.SyncCaseOverviewService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.SyncCaseOverviewServiceHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CaseOverviewBatchJob  extends BatchJob {
	

	@Override
	public BatchResultCompositeVO execute(

			BatchResultCompositeVO resultComposite) throws Exception {

		String batchTxId = getNextTransactionId();

		BatchResultBeanData resultData = resultComposite.getBatchResult();

		resultData.setBrDatabase("ARENDEDB");

		resultData.setBrTransactionId(batchTxId);

		resultData.setBrStatus(BatchJob.OK);



		// Row number for the error log; the catch block runs at most once, so this is always 1
		// when used.
		int logRowNo = 1;


		try {

			SyncCaseOverviewService syncCaseService =

				getSyncCaseOverviewService();

			syncCaseService.processSync();

			// The result text is set only once processSync has returned without throwing.
			resultData.setBrResult("WMS_CASE_OVERVIEW i synk");

		} catch (Exception e) {

			resultComposite.setStatus(BatchJob.ERROR);

			resultData.setBrStatus(BatchJob.ERROR);

			BaseLogHandler.log(getClass().getName(), "execute", "Exception",e);

			String msg = "Fel uppstod: " + e.getMessage();

			logFail(msg, batchTxId, logRowNo++);

		}

		return resultComposite;

	}
	
	

	private SyncCaseOverviewService getSyncCaseOverviewService()

	throws HomeFactoryException, RemoteException, CreateException {

		// Ensure that the service is executed as a user allowed to invoke service

		EJBHomeFactory hFact =

			EJBHomeFactory.getFactory("batchadmin", "batchadmin");

		SyncCaseOverviewServiceHome home =

			(SyncCaseOverviewServiceHome) hFact.lookUpHome(

							SyncCaseOverviewServiceHome.class,

							"ejb/service/casehandling/SyncCaseOverviewService");

		// create() checked exceptions are not handled here and reach the catch in execute.
		return home.create();

	}

	

	private void logFail(String msg, String transactionId, int rowNo)

	throws Exception {

		// The timestamp is prepended once, so the debug line and the stored error row carry the
		// same text.
		msg = KSSUtil.getDateTimeAsString() + " " + msg;

		BaseLogHandler.debug(getClass().getName(), "execute", msg);

		// Log an error record

		logMessage(transactionId, String.valueOf(rowNo), BatchLogVO.LOG_ERR,

				null, null, msg);

	}

}
