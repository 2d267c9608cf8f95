/*
 * Builds customer message texts from a BookingCaseComposite: getMessage dispatches on the message
 * type, only the reminder SMS type produces text, and any other type returns null. The SMS text is
 * assembled from the installation address on the composite's case data and the reservation's start
 * and end times.
 */
package com.lannezo.wms.adoptations.skagerak.amm.customercomm;

import com.lannezo.exception.NotValidDateException;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.booking.performer.data.ReservationInfoComposite;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.util.KSSUtil;

public class CustomerMessage {

	public static final int MESSAGE_INFO1_LETTER = 1;
	public static final int MESSAGE_INFO_LETTER2 = 2;
	public static final int MESSAGE_REMINDER_LETTER = 3;
	public static final int MESSAGE_REMINDER_SMS = 4;

	private int messageType = -1;

	/**
	 * Norwegian locale used by getDate for the short date style.
	 */
	private static final Locale NO_LOCALE = new Locale("no", "NO");

	public static String getMessage(int messageType, BookingCaseComposite data) throws NotValidDateException{

		switch(messageType){
		case MESSAGE_REMINDER_SMS:
			return getSMS(data);
		}
		
		return null;
	}
	
	private static String getDate(Date indate){
		DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT, NO_LOCALE);
		return formater.format(indate);
	}
	
	private static String getSMS(BookingCaseComposite data) throws NotValidDateException{
		
		InstallationBeanData ibd = data.getCaseData().getInstallationInfo();
		ReservationInfoComposite ric = data.getReservationInfo();

		// Trimming drops the trailing space when the street number is empty, e.g. street
		// "Storgata", number "", postcode "3700" and post address "Skien" give "Storgata, 3700
		// Skien" rather than "Storgata , 3700 Skien".
		String street = ibd.getIStreet()+" "+ibd.getIStreetNo();
		String address = street.trim()+", "+ibd.getIPostCode()+" "+ibd.getIPostAddress();
		String datum = KSSUtil.formatDateToStringByPattern(ric.getReservationStartTime(), "dd-MM-yyyy");
		// Date uses the dd-MM-yyyy pattern; the time window joins start and end, e.g. 09:00 and
		// 11:00 give "09:00 - 11:00".
		String klock = KSSUtil.formatDateToStringByPattern(ric.getReservationStartTime(), "HH:mm")+" - "+KSSUtil.formatDateToStringByPattern(ric.getReservationEndTime(), "HH:mm");
		
		String message = "Husk avtale om montasje av automatisk måleravlesning i "+address.trim()+", "+datum+" klokka "+klock+". Mvh. Fjordlys Energi";
		
		return message;
	}
}
