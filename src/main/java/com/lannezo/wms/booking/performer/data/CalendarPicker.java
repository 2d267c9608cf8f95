/*
 * Builds the HTML month grid of a booking calendar from the current HTTP request and returns it as
 * a string. The constructor reads the performer, the month to show (calDate, yyyy-MM) and the
 * picked day (selectedCalDate, yyyy-MM-dd). It records today and the picked day as Day entries in
 * a map, and callers can add more days with addDay before calling print or the link getters. Map
 * keys and the selected Calendar are held at midnight by reparsing their yyyy-MM-dd text, because
 * lookups rely on Calendar equality, which includes the time of day. Every cell and link points
 * back to the same action URL with a date parameter appended.
 */
package com.lannezo.wms.booking.performer.data;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.util.holidaycalendar.HolidayCalendarData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.util.KSSUtil;

public class CalendarPicker {

	/**
	 * constants
	 */
	public static final Locale LOCALE = KSSUtil.SV_LOCALE;
	public static final String REQUEST_ATTR = "calendarPicker";
	
	/**
	 * Day states of zero and up render as clickable cells; only SELECTED (2) and TODAY (3) satisfy
	 * isSelectedCalendarBookable, and addCalcSlots writes slot counts only for states of zero and
	 * up.
	 */
	public static final int DAY_STATE_SELECTABLE = 0;
	public static final int DAY_STATE_SELECTED = 2;
	public static final int DAY_STATE_TODAY = 3;
	
	/**
	 * Negative states: DISABLED and HOLIDAY render as red cells with no click handler, while
	 * DISABLED_FULL still renders as a clickable grey cell; getAvailableCalendar skips only
	 * DISABLED.
	 */
	public static final int DAY_STATE_DISABLED = -1;
	public static final int DAY_STATE_HOLIDAY = -3;
	public static final int DAY_STATE_DISABLED_FULL = -2;
	
	/**
	 * DATE_PARAM carries the month to show as yyyy-MM; DATE_SELECTED_PARAM carries the picked day
	 * as yyyy-MM-dd.
	 */
	public static final String DATE_PARAM = "calDate";
	public static final String DATE_SELECTED_PARAM = "selectedCalDate";
	/**
	 * SimpleDateFormat is not thread-safe, so these shared instances are used only through
	 * parse and format below, which hold the formatter's own lock.
	 */
	public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat FORMAT_DATE_MONTH = new SimpleDateFormat("yyyy-MM");
	
	/**
	 * attributes
	 */
	private String webpath = null;
	/**
	 * The day the grid is built around: its month is the one printed, and it is held at midnight
	 * so it can match the keys in dates.
	 */
	private Calendar selected = null;
	/**
	 * Set to true only when the constructor marks a day as SELECTED or HOLIDAY, either from
	 * selectedCalDate or, when calDate is absent, for the default day.
	 */
	private boolean selectedCalendar = false;
	/**
	 * Raw calDate parameter; when it is present, selected is moved to the first of that month.
	 */
	private String currentDate = null;
	private String selectedDate = null;
	/**
	 * Base URL for every cell click and link; date parameters are appended after an '&'.
	 */
	private String selectAction = null;
	private Calendar today = null;
	/**
	 * Day entries keyed by midnight Calendar objects; a later addDay for the same day replaces the
	 * earlier entry.
	 */
	private Map dates = new HashMap();
	
	HttpServletRequest request = null;
	
	/**
	 * Tooltip texts: the first is for clickable cells, the second for blocked cells, and holiday
	 * cells append the holiday name to the second.
	 */
	private String titleSelectable = "Bokningsbara tider finns";
	private String titleNotSelectable = "Inga lediga tider det här datumet";
	
	private String performerId = null;
	
	/* 
	 * Internal class Day
	 *
	 */
	public class Day {
		
		/**
		 * CalendarPicker.addDay sets these fields directly; slotStatus stays empty unless
		 * addCalcSlots fills it.
		 */
		private int state = DAY_STATE_SELECTABLE;
		private Calendar date;
		private String message;
		private String slotStatus = "";
		
		public int getState() {
			return state;
		}
		
		public void setState(int state) {
			this.state = state;
		}
		
		public Calendar getDate() {
			return date;
		}
		
		public void setDate(Calendar date) {
			this.date = date;
		}
		
		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getSlotStatus() {
			return slotStatus;
		}

		public void setSlotStatus(String slotStatus) {
			this.slotStatus = slotStatus;
		}
		
	}
	
	
	/*
	 * Constructors
	 */
	public CalendarPicker(HttpServletRequest httpRequest, String action, Calendar firstAvailable) throws ParseException, ApplicationException {

		super();
		request = httpRequest;
		
		performerId = request.getParameter("performerId");
		// A blank performerId is treated as absent; otherwise it is URL-encoded and carried on
		// every link through selectAction.
		performerId = StringUtil.isBlank(performerId) ? null : performerId;
		selectAction = action + (performerId == null ? "" : "&performerId="+encodeParam(performerId));
		
		today = getToday();
		this.webpath = request.getContextPath();
		currentDate = request.getParameter(DATE_PARAM);

		// Starts from firstAvailable unless it is null or earlier than today's midnight, in which
		// case tomorrow is used.
		selected = ((firstAvailable == null || firstAvailable.before(getToday()))
			? getTomorrow() : firstAvailable); 
			
		// handle today
		HolidayCalendarData holidayData = HolidayCalendarUtil.getHolidayForDate(today.getTime());
		// Today is entered first, so a later SELECTED entry for the same day replaces it; a
		// holiday takes the place of the TODAY state, and its name becomes the message.
		addDay(this.today, (holidayData != null) ? DAY_STATE_HOLIDAY :  DAY_STATE_TODAY, holidayData != null ? holidayData.getHolidayName() : "");
				
		// handle selected date by user 
    	if (currentDate != null && !"".equals(currentDate)) {
    		// Parsing yyyy-MM gives the first of that month at midnight, so a calDate for April
    		// makes selected April 1.
    		Date date = parse(FORMAT_DATE_MONTH, currentDate);
    		this.selected.setTime(date);
		} else {
			// reorder to 00:00:00
    		Date date = parse(FORMAT_DATE, getDateString(this.selected));
    		this.selected.setTime(date);
		}
    	selectedDate = request.getParameter(DATE_SELECTED_PARAM);
    	
    	// An explicit day click overrides the month parameter: selected becomes that day, marked
    	// SELECTED unless it is a holiday.
    	if (selectedDate != null && !"".equals(selectedDate)) {
    		Calendar selectedCal = Calendar.getInstance(LOCALE);
    		Date date = parse(FORMAT_DATE, selectedDate);
    		selectedCal.setTime(date);
    		
    		holidayData = HolidayCalendarUtil.getHolidayForDate(date);
    		addDay(selectedCal, (holidayData != null) ? DAY_STATE_HOLIDAY :  DAY_STATE_SELECTED, holidayData != null ? holidayData.getHolidayName() : "");
    		this.selected = selectedCal;
    		selectedCalendar = true;
    	} else {
    		// If a month parameter is present but no day was picked, no day is marked and
    		// selectedCalendar stays false.
    		if (currentDate == null) {
    			// set defualt day to selected cal
    			holidayData = HolidayCalendarUtil.getHolidayForDate(selected.getTime());
    			addDay(this.selected, (holidayData != null) ? DAY_STATE_HOLIDAY :  DAY_STATE_SELECTED, holidayData != null ? holidayData.getHolidayName() : "");
    			selectedCalendar = true;
    		}
    	}
    	    	
	}
	
	// URL-encodes a request value before it is written into links and scripts
	private static String encodeParam(String value) {
		try {
			// Every Java platform must support UTF-8, so the checked exception is only rethrown as
			// an unchecked one.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public String getPerformerId() {
		return performerId;
	}

	public Calendar getFirstDateOfMonth() {
		// Works on a clone so that selected keeps its day.
		Calendar current = (Calendar)selected.clone();
		current.set(Calendar.DAY_OF_MONTH, 1);
		return current;
	}
	
	public Calendar getSelectedDay() {
		return selected;
	}
	
	public int getNrOfDaysInMonth() {
		// Length of the shown month, for example 29 for February in a leap year.
		return selected.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	public boolean isSelectedCalendar() {
		return selectedCalendar;
	}
	
	public boolean isSelectedCalendarBookable() {
		// Looks selected up in dates; only SELECTED or TODAY count, so a day that is absent, plain
		// selectable, full, disabled or a holiday gives false.
		if (this.isSelectedCalendar() && dates.containsKey(getSelectedDay())) {
			Day aDay = (Day)dates.get(getSelectedDay());
			if (aDay.state > DAY_STATE_SELECTABLE)
				return true;
		}
		return false;
	}
	
	public void addDay(Calendar date, int state) throws ParseException {
		addDay(date, state, null);
		
	}
	
	public void addDay(Calendar calDate, int state, String message) throws ParseException {
		
		// Sets calDate to midnight in place and stores that same object as the key, so changing it
		// afterwards would stop the entry from being found.
		Date date = parse(FORMAT_DATE, getDateString(calDate));
		calDate.setTime(date);
		
		Day newDay = new Day();
		newDay.date = calDate;
		newDay.message = message;
		newDay.state = state;
		dates.put(calDate, newDay);
	}

	/**
	 * Same as the three-argument addDay plus a slot text shown after the day number; for example,
	 * totalSlots 8 and usedSlots 3 give "8/3".
	 */
	public void addDay(Calendar calDate, int state, String message, int totalSlots, int usedSlots) throws ParseException {
		
		Date date = parse(FORMAT_DATE, getDateString(calDate));
		calDate.setTime(date);
		
		Day newDay = new Day();
		newDay.date = calDate;
		newDay.message = message;
		newDay.state = state;
		addCalcSlots(state, newDay, totalSlots, usedSlots);
		dates.put(calDate, newDay);
		
	}	
	
	public void addCalcSlots(int state, Day newDay, int availableSlots, int unbookedSlots) {
		// Negative states get no slot text, so their cells show nothing after the number.
		if (state >= DAY_STATE_SELECTABLE) {
			newDay.setSlotStatus("" + availableSlots + "/" + unbookedSlots);
		}
	}
	
	/**
	 * Returns a midnight copy that matches the stored keys and leaves the argument unchanged.
	 */
	public static Calendar getComparableDate(Calendar date) throws ParseException {
		Calendar clone = (Calendar)date.clone();
		clone.setTime(parse(FORMAT_DATE, getDateString(clone)));
		return clone;
	}
	
	private static Calendar getToday() throws ParseException {
		Calendar today = Calendar.getInstance(LOCALE);
		Date date = parse(FORMAT_DATE, getDateString(today));
		today.setTime(date);
		return today;
	}
	
	private static Calendar getTomorrow() throws ParseException {
		Calendar tomorrow = Calendar.getInstance(LOCALE);
		Date date = parse(FORMAT_DATE, getDateString(tomorrow));
		// Today's midnight, moved forward with DateUtil.rollDays(date, 1).
		tomorrow.setTime(DateUtil.rollDays(date, 1));
		return tomorrow;
	}
	
	private static String getDateString(Calendar date) {
		return format(FORMAT_DATE, date.getTime());
	}
	
	// Parses with a shared formatter while holding its lock
	public static Date parse(SimpleDateFormat format, String text) throws ParseException {
		synchronized (format) {
			return format.parse(text);
		}
	}
	
	// Formats with a shared formatter while holding its lock
	public static String format(SimpleDateFormat format, Date date) {
		synchronized (format) {
			return format.format(date);
		}
	}
	
	private Calendar getAvailableCalendar(int calAdd) {
		// Steps day by day from selected in the direction of calAdd (+1 or -1), working on a copy,
		// and returns the first date that has no entry or has any state other than DISABLED. It
		// only checks days strictly between the first and last of the month it has reached, and it
		// returns null when it gets to either one. For example, going forward from the 30th of a
		// 31-day month returns null at once.
		Calendar date = (Calendar)selected.clone();
		date.add(Calendar.DATE, calAdd);

		int maxDay = date.getActualMaximum(Calendar.DAY_OF_MONTH);
		int minDay = date.getActualMinimum(Calendar.DAY_OF_MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);
		
		while (maxDay > day && minDay < day) {
						
			if (!dates.containsKey(date))
				return date;
			
			Day aDay = (Day)dates.get(date);
			if (aDay.state != DAY_STATE_DISABLED)
				return date;
			
			date.add(Calendar.DATE, calAdd);
			day = date.get(Calendar.DAY_OF_MONTH);
		}

		return null;
	}
	
	public Day getDay(Calendar date) {
		// Returns null when the day has no entry; the argument must be at midnight to match.
		if (dates.containsKey(date)) {
			return (Day)dates.get(date);
		}
		return null;
	}
	
	private String getDayCellHtml(Calendar date) {
		
		// Days without an entry, and states not handled by the switch, fall through to a plain
		// selectable cell.
		if (dates.containsKey(date)) {

			Day aDay = (Day)dates.get(date);

			switch (aDay.state) {
	
				case DAY_STATE_TODAY: // today
					return getTodaySelectable(date, false);
	
				case DAY_STATE_SELECTED: // selected
					// When today is also the selected day, it keeps the bold today style and adds
					// the selected colour and border.
					if (today.equals(date)) {
						return getTodaySelectable(date, true);
					} else {
						return getDaySelectable(date, true, DAY_STATE_SELECTED);
					}
					
				case DAY_STATE_DISABLED: // disabled
					return getDayNotSelectable(date);
				
				case DAY_STATE_SELECTABLE: // free slots
					return getDaySelectable(date, false, DAY_STATE_SELECTABLE);

				case DAY_STATE_DISABLED_FULL: // full slots
					// A full day still gets a clickable grey cell, with a border when it is the
					// selected day.
					if (date.equals(selected)) {
						return getDaySelectable(date, true, DAY_STATE_DISABLED_FULL);
					} else {
						return getDaySelectable(date, false, DAY_STATE_DISABLED_FULL);
					}
				case DAY_STATE_HOLIDAY: // holiday
					return getDayNotSelectable(date, aDay.getMessage());

			}
		} 
		
		// all days is selectable as default!
		return getDaySelectable(date, false, DAY_STATE_SELECTABLE);
	}
	
	private String getDayNotSelectable(Calendar date) {
		
		// The mouse handlers reset the same colour and no onClick is written, so the cell cannot
		// be chosen.
		String bgcolor = "F8D4C4";
		String textcolor = "red";
		
		return new StringBuilder()
			.append("<td height=\"32\" valign=\"top\" bgcolor=\"").append(bgcolor).append("\" ")
			.append("style=\"color:").append(textcolor).append("\" ")
			.append("title=\"").append(titleNotSelectable).append("\" ")
			.append("onMouseover=\"this.style.backgroundColor = '").append(bgcolor).append("';\" ")
			.append("onMouseout=\"this.style.backgroundColor = '").append(bgcolor).append("';\"")
		.append(">")
			.append(date.get(Calendar.DAY_OF_MONTH))
		.append("</td>")
		.toString();
		
	}
	
	/**
	 * Holiday version: the tooltip is the blocked text, then " pga ", then the holiday name.
	 */
	private String getDayNotSelectable(Calendar date, String message) {
		
		String bgcolor = "F8D4C4";
		String textcolor = "red";
		
		return new StringBuilder()
			.append("<td height=\"32\" valign=\"top\" bgcolor=\"").append(bgcolor).append("\" ")
			.append("style=\"color:").append(textcolor).append("\" ")
			.append("title=\"").append(titleNotSelectable).append(" pga ").append(message).append(" \" ")
			.append("onMouseover=\"this.style.backgroundColor = '").append(bgcolor).append("';\" ")
			.append("onMouseout=\"this.style.backgroundColor = '").append(bgcolor).append("';\"")
		.append(">")
			.append(date.get(Calendar.DAY_OF_MONTH))
		.append("</td>")
		.toString();
		
	}	
	
	private String getBGColor(int state) {
		// DISABLED_FULL is grey, SELECTABLE is white and SELECTED is yellow; any other state gets
		// the same pale red as blocked cells.
		if (state == DAY_STATE_DISABLED_FULL)
			return "#DDDDDD";
		if (state == DAY_STATE_SELECTABLE)
			return "#FFFFFF";
		if (state == DAY_STATE_SELECTED)
			return "#F9E588";
		return "#F8D4C4";
		
	}
	
	
	public String getDaySelectable(Calendar date, boolean selected, int state) {
		
		// A click reloads the page with selectedCalDate set to this day as yyyy-MM-dd. The
		// selected flag only adds the black border; the colour comes from state. The Day's slot
		// text follows the number.
		String bgcolor = getBGColor(state);
		
		return new StringBuilder()
			.append("<td height=\"32\" valign=\"top\" bgcolor=\"").append(bgcolor).append("\" ")
			.append("title=\"").append(titleSelectable).append("\" ")
			.append(selected ? "style=\"border-style:solid; border-color:#000000; border-width:2px;\"" : "")
			.append("onMouseover=\"this.style.cursor = 'hand'; this.style.backgroundColor = '#9CC3F1';\" ")
			.append("onMouseout=\"this.style.backgroundColor = '").append(bgcolor).append("';\" ")
			.append("onClick=\"window.location = '").append(selectAction).append("&").append(DATE_SELECTED_PARAM).append("=").append(getDateString(date)).append("")
				.append("';getProgressbar('Laddar dag...');\">")
			.append(date.get(Calendar.DAY_OF_MONTH))
			.append(" &nbsp;&nbsp;&nbsp;&nbsp;")
			.append(dates.containsKey(date)?((Day)dates.get(date)).getSlotStatus():"")
		.append("</td>")
		.toString();
		
	}

	public String getTodaySelectable(Calendar date, boolean selected) {
		
		// Bold cell for today; the selected flag switches both the background and the mouse-out
		// colour to yellow and adds the border.
		return new StringBuilder()
			.append("<td height=\"32\" valign=\"top\" bgcolor=\"#").append(selected ? "F9E588" : "ffffff").append("\" ")
			.append("title=\"").append(titleSelectable).append("\" ")
			.append("style=\"font-weight:bold;").append(selected ? "border-style:solid; border-color:#000000; border-width:2px;" : "").append("\"")
			.append("onMouseover=\"this.style.cursor = 'hand'; this.style.backgroundColor = '#9CC3F1';\" ")
			.append("onMouseout=\"this.style.backgroundColor = '#").append(selected ? "F9E588" : "ffffff").append("';\" ")
			.append("onClick=\"window.location = '").append(selectAction).append("&").append(DATE_SELECTED_PARAM).append("=").append(getDateString(date)).append("")
				.append("';getProgressbar('Laddar dag...');\">")
			.append(date.get(Calendar.DAY_OF_MONTH))
			.append(" &nbsp;&nbsp;&nbsp;&nbsp;")
			.append(dates.containsKey(date)?((Day)dates.get(date)).getSlotStatus():"")
		.append("</td>")
		.toString();
		
	}
	
	private String getNextMonth() {

		Calendar date = (Calendar)selected.clone();
		// Calendar.add clamps the day, so the 31st becomes the last day of a shorter month; the
		// link uses only yyyy-MM, so the day has no effect.
		date.add(Calendar.MONTH, 1);
		
		String returnStr = new StringBuilder()
			.append("<a href=\"").append(getMonthLink(date)).append("\" onclick=\"getProgressbar('Nästa månad laddas...');\">")
			.append("<img src=\"").append(webpath).append("/images/wms/iconNext.gif\" align=\"absmiddle\" border=\"0\" /> ")
			.append(monthsSweden.get(new Integer(date.get(Calendar.MONTH))))
			.append("</a>")
		.toString();
		return returnStr;
		
	}
	
	private String getMonthLink(Calendar date) {
		// Produces selectAction&calDate=yyyy-MM, which the constructor turns into the first of
		// that month.
		return new StringBuilder()
			.append("").append(selectAction).append("&").append(DATE_PARAM).append("=").append(format(FORMAT_DATE_MONTH, date.getTime()))
		.toString();
	}
	
	private String getPrevMonth() {
		
		Calendar date = (Calendar)selected.clone();
		date.add(Calendar.MONTH, -1);
		
		String returnStr = new StringBuilder()
			.append("<a href=\"").append(getMonthLink(date)).append("\" onclick=\"getProgressbar('Föregående månad laddas...');\">")
			.append("<img src=\"").append(webpath).append("/images/wms/iconPrevious.gif\" align=\"absmiddle\" border=\"0\" /> ")
			.append(monthsSweden.get(new Integer(date.get(Calendar.MONTH))))
			.append("</a>")
		.toString();
		return returnStr;
	}

	/**
	 * return the link URL that selects the given day
	 * @param date
	 * @return
	 */
	private String getDayLink(Calendar date) {
		return new StringBuilder()
			.append("").append(selectAction).append("&").append(DATE_SELECTED_PARAM).append("=").append(format(FORMAT_DATE, date.getTime()))
		.toString();		
	}

	public String getPrevAvailableDay() {
		
		// get prev available calendar
		Calendar avaliableDay = getAvailableCalendar(-1);
		// An empty string means getAvailableCalendar found no day, so no link is printed.
		if (avaliableDay == null)
			return "";
		
		String returnStr = new StringBuilder()
			.append("<a href=\"").append(getDayLink(avaliableDay)).append("\" onclick=\"getProgressbar('Föregående dag laddas...');\">")
			.append("<img src=\"").append(webpath).append("/images/wms/iconPrevious.gif\" align=\"absmiddle\" border=\"0\" /> ")
			.append("Föregående lediga dag")
			.append("</a>")
		.toString();
		return returnStr;
	}
	
	public String getNextAvailableDay() {
		
		// get next available calendar
		Calendar avaliableDay = getAvailableCalendar(1);
		if (avaliableDay == null)
			return "";
		
		String returnStr = new StringBuilder()
			.append("<a href=\"").append(getDayLink(avaliableDay)).append("\" onclick=\"getProgressbar('Nästa dag laddas...');\">")
			.append("<img src=\"").append(webpath).append("/images/wms/iconNext.gif\" align=\"absmiddle\" border=\"0\" /> ")
			.append("Nästa lediga dag")
			.append("</a>")
		.toString();
		return returnStr;
	}

	private static int returnSwedishWeekDay(int weekDay) {
		// Maps Calendar's Sunday-first numbering to Monday-first 1 to 7, matching the grid
		// columns; for example, WEDNESDAY (4) gives 3.
		switch (weekDay) {
			case Calendar.SUNDAY: // 1
				return 7;
			case Calendar.MONDAY: // 2
				return 1;
			case Calendar.TUESDAY: // 3
				return 2;
			case Calendar.WEDNESDAY: // 4
				return 3;
			case Calendar.THURSDAY: // 5
				return 4;
			case Calendar.FRIDAY: // 6
				return 5;
			case Calendar.SATURDAY: // 7
				return 6;
		}
		return -1;
	}

	/***** Print months area *****/	
	private static Map monthsSweden = new HashMap();
	static {
		// Keyed by Calendar's zero-based month constants, so a Calendar.MONTH value can be looked
		// up directly.
		monthsSweden.put(new Integer(Calendar.JANUARY), "Januari");
		monthsSweden.put(new Integer(Calendar.FEBRUARY), "Februari");
		monthsSweden.put(new Integer(Calendar.MARCH), "Mars");
		monthsSweden.put(new Integer(Calendar.APRIL), "April");
		monthsSweden.put(new Integer(Calendar.MAY), "Maj");
		monthsSweden.put(new Integer(Calendar.JUNE), "Juni");
		monthsSweden.put(new Integer(Calendar.JULY), "Juli");
		monthsSweden.put(new Integer(Calendar.AUGUST), "Augusti");
		monthsSweden.put(new Integer(Calendar.SEPTEMBER), "September");
		monthsSweden.put(new Integer(Calendar.OCTOBER), "Oktober");
		monthsSweden.put(new Integer(Calendar.NOVEMBER), "November");
		monthsSweden.put(new Integer(Calendar.DECEMBER), "December");
	}
	
	private String getHeader() {
		// The first part finishes the cell that print opens; the next row holds the previous-month
		// link, the year and month name, and the next-month link.
		return new StringBuilder()
			.append("\t\t\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\">\n")
			.append("\t\t\t\t\t<tr>\n")
			.append("\t\t\t\t\t\t<td style=\"font-size:11px; color:#ffffff; font-weight:bold\">&nbsp;Kalender</td>\n")
			.append("\t\t\t\t\t\t<td align=\"right\">\n")
			.append("\t\t\t\t\t\t<select class=\"textfield\">\n")
			.append("\t\t\t\t\t\t\t<option>Visa alla lediga tider</option>\n")
			.append("\t\t\t\t\t\t\t<option>Visa bara lediga tider över 1 timma</option>\n")
			.append("\t\t\t\t\t\t\t<option>Visa bara lediga tider över 2 timmar</option>\n")
			.append("\t\t\t\t\t\t\t<option>Visa bara lediga tider över 4 timmar</option>\n")
			.append("\t\t\t\t\t\t</select>\n")
			.append("\t\t\t\t\t\t</td>\n")
			.append("\t\t\t\t\t</tr>\n")
			.append("\t\t\t\t</table>\n")
			.append("\t\t\t\t</td>\n")
			.append("\t\t\t</tr>\n")
			.append("\t\t\t<tr>\n")
			.append("\t\t\t\t<td bgcolor=\"#C1DAF7\" height=\"26\">\n")
			.append("\t\t\t\t<table cellpadding=\"5\" cellspacing=\"0\" border=\"0\" width=\"100%\">\n")
			.append("\t\t\t\t\t<tr>\n")
			.append("\t\t\t\t\t\t<td width=\"15%\">").append(getPrevMonth()).append("</td>\n")
			.append("\t\t\t\t\t\t<td width=\"70%\" style=\"font-size:11px; font-weight:bold\" align=\"center\">&nbsp;<font size=\"3\"><i>").append(selected.get(Calendar.YEAR))
			.append(" ")
			.append(monthsSweden.get(new Integer(selected.get(Calendar.MONTH)))).append("</i></font></td>\n")
			.append("\t\t\t\t\t\t<td width=\"15%\" align=\"right\">").append(getNextMonth()).append("</td>\n")
			.append("\t\t\t\t\t</tr>\n")
			.append("\t\t\t\t</table>")
			.toString();
	}
	
	private String getMain() {
		// Columns are a week-number column and then Monday to Sunday, matching
		// returnSwedishWeekDay.
		return new StringBuilder()
			.append("\t\t\t\t<table cellpadding=\"2\" cellspacing=\"1\" border=\"0\" width=\"100%\">\n")
			.append("\t\t\t\t\t<tr>\n")
			.append("\t\t\t\t\t\t<th style=\"font-size:smaller\" bgcolor=\"#C1DAF7\">Vecka</th>\n")
			.append("\t\t\t\t\t\t<th bgcolor=\"#C1DAF7\">Måndag</th>\n")
			.append("\t\t\t\t\t\t<th bgcolor=\"#C1DAF7\">Tisdag</th>\n")
			.append("\t\t\t\t\t\t<th bgcolor=\"#C1DAF7\">Onsdag</th>\n")
			.append("\t\t\t\t\t\t<th bgcolor=\"#C1DAF7\">Torsdag</th>\n")
			.append("\t\t\t\t\t\t<th bgcolor=\"#C1DAF7\">Fredag</th>\n")
			.append("\t\t\t\t\t\t<th bgcolor=\"#C1DAF7\">Lördag</th>\n")
			.append("\t\t\t\t\t\t<th bgcolor=\"#C1DAF7\">Söndag</th>\n")
			.append("\t\t\t\t\t</tr>\n")
			.append(getMainDays())
			.append("\t\t\t\t</table>\n")
			.toString();
	}
	
	private String getMainDays() {
		// Leading cells come from the previous month, then every day of this month, then trailing
		// cells. A row opens with its week number on each Monday and closes after each Sunday.
		// current is a midnight copy of selected with only the day changed, so it matches the keys
		// in dates.
		Calendar current = (Calendar)selected.clone();
		current.set(Calendar.DAY_OF_MONTH, 1);
		String returnString = getDaysBeforeMonth(current);
		int maxDays = current.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= maxDays; i++) {
			current.set(Calendar.DAY_OF_MONTH, i);
			if (current.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
				returnString += "<tr><td>" + current.get(Calendar.WEEK_OF_YEAR) + "</td>";
			returnString += getDayCellHtml(current);
			if (current.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				returnString += "</tr>";
		}
		return returnString + getDaysAfterMonth(current);
	}
	
	/**
	 * Returns nothing when the month starts on a Monday, because the main loop opens that row.
	 * Otherwise it opens the first row and adds grey numbers for the previous month's last days;
	 * for example, a Wednesday start (3) after a 30-day month gives 29 and 30.
	 */
	private String getDaysBeforeMonth(Calendar monthStart) {
		Calendar current = (Calendar)monthStart.clone();
		int weekDay = current.get(Calendar.DAY_OF_WEEK);
		if (weekDay == Calendar.MONDAY)
			return "";
		String returnString = "<tr><td>" + current.get(Calendar.WEEK_OF_YEAR) + "</td>";
		// One month back from day 1 is day 1 of the previous month, so getActualMaximum gives that
		// month's length.
		current.add(Calendar.MONTH, -1);
		int maxDays = current.getActualMaximum(Calendar.DAY_OF_MONTH);
		weekDay = returnSwedishWeekDay(weekDay);
		for (int i = 1; i < weekDay; i++)
			returnString += "<td height=\"32\" valign=\"top\" bgcolor=\"#FFFFFF\" style=\"color:#999999\">" + (maxDays - weekDay + i + 1) + "</td>";
		return returnString;
	}
	
	private String getDaysAfterMonth(Calendar monthStart) {
		Calendar current = (Calendar)monthStart.clone();
		// Receives the month's last day; if that day is a Sunday, its row is already closed.
		// Otherwise it adds grey numbers from 1; for example, a Thursday (4) gives 7 - 4 = 3
		// cells: 1, 2 and 3.
		int weekDay = current.get(Calendar.DAY_OF_WEEK);
		if (weekDay == Calendar.SUNDAY)
			return "";
		String returnString = "";
		current.add(Calendar.MONTH, 1);
		int minDays = current.getActualMinimum(Calendar.DAY_OF_MONTH);
		weekDay = returnSwedishWeekDay(weekDay);
		int daysInWeek = current.getActualMaximum(Calendar.DAY_OF_WEEK);
		weekDay = daysInWeek - weekDay;
		for (int i = 0; i < weekDay; i++)
			returnString += "<td height=\"32\" valign=\"top\" bgcolor=\"#FFFFFF\" style=\"color:#999999\">" + (minDays + i) + "</td>";
		return returnString;
	}
	
	private String getFooter() {
		return null;
	}
	
	public String print() {
		// Cells are looked up in dates while this string is built, so addDay calls made after
		// print do not appear in it.
		return new StringBuilder()
			.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" class=\"formArea\" width=\"100%\">\n")
			.append("\t\t\t<tr>\n")
			.append("\t\t\t\t<td class=\"formSquareTop\" height=\"24\">\n")
			.append(getHeader())
			.append("\t\t\t</td></tr><tr>\n")
			.append("\t\t\t\t<td class=\"formSquareMain\" valign=\"top\">").append(getMain())
			.append("\t\t\t</td></tr></table>\n")
			.toString();
	}
	
}
