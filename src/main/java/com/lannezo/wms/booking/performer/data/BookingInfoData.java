/*
 * Holds one booking info: id, name, case id, type, state, start and end times, and three day
 * counts named after two letters and a reminder. A static table maps state codes to display names.
 * The day-count setters take strings, and a null result from the parse helper leaves the current
 * value unchanged.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.booking.performer.util.NumberUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/** Container for Booking instructions
 * 
 *
 */
public class BookingInfoData extends KSSSerializer implements Serializable
{

	
	public static final int TYPE_AMM_BOOKING = 1;

	/**
	 * Each state code from 1 to 3 has a name in stateNames; a new state needs an entry there too,
	 * or getStateName returns null for it.
	 */
	public static final int STATE_CREATED = 1;
	public static final int STATE_RESOURCES_TIMES_APPROVED = 2;
	public static final int STATE_BOOKING_RELEASED = 3;

	public static final int SEND_LETTER1_DEFAULT = 10;
	public static final int SEND_LETTER2_DEFAULT = 6;
	public static final int SEND_REMINDER_DEFAULT = 2;
	
	/**
	 * The day counts start at 10, 6 and 2 and change only through the string setters below.
	 */
	private int sendLetter1DaysBefore = SEND_LETTER1_DEFAULT;
	private int sendLetter2DaysBefore = SEND_LETTER2_DEFAULT;
	private int sendReminderDaysBefore = SEND_REMINDER_DEFAULT;
	
	/**
	 * Filled once by the static block and only read after that, so all instances share it. Its
	 * keys are Integer, to match the boxing in getStateName.
	 */
	private static Map stateNames = new TreeMap();
	static
	{
		stateNames.put(new Integer(STATE_CREATED), "Skapad");
		stateNames.put(new Integer(STATE_RESOURCES_TIMES_APPROVED), "Resurstider godkända. Ej frisläppt.");
		stateNames.put(new Integer(STATE_BOOKING_RELEASED), "Boking frisläppt");
	}

	/**
	 * Returns null for a state with no entry, including 0, which is the state of a new object
	 * until setState is called.
	 */
	public String getStateName()
		{
			return (String) stateNames.get(new Integer(state));
		}


	private String name;
	private String caseId;

	private int bookingInfoId;
	private int type;
	private int state;
	
	private Date startTime; 
	private Date endTime;

		
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public int getBookingInfoId() {
		return bookingInfoId;
	}

	public void setBookingInfoId(int bookingInfoId) {
		this.bookingInfoId = bookingInfoId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}



	public int getSendLetter1DaysBefore() {
		return sendLetter1DaysBefore;
	}

	/**
	 * If the helper returns 12, the field becomes 12. If it returns null, the field keeps its
	 * previous value, which is 10 at first.
	 */
	public void setSendLetter1DaysBefore(String sendLetter1DaysBefore) {
		Integer value = NumberUtils.failsSafeParseInt(sendLetter1DaysBefore);
		if (value != null) {
			this.sendLetter1DaysBefore = value.intValue();
		}
	}

	public int getSendLetter2DaysBefore() {
		return sendLetter2DaysBefore;
	}

	public void setSendLetter2DaysBefore(String sendLetter2DaysBefore) {
		Integer value = NumberUtils.failsSafeParseInt(sendLetter2DaysBefore);
		if (value != null) {
			this.sendLetter2DaysBefore = value.intValue();
		}
	}

	public int getSendReminderDaysBefore() {
		return sendReminderDaysBefore;
	}

	public void setSendReminderDaysBefore(String sendReminderDaysBefore) {
		Integer value = NumberUtils.failsSafeParseInt(sendReminderDaysBefore);
		if (value != null) {
			this.sendReminderDaysBefore = value.intValue();
		}
	}


}
