/*
 * Reads and writes booking reservations in WMS_BOOKING_RESERVATION and their links to slots in
 * WMS_BOOKING_RESERVATION_ASS, using a JDBC connection the caller passes to every method; none of
 * the methods commits or closes that connection. A reservation is created with an id drawn from a
 * database sequence. It is then linked to slots one row at a time through addSlotRelation and
 * unlinked through removeSlotRelation. The finders that return full ReservationData read the same
 * six columns by position, then call getSlotIds, which runs one extra query per reservation to
 * fill its set of linked slot ids. Failures are wrapped in DAOException, except that the insert
 * and delete methods turn Oracle error code 1, a unique-constraint violation, into LogicException.
 */
package com.lannezo.wms.booking.performer.dao.reservation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.SlotData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * Inherits the setRef and closeSocket helpers from BaseDAO, which the methods below use to bind
 * parameters and release statements and result sets.
 */
public class OracleReservationDAO extends BaseDAO implements
		ReservationDAO {

	/**
	 * Writes the sequence value into data before the insert runs, so data carries the new id even
	 * if the insert then fails. The caller's slot state, sub case, booking info, reservation state
	 * and timestamp are stored exactly as given.
	 */
	public ReservationData createReservation(ReservationData data, Connection conn)
			throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();

			// Selecting NEXTVAL from DUAL yields one row, so the else branch below is reached only
			// if the query unexpectedly returns nothing.
			rs = stmt.executeQuery("select "
					+ "arendeadm.WMS_BOOKING_RESERVATION_SEQ.NEXTVAL from DUAL");

			if (rs.next()) {
				data.setReservationId(rs.getInt(1));
			} else {
				throw new DAOException(
						"Could not create a new BookingReservation since a new id could not be retrieved.",
						"DatabaseError", getClass().getName()
								+ ".createBookingReservation()", "ArendeDB");
			}
			StringBuffer sql = new StringBuffer(
					"insert into arendeadm.WMS_BOOKING_RESERVATION (");
			sql.append("RESERVATION_ID");
			sql.append(", SLOT_STATE");
			sql.append(", SUB_CASE_ID");
			sql.append(", BOOKING_INFO_ID");
			sql.append(", RESERVATION_STATE");
			sql.append(", CREATED_ON_CASETIMESTAMP_ID");

			sql.append(") values (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
			// The placeholders are filled in the same order as the column list, with i running
			// from 1 to 6; a new column needs both a name, a placeholder and a setter at the same
			// position.
			int i = 1;
			setRef(pstmt, i++, data.getReservationId());
			pstmt.setInt(i++, data.getSlotState());
			// The sub case id is held as a String but parsed to int here, so a value such as "" or
			// "A12" throws NumberFormatException, which the generic catch below wraps in
			// DAOException.
			setRef(pstmt, i ++, Integer.parseInt(data.getSubCaseId()));
			setRef(pstmt, i++, data.getBookingInfoId());
			setRef(pstmt, i++, data.getReservationState());
			setRef(pstmt, i++, data.getCaseTimestampId());
			
			int retval = pstmt.executeUpdate();
			// executeUpdate returns the number of rows inserted; any count other than 1 is
			// reported as a DAOException.
			if (retval != 1) {
				throw new DAOException(
						"A new BookingReservation could not be created for an unknown reason.",
						"createBookingReservation", getClass().getName()
								+ ".createBookingReservation()", "ArendeDB");
			}
			// A new reservation has no slot links yet. addSlotRelation writes link rows but does
			// not add to this set, so the object does not reflect links added afterwards.
			data.setSlotIds(new TreeSet());
			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle error code 1 is a unique-constraint violation, for example an insert with a
			// RESERVATION_ID already in the table.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
						"A BookingReservation with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred when a new BookingReservation was about to be created.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createBookingReservation()", "ArendeDB",
						sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new BookingReservation was about to be created.",
					e.getMessage(), getClass().getName()
							+ ".createBookingReservation()", "ArendeDB", e);
		} finally {
			// Each resource is closed in its own try, so a failure closing one still lets the
			// others close, and a close error never replaces the result or the original exception.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Counts reservations for one booking info whose slot state is 3 and whose reservation state
	 * is not 0. The booking info id is written into the SQL text rather than bound as a parameter.
	 */
	public int countUnbookedReservations(BookingInfoData data, Connection conn)
			throws DAOException {

		Statement stmt = null;
		ResultSet rs = null;

		int retVal = 0;

		try {
			// The ParameterException thrown for an id of 0 or less is caught by the catch-all
			// below and reaches the caller as a DAOException.
			if (data.getBookingInfoId() <= 0) {
				throw new ParameterException("id saknas");
			}
			// slot state 3 = not booked, reservation state 0 = inactive
			StringBuffer sql = new StringBuffer(
					"Select count(RESERVATION_ID) cnt from arendeadm.WMS_BOOKING_RESERVATION ws "
							+ "\nWHERE ws.BOOKING_INFO_ID ="
							+ data.getBookingInfoId() + ""

							+ " AND ws.SLOT_STATE = "
							+ 3 + ""

							+ " AND ws.RESERVATION_STATE <> 0 ");

			stmt = conn.createStatement();

			rs = stmt.executeQuery(sql.toString());
			// A COUNT without GROUP BY returns one row even when nothing matches, giving 0, so the
			// DataNotFoundException branch is not normally taken.
			if (rs.next()) {
				// i steps from 0 to 1, so the count is read from the first column, cnt.
				int i = 0;
				i++;
				retVal = rs.getInt(i);

			} else {
				throw new DataNotFoundException("Could not count slots.",
						"Data not found.", getClass().getName()
								+ ".countUnbookedReservations()", "ArendeDB",
						new Object[0]);
			}

		} // end try
		catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a counting slots.",
					e.getMessage(), getClass().getName()
							+ ".countUnbookedReservations()", "ArendeDB", e);
		} finally {

			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}

		return retVal;
	}

	/**
	 * Inserts one link row that joins a reservation to a slot. Neither argument's in-memory
	 * slot-id set is updated.
	 */
	public void addSlotRelation(ReservationData reservation, SlotData slot, Connection conn)
			throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// The SQL is executed through pstmt below; stmt is still released in the finally
			// block.
			stmt = conn.createStatement();

			StringBuffer sql = new StringBuffer(
					"insert into arendeadm.WMS_BOOKING_RESERVATION_ASS (");
			sql.append("RESERVATION_ID");
			sql.append(", SLOT_ID");

			sql.append(") values (");
			sql.append("?");
			sql.append(", ?");

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
			// The reservation id is bound first and the slot id second, matching the column order
			// above.
			int i = 1;
			setRef(pstmt, i++, reservation.getReservationId());
			setRef(pstmt, i++, slot.getSlotId());

			int retval = pstmt.executeUpdate();
			if (retval != 1) {
				throw new DAOException(
						"A new ReservationSlot assisiation could not be created for an unknown reason.",
						"addSlotRelation", getClass().getName()
								+ ".addSlotRelation()", "ArendeDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle error code 1 becomes LogicException, for example when the link row violates a
			// unique constraint on the table.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
						"A Relation with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred when a new BookingReservation was about to be created.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createBookingReservation()", "ArendeDB",
						sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new BookingReservation was about to be created.",
					e.getMessage(), getClass().getName()
							+ ".createBookingReservation()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Deletes the link row that matches both the reservation id and the slot id. The update count
	 * is not checked, so removing a pair that is not linked deletes nothing and raises no error.
	 */
	public void removeSlotRelation(ReservationData reservation, SlotData slot,  Connection conn)
			throws ConstraintException, DAOException, DataNotFoundException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();

			StringBuffer sql = new StringBuffer(
					"delete from arendeadm.WMS_BOOKING_RESERVATION_ASS Where");

			sql.append(" RESERVATION_ID=? AND");
			sql.append(" SLOT_ID=?");
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			setRef(pstmt, i++, reservation.getReservationId());
			setRef(pstmt, i++, slot.getSlotId());
			// Only SQLException and other exceptions are handled; the code-1 branch below throws
			// LogicException.
			pstmt.execute();

		} catch (SQLException sqlEx) {
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
						"A Relation with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred when a new BookingRelation was about to be deleted.",
						sqlEx.getMessage(), getClass().getName()
								+ ".removeSlotRelation()", "ArendeDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new BookingRelation was about to be deleted.",
					e.getMessage(), getClass().getName()
							+ ".removeSlotRelation()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}

		}

	}
	/**
	 * Returns the distinct ids of reservations whose state is not 0, whose sub case has
	 * case_type_id 157 and parent mainCaseId, and which are linked to a fixed slot owned by a
	 * resource of performerId. The join to PERFORMER_UNIT also requires the resource's unit row to
	 * exist. The result is an empty set when nothing matches.
	 */
	public Set searchReservationIdByPerformerId(String performerId,
			String mainCaseId,  Connection conn)
			throws ConstraintException, DAOException, DataNotFoundException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		Set data = new TreeSet();
		try {
		String sql =""
				+"select distinct br.RESERVATION_ID \n"
				+" FROM arendeadm.case_info ci \n"
				+", arendeadm.WMS_BOOKING_SLOT_FIXED bs \n"
				+", arendeadm.WMS_BOOKING_RESERVATION br \n"
				+", arendeadm.WMS_BOOKING_RESERVATION_ASS bra\n"
				+", arendeadm.WMS_BOOKING_PERFORMER_RESOURCE bpr\n"
				+", arendeadm.PERFORMER_UNIT pu\n"
				+" where ci.case_type_id = 157 "
				+" and ci.parent_case_id = ?"
				+" and ci.case_id = br.sub_case_id  \n"
				+" and br.RESERVATION_ID = bra.RESERVATION_ID  \n"
				+" and br.RESERVATION_STATE <> 0 \n"
				+" and bs.FIXED_SLOT_ID = bra.SLOT_ID\n"
				+" and bs.PERFORMER_RESOURCE_ID = bpr.PERFORMER_RESOURCE_ID\n"
				+" and bpr.PERFORMER_ID = ? \n"
				+" and bpr.PERFORMER_UNIT_ID = pu.PERFORMER_UNIT_ID\n";
	
			stmt = conn.prepareStatement(sql);
			// The first placeholder is the parent case id and the second is the performer id, in
			// the order they appear in the WHERE clause.
			stmt.setString(1, mainCaseId);
			stmt.setString(2, performerId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// The ids are added as Strings, so the TreeSet sorts them as text, for example
				// "10" before "9". This differs from getSlotIds, which holds Integers.
				data.add(rs.getString("RESERVATION_ID"));
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred.",
					e.getMessage(), getClass().getName()
							+ ".searchReservationIdByPerformerId()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
		return data;

	}
	/**
	 * Overwrites all five data columns of the row whose RESERVATION_ID matches data, and returns
	 * data unchanged. The slot-id set is not written. The sub case id is bound as a String here,
	 * whereas createReservation parses it to int.
	 */
	public ReservationData updateReservation(ReservationData data, Connection conn)
			throws DAOException, LogicException {

		
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// The inner try turns every failure into DAOException, and the outer finally releases
			// the statements whether the update succeeds or fails.
			try {
				stmt = conn.createStatement();
				StringBuffer sql = new StringBuffer(
						"update arendeadm.WMS_BOOKING_RESERVATION set ");

				sql.append("SLOT_STATE = ?");
				sql.append(", SUB_CASE_ID = ?");
				sql.append(", BOOKING_INFO_ID = ?");
				sql.append(", RESERVATION_STATE = ?");
				sql.append(", CREATED_ON_CASETIMESTAMP_ID = ?");
				
				sql.append(" where RESERVATION_ID = ?");
				pstmt = conn.prepareStatement(sql.toString());
				int i = 1;
				pstmt.setInt(i ++, data.getSlotState());
				pstmt.setString(i++, data.getSubCaseId());
				setRef(pstmt, i++, data.getBookingInfoId());
				pstmt.setInt(i++, data.getReservationState());
				pstmt.setLong(i++, data.getCaseTimestampId());
				// The last placeholder is the WHERE key; adding a column to the SET list means
				// inserting its setter before this line.
				pstmt.setInt(i++, data.getReservationId());
				int retval = pstmt.executeUpdate();
		 
				// For example, an id that is not in the table updates 0 rows and ends up here.
				if (retval != 1) {
					throw new DAOException(
							"The ReservationData could not be updated for an unknown reason.",
							"updateReservation", getClass().getName()
									+ ".updateReservation()", "ArendeDB");
				}
			
				return data;
			} catch (DAOException daoe) {
				throw daoe;
			} catch (Exception e) {
				throw new DAOException(
						"A technical error occurred when a ReservationData was about to be updated.",
						e.getMessage(), getClass().getName()
								+ ".updateReservation()", "ArendeDB", e);
			}
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
			closeSocket(pstmt);
		}

	}
	/**
	 * Looks up a reservation by sub case id and creating case timestamp id, both bound as Strings.
	 * It throws DataNotFoundException when no row matches, whereas findReservationCaseAndTimestamp
	 * returns null in that case.
	 */
	public ReservationData findReservation(String caseId, String createdOnCaseTimestampId,  Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String sql = ""
					+"select RESERVATION_ID, SLOT_STATE, SUB_CASE_ID, BOOKING_INFO_ID, RESERVATION_STATE, CREATED_ON_CASETIMESTAMP_ID"
					+" from arendeadm.WMS_BOOKING_RESERVATION where"
					+" SUB_CASE_ID = ?"
					+" and CREATED_ON_CASETIMESTAMP_ID = ?";

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, caseId);
			stmt.setString(2, createdOnCaseTimestampId);
			rs = stmt.executeQuery();
			// Only the first row is read; if several reservations share the same case and
			// timestamp, the others are ignored.
			if (rs.next()) {
				int i = 0;
				ReservationData data = new ReservationData();
				i++;
				data.setReservationId(rs.getInt(i));
				i++;
				data.setSlotState(rs.getInt(i));
				i++;
				// A null SUB_CASE_ID is stored as "" so that callers never receive null from
				// getSubCaseId.
				data.setSubCaseId((rs.getString(i) != null) ? rs.getString(i)
						: "");
				i++;
				data.setBookingInfoId(rs.getInt(i));
				i++;
				data.setReservationState(rs.getInt(i));
				i++;
				data.setCaseTimestampId(rs.getLong(i));
				// Loads every slot linked to the reservation with a second query on the same
				// connection.
				data.setSlotIds(getSlotIds(data.getReservationId(), conn));
				return data;
			} else {
				throw new DataNotFoundException(
						"",
						"Data not found.", getClass().getName()
								+ ".findReservationByPrimaryKey()", "ArendeDB",
						new Object[0]);
			}

		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException( "CaseId " + caseId + ".",
					e.getMessage(), getClass().getName()
							+ ".findReservation()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
	}
	/**
	 * Returns every reservation in state 2 that is linked to slotId, each loaded in full. Each
	 * object's slot-id set holds all of that reservation's slots, not just slotId. The collection
	 * is empty when nothing matches.
	 */
	public Collection findActiveReservationsOnSlot(int slotId,  Connection conn)
			throws DAOException {
		
		PreparedStatement stat = null;
		ResultSet rs = null;

		Collection result = new ArrayList();
		try {
			try {
// RESERVATION_STATE = 2 = (Aktiv bokning)
				String sql = "SELECT r.RESERVATION_ID,"
						+ " r.SLOT_STATE,"
						+ " r.SUB_CASE_ID,"
						+ " r.BOOKING_INFO_ID,"
						+ " r.RESERVATION_STATE,"
						+ " r.CREATED_ON_CASETIMESTAMP_ID" 
						+ " FROM arendeadm.WMS_BOOKING_RESERVATION_ASS t,"
						+ " arendeadm.WMS_BOOKING_RESERVATION r "
						+ " where t.SLOT_ID=? " 
						+ " and r.RESERVATION_STATE = 2 "
						+ " and t.RESERVATION_ID = r.RESERVATION_ID "
						+ " ORDER BY SLOT_ID";

				stat = conn.prepareStatement(sql);
				stat.setInt(1, slotId);
				rs = stat.executeQuery();
				// The columns are mapped by position in the order of the SELECT list, the same
				// mapping used in findReservation.
				while (rs.next()) {
					int i = 0;
					ReservationData data = new ReservationData();
					i++;
					data.setReservationId(rs.getInt(i));
					i++;
					data.setSlotState(rs.getInt(i));
					i++;
					data.setSubCaseId((rs.getString(i) != null) ? rs
							.getString(i) : "");
					i++;
					data.setBookingInfoId(rs.getInt(i));
					i++;
					data.setReservationState(rs.getInt(i));
					i++;
					data.setCaseTimestampId(rs.getLong(i));
					data.setSlotIds(getSlotIds(data.getReservationId(), conn));
					result.add(data);
				}
				return result;
			} catch (Exception e) {
				throw new DAOException(
						"Error finding reservation by slotId: " + slotId + ".",
						e.getMessage(), getClass().getName()
								+ ".findReservation()", "ArendeDB", e);
			}
		} finally {
			closeSocket(rs);
			closeSocket(stat);
		}
	}
	
	/**
	 * Returns reservations in state 2 that are linked to fixed slots with status 4 or 5 belonging
	 * to resources of performerId and starting on selectedDate. A reservation linked to two
	 * matching slots on that date appears twice, because the joins are not made distinct.
	 */
	public Collection findBookedReservationsForPerformerOnDate(
			String performerId, String selectedDate, Connection conn)
			throws DAOException {
	
		PreparedStatement stat = null;
		ResultSet rs = null;
		
		Collection result = new ArrayList();
		
		try {
			try {
				// br.* is read by position below, so this relies on the table's first six columns
				// being in the order that the setters assume.
				String sql = "select br.* from arendeadm.wms_booking_slot_fixed bsf" +
						" inner join arendeadm.wms_booking_performer_resource bpr on bsf.performer_resource_id=bpr.performer_resource_id"+
						" inner join arendeadm.wms_booking_reservation_ass bra on bsf.FIXED_SLOT_ID=bra.slot_id"+
						" inner join arendeadm.wms_booking_reservation br on bra.RESERVATION_ID=br.RESERVATION_ID"+
						" where "+
						" bsf.status in (4,5)" +
						" and bpr.performer_id=?"+
						" and to_date(start_time)=?"+
						" and br.reservation_state=2"; /*bokning aktiv*/
	
				stat = conn.prepareStatement(sql);
				stat.setString(1, performerId);
				// selectedDate is bound as a string and compared with to_date(start_time), so its
				// text must be a form the database converts to a date.
				stat.setString(2, selectedDate);
	
				rs = stat.executeQuery();
				
				while (rs.next()) {
					int i = 0;
					ReservationData data = new ReservationData();
					i++;
					data.setReservationId(rs.getInt(i));
					i++;
					data.setSlotState(rs.getInt(i));
					i++;
					data.setSubCaseId((rs.getString(i) != null) ? rs
							.getString(i) : "");
					i++;
					data.setBookingInfoId(rs.getInt(i));
					i++;
					data.setReservationState(rs.getInt(i));
					i++;
					data.setCaseTimestampId(rs.getLong(i));
					data.setSlotIds(getSlotIds(data.getReservationId(), conn));
					result.add(data);
				}
				return result;
			} catch (Exception e) {
				throw new DAOException(
						"Error finding reservation by performerId and date: "
								+ performerId + ", " + selectedDate + ".",
						e.getMessage(), getClass().getName()
								+ ".findBookedReservationsForPerformerOnDate()",
						"ArendeDB", e);
			}
		} finally {
			closeSocket(rs);
			closeSocket(stat);
		}
	}
	
	/**
	 * Runs the same lookup as findReservation but returns null when no row matches. Only the
	 * reservation id is filled, and the slot ids are not loaded.
	 */
	public ReservationData findReservationCaseAndTimestamp(String caseId,
			String casetimestampId,  Connection conn)
			throws DAOException {
	
		PreparedStatement stat = null;
		ResultSet rs = null;
		
		try {
			
			String sql = "select RESERVATION_ID from "
					+ " arendeadm.wms_booking_reservation br"
					+ " where " + " SUB_CASE_ID = ? AND "
					+ " CREATED_ON_CASETIMESTAMP_ID = ? ";
			
			stat = conn.prepareStatement(sql);
			stat.setString(1, caseId);
			stat.setString(2, casetimestampId);
			rs = stat.executeQuery();
			if (!rs.next()) {
				// A missing reservation is reported by returning null rather than by an exception,
				// so callers must check for null.
				return null; 
			}
			ReservationData data = new ReservationData();
			data.setReservationId(rs.getInt("RESERVATION_ID"));
			return data;
		} catch (Exception e) {
			throw new DAOException(
					"Error finding booking by caseId and casetimestampId: "
							+ caseId + ", " + casetimestampId + ".",
					e.getMessage(), getClass().getName()
							+ ".findReservationCaseAndTimestamp()",
					"ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stat);
		}
	}
	
	
	/**
	 * Finds a ReservationData by a primary key
	 * 
	 * @param id		The id of the reservation
	 * 
	 * @return ReservationData		The result bean
	 * 
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public ReservationData findReservationByPrimaryKey(int id,  Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {

		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			
			// Only negative ids are rejected, so 0 passes and simply finds no row, unlike
			// countUnbookedReservations, which also rejects 0.
			if (id < 0)
				throw new ParameterException("id saknas");

			StringBuffer sql = new StringBuffer("select ");
			sql.append("RESERVATION_ID");
			sql.append(", SLOT_STATE");
			sql.append(", SUB_CASE_ID");
			sql.append(", BOOKING_INFO_ID");
			sql.append(", RESERVATION_STATE");
			sql.append(", CREATED_ON_CASETIMESTAMP_ID");

			sql.append(" from arendeadm.WMS_BOOKING_RESERVATION where");
			// The int id is concatenated into the SQL text; the finder maps the columns by
			// position exactly as findReservation does.
			sql.append(" RESERVATION_ID = " + id + "");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());
			if (rs.next()) {
				int i = 0;
				ReservationData data = new ReservationData();
				i++;
				data.setReservationId(rs.getInt(i));
				i++;
				data.setSlotState(rs.getInt(i));
				i++;
				data.setSubCaseId((rs.getString(i) != null) ? rs.getString(i)
						: "");
				i++;
				data.setBookingInfoId(rs.getInt(i));
				i++;
				data.setReservationState(rs.getInt(i));
				i++;
				data.setCaseTimestampId(rs.getLong(i));
				// Passes the argument id, which equals the RESERVATION_ID just read, because the
				// WHERE clause matched on it.
				data.setSlotIds(getSlotIds(id, conn));
				return data;
			} else {
				throw new DataNotFoundException(
						"Could not  find a ReservationData with primary key "
								+ id + ".", "Data not found.", getClass()
								.getName()
								+ ".findReservationByPrimaryKey()", "ArendeDB",
						new Object[0]);
			}

		} // end try
		catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a BookingInfo with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findBookingInfoByPrimaryKey()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
	}

	/**
	 * Collects the SLOT_ID of every link row for one reservation into a TreeSet of Integers,
	 * sorted numerically, for example 3, 12, 40. A reservation with no links gets an empty set.
	 * Every finder that builds a full ReservationData calls this method.
	 */
	private Set getSlotIds(int id,  Connection conn) throws DAOException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		Set newCollection = new TreeSet();
		Integer idInt;
		try {

			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("SLOT_ID");

			sql.append(" FROM arendeadm.WMS_BOOKING_RESERVATION_ASS t");
			// The reservation id is concatenated into the SQL text even though the statement is
			// prepared, so there are no parameters to bind.
			sql.append(" where t.RESERVATION_ID=" + id);
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {

				idInt = new Integer(rs.getInt(1));
				newCollection.add(idInt);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for Ids was made.",
					e.getMessage(), getClass().getName() + ".getSlotIds()",
					"ArendeDB", e);
		} finally {

			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}

		return newCollection;
	}

	/**
	 * Deletes only the reservation row identified by data. Link rows in
	 * WMS_BOOKING_RESERVATION_ASS are not touched by this method.
	 */
	public void removeReservation(ReservationData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {

		Statement stmt = null;
		
		try {
			
			StringBuffer sql = new StringBuffer(
					"delete from arendeadm.WMS_BOOKING_RESERVATION where ");
			
			sql.append("RESERVATION_ID = " + data.getReservationId() + "");
	
			stmt = conn.createStatement();

			int i = stmt.executeUpdate(sql.toString());
			// Zero deleted rows, for example for an id that was already removed, is reported as a
			// DAOException and rethrown unwrapped by the catch below.
			if (i == 0) {
				throw new DAOException(
						"The ReservationData could not be removed for an unknown reason.",
						"removeReservation", getClass().getName()
								+ ".removeReservation()", "ArendeDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new BookingInfo was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeReservation()", "ArendeDB", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}
	}
}
