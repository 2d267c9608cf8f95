/*
 * Maps rows of the holiday calendar table to HolidayCalendarData objects and back: inserting a
 * row, updating type and name by date, reading one row by its date key or many by optional
 * filters, and deleting by date. Each method builds its SQL in a StringBuffer, binds values in
 * placeholder order, runs it on the caller's Connection and closes its statements and result sets
 * in finally, never the connection itself. Database and other failures are wrapped in
 * DAOException, while the exceptions each method raises on purpose are rethrown unchanged. NVL and
 * the add...ToSql helpers are inherited from BaseDAO.
 */
package com.lannezo.wms.util.dao.holidaycalendar;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.util.holidaycalendar.HolidayCalendarData;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleHolidayCalendarDAO extends BaseDAO implements HolidayCalendarDAO {

	/**
	 * Inserts one row with date, type and name and returns the same data object it was given, not
	 * a copy re-read from the table.
	 */
	public HolidayCalendarData createHolidayCalendar(HolidayCalendarData data, Connection conn) throws DAOException, LogicException {
		
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int retval = 0;
		int i = 0;

		try {
			new FormatDate();
			

			// --- Create the SQL statement
			StringBuffer sql = new StringBuffer("insert into arendeadm.HOLIDAY_CALENDAR (");
			sql.append("HOLIDAY_DATE");
			sql.append(", HOLIDAY_TYPE");
			sql.append(", HOLIDAY_NAME");
			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");				
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
			// Each bind uses i++, so the binds must stay in the same order as the columns listed
			// in the sql.
			i = 1;		
			
			if (data.getHolidayDate() == null)
				pstmt.setNull(i++, java.sql.Types.DATE);
			else {
				if (!data.getHolidayDate().equals("")) {
					
					data.setHolidayDate(data.getHolidayDate());
					
					if (data.getHolidayDate() == null) {
						// This is thrown inside the try, so the general catch below wraps it and
						// callers receive a DAOException, not a ParameterException.
						throw new ParameterException("Could not create a new HolidayCalendar since the date " + "holidayDate" + " was badly formatted.");
					}
					pstmt.setDate(i++, new java.sql.Date(data.getHolidayDate().getTime()));
				}
			}				

			// The type column is numeric: "12" is bound as 12, while a blank or unparsable value
			// such as "abc" is bound as NULL instead of failing the insert.
			if (!StringUtil.isBlank(data.getHolidayType())) {
				try {
					int holidayTypeInt = Integer.parseInt(data.getHolidayType());
					pstmt.setInt(i++, holidayTypeInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}

			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}

			pstmt.setString(i++, NVL(data.getHolidayName()));
			
			// --- Execute the SQL statement
			retval = pstmt.executeUpdate();

			// Exactly one inserted row is expected; any other count is reported as a DAOException.
			if (retval != 1)
				throw new DAOException("A new HolidayCalendar could not be created for an unknown reason.", 
						"createHolidayCalendar", getClass().getName()+".createHolidayCalendar()", "ArendeDB");

			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle error code 1 is a unique-constraint violation, here a second row for the same
			// holiday date, and is reported as a LogicException.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A HolidayCalendar with the same id already exists.");
			}
			throw new DAOException("An error occurred when a new HolidayCalendar was about to be created.", 
					sqlEx.getMessage(), getClass().getName()+".createHolidayCalendar()", "ArendeDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new HolidayCalendar was about to be created.", 
					e.getMessage(), getClass().getName() + ".createHolidayCalendar()", "ArendeDB", e);
		} finally {
			// Each close has its own try, so a failure closing one object neither skips the others
			// nor replaces the method's result or exception.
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
	 * The date is the key in the where clause and cannot be changed here; only type and name are
	 * written. A null date makes getTime fail, and that failure is wrapped as a DAOException.
	 */
	public HolidayCalendarData updateHolidayCalendar(HolidayCalendarData data, Connection conn) throws DAOException, LogicException {
		
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int retval = 0;
		int i = 0;

		try {
			stmt = conn.createStatement();

			new FormatDate();
			

			// --- Create the SQL statement
			StringBuffer sql = new StringBuffer("update arendeadm.HOLIDAY_CALENDAR set ");
			sql.append("HOLIDAY_TYPE = ?");
			sql.append(", HOLIDAY_NAME = ?");
			sql.append(" where HOLIDAY_DATE = ?");				

			pstmt = conn.prepareStatement(sql.toString());
			i = 1;		
			
			// Same type handling as on insert: a non-numeric or blank type is stored as NULL.
			if (!StringUtil.isBlank(data.getHolidayType())) {
				try {
					int holidayTypeInt = Integer.parseInt(data.getHolidayType());
					pstmt.setInt(i++, holidayTypeInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}

			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}

			pstmt.setString(i++, NVL(data.getHolidayName()));
			// Bound last because the where placeholder is the third one in the sql.
			pstmt.setDate(i++, new java.sql.Date(data.getHolidayDate().getTime()));
			
			// --- Execute the SQL statement
			retval = pstmt.executeUpdate();

			// A count of zero means no row has that date, which is reported as a DAOException.
			if (retval != 1)
				throw new DAOException("The HolidayCalendar could not be updated for an unknown reason.", 
						"updateHolidayCalendar", getClass().getName()+".updateHolidayCalendar()", "ArendeDB");

			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a HolidayCalendar was about to be updated.", 
					e.getMessage(), getClass().getName() + ".updateHolidayCalendar()", "ArendeDB", e);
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
	 * The key is bound as a string against the date column. A null or empty id gives
	 * ParameterException and a missing row gives DataNotFoundException; both are rethrown as they
	 * are, while any other failure becomes a DAOException.
	 */
	public HolidayCalendarData findHolidayCalendarByPrimaryKey(String id , Connection conn) throws ParameterException , DAOException ,DataNotFoundException {
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int i = 0;	
		HolidayCalendarData data = new HolidayCalendarData();
		

		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}			

			StringBuffer sql = new StringBuffer("select ");
			sql.append("to_char(HOLIDAY_DATE, 'YYYY-MM-DD')");
			sql.append(", HOLIDAY_TYPE");
			sql.append(", HOLIDAY_NAME");

			sql.append(" from arendeadm.HOLIDAY_CALENDAR where");
			sql.append(" HOLIDAY_DATE = ?");				

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			if (rs.next()) {
				i = 0;				
				// The pre-incremented index reads columns 1, 2 and 3, matching the order of the
				// select list.
				data.setHolidayDate(rs.getDate(++i));
				data.setHolidayType(NVL(rs.getString(++i)));
				data.setHolidayName(NVL(rs.getString(++i)));
				
			} else {
				throw new DataNotFoundException("Could not  find a HolidayCalendar with primary keyr " + id + ".", "Data not found.", getClass().getName()+".findHolidayCalendarByPrimaryKey()", "ArendeDB", new Object[0]);
			}
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a HolidayCalendar with primary key "+id+".",
					e.getMessage(),	getClass().getName() + ".findHolidayCalendarByPrimaryKey()", "ArendeDB", e);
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
		// Reached only when a row was found, since the else branch throws.
		return data;

	}

	/**
	 * Returns every row matching the date in data (every row when data has no date), optionally
	 * narrowed by type and by a name prefix. When nothing matches, the list is empty and no
	 * exception is thrown.
	 */
	public List findHolidayCalendarsByData(HolidayCalendarData data , Connection conn) throws ParameterException , DAOException ,DataNotFoundException {
		
		HolidayCalendarData resultData = null;
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int i = 0;
		Vector fields = new Vector();

		try {			

			StringBuffer sql = new StringBuffer("select ");
			sql.append("to_char(HOLIDAY_DATE, 'YYYY-MM-DD')");
			sql.append(", HOLIDAY_TYPE");
			sql.append(", HOLIDAY_NAME");

			sql.append(" FROM arendeadm.HOLIDAY_CALENDAR");
			// The always-true condition lets every optional filter begin with " and ", whichever
			// of them are added.
			sql.append(" where 1 = 1");
			if (data.getHolidayDate() != null)
				sql.append(" and HOLIDAY_DATE = ?");

			// Only filter on the holiday type if it is numeric
			if (!StringUtil.isBlank(data.getHolidayType())) {
				try {
					Integer.parseInt(data.getHolidayType());
					// The clause and its value are passed along with fields, the list that
					// addAllValuesToSql later reads when binding.
					addIntFieldToSql(sql , fields , " and HOLIDAY_TYPE = ?" , data.getHolidayType());
				} catch (Exception e) {
				}
			}
			// Added after the type filter and into the same fields list, so the values in fields
			// follow the order of their clauses in the sql.
			addStringFieldToSql(sql , fields , " and upper(HOLIDAY_NAME) like upper(?%)" , data.getHolidayName());

			pstmt = conn.prepareStatement(sql.toString());
			// The filter values are bound first, and then the date, when given, is bound at index 1.
			// Its placeholder is then the first one in the statement, so it must stay first in the
			// sql.
			addAllValuesToSql(pstmt , fields);
			// Without a date no date filter is added, and every row is read.
			if (data.getHolidayDate() != null)
				pstmt.setDate(1, new java.sql.Date(data.getHolidayDate().getTime()));
			rs = pstmt.executeQuery();
			// Each row gets its own HolidayCalendarData; when no row matches, the loop adds
			// nothing and the list is returned empty.
			while (rs.next()) {
				resultData = new HolidayCalendarData();
				i = 0;
				resultData.setHolidayDate(rs.getDate(++i));
				resultData.setHolidayType(NVL(rs.getString(++i)));
				resultData.setHolidayName(NVL(rs.getString(++i)));
				
				datas.add(resultData);				
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for HolidayCalendars was made.",
					e.getMessage(),	getClass().getName() + ".findHolidayCalendarsByData(HolidayCalendarData()", "ArendeDB", e);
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
		return datas;

	}

	/**
	 * Deletes the rows whose date equals the string form of data's date, which is concatenated
	 * between quotes into the sql text instead of being bound as a parameter.
	 */
	public void removeHolidayCalendar(HolidayCalendarData data , Connection conn) throws ParameterException , DAOException ,DataNotFoundException {
		
		Statement stmt = null;
		int i = 0;
		
		
		try {
			StringBuffer sql = new StringBuffer("delete from arendeadm.HOLIDAY_CALENDAR where ");

			sql.append("HOLIDAY_DATE = '"+data.getHolidayDate()+"'");				

			stmt = conn.createStatement();
			i = stmt.executeUpdate(sql.toString());
			// i holds the number of deleted rows; zero means nothing matched and is reported as a
			// DAOException.
			if (i == 0) {
				throw new DAOException("The HolidayCalendar could not be removed for an unknown reason.", 
						"removeHolidayCalendar", getClass().getName()+".removeHolidayCalendar()", "ArendeDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new HolidayCalendar was about to be removed.", e.getMessage(), getClass().getName() + ".removeHolidayCalendar()", "ArendeDB", e);
		} finally {
			try {
				if (stmt!=null) stmt.close();
			} catch (Exception ignore) {
			}
		}

	}	

}
