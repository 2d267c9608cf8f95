/*
 * Reads and writes fixed booking slots in Oracle tables over a JDBC connection that the caller
 * supplies and that no method here closes or commits. createSlot takes a new id from a sequence
 * before inserting. The finders map slot rows through setSlotsFromResultSet, which collects the
 * slot ids into a comma list and then attaches each slot's reservation ids (reservation states 1,
 * 2 and 3 only) with a second, chunked query. isAvailable turns a set of such slots, plus their
 * reservations' full slot sets, into a numeric status code. Every public method closes its own
 * statements and result sets in finally and wraps unexpected errors in DAOException.
 */
package com.lannezo.wms.booking.performer.dao.slot;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.PerformerResourceData;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.SlotData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class OracleSlotDAO extends BaseDAO implements SlotDAO {
	/**
	 * Largest number of slot ids put into one IN list by the string-based getReservationIds;
	 * Oracle rejects IN lists longer than 1000 expressions.
	 */
	private static final int SQL_MAX_LENGHT_IN = 1000;

	/**
	 * Mutates and returns the same SlotData: it gets a fresh sequence id, the row is inserted, and
	 * an empty reservation id set is attached. A duplicate key surfaces as LogicException, while
	 * every other failure becomes DAOException.
	 */
	public SlotData createSlot(SlotData data, Connection conn)
			throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("select arendeadm.WMS_BOOKING_SLOT_FIXED_SEQ.NEXTVAL from DUAL");
			// A sequence query that returns no row leaves no id to insert with, so creation stops
			// here.
			if (rs.next() != true) {
				throw new DAOException(
						"Could not create a new BookingSlotFixed since a new id could not be retrieved.",
						"DatabaseError", getClass().getName()
								+ ".createBookingSlotFixed()", "ArendeDB");
			}
			// The id is stored on the caller's object before the insert, so it stays set even if
			// the insert below fails.
			data.setSlotId(rs.getInt(1));
			StringBuffer sql = new StringBuffer(
					"insert into arendeadm.WMS_BOOKING_SLOT_FIXED (");
			sql.append("FIXED_SLOT_ID");
			sql.append(", PERFORMER_RESOURCE_ID");
			sql.append(", START_TIME");
			sql.append(", END_TIME");
			sql.append(", STATUS");
			sql.append(", SLOT_GROUP_ID");
			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");
			pstmt = conn.prepareStatement(sql.toString());
			// Bind indexes must follow the column order of the insert list built above.
			int i = 1;
			setRef(pstmt, i++, data.getSlotId());
			setRef(pstmt, i++, data.getPerformerResourceId());
			setTimestamp(pstmt, i++, data.getStartTime());
			setTimestamp(pstmt, i++, data.getEndTime());
			pstmt.setInt(i++, data.getStatus());
			pstmt.setInt(i++, data.getSlotGroupId());

			int retval = pstmt.executeUpdate();

			// Exactly one inserted row is the only accepted outcome.
			if (retval != 1) {
				throw new DAOException(
						"A new BookingSlotFixed could not be created for an unknown reason.",
						"createBookingSlotFixed", getClass().getName()
								+ ".createBookingSlotFixed()", "ArendeDB");
			}
			// A new slot cannot have reservations yet, so it starts with an empty set, which
			// isAvailable can then size.
			data.setReservationIds(new TreeSet<Integer>());
			return data;

		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle error code 1 is a unique constraint violation, meaning the FIXED_SLOT_ID is
			// already taken.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
						"A BookingSlotFixed with the same id already exists.");
			}
			throw new DAOException(
					"An error occurred when a new BookingSlotFixed was about to be created.",
					sqlEx.getMessage(), getClass().getName()
							+ ".createBookingSlotFixed()", "ArendeDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new BookingSlotFixed was about to be created.",
					e.getMessage(), getClass().getName()
							+ ".createBookingSlotFixed()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
			closeSocket(pstmt);

		}
	}

	/**
	 * Overwrites every column except the key for the row with data's slot id. Reservation links
	 * are not touched, and a row count other than 1, such as for an unknown id, throws
	 * DAOException.
	 */
	public SlotData updateSlot(SlotData data, Connection conn)
			throws DAOException, LogicException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			StringBuffer sql = new StringBuffer(
					"update arendeadm.WMS_BOOKING_SLOT_FIXED set ");
			sql.append("PERFORMER_RESOURCE_ID = ?");
			sql.append(", START_TIME = ?");
			sql.append(", END_TIME = ?");
			sql.append(", STATUS = ?");
			sql.append(", SLOT_GROUP_ID = ?");
			sql.append(" where FIXED_SLOT_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			setRef(pstmt, i++, data.getPerformerResourceId());
			setTimestamp(pstmt, i++, data.getStartTime());
			setTimestamp(pstmt, i++, data.getEndTime());
			pstmt.setInt(i++, data.getStatus());
			pstmt.setInt(i++, data.getSlotGroupId());
			// Last bind parameter, so the index is not advanced.
			setRef(pstmt, i, data.getSlotId());

			int retval = pstmt.executeUpdate();

			if (retval != 1) {
				throw new DAOException(
						"The BookingSlotFixed could not be updated for an unknown reason.",
						"updateBookingSlotFixed", getClass().getName()
								+ ".updateBookingSlotFixed()", "ArendeDB");
			}
			return data;

		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a BookingSlotFixed was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateBookingSlotFixed()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Looks up one slot by id. A non-positive id throws ParameterException and a missing row
	 * throws DataNotFoundException, and both pass through unwrapped. The slot's reservation ids
	 * come from a second query that keeps only reservation states 1, 2 and 3.
	 */
	public SlotData findSlotByPrimaryKey(int id, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		SlotData data = new SlotData();

		try {
			if (id <= 0) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("FIXED_SLOT_ID");
			sql.append(", PERFORMER_RESOURCE_ID");
			sql.append(", START_TIME");
			sql.append(", END_TIME");
			sql.append(", STATUS");
			sql.append(", SLOT_GROUP_ID");
			sql
					.append(" from arendeadm.WMS_BOOKING_SLOT_FIXED where");
			sql.append(" FIXED_SLOT_ID = " + id + "");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			if (rs.next() != true) {
				throw new DataNotFoundException(
						"Could not  find a BookingSlotFixed with primary keyr "
								+ id + ".", "Data not found.", getClass()
								.getName()
								+ ".findBookingSlotFixedByPrimaryKey()",
						"ArendeDB");
			} else {
				// Column indexes follow the order of the select list.
				int i = 0;
				data.setSlotId(rs.getInt(++i));
				data.setPerformerResourceId(rs.getInt(++i));
				data.setStartTime(rs.getTimestamp(++i));
				data.setEndTime(rs.getTimestamp(++i));
				data.setStatus(rs.getInt(++i));
				data.setSlotGroupId(rs.getInt(++i));
				// Uses the int overload, which returns a sorted set of Integer reservation ids for
				// this single slot.
				data.setReservationIds(getReservationIds(id, conn));
			}
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a BookingSlotFixed with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findBookingSlotFixedByPrimaryKey()", "ArendeDB",
					e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
		return data;
	}

	/**
	 * Takes a comma-separated list of slot ids and returns one Holder for each slot that has at
	 * least one reservation in state 1, 2 or 3. Slots without such reservations get no Holder.
	 * With more than SQL_MAX_LENGHT_IN ids the list is queried in chunks: for 2500 ids, the loop
	 * queries indexes 0-999, then 1000-1999, then 2000-2499 (getStringFromArray clamps the end),
	 * and stops once i reaches 3000 > 2500. With 1000 or fewer ids the whole string goes into one
	 * query.
	 */
	private Set getReservationIds(String ids, Connection conn)
			throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<Holder> newCollection = new ArrayList<Holder>();
		try {
			String[] idsArray = ids.split(",");
			boolean hasMoreSlots = true;
			int i = 0;
			int idsLength = idsArray.length;
			// Large id lists are queried in chunks of at most SQL_MAX_LENGHT_IN ids
			while (hasMoreSlots) {
				if (idsArray.length > SQL_MAX_LENGHT_IN) {
					ids = getStringFromArray(idsArray, i, i
							+ SQL_MAX_LENGHT_IN);
					i = i + SQL_MAX_LENGHT_IN;
					if (idsLength > i) {
						hasMoreSlots = true;
					} else {
						hasMoreSlots = false;
					}
				} else {
					hasMoreSlots = false;
				}

				String sql = 
						"SELECT t.RESERVATION_ID, t.SLOT_ID FROM arendeadm.WMS_BOOKING_RESERVATION_ASS t, arendeadm.WMS_BOOKING_RESERVATION r "
						+ " where t.SLOT_ID IN("
						+ ids + ") "
						+ " and r.RESERVATION_STATE in (1,2,3) "
						+ " and t.RESERVATION_ID = r.RESERVATION_ID "
								+ " ORDER BY SLOT_ID";


				// Releases the previous chunk's cursor before the statement variables are reused
				// for the next chunk.
				this.closeSocket(rs);
				this.closeSocket(pstmt);
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				// Grouping restarts for each chunk. Because the rows are ordered by SLOT_ID, all
				// reservations of one slot arrive consecutively and collect into one Holder.
				Holder holder = null;
				while (rs.next()) {
					// A new Holder is started whenever the slot id differs from that of the
					// previous row.
					if (holder == null || holder.slotId != rs.getInt(2)) {
						holder = new Holder();
						holder.slotId = rs.getInt(2);
						newCollection.add(holder);

					}
					Integer resId = new Integer(rs.getInt(1));
					holder.resIds.add(resId);
				}
			}

		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for Ids was made.",
					e.getMessage(), getClass().getName()
							+ ".getReservationIds()", "ArendeDB", e);
		} finally {
			this.closeSocket(rs);
			this.closeSocket(pstmt);

		}
		// Holder does not override equals, so this set keeps every Holder and its iteration order
		// is unspecified.
		return new HashSet(newCollection);
	}

	/**
	 * Joins data[from] up to data[to - 1] with commas, with to clamped to the array length. For
	 * example, ["4","7","9"] with from 1 and to 1001 clamps to 3, builds ",7,9" and returns "7,9".
	 * Its only caller passes from below data.length, so at least one element is appended before
	 * the leading comma is cut off.
	 */
	private String getStringFromArray(String[] data, int from, int to) {
		StringBuffer strData = new StringBuffer();
		if (to > data.length) {
			to = data.length;
		}
		for (int i = from; i < to; i++) {
			strData.append(",");
			strData.append(data[i]);
		}
		return strData.toString().substring(1);
	}

	/**
	 * Returns every slot id linked to the reservation, in sorted order, without filtering on
	 * reservation state. isAvailable compares this set with the requested slots.
	 */
	private Set getSlotIds(int reservationId, Connection conn)
			throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Set newCollection = new TreeSet();
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("SLOT_ID");
			sql
					.append(" FROM arendeadm.WMS_BOOKING_RESERVATION_ASS t");
			sql.append(" where t.RESERVATION_ID=" + reservationId);

			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				Integer idInt = new Integer(rs.getInt(1));
				newCollection.add(idInt);
			}

		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for Ids was made.",
					e.getMessage(), getClass().getName()
							+ ".getReservationIds()", "ArendeDB", e);
		} finally {
			this.closeSocket(rs);
			this.closeSocket(pstmt);

		}
		return newCollection;
	}

	/**
	 * Sorted reservation ids for one slot, limited by the join to reservations in state 1, 2 or 3.
	 */
	private Set getReservationIds(int id, Connection conn) throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Set newCollection = new TreeSet();
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("t.RESERVATION_ID");
			sql
					.append(" FROM arendeadm.WMS_BOOKING_RESERVATION_ASS t, arendeadm.WMS_BOOKING_RESERVATION r");
			sql.append(" where t.SLOT_ID=" + id + "");
			
			sql.append(" and r.RESERVATION_STATE in (1,2,3) ");
			sql.append(" and t.RESERVATION_ID = r.RESERVATION_ID ");
			

			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				Integer idInt = new Integer(rs.getInt(1));
				newCollection.add(idInt);
			}

		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for Ids was made.",
					e.getMessage(), getClass().getName()
							+ ".getReservationIds()", "ArendeDB", e);
		} finally {
			this.closeSocket(rs);
			this.closeSocket(pstmt);

		}
		return newCollection;
	}

	/**
	 * Deletes the slot row by id. Zero deleted rows throws DAOException, which passes through
	 * unwrapped.
	 */
	public void removeSlot(SlotData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		Statement stmt = null;
		try {
			StringBuffer sql = new StringBuffer(
					"delete from arendeadm.WMS_BOOKING_SLOT_FIXED where ");
			sql.append("FIXED_SLOT_ID = " + data.getSlotId() + "");
			stmt = conn.createStatement();
			int i = stmt.executeUpdate(sql.toString());
			if (i == 0) {
				throw new DAOException(
						"The BookingSlotFixed could not be removed for an unknown reason.",
						"removeBookingSlotFixed", getClass().getName()
								+ ".removeBookingSlotFixed()", "ArendeDB");
			}

		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new BookingSlotFixed was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeBookingSlotFixed()", "ArendeDB", e);
		} finally {
			closeSocket(stmt);
		}
	}

	/**
	 * Deletes every slot of the performer resource. Unlike removeSlot, it does not check the row
	 * count, so a resource with no slots is not an error.
	 */
	public void removeSlotsByPerfomerId(PerformerResourceData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		Statement stmt = null;
		try {
			StringBuffer sql = new StringBuffer(
					"delete from arendeadm.WMS_BOOKING_SLOT_FIXED where ");
			sql.append("PERFORMER_RESOURCE_ID = "
					+ data.getPerformerResourceId() + "");
			stmt = conn.createStatement();
			stmt.executeUpdate(sql.toString());

		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new BookingSlotFixed was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeBookingSlotFixed()", "ArendeDB", e);
		} finally {
			closeSocket(stmt);
		}
	}

	/**
	 * Counts the slots of all performer resources that belong to the booking info. The
	 * ParameterException for a non-positive id is raised inside the try, so callers receive it
	 * wrapped in DAOException.
	 */
	public int countSlotsForBookingInfo(BookingInfoData data, Connection conn)
			throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;
		int retVal = 0;

		try {
			if (data.getBookingInfoId() <= 0) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer(
					"Select count(FIXED_SLOT_ID) as cnt from arendeadm.WMS_BOOKING_SLOT_FIXED sl "
							+ "inner join arendeadm.WMS_BOOKING_PERFORMER_RESOURCE pr "
							+ " on sl.PERFORMER_RESOURCE_ID = pr.PERFORMER_RESOURCE_ID "
							+ " WHERE pr.BOOKING_INFO_ID = "
							+ data.getBookingInfoId() + "");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			// COUNT always yields one row, giving 0 when nothing matches.
			if (rs.next() != true) {
				throw new DataNotFoundException(
						"Could not count slots.", "Data not found.", getClass()
								.getName()
								+ ".findBookingSlotFixedByPrimaryKey()",
						"ArendeDB");
			} else {
				int i = 0;
				retVal = rs.getInt(++i);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a counting slots.",
					e.getMessage(), getClass().getName()
							+ ".findBookingSlotFixedByPrimaryKey()", "ArendeDB",
					e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
		return retVal;

	}

	/**
	 * Counts the slots of data's performer resource id. The guard requires a positive booking info
	 * id on the same object, and otherwise the call fails with DAOException.
	 */
	public int countSlotsForPerformerResource(PerformerResourceData data,
			Connection conn) throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;
		int retVal = 0;

		try {
			if (data.getBookingInfoId() <= 0) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer(
					"Select count(sl.FIXED_SLOT_ID) as cnt from arendeadm.WMS_BOOKING_SLOT_FIXED sl\n\n"
							+ "WHERE sl.PERFORMER_RESOURCE_ID =  "
							+ data.getPerformerResourceId() + "");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			if (rs.next() != true) {
				throw new DataNotFoundException(
						"Could not count slots.", "Data not found.", getClass()
								.getName()
								+ ".findBookingSlotFixedByPrimaryKey()",
						"ArendeDB");
			} else {
				int i = 0;
				retVal = rs.getInt(++i);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when counting slots.", e
							.getMessage(), getClass().getName()
							+ ".findBookingSlotFixedByPrimaryKey()", "ArendeDB",
					e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
		return retVal;

	}

	/**
	 * Same count as countSlotsForBookingInfo but leaves out slots whose STATUS is 2.
	 */
	public int countBookableSlotsForBookingInfo(BookingInfoData data,
			Connection conn) throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;
		int retVal = 0;

		try {
			if (data.getBookingInfoId() <= 0) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer(
					"Select count(FIXED_SLOT_ID) as cnt from arendeadm.WMS_BOOKING_SLOT_FIXED sl "
							+ "inner join arendeadm.WMS_BOOKING_PERFORMER_RESOURCE pr "
							+ " on sl.PERFORMER_RESOURCE_ID = pr.PERFORMER_RESOURCE_ID "
							+ " WHERE  sl.STATUS <> 2 AND pr.BOOKING_INFO_ID = "
							+ data.getBookingInfoId() + "");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			if (rs.next() != true) {
				throw new DataNotFoundException(
						"Could not count slots.", "Data not found.", getClass()
								.getName()
								+ ".findBookingSlotFixedByPrimaryKey()",
						"ArendeDB");
			} else {
				int i = 0;
				retVal = rs.getInt(++i);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a counting slots.",
					e.getMessage(), getClass().getName()
							+ ".findBookingSlotFixedByPrimaryKey()", "ArendeDB",
					e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
		return retVal;

	}

	/**
	 * All slots of one performer resource, in no particular order (the query has no ORDER BY),
	 * each with its active reservation ids attached.
	 */
	public List findSlotsByPerformerResourceId(int resId, Connection conn)
			throws DAOException {
		Statement pstmt = null;
		ResultSet rs = null;

		try {
			if (resId <= 0) {
				throw new ParameterException("id saknas");
			}

			String sql = "select "
					+ "FIXED_SLOT_ID, PERFORMER_RESOURCE_ID, START_TIME, END_TIME, STATUS, SLOT_GROUP_ID from arendeadm.WMS_BOOKING_SLOT_FIXED where PERFORMER_RESOURCE_ID = "
					+ resId;

			pstmt = conn.createStatement();
			rs = pstmt.executeQuery(sql);
			return setSlotsFromResultSet(rs, conn);
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when running findSlotsByPerformerResourceId with resId "
							+ resId + ".", e.getMessage(), getClass().getName()
							+ ".findBookingSlotFixedByPrimaryKey()", "ArendeDB",
					e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * dateStr must be a 'YYYY-MM-DD' day. Both bounds are strict, so the window runs from just
	 * after 00:00 to just before 23:59, and slots starting exactly at midnight or at 23:59 are
	 * left out.
	 */
	public List findSlotsByPerformerResourceIdAndDateStr(int resId,
			String dateStr, Connection conn) throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			if (resId <= 0) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("FIXED_SLOT_ID");
			sql.append(", PERFORMER_RESOURCE_ID");
			sql.append(", START_TIME");
			sql.append(", END_TIME");
			sql.append(", STATUS");
			sql.append(", SLOT_GROUP_ID");
			sql.append(" from arendeadm.WMS_BOOKING_SLOT_FIXED where");
			sql.append(" PERFORMER_RESOURCE_ID = ?");
			sql
					.append(" AND START_TIME > to_date(?,'YYYY-MM-DD HH24:MI')");
			sql
					.append(" AND START_TIME < to_date(?,'YYYY-MM-DD HH24:MI')");

			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setInt(1, resId);
			// The time part is appended here so that the 'YYYY-MM-DD HH24:MI' format mask matches.
			pstmt.setString(2, dateStr + " 00:00");
			pstmt.setString(3, dateStr + " 23:59");
			rs = pstmt.executeQuery();
			return setSlotsFromResultSet(rs, conn);
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when running findSlotsByPerformerResourceIdAndDateStr with resId "
							+ resId + ".", e.getMessage(), getClass().getName()
							+ ".findSlotsByPerformerResourceIdAndDateStr()",
					"ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Slots of every performer resource under the booking info. Wrapping them in a TreeSet orders
	 * them, and drops duplicates, by SlotData's natural ordering, which TreeSet needs.
	 */
	public Set findSlotsByBookingInfoId(int bookingId, Connection conn)
			throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			if (bookingId <= 0) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("ws.FIXED_SLOT_ID");
			sql.append(", ws.PERFORMER_RESOURCE_ID");
			sql.append(", ws.START_TIME");
			sql.append(", ws.END_TIME");
			sql.append(", ws.STATUS");
			sql.append(", ws.SLOT_GROUP_ID");
			sql.append(" from arendeadm.WMS_BOOKING_SLOT_FIXED ws ");
			sql.append(" inner join arendeadm.WMS_BOOKING_PERFORMER_RESOURCE "
					+ " bs ");
			sql.append(" on ws.PERFORMER_RESOURCE_ID = bs.PERFORMER_RESOURCE_ID");
			sql.append(" where");
			sql.append(" bs.BOOKING_INFO_ID = " + bookingId + "");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());
			return new TreeSet(setSlotsFromResultSet(rs, conn));
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when running findSlotsByBookingInfoId with resId "
							+ bookingId + ".", e.getMessage(), getClass()
							.getName()
							+ ".findSlotsByBookingInfoId()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
	}

	/**
	 * Slots of a resource with STATUS other than 2 whose start lies in the half-open range
	 * [dateStrFrom, dateStrTo). Both strings must carry the full 'YYYY-MM-DD HH24:MI' form because
	 * they are bound as they are.
	 */
	public List findBookableSlotsByPerformerResourceIdAndDateTimeStr(
			int performerResourceId, String dateStrFrom, String dateStrTo,
			Connection conn) throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			if (performerResourceId <= 0) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("FIXED_SLOT_ID");
			sql.append(", PERFORMER_RESOURCE_ID");
			sql.append(", START_TIME");
			sql.append(", END_TIME");
			sql.append(", STATUS");
			sql.append(", SLOT_GROUP_ID");
			sql.append(" from arendeadm.WMS_BOOKING_SLOT_FIXED where");
			sql.append(" PERFORMER_RESOURCE_ID = ?");

			sql.append(" AND STATUS  <> 2");

			sql
					.append(" AND START_TIME >= to_date(?,'YYYY-MM-DD HH24:MI')");
			sql
					.append(" AND START_TIME < to_date(?,'YYYY-MM-DD HH24:MI')");

			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setInt(1, performerResourceId);
			pstmt.setString(2, dateStrFrom);
			pstmt.setString(3, dateStrTo);

			rs = pstmt.executeQuery();
			return setSlotsFromResultSet(rs, conn);
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when running findBookableSlotsByPerformerResourceIdAndDateTimeStr with resId "
							+ performerResourceId + ".", e.getMessage(),
					getClass().getName()
							+ ".findBookableSlotsByPerformerResourceIdAndDateTimeStr()",
					"ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Slots linked to the reservation while it is in state 0 to 3. The SQL ordering by start time
	 * is replaced by SlotData's natural ordering in the TreeSet. The attached reservation ids
	 * still include only states 1 to 3, so a slot of a state-0 reservation can come back without
	 * that reservation listed.
	 */
	public Set findSlotsByReservationId(int reservationId, Connection conn)
			throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			if (reservationId <= 0) {
				throw new ParameterException("id saknas");
			}
			String sql = 
					"select ws.FIXED_SLOT_ID, ws.PERFORMER_RESOURCE_ID, ws.START_TIME, ws.END_TIME, ws.STATUS, ws.SLOT_GROUP_ID from arendeadm.WMS_BOOKING_SLOT_FIXED ws "
					+ " inner join arendeadm.WMS_BOOKING_RESERVATION_ASS bs on ws.FIXED_SLOT_ID = bs.SLOT_ID inner join arendeadm.WMS_BOOKING_RESERVATION br on br.RESERVATION_ID = bs.RESERVATION_ID where bs.RESERVATION_ID = "
					+ reservationId 
					+ "" 
					+ " and br.RESERVATION_STATE in (0,1,2,3) "
					+ " ORDER BY ws.START_TIME";
			


			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());
			return new TreeSet(setSlotsFromResultSet(rs, conn));
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when running findSlotsByreservationId with resId "
							+ reservationId + ".", e.getMessage(), getClass()
							.getName()
							+ ".findSlotsByBookingInfoId()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
	}

	/**
	 * Metod som anvands for att placera slotvarden fran en ResultSet i en lista
	 * med SlotData
	 * 
	 * @param rs
	 *            ResultSet med slot-data
	 * @throws SQLException
	 *             om kolumner anges som saknas
	 * @return En lista med SlotData med varden fran ResultSet
	 */
	private List setSlotsFromResultSet(ResultSet rs, Connection conn)
			throws SQLException, DAOException {
		// Builds the slot list and, alongside it, a comma-led id string such as ",12,15", which
		// drives a single batched reservation lookup instead of one query per slot.
		List retVal = new ArrayList();
		StringBuffer slotIds = new StringBuffer(500);
		while (rs.next()) {
			SlotData data = new SlotData();
			int i = 0;
			data.setSlotId(rs.getInt(++i));
			data.setPerformerResourceId(rs.getInt(++i));
			data.setStartTime(rs.getTimestamp(++i));
			data.setEndTime(rs.getTimestamp(++i));
			data.setStatus(rs.getInt(++i));
			data.setSlotGroupId(rs.getInt(++i));
			slotIds.append(",").append(data.getSlotId());
			retVal.add(data);
		}
		// Slots that no Holder matches are not touched here and keep whatever reservation ids a
		// new SlotData holds.
		findSlotReservationBySlotIds(slotIds, conn, retVal);

		return retVal;

	}

	/**
	 * Linear scan that compares the unboxed id with each slot's id.
	 */
	private boolean hasSlot(Integer _slotId, Set slots) {
		int slotId = _slotId;
		Iterator i = slots.iterator();
		while (i.hasNext()) {
			SlotData slot = (SlotData) i.next();
			if (slot.getSlotId() == slotId) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Same check as the four-argument isAvailable with overbooking not forced.
	 */
	public int isAvailable(Set slots, ReservationData reservation,
			Connection conn) throws DAOException {
		return isAvailable(slots, reservation, conn, false);
	}

	/**
	 * Returns 0 when the slots can be booked, otherwise a non-zero status code.
	 */
	public int isAvailable(Set slots, ReservationData reservation,
			Connection conn, boolean forceOverbooking) throws DAOException {
		// Codes: 1 means no slots were given. 2 means a single slot is already reserved. 3 and 4
		// mean the first slot's first reservation covers a different set of slots. 5 means the
		// slots are already reserved as a group. With several slots only the first slot taken from
		// the set is inspected, and if it has no reservations the result is 0 without looking at
		// the others.
		if (slots == null || slots.size() == 0) {
			return 1;
		}
		if (slots.size() == 1) {
			SlotData slot = (SlotData) slots.toArray()[0];
			if (slot.getReservationIds().size() == 0) {
				return 0;
			}
			// Reached only when the slot already has reservations, and forcing overbooking accepts
			// it anyway.
			if(forceOverbooking && slot.getReservationIds().size()>0){
				return 0;
			}
			return 2;
		}
		if (slots.size() > 1) {
			SlotData slot = (SlotData) slots.toArray()[0];
			Set reservations = slot.getReservationIds();
			if (reservations.size() == 0) {
				return 0;
			}
			if (reservations.size() > 0) {
				// Example: slots {10, 11} where slot 10 holds reservation 7 and 7 links slots 10
				// and 11. Both checks pass, one reservation does not equal two slots, so the
				// result is 0. If slot 10 also held reservation 8, two reservations would equal
				// two slots and the result would be 5 unless overbooking is forced.
				Integer resId = (Integer) reservations.toArray()[0];
				// get slot ids for a particular reservation id
				Collection otherSlots = getSlotIds(resId, conn);
				// The sizes must match before membership is checked, so a reservation spanning
				// more or fewer slots than requested fails early.
				if (otherSlots.size() != slots.size()) {
					return 3;
				}
				Iterator i = otherSlots.iterator();
				while (i.hasNext()) {
					Integer otherSlotId = (Integer) i.next();
					if (!hasSlot(otherSlotId, slots)) {
						return 4;

					}
				}

				// Compares the first slot's reservation count with the number of requested slots,
				// not with the number of reservations per slot.
				if(!forceOverbooking && reservations.size() == slots.size()){
					return 5;
				}
				
				return 0;

			}
		}
		return 1;
	}

	private void findSlotReservationBySlotIds(StringBuffer slotIds,
			Connection conn, List retVal) throws DAOException {
		// An empty buffer means the result set had no rows, so there is nothing to look up.
		// Otherwise substring(1) drops the leading comma.
		if (!"".equals(slotIds.toString())) {

			Set reservationIds = getReservationIds(slotIds.substring(1), conn);
			Iterator i = reservationIds.iterator();
			while (i.hasNext()) {
				Holder holder = (Holder) i.next();
				addToSlot(holder, retVal);
			}
		}

	}

	/**
	 * Assigns the Holder's reservation ids to every slot in the list with the matching id, which
	 * costs a full list scan for each Holder.
	 */
	private void addToSlot(Holder holder, List retVal) {
		Iterator i = retVal.iterator();
		while (i.hasNext()) {
			SlotData data = (SlotData) i.next();
			if (holder.slotId == data.getSlotId()) {
				data.setReservationIds(holder.resIds);
			}
		}

	}

	/**
	 * Per-slot accumulator used while reading reservation rows; resIds is sorted and ignores
	 * duplicate reservation ids.
	 */
	private class Holder {
		int slotId;
		Set resIds = new TreeSet();
	}

}
