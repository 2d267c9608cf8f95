/*
 * Runs one batch pass that asks the remote loan service to withdraw rights from the borrowers it
 * picks, and logs the start, the returned list and the end under a single transaction id. The id
 * is drawn once per run and set on the batch result together with the database label, and each log
 * row uses that id with a rising row number. On any exception the error is logged and rethrown, so
 * the caller sees the failure.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora;

import com.lannezo.ejb.util.EJBHomeFactory;

import java.util.Vector;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.nora.loan.itf.LoanService;
import se.melritix.kss.ejb.service.nora.loan.itf.LoanServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class NoraAuthDateCheckBatchJob extends BatchJob
{
	public static final String DATE_FORMAT = "yyyyMMdd HHmmss";

	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
		throws Exception
	{
		LoanService service = null;

		// Row counter for logMessage: a clean run writes rows 0, 1 and 2, and the catch block goes
		// on from wherever the counter stopped.
		int logRowNum = 0;

		Vector userList = null;
		EJBHomeFactory hFact = null;
		String batchTxId = null;

		try
		{
			hFact = EJBHomeFactory.getFactory();

			BaseLogHandler.debug(getClass().getName(), true, "[EXT] " + KSSUtil.getDateTimeAsString() + " Batch"
					+ " startar.");

			// If this call throws, batchTxId is still null when the catch block logs the
			// exception.
			batchTxId = getNextTransactionId();

			logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil
					.getDateTimeAsString()
					+ " Jobbet startar.");

			resultComposite.getBatchResult().setBrTransactionId(batchTxId);
			resultComposite.getBatchResult().setBrDatabase("ARENDEDB");

			hFact = EJBHomeFactory.getFactory();
			// Looks up the home by its JNDI name and creates a remote session, which is used for a
			// single call.
			service = ((LoanServiceHome) hFact.lookUpHome(LoanServiceHome.class, "ejb/service/loan/LoanService"))
					.create();
			userList = service.withdrawUnauthorizedBorrower();

			// The list is put into the message through Vector.toString, for example "[a, b]". If
			// the service returns null, the text reads "null".
			logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil
					.getDateTimeAsString()
					+ " Rättigheterna för " + userList + " har tagits bort.");

			logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil
					.getDateTimeAsString()
					+ " Jobbet klart.");

			BaseLogHandler.debug(getClass().getName(), true, "[EXT] " + KSSUtil.getDateTimeAsString() + " Batch"
					+ " klart.");

			return resultComposite;
		}
		catch (Exception e)
		{
			logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, "Exception "
					+ e.toString());

			BaseLogHandler.debug(getClass().getName(), true, "[EXT] " + KSSUtil.getDateTimeAsString()
					+ " Exception: " + e.toString());

			throw e;
		}
	}

}
