/*
 * Stores, changes and searches timestamp setter overview rows in the LOGGER schema of an Oracle
 * database through plain JDBC. Each method runs on a Connection the caller passes in and never
 * commits or closes it. New rows get their key from the TIMESS_OVERVIEW_ID_SEQ sequence. The
 * interrupt flag is a boolean in the data object but is kept as 'Y' or 'N' in the table. Reads
 * join each row to LOGGER.TIMESTAMPSETTER_OVERVIEW_STAT to fill in the status name. Statements and
 * result sets are released in finally blocks through the inherited closeSocket.
 */
package com.lannezo.wms.administration.timestampsetter.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterOverviewData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

public class OracleTimestampSetterOverviewDAO extends BaseDAO implements TimestampSetterOverviewDAO {

	/**
	 * Gives data a fresh id from the sequence, inserts it with all eight columns and returns the
	 * same object. The id is set on data before the insert, so if the insert fails the caller's
	 * object still carries the unused id. A null start or end time is stored as NULL.
	 */
	public TimestampSetterOverviewData createTimestampSetterOverview(
			TimestampSetterOverviewData data, Connection conn)
			throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();

			// the table primary keys are obtained
			rs = stmt.executeQuery(
					"select LOGGER.TIMESS_OVERVIEW_ID_SEQ.nextval from dual");

			// An empty result from nextval is treated as a failure rather than letting getLong run
			// with no current row.
			if (!rs.next()) {
				throw new DAOException(
						"A new TIMESS_OVERVIEW_ID_SEQ could not be gotten for an unknown reason.",
						"createTimestampSetterOverview",
						getClass().getName()
								+ ".createTimestampSetterOverview()",
						"ArendeDB");
			}
			int i = 0;
			data.setId(rs.getLong(++i));

			// is created the insert sql-statement
			StringBuffer sql = new StringBuffer(
					"insert into LOGGER.TIMESTAMPSETTER_OVERVIEW (");
			sql.append("ID");
			sql.append(", USER_ID");
			sql.append(", START_TIME");
			sql.append(", END_TIME");
			sql.append(", STATUS_ID");
			sql.append(", TEXT");
			sql.append(", INTERUPT");
			sql.append(", SYSTEM_USER_ID");
			sql.append(") values (");
			// Eight placeholders, one per listed column; the binds below must follow the same
			// order.
			sql.append("?,?,?,?,?,?,?,?)");
			pstmt = conn.prepareStatement(sql.toString());

			i = 0;
			pstmt.setLong(++i, data.getId());
			pstmt.setString(++i, data.getUser());
			pstmt.setTimestamp(++i,
					data.getStartTime() != null ? new java.sql.Timestamp(
							data.getStartTime().getTime()) : null);
			pstmt.setTimestamp(++i, data.getEndTime() != null ? new java.sql.Timestamp(data.getEndTime().getTime()) : null);
			pstmt.setInt(++i, data.getStatusId());
			pstmt.setString(++i, data.getText());
			// The boolean flag is stored as 'Y' for true and 'N' for false.
			pstmt.setString(++i, data.getInterupt()?"Y":"N");
			pstmt.setString(++i, data.getSystemUserId());

			int retval = pstmt.executeUpdate();

			// Any count other than exactly one inserted row is reported as an error.
			if (retval != 1) {
				throw new DAOException(
						"A new TimestampSetterOverview could not be created for an unknown reason.",
						"createTimestampSetterOverview",
						getClass().getName()
								+ ".createTimestampSetterOverview()",
						"ArendeDB");
			}

			return data;
		} catch (DAOException daoe) {
			// Rethrown as is, so the generic catch below does not wrap it a second time.
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle error code 1 is a unique-constraint violation, which here means the id
			// already exists. It is reported as a LogicException rather than a DAOException.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
						"A TimestampSetterOverview with the same id already exists.");
			}
			throw new DAOException(
					"An error occurred when a new TimestampSetterOverview was about to be created.",
					sqlEx.getMessage(),
					getClass().getName() + ".createTimestampSetterOverview()",
					"ArendeDB", sqlEx);
		} catch (Exception e) {
			// Any other failure, such as a NullPointerException when data is null, is wrapped into
			// a DAOException.
			throw new DAOException(
					"A technical error occurred when a new TimestampSetterOverview was about to be created.",
					e.getMessage(),
					getClass().getName() + ".createTimestampSetterOverview()",
					"ArendeDB", e);
		} finally {
			// sockets and resourses to the database are stopped
			closeSocket(rs, stmt);
			closeSocket(pstmt);
		}
	}

	/**
	 * Overwrites every column except ID in the row whose ID equals data.getId(), then returns the
	 * same object. The id is bound last so that it matches the where clause.
	 */
	public TimestampSetterOverviewData updateTimestampSetterOverview(
			TimestampSetterOverviewData data, Connection conn)
			throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();

			// the update sql-statement is created
			StringBuffer sql = new StringBuffer(
					"update logger.TIMESTAMPSETTER_OVERVIEW set ");
			sql.append("USER_ID = ? ");
			sql.append(",START_TIME = ?");
			sql.append(",END_TIME = ?");
			sql.append(",STATUS_ID = ?");
			sql.append(",TEXT = ?");
			sql.append(",INTERUPT = ?");
			sql.append(",SYSTEM_USER_ID = ?");
			sql.append(" where ID = ?");
			pstmt = conn.prepareStatement(sql.toString());

			// Indexes start at 1 and are post-incremented, which gives the same 1 to 8 sequence as
			// the pre-increment style in the create method.
			int i = 1;
			pstmt.setString(i++, data.getUser());
			pstmt.setTimestamp(i++,
					data.getStartTime() != null ? new java.sql.Timestamp(
							data.getStartTime().getTime()) : null);
			pstmt.setTimestamp(i++, data.getEndTime() != null ? new java.sql.Timestamp(data.getEndTime().getTime()) : null);
			pstmt.setInt(i++, data.getStatusId());
			pstmt.setString(i++, NVL(data.getText()));
			pstmt.setString(i++, data.getInterupt()?"Y":"N");
			pstmt.setString(i++, data.getSystemUserId());
			pstmt.setLong(i++, data.getId());

			int retval = pstmt.executeUpdate();

			// If no row has that id the count is 0, which raises a DAOException; a missing row is
			// never inserted.
			if (retval != 1) {
				throw new DAOException(
						"A new TimestampSetterOverview could not be created for an unknown reason.",
						"updateTimestampSetterOverview",
						getClass().getName()
								+ ".updateTimestampSetterOverview()",
						"ArendeDB");
			}

			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new TimestampSetterOverview was about to be created.",
					e.getMessage(),
					getClass().getName() + ".updateTimestampSetterOverview()",
					"ArendeDB", e);
		} finally {
			// sockets and resources to the database are stopped
			closeSocket(rs, stmt);
			closeSocket(pstmt);
		}
	}

	/**
	 * Loads one row by id, joined with its status name. A null or empty id throws
	 * ParameterException. DataNotFoundException is thrown when no joined row exists, and that
	 * includes a row whose STATUS_ID has no entry in the status table.
	 */
	public TimestampSetterOverviewData findTimestampSetterOverviewByPrimaryKey(
			String id, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		TimestampSetterOverviewData data = new TimestampSetterOverviewData();

		try {

			// checks to see that there is an id
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			// is incorporates the sql-statement into a buffer
			StringBuffer sql = new StringBuffer("select ");
			sql.append(
					"DATA.ID, DATA.USER_ID, DATA.START_TIME, DATA.END_TIME, DATA.STATUS_ID, DATA.TEXT, DATA.INTERUPT, DATA.SYSTEM_USER_ID, TYPE.STATUS_NAME");
			sql.append(" from LOGGER.TIMESTAMPSETTER_OVERVIEW DATA, LOGGER.TIMESTAMPSETTER_OVERVIEW_STAT TYPE  where");
			sql.append(" ID = ? and DATA.STATUS_ID = TYPE.STATUS_ID");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
			rs = stmt.executeQuery();

			if (!rs.next()) {
				throw new DataNotFoundException(
						"Could not "
								+ " find a TimestampSetterOverview with primary keyr "
								+ id
								+ ".",
						"Data not found.", getClass().getName()
								+ ".findTimestampSetterOverviewByPrimaryKey()",
						"ArendeDB", new Object[] {});
			}
			// Columns are read by position, so this order must match the select list: ID, USER_ID,
			// START_TIME, END_TIME, STATUS_ID, TEXT, INTERUPT, SYSTEM_USER_ID, STATUS_NAME.
			int i = 0;
			data.setId(rs.getLong(++i));
			data.setUser(rs.getString(++i));
			java.sql.Timestamp startTime =  rs.getTimestamp(++i);
			// A NULL time leaves that field on the new data object unset rather than setting it.
			if(startTime != null)data.setStartTime(new java.util.Date(startTime.getTime()));
			java.sql.Timestamp endTime = rs.getTimestamp(++i);
			if(endTime != null)data.setEndTime(new java.util.Date(endTime.getTime()));
			data.setStatusId(rs.getInt(++i));
			data.setText(rs.getString(++i));
			String interupt = rs.getString(++i);
			data.setSystemUserId(rs.getString(++i));
			// Only 'Y', in either case, becomes true; NULL or any other value becomes false.
			if(interupt != null && interupt.equalsIgnoreCase("Y")){
				data.setInterupt(true);
			} else {
				data.setInterupt(false);
			}
			data.setStatus(rs.getString(++i));
		} catch (ParameterException pe) {
			// Rethrown unchanged, so the caller can tell bad input and a missing row apart from
			// technical errors.
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a TimestampSetterOverview with primary key "
							+ id + ".",
					e.getMessage(), getClass().getName()
							+ ".findTimestampSetterOverviewByPrimaryKey()",
					"ArendeDB", e);
		} finally {
			// sockets and resources to the database are stopped
			closeSocket(rs, stmt);
		}
		return data;
	}

	/**
	 * Searches in two passes and returns one list: first rows with status 1, then rows with status
	 * 2 or 3. Each pass keeps at most 1000 rows, highest ids first, so the list holds at most 2000
	 * entries. A null data adds no criteria beyond the status. When nothing matches, an empty list
	 * is returned instead of throwing.
	 */
	public List findTimestampSetterOverviewsByData(
			TimestampSetterOverviewData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {
			for (int j = 0; j < 2; j++) {
				// Both passes add the same criteria again, so values collected in the first pass
				// must not carry over into the second.
				fields.clear();
				StringBuffer sql = new StringBuffer("select ");
				sql.append(
						"ID, USER_ID, START_TIME, END_TIME, STATUS_ID, TEXT, INTERUPT, SYSTEM_USER_ID, STATUS_NAME from (");
				sql.append(
						"select DATA.ID, DATA.USER_ID, DATA.START_TIME, DATA.END_TIME, DATA.STATUS_ID, DATA.TEXT, DATA.INTERUPT, DATA.SYSTEM_USER_ID, TYPE.STATUS_NAME");
				sql.append(" from LOGGER.TIMESTAMPSETTER_OVERVIEW DATA, LOGGER.TIMESTAMPSETTER_OVERVIEW_STAT TYPE ");
				sql.append(" WHERE DATA.STATUS_ID = TYPE.STATUS_ID");

				try {
					// in this section is created the search sql-statement dynamic depending on the search criteria.
					if (data != null && data.getId() != 0) { 
						addLongFieldToSql(sql, fields, " and DATA.ID = ?",
								"" + data.getId());
					}
					if (data != null && !StringUtil.isBlank(data.getUser())) {
						addStringFieldToSql(sql, fields, " and upper(DATA.USER_ID) like upper(?%)",
								data.getUser());
					}
					if (data != null && data.getStartTime() != null) { // yyyy-MM-dd  HH24:mi
						addDateFieldToSql(sql, fields, " and to_char(DATA.START_TIME, 'YYYY-MM-DD  HH24:MI') like ?%",
								KSSUtil.formatDate(data.getStartTime()));
					}
					if (data != null && data.getEndTime() != null) {
						addDateFieldToSql(sql, fields, " and to_char(DATA.END_TIME, 'YYYY-MM-DD  HH24:MI') like ?%",
								KSSUtil.formatDate(data.getEndTime()));
					}
					if (data != null && data.getStatusId() != 0) {
						addIntFieldToSql(sql, fields, " and DATA.STATUS_ID = ?",
								"" + data.getStatusId());
					}
					if (data != null && !StringUtil.isBlank(data.getText())) {
						addStringFieldToSql(sql, fields, " and upper(DATA.TEXT) like upper(?%)",
								data.getText());
					}
					// The interrupt flag has no unset value, so whenever data is given it is
					// always added as a criterion.
					if (data != null) {
						addStringFieldToSql(sql, fields, " and upper(DATA.INTERUPT) like upper(?%)",
								data.getInterupt()?"Y":"N");
					}
					if (data != null && !StringUtil.isBlank(data.getSystemUserId())) {
						addStringFieldToSql(sql, fields, " and upper(DATA.SYSTEM_USER_ID) like upper(?%)", 
								data.getSystemUserId());
					}
					// Pass 0 takes status 1, and pass 1 takes statuses 2 and 3; rows with any
					// other status are never returned.
					if(j == 0){
						sql.append(" and DATA.status_id = 1");
					}else{
						sql.append(" and DATA.status_id in (2,3)");
					}
					// Ordering happens inside the subquery so that rownum, applied outside it,
					// keeps the 1000 highest ids of this pass. For example, with 1500 matching
					// status-1 rows holding ids 1 to 1500, pass 0 returns ids 1500 down to 501.
					sql.append(" order by DATA.id desc)");
					sql.append(" where rownum < 1001");
				} catch (Exception ex) {
					throw new DAOException("Input data incorrect", ex);
				}
				pstmt = conn.prepareStatement(sql.toString());
				
				addAllValuesToSql(pstmt, fields);
				rs = pstmt.executeQuery();
	
				// Each row becomes a new data object appended in query order, so ids descend
				// within each pass.
				while (rs.next()) {
					TimestampSetterOverviewData resultData = new TimestampSetterOverviewData();
					int i = 0;
					resultData.setId(rs.getLong(++i));
					resultData.setUser(rs.getString(++i));
					java.sql.Timestamp startTime = rs.getTimestamp(++i);
					if(startTime != null) resultData.setStartTime(new java.util.Date(startTime.getTime()));
					java.sql.Timestamp endTime = rs.getTimestamp(++i);
					if(endTime != null) resultData.setEndTime(new java.util.Date(endTime.getTime()));
					resultData.setStatusId(rs.getInt(++i));
					resultData.setText(rs.getString(++i));
					String interupt = rs.getString(++i);
					if(interupt != null && interupt.equalsIgnoreCase("Y")){
						resultData.setInterupt(true);
					} else {
						resultData.setInterupt(false);
					}
					resultData.setSystemUserId(rs.getString(++i));
					resultData.setStatus(rs.getString(++i));
	
					// the results are added to the list 'datas'
					datas.add(resultData);
				}
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for TimestampSetterOverview was made.",
					e.getMessage(), getClass().getName()
							+ ".findTimestampSetterOverviewsByData",
					"ArendeDB", e);
		} finally {
			// sockets and resources to the database are stopped
			closeSocket(rs, pstmt);
		}
		return datas;
	}
	
	/**
	 * Sets only the INTERUPT column of the row with the given id to 'Y' or 'N'. It returns true on
	 * success. A missing row or a database error is thrown as a DAOException rather than returning
	 * false.
	 */
	public boolean updateInterupt(
			long id, boolean interupt, Connection conn)
			throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();

			// the update sql-statement is created
			StringBuffer sql = new StringBuffer(
					"update logger.TIMESTAMPSETTER_OVERVIEW set ");
			sql.append("INTERUPT = ?");
			sql.append(" where ID = ?");
			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			pstmt.setString(i++, interupt ? "Y" : "N");
			pstmt.setLong(i++, id);

			int retval = pstmt.executeUpdate();

			if (retval != 1) {
				throw new DAOException(
						"A new TimestampSetterOverview could not be created for an unknown reason.",
						"updateTimestampSetterOverview",
						getClass().getName()
								+ ".updateTimestampSetterOverview()",
						"ArendeDB");
			}

		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new TimestampSetterOverview was about to be created.",
					e.getMessage(),
					getClass().getName() + ".updateTimestampSetterOverview()",
					"ArendeDB", e);
		} finally {
			// sockets and resources to the database are stopped
			closeSocket(rs, stmt);
			closeSocket(pstmt);
		}
		return true;
	}
}
