/*
 * Looks up bookings dated from today up to 21 days ahead and records the run's progress and
 * outcome in the batch result and the batch log. execute marks the result NOT_READY, stores the
 * current date in the shared today field and then looks up the case-handling service before
 * running the booking searches, which read today to build their date span. When bookings are
 * found, the letter 1, letter 2 and reminder phases each run in their own try block, so a failure
 * in one sets hasError but the next still runs. The job then ends OK or ERROR, and an exception
 * from the searches lands in the outer handler with status ERROR.
 */
package com.lannezo.wms.booking.performer.batch;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHome;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Skickar ut påminnelse, info-brev 1 samt info-brev 2.
 */

public class SendReminderBatchJob extends BatchJob {
	
	CaseHandlingService caseService;
	/**
	 * Reference date for both search helpers; execute must set it before calling them, because
	 * Calendar.setTime on a null date throws.
	 */
	Date today;
	
	/**
	 * Flaggor för vilka utskick som ska göras
	 */
	private class ReminderJob
	{
		/**
		 * All three flags start false, so a new instance asks for no mailing until one is set.
		 */
		public boolean sendLetter1 = false;
		public boolean sendLetter2 = false;
		public boolean sendReminder = false;
	}

	/**
	 * Startar jobbet
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite)
			throws Exception {
		
		// One id per run; every log entry and the result record carry it, so the run's log rows
		// can be grouped.
		String batchTxId = getNextTransactionId();
		
		// Set the task as started!
		// Create a bean data for the start-up of the thread
		BatchResultBeanData resultData = resultComposite.getBatchResult();
		resultData.setBrDatabase("ARENDEDB");
		resultData.setBrTransactionId(batchTxId);
		// Both the bean data and the composite are set, and both are later overwritten with OK or
		// ERROR once the outer try is reached.
		resultData.setBrStatus(NOT_READY); //Process started
		resultComposite.setStatus(NOT_READY); // Process started

		// Post-incremented at every log call, so entries are numbered 0, 1, 2 in the order
		// written; the start message gets 0.
		int itemNumber = 0;
		today = new java.util.Date();

		// This lookup sits before the outer try, so a failure here propagates out of execute and
		// the status stays NOT_READY.
		caseService = getCaseHandlingService();
		
		// Only the three phase catch blocks set this; it decides between OK and ERROR at the end.
		boolean hasError = false;
		
		logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null, null,
				"Starting send letters batch job.");

		try
		{
			// Hämta alla ej levererade brev!
			Collection bookingSpan = getBookings();
			// Runs the first-letter search over the same 21-day span; any exception it throws goes
			// to the outer catch.
			getFirstLetterList();

			// An empty result skips all three phases, logs one message and still ends as OK.
			if (!bookingSpan.isEmpty())
			{
				/**
				 * Info brev 1
				 */

				// Skicka info brev 1
				logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null, null,
						"Starting with info letter 1...");

				try
				{
					int letters = 0;
					
					
					logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null, null,
							"First letters sent OK. Number of letters: " + letters);
				}catch(Exception e1)
				{
					// Recording the error and continuing lets the second letter and reminder
					// phases run even when this one fails.
					hasError = true;
					logMessage(batchTxId, String.valueOf(itemNumber++), BatchLogVO.LOG_ERR, null, null,
						"Error while sending first letters. Please contact support and check the application log. ");
				}

				/**
				 * Info brev 2
				 */
				logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null, null,
						"Starting with info letter 2...");
				
				try{
					
				int letters = 0;
					
					
					logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null, null,
							"Second letters sent OK. Number of letters: " + letters);
				}catch(Exception e3)
				{
					hasError = true;
					logMessage(batchTxId, String.valueOf(itemNumber++), BatchLogVO.LOG_ERR, null, null,
						"Error while sending second letters. Please contact support and check the application log. ");
				}

				/**
				 * Påminnelser
				 */
				logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null, null,
						"Starting with reminders...");

				try
				{
					
					int letters = 0;
					
					
					logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null, null,
							"Reminders sent OK. Number of reminders: " + letters);
				} catch (Exception e2)
				{
					hasError = true;
					logMessage(batchTxId, String.valueOf(itemNumber++), BatchLogVO.LOG_ERR, null, null,
					"Unexpected error while sending reminders. Please contact support and check the application log. ");
				}
			}
			else
			{
				logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null, null,
					"No reminders or letters to send were found.");

			}

			// Om utskriften var felfri så ska jobbet markeras som OK
			if (!hasError)
			{
				logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null, null,
						"Batchjob finished OK!");

				resultData.setBrStatus(OK);
				resultComposite.setStatus(OK);
			} else
			{
				logMessage(batchTxId, String.valueOf(itemNumber++), BatchLogVO.LOG_ERR, null, null,
						"Warning - Batch failed at one or more points!");

				resultData.setBrStatus(ERROR);
				resultComposite.setStatus(ERROR);
			}
		} catch (Exception e)
		{
			// The outer catch writes a general log entry, marks both status holders ERROR, logs
			// the stack trace and then adds a timestamped message to the batch log.
			logMessage(batchTxId, String.valueOf(itemNumber++), BatchLogVO.LOG_ERR, null, null,
					"An unexpected error ocurred.");

			resultComposite.setStatus(ERROR);
				resultData.setBrStatus(ERROR);
			BaseLogHandler.log(this.getClass().getName(), "execute",
					"Exception", e);
			String msg = "Fel uppstod: " + e.getMessage();
			// The date-time prefix goes in front of the "Fel uppstod:" text, giving entries of the
			// form timestamp, space, message.
			msg = KSSUtil.getDateTimeAsString() + " " + msg;
			BaseLogHandler.debug(this.getClass().getName(), "execute", msg);

			logMessage(batchTxId, String.valueOf(itemNumber++), BatchLogVO.LOG_ERR, null, null,
					msg);
		}
		
		return resultComposite;
	}

	private Collection getFirstLetterList()
			throws HomeFactoryException,
			CreateException,
			RemoteException,
			ApplicationException
	{
		// Hämta alla bokningar mellan lägsta datum...3 veckor frammåt
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		// Adds 21 calendar days while keeping the time of day, e.g. 1 March 10:00 gives 22 March
		// 10:00 as the end of the span.
		cal.add(Calendar.DATE, 21);

		return getBookingService().searchFirstLetterResultSpanByDate(today, cal.getTime());
	}
	
	private Collection getBookings()
			throws HomeFactoryException,
			CreateException,
			RemoteException,
			ApplicationException
	{
		// Hämta alla bokningar mellan lägsta datum...3 veckor frammåt
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		cal.add(Calendar.DATE, 21);

		return getBookingService().searchBookingResultSpanByDate(today, cal.getTime());
	}
	
	/**
	 * A fresh home lookup and create on every call, so each search helper gets its own service
	 * instance; being protected, a subclass can return another one.
	 */
	protected BookingService getBookingService() throws HomeFactoryException, CreateException, RemoteException {
		BookingServiceHome bsHome = (BookingServiceHome) EJBHomeFactory
				.getFactory().lookUpHome(BookingServiceHome.class,
						"ejb/service/booking/BookingService");

		return bsHome.create();
	}

	protected CaseHandlingService getCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
		// Same pattern as getBookingService but with the case-handling JNDI name; called once per
		// execute.
		CaseHandlingServiceHome caseHandlingServiceHome = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		return caseHandlingServiceHome.create();
	}
}
