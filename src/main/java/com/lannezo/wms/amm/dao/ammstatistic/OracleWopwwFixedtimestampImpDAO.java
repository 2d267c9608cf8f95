/*
 * Maps rows of the ammstatadm.WOPWW_FIXEDTIMESTAMP_IMP table, keyed by the pair WEEKDAY_ID and
 * FIXEDTIMESTAMP_ID, to and from WopwwFixedtimestampData objects on a connection the caller
 * supplies. create and update bind the object's fields into prepared statements and require
 * exactly one affected row. findByPrimaryKey reads a single row, while findByData and findAll
 * share the private find, which builds its WHERE clause from the criteria in a data object. remove
 * builds the same kind of criteria-driven DELETE, and every method closes what it opens in its
 * finally block.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.WopwwFixedtimestampData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Uses the binding, parsing and closing helpers inherited from BaseDAO and declares no fields, so
 * an instance carries no state between calls. The connection stays the caller's: no method here
 * commits, rolls back or closes it.
 */
public class OracleWopwwFixedtimestampImpDAO extends BaseDAO implements
		WopwwFixedtimestampImpDAO {

	/**
	 * Create a new WopwwFixedtimestampImp
	 *
	 * @param data WopwwFixedtimestampData
	 * @param conn Connection
	 * @throws DAOException
	 * @throws LogicException
	 * @return WopwwFixedtimestampData
	 */
	public WopwwFixedtimestampData create(WopwwFixedtimestampData data,
			Connection conn) throws DAOException,
			LogicException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			int i;
			StringBuffer sql = new StringBuffer();

			// The column list and the VALUES placeholders must stay in the same order because
			// parameters are bound by position, 1 for WEEKDAY_ID through 4 for
			// FIXEDTIMESTAMP_COUNT.
			sql.append("INSERT INTO ").append("ammstatadm.").append("WOPWW_FIXEDTIMESTAMP_IMP (");
			sql.append("WEEKDAY_ID");
			sql.append(", FIXEDTIMESTAMP_ID");
			sql.append(", FIXEDTIMESTAMP_NAME");
			sql.append(", FIXEDTIMESTAMP_COUNT");

			sql.append(") VALUES (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");

			sql.append(")");
			pstmt = conn.prepareStatement(sql.toString());
			// i counts placeholders from 1, as JDBC parameter indexes do, and each increment comes
			// just before the bind it numbers.
			i = 0;
						i++;
			addToStatement(pstmt, i, data.getWeekdayId());
			i++;
			addToStatement(pstmt, i, data.getFixedtimestampId());
			i++;
			addToStatement(pstmt, i, data.getFixedtimestampName());
			i++;
			addToStatement(pstmt, i, data.getFixedtimestampCount());

			
			int retval = pstmt.executeUpdate();
			
			// An INSERT of one VALUES row normally reports a count of 1; any other count is turned
			// into a failure instead of being returned.
			if (retval != 1) {
				throw new DAOException("A new WopwwFixedtimestampImp could not be " +
						"created for an unknown reason.", "create", this.getClass().getName()
						+ ".create()", "DataWarehouseDB");
			}
		} catch (DAOException daoe) {
			// Passes the count failure above through unchanged so the generic handler below does
			// not wrap it a second time.
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle reports a unique-key violation with error code 1, for example when inserting
			// a weekday and timestamp pair that already exists; that case becomes a
			// LogicException, and any other SQL error becomes a DAOException. Exceptions thrown
			// from a catch clause skip its sibling catches, so neither is wrapped again.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException("Unique constraint violated" +
						" for WopwwFixedtimestampImp.");
			else
				throw new DAOException(sqlEx);
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		
		// Returns the same object it was given; nothing is read back from the database after the
		// insert.
		return data;
	}

	/**
	 * Update WopwwFixedtimestampImp
	 *
	 * @param data WopwwFixedtimestampData
	 * @param conn Connection
	 * @throws DAOException
	 * @throws LogicException
	 * @return WopwwFixedtimestampData
	 */
	public WopwwFixedtimestampData update(WopwwFixedtimestampData data,
			Connection conn) throws DAOException,
			LogicException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			int i;
			StringBuffer sql = new StringBuffer();
			// Must have the primary key if we are going to do an update
			if (data.getWeekdayId() == null) {
				throw new ParameterException("Value for primary key attribute " +
					"weekdayId was not supplied");
			}
			if (data.getFixedtimestampId() == null) {
				throw new ParameterException("Value for primary key attribute " +
					"fixedtimestampId was not supplied");
			}

			// Only the name and count are written; the two key columns appear only in the WHERE
			// clause, so an update can never move a record to a different key.
			sql.append("UPDATE ").append("ammstatadm.").append("WOPWW_FIXEDTIMESTAMP_IMP SET ");
			sql.append("FIXEDTIMESTAMP_NAME = ?");
			sql.append(", FIXEDTIMESTAMP_COUNT = ?");

			// put the primary keys in the SQL
			sql.append(" WHERE WEEKDAY_ID = ?");
			sql.append(" AND FIXEDTIMESTAMP_ID = ?");
			
			pstmt = conn.prepareStatement(sql.toString());
			// Binding follows the placeholder order: name 1, count 2, WEEKDAY_ID 3,
			// FIXEDTIMESTAMP_ID 4.
			i = 0;
			
						i++;
			addToStatement(pstmt, i, data.getFixedtimestampName());
			i++;
			addToStatement(pstmt, i, data.getFixedtimestampCount());
			// still need to add the primary key to the statement
			i++;
			addToStatement(pstmt, i, data.getWeekdayId());
			i++;
			addToStatement(pstmt, i, data.getFixedtimestampId());

			
			int retval = pstmt.executeUpdate();
			
			// A count of zero means no record has this key, and more than one would mean the key
			// pair is not unique in the table; both are reported as the same DAOException.
			if (retval != 1) {
				throw new DAOException("Update of WopwwFixedtimestampImp failed, no " +
						"record or more than one record found for supplied primary key.",
						"update", this.getClass().getName() + ".update()", "DataWarehouseDB");
			}	
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			// Every failure that is not already a DAOException, SQL errors included, is wrapped in
			// one here; unlike create, update has no separate case for unique-key errors.
			throw new DAOException(e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return data;
	}

	/**
	 * Find WopwwFixedtimestampData by primary key fields
	 *
	 * @param weekdayId Long
	 * @param fixedtimestampId Long
	 * @param conn Connection
	 * @throws DAOException
	 * @throws ParameterException
	 * @return WopwwFixedtimestampData
	 * @throws DataNotFoundException
	 */
	public WopwwFixedtimestampData findByPrimaryKey(Long weekdayId,
			Long fixedtimestampId, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Created before the query runs but returned only after a row has been read into it; every
		// failure path throws instead.
		WopwwFixedtimestampData resultData = new WopwwFixedtimestampData();
		try {	
			int i;
			if (weekdayId == null) {
				throw new ParameterException("Value for primary key attribute " +
					"weekdayId was not supplied");
			}
			if (fixedtimestampId == null) {
				throw new ParameterException("Value for primary key attribute " +
					"fixedtimestampId was not supplied");
			}

			StringBuffer sql = new StringBuffer("select ");

			sql.append("WEEKDAY_ID");
			sql.append(", FIXEDTIMESTAMP_ID");
			sql.append(", FIXEDTIMESTAMP_NAME");
			sql.append(", FIXEDTIMESTAMP_COUNT");

			sql.append(" FROM ").append("ammstatadm.").append("WOPWW_FIXEDTIMESTAMP_IMP");
			sql.append(" WHERE");

			sql.append(" WEEKDAY_ID = ?");
			sql.append(" AND FIXEDTIMESTAMP_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());
			i = 0;
						i++;
			addToStatement(pstmt, i, weekdayId);
			i++;
			addToStatement(pstmt, i, fixedtimestampId);

			rs = pstmt.executeQuery();
			
			// A missing row is reported as DataNotFoundException with the key written as
			// weekdayId_fixedtimestampId, for example 3_17 for weekday 3 and timestamp 17. Only
			// the first row is read.
			if(!rs.next()) {
				throw new DataNotFoundException("Could not find a " +
						"WopwwFixedtimestampImp with primary key " + weekdayId +
						"_" + fixedtimestampId + ".", "Data not found.",
						this.getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB", new Object[0]);
			}

			// Columns are read by position, 1 to 4, in the order of the select list, so the list
			// and these reads must change together.
			i = 0;
			i++;            					resultData.setWeekdayId(parseLong(rs,i));
			i++;            					resultData.setFixedtimestampId(parseLong(rs,i));
			i++;            					resultData.setFixedtimestampName(parseString(rs,i));
			i++;            					resultData.setFixedtimestampCount(parseInteger(rs,i));
		} catch (ParameterException pe) {
			// ParameterException and DataNotFoundException are rethrown as themselves, so callers
			// can tell a bad argument or a missing row apart from a database error.
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		
		return resultData;
	}

	/**
	 * Find WopwwFixedtimestampImp by WopwwFixedtimestampData
	 *
	 * @param data WopwwFixedtimestampData
	 * @param conn Connection
	 * @throws DAOException
	 * @throws ParameterException
	 * @return List of WopwwFixedtimestampData
	 * @throws DataNotFoundException
	 */
	public List findByData(WopwwFixedtimestampData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		// Passing false makes find require at least one criterion, so an empty data object is
		// refused instead of returning the whole table.
		return find(data, conn, false);
	}

	/**
	 * Find all records in table WopwwFixedtimestampImp
	 *
	 * @param conn Connection
	 * @throws DAOException
	 * @throws ParameterException
	 * @return List of WopwwFixedtimestampData
	 * @throws DataNotFoundException
	 */
	public List findAll(Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		// A new, empty data object together with true skips the criterion check and supplies no
		// conditions, so the query returns every row.
		return find(new WopwwFixedtimestampData(), conn, true);
	}

	/**
	 * Shared search behind findByData and findAll. It returns one data object per row, in the
	 * order of the result set, and no matching rows gives an empty list, not
	 * DataNotFoundException.
	 */
	private List find(WopwwFixedtimestampData data, Connection conn, boolean findAll) 
			throws DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Holds the values for the clauses added below: addFieldToSql fills it and
		// addAllTypedValuesToStatement reads it, so its order must match the placeholder order.
		Vector fields = new Vector();
		try {
			int i;
			//if we're not finding all we need to check that there
			//is at least one search field supplied
			if ((!findAll) && (checkSearchDataEmpty(data))) {
				throw new ParameterException("At least one search parameter " +
						"must be supplied."); 
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("WEEKDAY_ID");
			sql.append(", FIXEDTIMESTAMP_ID");
			sql.append(", FIXEDTIMESTAMP_NAME");
			sql.append(", FIXEDTIMESTAMP_COUNT");
			sql.append(" FROM ").append("ammstatadm.").append("WOPWW_FIXEDTIMESTAMP_IMP");
			// The always-true condition lets every optional criterion start with " and", so no
			// criterion has to know whether it comes first.
			sql.append(" where 1 = 1");

			addFieldToSql(sql, fields, " and WEEKDAY_ID = ?", data.getWeekdayId());
			addFieldToSql(sql, fields, " and FIXEDTIMESTAMP_ID = ?", data.getFixedtimestampId());
			addFieldToSql(sql, fields, " and FIXEDTIMESTAMP_NAME = ?", data.getFixedtimestampName());
			addFieldToSql(sql, fields, " and FIXEDTIMESTAMP_COUNT = ?", data.getFixedtimestampCount());
			

			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);

			rs = pstmt.executeQuery();
			
			while(rs.next()) {
				// i is reset for each row, so every row is read starting from column 1.
				i = 0;
				WopwwFixedtimestampData resultData = new WopwwFixedtimestampData();
			i++;            					resultData.setWeekdayId(parseLong(rs,i));
			i++;            					resultData.setFixedtimestampId(parseLong(rs,i));
			i++;            					resultData.setFixedtimestampName(parseString(rs,i));
			i++;            					resultData.setFixedtimestampCount(parseInteger(rs,i));
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		
		return datas;
	}

	/**
	 * Delete WopwwFixedtimestampImp from database
	 * 
	 * @param data WopwwFixedtimestampData
	 * @param conn Connection
	 * @throws DAOException
	 */
	public void remove(WopwwFixedtimestampData data, Connection conn)
			throws ParameterException, DAOException, 
			DataNotFoundException {
		PreparedStatement pstmt = null;
		Vector fields = new Vector();
		try {
			int i;
			//we need to check that there is at least one search 
			//field supplied before doing a delete
			if (checkSearchDataEmpty(data)) {
				throw new ParameterException("At least one parameter value " +
						"must be supplied."); 
			}
			// Builds a DELETE from the same optional criteria as find, so one call removes every
			// row that matches the supplied fields rather than one keyed record.
			StringBuffer sql = new StringBuffer("DELETE FROM ");
			sql.append("ammstatadm.").append("WOPWW_FIXEDTIMESTAMP_IMP");
			sql.append(" WHERE");
			sql.append(" 1 = 1");
			addFieldToSql(sql, fields, " AND WEEKDAY_ID = ?", data.getWeekdayId());
			addFieldToSql(sql, fields, " AND FIXEDTIMESTAMP_ID = ?", data.getFixedtimestampId());
			addFieldToSql(sql, fields, " AND FIXEDTIMESTAMP_NAME = ?", data.getFixedtimestampName());
			addFieldToSql(sql, fields, " AND FIXEDTIMESTAMP_COUNT = ?", data.getFixedtimestampCount());
			
			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);

			i = pstmt.executeUpdate();
			
			// Only a count of zero is a failure; any positive count, even above one, is accepted.
			if (i == 0) {
				throw new DAOException("The WopwwFixedtimestampImp could not be removed for an " +
					"unknown reason.", "remove", this.getClass().getName()
					+ ".remove()", "DataWarehouseDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(pstmt);
		}
	}
}
