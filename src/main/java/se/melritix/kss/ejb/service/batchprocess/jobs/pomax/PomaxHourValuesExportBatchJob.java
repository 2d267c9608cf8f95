/*
 * Runs the bookmarked export of hour values to Pomax as a three-stage sequence on beans created
 * from one ExportPomaxService home: mark, fetch and export, then reset. Every step writes a
 * numbered batch log line under the job's transaction id and sets the batch result status. A
 * LogicException while marking ends the job as OK, any other marking failure ends it as ERROR, and
 * failures after marking trigger a reset attempt before the status is set to ERROR.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.LogicException;

import java.util.ArrayList;

import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxService;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxServiceHome;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Sends hourvalues to Pomax.
 * 
 * First gets a bookmark of the values to send, then fetches and exports the
 * bookmarked values. The bookmark is reset afterwards, also when the export
 * fails, so values that were not sent are included in the next batched export.
 */

public class PomaxHourValuesExportBatchJob extends BatchJob
{

	/**
	 * Returns the same composite it was given, with transaction id, database MATVDB and a status
	 * filled in. Both early returns happen before the final "Export timvärden klar." line, so that
	 * line appears only when a bookmark was obtained.
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO compositeResult) throws Exception
	{

		String transactionId = getNextTransactionId();

		// Each logMessage call takes the current value and then increments it, so lines are
		// numbered 1, 2, 3 in the order they are written, e.g. the start message is 1 and "Hämtar
		// bokmärke." is 2.
		int lineNumber = 1;

		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Start, TX-id: " + transactionId);

		logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, "Export timvärden: börjar. ");

		compositeResult.getBatchResult().setBrTransactionId( transactionId );

		compositeResult.getBatchResult().setBrDatabase( "MATVDB" );

		ExportPomaxServiceHome home = (ExportPomaxServiceHome) EJBHomeFactory.getFactory().lookUpHome( ExportPomaxServiceHome.class, "ejb/service/batchprocess/jobs/pomax/ExportPomaxService" );
		// Three bean instances come from the same home: service marks and exports, service2
		// fetches the bookmarked values, and service3 resets the bookmark in both the success and
		// failure paths.
		ExportPomaxService service = home.create();
		ExportPomaxService service2 = home.create();
		ExportPomaxService service3 = home.create();
		// Stays -1 only if marking throws, and both catch blocks below return in that case, so
		// every later use sees a real bookmark id.
		int bookmarkId = -1;

		// Get a bookmark for this
		try 
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Getting bookmark.");
			logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Hämtar bokmärke. ");
			bookmarkId = service.markHourValuesForPomaxExport();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Bookmark: " + bookmarkId);

			logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Fick bokmärke: " + bookmarkId);
		}
		catch (LogicException lex) 
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + lex.getMessage());
			// A LogicException from marking is logged with status OK and the batch status set to
			// OK, so it ends the job without an error and without any reset, since no bookmark
			// exists.
			logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, lex.getMessage());
			compositeResult.getBatchResult().setBrStatus(OK);
			return compositeResult;
		}
		catch (Exception e) 
		{
			// Any other failure while marking ends the job as ERROR, and the log line falls back
			// to "No message." when the exception has none.
			compositeResult.getBatchResult().setBrStatus(BatchJob.ERROR);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Did not get a bookmark!");
			logMessage(transactionId, String.valueOf(lineNumber++), "FAILD", null, null, "Export timvärden: Kunde inte få ett 'bookmark' för export. " + (e.getMessage() != null ? e.getMessage() : " No message."));
			return compositeResult;
		}

		try 
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Getting bookmarked hourvalues.");
			logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Hämtar timvärdena för bokmärket.");

			long startTime = System.currentTimeMillis();
			// The fetch is timed with wall-clock milliseconds on both sides, and the elapsed time
			// is reported in minutes in both the debug log and the batch log.
			HMRaw24ValueSeries exportSeries = service2.getBookmarkedPomaxHourValues(bookmarkId);
			long endDTime = System.currentTimeMillis();
			double timeInMinutes = (endDTime - startTime)/1000/60;

			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() 
					+ " HourvaluesExport Time to get values: " + timeInMinutes + " minutes.");
			logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Tid för att hämta värdena i minuter: " + timeInMinutes);

			// The export branch runs only when the series and its selected value lists are
			// non-null and the list is non-empty; every other case takes the else branch, which
			// logs that there is nothing new to export.
			if (exportSeries != null && exportSeries.getSelectedValueLists() != null && 
					(exportSeries.getSelectedValueLists() == null || !exportSeries.getSelectedValueLists().isEmpty())) 
			{
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " Got bookmarked hourvalues, size: " + exportSeries.getSelectedValueLists().size());
				logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Fick timvärden att exportera: " + exportSeries.getSelectedValueLists().size());

				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport commencing export.");
				logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Påbörjar exporten.");
				// The export is given both the bookmark id and the fetched series, and it returns
				// BatchLogVO rows that are copied one by one into the batch log.
				ArrayList logLines = service.exportHourValuesToPomax( bookmarkId, exportSeries );

				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Export complete." + " Loglines: ");
				logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Exporten klar, loggar resultat.");

				for (int i=0; i<logLines.size(); i++) {
					BatchLogVO logLine = (BatchLogVO)logLines.get(i);						
					// Keeps each row's status as returned, and turns a null description into an
					// empty string.
					logMessage(transactionId, 
							String.valueOf(lineNumber++),
							logLine.getStatus(),
							"", 
							"", 
							logLine.getDescription() != null ? logLine.getDescription() : "");						
				}

				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport All loglines logged. ");
				logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Alla resultatrader loggade.");

				try 
				{
					// The reset happens only after all result rows are logged. A failed reset is
					// caught as any Throwable and logged as FAILD, but the batch status is still
					// set to OK below.
					service3.resetBookmarkedPomaxHourValues(bookmarkId);
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Bookmark " + bookmarkId + " successfully reset.");
					logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Ev. Värden som inte gick över p.g.a fel kommer med vid nästa export.");
				}
				catch (Throwable t) 
				{
					logMessage(transactionId, String.valueOf(lineNumber++), "FAILD", null, null, "Kunde inte göra reset på bokmärke " + bookmarkId + " :" + t.getClass().getName() + (t.getMessage() != null ? t.getMessage() : " No message."));
					BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Failed to reset bookmark: " + bookmarkId + " " + t.getClass().getName() + (t.getMessage() != null ? t.getMessage() : " No message"));
				}

				compositeResult.getBatchResult().setBrStatus(BatchJob.OK);
			}
			else 
			{
				// The bookmark id is written as the log VO's transaction id here, but logMessage
				// is called with the job's transaction id, so only the line number, status and
				// description of this VO reach the log.
				BatchLogVO logLine = new BatchLogVO();
				logLine.setTransactionId(String.valueOf(bookmarkId));
				logLine.setStatus(BatchLogVO.LOG_OK);
				logLine.setLineNumber(String.valueOf(lineNumber++));
				logLine.setDescription("Det finns inga nya eller uppdaterade timvärden att exportera till Pomax! (Bookmark: "+bookmarkId+").");
				logMessage( transactionId, logLine.getLineNumber(), logLine.getStatus(), "", "", logLine.getDescription());
				compositeResult.getBatchResult().setBrStatus(BatchJob.OK);
			}
		}
		catch (Exception e) 
		{
			// Reached by any exception from fetching, exporting or logging after the bookmark was
			// obtained; the bookmark is then reset before the status is set to ERROR.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true,
					"[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Exception caught: " 
					+ e.getClass().getName() + (e.getMessage() != null ? e.getMessage() : " No message"));
			logMessage(transactionId, String.valueOf(lineNumber++), "FAILD", null, null, " Fel uppstod i exporten: " + e.getClass().getName() + (e.getMessage() != null ? e.getMessage() : " Inget felmeddelande"));

			BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true,
					"[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Trying to reset bookmark " + bookmarkId);
			logMessage(transactionId, String.valueOf(lineNumber++), "FAILD", null, null, " Försöker resetta bokmärkets värden, bokmärke " + bookmarkId);

			try 
			{
				// Any Throwable from the reset is caught, so a reset failure cannot replace the
				// original exception, which is logged through the error handler below.
				service3.resetBookmarkedPomaxHourValues(bookmarkId);
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true,
						"[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Bookmark " + bookmarkId + " successfully reset.");
				logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, " Bokmärket " + bookmarkId + " värden återställda." );
			}
			catch (Throwable t) 
			{
				logMessage(transactionId, String.valueOf(lineNumber++), "FAILD", null, null, "Kunde inte göra reset på bokmärke " + bookmarkId + " :" +  t.getClass().getName() + (t.getMessage() != null ? t.getMessage() : " No message."));
				BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", true, "[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Failed to reset bookmark: " + bookmarkId + " " + t.getClass().getName() + (t.getMessage() != null ? t.getMessage() : " No message"));
			}

			BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.jobs.pomax.PomaxHourValuesExportBatchJob", false, e);
			compositeResult.getBatchResult().setBrStatus(BatchJob.ERROR);
		}

		logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, "Export timvärden klar.");

		return compositeResult;
	}
}
