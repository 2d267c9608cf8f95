/*
 * Stores and reads rows of the ammstatadm.WO_PROGRESS_WEEKDAY_IMP table over a JDBC connection the
 * caller supplies, mapping each row to a WoProgressWeekdayData bean. create takes the key from a
 * database sequence before inserting. update rewrites every non-key column by PROGRESS_ID, and
 * findByPrimaryKey reads one row by that key. findByData, findAll and remove share a
 * query-by-example scheme whose conditions are built from the bean's fields. Column lists,
 * placeholder order and the 1-based index counters must stay aligned between the SQL text and the
 * bind or parse calls, and the connection is never closed here.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.WoProgressWeekdayData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleWoProgressWeekdayImpDAO extends BaseDAO implements WoProgressWeekdayImpDAO {

	/**
	 * Fills in progressId from the sequence, inserts all seven columns and returns the same bean,
	 * now carrying the new key. A duplicate key surfaces as LogicException and other failures as
	 * DAOException.
	 */
	public WoProgressWeekdayData create(WoProgressWeekdayData data, Connection conn) throws DAOException, LogicException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Statement stmt = null;

		try {

			// This statement is closed in the finally block after the result set it produced.
			stmt = conn.createStatement();

			// The next sequence value is read in a separate query so the generated key is known
			// before the INSERT and can be handed back to the caller.
			rs = stmt.executeQuery("SELECT ammstatadm.WO_PROGRESS_WEEKDAY_IMP_SEQ.NEXTVAL FROM DUAL");

			if (!rs.next())
				throw new DAOException("Could not create a new WoProgressWeekdayImp since a new id could not be retrieved.", "DatabaseError", getClass().getName() + ".create()",
						"DataWarehouseDB");

			// The key is written onto the caller's bean before the insert runs, so if the insert
			// then fails the bean still holds the consumed sequence value.
			data.setProgressId(new Long(rs.getLong(1)));

			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.WO_PROGRESS_WEEKDAY_IMP (");
			sql.append("PROGRESS_ID");
			sql.append(", SERVICEID");
			sql.append(", MSAID");
			sql.append(", PARENT_CASE_TYPE_ID");
			sql.append(", CASE_TYPE_ID");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(") VALUES (");
			sql.append("?"); // progressId
			sql.append(", ?"); // serviceid
			sql.append(", ?"); // msaid
			sql.append(", ?"); // parentCaseTypeId
			sql.append(", ?"); // caseTypeId
			sql.append(", ?"); // userid
			sql.append(", ?"); // createTimestamp
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			// The counter gives 1-based JDBC parameter positions, and each increment must follow
			// the placeholder order above; for example, position 7 is CREATE_TIMESTAMP.
			int i = 0;

			i++;
			addToStatement(pstmt, i, data.getProgressId());
			i++;
			addToStatement(pstmt, i, data.getServiceid());
			i++;
			addToStatement(pstmt, i, data.getMsaid());
			i++;
			addToStatement(pstmt, i, data.getParentCaseTypeId());
			i++;
			addToStatement(pstmt, i, data.getCaseTypeId());
			i++;
			addToStatement(pstmt, i, data.getUserid());
			i++;
			addToStatement(pstmt, i, data.getCreateTimestamp());

			int retval;
			retval = pstmt.executeUpdate();

			// Exactly one inserted row is expected; any other count is reported as a DAOException.
			if (retval != 1) {
				throw new DAOException("A new WoProgressWeekdayImp could not be created for an unknown reason.", "create", getClass().getName() + ".create()", "DataWarehouseDB");
			}
			return data;

		}
		catch (DAOException daoe) {
			// Rethrown as-is so the DAOExceptions raised above are not wrapped again by the
			// generic handler below.
			throw daoe;
		}
		catch (SQLException sqlEx) {
			// Vendor error code 1 is the one this code treats as a unique constraint violation and
			// turns into a LogicException; every other SQL error becomes a DAOException.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException("Unique constraint violated for WoProgressWeekdayImp.");
			else
				throw new DAOException(sqlEx);
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			// Resources are released in this order: the sequence result set, then the plain
			// statement (errors on its close are ignored), then the prepared statement.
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
	 * Overwrites all six non-key columns with the bean's current values for the row whose
	 * PROGRESS_ID matches, and returns the same bean.
	 */
	public WoProgressWeekdayData update(WoProgressWeekdayData data, Connection conn) throws DAOException, LogicException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			// The key is checked before any SQL is built, since it alone selects the row to
			// change.
			if (data.getProgressId() == null)
				throw new ParameterException("Value for primary key attribute progressId was not supplied");

			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.WO_PROGRESS_WEEKDAY_IMP SET ");
			sql.append("SERVICEID = ?");
			sql.append(", MSAID = ?");
			sql.append(", PARENT_CASE_TYPE_ID = ?");
			sql.append(", CASE_TYPE_ID = ?");
			sql.append(", USERID = ?");
			sql.append(", CREATE_TIMESTAMP = ?");
			sql.append(" WHERE PROGRESS_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;
			
			i++;
			addToStatement(pstmt, i, data.getServiceid());
			i++;
			addToStatement(pstmt, i, data.getMsaid());
			i++;
			addToStatement(pstmt, i, data.getParentCaseTypeId());
			i++;
			addToStatement(pstmt, i, data.getCaseTypeId());
			i++;
			addToStatement(pstmt, i, data.getUserid());
			i++;
			addToStatement(pstmt, i, data.getCreateTimestamp());
			i++;
			// The key is bound last because the WHERE placeholder follows the six SET
			// placeholders, which makes it position 7.
			addToStatement(pstmt, i, data.getProgressId());

			int retval = pstmt.executeUpdate();

			// Zero rows means no record has that key, and more than one would mean the key matched
			// several rows; both are reported as failures.
			if (retval != 1) {
				throw new DAOException("Update of WoProgressWeekdayImp failed, no record or more than one record found for supplied primary key.", "update", getClass().getName() + ".update()",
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
	 * Finds a WoProgressWeekdayData object by its primary key progressId.
	 * 
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */

	public WoProgressWeekdayData findByPrimaryKey(Long progressId, Connection conn) throws ParameterException, DAOException, DataNotFoundException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Created up front but filled only after a row is found, so when nothing matches the
		// caller gets an exception rather than an empty bean.
		WoProgressWeekdayData resultData = new WoProgressWeekdayData();

		try {

			if (progressId == null)
				throw new ParameterException("Value for primary key attribute progressId was not supplied");

			StringBuffer sql = new StringBuffer("select ");
			sql.append("PROGRESS_ID");
			sql.append(", SERVICEID");
			sql.append(", MSAID");
			sql.append(", PARENT_CASE_TYPE_ID");
			sql.append(", CASE_TYPE_ID");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(" FROM ammstatadm.WO_PROGRESS_WEEKDAY_IMP");
			sql.append(" WHERE");
			sql.append(" PROGRESS_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;

			i++;
			addToStatement(pstmt, i, progressId);

			rs = pstmt.executeQuery();

			// Only the first row is read; a missing row raises DataNotFoundException, which the
			// handler below passes through unchanged.
			if (!rs.next())
				throw new DataNotFoundException("Could not find a WoProgressWeekdayImp with primary key " + progressId + ".", "Data not found.", getClass().getName() + ".findByPrimaryKey()",
						"DataWarehouseDB", new Object[] {});

			// The counter is reset so result-set columns are read from position 1 in the same
			// order as the SELECT list.
			i = 0;
			
			i++;
			resultData.setProgressId(parseLong(rs, i));
			i++;
			resultData.setServiceid(parseString(rs, i));
			i++;
			resultData.setMsaid(parseString(rs, i));
			i++;
			resultData.setParentCaseTypeId(parseInteger(rs, i));
			i++;
			resultData.setCaseTypeId(parseInteger(rs, i));
			i++;
			resultData.setUserid(parseString(rs, i));
			i++;
			resultData.setCreateTimestamp(parseDate(rs, i));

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
	 * This is a query by example: the emptiness check in find applies, so a bean with no search
	 * values is refused.
	 */
	public List findByData(WoProgressWeekdayData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		return find(data, conn, false);
	}

	/**
	 * Passes a fresh bean with findAll set, which skips the emptiness check so the blank bean can
	 * reach the query.
	 */
	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		return find(new WoProgressWeekdayData(), conn, true);

	}

	/**
	 * Builds a SELECT whose WHERE clause comes from the addFieldToSql calls, binds the collected
	 * values and maps every returned row into a new bean. When no rows match, the result is an
	 * empty list.
	 */
	private List find(WoProgressWeekdayData data, Connection conn, boolean findAll) throws DAOException, DataNotFoundException {

		List datas = new ArrayList();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {

			// Only query-by-example calls must supply a search value; findAll bypasses this check.
			if (!findAll && checkSearchDataEmpty(data))
				throw new ParameterException("At least one search parameter must be supplied.");

			StringBuffer sql = new StringBuffer("select ");
			sql.append("PROGRESS_ID");
			sql.append(", SERVICEID");
			sql.append(", MSAID");
			sql.append(", PARENT_CASE_TYPE_ID");
			sql.append(", CASE_TYPE_ID");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(" FROM ammstatadm.WO_PROGRESS_WEEKDAY_IMP");
			// The constant true condition lets every later condition start with " and", whether or
			// not another condition comes before it.
			sql.append(" where 1 = 1");
			// Each condition's text and value go to addFieldToSql together with fields, which
			// addAllTypedValuesToStatement later reads to bind the placeholders, so the call order
			// here fixes the bind order.
			addFieldToSql(sql, fields, " and PROGRESS_ID = ?", data.getProgressId()); 
			addFieldToSql(sql, fields, " and SERVICEID = ?", data.getServiceid()); 
			addFieldToSql(sql, fields, " and MSAID = ?", data.getMsaid()); 
			addFieldToSql(sql, fields, " and PARENT_CASE_TYPE_ID = ?", data.getParentCaseTypeId()); 
			addFieldToSql(sql, fields, " and CASE_TYPE_ID = ?", data.getCaseTypeId()); 
			addFieldToSql(sql, fields, " and USERID = ?", data.getUserid()); 
			addFieldToSql(sql, fields, " and CREATE_TIMESTAMP = ?", data.getCreateTimestamp()); 

			pstmt = conn.prepareStatement(sql.toString());

			addAllTypedValuesToStatement(pstmt, fields);

			rs = pstmt.executeQuery();

			// One new bean is built per row; column positions 1 to 7 match the SELECT list above.
			while (rs.next()) {

				int i = 0;

				WoProgressWeekdayData resultData = new WoProgressWeekdayData();

				i++;
				resultData.setProgressId(parseLong(rs, i));
				i++;
				resultData.setServiceid(parseString(rs, i));
				i++;
				resultData.setMsaid(parseString(rs, i));
				i++;
				resultData.setParentCaseTypeId(parseInteger(rs, i));
				i++;
				resultData.setCaseTypeId(parseInteger(rs, i));
				i++;
				resultData.setUserid(parseString(rs, i));
				i++;
				resultData.setCreateTimestamp(parseDate(rs, i));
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
	 * Deletes every row that matches all the supplied fields, so a bean carrying only, say, a
	 * SERVICEID can remove many rows.
	 */
	public void remove(WoProgressWeekdayData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {

		PreparedStatement pstmt = null;
		
		Vector fields = new Vector();

		try {

			// A bean with no values is refused before any DELETE text is built.
			if (checkSearchDataEmpty(data))
				throw new ParameterException("At least one parameter value must be supplied.");

			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.WO_PROGRESS_WEEKDAY_IMP WHERE ");
			
			sql.append(" 1 = 1");
			addFieldToSql(sql, fields, " AND PROGRESS_ID = ?", data.getProgressId());
			addFieldToSql(sql, fields, " AND SERVICEID = ?", data.getServiceid());
			addFieldToSql(sql, fields, " AND MSAID = ?", data.getMsaid());
			addFieldToSql(sql, fields, " AND PARENT_CASE_TYPE_ID = ?", data.getParentCaseTypeId());
			addFieldToSql(sql, fields, " AND CASE_TYPE_ID = ?", data.getCaseTypeId());
			addFieldToSql(sql, fields, " AND USERID = ?", data.getUserid());
			addFieldToSql(sql, fields, " AND CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
			
			pstmt = conn.prepareStatement(sql.toString());

			addAllTypedValuesToStatement(pstmt, fields);

			int i = pstmt.executeUpdate();

			// Only zero deleted rows counts as a failure; deleting several rows succeeds.
			if (i == 0)
				throw new DAOException("The WoProgressWeekdayImp could not be removed for an unknown reason.", "remove", getClass().getName() + ".remove()", "DataWarehouseDB");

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
