/*
 * Runs one customer-communication pass over the sub-cases of a main case. manualRun loads the
 * cases that have open plan rollout rows and hands them to SendBrevFunction or
 * SendReminderMessageFunction according to the message value. It sends the result through the
 * letter or SMS utility and then stamps the handled cases. The message value selects both the
 * branch and, through getTimestamp, the timestamp type that marks a case as handled, so a case
 * whose timestamp of that type already has a date is skipped by the builders and not stamped
 * again. The two services are passed in once and shared with each function object a run creates.
 */
package com.lannezo.wms.adoptations.skagerak.amm.customercomm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev.SendBrevUtil;
import com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev.SendSMSUtil;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class CustomerBatch {
	
	//message values
	public static final int INFOBREV1 = 1;
	public static final int INFOBREV2 = 2;
	/**
	 * 21 and 22 are letter type ids that SendBrevFunction puts on second letters; getTimestamp has
	 * no case for them and returns null.
	 */
	public static final int INFOBREV2_BOOKED = 21;
	public static final int INFOBREV2_NOTBOOKED = 22;
	public static final int REMINDER = 3;

	/**
	 * Reminder channel values stored in SendReminderMessageFunction.Reminder.type; they reuse the
	 * numbers 1 and 2 but are only compared with reminder types, never with message values.
	 */
	public static final int REMINDER_PHONE = 1;
	public static final int REMINDER_LETTER = 2; 
	
	private CaseHandlingServiceLocal caseHandlingService = null;
	private BookingServiceLocal bookingService = null;
	
	public CustomerBatch(CaseHandlingServiceLocal caseHandlingService, BookingServiceLocal bookingService) {
		this.caseHandlingService = caseHandlingService;
		this.bookingService = bookingService;
	}

	/**
	 * Runs the non-manual process
	 */
	public void run(){
	}
	
	/**
	 * Runs the process
	 */
	public void manualRun(String mainCaseId, int message) throws ApplicationException {
		try {
			//Get cases
			Collection cases = this.getCases(mainCaseId);

			//Process cases and timestamp them.
			if(message == INFOBREV1) {
				
				//send letters
				SendBrevFunction func = new SendBrevFunction(caseHandlingService, bookingService);
				// getLetters skips cases whose 1140 timestamp already has a date and leaves out
				// cases for which no letter could be built.
				Collection letters = func.getLetters(cases, message);
				SendBrevUtil.doSendLetter(letters);
			}			
			else if(message == INFOBREV2) { //check if case is booked or not
				
				Collection secondLetterCases = new ArrayList();
				Iterator it = cases.iterator();
				while(it.hasNext()){
					BookableCase caseData = (BookableCase) it.next();
					// Collects cases whose booking state parses to the number 2; a null or blank
					// state is left out silently, and a non-numeric one is logged at debug level
					// and left out.
					try {
						if(caseData.getBookingStateId() != null &&
								!caseData.getBookingStateId().equals("") &&
								Integer.parseInt(caseData.getBookingStateId()) == 2)
							secondLetterCases.add(caseData);
					} catch(NumberFormatException nfe){
						//caseData.getBookingStateId() wasn't a valid 'bookingStateId'
						BaseLogHandler.debug(getClass().getName(), true, "runManual() - Warning! Couldn't format bookingStateId to an int. The value of bookingStateId might be faulty.");
					} 
				}
				
				//send letters
				SendBrevFunction func = new SendBrevFunction(caseHandlingService, bookingService);
				// Letters are built from the full case list; per case, getLetters picks the booked
				// or not-booked second letter from that case's 1141 timestamp.
				Collection letters = func.getLetters(cases, message);
				SendBrevUtil.doSendLetter(letters);
			}
			else if(message == REMINDER){
				SendReminderMessageFunction func = new SendReminderMessageFunction(caseHandlingService, bookingService);
				// Only cases with no dated 1145 timestamp and a dated 1141 timestamp become
				// reminders, each typed as SMS when a mobile number exists and as a letter
				// otherwise.
				Collection allreminders = func.getReminders(cases, message);
				//send reminders now.
				SendBrevUtil.doSendLetter(func.getRemindersByType(allreminders, REMINDER_LETTER));
				// getRemindersByType returns payloads, so the SMS utility gets
				// BookingCaseComposite objects and the letter utility above gets
				// CustomerLetterData. Afterwards the channel text goes onto each reminded case's
				// 1145 timestamp, and the case list is narrowed to the reminded cases, so only
				// those are stamped below.
				SendSMSUtil.doSendSMS(func.getRemindersByType(allreminders, REMINDER_PHONE));
				//set comments on timestamps
				func.setTSComments(allreminders);
				//get only the cases
				cases = func.getReminerCases(allreminders);
			}
			
			// Stamping runs after sending; for INFOBREV1 and INFOBREV2 every loaded case reaches
			// setTimestamp, which acts only when the message's timestamp has no date.
			Iterator i = cases.iterator();
			while(i.hasNext()) {
				BookableCase caseData = (BookableCase) i.next();
				setTimestamp(caseData, message);
			}

		} catch(Exception e) {
			//rethrows with a proper exception. The getCases() call throws App. exception 
			BaseLogHandler.error("manualRun message:" + message + " case:" + mainCaseId, true, e);
			// Only the message of the caught exception is carried into the new
			// ApplicationException; the stack trace goes to the error log above.
			throw new ApplicationException(e.getMessage());
		}
	}

	/**
	 * Searches plan rollout rows for the main case with rollout status "0" and loads one
	 * BookableCase per row, copying the row's booking state onto it, where the INFOBREV2 branch
	 * reads it. An empty search gives an empty collection, so nothing is sent or stamped.
	 */
	private Collection getCases(String mainCaseId) throws ApplicationException{
		
		Collection found = new ArrayList();
		
		//search for planrollout
		PlanRollOutListData data = new PlanRollOutListData();
		data.setCaseId(mainCaseId);
		data.setRollOutStatus("0");
		// The search result is cast to List, so the service must return a List here.
		List resultList = (List) bookingService.searchBookingInfoByPlanRollout(data);
		Iterator i = resultList.iterator();
		
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		// Starts from an empty selection and then asks only for the timestamp list and the
		// installation info.
		filter.setGetNone();
		//we expect time-stamps to be in the result
		filter.setGetTimestampList(true);
		//we expect installation info to be in the result
		filter.setGetInstallationInfo(true);
		

		while(i.hasNext()){
			PlanRollOutSearchResultData row = (PlanRollOutSearchResultData)i.next();
			BookableCase caseData = (BookableCase)caseHandlingService.getCaseData(row.getCaseId(), filter);
			caseData.setBookingStateId(row.getBookingStateId());
			found.add(caseData);
		}
		return found;
	}
	
	/**
	 * Hands the message's latest timestamp to the case service only when it has no date, so a case
	 * already stamped for this message is left alone.
	 */
	private void setTimestamp(BookableCase caseData, int message) throws ApplicationException{
		TimestampData ts = getTimestamp(message, caseData);
		if(ts.getTimestampDate() == null) caseHandlingService.setTimestamp(caseData, ts);
	}
	
	/**
	 * Maps a message value to the timestamp type that marks it as handled; a returned timestamp
	 * with a null date counts as not yet done, and any other value, including 21 and 22, returns
	 * null.
	 */
	public static TimestampData getTimestamp(int message, BookableCase caseData){
		switch(message){
		case INFOBREV1:
			return caseData.getTimestampList().getLatestTimestampOfType("1140");
		
		case INFOBREV2:
			return caseData.getTimestampList().getLatestTimestampOfType("1144");
		
		case REMINDER:
			return caseData.getTimestampList().getLatestTimestampOfType("1145");
			
		}
		return null;
	}
}
