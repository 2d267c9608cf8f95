/*
 * Sends the first letter, the second letter or a reminder to customers for a batch of bookings,
 * with one public method per message kind. Each public method gets case-handling and booking
 * service beans and runs a helper for every booking. The helper asks remind for work-day flags,
 * loads the case's timestamp list when it is missing, and checks or sets that message's timestamp.
 * The selected cases then go to a letter or reminder function, whose output is handed to the
 * letter or SMS sender. On any exception the method marks the container transaction rollback-only
 * through the context stored by setSessionContext, then rethrows wrapped in ApplicationException.
 */
package com.lannezo.wms.adoptations.skagerak.amm.ejb.service;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.adoptations.skagerak.amm.customercomm.SendBrevFunction;
import com.lannezo.wms.adoptations.skagerak.amm.customercomm.SendReminderMessageFunction;
import com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev.SendBrevUtil;
import com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev.SendSMSUtil;
import com.lannezo.wms.booking.performer.data.BookingInfoComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.BookingResultComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHome;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SendLetterServiceBean implements SessionBean {

	/**
	 * Context supplied by the container through setSessionContext; each public send method calls
	 * setRollbackOnly on it when it catches an exception, so it must be set before those methods
	 * run.
	 */
	public SessionContext objCtxt;

	/**
	 * Send Letter 1 indicates following
	 * The trigger is used conditionally sends the reminder
	 *  Bookings for which the installation time is D.S days from now
	 *	Sent letter 1
	 *	Set Letter 1 timestamp
	 * @param bookingSpan bookings to check
	 * @return returns number of sent letters.
	 * @throws ApplicationException
	 */
	public int sendSkagerakFirstLetterInNewTransaction(Collection bookingSpan) throws ApplicationException {

		Iterator span = bookingSpan.iterator();
		// Collects the case data of bookings that still need letter 1; bookings whose flag is
		// false, or whose 1140 timestamp already has a date, are left out.
		Collection sendLetter1 = new ArrayList();
		int sentLetters = 0;
		try {
			CaseHandlingService caseService = getCaseHandlingService();
			
			BookingService bookingService = getBookingService();
						
			while (span.hasNext())  {
			
				BookingResultComposite booking = (BookingResultComposite) span.next(); 
				// Besides deciding, setSendLetter1 may replace the booking's case data with a
				// reloaded copy and writes the 1140 timestamp, so this call has side effects
				// before any letter is sent.
				ReminderJob jobs = setSendLetter1(booking, caseService);
				if (jobs.sendLetter1) {
					// Read from the booking after the helper has run, so the copy with a loaded
					// timestamp list is the one passed on.
					sendLetter1.add(booking.getCaseData());
				} 
			}

			if (!sendLetter1.isEmpty()) {				
				SendBrevFunction func = new SendBrevFunction(caseService, bookingService);
				//1 Skickad 1:a brevet
				Collection letters = func.getLetters(sendLetter1, 1);
				// The count is the number of letters returned by getLetters, which need not equal
				// the number of cases collected.
				sentLetters = letters.size();
				// Sending happens after all timestamps in the batch are written; if it throws, the
				// catch below marks the transaction rollback-only together with those earlier
				// writes.
				SendBrevUtil.doSendLetter(letters);				
			}			
			return sentLetters;
		}
		catch (Exception e) {
			// Any failure, including a ClassCastException on an element that is not a
			// BookingResultComposite, marks rollback, logs only the message and rethrows the
			// exception wrapped.
			objCtxt.setRollbackOnly();
			BaseLogHandler.error(SendLetterServiceBean.class.getName(), "sendSkagerakFirstLetterInNewTransaction", e.getMessage());
			throw new ApplicationException(e);	
		}
	}
	/**
	 * Send Letter 2 indicates following
	 * The trigger is used conditionally sends the reminder
	 *  Bookings for which the installation time is D.S days from now
     *	Sent letter 2
	 *	Set Letter 2 timestamp
	 * @return returns number of sent letters.
	 * @throws ApplicationException
	 */
	public int sendSkagerakSecondLetterInNewTransaction(Collection bookingSpan) throws ApplicationException {

		Iterator span = bookingSpan.iterator();
		// Same flow as the first-letter method, using the letter 2 flag, timestamp type 1144 and
		// letter number 2.
		Collection sendLetter2 = new ArrayList();
		int sentLetters = 0;
		try {
			CaseHandlingService caseService = getCaseHandlingService();
			
			BookingService bookingService = getBookingService();
						
			while (span.hasNext())  {
			
				BookingResultComposite booking = (BookingResultComposite) span.next();				
				ReminderJob jobs = setSendLetter2(booking, caseService);
				if (jobs.sendLetter2) {
					sendLetter2.add(booking.getCaseData());
				}
			}

			if (!sendLetter2.isEmpty()) {
				SendBrevFunction func = new SendBrevFunction(caseService, bookingService);
				//2 Skickad 2:a brevet
				Collection letters = func.getLetters(sendLetter2, 2);
				sentLetters = letters.size();
				SendBrevUtil.doSendLetter(letters);				
			}			
			return sentLetters;
		}
		catch (Exception e) {
			objCtxt.setRollbackOnly();
			BaseLogHandler.error(SendLetterServiceBean.class.getName(), "sendSkagerakSecondLetterInNewTransaction", e.getMessage());
			throw new ApplicationException(e);	
		}
	}	
	/**
	 * Send Reminder indicates following
	 * The trigger is used conditionally sends the reminder
	 *  Bookings for which the installation time is D.S days from now
	 *	Set Reminder timestamp
	 *  Check if reminder method is SMS (=1) 
	 *	Send sms
     *	Check if reminder method is Letter (=2) 
     *	Send letter
	 * @return returns number of sent reminders.
	 * @throws ApplicationException
	 */
	public int sendSkagerakReminderInNewTransaction(Collection bookingSpan) throws ApplicationException {

		Iterator span = bookingSpan.iterator();
		Collection sendReminder = new ArrayList();
		int sentLetters = 0;
		try {
			CaseHandlingService caseService = getCaseHandlingService();
			
			BookingService bookingService = getBookingService();
			
			while (span.hasNext())  {
				BookingResultComposite booking = (BookingResultComposite) span.next();			
				// Unlike the letter helpers, setSendReminder only checks the 1145 timestamp; that
				// timestamp is written further down, after the messages have been sent.
				ReminderJob jobs = setSendReminder(booking, caseService);
				if (jobs.sendReminder) {					 
					sendReminder.add(booking.getCaseData());					
				} 
			}
			
			if (!sendReminder.isEmpty()) {
				SendReminderMessageFunction func = new SendReminderMessageFunction(caseService, bookingService);
				//3 Skickad påminnelse
				Collection allreminders = func.getReminders(sendReminder, 3);
				// Counts all reminders returned for message number 3, before they are split by
				// reminder method.
				sentLetters = allreminders.size();
				// Reminder method 2: letter
				SendBrevUtil.doSendLetter(func.getRemindersByType(allreminders, 2));
				// Reminder method 1: SMS
				SendSMSUtil.doSendSMS(func.getRemindersByType(allreminders, 1));
				// Called only after both senders return; an exception from either one skips this
				// step and every later step.
				func.setTSComments(allreminders);
				// Timestamps are written for each case that getReminerCases returns from the
				// reminder list, not for each collected booking.
				Collection cases = func.getReminerCases(allreminders);
				Iterator i = cases.iterator();
				while (i.hasNext()) {
					BookableCase caseData = (BookableCase)i.next();
					TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType("1145");
					// Skips cases whose latest 1145 timestamp already has a date, matching the
					// check setSendReminder made when it selected them.
					if (ts.getTimestampDate() == null) {
						caseService.setTimestamp(caseData, ts);
					}
				}				
		
			}
			return sentLetters;
		}
		catch (Exception e) {
			objCtxt.setRollbackOnly();
			BaseLogHandler.error(SendLetterServiceBean.class.getName(), "sendSkagerakReminderInNewTransaction", e.getMessage());
			throw new ApplicationException(e);	
		}
	}
	
	/*
	 * Utility
	 */		
	private ReminderJob setSendLetter1(BookingResultComposite booking, CaseHandlingService caseService) throws RemoteException, ApplicationException {
		
		// today is read each time the helper runs, so bookings in one batch can get different
		// work-day counts if the date changes during the batch.
		Date today = new Date();		
		ReminderJob jobs = null;
		BookableCase caseData = booking.getCaseData();
		Date startDate = null;
		// For case type 157 the start date comes from the booking info of the main case, read
		// through a new booking service bean. Any other type, including a null type id, uses the
		// booking's own start date.
		if (booking.getCaseData().getCaseTypeId() != null && booking.getCaseData().getCaseTypeId() != "" && String.valueOf(157).equals(booking.getCaseData().getCaseTypeId())) {
			try {
				//installation
				String mainCaseId = caseData.getMainCaseId(); //get installation case id
				BookingInfoComposite bookingComp = getBookingService().getBookingInfoComposite(mainCaseId);
				startDate = bookingComp.getBookingInfo().getStartTime();
			} catch (Exception e) {
				// Failures while reading the main case's booking are wrapped, so the caller's
				// catch handles them like any other error.
				throw new ApplicationException(e);
			} 
		} else {
			startDate = booking.getStartDate();
		}
		
		// Uses this booking's own booking info for the day thresholds, even when the start date
		// came from the main case.
		jobs = remind(booking.getBookingInfo(), startDate, today);
		// The timestamp list is needed below. When it is absent, the case is reloaded with a
		// filter that fetches only that list, and the reloaded case is written back into the
		// booking so the caller collects it.
		if (caseData.getTimestampList() == null) {
			FocusGetCaseFilter caseFilter = new FocusGetCaseFilter();
			caseFilter.setGetNone();
			caseFilter.setGetTimestampList(true);
			caseData = (BookableCase) caseService.getCaseData(caseData.getCaseId(), caseFilter); 
			booking.setCaseData(caseData);			
		}

		if (jobs.sendLetter1) {
			// A latest 1140 timestamp without a date is treated as not yet sent, and setTimestamp
			// records it now, before sending. A dated one clears the flag, so a booking seen on
			// several runs gets letter 1 once. Example: with a threshold of 5 and 4 work days left
			// on two runs, the first run stamps and sends, and the second finds the date and
			// skips.
			if (caseData.getTimestampList().getLatestTimestampOfType("1140").getTimestampDate() == null) {
				TimestampData timestampData = caseData.getTimestampList().getLatestTimestampOfType("1140");
				caseService.setTimestamp(caseData, timestampData);
			} else {
				jobs.sendLetter1 = false;
			}
		}

		return jobs; 
	}	
	
	/*
	 * Utility
	 */		
	private ReminderJob setSendLetter2(BookingResultComposite booking, CaseHandlingService caseService) throws RemoteException, ApplicationException {
		
		Date today = new Date();		
		ReminderJob jobs = null;
		BookableCase caseData = booking.getCaseData();
		Date startDate = null;
		// Same choice of start date as in setSendLetter1: case type 157 uses the start time of the
		// main case's booking.
		if (booking.getCaseData().getCaseTypeId() != null && booking.getCaseData().getCaseTypeId() != "" && String.valueOf(157).equals(booking.getCaseData().getCaseTypeId())) {
			try {
				//installation
				String mainCaseId = caseData.getMainCaseId(); //get installation case id
				BookingInfoComposite bookingComp = getBookingService().getBookingInfoComposite(mainCaseId);
				startDate = bookingComp.getBookingInfo().getStartTime();
			} catch (Exception e) {
				throw new ApplicationException(e);
			} 
		} else {
			startDate = booking.getStartDate();
		}
		
		jobs = remind(booking.getBookingInfo(), startDate, today);
		if (caseData.getTimestampList() == null) {
			FocusGetCaseFilter caseFilter = new FocusGetCaseFilter();
			caseFilter.setGetNone();
			caseFilter.setGetTimestampList(true);
			caseData = (BookableCase) caseService.getCaseData(caseData.getCaseId(), caseFilter); 
			booking.setCaseData(caseData);
		}
		
			// Timestamp type 1144 plays the role that 1140 has for letter 1: it is set now if it
			// has no date, otherwise the flag is cleared so the letter is not repeated.
			if (jobs.sendLetter2) {
				if (caseData.getTimestampList().getLatestTimestampOfType("1144").getTimestampDate() == null) {
					TimestampData timestampData = caseData.getTimestampList().getLatestTimestampOfType("1144");
					caseService.setTimestamp(caseData, timestampData);
				} else {
				jobs.sendLetter2 = false;
				}
			}
		
		return jobs; 
	}	
	/*
	 * Utility
	 */		
	private ReminderJob setSendReminder(BookingResultComposite booking, CaseHandlingService caseService) throws RemoteException, ApplicationException {
		
		Date today = new Date();		
		// Unlike the letter helpers, the start date always comes from the booking itself, with no
		// special case for case type 157.
		ReminderJob jobs = remind(booking.getBookingInfo(), booking.getStartDate(), today);
				
		BookableCase caseData = booking.getCaseData();
		if (caseData.getTimestampList() == null) {
			FocusGetCaseFilter caseFilter = new FocusGetCaseFilter();
			caseFilter.setGetNone();
			caseFilter.setGetTimestampList(true);
			caseData = (BookableCase) caseService.getCaseData(caseData.getCaseId(), caseFilter); 
			booking.setCaseData(caseData);
		}		
				
		// A dated 1145 timestamp clears the flag; no timestamp is written here.
		if (jobs.sendReminder) {
			if (caseData.getTimestampList().getLatestTimestampOfType("1145").getTimestampDate() != null) {
				jobs.sendReminder = false;
			}
		}
		
		return jobs; 
	}	
		
	/**
	 * Check which messages shall be sent to the customer
	 * @param todayDate
	 * @return ReminderJob
	 */
	private ReminderJob remind(BookingInfoData bookingInfo, Date bookingStartDate, Date todayDate) {		
		// Both dates are reduced to yyyy-MM-dd strings, so the time of day plays no part in the
		// work-day count.
		String today = KSSUtil.formatDateToStringByPattern(todayDate, "yyyy-MM-dd");
		String bookingStart = KSSUtil.formatDateToStringByPattern(bookingStartDate, "yyyy-MM-dd");
		ReminderJob job = new ReminderJob();
		try {						
			// Each flag is set when the work days left are not 0 and are at most the booking's
			// threshold for that message. Example: thresholds of 10, 5 and 2 with 4 work days left
			// set letter 1 and letter 2 but not the reminder; with 0 days left no flag is set.
			int workDaysLeft = KSSUtil.calculateWorkdays(today, bookingStart);
			//Send Letters 
			if (workDaysLeft != 0 && workDaysLeft <= bookingInfo.getSendLetter1DaysBefore()) {				
				job.sendLetter1 = true;
			}			
			if (workDaysLeft <= bookingInfo.getSendLetter2DaysBefore() && workDaysLeft != 0) {				
				job.sendLetter2 = true;
			}
			
			if (workDaysLeft <= bookingInfo.getSendReminderDaysBefore() && workDaysLeft != 0) {				
				job.sendReminder = true;
			}
		} catch (Exception e) {
			// Errors are logged and not rethrown; flags already set stay set, so a failed work-day
			// count returns a job with all flags false.
			BaseLogHandler.error(getClass().getName(), true, e);
		}
		return job;
	}	
	
	/*
	 * Private ReminderJob
	 */		
	private class ReminderJob {
		/**
		 * All flags start false; remind sets them, and the set* helpers may clear them again.
		 */
		public boolean sendLetter1 = false;
		public boolean sendLetter2 = false;
		public boolean sendReminder = false;
	}	
	
	/*
	 * Utilities
	 * 
	 */	
	protected CaseServiceLocal getCaseService() {

		CaseServiceLocal serviceBean;

		try {
			// Looks up the local home under the component's JNDI name and creates a bean; lookup
			// and create failures become an unchecked EJBException.
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			// Get local home and create the object
			CaseServiceHomeLocal csHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,
					"java:comp/env/ejb/CaseServiceBeanLocal");

			serviceBean = csHome.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}

		return serviceBean;
	}
	
	/**
	 * Any failure during lookup or create is wrapped in a ClientException.
	 */
	protected InstallationServiceLocal getInstallationService() throws ApplicationException {
		InstallationServiceLocal serviceBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Get local home and create the object
			InstallationServiceHomeLocal home = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
					InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
			serviceBean = home.create(); 
		} catch (Exception e) {
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr InstallationServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
		return serviceBean;
	}
		
	/**
	 * Looks up the remote booking service home and creates a new bean on every call;
	 * setSendLetter1 and setSendLetter2 call it again for each booking of case type 157.
	 */
	protected BookingService getBookingService() throws HomeFactoryException, CreateException, RemoteException {
		BookingServiceHome home = (BookingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				BookingServiceHome.class, "ejb/service/booking/BookingService");
		return home.create();
	}
	
	protected CaseHandlingService getCaseHandlingService()
			throws HomeFactoryException, CreateException, RemoteException {
		
		// Each call creates a new remote case-handling bean; the public methods call this once per
		// batch and pass the bean to the helpers.
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");	
		return home.create();
	} 
	
	/*
	 * EJB Functions
	 * 
	 */	
	
	public void ejbActivate() throws RemoteException {

	}

	public void ejbPassivate() throws EJBException, RemoteException {

	}

	public void ejbRemove() throws EJBException, RemoteException {

	}

	/**
	 * Keeps the context for the rollback calls made in the public send methods.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}

}
