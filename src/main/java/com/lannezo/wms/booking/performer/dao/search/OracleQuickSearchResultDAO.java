/*
 * Answers quick searches for performers, a performer's bookings, booking batches, booked customers
 * and customers, using Oracle queries over three connections: case and booking tables,
 * installations, and the customer view. Each search builds its SQL, binds the filters, wraps each
 * row's value object in a QuickSearchResultComposite and returns the list, or
 * EmptyUtils.EMPTY_COLLECTION when a stage finds nothing. The staged searches gather ids as
 * comma-led quoted lists like ",'12','34'" and turn them into IN conditions with inCondition. They
 * then merge the address and name rows back into the collected results by installation or customer
 * id. Statements and result sets are closed in finally blocks, and failures leave as DAOException.
 */
package com.lannezo.wms.booking.performer.dao.search;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.wms.booking.performer.data.search.BookingCustomerSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.BookingSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.CustomerSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.PerformerBookingSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.PerformerSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.QuickSearchResultComposite;
import com.lannezo.wms.booking.performer.util.EmptyUtils;
import com.lannezo.wms.booking.performer.util.TimerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.melritix.kss.util.KSSUtil;

/**
 * Oracle implementation of the quick search DAO.
 */
public class OracleQuickSearchResultDAO extends BaseDAO implements QuickSearchResultDAO {

	/**
	 * Connection for the arendeadm case, reservation, slot and user tables; every case-side query
	 * in this class runs on it.
	 */
	private Connection caseConn = null;
	/**
	 * Connection for the anladm installation tables; the installation and address queries run on
	 * it.
	 */
	private Connection instConn = null;
	/**
	 * Connection used for the VIEW_SEARCH_CUSTOMER lookups of customer ids and names.
	 */
	private Connection custConn = null;

	/**
	 * Stores the three connections in the order case, installation, customer; they are used as
	 * given and no method here closes them.
	 */
	public OracleQuickSearchResultDAO(Connection conn, Connection instConn, Connection custConn) {
		super();
		caseConn = conn;
		this.instConn = instConn;
		this.custConn = custConn;
	}

	/**
	 * Finds performers with their unit, one row per user and unit, counting distinct reservations
	 * booked on their fixed slots and counting their slots. Name and unit filters are
	 * case-insensitive prefix matches, added only when not blank, so with no filter every
	 * performer with at least one matching reservation is returned.
	 */
	public Collection search(PerformerSearchDataVO findBy) throws ApplicationException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// A non-null findOnlyUnbooked, whether TRUE or FALSE, keeps reservations in any state
			// except 2; null widens the check to states 0 to 3.
			String bookedCondition = "<> 2";
			String activeCondition = "";
			if (findBy.getFindOnlyUnbooked() == null) {
				bookedCondition = "in (0,1,2,3)";
			}
			if (findBy.isFindOnlyActive()) {
				// Limits to bookings whose period covers the current database time; it is appended
				// after the optional filters, just before GROUP BY.
				activeCondition = " and bi.end_date > SYSDATE\n and bi.start_date < SYSDATE ";
			}
			Collection data = new ArrayList();

			// nrOfSlots is a correlated subquery over all of the performer's resources with slot
			// status other than 2, so it ignores the name, state and date filters that apply to
			// nrOfBookedReservation.
			String sql = "select \n" + "usr.userid, \n" + "usr.username, \n" + "usr.firstname, \n" + "usr.lastname, \n"
					+ "usr.cellphone, \n" + "pu.name performerUnit, \n"
					+ "count(distinct br.RESERVATION_ID) nrOfBookedReservation,\n"
					+ "( select count(FIXED_SLOT_ID) \n" + "    from arendeadm.WMS_BOOKING_SLOT_FIXED ibs, \n"
					+ "    arendeadm.WMS_BOOKING_PERFORMER_RESOURCE ibpr \n"
					+ "    where PERFORMER_ID = usr.USERID and ibs.PERFORMER_RESOURCE_ID = ibpr.PERFORMER_RESOURCE_ID and ibs.STATUS <> 2 \n"
					+ ") nrOfSlots \n" + " FROM arendeadm.WMS_BOOKING_SLOT_FIXED bs \n"
					+ ", arendeadm.WMS_BOOKING_RESERVATION br \n" + ", arendeadm.WMS_BOOKING_INFO bi \n"
					+ ", arendeadm.WMS_BOOKING_RESERVATION_ASS bra \n"
					+ ", arendeadm.WMS_BOOKING_PERFORMER_RESOURCE bpr \n" + ", arendeadm.ACS_USER usr \n"
					+ ", arendeadm.PERFORMER_UNIT pu \n" + " where \n" + " br.RESERVATION_ID = bra.RESERVATION_ID  \n"
					+ " and bi.BOOKING_ID = br.BOOKING_INFO_ID \n" + " and br.RESERVATION_STATE " + bookedCondition
					+ " \n"

					+ " and bs.FIXED_SLOT_ID = bra.SLOT_ID\n"
					+ " and bs.PERFORMER_RESOURCE_ID = bpr.PERFORMER_RESOURCE_ID \n"
					+ " and bpr.PERFORMER_UNIT_ID = pu.PERFORMER_UNIT_ID \n"
					+ " and bpr.PERFORMER_ID = usr.USERID \n";
			// bound values for the optional filters, in placeholder order
			List params = new ArrayList();
			// Each filter appends one placeholder and its value in the same order, so params index
			// i binds to placeholder i + 1; a new filter must add both together. A user name of
			// "ann" binds "ann%" and matches "Anna" through upper() on both sides.
			if (!StringUtil.isBlank(findBy.getUserName())) {
				sql += " and upper(usr.username) like upper(?) \n";
				params.add(findBy.getUserName() + "%");
			}
			if (!StringUtil.isBlank(findBy.getFirstName())) {
				sql += " and upper(usr.firstname) like upper(?) \n";
				params.add(findBy.getFirstName() + "%");
			}
			if (!StringUtil.isBlank(findBy.getLastName())) {
				sql += " and upper(usr.lastname) like upper(?) \n";
				params.add(findBy.getLastName() + "%");
			}
			if (!StringUtil.isBlank(findBy.getPerformerUnit())) {
				sql += " and upper(pu.name) like upper(?) \n";
				params.add(findBy.getPerformerUnit() + "%");
			}
			sql += activeCondition + "group by \n" + "usr.USERID, \n" + "usr.username, \n" + "usr.firstname, \n"
					+ "usr.lastname, \n" + "usr.cellphone, \n" + "pu.name";
			// The statement is prepared only after every fragment, including the active condition
			// and GROUP BY, has been appended.
			pstmt = caseConn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, (String) params.get(i));
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				PerformerSearchDataVO performer = new PerformerSearchDataVO();
				// The composite is created before the setters run and is what gets collected, so
				// the performer is filled in through its own reference.
				QuickSearchResultComposite result = new QuickSearchResultComposite(performer);

				// Setter
				performer.setUserId(rs.getLong("userid"));
				performer.setUserName(NVL(rs.getString("username")));
				performer.setFirstName(NVL(rs.getString("firstname")));
				performer.setLastName(NVL(rs.getString("lastname")));
				performer.setPhoneNumber(NVL(rs.getString("cellphone")));
				performer.setPerformerUnit(NVL(rs.getString("performerUnit")));
				performer.setBookedReservations(rs.getLong("nrOfBookedReservation"));
				performer.setTotalSlots(rs.getLong("nrOfSlots"));
				// Add the case composite in the data Collection.
				data.add(result);
			}
			return data;
		} catch (Exception e) {
			// Any exception, including SQL errors and runtime ones from bad column values, is
			// rethrown as a DAOException tagged ArendeDB with the caught exception as cause.
			throw new DAOException("DAOException", e.getMessage(), this.getClass().getName(), "ArendeDB", e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
		}
	}

	/**
	 * Lists the bookings on a performer's fixed slots, found by user name, then adds the
	 * installation address and current customer name to each. It runs four kinds of query: slot
	 * ids, bookings per batch of slot ids, installations with their current customer, and one
	 * customer lookup per installation row.
	 */
	public Collection search(PerformerBookingSearchDataVO findBy) throws ApplicationException {
		PreparedStatement pstmt = null;
		PreparedStatement custpstmt = null;
		ResultSet rs = null;
		ResultSet custrs = null;

		try {
			Collection data = new ArrayList();

			Collection fixedSlotIds = new ArrayList();
			StringBuffer instIdsBuf = new StringBuffer(500);
			// Fills fixedSlotIds with every slot id of the user, newest slot start first; an
			// unknown user yields none and the search returns empty.
			findFixedSlotsByPerformerId(findBy.getPerformerUsername(), fixedSlotIds);

			Iterator fixedSlotsIt = fixedSlotIds.iterator();
			if (!fixedSlotsIt.hasNext()) {
				return EmptyUtils.EMPTY_COLLECTION;
			}

			// now search for all booking/reservations using the found
			// fixedSlotIds, in batches of at most 999 ids.
			int i = 0;
			StringBuffer fixedSlotsIdsBuf = new StringBuffer(500);
			Collection caseIds = new ArrayList();
			// A batch is flushed only when the next id would be the thousandth, so each IN list
			// holds at most 999 ids. With 2000 ids the batches hold 999, 999 and 2; after a flush
			// the current id seeds the next batch, so the last batch is never empty.
			while (fixedSlotsIt.hasNext()) {
				Long fixedSlotId = (Long) fixedSlotsIt.next();
				if (i < 999) {
					// make a list of fixed slot ids
					fixedSlotsIdsBuf.append(",").append(fixedSlotId);
				} else {
					// Runs the booking query for the full batch, appending results to data and
					// installation ids to instIdsBuf.
					findBookingCaseIdsBySlotIds(fixedSlotsIdsBuf, instIdsBuf, caseIds, data);
					i = 0;
					fixedSlotsIdsBuf.delete(0, fixedSlotsIdsBuf.length());
					fixedSlotsIdsBuf.append(",").append(fixedSlotId);
				}
				i++;
			}
			// enter last batch...
			findBookingCaseIdsBySlotIds(fixedSlotsIdsBuf, instIdsBuf, caseIds, data);

			// No booking was found on any slot, so there are no installation ids to look up.
			if (instIdsBuf.length() <= 0) {
				return EmptyUtils.EMPTY_COLLECTION;
			}
			// Only current customer links, those with no END_DATE, are joined; an installation
			// with no current customer gets no address either.
			String installationSql = "select i.installation_id, i.STREET, i.STREETNO, i.LETTER \n"
					+ ", i.POSTCODE, i.POSTADDRESS \n" + ", ic.customer_id customerid \n"
					+ " FROM anladm.info_installation i, anladm.INFO_INST_CUSTOMER ic " + "where "
					+ inCondition("i.INSTALLATION_ID", instIdsBuf) + " " + " and i.INSTALLATION_ID = ic.INSTALLATION_ID "
					+ " and ic.END_DATE is null " + "";

			String customerSql = "select distinct upper_firstname customerfirstname \n"
					+ ", upper_lastname customerlastname \n" + ", customer_id customerid \n"
					+ " FROM VIEW_SEARCH_CUSTOMER  \n" + " where customer_id = ?  ";
			// Code for queries to other schemas...

			pstmt = instConn.prepareStatement(installationSql);
			// Prepared once and re-executed for each installation row with a new customer id
			// bound.
			custpstmt = custConn.prepareStatement(customerSql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Every booking on the installation receives the address and customer.
				long installationId = rs.getLong("installation_id");
				long customerId = rs.getLong("customerid");
				String street = NVL(rs.getString("STREET")) + " " + NVL(rs.getString("STREETNO")) + " "
						+ NVL(rs.getString("LETTER"));
				String postaddr = NVL(rs.getString("POSTCODE")) + " " + NVL(rs.getString("POSTADDRESS"));

				// The customer id is bound as its decimal string, for example 4711 as "4711".
				custpstmt.setString(1, "" + customerId);
				custrs = custpstmt.executeQuery();
				// Only the first customer row is read; when none exists the bookings still get the
				// customer id and address, but their names are not set.
				boolean customerFound = custrs.next();
				String firstname = customerFound ? NVL(custrs.getString("customerfirstname")) : null;
				String lastname = customerFound ? NVL(custrs.getString("customerlastname")) : null;
				// Closed before the next row re-executes custpstmt; the last one is passed to
				// closeSocket again in finally.
				closeSocket(custrs);
				// Every collected booking on this installation is updated, so several bookings at
				// one address share the same values. If an installation has several current
				// customer rows, the row returned last wins, since the query has no ORDER BY.
				for (Iterator it = data.iterator(); it.hasNext();) {
					PerformerBookingSearchDataVO performerBooking = ((QuickSearchResultComposite) it.next())
							.getPerformerBookings();
					if (installationId != performerBooking.getInstallationId()) {
						continue;
					}
					performerBooking.setCustomerId(customerId);
					// With STREET "Storgatan", STREETNO "5", LETTER "B", POSTCODE "12345" and
					// POSTADDRESS "Town" this gives "Storgatan 5 B, 12345 Town"; trim affects only
					// the street part.
					performerBooking.setInstallationAdress(street.trim() + ", " + postaddr);
					if (customerFound) {
						performerBooking.setCustomerFirstname(firstname);
						performerBooking.setCustomerLastname(lastname);
					}
				}
			}

			return data;
		} catch (Exception e) {
			throw new DAOException("DAOException", e.getMessage(), this.getClass().getName(), "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(custrs);
			closeSocket(pstmt);
			closeSocket(custpstmt);
		}
	}

	/**
	 * Collects the fixed slot ids of the user whose user name equals performerId ignoring case,
	 * skipping slots with a null status, group or id. SQL errors propagate to the caller, which
	 * wraps them.
	 */
	private void findFixedSlotsByPerformerId(String performerId, Collection slotIds) throws SQLException {
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			// finds the fixed slots of the performer with the given user name
			String performerSlotSql = "select \n"
					+

					" ( select min(start_time) \n" + "    from arendeadm.WMS_BOOKING_SLOT_FIXED\n"
					+ "    where slot_group_id = bs.slot_group_id \n" + ") starttime\n"
					+ ", ( select max(end_time) \n" + "    from arendeadm.WMS_BOOKING_SLOT_FIXED\n"
					+ "    where slot_group_id = bs.slot_group_id \n" + ") endtime\n"
					+ ", bs.start_time slotstarttime\n" + ", bs.end_time slotendtime\n"
					+ ", bs.status slotstatus\n" + ", bs.slot_group_id\n" + ", bs.fixed_slot_id  \n"
					+ " FROM \n" + " arendeadm.WMS_BOOKING_SLOT_FIXED bs \n"
					+ ", arendeadm.WMS_BOOKING_PERFORMER_RESOURCE bpr \n" + ", arendeadm.ACS_USER usr \n"
					+ ", arendeadm.PERFORMER_UNIT pu \n"

					+ " where 1=1  \n" + " and bs.PERFORMER_RESOURCE_ID = bpr.PERFORMER_RESOURCE_ID \n"
					+ " and bpr.PERFORMER_UNIT_ID = pu.PERFORMER_UNIT_ID \n"
					+ " and bpr.PERFORMER_ID = usr.USERID \n" + " and upper(usr.username) = upper(?"
					+ ") \n" + " and bs.status is not null \n" + " and bs.slot_group_id is not null \n"
					+ " and bs.fixed_slot_id is not null \n" + " order by slotstarttime desc" + "";

			pstmt = caseConn.prepareStatement(performerSlotSql);
			pstmt.setString(1, performerId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Only fixed_slot_id is read from each row; ids are added in descending slot start
				// order.
				slotIds.add(new Long(rs.getLong("fixed_slot_id")));
			}
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Runs the booking query for one batch of slot ids and appends one performer booking composite
	 * per distinct row to data. slotIds must be comma-led and non-empty, since substring(1) strips
	 * the first comma, and the ids are inlined as literals. Each row's installation id goes to
	 * instIds, repeated when several bookings share an installation, and its case id to caseIds.
	 */
	private void findBookingCaseIdsBySlotIds(final StringBuffer slotIds, StringBuffer instIds, Collection caseIds,
			Collection data) throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Reservations in state 0 are excluded; starttime and endtime span the whole slot group
		// through min and max over its slots.
		String bookingSlotSql = "SELECT distinct parent_case_id maincaseid \n" + ", case_id caseid \n"
				+ ", installation_id installationid  \n" + ", slot_group_id slotgroupid\n"
				+ ", (select min(start_time) from arendeadm.wms_booking_slot_fixed where slot_group_id = bs.slot_group_id) starttime \n"
				+ ", (select max(end_time) from arendeadm.wms_booking_slot_fixed where slot_group_id = bs.slot_group_id) endtime \n"
				+ "FROM \n" + " arendeadm.WMS_BOOKING_SLOT_FIXED bs \n" + ", arendeadm.WMS_BOOKING_RESERVATION br \n"
				+ ", arendeadm.WMS_BOOKING_RESERVATION_ASS bra  \n" + ", arendeadm.CASE_INFO c " + "WHERE 1=1  \n"
				+ " and br.RESERVATION_ID = bra.RESERVATION_ID  \n" + " and br.RESERVATION_STATE <> 0 \n"
				+ " and bs.FIXED_SLOT_ID = bra.SLOT_ID \n" + " and br.SUB_CASE_ID = c.case_id  and bs.FIXED_SLOT_ID in ("
				+ slotIds.substring(1) + ")" + "";
		try {
			pstmt = caseConn.prepareStatement(bookingSlotSql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				PerformerBookingSearchDataVO performerBooking = new PerformerBookingSearchDataVO();
				QuickSearchResultComposite result = new QuickSearchResultComposite(performerBooking);
				if (performerBooking != null) {
					boolean isGrouped = false;
					performerBooking.setMainCaseId(new Long(rs.getLong("maincaseid")));
					performerBooking.setCaseId(new Long(rs.getLong("caseid")));
					caseIds.add(new Long(rs.getLong("caseid")));
					performerBooking.setInstallationId(rs.getLong("installationid"));
					// Appended in the quoted, comma-led form such as ",'123'" that inCondition
					// expects.
					instIds.append(",'").append(rs.getLong("installationid")).append("'");
					// The slot group id is read as int and later inlined into the per-row slot
					// time query.
					performerBooking.setSlotGroupId(rs.getInt("slotgroupid"));
					if (isGrouped == true) {
						// check if this performerbooking is grouped
						// if grouped then start date and end date of the whole
						// group must have been computed before.
						// The Start date and end date of group has been
						// computed in the query earlier 'starttime' and
						// 'endtime'

						performerBooking.setSlotStartDate(new Date(rs.getTimestamp("starttime").getTime()));
						performerBooking.setSlotEndDate(new Date(rs.getTimestamp("endtime").getTime()));
					} else {
						// if not grouped then simply query for its slot
						// starttime and endtime.

						String slotStartEndTimeSQL = "select wbsf.start_time slotstarttime, wbsf.end_time slotendtime \n"
								+ "from arendeadm.wms_booking_slot_fixed wbsf \n"

								+ ", arendeadm.wms_booking_reservation wbr \n"

								+ ", arendeadm.wms_booking_reservation_ass  wbra \n"

								+ "where 1=1 \n" + "and wbsf.SLOT_GROUP_ID = " + performerBooking.getSlotGroupId()
								+ "\n" + "and wbr.SUB_CASE_ID = " + performerBooking.getCaseId() + "\n"

								+ "and wbra.SLOT_ID = wbsf.FIXED_SLOT_ID \n"

								+ "and wbr.RESERVATION_ID = wbra.RESERVATION_ID";

						// The slot time query finds the slot this sub-case reserved within its
						// slot group, with both ids inlined as literals. Only the first row is
						// used, so if the case reserved several slots in the group the times
						// depend on row order; with no row the dates stay unset.
						PreparedStatement statement = null;
						ResultSet set = null;
						try {
							statement = caseConn.prepareStatement(slotStartEndTimeSQL);
							set = statement.executeQuery();
							if (set.next()) {
								performerBooking.setSlotStartDate(new Date(set.getTimestamp("slotstarttime").getTime()));
								performerBooking.setSlotEndDate(new Date(set.getTimestamp("slotendtime").getTime()));
							}
						} finally {
							// The inner statement is closed for each row, so only the outer
							// statement stays open across the loop.
							closeSocket(statement);
							closeSocket(set);
						}

					}
				}
				// Add the case composite in the data Collection.
				data.add(result);
			}
		} catch (Exception e) {
			throw new DAOException("DAOException", e.getMessage(), this.getClass().getName(), "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Returns the first collected performer booking whose slot group id equals slotGroupId, or
	 * null when none does; each element must be a QuickSearchResultComposite.
	 */
	private PerformerBookingSearchDataVO findFirstAvailableBySlotGroupId(final Collection data, final long slotGroupId) {
		for (Iterator i = data.iterator(); i.hasNext();) {
			QuickSearchResultComposite result = (QuickSearchResultComposite) i.next();
			PerformerBookingSearchDataVO perf = result.getPerformerBookings();
			if (slotGroupId == perf.getSlotGroupId()) {
				return perf;
			}
		}
		return null;
	}

	/**
	 * Linear scan returning the first collected performer booking at installation instId, or null.
	 */
	private PerformerBookingSearchDataVO findByInstallationId(Collection data, final long instId) {
		for (Iterator i = data.iterator(); i.hasNext();) {
			QuickSearchResultComposite result = (QuickSearchResultComposite) i.next();
			PerformerBookingSearchDataVO perf = result.getPerformerBookings();
			if (instId == perf.getInstallationId()) {
				return perf;
			}
		}
		return null;
	}

	/**
	 * Same scan as findByInstallationId, but over the composites' booking customer objects.
	 */
	private BookingCustomerSearchDataVO findBookingPerformerByInstallationId(Collection data, final long instId) {
		for (Iterator i = data.iterator(); i.hasNext();) {
			QuickSearchResultComposite result = (QuickSearchResultComposite) i.next();
			BookingCustomerSearchDataVO perf = result.getBookingCustomer();
			if (instId == perf.getInstallationId()) {
				return perf;
			}
		}
		return null;
	}

	/**
	 * Lists booking batches whose area starts with the batch name, with reservation counts per
	 * booking info and case. countRes counts reservations that pass the state filter.
	 * countBookedRes counts, for the same booking info, reservations with slot state 3 and
	 * reservation state other than 0, whatever the filter.
	 */
	public Collection search(BookingSearchDataVO findBy) throws ApplicationException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			String booked = "<> 0";
			// Only an explicit TRUE narrows to state 3; null or FALSE keeps every state except 0.
			if (findBy.getFindOnlyUnbooked() != null && findBy.getFindOnlyUnbooked().equals(Boolean.TRUE)) {
				booked = "= 3";
			}

			Collection data = new ArrayList();

			String sql = "select \n" + "count(RESERVATION_ID) countRes\n"
					+ ", (select count(RESERVATION_ID) \n" + "    from arendeadm.WMS_BOOKING_RESERVATION\n"
					+ "    where ws.BOOKING_INFO_ID = BOOKING_INFO_ID\n" + "    and SLOT_STATE = 3\n"
					+ "    and RESERVATION_STATE <> 0 \n" + ")  countBookedRes\n" + ", ws.BOOKING_INFO_ID\n"
					+ ", cai.case_id\n" + ", cai.AMM_AREA\n" + ", region\n" + ", start_date\n" + ", end_date\n"
					+ "from \n" + "arendeadm.WMS_BOOKING_RESERVATION ws \n" + ",arendeadm.WMS_CASE_AMM_INFO cai\n"
					+ ",arendeadm.WMS_BOOKING_INFO bi\n" + " WHERE 1 = 1  \n"
					+ " and ws.BOOKING_INFO_ID = bi.BOOKING_ID\n" + " and cai.case_id = bi.case_id  \n"

					+ " AND ws.RESERVATION_STATE " + booked + "\n" + " and upper(cai.AMM_AREA) like upper(?"
					+ ") \n" + " \n"

					+ " group by ws.BOOKING_INFO_ID, cai.case_id, cai.AMM_AREA, region , start_date, end_date    \n"
					+ "";

			pstmt = caseConn.prepareStatement(sql);
			// Prefix match on AMM_AREA ignoring case; a null batch name binds the literal text
			// "null%".
			pstmt.setString(1, findBy.getBatchName() + "%");
			rs = pstmt.executeQuery();

			while (rs.next()) {
				BookingSearchDataVO booking = new BookingSearchDataVO();
				QuickSearchResultComposite result = new QuickSearchResultComposite(booking);

				// Setter
				booking.setBatchNr(rs.getString("case_id"));
				// The shown name joins region and area, so region "North" and area "A12" give
				// "North A12".
				booking.setBatchName(rs.getString("region") + " " + rs.getString("AMM_AREA"));
				// A null start or end date throws here and ends the whole search as a
				// DAOException.
				booking.setFromDate(new Date(rs.getDate("start_date").getTime()));
				booking.setToDate(new Date(rs.getDate("end_date").getTime()));
				booking.setNrOfBookedReservations(rs.getInt("countBookedRes"));
				booking.setNrOfReservations(rs.getInt("countRes"));

				// Add the case composite in the data Collection.
				data.add(result);
			}
			return data;
		} catch (Exception e) {
			throw new DAOException("DAOException", e.getMessage(), this.getClass().getName(), "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Lists the sub-cases of a batch with their reservation state, installation and performer,
	 * then adds the installation address and current customer name. Outer joins keep reservations
	 * that have no slot or performer, leaving the user columns null.
	 */
	public Collection search(BookingCustomerSearchDataVO findBy) throws ApplicationException {
		PreparedStatement pstmt = null;
		PreparedStatement custpstmt = null;
		ResultSet rs = null;
		ResultSet custrs = null;

		String batchNr = "";
		String batchArea = "";
		// value bound to the parent case condition, if any
		String batchParam = null;
		// A batch number takes precedence over a batch area. Each binds one condition, so at
		// most one placeholder exists.
		if (!StringUtil.isBlank(findBy.getBatchNr())) {
			// The batch number condition goes right after WHERE 1 = 1 and the area condition at
			// the end; either way it is placeholder 1. With neither set, no batch filter applies
			// and every batch's sub-cases are returned.
			batchNr = " and ci.parent_case_id = ? \n";
			batchParam = findBy.getBatchNr();
		} else if (!StringUtil.isBlank(findBy.getBatchArea())) {
			batchArea = " and upper(cai.AMM_AREA) like upper(?)\n";
			batchParam = findBy.getBatchArea() + "%";
		}

		try {
			Collection data = new ArrayList();
			String bookingSql = "select distinct \n" + "ci.case_id caseid \n" + ", br.RESERVATION_STATE resstatus \n"
					+ ", ci.status_id casestatus \n" + ", installation_id installationid \n" + ", usr.USERNAME \n"
					+ ", usr.FIRSTNAME \n" + ", usr.LASTNAME \n" + "from \n"
					+ "arendeadm.WMS_BOOKING_SLOT_FIXED bs \n" + ", arendeadm.WMS_BOOKING_RESERVATION br \n"
					+ ", arendeadm.WMS_BOOKING_RESERVATION_ASS bra \n"
					+ ", arendeadm.WMS_BOOKING_PERFORMER_RESOURCE bpr \n" + ", arendeadm.ACS_USER usr \n"
					+ ", arendeadm.WMS_BOOKING_INFO bi\n" + ", arendeadm.CASE_INFO ci\n"
					+ ", arendeadm.WMS_CASE_AMM_INFO cai\n" + " WHERE 1 = 1 \n" + batchNr
					+ " and br.BOOKING_INFO_ID = bi.BOOKING_ID\n"
					+ " and br.sub_case_id = ci.case_id  \n"
					+ " AND br.RESERVATION_STATE <> 0\n"
					+ "  and br.RESERVATION_ID  = bra.RESERVATION_ID (+)\n"
					+ " and bs.FIXED_SLOT_ID (+) = bra.SLOT_ID  \n"
					+ " and bs.PERFORMER_RESOURCE_ID  = bpr.PERFORMER_RESOURCE_ID (+)\n"
					+ " and bpr.PERFORMER_ID   = usr.USERID (+) \n"
					+ " and cai.CASE_ID = ci.PARENT_CASE_ID \n" + batchArea + "  ";
			pstmt = caseConn.prepareStatement(bookingSql);
			// Bound only when a filter was chosen, since the SQL then has exactly one placeholder.
			if (batchParam != null) {
				pstmt.setString(1, batchParam);
			}
			rs = pstmt.executeQuery();
			StringBuffer instIds = new StringBuffer(500);
			while (rs.next()) {
				BookingCustomerSearchDataVO booking = new BookingCustomerSearchDataVO();
				QuickSearchResultComposite result = new QuickSearchResultComposite(booking);

				booking.setCaseId(rs.getLong("caseid"));
				booking.setCaseStatus(rs.getInt("casestatus"));
				booking.setReservationStatus(rs.getInt("resstatus"));
				booking.setInstallationId(rs.getLong("installationid"));
				booking.setPerformerUsername(rs.getString("USERNAME"));
				// Both names are concatenated as returned, so a booking without a performer shows
				// "null null".
				booking.setPerformerName(rs.getString("FIRSTNAME") + " " + rs.getString("LASTNAME"));

				// Add the case composite in the data Collection.
				data.add(result);
				// Appended once per row, so repeated installation ids end up repeated in the IN
				// list.
				instIds.append(",'").append(rs.getLong("installationid")).append("'");
			}

			// Besides ending an empty search, this ensures inCondition gets at least one id.
			if (data.isEmpty()) {
				return EmptyUtils.EMPTY_COLLECTION;
			}
			String installationSql = "select i.installation_id, i.STREET, i.STREETNO, i.LETTER \n"
					+ ", i.POSTCODE, i.POSTADDRESS \n" + ", ic.customer_id customerid \n"
					+ " FROM anladm.info_installation i, anladm.INFO_INST_CUSTOMER ic " + "where "
					+ inCondition("i.INSTALLATION_ID", instIds) + " " + " and i.INSTALLATION_ID = ic.INSTALLATION_ID "
					+ " and ic.END_DATE is null " + "";

			// This lookup reads the firstname and lastname columns, while the performer booking
			// search reads the upper_ columns.
			String customerSql = "select distinct firstname customerfirstname \n" + ", lastname customerlastname \n"
					+ ", customer_id customerid \n" + " FROM VIEW_SEARCH_CUSTOMER  \n"
					+ " where customer_id = ?  ";
			// Code for queries to other schemas...
			closeSocket(rs);
			closeSocket(pstmt);
			pstmt = instConn.prepareStatement(installationSql);
			custpstmt = custConn.prepareStatement(customerSql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				long installationId = rs.getLong("installation_id");
				long customerId = rs.getLong("customerid");
				String street = NVL(rs.getString("STREET")) + " " + NVL(rs.getString("STREETNO")) + " "
						+ NVL(rs.getString("LETTER"));
				String postaddr = NVL(rs.getString("POSTCODE")) + " " + NVL(rs.getString("POSTADDRESS"));
				// One customer query per installation row; only its first row is used, and missing
				// customers leave the names unset.
				custpstmt.setString(1, "" + customerId);
				custrs = custpstmt.executeQuery();
				boolean customerFound = custrs.next();
				String firstname = customerFound ? NVL(custrs.getString("customerfirstname")) : null;
				String lastname = customerFound ? NVL(custrs.getString("customerlastname")) : null;
				closeSocket(custrs);
				for (Iterator i = data.iterator(); i.hasNext();) {
					BookingCustomerSearchDataVO performerBooking = ((QuickSearchResultComposite) i.next())
							.getBookingCustomer();
					if (installationId != performerBooking.getInstallationId()) {
						continue;
					}
					performerBooking.setCustomerId(customerId);
					// Street and post address are kept separate here and the street part is not
					// trimmed, unlike the performer booking search.
					performerBooking.setInstallationStreetAdress(street);
					performerBooking.setInstallationPostAdress(postaddr);
					if (customerFound) {
						performerBooking.setCustomerFirstname(firstname);
						performerBooking.setCustomerLastname(lastname);
					}
				}
			}

			return data;
		} catch (Exception e) {
			// Unlike the other searches, this one also logs the message before rethrowing.
			String msg = e.getMessage();
			XDINCommonLogHandler.error(this.getClass().getName(), "search",
					"Exception in OracleQuickSearchResultDAO.search() - " + msg);
			throw new DAOException("DAOException", e.getMessage(), this.getClass().getName(), "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(custrs);
			closeSocket(pstmt);
			closeSocket(custpstmt);
		}
	}

	/**
	 * Finds bookings by customer filters, installation address filters or both, then adds the
	 * address and customer names. Customers come from the customer view, installations from the
	 * installation tables, and bookings from the case tables restricted by whichever id lists were
	 * found; with no filter at all the result is empty.
	 */
	public Collection search(CustomerSearchDataVO findBy) throws ApplicationException {
		PreparedStatement customerSt = null;
		ResultSet customerRS = null;
		PreparedStatement installationSt = null;
		ResultSet installationRS = null;
		PreparedStatement errandSt = null;
		ResultSet errandRS = null;

		Collection data = new ArrayList();
		try {
			String customerSql = null;
			StringBuffer custIds = new StringBuffer(500);
			String customerId = "";
			// first find all customers that match the query
			if (!StringUtil.isBlank(findBy.getCustomerId()) || !StringUtil.isBlank(findBy.getCustomerFirstName())
					|| !StringUtil.isBlank(findBy.getCustomerLastName())) {
				customerId = "= " + findBy.getCustomerId();
				if (StringUtil.isBlank(findBy.getCustomerId())) {
					customerId = "is not null";
				}
				TimerUtil.getInstance().startTimer("customersearch");
				customerSql = "select distinct firstname customerfirstname \n" + ", lastname customerlastname \n"
						+ ", customer_id customerid \n" + ", customer_id customerid \n"
						+ " FROM VIEW_SEARCH_CUSTOMER  \n" + " where 1 = 1 \n";

				// bound values for the customer filters, in placeholder order
				List custParams = new ArrayList();
				// The id is an exact match; last and first names are upper-cased here and
				// prefix-matched against the view's upper_ columns, so "sven" binds "SVEN%".
				if (!StringUtil.isBlank(findBy.getCustomerId())) {
					customerSql += " and customer_id = ?\n";
					custParams.add(findBy.getCustomerId());
				}
				if (!StringUtil.isBlank(findBy.getCustomerLastName())) {
					customerSql += " and upper_lastname like ? \n";
					custParams.add(findBy.getCustomerLastName().toUpperCase() + "%");
				}
				if (!StringUtil.isBlank(findBy.getCustomerFirstName())) {
					customerSql += " and upper_firstname like ? \n";
					custParams.add(findBy.getCustomerFirstName().toUpperCase() + "%");
				}

				customerSt = custConn.prepareStatement(customerSql);
				for (int i = 0; i < custParams.size(); i++) {
					customerSt.setString(i + 1, (String) custParams.get(i));
				}
				customerRS = customerSt.executeQuery();

				while (customerRS.next()) {
					custIds.append(",'").append(customerRS.getLong("customerid")).append("'");
				}
				// no customer matches the customer filters
				if (custIds.length() <= 2) {
					return EmptyUtils.EMPTY_COLLECTION;
				}
			}

			// now find all the booking that they have associated with them
			String booked = "<> 0";
			// Booked TRUE selects state 1; otherwise bookingCleared TRUE selects state 3;
			// otherwise every state except 0 is kept.
			if (Boolean.TRUE.equals((findBy.getBooked()))) {
				booked = "= 1";
			} else if (Boolean.TRUE.equals((findBy.getBookingCleared()))) {
				booked = "= 3";
			}

			StringBuffer instIds = new StringBuffer(500);
			// find all inst ids
			if (!StringUtil.isBlank(findBy.getInstallationPostAdress())
					|| !StringUtil.isBlank(findBy.getInstallationPostCode())
					|| !StringUtil.isBlank(findBy.getInstallationStreetAdress())) {
				String installationSQL = "SELECT installation_id installationid\n" + "FROM anladm.INFO_INSTALLATION \n"
						+ "WHERE 1=1 \n";
				// bound values for the installation filters, in placeholder order
				List instParams = new ArrayList();
				// Spaces are removed from the post code on both sides, so "123 45" and "12345"
				// compare equal; post and street address are upper-cased prefix matches.
				if (!StringUtil.isBlank(findBy.getInstallationPostCode())) {
					installationSQL += "and replace(postcode,' ','') = ? ";
					instParams.add(findBy.getInstallationPostCode().replaceAll(" ", ""));
				}
				if (!StringUtil.isBlank(findBy.getInstallationPostAdress())) {
					installationSQL += "and upper(postaddress) like ? ";
					instParams.add(findBy.getInstallationPostAdress().toUpperCase() + "%");
				}
				if (!StringUtil.isBlank(findBy.getInstallationStreetAdress())) {
					installationSQL += "and upper(street) like ? ";
					instParams.add(findBy.getInstallationStreetAdress().toUpperCase() + "%");
				}
				installationSt = instConn.prepareStatement(installationSQL);
				for (int i = 0; i < instParams.size(); i++) {
					installationSt.setString(i + 1, (String) instParams.get(i));
				}
				installationRS = installationSt.executeQuery();
				while (installationRS.next()) {
					instIds.append(",'").append(installationRS.getString("installationid")).append("'");
				}

			}

			// An outer join on CASE_TIMESTAMP with timestamp_id 1151 supplies returntocust;
			// bookings without that timestamp still appear with it null, and in Oracle's ascending
			// order nulls sort last.
			String bookingSql = "select distinct \n" + "ci.case_id caseid \n" + ", br.RESERVATION_STATE resstatus \n"
					+ ", ci.status_id casestatus \n" + ", ci.installation_id installationid \n"
					+ ", ci.customer_id customerid \n" + ", ct.TIMESTAMP_DATE returntocust\n" + "from \n"
					+ " arendeadm.WMS_BOOKING_RESERVATION br \n"
					+ ", arendeadm.CASE_INFO ci\n" + ", arendeadm.CASE_TIMESTAMP ct\n";

			String bookingWhere = "";
			String bookingCond = "";
			// Construct the query based on the available variables
			if (custIds.length() > 2) {
				// An id list that came back empty adds no condition, so an address filter that
				// matches nothing leaves only the customer restriction.
				bookingCond += " and " + inCondition("ci.customer_id", custIds) + " \n";
			}
			if (instIds.length() > 2) {
				bookingCond += " and " + inCondition("ci.INSTALLATION_ID", instIds) + " \n";
			}
			// Neither stage produced ids, for example when only address filters were given and
			// nothing matched, so there is nothing to search.
			if (StringUtil.isBlank(bookingCond)) {
				return EmptyUtils.EMPTY_COLLECTION;
			}
			bookingWhere = "WHERE 1 = 1 \n" + bookingCond
					+ " and br.sub_case_id = ci.case_id  \n"
					+ " and br.RESERVATION_STATE " + booked + "\n"
					+ " and ct.case_id(+) = ci.case_id \n" + " and ct.timestamp_id(+) = 1151 \n"
					+ "ORDER BY returntocust asc \n" + "";
			bookingSql += bookingWhere;

			// Code for queries to other schemas...
			errandSt = caseConn.prepareStatement(bookingSql);
			errandRS = errandSt.executeQuery();
			// Rebuilt from the bookings' own customers so the later installation lookup can use
			// them.
			custIds = new StringBuffer(500);
			while (errandRS.next()) {
				CustomerSearchDataVO customer = new CustomerSearchDataVO();
				QuickSearchResultComposite result = new QuickSearchResultComposite(customer);

				// Setter
				customer.setCaseId(Long.parseLong(errandRS.getString("caseid")));
				customer.setInstallationId(Long.parseLong(errandRS.getString("installationid")));
				customer.setReservationStatus(Integer.parseInt(errandRS.getString("resstatus")));
				customer.setCustomerId(errandRS.getString("customerid"));
				customer.setReturnToCust(errandRS.getString("returntocust"));
				data.add(result);
				custIds.append(",'").append(errandRS.getLong("customerid")).append("'");
			}

			// only available rows are included in the final retur value.
			if (data.size() == 0) {
				return EmptyUtils.EMPTY_COLLECTION;
			}

			String installationSqlCond = "";
			// Installation ids from the address filters take priority; otherwise the bookings'
			// customer ids select the installations.
			if (instIds.length() > 2) {
				installationSqlCond = "where " + inCondition("i.installation_id", instIds) + " \n";
			} else if (custIds.length() > 2) {
				installationSqlCond = "where " + inCondition("vsc.customer_id", custIds) + " \n";
			} else {
				return EmptyUtils.EMPTY_COLLECTION;
			}

			// This query joins the installation's customer links without an END_DATE check and
			// runs on the installation connection against customer.view_search_customer.
			String installationSql = "select i.installation_id installationid, i.STREET streetname, i.STREETNO streetno, i.LETTER letter\n"
					+ ", i.POSTCODE postcode, i.POSTADDRESS postaddress \n"
					+ ", vsc.firstname firstname \n" + ", vsc.lastname lastname \n"
					+ " FROM anladm.info_installation i, anladm.info_inst_customer iic,  customer.view_search_customer vsc \n"
					+ installationSqlCond + " and iic.INSTALLATION_ID = i.INSTALLATION_ID \n"
					+ " and iic.customer_id     = vsc.customer_id ";

			// Code for queries to other schemas...
			closeSocket(installationRS);
			closeSocket(installationSt);
			installationSt = instConn.prepareStatement(installationSql);
			installationRS = installationSt.executeQuery();
			Map installations = new HashMap();
			while (installationRS.next()) {
				// first extract all necessary data from the installations
				CustomerSearchDataVO installation = new CustomerSearchDataVO();
				installation.setInstallationId(installationRS.getLong("installationid"));
				installation.setInstallationPostAdress(installationRS.getString("postaddress"));
				installation.setInstallationPostCode(installationRS.getString("postcode"));
				installation
						.setInstallationStreetAdress(NVL(installationRS.getString("streetname")) + " "
								+ NVL(installationRS.getString("streetno")) + " "
								+ NVL(installationRS.getString("letter")));
				installation.setCustomerFirstName(installationRS.getString("firstname"));
				installation.setCustomerLastName(installationRS.getString("lastname"));
				// Keyed by installation id; with several linked customers a later row overwrites
				// an earlier one, so one name is kept per installation.
				installations.put(new Long(installationRS.getLong("installationid")), installation);

			}

			// then map the data with the errands
			for (Iterator caseIterator = data.iterator(); caseIterator.hasNext();) {
				QuickSearchResultComposite result = (QuickSearchResultComposite) caseIterator.next();
				CustomerSearchDataVO customer = result.getCustomer();
				customerId = customer.getCustomerId();
				CustomerSearchDataVO installationData = (CustomerSearchDataVO) installations.get(new Long(customer
						.getInstallationId()));
				// Bookings whose installation was not returned keep null names and address.
				if (installationData == null) {
					continue;
				}
				customer.setCustomerFirstName(installationData.getCustomerFirstName());
				customer.setCustomerLastName(installationData.getCustomerLastName());
				customer.setInstallationPostAdress(installationData.getInstallationPostAdress());
				customer.setInstallationPostCode(installationData.getInstallationPostCode());
				customer.setInstallationStreetAdress(installationData.getInstallationStreetAdress());

			}
			return data;
		} catch (Exception e) {
			throw new DAOException("DAOException", e.getMessage(), this.getClass().getName(), "ArendeDB", e);
		} finally {
			closeSocket(customerRS);
			closeSocket(installationRS);
			closeSocket(errandRS);
			closeSocket(customerSt);
			closeSocket(installationSt);
			closeSocket(errandSt);

		}
	}

	/**
	 * Finds bookings in one batch for customers given by id or by name, then adds the customer
	 * names and installation address. The customer filter is resolved first, then the batch
	 * number, then the bookings, and last the names and addresses from the customer and
	 * installation connections.
	 */
	public Collection search(CustomerSearchDataVO findByCustomer, BookingSearchDataVO findByBooking)
			throws ApplicationException {
		PreparedStatement customerSt = null;
		ResultSet customerRS = null;
		PreparedStatement installationSt = null;
		ResultSet installationRS = null;
		PreparedStatement errandSt = null;
		ResultSet errandRS = null;

		Collection data = new ArrayList();
		try {
			// first find all customers that match the query
			String customerSql = null;
			String customerId = findByCustomer.getCustomerId();
			// Without an id both name parts are required: a null first or last name throws on
			// toUpperCase and fails the search as a DAOException.
			if (KSSUtil.isBlank(findByCustomer.getCustomerId())) {
				customerId = "is not null";
				customerSql = "select distinct firstname customerfirstname \n" + ", lastname customerlastname \n"
						+ ", customer_id customerid \n" + ", customer_id customerid \n"
						+ " FROM VIEW_SEARCH_CUSTOMER  \n" + " where customer_id " + customerId + "\n";

				customerSql += " and upper_lastname like ? \n";
				customerSql += " and upper_firstname like ? \n";

				customerSt = custConn.prepareStatement(customerSql);
				customerSt.setString(1, findByCustomer.getCustomerLastName().toUpperCase() + "%");
				customerSt.setString(2, findByCustomer.getCustomerFirstName().toUpperCase() + "%");
				customerRS = customerSt.executeQuery();

				// collect the found customer ids as a quoted list
				customerId = "";
				while (customerRS.next()) {
					customerId += "," + "'" + customerRS.getLong("customerid") + "'";
				}
				// A length below 3 means no customer was found, as each id adds at least four
				// characters.
				if (customerId.length() < 3) {
					return EmptyUtils.EMPTY_COLLECTION;
				}
				// Drops the leading comma, leaving a list like "'12','34'" ready for IN.
				customerId = customerId.substring(1);
			} else {
				// A given id is used alone as a quoted literal, with each embedded single quote
				// doubled.
				customerId = "'" + customerId.replace("'", "''") + "'";
			}

			// now find all the booking that they have associated with them
			String booked = "<> 0";
			// "Booked" narrows the search to state 1. "Cleared" or "only unbooked" narrows it to
			// state 3 only when "booked" is not TRUE.
			if (Boolean.TRUE.equals(findByCustomer.getBooked())) {
				booked = "= 1";
			} else if (Boolean.TRUE.equals(findByCustomer.getBookingCleared())
					|| Boolean.TRUE.equals(findByBooking.getFindOnlyUnbooked())) {
				booked = "= 3";
			}

			// A blank batch number is first passed to findBatchNrByBooking; if it is still blank
			// afterwards the search returns empty.
			if (KSSUtil.isBlank(findByBooking.getBatchNr())) {
				findBatchNrByBooking(findByBooking);
				if (KSSUtil.isBlank(findByBooking.getBatchNr())) {
					return EmptyUtils.EMPTY_COLLECTION;
				}
			}

			// now find all the errands that they have associated with them,
			// matching the booking criteria.
			String bookingSql = "SELECT ci.case_id caseid \n" + ", ci.customer_id customerid \n"
					+ ", ci.installation_id installationid \n" + ", wbr.reservation_state resstatus\n"
					+ "FROM ARENDEADM.CASE_INFO ci\n" + ", ARENDEADM.WMS_BOOKING_RESERVATION wbr\n"
					+ "WHERE 1=1 \n"
					+ "and wbr.sub_case_id in (SELECT case_id FROM ARENDEADM.CASE_INFO WHERE parent_case_id = ?"
					+ " AND customer_id in (" + customerId + ")) \n"
					+ "and wbr.sub_case_id = ci.case_id \n" + "and wbr.reservation_state " + booked;

			// Code for queries to other schemas...
			errandSt = caseConn.prepareStatement(bookingSql);
			// Only the batch number is bound; the customer list and the state condition are
			// inlined. The bookings are sub-cases of that parent case that belong to one of the
			// customers.
			errandSt.setString(1, findByBooking.getBatchNr());
			errandRS = errandSt.executeQuery();

			// Reset and rebuilt from the bookings' customers, duplicates included, for the name
			// and address lookups.
			customerId = "";
			while (errandRS.next()) {
				CustomerSearchDataVO customer = new CustomerSearchDataVO();
				QuickSearchResultComposite result = new QuickSearchResultComposite(customer);

				// Setter
				customer.setCaseId(Long.parseLong(errandRS.getString("caseid")));
				customer.setInstallationId(Long.parseLong(errandRS.getString("installationid")));
				customer.setReservationStatus(Integer.parseInt(errandRS.getString("resstatus")));
				customer.setCustomerId(errandRS.getString("customerid"));
				// Add the case composite in the data Collection.
				data.add(result);
				customerId += "," + "'" + errandRS.getLong("customerid") + "'";
			}

			// only available rows are included in the final retur value.
			if (customerId.length() < 3) {
				return EmptyUtils.EMPTY_COLLECTION;
			}
			customerId = customerId.substring(1);

			// Both follow-up queries inline the customer list; the installation query keeps only
			// current links, those with no END_DATE.
			customerSql = "select distinct upper_firstname customerfirstname \n"
					+ ", upper_lastname customerlastname \n" + ", customer_id customerid \n"
					+ " FROM VIEW_SEARCH_CUSTOMER  \n" + " where customer_id in (" + customerId + ") \n" + "";
			closeSocket(customerRS);
			closeSocket(customerSt);
			customerSt = custConn.prepareStatement(customerSql);
			customerRS = customerSt.executeQuery();

			String installationSql = "select i.installation_id installationid, i.STREET streetname, i.STREETNO streetno, i.LETTER letter\n"
					+ ", i.POSTCODE postcode, i.POSTADDRESS postaddress\n"
					+ ", ic.customer_id customerid \n" + " FROM anladm.info_installation i, anladm.INFO_INST_CUSTOMER ic "
					+ "where ic.customer_id in(" + customerId + ") " + " and i.INSTALLATION_ID = ic.INSTALLATION_ID "
					+ " and ic.END_DATE is null " + "";

			// Code for queries to other schemas...
			installationSt = instConn.prepareStatement(installationSql);
			installationRS = installationSt.executeQuery();

			// then map the data with the errands
			Map customerNames = new HashMap();
			// Names are keyed by the customer id string, the same text stored by setCustomerId, so
			// the lookups compare equal strings.
			while (customerRS.next()) {
				customerNames.put(customerRS.getString("customerid"), new String[] {
						customerRS.getString("customerfirstname"), customerRS.getString("customerlastname") });
			}
			Map installations = new HashMap();
			// Addresses are keyed by installation id; when several current customers link to one
			// installation, the row read last wins.
			while (installationRS.next()) {
				String street = NVL(installationRS.getString("streetname")) + " "
						+ NVL(installationRS.getString("streetno")) + " "
						+ NVL(installationRS.getString("letter"));
				String postaddr = NVL(installationRS.getString("postcode")) + " "
						+ NVL(installationRS.getString("postaddress"));
				installations.put(new Long(installationRS.getLong("installationid")), new String[] { street, postaddr });
			}
			// Names and address are applied independently, each only when found.
			for (Iterator caseIterator = data.iterator(); caseIterator.hasNext();) {
				QuickSearchResultComposite result = (QuickSearchResultComposite) caseIterator.next();
				CustomerSearchDataVO customer = result.getCustomer();
				String[] names = (String[]) customerNames.get(customer.getCustomerId());
				if (names != null) {
					customer.setCustomerFirstName(names[0]);
					customer.setCustomerLastName(names[1]);
				}
				String[] address = (String[]) installations.get(new Long(customer.getInstallationId()));
				if (address != null) {
					customer.setInstallationStreetAdress(address[0]);
					customer.setInstallationPostAdress(address[1]);
				}
			}
			return data;
		} catch (Exception e) {
			throw new DAOException("DAOException", e.getMessage(), this.getClass().getName(), "ArendeDB", e);
		} finally {
			closeSocket(customerSt);
			closeSocket(customerRS);
			closeSocket(installationSt);
			closeSocket(installationRS);
			closeSocket(errandSt);
			closeSocket(errandRS);
		}
	}

	private void findBatchNrByBooking(BookingSearchDataVO bookingSearchData) {
	}

	/**
	 * This builds an IN condition from a comma-led id list, split into lists of at most 999 ids.
	 */
	private String inCondition(String column, StringBuffer commaLedIds) {
		// commaLedIds must be non-empty, because substring(1) drops the leading comma and fails on
		// an empty buffer, and every caller ensures at least one id first. Every 999 ids start a
		// new "column in (" group joined by ") or ", and the outer parentheses keep the ORs
		// together inside the surrounding ANDs. For ",'1','2'" on c this gives "(c in ('1','2'))";
		// 1000 ids give "(c in (first 999) or c in (last one))".
		String[] ids = commaLedIds.substring(1).split(",");
		StringBuffer cond = new StringBuffer("(");
		for (int i = 0; i < ids.length; i++) {
			if (i % 999 == 0) {
				cond.append(i == 0 ? "" : ") or ").append(column).append(" in (");
			} else {
				cond.append(",");
			}
			cond.append(ids[i]);
		}
		return cond.append("))").toString();
	}

}
