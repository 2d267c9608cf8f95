/*
 * Turns cases into CustomerLetterData letters for the letter utility. getLetters filters cases by
 * the message's timestamp and calls getCustomerLetterData, which fetches the booking composite,
 * picks the letter type and fills the letter from the composite's customer, first address and
 * installation info. Booked and reminder letters also carry the reservation time window. The
 * object is built with either the local or the remote service pair, and the booking lookup uses
 * the remote service when set, else the local one; SendReminderMessageFunction reuses
 * getCustomerLetterData for reminder letters.
 */
package com.lannezo.wms.adoptations.skagerak.amm.customercomm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev.CustomerLetterData;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class SendBrevFunction {
	
	/**
	 * Only one pair of these fields is set, depending on the constructor used; the other pair
	 * stays null.
	 */
	private CaseHandlingServiceLocal caseHandlingServiceLocal = null;
	private BookingServiceLocal bookingServiceLocal = null;
	private CaseHandlingService caseHandlingService = null;
	private BookingService bookingService = null;
	
	public SendBrevFunction(CaseHandlingServiceLocal caseHandlingService, BookingServiceLocal bookingService) {
		this.caseHandlingServiceLocal = caseHandlingService;
		this.bookingServiceLocal = bookingService;
	}

	public SendBrevFunction(CaseHandlingService caseHandlingService, BookingService bookingService) {
		this.caseHandlingService = caseHandlingService;
		this.bookingService = bookingService;
	}

	/**
	 * Builds letters for the cases that have no timestamp for the message yet
	 * @param cases
	 * @param message
	 * @throws Exception
	 */
	public Collection getLetters(Collection cases, int message) throws Exception{
		// Exceptions from getCustomerLetterData propagate and stop the whole list, while a null
		// letter only logs and skips that case.
		Iterator i = cases.iterator();
		Collection letters = new ArrayList();
		while(i.hasNext()){
			BookableCase caseData = (BookableCase)i.next();
			
			//timestamp exists?
			TimestampData ts = CustomerBatch.getTimestamp(message, caseData);
			// A dated timestamp of the message's type marks the case as handled, so no letter is
			// built for it.
			if(ts.getTimestampDate() == null){
				
				//create letters
				CustomerLetterData letter = getCustomerLetterData(caseData, message);
				if(letter != null) letters.add(letter); else 
					BaseLogHandler.info("SendBrevFunction", "getLetters", "Could not create letter for case:" + caseData.getCaseId());
			}
		}
		return letters;

	}

	/**
	 * INFOBREV1 gives type 1 with default dates; INFOBREV2 gives 22 when the 1141 timestamp has no
	 * date and 21 with reservation times when it has one; REMINDER gives 3 with reservation times;
	 * anything else gives null. Types 1 and 22 go straight to the base builder, so its exceptions
	 * propagate, while 21 and 3 go through the overload below, which logs them and returns null.
	 * The composite is fetched before the type check.
	 */
	protected CustomerLetterData getCustomerLetterData(BaseCaseData caseData, int letterType)  throws Exception{
		BookingCaseComposite bcc = bookingService != null ? bookingService.getBookingCaseComposite(caseData.getCaseId()) : bookingServiceLocal.getBookingCaseComposite(caseData.getCaseId()); 
		TimestampList tl = caseData.getTimestampList();
		
		if(letterType == CustomerBatch.INFOBREV1)
			return getCustomerLetterBaseData(caseData, letterType, bcc);
		else if(letterType == CustomerBatch.INFOBREV2){
			TimestampData tsBooked = tl.getLatestTimestampOfType("1141");
			if(tsBooked.getTimestampDate() == null)
				return getCustomerLetterBaseData(caseData, CustomerBatch.INFOBREV2_NOTBOOKED, bcc);
			else
				return getCustomerLetterData(caseData, CustomerBatch.INFOBREV2_BOOKED, bcc);
		}
		else if(letterType == CustomerBatch.REMINDER)
			return getCustomerLetterData(caseData, letterType, bcc);
		return null;
	}
	
	/**
	 * Builds the base letter, then overwrites its placeholder dates with the reservation start and
	 * end; any exception, such as a missing reservation or an unknown customer type, is logged and
	 * turned into null.
	 */
	private CustomerLetterData getCustomerLetterData(BaseCaseData caseData, int letterType, BookingCaseComposite bcc) throws ApplicationException {
		try{
			CustomerLetterData cld = getCustomerLetterBaseData(caseData, letterType, bcc);
			if(cld == null) return null;
			
			cld.setWishedPerformDateStart(bcc.getReservationInfo().getReservationStartTime());
			cld.setWishedPerformDateEnd(bcc.getReservationInfo().getReservationEndTime());
			return cld;
		} catch(Exception e){
			BaseLogHandler.error("SendBrevFunction.getCustomerLetterData", true, e);
			return null;
		}
	}

	/**
	 * Sets installation id and letter type and puts the current time in both wished dates as
	 * defaults; returns null when the composite has no customer or no address list.
	 */
	private CustomerLetterData getCustomerLetterBaseData(BaseCaseData caseData, int letterType, BookingCaseComposite bcc) throws ApplicationException {
		CustomerLetterData cld = new CustomerLetterData();
		if(populateCustomerLetter(cld, bcc)){
			cld.setInstallationId(caseData.getInstallationId());
			cld.setLetterTypeId(letterType);
			cld.setWishedPerformDateStart(new Date());
			cld.setWishedPerformDateEnd(new Date());
			return cld;
		}
		else
			return null; //no customer data available
	}

	/**
	 * Returns false with no customer or a null address list, throws when the list is empty, and
	 * otherwise fills the letter from the first address and the customer record and returns true.
	 * Address2 joins the address's street and number, e.g. "Storgata" and "5" give "Storgata 5",
	 * while street name and number come from the installation info.
	 */
	private boolean populateCustomerLetter(CustomerLetterData cld, BookingCaseComposite bcc) throws ApplicationException {
		
		if(bcc.getCustomerComposite() == null || bcc.getCustomerComposite().getAddresses() == null) return false; //OK
		//We assume that the first address here will be the 'best' address
		if(bcc.getCustomerComposite().getAddresses().size() == 0) throw new ApplicationException("Adress saknas");
		
		//get the first address
		AddressBeanData abd = (AddressBeanData) bcc.getCustomerComposite().getAddresses().get(0);
		
		cld.setAddress2(abd.getAStreet()+" "+abd.getAStreetNo());
		cld.setCity(abd.getAPostAddress());
		cld.setCoAddress(abd.getACo());
		cld.setCustomerId(abd.getACustomerId());
		// An unknown customer type throws here, so depending on the calling path the case either
		// gets no letter or the exception propagates.
		cld.setCustomerTypeId(getCustomerTypeInt(bcc.getCustomerComposite().getCustomerBeanData().getCCustomerType()));
		cld.setName(bcc.getCustomerComposite().getCustomerBeanData().getCFirstName()+" "+bcc.getCustomerComposite().getCustomerBeanData().getCLastName());
		cld.setPostNo(abd.getAPostCode());
		
		InstallationBeanData iInfo = bcc.getCaseData().getInstallationInfo();
		cld.setStreetName(iInfo.getIStreet());
		cld.setStreetNo(iInfo.getIStreetNo());
		
		return true;
	}

	/**
	 * Case-insensitive: "p" gives 1, "o" gives 2; any other value, null included, throws
	 * ApplicationException.
	 */
	private int getCustomerTypeInt(String cCustomerType) throws ApplicationException {
		if("P".equalsIgnoreCase(cCustomerType)) return 1;
		if("O".equalsIgnoreCase(cCustomerType)) return 2;
		throw new ApplicationException("Okï¿½nd kundtyp: "+cCustomerType);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException{
	}
	
}
