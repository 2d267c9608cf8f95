package com.lannezo.wms.booking.performer.dao.performerresource;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.PerformerResourceData;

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
 * Concrete accessor class mapping {@link PerformerResourceData} objects to an
 * Oracle DBMS.
 */
public class OraclePerformerResourceDAO extends BaseDAO implements PerformerResourceDAO {
	/**
	 * Creates a new PerformerResourceData object.
	 * 
	 * @param data
	 *            a value object containing the attributes to be created.
	 * @param conn
	 *            a db connection.
	 * @return the newly created object.
	 * @throws DAOException
	 *             if the database op. fails on a technical level.
	 * @throws LogicException
	 *             if the operation fails due to some business restriction.
	 */
	public PerformerResourceData createBookingPerformerResource(PerformerResourceData data, Connection conn) throws DAOException,
			LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();

			// get the next val in the primary key sequence
			rs = stmt.executeQuery("select arendeadm.WMS_BOOKING_PR_SEQ.NEXTVAL from DUAL");
			if (!rs.next()) {
				throw new DAOException("Could not create a new BookingPerformerResource since a new id could not be retrieved.",
						"DatabaseError", getClass().getName() + ".createBookingPerformerResource()", "ArendeDB");
			}
			// The id comes from the sequence before the insert, so the data object already carries
			// it when the insert fails; callers must not treat a set id as proof that the row
			// exists.
			data.setPerformerResourceId(rs.getInt(1));

			// the create sql statement
			StringBuffer sql = new StringBuffer("insert into arendeadm.WMS_BOOKING_PERFORMER_RESOURCE (");
			sql.append("PERFORMER_RESOURCE_ID");
			sql.append(", BOOKING_INFO_ID");
			sql.append(", PERFORMER_ID");
			sql.append(", DISTRICT_ID");
			sql.append(", PERFORMER_UNIT_ID");
			sql.append(", START_TIME_AM");
			sql.append(", END_TIME_AM");
			sql.append(", START_TIME_PM");
			sql.append(", END_TIME_PM");
			sql.append(", MINUTES_PER_SLOT");
			sql.append(", APPROVED");
			sql.append(") values (");
			sql.append("?"); // 1
			sql.append(", ?"); // 2
			sql.append(", ?"); // 3
			sql.append(", ?"); // 4
			sql.append(", ?"); // 5
			sql.append(", ?"); // 6
			sql.append(", ?"); // 7
			sql.append(", ?"); // 8
			sql.append(", ?"); // 9
			sql.append(", ?"); // 10
			sql.append(", ?"); // 11
			sql.append(")");

			// map the parameters
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			setRef(pstmt, i++, data.getPerformerResourceId());
			setRef(pstmt, i++, data.getBookingInfoId());
			setRef(pstmt, i++, data.getPerformerId());
			pstmt.setString(i++, data.getDistrictId());
			pstmt.setString(i++, data.getPerformerUnitId());
			// A null start or end time goes through NVL before binding, while district and unit
			// ids are bound as given here; the update passes those ids through NVL too.
			pstmt.setString(i++, NVL(data.getStartTimeAm()));
			pstmt.setString(i++, NVL(data.getEndTimeAm()));
			pstmt.setString(i++, NVL(data.getStartTimePm()));
			pstmt.setString(i++, NVL(data.getEndTimePm()));
			pstmt.setInt(i++, data.getMinutesPerSlot());

			// Bound with setBoolean, so the column must accept the driver's boolean mapping; the
			// finder reads it back with getBoolean.
			pstmt.setBoolean(i++, data.isApproved());
			int retval = pstmt.executeUpdate();
			// Exactly one row must be inserted; any other count is reported as a DAOException.
			if (retval != 1) {
				throw new DAOException("A new BookingPerformerResource could not be created for an unknown reason.",
						"createBookingPerformerResource", getClass().getName() + ".createBookingPerformerResource()", "ArendeDB");
			}
			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Error code 1 is Oracle's unique-constraint violation, so a duplicate key is reported
			// as a business error rather than a technical one.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A BookingPerformerResource with the same id already exists.");
			}
			throw new DAOException("An error occurred when a new BookingPerformerResource was about to be created.", sqlEx.getMessage(),
					getClass().getName() + ".createBookingPerformerResource()", "ArendeDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new BookingPerformerResource was about to be created.", e
					.getMessage(), getClass().getName() + ".createBookingPerformerResource()", "ArendeDB", e);
		} finally {
			// Each close has its own try so that a failure closing one resource still lets the
			// others close.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Updates a PerformerResourceData object.
	 * 
	 * @param data
	 *            a value object containing the attributes to be updated.
	 * @param conn
	 *            a db connection.
	 * @return the updated object.
	 * @throws DAOException
	 *             if the database op. fails on a technical level.
	 * @throws LogicException
	 *             if the operation fails due to some business restriction.
	 */
	public PerformerResourceData updateBookingPerformerResource(PerformerResourceData data, Connection conn) throws DAOException,
			LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// This plain Statement and the result set are never used for a query in the update,
			// but the finally block still closes them.
			stmt = conn.createStatement();

			// the update sql statement
			StringBuffer sql = new StringBuffer("update arendeadm.WMS_BOOKING_PERFORMER_RESOURCE set ");
			sql.append("BOOKING_INFO_ID = ?");
			sql.append(", PERFORMER_ID = ?");
			sql.append(", DISTRICT_ID = ?");
			sql.append(", PERFORMER_UNIT_ID = ?");
			sql.append(", START_TIME_AM = ?");
			sql.append(", END_TIME_AM = ?");
			sql.append(", START_TIME_PM = ?");
			sql.append(", END_TIME_PM = ?");
			sql.append(", MINUTES_PER_SLOT = ?");
			sql.append(", APPROVED = ?");
			sql.append(" where PERFORMER_RESOURCE_ID = ?");

			// map the parameters
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			setRef(pstmt, i++, data.getBookingInfoId());
			setRef(pstmt, i++, data.getPerformerId());
			pstmt.setString(i++, NVL(data.getDistrictId()));
			pstmt.setString(i++, NVL(data.getPerformerUnitId()));
			pstmt.setString(i++, NVL(data.getStartTimeAm()));
			pstmt.setString(i++, NVL(data.getEndTimeAm()));
			pstmt.setString(i++, NVL(data.getStartTimePm()));
			pstmt.setString(i++, NVL(data.getEndTimePm()));
			pstmt.setInt(i++, data.getMinutesPerSlot());
			pstmt.setBoolean(i++, data.isApproved());

			// primary key
			pstmt.setInt(i, data.getPerformerResourceId());
			int retval = pstmt.executeUpdate();
			// A count other than one, including zero when no row has the given key, is reported as
			// a technical failure rather than as data not found.
			if (retval != 1) {
				throw new DAOException("The BookingPerformerResource could not be updated for an unknown reason.",
						"updateBookingPerformerResource", getClass().getName() + ".updateBookingPerformerResource()", "ArendeDB");
			}
			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a BookingPerformerResource was about to be updated.", e.getMessage(),
					getClass().getName() + ".updateBookingPerformerResource()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Searches for the PerformerResource objects of a performer.
	 * 
	 * @param id
	 *            a performer id.
	 * @param conn
	 *            a db connection.
	 * @return the matching value objects.
	 * @throws DAOException
	 *             if the database op. fails.
	 */
	public Collection findBookingPerformerResourceByPerformerId(int id, Connection conn) throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;

		Collection data = new ArrayList();

		try {
			String sql = "select PERFORMER_RESOURCE_ID from arendeadm.WMS_BOOKING_PERFORMER_RESOURCE where PERFORMER_ID = " + id + "";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				// Each id found leads to one more query by primary key on the same connection, so
				// N matches cost N + 1 round trips.
				data.add(this.findBookingPerformerResourceByPrimaryKey(rs.getInt(1), conn));
			}

		} catch (Exception e) {
			throw new DAOException("DAOException", e.getMessage(), getClass().getName() + ".findBookingPerformerResourceByPerformerId()",
					"ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}

		return data;
	}

	/**
	 * Searches for the PerformerResource objects of a performer in a booking.
	 * 
	 * @param performerId
	 *            a performer id.
	 * @param bookingInfoId
	 *            a booking info id.
	 * @param conn
	 *            a db connection.
	 * @return the matching value objects.
	 * @throws DAOException
	 *             if the database op. fails.
	 */
	public Collection findBookingPerformerResourceByPerformerIdAndBooking(int performerId, int bookingInfoId, Connection conn)
			throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		Collection data = new ArrayList();

		try {

			// Unlike the other finders, the ids here are bound as parameters rather than joined
			// into the SQL text.
			String sql = "select PERFORMER_RESOURCE_ID from arendeadm.WMS_BOOKING_PERFORMER_RESOURCE where PERFORMER_ID = ? and BOOKING_INFO_ID=? ";

			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, performerId);
			stmt.setInt(2, bookingInfoId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				data.add(this.findBookingPerformerResourceByPrimaryKey(rs.getInt(1), conn));
			}

		} catch (Exception e) {
			throw new DAOException("DAOException", e.getMessage(), getClass().getName() + ".findBookingPerformerResourceByPerformerId()",
					"ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}

		return data;
	}

	/**
	 * Searches for a BookingPerformerResource object.
	 * 
	 * @param id
	 *            a primary key value.
	 * @param conn
	 *            a db connection.
	 * @return value object containing the requested attributes.
	 * @throws DataNotFoundException
	 *             if no object was found.
	 * @throws ParameterException
	 *             If parameters passed in are invalid.
	 * @throws DAOException
	 *             if the database op. fails on a technical level.
	 */
	public PerformerResourceData findBookingPerformerResourceByPrimaryKey(int id, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;

		PerformerResourceData data = new PerformerResourceData();
		try {
			// Only negative ids are rejected; zero passes and leads to a lookup that normally ends
			// in DataNotFoundException.
			if (id < 0) {
				throw new ParameterException("id saknas");
			}
			// select clause
			StringBuffer sql = new StringBuffer("select ");
			sql.append("PERFORMER_RESOURCE_ID");
			sql.append(", BOOKING_INFO_ID");
			sql.append(", PERFORMER_ID");
			sql.append(", DISTRICT_ID");
			sql.append(", PERFORMER_UNIT_ID");
			sql.append(", START_TIME_AM");
			sql.append(", END_TIME_AM");
			sql.append(", START_TIME_PM");
			sql.append(", END_TIME_PM");
			sql.append(", MINUTES_PER_SLOT");
			sql.append(", APPROVED");

			sql.append(" from arendeadm.WMS_BOOKING_PERFORMER_RESOURCE where");
			sql.append(" PERFORMER_RESOURCE_ID = " + id + "");

			int i;

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());
			if (rs.next()) {
				// The index counter must follow the order of the select list above; adding or
				// moving a column means changing both places.
				i = 0;
				data.setPerformerResourceId(rs.getInt(++i));
				data.setBookingInfoId(rs.getInt(++i));
				data.setPerformerId(rs.getInt(++i));

				data.setDistrictId(rs.getString(++i));
				data.setPerformerUnitId(rs.getString(++i));
				data.setStartTimeAm(rs.getString(++i));
				data.setEndTimeAm(rs.getString(++i));
				data.setStartTimePm(rs.getString(++i));
				data.setEndTimePm(rs.getString(++i));

				data.setMinutesPerSlot(rs.getInt(++i));

				data.setApproved(rs.getBoolean(++i));

			} else {
				throw new DataNotFoundException("Could not  find a BookingPerformerResource with primary keyr " + id + ".",
						"Data not found.", getClass().getName() + ".findBookingPerformerResourceByPrimaryKey()", "ArendeDB",
						new Object[0]);
			}

		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a BookingPerformerResource with primary key " + id + ".",
					e.getMessage(), getClass().getName() + ".findBookingPerformerResourceByPrimaryKey()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}

		return data;
	}

	/**
	 * Deletes(removes) a PerformerResourceData object.
	 * 
	 * @param data
	 *            a value object containing the attributes to be removed.
	 * @param conn
	 *            a db connection.
	 * @throws ParameterException
	 *             If parameters passed in are invalid.
	 * @throws DataNotFoundException
	 *             if no object could be found.
	 * @throws DAOException
	 *             if the database op. fails on a technical level.
	 */
	public void removeBookingPerformerResource(PerformerResourceData data, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		Statement stmt = null;

		try {
			// the delete sql statement
			StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_BOOKING_PERFORMER_RESOURCE where ");
			// The id is placed inside quotes, so the database compares a string literal against
			// the key column.
			sql.append("PERFORMER_RESOURCE_ID = '" + data.getPerformerResourceId() + "'");
			stmt = conn.createStatement();
			int i = stmt.executeUpdate(sql.toString());
			// Only zero deleted rows is treated as failure; it is thrown as DAOException even
			// though DataNotFoundException is declared.
			if (i == 0) {
				throw new DAOException("The BookingPerformerResource could not be removed for an unknown reason.",
						"removeBookingPerformerResource", getClass().getName() + ".removeBookingPerformerResource()", "ArendeDB");
			}

		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new BookingPerformerResource was about to be removed.", e
					.getMessage(), getClass().getName() + ".removeBookingPerformerResource()", "ArendeDB", e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Searches for the BookingPerformerResource objects of a booking.
	 * 
	 * @param bookingInfoId
	 *            a booking info id.
	 * @param conn
	 *            a db connection.
	 * @return the matching value objects.
	 * @throws DAOException
	 *             if the id is negative or the database op. fails.
	 */
	public Set findPerformerResourceDatas(int bookingInfoId, Connection conn) throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;

		// TreeSet orders its elements, so PerformerResourceData must be Comparable, or adding the
		// first row fails with ClassCastException; elements that compare as equal are kept only
		// once.
		Set retVal = new TreeSet();
		try {
			if (bookingInfoId < 0) {
				// This ParameterException is caught by the Exception handler below and surfaces as
				// a DAOException, as the javadoc states.
				throw new ParameterException("id saknas");
			}
			// select clause
			StringBuffer sql = new StringBuffer("select ");
			sql.append("PERFORMER_RESOURCE_ID");
			sql.append(", BOOKING_INFO_ID");
			sql.append(", PERFORMER_ID");
			sql.append(", DISTRICT_ID");
			sql.append(", PERFORMER_UNIT_ID");
			sql.append(", START_TIME_AM");
			sql.append(", END_TIME_AM");
			sql.append(", START_TIME_PM");
			sql.append(", END_TIME_PM");
			sql.append(", MINUTES_PER_SLOT");
			sql.append(", APPROVED");

			sql.append(" from arendeadm.WMS_BOOKING_PERFORMER_RESOURCE where");
			sql.append(" BOOKING_INFO_ID = " + bookingInfoId + "");

			int i;

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());
			while (rs.next()) {
				i = 0;
				PerformerResourceData data = new PerformerResourceData();
				data.setPerformerResourceId(rs.getInt(++i));
				data.setBookingInfoId(rs.getInt(++i));
				data.setPerformerId(rs.getInt(++i));

				data.setDistrictId(rs.getString(++i));
				data.setPerformerUnitId(rs.getString(++i));
				data.setStartTimeAm(rs.getString(++i));
				data.setEndTimeAm(rs.getString(++i));
				data.setStartTimePm(rs.getString(++i));
				data.setEndTimePm(rs.getString(++i));

				data.setMinutesPerSlot(rs.getInt(++i));

				data.setApproved(rs.getBoolean(++i));
				retVal.add(data);
			}

		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a BookingPerformerResource with primary key "
					+ bookingInfoId + ".", e.getMessage(), getClass().getName() + ".findBookingPerformer"
					+ "ResourceByPrimaryKey()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}

		return retVal;
	}

	public Set getPerformerUnitIdsForBookingInfo(BookingInfoData data, Connection conn) throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;

		// Sorted and free of duplicates; a null unit id from the database would make TreeSet.add
		// throw, and that ends up as a DAOException.
		Set retVal = new TreeSet();
		try {

			// select clause
			StringBuffer sql = new StringBuffer(
					"Select distinct pr.PERFORMER_UNIT_ID from arendeadm.WMS_BOOKING_PERFORMER_RESOURCE pr WHERE pr.BOOKING_INFO_ID = "
							+ data.getBookingInfoId() + "");

			int i;
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());
			while (rs.next()) {
				i = 0;
				String id = rs.getString(++i);
				retVal.add(id);
			}

		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a BookingPerformerResource with primary key "
					+ data.getBookingInfoId() + ".", e.getMessage(), getClass().getName() + ".findBookingPerformer"
					+ "ResourceByPrimaryKey()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}

		return retVal;
	}

}
