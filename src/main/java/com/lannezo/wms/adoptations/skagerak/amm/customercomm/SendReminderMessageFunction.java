/*
 * Builds reminders for booked cases and splits them by channel. getReminders decides per case
 * whether a reminder is due, then chooses SMS when the booking composite has a mobile number and a
 * letter otherwise, wrapping each in a Reminder. CustomerBatch then calls getRemindersByType for
 * each channel's payloads, setTSComments to note the channel on the reminder timestamp, and
 * getReminerCases for the cases to stamp. As with SendBrevFunction, the object is built with
 * either the local or the remote service pair.
 */
package com.lannezo.wms.adoptations.skagerak.amm.customercomm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev.CustomerLetterData;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SendReminderMessageFunction {

	/**
	 * Non-static inner class, so it is created from an instance method; type holds REMINDER_PHONE
	 * or REMINDER_LETTER, and message is the comment later written onto the case's 1145 timestamp.
	 */
	public class Reminder{
		Object data; //either a BookingCaseComposite or a CustomerLetterData
		BookableCase caseData;
		String message;
		int type;
		
		public Object getData() { return data; }
		public void setMessage(String in) { message = in; }
	}
	
	private CaseHandlingServiceLocal caseHandlingServiceLocal = null;
	private BookingServiceLocal bookingServiceLocal = null;
	private CaseHandlingService caseHandlingService = null;
	private BookingService bookingService = null;

	
	public SendReminderMessageFunction(CaseHandlingServiceLocal caseHandlingService, BookingServiceLocal bookingService) {
		this.caseHandlingServiceLocal = caseHandlingService;
		this.bookingServiceLocal = bookingService;
	}

	public SendReminderMessageFunction(CaseHandlingService caseHandlingService, BookingService bookingService) {
		this.caseHandlingService = caseHandlingService;
		this.bookingService = bookingService;
	}

	/**
	 * Sort reminders by type.
	 * @param cases
	 * @param type
	 * @return
	 * @throws ApplicationException
	 */
	
	public Collection getRemindersByType(Collection cases, int type) throws ApplicationException{

		// Despite the parameter name, the collection holds Reminder objects; the result keeps only
		// the payload of each matching reminder, in input order.
		Iterator i = cases.iterator();
		Collection reminders = new ArrayList();
		while(i.hasNext()){
			Reminder r = (Reminder)i.next();
			if(type == r.type) reminders.add(r.data);
		}
		return reminders;
	}
	
	public void setTSComments(Collection reminders){
		Iterator i = reminders.iterator();
		while(i.hasNext()){
			Reminder reminder = (Reminder)i.next();
			
			TimestampList tsList = reminder.caseData.getTimestampList();
			// Writes the channel text onto the latest 1145 timestamp of the case, which
			// CustomerBatch stamps afterwards.
			TimestampData ts = tsList.getLatestTimestampOfType("1145");
			ts.setComment(reminder.message);
		}
	}
	
	public Collection getReminerCases(Collection allreminders) {
		Iterator i = allreminders.iterator();
		Collection found = new ArrayList();
		
		while(i.hasNext()){
			Reminder reminder = (Reminder)i.next();
			// Cases come out in reminder order, one entry per reminder.
			found.add(reminder.caseData);
		}
		
		return found;
	}
	/**
	 * Builds reminders for the cases that have not been reminded yet and have been booked
	 * @param cases
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public Collection getReminders(Collection cases, int message) throws Exception{
		SendBrevFunction func = null;
		
		// The letter builder gets the same service pair: remote when caseHandlingService is set,
		// else local.
		if(caseHandlingService != null)
			func = new SendBrevFunction(caseHandlingService, bookingService);
		else
			func = new SendBrevFunction(caseHandlingServiceLocal, bookingServiceLocal);
		
		Iterator i = cases.iterator();
		Collection reminders = new ArrayList();
		while(i.hasNext()){
			BookableCase caseData = (BookableCase)i.next();
			
			//if the reminder has not been sent before, and if the order has been booked, then create the reminder
			TimestampData ts = CustomerBatch.getTimestamp(message, caseData);
			TimestampData tsBooked = caseData.getTimestampList().getLatestTimestampOfType("1141");
			// Due only when the message's timestamp has no date and the 1141 timestamp has one;
			// e.g. a dated 1141 with an undated 1145 qualifies, while both dated is skipped.
			if(ts.getTimestampDate() == null && tsBooked.getTimestampDate() != null){ 
				
				//create reminders
				BookingCaseComposite bcc = bookingService != null ? bookingService.getBookingCaseComposite(caseData.getCaseId()) : bookingServiceLocal.getBookingCaseComposite(caseData.getCaseId());
				// A non-empty mobile number sends the reminder as SMS with the whole composite as
				// payload; a null or empty number falls back to a letter.
				String phoneNumber = bcc.getPhoneNumber("MOBIL"); 
				Reminder reminder = new Reminder();
				
				if(phoneNumber != null && !"".equals(phoneNumber)){ //send SMS-text
					reminder.message = "Skickad som SMS";
					reminder.type = CustomerBatch.REMINDER_PHONE;
					reminder.data = bcc;
				}
				else{ //send letter
					// The letter may be null when customer data is missing; such a case gets no
					// reminder and is not timestamped.
					CustomerLetterData letter = func.getCustomerLetterData(caseData, message);
					if(letter == null) continue;
					reminder.message = "Skickad som Brev";
					reminder.type = CustomerBatch.REMINDER_LETTER;
					reminder.data = letter;
				}
				// Only reminders reaching this point are returned, so only these cases are stamped
				// by CustomerBatch.
				reminder.caseData = caseData;
				reminders.add(reminder);
			}
		}
		return reminders;
	}
}
