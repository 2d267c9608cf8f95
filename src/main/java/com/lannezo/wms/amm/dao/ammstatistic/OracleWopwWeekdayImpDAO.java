/*
 * Stores and reads rows of the ammstatadm.WOPW_WEEKDAY_IMP table through a JDBC connection the
 * caller supplies. Each row holds a WEEKDAY date with its own WEEKDAY_ID key and a PROGRESS_ID
 * value. create takes WEEKDAY_ID from a sequence and inserts the row, while update and
 * findByPrimaryKey address a row by WEEKDAY_ID. findByData, findAll and remove build
 * query-by-example conditions from the bean's three fields. The column order PROGRESS_ID,
 * WEEKDAY_ID, WEEKDAY is repeated in every statement and must match the bind and parse positions.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.WopwWeekdayData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleWopwWeekdayImpDAO extends BaseDAO implements WopwWeekdayImpDAO {

	/**
	 * Assigns weekdayId from the sequence, inserts the row with the caller's progressId and
	 * weekday, and returns the same bean, now holding the key.
	 */
	public WopwWeekdayData create(WopwWeekdayData data, Connection conn) throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			// This statement is closed in the finally block, after the result set it produced.
			stmt = conn.createStatement();

			// Fetching NEXTVAL first makes the new key known before the insert, so it can be
			// returned to the caller.
			rs = stmt.executeQuery("SELECT ammstatadm.WOPW_WEEKDAY_IMP_SEQ.NEXTVAL FROM DUAL");

			if (!rs.next())
				throw new DAOException("Could not create a new WopwWeekdayImp since a new id could not be retrieved.", "DatabaseError", getClass().getName() + ".create()",
						"DataWarehouseDB");

			// Only weekdayId is generated; progressId is taken from the bean as supplied, and the
			// key stays on the bean even if the insert later fails.
			data.setWeekdayId(new Long(rs.getLong(1)));

			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.WOPW_WEEKDAY_IMP (");
			sql.append("PROGRESS_ID");
			sql.append(", WEEKDAY_ID");
			sql.append(", WEEKDAY");
			sql.append(") VALUES (");
			sql.append("?"); // progressId
			sql.append(", ?"); // weekdayId
			sql.append(", ?"); // weekday
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			// The 1-based bind positions follow the column order: progressId is 1, weekdayId is 2
			// and weekday is 3.
			int i = 0;

			i++;
			addToStatement(pstmt, i, data.getProgressId());
			i++;
			addToStatement(pstmt, i, data.getWeekdayId());
			i++;
			addToStatement(pstmt, i, data.getWeekday());

			int retval;
			retval = pstmt.executeUpdate();

			// Any inserted-row count other than one is reported as a DAOException.
			if (retval != 1) {
				throw new DAOException("A new WopwWeekdayImp could not be created for an unknown reason.", "create", getClass().getName() + ".create()", "DataWarehouseDB");
			}
			return data;

		}
		catch (DAOException daoe) {
			// Rethrown unchanged so the not-found-id DAOException above is not wrapped again by
			// the generic handler.
			throw daoe;
		}
		catch (SQLException sqlEx) {
			// Error code 1 is mapped to LogicException as a unique constraint violation; all other
			// SQL errors become DAOException.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException("Unique constraint violated for WopwWeekdayImp.");
			else
				throw new DAOException(sqlEx);
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs);
			if (stmt != null) {
				try {
					stmt.close();
				}
				catch (SQLException ignore) {
				}
			}
			closeSocket(pstmt);
		}
	}

	/**
	 * Rewrites PROGRESS_ID and WEEKDAY of the row selected by weekdayId and returns the same bean.
	 */
	public WopwWeekdayData update(WopwWeekdayData data, Connection conn) throws DAOException, LogicException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			// Without the key the WHERE clause has nothing to bind, so the call is refused before
			// any SQL is built.
			if (data.getWeekdayId() == null)
				throw new ParameterException("Value for primary key attribute weekdayId was not supplied");

			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.WOPW_WEEKDAY_IMP SET ");
			sql.append("PROGRESS_ID = ?");
			sql.append(", WEEKDAY = ?");
			sql.append(" WHERE WEEKDAY_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;
			
			i++;
			addToStatement(pstmt, i, data.getProgressId());
			i++;
			addToStatement(pstmt, i, data.getWeekday());
			i++;
			// The key is bound third because WEEKDAY_ID is the WHERE placeholder, which follows
			// the two SET placeholders.
			addToStatement(pstmt, i, data.getWeekdayId());

			int retval = pstmt.executeUpdate();

			// Updating zero rows or several rows both count as a failure.
			if (retval != 1) {
				throw new DAOException("Update of WopwWeekdayImp failed, no record or more than one record found for supplied primary key.", "update", getClass().getName() + ".update()",
						"DataWarehouseDB");
			}
			return data;
		}

		catch (DAOException daoe) {
			throw daoe;
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Finds a WopwWeekdayData object by its primary key weekdayId.
	 * 
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */

	public WopwWeekdayData findByPrimaryKey(Long weekdayId, Connection conn) throws ParameterException, DAOException, DataNotFoundException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Filled only after a row is found, so a miss yields an exception rather than an empty
		// bean.
		WopwWeekdayData resultData = new WopwWeekdayData();

		try {

			if (weekdayId == null)
				throw new ParameterException("Value for primary key attribute weekdayId was not supplied");

			StringBuffer sql = new StringBuffer("select ");
			sql.append("PROGRESS_ID");
			sql.append(", WEEKDAY_ID");
			sql.append(", WEEKDAY");
			sql.append(" FROM ammstatadm.WOPW_WEEKDAY_IMP");
			sql.append(" WHERE");
			sql.append(" WEEKDAY_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;

			i++;
			addToStatement(pstmt, i, weekdayId);

			rs = pstmt.executeQuery();

			// Only the first matching row is read; if none is found, DataNotFoundException is
			// raised and passed through unchanged.
			if (!rs.next())
				throw new DataNotFoundException("Could not find a WopwWeekdayImp with primary key " + weekdayId + ".", "Data not found.", getClass().getName() + ".findByPrimaryKey()",
						"DataWarehouseDB", new Object[] {});

			// The counter is reset so columns are read at positions 1 to 3, in SELECT-list order.
			i = 0;

			i++;
			resultData.setProgressId(parseLong(rs, i));
			i++;
			resultData.setWeekdayId(parseLong(rs, i));
			i++;
			resultData.setWeekday(parseDate(rs, i));

		}
		catch (ParameterException pe) {
			throw pe;
		}
		catch (DataNotFoundException dnfe) {
			throw dnfe;
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return resultData;
	}

	/**
	 * The emptiness check in find applies, so a bean with no search values is refused.
	 */
	public List findByData(WopwWeekdayData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		return find(data, conn, false);
	}

	/**
	 * A blank bean with findAll set skips the emptiness check in find.
	 */
	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		return find(new WopwWeekdayData(), conn, true);

	}

	/**
	 * Returns one new bean per matching row, or an empty list if none match; only findByData must
	 * supply a search value.
	 */
	private List find(WopwWeekdayData data, Connection conn, boolean findAll) throws DAOException, DataNotFoundException {

		List datas = new ArrayList();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {

			if (!findAll && checkSearchDataEmpty(data))
				throw new ParameterException("At least one search parameter must be supplied.");

			StringBuffer sql = new StringBuffer("select ");
			sql.append("PROGRESS_ID");
			sql.append(", WEEKDAY_ID");
			sql.append(", WEEKDAY");
			sql.append(" FROM ammstatadm.WOPW_WEEKDAY_IMP");
			// The constant condition lets each added condition begin with " and".
			sql.append(" where 1 = 1");
			// The call order fixes the order in which the values in fields are later bound by
			// addAllTypedValuesToStatement.
			addFieldToSql(sql, fields, " and PROGRESS_ID = ?", data.getProgressId()); 
			addFieldToSql(sql, fields, " and WEEKDAY_ID = ?", data.getWeekdayId()); 
			addFieldToSql(sql, fields, " and WEEKDAY = ?", data.getWeekday()); 

			pstmt = conn.prepareStatement(sql.toString());

			addAllTypedValuesToStatement(pstmt, fields);

			rs = pstmt.executeQuery();

			while (rs.next()) {

				int i = 0;

				WopwWeekdayData resultData = new WopwWeekdayData();

				i++;
				resultData.setProgressId(parseLong(rs, i));
				i++;
				resultData.setWeekdayId(parseLong(rs, i));
				i++;
				resultData.setWeekday(parseDate(rs, i));
				datas.add(resultData);
			}
		}

		catch (DataNotFoundException dnfe) {
			throw dnfe;
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return datas;
	}

	/**
	 * Deletes every row matching the supplied fields, so a bean giving only progressId can remove
	 * several weekday rows.
	 */
	public void remove(WopwWeekdayData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {

		PreparedStatement pstmt = null;
		
		Vector fields = new Vector();

		try {

			// A bean with no values is refused before any DELETE text is built.
			if (checkSearchDataEmpty(data))
				throw new ParameterException("At least one parameter value must be supplied.");

			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.WOPW_WEEKDAY_IMP WHERE ");
			
			sql.append(" 1 = 1");
			addFieldToSql(sql, fields, " AND PROGRESS_ID = ?", data.getProgressId());
			addFieldToSql(sql, fields, " AND WEEKDAY_ID = ?", data.getWeekdayId());
			addFieldToSql(sql, fields, " AND WEEKDAY = ?", data.getWeekday());
			
			pstmt = conn.prepareStatement(sql.toString());

			addAllTypedValuesToStatement(pstmt, fields);

			int i = pstmt.executeUpdate();

			// Only zero deleted rows counts as a failure; removing several rows succeeds.
			if (i == 0)
				throw new DAOException("The WopwWeekdayImp could not be removed for an unknown reason.", "remove", getClass().getName() + ".remove()", "DataWarehouseDB");

		}
		catch (DAOException daoe) {
			throw daoe;
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(pstmt);
		}

	}
}
