/*
 * Builds the performer's side of booking on top of the contact composite: a month calendar where
 * each day is marked as holiday, unavailable, full or selectable, HTML for three phone-call
 * timestamps, and a ranking of sub cases by post-code distance from the performer's current case.
 * The calendar fills days from the inherited performer, resource and reservation lists together
 * with the holiday lookup and slot check. setPerformerCurrentCase must be called before the
 * proposal, ordering and distance methods return anything but their fallbacks. Distance is the
 * absolute difference of post codes parsed as integers, so both post codes must be plain digits.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.booking.util.holidaycalendar.HolidayCalendarData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class BookingPerformerComposite extends BookingContactComposite {
	
	protected Map customerCommunications = new HashMap();
	protected Map mainCases = new HashMap();
    /**
     * Reference point for every distance calculation; while it is null the proposal text is "Kan
     * inte föreslå tid", sub cases stay unsorted and the distance is -1.
     */
    private BookableCase performerCurrentCase;
	
	public Map getMainCases() {
		return mainCases;
	}

	public Map getCustomerCommunications() {
		return customerCommunications;
	}

	public void setCustomerCommunications(Map customerCommunications) {
		this.customerCommunications = customerCommunications;
	}

	@Override
	public void calculateBookable(CalendarPicker cal) throws ParseException, ApplicationException {
		// With no performer list the method only creates empty lists and marks no days on cal at
		// all.
		if (performers == null) {
			performers = new ArrayList();
			resources = new ArrayList();
			reservations = new ArrayList();
		} else {
			Calendar current = cal.getFirstDateOfMonth();
			int maxDays = cal.getNrOfDaysInMonth();

			// Walks days 1 to maxDays on one mutable Calendar; each addDay gets a clone, so moving
			// current to the next day cannot change a day already handed to the picker.
			for (int i = 1; i <= maxDays; i++) {
				current.set(Calendar.DAY_OF_MONTH, i);
				HolidayCalendarData holidayData = HolidayCalendarUtil.getHolidayForDate(current.getTime());
				
				// Day states: 0 bookable, 1 unbookable, 2 blocked, 3 holiday
				DaySlotData dayState;
				// A holiday wins over slot availability, so no slot lookup is made for it;
				// holidayData is non-null only in this branch, which is what allows getHolidayName
				// further down.
				if (holidayData != null) {
					dayState = new DaySlotData();
					dayState.dayState = DAY_NOTAVAILABLE_HOLIDAY;
				} else {
					dayState = getAnySlotAvailable(current);
				}
	 
				// A state that matches none of the four constants adds nothing for that day.
				if (dayState.dayState == DAY_NOTAVAILABLE)
					cal.addDay((Calendar) current.clone(), CalendarPicker.DAY_STATE_DISABLED);
				else if (dayState.dayState == DAY_NOTAVAILABLE_HOLIDAY) {
					cal.addDay((Calendar) current.clone(), CalendarPicker.DAY_STATE_HOLIDAY, holidayData.getHolidayName());
				} else if (dayState.dayState == DAY_NOTAVAILABLE_FULLSLOTS)
					cal.addDay((Calendar) current.clone(), CalendarPicker.DAY_STATE_DISABLED_FULL, null, dayState.unbookedSlots, dayState.availableSlots);
				else if (dayState.dayState == DAY_AVAILABLE)
					cal.addDay((Calendar) current.clone(), CalendarPicker.DAY_STATE_SELECTABLE, null, dayState.unbookedSlots, dayState.availableSlots);
			}
		}
	}
	
	/**
	 * Returns the phone icon as soon as any one of the timestamps of types "309", "310" or "311"
	 * carries a date, and an empty string only when all three are undated.
	 */
	public String getPhoneTimestampsAsHTMLTitle(BookableCase caseData, HttpServletRequest request) {
	    TimestampData tsDataPhone1 = caseData.getTimestampList().getFirstTimestampOfType("309");
		TimestampData tsDataPhone2 = caseData.getTimestampList().getFirstTimestampOfType("310");
		TimestampData tsDataPhone3 = caseData.getTimestampList().getFirstTimestampOfType("311");

		if (tsDataPhone1.getTimestampDate() == null && tsDataPhone2.getTimestampDate() == null && tsDataPhone3.getTimestampDate() == null) {
			return "";
		} else {
			return "<img src='" + request.getContextPath() + "/images/wms/iconPhone.gif' title='Det finns telefontidslägen satta' />";
        }
    }

    public String getPhoneTimestampsAsHTML(BookableCase caseData) {
    	BaseTimestampData tsDataPhone1 = (BaseTimestampData) caseData.getTimestampList().getFirstTimestampOfType("309");
    	BaseTimestampData tsDataPhone2 = (BaseTimestampData) caseData.getTimestampList().getFirstTimestampOfType("310");
    	BaseTimestampData tsDataPhone3 = (BaseTimestampData) caseData.getTimestampList().getFirstTimestampOfType("311");
    	// Keyed by comment id; getFixedComment reads ListBoxBeanData values from it to turn a
    	// timestamp's comment id into a display name.
    	HashMap phoneComments = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TIMESTAMP_COMMENT_LIST");
	    try {
			String html = "";
			// Every call gets a marked line, including undated ones, which read " ej genomfört".
			String image="&nbsp;(*)";
			html += image + phoneTimestampText(" Telefonsamtal 1:", tsDataPhone1, tsDataPhone1.getComment(),getFixedComment(phoneComments, tsDataPhone1));
			html += image + phoneTimestampText(" Telefonsamtal 2: ", tsDataPhone2, tsDataPhone2.getComment(),getFixedComment(phoneComments, tsDataPhone2));
			html += image + phoneTimestampText(" Telefonsamtal 3: ", tsDataPhone3, tsDataPhone3.getComment(),getFixedComment(phoneComments, tsDataPhone3));
			return html;
		} catch (NotValidDateException e) {
			return "";
		}
}

    /**
     * Returns null for a blank comment id, and phoneTimestampText then leaves out the bracketed
     * part.
     */
    private String getFixedComment(HashMap phoneComments,
            BaseTimestampData tsDataPhone) {
        if (!KSSUtil.isBlank(tsDataPhone.getCommentId())) {
    		ListBoxBeanData status= (ListBoxBeanData)phoneComments.get(tsDataPhone.getCommentId());
    		return status.getName();
    	}
    	return null;
    }

    private String phoneTimestampText(String title, TimestampData phone, String comment,String fixedcomment) throws NotValidDateException {
        String datePhone = (phone.getTimestampDate() == null ? "" : KSSUtil.formatDate(phone.getTimestampDate()));
	    // For a dated call with comment "a<b" and fixed comment "X" this gives the title, then
	    // "<strong>date</strong> <br/>a&lt;b (X)<br/>"; both comment texts are escaped, the date
	    // is not.
	    return title + (phone.getTimestampDate() != null ? "<strong>" + datePhone + "</strong> <br/>" + escapeHtml(comment) +(fixedcomment==null?"":" ("+escapeHtml(fixedcomment)+")") : " ej genomfört") + "<br/>";
	}

    /**
     * Replaces the five characters that are special in HTML text and attributes; null comes back
     * as null, not as an empty string.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public Calendar getFirstAvailableCalendar()
	{
		// Always the current moment; no slot or reservation data is consulted.
		return Calendar.getInstance();
	}

    @Override
    public String getProposedTimeAndResourceHTML() {
        if (performerCurrentCase == null) {
            return "Kan inte föreslå tid";
        } else {
			// An empty subCases list gives a null case here, so no time can be proposed.
			BookableCase caseData = findClosestCase();
			if (caseData == null) {
				return "Kan inte föreslå tid";
			}
			return 
			"<div title='Hänsyn taget till postnummer för att se vilken tid som är närmast'>" +
				"Rekommenderat val av bokning är: "+
				escapeHtml(caseData.getCustomerInfo().getCFirstName()) + " " + 
				escapeHtml(caseData.getCustomerInfo().getCLastName()) + " " +
				escapeHtml(caseData.getInstallationInfo().getIPostAddress()) + " " +
				escapeHtml(caseData.getInstallationInfo().getIPostCode()) +
				" <a href=\"#\" onclick=\" gotoSubCase(" + caseData.getCaseId() + ") \"> Välj </a>" +
			"</div>";
		}
    }

    // Picks the sub case whose installation post code is nearest the performer's current case
    private BookableCase findClosestCase() {
		Iterator itCases = subCases.iterator();
		// Starting at Integer.MAX_VALUE means the first sub case is always taken, and the strict <
		// keeps the earlier case on ties: with current post code 11122, codes 11130 and 11114 both
		// differ by 8 and the first stays. A post code that is not plain digits, such as "111 22",
		// makes Integer.parseInt throw NumberFormatException.
		int maxDiff = Integer.MAX_VALUE;
		
		BookableCase closestCaseData = null;
		while (itCases.hasNext()) {
		    BookableCase subCase = (BookableCase) itCases.next();
		    int diff = Math.abs(Integer.parseInt(performerCurrentCase.getInstallationInfo().getIPostCode()) - Integer.parseInt(subCase.getInstallationInfo().getIPostCode()));
		    if (diff < maxDiff) {
		        closestCaseData = subCase;
		        maxDiff = diff;
		    }
		}
        return closestCaseData;
    }

    /**
     * Sorts the inherited subCases in place, so the new order stays for every later reader;
     * subCases must be a List for the cast to succeed.
     */
    public Collection getSubCasesOrdered() {
        if (performerCurrentCase != null) {
            BookingPerformerCaseComparator comp = new BookingPerformerCaseComparator();
            comp.setPerformerCurrentCase(performerCurrentCase);
            Collections.sort((List)subCases, comp);
        }
        return subCases;
    }

    /**
     * Example: current post code 41101 and case post code 41320 give 219; -1 marks that there is
     * no current case to measure from.
     */
    public int getDistanceFromPerformerToCase(BookableCase caseData) {
        if (performerCurrentCase != null) {
            int distance =  Math.abs(Integer.parseInt(performerCurrentCase.getInstallationInfo().getIPostCode()) - Integer.parseInt(caseData.getInstallationInfo().getIPostCode()));
            return distance;
        } else { 
            return -1;
        }
    }

    
    public BookableCase getPerformerCurrentCase() {
        return performerCurrentCase;
    }

    public void setPerformerCurrentCase(BookableCase caseData) {
        this.performerCurrentCase = caseData;
    }

 
	
}
