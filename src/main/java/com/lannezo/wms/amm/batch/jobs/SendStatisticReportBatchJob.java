/*
 * Builds four monthly statistic reports for the whole previous calendar month and sends each one
 * to a message queue, as a job run by the batch framework. execute takes one transaction id and
 * computes the month range once. For each report it runs a create command, hands the report object
 * to a queue send command, and writes numbered log rows under that id. The log row counter and
 * transaction id are fields shared by every step, so rows are numbered in call order. A failure in
 * one report marks the result as an error but does not stop the reports after it.
 */
package com.lannezo.wms.amm.batch.jobs;

import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.integration.command.ammstatistic.CreateStatisticReportAdditionalWorkRemoteCommand;
import com.lannezo.wms.amm.integration.command.ammstatistic.CreateStatisticReportQualityExceptionsRemoteCommand;
import com.lannezo.wms.amm.integration.command.ammstatistic.CreateStatisticReportQualityPenaltiesMRRemoteCommand;
import com.lannezo.wms.amm.integration.command.ammstatistic.CreateStatisticReportQualityPenaltiesWOAndNOSRemoteCommand;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.SendMessageToQueueCommand;

import java.util.Calendar;
import java.util.Date;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SendStatisticReportBatchJob extends BatchJob
{
	protected String systemId = "WMS";
	/**
	 * Counter for log rows. Each logMessage call pre-increments it, so the first row of a fresh
	 * instance is 1. execute never resets it, so a reused instance keeps numbering from where it
	 * stopped.
	 */
	protected int logRowNum = 0;
	
	/**
	 * Set once at the start of execute and passed to every logMessage call, which ties all rows of
	 * one run together and to the batch result.
	 */
	protected String batchTxId;

	private static final BaseLogHandler logger = BaseLogHandler.getInstance(SendStatisticReportBatchJob.class);
	
	
	 public SendStatisticReportBatchJob()
	 {
	 
	 }
  
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception
	{
		logger.debug("SendStatisticReportBatchJob.execute");
		
		String msg;
		
		batchTxId = getNextTransactionId();
		
		// The result starts as OK, and only the failure paths below switch it to ERROR. It
		// therefore stays OK only when all four reports succeed.
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);
		
		// A single current date feeds both range helpers, so start and end always refer to the
		// same previous month for every report in the run.
		Date today = XDINUtil.getCurrentDate();

		try
		{
			msg = " Batchen börjar.";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
			
			// StatisticReportQualityPenaltiesMR
			
			Date startDate = this.getStartDateForMonthlyReport(today);
			Date endDate = this.getEndDateForMonthlyReport(today);
			
			// Each report has its own try block, so an exception in one is logged and recorded as
			// a failure and the next report still runs.
			try
			{
				msg = " Skapar månadsrapport för StatisticReportQualityPenaltiesMR med start datum " + XDINUtil.getDateAsString(startDate) + "  och slut datum " + XDINUtil.getDateAsString(endDate) + ".";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
				logger.debug(msg);

				// The create command is obtained with the executing user. The two numeric
				// arguments are passed the same way for every command in this job.
				CreateStatisticReportQualityPenaltiesMRRemoteCommand createCommand = (CreateStatisticReportQualityPenaltiesMRRemoteCommand) WMSEJBCommandBase.getInstance(CreateStatisticReportQualityPenaltiesMRRemoteCommand.class, 2, 2, getExecutingUser());
				createCommand.setFromDate(startDate);
				createCommand.setToDate(endDate);

				// execute returns the command instance that carries the generated report, so the
				// variable is replaced and later getStatisticReport calls read from the returned
				// object.
				createCommand = (CreateStatisticReportQualityPenaltiesMRRemoteCommand) createCommand.execute();
				
				SendMessageToQueueCommand sendCommand = (SendMessageToQueueCommand) WMSEJBCommandBase.getInstance(SendMessageToQueueCommand.class, 2, 2, getExecutingUser());
				sendCommand.setMessageType("StatisticReportQualityPenaltiesMR");
				sendCommand.setObjectToSend(createCommand.getStatisticReport());
				sendCommand.setEventName("SEND_STATISTICS_TO_AMM");
				// The queue message id is copied from the report header, so the id logged below
				// and the id inside the sent report are the same.
				sendCommand.setMessageId(createCommand.getStatisticReport().getHeader().getMessageId());
				sendCommand.execute();
				
				// The record count comes from the report header, not from counting records here.
				msg = " MessageId är " + sendCommand.getMessageId() + " och rapporten inkluderar " + createCommand.getStatisticReport().getHeader().getRecordCount() + " poster"; 
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);

				msg = " Klar med månadsrapport för StatisticReportQualityPenaltiesMR.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
			}
			catch (Exception e)
			{
				logger.error("Exception", e);
				msg = " Ett fel uppstod när månadsrapporten StatisticReportQualityPenaltiesMR skulle skapas och skickas! Fel: " + e.toString();
				// The counter is pre-incremented before the call so the failure gets its own row
				// number. The helper then sets ERROR on both the bean and the composite.
				this.markBatchJobAsFailedLogAndSetNotification(result, batchTxId, ++logRowNum, msg);
				logger.debug(msg);
			}

			// StatisticReportQualityPenaltiesWOAndNOS
			
			try
			{
				msg = " Skapar månadsrapport för StatisticReportQualityPenaltiesWOAndNOS med start datum " + XDINUtil.getDateAsString(startDate) + "  och slut datum " + XDINUtil.getDateAsString(endDate) + ".";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
				logger.debug(msg);

				// Same create, send and log sequence as the report above, reusing the same start
				// and end dates; only the command class and message type differ.
				CreateStatisticReportQualityPenaltiesWOAndNOSRemoteCommand createCommand = (CreateStatisticReportQualityPenaltiesWOAndNOSRemoteCommand) WMSEJBCommandBase.getInstance(CreateStatisticReportQualityPenaltiesWOAndNOSRemoteCommand.class, 2, 2, getExecutingUser());
				createCommand.setFromDate(startDate);
				createCommand.setToDate(endDate);

				createCommand = (CreateStatisticReportQualityPenaltiesWOAndNOSRemoteCommand) createCommand.execute();
				
				SendMessageToQueueCommand sendCommand = (SendMessageToQueueCommand) WMSEJBCommandBase.getInstance(SendMessageToQueueCommand.class, 2, 2, getExecutingUser());
				sendCommand.setMessageType("StatisticReportQualityPenaltiesWOAndNOS");
				sendCommand.setObjectToSend(createCommand.getStatisticReport());
				sendCommand.setEventName("SEND_STATISTICS_TO_AMM");
				sendCommand.setMessageId(createCommand.getStatisticReport().getHeader().getMessageId());
				sendCommand.execute();
				
				msg = " MessageId är " + sendCommand.getMessageId() + " och rapporten inkluderar " + createCommand.getStatisticReport().getHeader().getRecordCount() + " poster"; 
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);

				msg = " Klar med månadsrapport för StatisticReportQualityPenaltiesWOAndNOS.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
			}
			catch (Exception e)
			{
				logger.error("Exception", e);
				msg = " Ett fel uppstod när månadsrapporten StatisticReportQualityPenaltiesWOAndNOS skulle skapas och skickas! Fel: " + e.toString();
				this.markBatchJobAsFailedLogAndSetNotification(result, batchTxId, ++logRowNum, msg);
				logger.debug(msg);
			}

			// StatisticReportQualityExceptions
			
			try
			{
				msg = " Skapar månadsrapport för StatisticReportQualityExceptions med start datum " + XDINUtil.getDateAsString(startDate) + "  och slut datum " + XDINUtil.getDateAsString(endDate) + ".";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
				logger.debug(msg);

				// Same sequence again for the quality exceptions report, with its own command
				// class and message type.
				CreateStatisticReportQualityExceptionsRemoteCommand createCommand = (CreateStatisticReportQualityExceptionsRemoteCommand) WMSEJBCommandBase.getInstance(CreateStatisticReportQualityExceptionsRemoteCommand.class, 2, 2, getExecutingUser());
				createCommand.setFromDate(startDate);
				createCommand.setToDate(endDate);

				createCommand = (CreateStatisticReportQualityExceptionsRemoteCommand) createCommand.execute();
				
				SendMessageToQueueCommand sendCommand = (SendMessageToQueueCommand) WMSEJBCommandBase.getInstance(SendMessageToQueueCommand.class, 2, 2, getExecutingUser());
				sendCommand.setMessageType("StatisticReportQualityExceptions");
				sendCommand.setObjectToSend(createCommand.getStatisticReport());
				sendCommand.setEventName("SEND_STATISTICS_TO_AMM");
				sendCommand.setMessageId(createCommand.getStatisticReport().getHeader().getMessageId());
				sendCommand.execute();
				
				msg = " MessageId är " + sendCommand.getMessageId() + " och rapporten inkluderar " + createCommand.getStatisticReport().getHeader().getRecordCount() + " poster"; 
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);

				msg = " Klar med månadsrapport för StatisticReportQualityExceptions.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
			}
			catch (Exception e)
			{
				logger.error("Exception", e);
				msg = " Ett fel uppstod när månadsrapporten StatisticReportQualityExceptions skulle skapas och skickas! Fel: " + e.toString();
				this.markBatchJobAsFailedLogAndSetNotification(result, batchTxId, ++logRowNum, msg);
				logger.debug(msg);
			}

			// StatisticReportAdditionalWork
			
			try
			{
				msg = " Skapar månadsrapport för StatisticReportAdditionalWork med start datum " + XDINUtil.getDateAsString(startDate) + "  och slut datum " + XDINUtil.getDateAsString(endDate) + ".";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
				logger.debug(msg);

				// Last of the four reports; a failure here is recorded the same way and execution
				// continues to the closing log row.
				CreateStatisticReportAdditionalWorkRemoteCommand createCommand = (CreateStatisticReportAdditionalWorkRemoteCommand) WMSEJBCommandBase.getInstance(CreateStatisticReportAdditionalWorkRemoteCommand.class, 2, 2, getExecutingUser());
				createCommand.setFromDate(startDate);
				createCommand.setToDate(endDate);

				createCommand = (CreateStatisticReportAdditionalWorkRemoteCommand) createCommand.execute();
				
				SendMessageToQueueCommand sendCommand = (SendMessageToQueueCommand) WMSEJBCommandBase.getInstance(SendMessageToQueueCommand.class, 2, 2, getExecutingUser());
				sendCommand.setMessageType("StatisticReportAdditionalWork");
				sendCommand.setObjectToSend(createCommand.getStatisticReport());
				sendCommand.setEventName("SEND_STATISTICS_TO_AMM");
				sendCommand.setMessageId(createCommand.getStatisticReport().getHeader().getMessageId());
				sendCommand.execute();

				msg = " MessageId är " + sendCommand.getMessageId() + " och rapporten inkluderar " + createCommand.getStatisticReport().getHeader().getRecordCount() + " poster"; 
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);

				msg = " Klar med månadsrapport för StatisticReportAdditionalWork.";
				logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
				logger.debug(msg);
			}
			catch (Exception e)
			{
				logger.error("Exception", e);
				msg = " Ett fel uppstod när månadsrapporten StatisticReportAdditionalWork skulle skapas och skickas! Fel: " + e.toString();
				this.markBatchJobAsFailedLogAndSetNotification(result, batchTxId, ++logRowNum, msg);
				logger.debug(msg);
			}

			// Reached even when some reports failed, because the inner catches swallow their
			// exceptions. In that case the result status already reads ERROR.
			msg = " Batch klar.";
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, XDINUtil.getDateTimeAsString() + msg);
			
			logger.debug(msg);
		} catch (Throwable e) {

			// The outer catch handles what the inner blocks do not. That covers failures in the
			// opening log call or the date helpers, exceptions thrown by the failure helper or the
			// final log call, and Errors, which the inner Exception catches let through.
			msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
			logger.error(msg, e);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, XDINUtil.getDateTimeAsString() + msg);

			// The batch result is rewritten with ERROR status and a fixed result text, and the job
			// returns normally instead of rethrowing to the caller.
			BatchResultBeanData resultData = result.getBatchResult();

			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch.");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);

			result.setStatus(BatchJob.ERROR);

			return result;
		}
		return result;
	}

	/**
	 * Moves one month back from today and sets the day to 1, while the time-of-day fields of today
	 * carry over unchanged. For a run in month 3 this gives day 1 of month 2.
	 */
	private Date getStartDateForMonthlyReport(Date today)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);		
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH, 1); // first day of month
		
		return calendar.getTime();
	}
	
	/**
	 * Moves one month back, then sets the day to that month's actual maximum. For example, month 2
	 * gives 28 or 29 depending on leap year, and month 4 gives 30. Calendar.add first clamps a day
	 * that is out of range, so day 31 becomes the last day of a 30-day month, and that day is then
	 * overwritten anyway.
	 */
	private Date getEndDateForMonthlyReport(Date today)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);		
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)); // last day of month
		
		return calendar.getTime();
	}
  
	/**
	 * Sets ERROR on both the batch result bean and the composite, then writes one FAILD log row
	 * under the given transaction id. The row holds the error text appended to a timestamp.
	 */
	protected void markBatchJobAsFailedLogAndSetNotification(BatchResultCompositeVO resultComposite, String batchTxId, int logRowNum, String errorMessage) throws Exception
	{
		resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
		resultComposite.setStatus(BatchJob.ERROR);
		
		// Only the parameter copy is incremented here; the logRowNum field keeps the value the
		// caller gave it.
		logRowNum++;
		logMessage(batchTxId, String.valueOf(logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + errorMessage);
	}
	
}
