/*
 * Holds the booking data for one bookable case and derives calendar day states, slot colours and
 * titles, HTML fragments and a proposed slot from it. The data is the performer slot composites,
 * resources, reservations and sub-cases. calculateBookable walks each day of the picker's month.
 * For each day it asks getAnySlotAvailable for slot counts, which also add to two running totals,
 * and marks the day on the picker. getProposedTimeAndResourceHTML runs findBestResourceAndTime,
 * which takes the sub-case whose post code is numerically nearest, finds the slot of its
 * reservation, and then picks the free slot of the same performer resource nearest in start time.
 * findAllSlots walks resources and pairs each one with its entry in performers by performer
 * resource id, so it expects every resource to have such an entry.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.booking.performer.reservationhandlers.b2.SlotsB2Comparator;
import com.lannezo.wms.booking.util.holidaycalendar.HolidayCalendarData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * The collections are raw, and their element types are fixed only by the casts below: performers
 * holds PerformerResourceSlotsComposite, resources PerformerResourceComposite, reservations
 * ReservationData and subCases BookableCase.
 */
public class BookingContactComposite extends KSSSerializer implements Serializable {

    public static final String REQUEST_ATTR = "bookingContactsComposite";

    /**
     * Day state codes set by getAnySlotAvailable and calculateBookable and mapped to
     * CalendarPicker states in calculateBookable. DaySlotData starts at -1, which matches none of
     * them.
     */
    protected static final int DAY_AVAILABLE = 0;

    protected static final int DAY_NOTAVAILABLE = 1;

    protected static final int DAY_NOTAVAILABLE_FULLSLOTS = 2;

    protected static final int DAY_NOTAVAILABLE_HOLIDAY = 3;

    /**
     * Shared formatter for the hour and minute of the proposed start and end, applied through
     * CalendarPicker.format.
     */
    protected static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * Running totals that every getAnySlotAvailable call adds to. They are not reset anywhere in
     * this class, so two calculateBookable runs on one object add the month twice.
     */
    protected int totalUnbookedSlots = 0;

    protected int totalAvailableSlots = 0;

    /**
     * Set separately from caseCount, and the two are combined only in getBookedReservationsCount.
     */
    protected int unbookedReservationsCount;

    protected int caseCount;

    protected List performers = new ArrayList();

    protected BookingInfoData bookingInfo;

    protected BookableCase bookableCase;

    protected Collection reservations = new ArrayList();

    protected Collection subCases = new ArrayList();

    protected String reservationId;

    protected List resources = new ArrayList();

    protected String bookableMessage = null;

    private ReservationInfoComposite reservationInfoComposite = null;

    /**
     * Free slots computed by the last proposal search. getProposedTimeAndResourceHTML reads it to
     * tell "no free time at all" apart from other failures.
     */
    private Collection allFreeSlots = null;

    public Collection getReservations() {
        return reservations;
    }

    public void setReservations(final Collection reservations) {
        this.reservations = reservations;
    }

    public BookableCase getBookableCase() {
        return this.bookableCase;
    }

    public void setBookableCase(final BookableCase bookableCase) {
        this.bookableCase = bookableCase;
    }

    public String getBookableMessage() {
        return this.bookableMessage;
    }

    public void setBookableMessage(final String bookableMessage) {
        this.bookableMessage = bookableMessage;
    }

    public String getReservationId() {
        return this.reservationId;
    }

    public void setReservationId(final String reservationId) {
        this.reservationId = reservationId;
    }

    public List getResources() {
        return this.resources;
    }

    public void setResources(final List resources) {
        this.resources = resources;
    }

    public List getPerformers() {
        return this.performers;
    }

    public void setPerformers(final List performers) {
        this.performers = performers;
    }

    public BookingInfoData getBookingInfo() {
        return bookingInfo;
    }

    public void setBookingInfo(final BookingInfoData bookingInfo) {
        this.bookingInfo = bookingInfo;
    }

    public Collection getSubCases() {
        return this.subCases;
    }

    public void setSubCases(final Collection subCases) {
        this.subCases = subCases;
    }

    public ReservationInfoComposite getReservationInfoComposite() {
        return reservationInfoComposite;
    }

    public void setReservationInfoComposite(ReservationInfoComposite reservationInfoComposite) {
        this.reservationInfoComposite = reservationInfoComposite;
    }

    public void setUnbookedReservationCount(final int unbookedReservationsCount) {
        this.unbookedReservationsCount = unbookedReservationsCount;
    }

    public int getUnbookedReservationsCount() {
        return unbookedReservationsCount;
    }

    /**
     * Derived rather than stored. With caseCount 5 and 2 unbooked it returns 3. Nothing here keeps
     * the two inputs consistent, so an unbooked count above the case count gives a negative
     * number.
     */
    public int getBookedReservationsCount() {
        return this.caseCount - unbookedReservationsCount;
    }

    public void setCaseCount(final int count) {
        caseCount = count;
    }

    /**
     * Gathers the ids from every slot of every day of every performer composite. The HashSet keeps
     * an id shared by several slots only once. A null performers list gives an empty Vector.
     */
    public Collection findReservationIds() {
        if (performers == null) return new Vector();
        final Set reservationIds = new HashSet();
        for (Iterator i = performers.iterator(); i.hasNext(); ) {
            final PerformerResourceSlotsComposite prc = (PerformerResourceSlotsComposite) i.next();
            for (Iterator slotDays = prc.getSlotsDays().iterator(); slotDays.hasNext(); ) {
                final SlotDayComposite sdc = (SlotDayComposite) slotDays.next();
                for (Iterator slots = sdc.getSlots().iterator(); slots.hasNext(); ) {
                    final SlotData slot = (SlotData) slots.next();
                    reservationIds.addAll(slot.getReservationIds());
                }
            }
        }
        return reservationIds;
    }

    /**
     * Returns the slots of the first day whose normalised date equals selected, as a copy sorted
     * with SlotsB2Comparator, or null when no day matches. Calendar.equals compares the instant
     * and the calendar settings, so selected must be normalised the same way by
     * CalendarPicker.getComparableDate.
     */
    public static List getSlotsForSelectedDay(final List slotDayComposites, final Calendar selected) throws ParseException {
        Iterator i = slotDayComposites.iterator();
        Calendar date = Calendar.getInstance();
        while (i.hasNext()) {
            SlotDayComposite dayComposite = (SlotDayComposite) i.next();
            date.setTime(dayComposite.getDate());
            // getComparableDate returns a Calendar, so date is reassigned before the comparison
            // rather than compared as set.
            date = CalendarPicker.getComparableDate(date);
            if (date.equals(selected)) {
                List slotDays = new ArrayList(dayComposite.getSlots());
                Collections.sort(slotDays, new SlotsB2Comparator());
                return slotDays;
            }
        }
        return null;
    }

    /**
     * Linear search of the sub-cases by case id. It returns the first match, or null when the id
     * is absent.
     */
    private BookableCase getCase(final String caseId) {
        for (Iterator i = subCases.iterator(); i.hasNext(); ) {
            final BookableCase caseData = (BookableCase) i.next();
            if (caseData.getCaseId().equals(caseId)) return caseData;
        }
        return null;
    }

    /**
     * Resolves the reservations of the first slot found with this id, searching all performers and
     * days. It returns null when no slot has the id.
     */
    private ReservationData[] findReservations(final int slotId) {
        for (Iterator i = performers.iterator(); i.hasNext(); ) {
            final PerformerResourceSlotsComposite prc = (PerformerResourceSlotsComposite) i.next();
            for (Iterator slotDays = prc.getSlotsDays().iterator(); slotDays.hasNext(); ) {
                final SlotDayComposite sdc = (SlotDayComposite) slotDays.next();
                for (Iterator slots = sdc.getSlots().iterator(); slots.hasNext(); ) {
                    final SlotData slot = (SlotData) slots.next();
                    if (slot.getSlotId() == slotId) return findReservations(slot.getReservationIds());
                }
            }
        }
        return null;
    }

    /**
     * Linear search of reservations by numeric id, returning null when none matches.
     */
    private ReservationData findReservationData(final int resId) {
        for (Iterator i = reservations.iterator(); i.hasNext(); ) {
            final ReservationData data = (ReservationData) i.next();
            if (resId == data.getReservationId()) return data;
        }
        return null;
    }

    /**
     * The array has one entry per id, in the collection's iteration order. An entry stays null
     * when no ReservationData has that id, which is why callers skip nulls.
     */
    private ReservationData[] findReservations(final Collection reservationIds) {
        final ReservationData[] reservations = new ReservationData[reservationIds.size()];
        int resIter = 0;
        for (final Iterator resIds = reservationIds.iterator(); resIds.hasNext(); ) {
            final Integer resId = (Integer) resIds.next();
            // resId is unboxed here, so the ids collection must hold Integer objects.
            reservations[resIter] = findReservationData(resId);
            resIter++;
        }
        return reservations;
    }

    /**
     * Returns the first resource whose performer has this user id, or null.
     */
    public PerformerResourceComposite getPerformerResourceComposite(final String userId) {
        for (Iterator i = resources.iterator(); i.hasNext(); ) {
            final PerformerResourceComposite resource = (PerformerResourceComposite) i.next();
            if (resource.getPerformer().getUserId().equals(userId)) return resource;
        }
        return null;
    }

    /**
     * Matches on the booking info id of the performer resource, returning the first hit or null.
     */
    public PerformerResourceComposite getPerformerResourceCompositeByBooking(int bookingInfoId) {
        for (Iterator i = resources.iterator(); i.hasNext(); ) {
            final PerformerResourceComposite resource = (PerformerResourceComposite) i.next();
            if (resource.getPerformerResource().getBookingInfoId() == bookingInfoId) return resource;
        }
        return null;
    }

    /**
     * Keeps the slots whose id appears in slotsToUpdate, in the order of slots. For example,
     * {"12","15"} keeps the slots with ids 12 and 15.
     */
    public List getUpdatedSlots(final Collection slots, final String[] slotsToUpdate) {
        final List slotsData = new ArrayList();
        for (Iterator i = slots.iterator(); i.hasNext(); ) {
            final SlotData slot = (SlotData) i.next();
            if (containsId(slot, slotsToUpdate)) slotsData.add(slot);
        }
        return slotsData;
    }

    /**
     * Parses each string on every call. A non-numeric entry throws NumberFormatException out of
     * getUpdatedSlots.
     */
    private boolean containsId(final SlotData slot, final String[] slotsToUpdate) {
        for (int i = 0, length = slotsToUpdate.length; i < length; i++) {
            if (slot.getSlotId() == Integer.parseInt(slotsToUpdate[i])) return true;
        }
        return false;
    }

    /**
     * Returns an empty comment when no case is set.
     */
    public String getBookedTimeStampComment() {
        if (getBookableCase() == null) return "";
        TimestampList list = getBookableCase().getTimestampList();
        // Returns an empty comment if the case has no timestamp of this type.
        TimestampData ts = list.getLatestTimestampOfType("1141");
        if (ts == null) return "";
        return ts.getComment();
    }

    /**
     * Matches on performer resource id, not object identity, and returns null for a null resource
     * or when nothing matches.
     */
    public PerformerResourceSlotsComposite getPerformerResourceSlotsComposite(final PerformerResourceComposite resource) {
        if (resource == null) return null;
        for (final Iterator i = performers.iterator(); i.hasNext(); ) {
            final PerformerResourceSlotsComposite o = (PerformerResourceSlotsComposite) i.next();
            if (o.getPerformerResource().getPerformerResourceId() == resource.getPerformerResource().getPerformerResourceId())
                return o;
        }
        return null;
    }

    /**
     * Marks each day of the picker's month with a state and slot counts. When performers is null,
     * it is replaced with an empty list and no days are added. In both cases the resources are
     * sorted by the picker's performer id when one is set.
     */
    public void calculateBookable(final CalendarPicker cal) throws ParseException, ApplicationException {
        if (performers != null) {
            final Calendar current = cal.getFirstDateOfMonth();
            final int maxDays = cal.getNrOfDaysInMonth();
            for (int i = 1; i <= maxDays; i++) {
                // current is one Calendar changed in place for every day, which is why each addDay
                // call gets a clone.
                current.set(Calendar.DAY_OF_MONTH, i);
                final HolidayCalendarData holidayData = HolidayCalendarUtil.getHolidayForDate(current.getTime());
                // Counts are taken for every day, holidays included, so the running totals also
                // count slots on holidays.
                final DaySlotData dayState = getAnySlotAvailable(current);
                // A holiday overrides free slots only when its type parses to a number above zero.
                // A non-numeric type throws NumberFormatException out of this method.
                if (holidayData != null && Integer.parseInt(holidayData.getHolidayType()) > 0) {
                    dayState.dayState = DAY_NOTAVAILABLE_HOLIDAY;
                }
                if (dayState.dayState == DAY_NOTAVAILABLE) {
                    cal.addDay((Calendar) current.clone(), CalendarPicker.DAY_STATE_DISABLED);
                } else if (dayState.dayState == DAY_NOTAVAILABLE_HOLIDAY) {
                    cal.addDay((Calendar) current.clone(), CalendarPicker.DAY_STATE_HOLIDAY, holidayData.getHolidayName());
                } else if (dayState.dayState == DAY_NOTAVAILABLE_FULLSLOTS) {
                    cal.addDay((Calendar) current.clone(), CalendarPicker.DAY_STATE_DISABLED_FULL, null, dayState.availableSlots, dayState.unbookedSlots);
                } else if (dayState.dayState == DAY_AVAILABLE) {
                    // The picker may already hold this day. If so, the counts are merged into it
                    // through addCalcSlots instead of adding a second entry.
                    CalendarPicker.Day day = cal.getDay(current);
                    if (day == null)
                        cal.addDay((Calendar) current.clone(), CalendarPicker.DAY_STATE_SELECTABLE, null, dayState.availableSlots, dayState.unbookedSlots);
                    else
                        cal.addCalcSlots(dayState.dayState, day, dayState.availableSlots, dayState.unbookedSlots);
                }
            }
        } else
            performers = new ArrayList();
        // Sorts the live list returned by getResources with the mark comparator, so callers see
        // the new order.
        if (!KSSUtil.isBlank(cal.getPerformerId())) {
            PerformerResourceCompositeMarkComparator cmp = new PerformerResourceCompositeMarkComparator(cal.getPerformerId());
            List data = getResources();
            Collections.sort(data, cmp);
        }
    }

    /**
     * The order of checks matters. A bookable status 5 slot is light green, and any other bookable
     * slot is white. A status 5 slot that is not bookable, because its available status is not 0,
     * is checked before available status 2. Anything else gets the last colour.
     */
    public static String getStateColor(final SlotData slot) {
        if (isStateAvailable(slot)) {
            if (slot.getStatus() == 5) {
                return "lightgreen";
            }
            return "#ffffff";
        }
        if (slot.getStatus() == 5) {
            return "#DDDDDD";
        }
        if (slot.getAvailableStatus() == 2)
            return "#CCCCCC";
        return "#F8D4C4";
    }

    /**
     * Joins the flexible slot ids with commas. For {4,7,9} the buffer holds ",4,7,9" and
     * substring(1) drops the leading comma to give "4,7,9". A null or empty array gives "".
     */
    public static String getFlexibleIds(final SlotData slot) {
        if (slot.getSlotsFlexible() == null || slot.getSlotsFlexible().length == 0) return "";
        final StringBuffer ids = new StringBuffer();
        for (int i = 0, size = slot.getSlotsFlexible().length; i < size; i++) {
            ids.append("," + slot.getSlotsFlexible()[i]);
        }
        return ids.toString().substring(1);
    }

    /**
     * Looks up by performer resource id in resources, returning null when absent.
     */
    private PerformerResourceComposite findPerformer(final int performerResourceId) {
        for (final Iterator i = getResources().iterator(); i.hasNext(); ) {
            final PerformerResourceComposite prc = (PerformerResourceComposite) i.next();
            if (performerResourceId == prc.getPerformerResource().getPerformerResourceId()) return prc;
        }
        return null;
    }

    /**
     * Titles chosen by status: 4 is fixed booked, 5 depends on available status 0 as in
     * isStateAvailable, and 2 is unavailable. Every other status, including the bookable 1 and 3,
     * gets the click-to-book text.
     */
    public static String getStateTitle(final SlotData slot) {
        if (slot.getStatus() == 4) {
            return "Fast bokad, ej möjligt att boka över";
        } else if (slot.getStatus() == 5) {
            if (slot.getAvailableStatus() == 0)
                return "Flexibelt bokad, klicka för att boka flexibelt";
            return "Flexibelt bokad, full bokad";
        } else if (slot.getStatus() == 2)
            return "Ej tillgänglig";
        return "Klicka här för att boka tiden!";
    }

    // Escapes text for HTML content and attribute values
    private static String escapeHtml(final Object value) {
        // String.valueOf turns null into "null". The ampersand is replaced first so the entities
        // added by the later replacements are not escaped twice.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    // Escapes text for use inside a single-quoted JavaScript string
    private static String escapeJs(final Object value) {
        // The backslash is doubled first so that the backslashes added before quotes are not
        // doubled again.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Builds the recommendation block. It returns an empty string when no case is set, and a
     * failure message when no slot is found. That message gets an extra line only when the free
     * slot search ran and found nothing. Otherwise it shows the performer's user name, date and
     * time range, and a link that calls addResource with name, date, start, end, slot id, user id
     * and flexible ids.
     */
    public String getProposedTimeAndResourceHTML() {
        if (getBookableCase() == null) return "";
        final StringBuffer buff = new StringBuffer();
        final SlotData foundSlot = findBestResourceAndTime();
        if (foundSlot == null) {
            if (allFreeSlots != null && allFreeSlots.isEmpty()) {
                return "Kunde inte föreslå tid<br/> Finns ingen ledig tid";
            }
            return "Kunde inte föreslå tid";
        }
        final PerformerResourceComposite perf = findPerformer(foundSlot.getPerformerResourceId());
        final String name = perf.getPerformer().getFirstName() + " " + perf.getPerformer().getLastName();
        final String shortName = perf.getPerformer().getUserName();
        // A slot without flexible ids comes back alone, so the range is its own start and end. For
        // flexible slots 10:00–10:30 and 10:30–11:00 the range is 10:00 to 11:00.
        final SlotData[] slotDataArray = findFlexibleSlots(foundSlot);
        final String startTimeStr = CalendarPicker.format(TIME_FORMAT, findMinDate(slotDataArray));
        final String endTimeStr = CalendarPicker.format(TIME_FORMAT, findMaxDate(slotDataArray));
        final String dateStr = CalendarPicker.format(CalendarPicker.FORMAT_DATE, foundSlot.getStartTime());
        final String userId = perf.getPerformer().getUserId();
        // Text values are JavaScript-escaped here and the whole call is HTML-escaped when it is
        // placed in onclick. The browser undoes the HTML escaping first and then sees the
        // JavaScript-escaped strings. Dates, times and ids come from formatting or numbers.
        final String dynaClick = new StringBuilder()
                .append("addResource('")
                .append(escapeJs(name)).append("'")
                .append(",'").append(dateStr).append("'")
                .append(",'").append(startTimeStr).append("'")
                .append(",'").append(endTimeStr).append("'")
                .append(",'").append(foundSlot.getSlotId()).append("'")
                .append(",'").append(escapeJs(userId)).append("'")
                .append(",'").append(getFlexibleIds(foundSlot)).append("');").toString();
        buff.append(new StringBuilder()
                .append("<div title='Hänsyn taget till postnummer för att se vilken tid som är närmast'>Rekommenderat val av Resurs och tid är:<br/> ")
                .append(escapeHtml(shortName)).append(", ")
                .append(dateStr).append(" kl ")
                .append(startTimeStr).append(" till ")
                .append(endTimeStr)
                .append(" <a href=\"#\" onclick=\"").append(escapeHtml(dynaClick)).append("\">(välj)</a>")
                .append("</div>").toString());
        return buff.toString();
    }

    /**
     * Returns one entry per flexible id, looked up in all slots. An id with no matching slot
     * leaves a null entry.
     */
    private SlotData[] findFlexibleSlots(final SlotData slot) {
        final int[] flexSlots = slot.getSlotsFlexible();
        if (flexSlots == null || flexSlots.length == 0) {
            return new SlotData[]{
                    slot
            };
        }
        final SlotData[] returSlots = new SlotData[flexSlots.length];
        final Collection slots = findAllSlots();
        for (int i = 0, length = flexSlots.length; i < length; i++) {
            returSlots[i] = findSlot(flexSlots[i], slots);
        }
        return returSlots;
    }

    private SlotData findSlot(final int slotId, final Collection slots) {
        for (Iterator i = slots.iterator(); i.hasNext(); ) {
            final SlotData slot = (SlotData) i.next();
            if (slot.getSlotId() == slotId) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Starts at the epoch, so any later end time replaces it. An empty array returns the epoch
     * itself.
     */
    private Date findMaxDate(final SlotData[] slots) {
        Date maxDate = new Date();
        maxDate.setTime(0);
        for (int i = 0, length = slots.length; i < length; i++) {
            if (slots[i].getEndTime().after(maxDate))
                maxDate = slots[i].getEndTime();
        }
        return maxDate;
    }

    /**
     * Starts at the largest possible time, so the first start time always replaces it.
     */
    private Date findMinDate(final SlotData[] slots) {
        Date minDate = new Date();
        minDate.setTime(Long.MAX_VALUE);
        for (int i = 0, length = slots.length; i < length; i++) {
            if (slots[i].getStartTime().before(minDate))
                minDate = slots[i].getStartTime();
        }
        return minDate;
    }

    /**
     * Any failure, including a non-numeric case lookup or a missing reference slot, is logged and
     * yields null. allFreeSlots is assigned before the search, but stays null if the post code
     * lookup throws first. In that case getProposedTimeAndResourceHTML skips its isEmpty check.
     */
    private SlotData findBestResourceAndTime() {
        try {
            // An unparseable post code does not throw here. postCodeConvert maps it to
            // Integer.MIN_VALUE and the search goes on.
            final int postNr = postCodeConvert(getBookableCase().getInstallationInfo().getIPostCode());
            allFreeSlots = findAllFreeSlots();
            return findBestSlot(postNr, allFreeSlots);
        } catch (Exception e) {
            BaseLogHandler.error(getClass().getName(), "findBestResourceAndTime " + getBookableCase().getCaseId(), e);
        }
        return null;
    }

    /**
     * Chooses the sub-case, other than the main case and having a reservation, whose post code is
     * numerically nearest. With a main code of 41250, codes 41300 (diff 50) and 41260 (diff 10)
     * give 41260. Ties keep the first case seen, and an exact match stops the loop. Two codes that
     * both failed to parse differ by 0 and count as exact.
     */
    private SlotData findBestSlot(final int postCode, final Collection allFreeSlots)
            throws IllegalAccessException {
        BookableCase closestCase = null;
        if (subCases != null) {
            int leastDiff = Integer.MAX_VALUE;
            int diff, _postCode;
            for (final Iterator i = subCases.iterator(); i.hasNext(); ) {
                final BookableCase caseData = (BookableCase) i.next();
                if (caseData.getCaseId().equals(getBookableCase().getCaseId()) || caseData.getReservationDataId() == null) continue;
                _postCode = findPostCode(caseData);
                diff = Math.abs(postCode - _postCode);
                if (leastDiff > diff) {
                    leastDiff = diff;
                    closestCase = caseData;
                }
                if (leastDiff == 0)
                    break;
            }
            return findClosestAvaiableTime(closestCase, allFreeSlots);
        }
        return null;
    }

    /**
     * Takes the slot holding the chosen case's reservation as the reference, then looks for the
     * nearest free slot from it.
     */
    private SlotData findClosestAvaiableTime(final BookableCase caseData, final Collection allFreeSlots)
            throws IllegalAccessException {
        final Integer reservationId = new Integer(caseData.getReservationDataId());
        final SlotData closestSlot = findFirstReservationSlot(reservationId);
        return findClosestAvaiableTimeByPerformerAndTime(allFreeSlots, closestSlot);
    }

    /**
     * Among the free slots of the reference slot's performer resource, takes the one whose start
     * is nearest in milliseconds. With a reference at 10:00, free slots at 9:00 and 11:30 give
     * 9:00. It returns null when that resource has no free slot. Since the candidates come from a
     * HashSet, which of two equally near slots wins is not fixed.
     */
    private SlotData findClosestAvaiableTimeByPerformerAndTime(final Collection allFreeSlots, final SlotData closestSlot) {
        long leastDiff = Long.MAX_VALUE;
        SlotData foundSlot = null;
        for (final Iterator i = allFreeSlots.iterator(); i.hasNext(); ) {
            final SlotData slot = (SlotData) i.next();
            if (closestSlot.getPerformerResourceId() != slot.getPerformerResourceId()) continue;
            final long diff = Math.abs(slot.getStartTime().getTime() - closestSlot.getStartTime().getTime());
            if (leastDiff > diff) {
                leastDiff = diff;
                foundSlot = slot;
            }
            if (leastDiff == 0)
                break;
        }
        return foundSlot;
    }

    /**
     * Returns the first slot whose reservation ids contain this id. If none does, it returns null
     * when there are no slots at all and otherwise the earliest slot that does not have status 2.
     */
    private SlotData findFirstReservationSlot(final Integer reservationId)
            throws IllegalAccessException {
        final Collection allSlots = findAllSlots();
        for (final Iterator i = allSlots.iterator(); i.hasNext(); ) {
            final SlotData slot = (SlotData) i.next();
            if (slot.getReservationIds().contains(reservationId)) return slot;
        }
        if (allSlots.size() == 0)
            return null;
        return findFirstSlot(allSlots);
    }

    /**
     * Returns the earliest-starting slot with a status other than 2, or null when every slot has
     * status 2. Slots starting at 9:00 (status 2) and 10:00 (status 1) give the 10:00 slot.
     */
    private SlotData findFirstSlot(final Collection allSlots) {
        SlotData foundSlot = null;
        for (final Iterator i = allSlots.iterator(); i.hasNext(); ) {
            final SlotData slot = (SlotData) i.next();
            if (slot.getStatus() != 2 && foundSlot == null) {
                foundSlot = slot;
            } else if (slot.getStatus() != 2 &&
                    foundSlot.getStartTime().after(slot.getStartTime())) {
                foundSlot = slot;
            }
        }
        return foundSlot;
    }

    /**
     * Removes spaces before parsing, so "412 50" becomes 41250. A null or non-numeric code is
     * caught and returned as Integer.MIN_VALUE.
     */
    private int postCodeConvert(final String postCode) {
        try {
            return Integer.parseInt(postCode.replaceAll(" ", ""));
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    private int findPostCode(final BookableCase caseData) {
        return postCodeConvert(caseData.getInstallationInfo().getIPostCode());
    }

    /**
     * Collects the distinct slots of one performer composite. The HashSet drops duplicates and
     * does not keep day order.
     */
    public Collection findSlots(final PerformerResourceSlotsComposite prsc) {
        final Iterator i = prsc.getSlotsDays().iterator();
        final Set slots = new HashSet();
        while (i.hasNext()) {
            final SlotDayComposite slotday = (SlotDayComposite) i.next();
            for (Iterator j = slotday.getSlots().iterator(); j.hasNext(); ) {
                final SlotData slot = (SlotData) j.next();
                slots.add(slot);
            }
        }
        return slots;
    }

    /**
     * The union of slots over all resources, each resolved to its slot composite by performer
     * resource id.
     */
    public Collection findAllSlots() {
        final Iterator i = getResources().iterator();
        final Set slots = new HashSet();
        while (i.hasNext()) {
            final PerformerResourceComposite prc = (PerformerResourceComposite) i.next();
            final PerformerResourceSlotsComposite prsc = getPerformerResourceSlotsComposite(prc);
            for (final Iterator j = prsc.getSlotsDays().iterator(); j.hasNext(); ) {
                final SlotDayComposite slotDay = (SlotDayComposite) j.next();
                for (final Iterator k = slotDay.getSlots().iterator(); k.hasNext(); ) {
                    final SlotData slot = (SlotData) k.next();
                    slots.add(slot);
                }
            }
        }
        return slots;
    }

    /**
     * Keeps only the slots that isStateAvailable accepts. The order follows the iteration order of
     * the set from findAllSlots.
     */
    public Collection findAllFreeSlots() {
        final Iterator allSlots = findAllSlots().iterator();
        Collection freeSlots = new ArrayList();
        while (allSlots.hasNext()) {
            final SlotData slot = (SlotData) allSlots.next();
            if (isStateAvailable(slot))
                freeSlots.add(slot);
        }
        return freeSlots;
    }

    /**
     * Writes three table rows per reservation of the slot: customer, street and post address. The
     * last row has the borderbottom class to separate customers. Null reservation entries are
     * skipped, and a reservation whose sub-case is not loaded gets a placeholder row.
     */
    public String getCustomerCaseHTMLData(final int slotId) {
        final ReservationData[] res = findReservations(slotId);
        final StringBuffer buff = new StringBuffer(res.length * 30);
        buff.append("<table>");
        for (int i = 0; i < res.length; i++) {
            if (res[i] == null) continue;
            final String caseId = res[i].getSubCaseId();
            final BookableCase caseData = getCase(caseId);
            if (caseData == null) {
                buff.append("<tr><td>Fix this data quality problem.</td></tr>");
            } else {
                final CustomerBeanData cu = caseData.getCustomerInfo();
                final InstallationBeanData in = caseData.getInstallationInfo();
                buff.append(new StringBuilder()
                        .append("<tr><td>Kund</td><td>")
                        .append(escapeHtml(cu.getCFirstName())).append(" ").append(escapeHtml(cu.getCLastName())).append("</td></tr>")
                        .append("<tr><td>Inst.adress</td><td>")
                        .append(escapeHtml(in.getIStreet())).append(" ").append(escapeHtml(in.getIStreetNo())).append("</td></tr>")
                        .append("<tr class=borderbottom><td>Inst.postadress</td><td>")
                        .append(escapeHtml(in.getIPostAddress())).append(" ").append(escapeHtml(in.getIPostCode()))
                        .append("</td></tr>").toString());
            }
        }
        buff.append("</table>");
        return buff.toString();
    }

    // Status 1 and 3 are bookable; status 5 only while its available status is 0
    public static boolean isStateAvailable(final SlotData slot) {
        if (slot.getStatus() == 3 || slot.getStatus() == 1 || (slot.getStatus() == 5 && slot.getAvailableStatus() == 0))
            return true;
        return false;
    }

    /**
     * Counts one date across all performers. availableSlots counts every slot without status 2.
     * unbookedSlots counts each bookable ungrouped slot once, and for each flexible group adds its
     * flexible count minus its reservations once. A bookable group of 3 with 1 reservation adds 2
     * to unbookedSlots but 3 to availableSlots.
     */
    protected DaySlotData getAnySlotAvailable(final Calendar date) throws ParseException {
        Collection slots;
        DaySlotData dayslot;
        PerformerResourceSlotsComposite prsc;
        SlotDayComposite slotDay;
        List slotDays;

        boolean foundDate;
        foundDate = false;

        Calendar slotDate;
        dayslot = new DaySlotData();
        for (Iterator i = performers.iterator(); i.hasNext(); ) {
            prsc = (PerformerResourceSlotsComposite) i.next();

            slotDays = prsc.getSlotsDays();
            for (Iterator j = slotDays.iterator(); j.hasNext(); ) {
                slotDay = (SlotDayComposite) j.next();
                slotDate = Calendar.getInstance(CalendarPicker.LOCALE);
                slotDate.setTime(slotDay.getDate());
                slotDate = CalendarPicker.getComparableDate(slotDate);
                if (slotDate.equals(date)) {
                    foundDate = true;
                    slots = slotDay.getSlots();
                    // A day entry with no slots does not count as found, so the date can still end
                    // up as not available rather than full.
                    if (slots.size() == 0) foundDate = false;
                    SlotData slot;
                    // The group tracker is new for each day. A group is counted once only while
                    // its slots come one after another, and the first slot's state decides whether
                    // it counts.
                    long slotGroup = 0;
                    for (Iterator k = slots.iterator(); k.hasNext(); ) {
                        slot = (SlotData) k.next();
                        if (slot.getSlotGroupId() != Integer.MIN_VALUE && slot.getSlotsFlexible() != null) {
                            if (slot.getSlotGroupId() != slotGroup) {
                                slotGroup = slot.getSlotGroupId();
                                if (isStateAvailable(slot)) {
                                    int unbookedslots = slot.getSlotsFlexible().length - slot.getReservationIds().size() ;
                                    dayslot.unbookedSlots += unbookedslots;
                                }
                            }
                        } else {
                            if (isStateAvailable(slot)) dayslot.unbookedSlots++;
                        }
                        if (slot.getStatus() != 2) dayslot.availableSlots++;
                    }
                }
            }
        }
        // Added before the day state is decided, so every call, whatever its state, adds to the
        // totals.
        totalUnbookedSlots += dayslot.unbookedSlots;
        totalAvailableSlots += dayslot.availableSlots;
        // A day counts as available when any slot lacks status 2, even if all are booked. It ends
        // up full only when the date has slots and every one has status 2. With no slots for the
        // date, it is not available.
        if (dayslot.availableSlots > 0) dayslot.dayState = DAY_AVAILABLE;
        if (dayslot.dayState == DAY_AVAILABLE) return dayslot;
        if (foundDate)
            dayslot.dayState = DAY_NOTAVAILABLE_FULLSLOTS;
        else
            dayslot.dayState = DAY_NOTAVAILABLE;
        return dayslot;
    }

    /**
     * Returns the earliest slot day date across all performers, whatever the slot states. With no
     * days it returns the current time moved to the maximum year.
     */
    public Calendar getFirstAvailableCalendar() {
        Calendar returnDate = Calendar.getInstance();
        // The maximum year puts the starting value after any real slot date, so the first
        // comparison always replaces it.
        returnDate.set(Calendar.YEAR, returnDate.getActualMaximum(Calendar.YEAR));
        Iterator i = performers.iterator();
        while (i.hasNext()) {
            PerformerResourceSlotsComposite prsc = (PerformerResourceSlotsComposite) i.next();
            for (Iterator j = prsc.getSlotsDays().iterator(); j.hasNext(); ) {
                SlotDayComposite slotDay = (SlotDayComposite) j.next();
                Calendar slotDate = Calendar.getInstance(CalendarPicker.LOCALE);
                slotDate.setTime(slotDay.getDate());
                if (returnDate.after(slotDate)) returnDate = slotDate;
            }
        }
        return returnDate;
    }

    /**
     * Per-day result of getAnySlotAvailable. dayState stays -1 until that method sets one of the
     * day state codes.
     */
    class DaySlotData {
        protected int dayState = -1;

        protected int availableSlots = 0;

        protected int unbookedSlots = 0;
    }
}
