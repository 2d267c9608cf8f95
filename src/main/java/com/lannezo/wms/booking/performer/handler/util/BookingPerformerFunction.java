/*
 * Books and unbooks performer slots for bookable cases, using one JDBC connection given to the
 * constructor and Oracle DAOs for reservations, slots and performer resources. clearPerformer
 * unbooks a performer for one slot, for one day, or entirely. It clears each matching reservation
 * through the three-argument clearBooking, which loads the case, blanks the performer unit on the
 * case and its linked work order, hands the reservation to the clear utility and saves the latest
 * "1142" timestamp. The doBooking methods go through the do utility and save the latest "1141"
 * timestamp. The booking contact composite is fetched once and cached, and BookingHolder carries a
 * case and reservation pair to and from the do utility.
 */
package com.lannezo.wms.booking.performer.handler.util;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.performer.dao.performerresource.OraclePerformerResourceDAO;
import com.lannezo.wms.booking.performer.dao.performerresource.PerformerResourceDAO;
import com.lannezo.wms.booking.performer.dao.reservation.OracleReservationDAO;
import com.lannezo.wms.booking.performer.dao.reservation.ReservationDAO;
import com.lannezo.wms.booking.performer.dao.slot.OracleSlotDAO;
import com.lannezo.wms.booking.performer.dao.slot.SlotDAO;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.PerformerResourceComposite;
import com.lannezo.wms.booking.performer.data.PerformerResourceData;
import com.lannezo.wms.booking.performer.data.PerformerResourceSlotsComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.SlotData;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class BookingPerformerFunction {

	/**
	 * Comment written on the unbooking timestamp of every reservation that clearPerformer clears.
	 */
	private final static String PERFORER_UNBOOKING = "Automatavbokning, avbokning från resurssidan.";

	private CaseHandlingServiceLocal caseHandlingService = null;
	private BookingServiceLocal bookingService = null;

	/**
	 * Every DAO call in this class and both utilities use this connection; the class never opens,
	 * commits or closes it.
	 */
	private Connection conn = null;

	private BookingPerformerClearUtil clearUtil = null;
	private BookingPerformerDoUtil doUtil = null;

	/**
	 * Cached on the first getBookingContactComposite call and reused afterwards, even when a later
	 * call passes a different case id.
	 */
	private BookingContactComposite bcc = null;

	/**
	 * The DAOs hold no connection of their own; each call here passes conn.
	 */
	private ReservationDAO rdao = new OracleReservationDAO();
	private SlotDAO sdao = new OracleSlotDAO();
	private PerformerResourceDAO pdao = new OraclePerformerResourceDAO();

	public BookingPerformerFunction(BookingServiceLocal bookingService, CaseHandlingServiceLocal caseHandlingService,
			Connection conn) {

		this.caseHandlingService = caseHandlingService;
		this.bookingService = bookingService;
		this.conn = conn;

		clearUtil = new BookingPerformerClearUtil(this.caseHandlingService, conn);
		// The do utility gets this instance, so it can call back into the public methods here.
		doUtil = new BookingPerformerDoUtil(this.caseHandlingService, this, conn);

	}

	/**
	 * 
	 * @param caseId
	 * @param performerId
	 *            caseUserId
	 * @param performerRecourceId
	 *            bookingPerformerResourceId
	 * @param slotId
	 * @param selectedDate
	 * @throws ApplicationException
	 * @throws LogicException
	 */
	public void clearPerformer(String caseId, String performerId, String performerRecourceId, String slotId,
			Calendar selectedDate) throws ApplicationException, LogicException {

		// Ids come back as Strings (they are cast below) and are parsed to int one reservation at
		// a time; a non-numeric id throws NumberFormatException.
		Set reservationIds = rdao.searchReservationIdByPerformerId(performerId, caseId, conn);
		// slotId takes precedence over selectedDate, and with both null the resource is removed
		// from the case. Example: slotId "17" clears only reservations holding slot 17 and sets
		// that one slot to status 2.
		if (slotId != null) { // avbokning av en enskild tid
			Collection slots = clearReservationsAndTimestamp(reservationIds, Integer.parseInt(slotId), PERFORER_UNBOOKING);
			// Status 2 is written to the slot even when no reservation held it, because the slot
			// is then loaded by id.
			updateSlotStatus(slots, 2);

		} else if (selectedDate != null) {
			// avbokning av alla tider för valt datum
			clearReservationsAndTimestamp(reservationIds, selectedDate, PERFORER_UNBOOKING);
			// Covers every bookable slot of the resource on that day, including slots that no
			// cleared reservation held.
			updateSlotStatusForPerformer(performerRecourceId, selectedDate, 2);
		} else {
			// Clears every reservation of the performer on this case, whatever its date.
			clearReservationsAndTimestamp(reservationIds, PERFORER_UNBOOKING);
			// tabort alla resurser från ärendet
			List user = new ArrayList();
			user.add(performerRecourceId);
			// The single resource id is wrapped in a list because removeResourcesFromBookingCase
			// takes a list of ids.
			removeResourcesFromBookingCase(user);
		}

	}

	/**
	 * Sets the status on each slot object and writes it back with one DAO update per slot.
	 */
	private void updateSlotStatus(Collection slots, int status) throws LogicException, DAOException {

		Iterator i = slots.iterator();
		while (i.hasNext()) {
			SlotData data = (SlotData) i.next();
			data.setStatus(status);
			sdao.updateSlot(data, conn);
		}
	}

	private void removeResourcesFromBookingCase(List userIds) throws DAOException, ParameterException,
			DataNotFoundException {
		Iterator iter = userIds.iterator();
		while (iter.hasNext()) {
			String userId = (String) iter.next();
			PerformerResourceData data = new PerformerResourceData();
			data.setPerformerResourceId(Integer.parseInt(userId));
			// The resource's slots are removed before the resource record itself.
			sdao.removeSlotsByPerfomerId(data, conn);
			pdao.removeBookingPerformerResource(data, conn);
		}
	}

	/**
	 * Finds all bookable slots that belongs to a performer on the selected date and sets their status
	 * 
	 * @param performerRecourceId
	 *            bookingPerformerResourceId
	 * @param selectedDate
	 * @param status
	 * @throws LogicException
	 * @throws DAOException
	 */
	private void updateSlotStatusForPerformer(String performerRecourceId, Calendar selectedDate, int status)
			throws DAOException, LogicException {

		// Only the day is kept, and the query range runs from "day 00:00" to "day 23:59" as
		// strings, so a slot starting at 23:59:30 still falls in the range while anything later
		// does not.
		String date = KSSUtil.getDateTimeAsStringWithPattern(selectedDate.getTime(), "yyyy-MM-dd");

		List data = sdao.findBookableSlotsByPerformerResourceIdAndDateTimeStr(Integer.parseInt(performerRecourceId),
				date + " 00:00", date + " 23:59", conn);

		Iterator i = data.iterator();
		while (i.hasNext()) {
			SlotData s = (SlotData) i.next();
			s.setStatus(status);
			sdao.updateSlot(s, conn);
		}
	}

	private void clearReservationsAndTimestamp(Set reservationIds, String comment) throws ApplicationException,
			LogicException {
		Iterator i = reservationIds.iterator();
		while (i.hasNext()) {
			String reservationId = (String) i.next();
			// Each reservation is loaded by primary key and cleared together with its timestamp,
			// with comment passed through.
			ReservationData resData = rdao.findReservationByPrimaryKey(
					Integer.parseInt(reservationId), conn);
			clearBooking(resData, true, comment);
		}

	}

	/**
	 * Hittar reservationen som har ett datum i som slots
	 * 
	 * @param reservationIds
	 * @param date
	 * @param comment
	 * @throws ApplicationException
	 */
	private void clearReservationsAndTimestamp(Set reservationIds, Calendar date, String comment)
			throws ApplicationException {
		Iterator i = reservationIds.iterator();
		while (i.hasNext()) {
			String reservationId = (String) i.next();
			ReservationData resData = rdao.findReservationByPrimaryKey(
					Integer.parseInt(reservationId), conn);
			Collection slots = this.getSlots(resData);
			// A reservation is cleared when the selected day lies between the day of its earliest
			// slot start and the day of its latest slot end.
			if (isDateInBooking(slots, date)) {
				clearBooking(resData, true, comment);
			}

		}
	}

	/**
	 * Hittar reservationen som innhåller samma som som slotId och rensar den.
	 * 
	 * @param reservationIds
	 * @param slotId
	 * @param comment
	 * @return returnerar de slots som ska avbokas
	 * @throws ApplicationException
	 */
	private Collection clearReservationsAndTimestamp(Set reservationIds, int slotId, String comment)
			throws ApplicationException {
		// se om slotId ligger i något ärende, den ligger inte alltid här
		Iterator i = reservationIds.iterator();
		// slot keeps the first matching SlotData, so the returned collection holds exactly one
		// slot even when several reservations share it.
		boolean cleared = false;
		SlotData slot = null;
		while (i.hasNext()) {
			String reservationId = (String) i.next();
			ReservationData resData = rdao.findReservationByPrimaryKey(
					Integer.parseInt(reservationId), conn);
			Collection slots = this.getSlots(resData);
			// Every reservation that contains the slot is cleared, not only the first one found.
			SlotData slotData = slotSlotInBooking(slots, slotId);
			if (slotData != null) {
				if (!cleared && slots.size() == slotData.getReservationIds().size()) {
					clearBooking(resData, true, comment);
					cleared = true;
				} else {
					clearBooking(resData, true, comment);
				}
				if (slot == null) {
					slot = slotData;
				}
			}
		}
		// When no reservation held the slot, it is loaded by id so the caller still resets its
		// status.
		if (slot != null) {
			return getSlotDataAsCollection(slot);
		}
		return getSlotDataAsCollection(sdao.findSlotByPrimaryKey(slotId, conn));

	}

	/**
	 * One-element list so the single-slot path can reuse updateSlotStatus.
	 */
	private Collection getSlotDataAsCollection(SlotData slot) {
		Collection slotsReturn = new ArrayList();
		slotsReturn.add(slot);
		return slotsReturn;
	}

	private Date findMinDateFromSlots(Collection slots) {
		// Starts at the latest representable date so any start time replaces it; an empty
		// collection returns this value unchanged.
		Date min = new Date(Long.MAX_VALUE);
		Iterator i = slots.iterator();
		while (i.hasNext()) {
			SlotData slot = (SlotData) i.next();
			if (slot.getStartTime().before(min)) {
				min = slot.getStartTime();
			}
		}
		return min;
	}

	private Date findMaxDateFromSlots(Collection slots) {
		// Starts at the epoch, so any end time after it replaces it; an empty collection returns
		// the epoch.
		Date max = new Date(0);
		Iterator i = slots.iterator();
		while (i.hasNext()) {
			SlotData slot = (SlotData) i.next();
			if (slot.getEndTime().after(max)) {
				max = slot.getEndTime();
			}
		}
		return max;

	}

	/**
	 * Hittar en slot i en reservation, om reservationen innehåller slotId returneras den slot, annars null.
	 * 
	 * @param slots
	 * @param slotId
	 * @return
	 * @throws ParameterException
	 */
	private SlotData slotSlotInBooking(Collection slots, int slotId) throws ParameterException {

		Iterator i = slots.iterator();
		while (i.hasNext()) {
			SlotData slot = (SlotData) i.next();
			// Match is by slot id; the first slot with that id is returned.
			if (slot.getSlotId() == slotId) {
				return slot;
			}
		}

		return null;
	}

	private boolean isDateInBooking(Collection slots, Calendar date) throws ParameterException {
		// cmpDate keeps the time of day of the selected date, while min and max below are rebuilt
		// from day strings.
		Date cmpDate = date.getTime();

		// The latest end time is formatted as yyyy-MM-dd and converted back to a Date via KSSUtil,
		// so only its day is compared.
		Date max = KSSUtil.formatStringToDate(KSSUtil.getDateTimeAsStringWithPattern(findMaxDateFromSlots(slots),
				"yyyy-MM-dd"));
		Date min = KSSUtil.formatStringToDate(KSSUtil.getDateTimeAsStringWithPattern(findMinDateFromSlots(slots),
				"yyyy-MM-dd"));

		// True when the date lies strictly between the two day values or equals either one;
		// equality is by exact instant, so the end days match only when date carries the same time
		// as the converted values.
		if (max.after(cmpDate) && min.before(cmpDate))
			return true;
		if (max.equals(cmpDate))
			return true;
		if (min.equals(cmpDate))
			return true;

		return false;
	}

	/**
	 * One DAO lookup per slot id of the reservation, in the order getSlotIds iterates.
	 */
	private Collection getSlots(ReservationData data) throws ApplicationException {

		Collection list = new ArrayList();

		Iterator i = data.getSlotIds().iterator();
		while (i.hasNext()) {
			Integer slotId = (Integer) i.next();
			SlotData slot = sdao.findSlotByPrimaryKey(slotId.intValue(), conn);
			list.add(slot);
		}

		return list;
	}

	/**
	 * 
	 * @param reservation
	 * @param slots
	 * @throws ApplicationException
	 */
	public void doBooking(ReservationData reservation, Set slots) throws ApplicationException {

		// Fills the cached composite; only its bookable case is used here, and a composite cached
		// earlier is reused as is.
		getBookingContactComposite(reservation.getSubCaseId());

		// The holder returned by the do utility supplies the case whose timestamp is saved below.
		BookingHolder booking = doUtil.doReservation(new BookingHolder(bcc.getBookableCase(), reservation), slots);

		BookableCase bookableCase = booking.bookableCase;

		TimestampData ts = bookableCase.getTimestampList().getLatestTimestampOfType("1141");

		caseHandlingService.setTimestamp(bookableCase, ts);

		BaseLogHandler.info(this.getClass().getName(), "doBooking", "caseId:" + booking.bookableCase.getCaseId()
				+ " - reservationId:" + reservation.getReservationId() + " - installationId:"
				+ booking.bookableCase.getInstallationId());
	}

	/**
	 * Bokar en grupp med timmar.
	 * 
	 * @param caseId
	 * @param performerId
	 * @param reservationId
	 * @param selectedDate
	 * @param slots
	 * @param comment
	 * @return
	 * @throws ApplicationException
	 */
	public BookingContactComposite doBooking(String caseId, String performerId, String reservationId,
			Calendar selectedDate, String[] slots, String comment) throws ApplicationException {

		try {

			// A composite cached by an earlier call is reused, so caseId only matters on the first
			// call.
			getBookingContactComposite(caseId);

			PerformerResourceComposite prc = bcc.getPerformerResourceComposite(performerId);
			PerformerResourceSlotsComposite prsc = bcc.getPerformerResourceSlotsComposite(prc);
			Collection slotsForUserAndDay = bcc.findSlots(prsc);
			// Picks from the performer's slots those named by the slot ids in slots; the list
			// entries are handled as SlotData.
			List tmp = bcc.getUpdatedSlots(slotsForUserAndDay, slots);
			if (tmp.size() == 1) { // special case for a one slot we should not add one more
				// slot
				((SlotData) tmp.get(0)).setSlotGroupId(Integer.MIN_VALUE);
			}
			// TreeSet sorts by SlotData's natural ordering and drops elements that compare equal,
			// so SlotData must be Comparable or a ClassCastException is thrown.
			Set slotsForUpdate = new TreeSet(tmp);

			// Inspects the first slot in sorted order; an empty set makes toArray()[0] throw.
			checkFlexibleSlots(slotsForUpdate, slots);

			BookableCase caseData = bcc.getBookableCase();
			ReservationData resData = rdao.findReservationByPrimaryKey(
					Integer.parseInt(caseData.getReservationDataId()), conn);

			// The timestamp is taken from the case before booking; its comment is set and it is
			// saved after the booking succeeds.
			TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType("1141");

			// The returned holder replaces both resData and caseData, so the checks below use the
			// booked versions.
			BookingHolder booking = doUtil.doReservationForceBooknig(new BookingHolder(caseData, resData),
					slotsForUpdate);

			resData = booking.reservationData;
			caseData = booking.bookableCase;

			// Added to the composite's list only if equals finds no match, so repeated bookings of
			// one reservation do not duplicate it.
			if (!bcc.getReservations().contains(resData))
				bcc.getReservations().add(resData);

			ts.setComment(comment);
			caseHandlingService.setTimestamp(caseData, ts);

			return bcc;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Hämtar de flyttbara timmarna för den första slot som ska bokas.
	 * 
	 * @param slotsForUpdate
	 * @param slots
	 * @throws ConstraintException
	 */
	private void checkFlexibleSlots(Set slotsForUpdate, String[] slots) throws ConstraintException {
		// Only the first slot in sorted order is examined; any status other than 5 returns at
		// once.
		SlotData slot = (SlotData) slotsForUpdate.toArray()[0];
		if (slot.getStatus() != 5) {
			return;
		}

		slot.getSlotsFlexible();

		boolean ok = true;

	}

	/**
	 * Each entry is parsed as an int and compared; the first match returns true and a non-numeric
	 * entry throws NumberFormatException.
	 */
	private boolean isSlotInArray(String[] slots, int slotid) {
		for (int j = 0; j < slots.length; j++) {
			if (slotid == Integer.parseInt(slots[j])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rensar bokningen.
	 * 
	 * @param reservationData
	 * @param cleartimestamp
	 * @param comment
	 *            kommentar som sätts på avbokningens timestamp, om den inte är null
	 * @throws ApplicationException
	 */
	private void clearBooking(ReservationData reservationData, boolean cleartimestamp, String comment)
			throws ApplicationException {

		// Loads only the timestamp list and relations, which clearReservation and getWorkOrder
		// read.
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetTimestampList(true);
		filter.setGetRelations(true);

		BookableCase bookableCase = (BookableCase) caseHandlingService.getCaseData(reservationData.getSubCaseId(),
				filter);

		clearReservation(bookableCase, reservationData);

		// The latest "1142" timestamp is read after clearReservation has run, then saved, with
		// comment only when one was passed.
		TimestampData ts = bookableCase.getTimestampList()
				.getLatestTimestampOfType("1142");
		if (comment != null) {
			ts.setComment(comment);
		}
		caseHandlingService.setTimestamp(bookableCase, ts);

	}

	/**
	 * Rensar bokningen.
	 * 
	 * @param reservationData
	 * @param cleartimestamp
	 * @throws ApplicationException
	 */
	public void clearBooking(ReservationData reservationData, boolean cleartimestamp) throws ApplicationException {
		// A null comment leaves the timestamp's existing comment untouched.
		clearBooking(reservationData, cleartimestamp, null);

	}

	/**
	 * Rensar bokningen.
	 * 
	 * @param reservationData
	 * @throws ApplicationException
	 */
	public void clearBooking(ReservationData reservationData) throws ApplicationException {

		// Unlike the three-argument overload, this one saves no timestamp after clearing.
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetTimestampList(true);

		filter.setGetRelations(true);

		BookableCase bookableCase = (BookableCase) caseHandlingService.getCaseData(reservationData.getSubCaseId(),
				filter);

		clearReservation(bookableCase, reservationData);

	}

	/**
	 * Clear the booking
	 * 
	 * @param bookableCase
	 * @throws ApplicationException
	 */
	public void clearBooking(BookableCase bookableCase) throws ApplicationException {
		// The caller's case must already carry its timestamp list and relations, because
		// clearReservation reads both.
		int reservationId = Integer.parseInt(bookableCase.getReservationDataId());
		ReservationData reservationData = rdao.findReservationByPrimaryKey(reservationId, conn);
		clearReservation(bookableCase, reservationData);
	}

	public BookableCase clearBooking(String caseId) throws ApplicationException {

		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetTimestampList(true);

		filter.setGetRelations(true);

		// The loaded case is returned after clearing so callers can work with the case the clear
		// acted on.
		BookableCase bookableCase = (BookableCase) caseHandlingService.getCaseData(caseId, filter);

		int reservationId = Integer.parseInt(bookableCase.getReservationDataId());
		ReservationData reservationData = rdao.findReservationByPrimaryKey(reservationId, conn);

		clearReservation(bookableCase, reservationData);
		return bookableCase;

	}

	/**
	 * Clears the performer unit on the case and its work order, then clears the reservation.
	 * 
	 * @throws ApplicationException
	 */
	private void clearReservation(BookableCase bookableCase, ReservationData reservationData)
			throws ApplicationException {

		// An empty string is written to performer_unit_id on the case itself.
		caseHandlingService.updateCaseFieldInDB(bookableCase.getCaseId(), "performer_unit_id", "");

		// The latest "443" timestamp locates the work order relation; getWorkOrder reads its id
		// directly.
		TimestampData ts = bookableCase.getTimestampList().getLatestTimestampOfType("443");

		BaseCaseData wordOrder = getWorkOrder(bookableCase, ts);
		if (wordOrder != null)
			caseHandlingService.updateCaseFieldInDB(wordOrder.getCaseId(), "performer_unit_id", "");

		// no timestamp on the reservation, use the previous booking timestamp
		if (reservationData.getCaseTimestampId() <= 0) {

			String bookingTs = "1141";
			// The timestamp sought is the one just before the latest "1141". Example: latest
			// "1141" has sequence 4, so the loop looks for the "1141" entry with sequence 3 and
			// keeps the first match.
			int sequence = bookableCase.getLatestTimestamp(bookingTs).getSequence() - 1;
			TimestampData tsHistBooking = null;
			Iterator<TimestampData> timestampIter = bookableCase.getTimestampList().iterator();
			while (timestampIter.hasNext()) {
				TimestampData tsCandidate = timestampIter.next();

				if (tsCandidate.getTimestampId().equals(bookingTs) && tsCandidate.getSequence() == sequence) {
					tsHistBooking = tsCandidate;
					break;
				}
			}

			// If no "1141" timestamp has that sequence, the reservation keeps its current timestamp id.
			if (tsHistBooking != null)
				reservationData.setCaseTimestampId(Long.parseLong(tsHistBooking.getCaseTimestampId()));
		}

		// The clear utility runs last, after the case timestamp id has been settled.
		clearUtil.clearReservation(reservationData);

	}

	/**
	 * Returns the case on the other side of the first relation created on woTs's case timestamp,
	 * or null when no relation matches.
	 */
	private BaseCaseData getWorkOrder(BookableCase sCase, TimestampData woTs) throws ApplicationException {

		Iterator relations = sCase.getRelations().iterator();
		String woCaseId = null;
		while (relations.hasNext()) {
			CaseTimestampRelationData rel = (CaseTimestampRelationData) relations.next();

			// The case timestamp ids are compared ignoring case.
			if (rel.getCreatedOnCaseTimestamp().equalsIgnoreCase(woTs.getCaseTimestampId())) {
				woCaseId = rel.getCaseId2();
				break;
			}
		}

		if (woCaseId == null)
			return null;

		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		// The work order is loaded with no lists, since only its case id is used.
		filter.setGetNone();

		// we now have an arbetsorder
		BaseCaseData bordercase = (BaseCaseData) caseHandlingService.getCaseData(woCaseId, filter);
		return bordercase;
	}

	// ************************************************************************************************
	/**
	 * Retrieves the bean composite
	 * 
	 * @param caseId
	 * @throws ApplicationException
	 */
	public BookingContactComposite getBookingContactComposite(String caseId) throws ApplicationException {

		// Fetched once per instance; later calls return the same composite.
		if (bcc == null)
			bcc = bookingService.getBookingContactComposite(caseId);

		return bcc;
	}

	// ************************************************************************************************
	public class BookingHolder {

		/**
		 * Protected fields are visible in this package, so doBooking reads them directly from the
		 * holder the do utility returns.
		 */
		protected BookableCase bookableCase;

		protected ReservationData reservationData;

		/**
		 * Create a new BookingHolder.
		 * 
		 * @param bookableCase
		 * @param reservationData
		 */
		public BookingHolder(BookableCase bookableCase, ReservationData reservationData) {

			this.bookableCase = bookableCase;
			this.reservationData = reservationData;

		}
	}

}
