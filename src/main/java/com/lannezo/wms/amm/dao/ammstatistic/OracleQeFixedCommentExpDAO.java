/*
 * Reads and writes rows of the ammstatadm.QE_FIXEDCOMMENT_EXP table and maps each row's four
 * columns to and from QeFixedCommentData; the exception data id and the comment id together form
 * the key. Each method builds its SQL in a StringBuffer, binds values by position through
 * inherited BaseDAO helpers, and runs the statement on the Connection the caller passes in.
 * findByData and findAll share the private find, which adds one WHERE clause for each field that
 * is set, and remove filters rows the same way. A duplicate key on create comes back as a
 * LogicException, a missing key on findByPrimaryKey as a DataNotFoundException, and other failures
 * as a DAOException.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.data.ammstatistic.QeFixedCommentData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * QeFixedcommentExpDAO Implementation
 */
public class OracleQeFixedCommentExpDAO extends BaseDAO implements QeFixedCommentExpDAO {

	/**
	 * All four columns, including both key parts, are bound from data, so the caller must fill in
	 * the key before calling; the same data object is returned.
	 */
	public QeFixedCommentData create(QeFixedCommentData data, Connection conn) throws DAOException, LogicException {

		PreparedStatement pstmt = null;

		ResultSet rs = null;

		try {
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm." + "QE_FIXEDCOMMENT_EXP (");

			sql.append("EXCEPTION_DATA_ID");
			sql.append(", COMMENT_ID");
			sql.append(", COMMENT_DESCRIPTION");
			sql.append(", COMMENT_COUNT");

			sql.append(") VALUES (");

			sql.append("?"); // EXCEPTION_DATA_ID

			sql.append(", ?"); // COMMENT_ID

			sql.append(", ?"); // COMMENT_DESCRIPTION

			sql.append(", ?"); // COMMENT_COUNT

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			// Placeholders are numbered from 1, so i is incremented before each bind, and the
			// binds must follow the order of the column list above.
			int i = 0;

			i++;
			addToStatement(pstmt, i, data.getExceptionDataId());

			i++;
			addToStatement(pstmt, i, data.getCommentId());

			i++;
			addToStatement(pstmt, i, data.getCommentDescription());

			i++;
			addToStatement(pstmt, i, data.getCommentCount());

			int retval = pstmt.executeUpdate();

			// A DAOException thrown here is rethrown unchanged by the first catch, so the generic
			// Exception handler does not wrap it a second time.
			if (retval != 1) {
				throw new DAOException("A new " + "QeFixedcommentExp could not be created for an unknown reason.", "create",
						getClass().getName() + ".create()", "DataWarehouseDB");
			}

		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Vendor error code 1 is reported as a duplicate id through a LogicException; any
			// other SQL error becomes a DAOException that carries the driver's message.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A " + "QeFixedcommentExp with the same id already exists.");
			} else {
				throw new DAOException("An error occurred when a new " + "QeFixedcommentExp was about to be created.", sqlEx
						.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new " + "QeFixedcommentExp was about to be created.", e
					.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", e);
		} finally {
			// Only the result set and the statement are closed here; the connection stays open for
			// the caller, and nothing in this method commits.
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return data;

	}

	/**
	 * Rewrites the description and the count of the row found by its two-part key; the key columns
	 * themselves cannot be changed through this method.
	 */
	public QeFixedCommentData update(QeFixedCommentData data, Connection conn) throws DAOException, LogicException {

		PreparedStatement pstmt = null;

		ResultSet rs = null;

		try {

			// Both key parts are checked before any SQL is built, and a commentId counts as
			// missing whenever StringUtil.isBlank says it is.
			if (data.getExceptionDataId() == null) {
				throw new ParameterException("Value for primary key attribute exceptionDataId was not supplied");
			}
			if (StringUtil.isBlank(data.getCommentId())) {
				throw new ParameterException("Value for primary key attribute commentId was not supplied");
			}

			StringBuffer sql = new StringBuffer("UPDATE ammstatadm." + "QE_FIXEDCOMMENT_EXP SET ");

			sql.append("COMMENT_DESCRIPTION = ?");
			sql.append(", COMMENT_COUNT = ?");

			sql.append(" WHERE EXCEPTION_DATA_ID = ?");

			sql.append(" AND COMMENT_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			// The two SET values take positions 1 and 2, and the key in the WHERE clause takes
			// positions 3 and 4.
			int i = 0;

			i++;
			addToStatement(pstmt, i, data.getCommentDescription());

			i++;
			addToStatement(pstmt, i, data.getCommentCount());

			i++;
			addToStatement(pstmt, i, data.getExceptionDataId());

			i++;
			addToStatement(pstmt, i, data.getCommentId());

			int retval = pstmt.executeUpdate();

			// A key that matches no row gives a count of 0, which is reported as a DAOException
			// rather than as a DataNotFoundException.
			if (retval != 1) {
				throw new DAOException("The " + "QeFixedcommentExp could not be updated for an unknown reason.", "update",
						getClass().getName() + ".update()", "DataWarehouseDB");
			}

		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a " + "QeFixedcommentExp was about to be updated.", e
					.getMessage(), getClass().getName() + ".update()", "DataWarehouseDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return data;

	}

	/**
	 * Returns a new data object filled from the matching row; a null id or a blank commentId
	 * raises a ParameterException before any query runs.
	 */
	public QeFixedCommentData findByPrimaryKey(Long exceptionDataId, String commentId, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		QeFixedCommentData resultData = new QeFixedCommentData();

		try {

			if (exceptionDataId == null) {
				throw new ParameterException("Value for primary key attribute exceptionDataId was not supplied");
			}
			if (StringUtil.isBlank(commentId)) {
				throw new ParameterException("Value for primary key attribute commentId was not supplied");
			}

			StringBuffer sql = new StringBuffer("select ");

			sql.append("EXCEPTION_DATA_ID");
			sql.append(", COMMENT_ID");
			sql.append(", COMMENT_DESCRIPTION");
			sql.append(", COMMENT_COUNT");

			sql.append(" FROM ammstatadm." + "QE_FIXEDCOMMENT_EXP");

			sql.append(" WHERE");
			sql.append(" EXCEPTION_DATA_ID = ?");
			sql.append(" AND COMMENT_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;

			i++;
			addToStatement(pstmt, i, exceptionDataId);

			i++;
			addToStatement(pstmt, i, commentId);

			rs = pstmt.executeQuery();

			// Only the first row is read, and its columns are read by positions 1 to 4 in the
			// order of the select list.
			if (rs.next()) {
				i = 0;

				i++;
				resultData.setExceptionDataId(parseLong(rs, i));

				i++;
				resultData.setCommentId(parseString(rs, i));

				i++;
				resultData.setCommentDescription(parseString(rs, i));

				i++;
				resultData.setCommentCount(parseInteger(rs, i));

			} else {
				// The message joins the two key parts with an underscore, so id 42 with commentId
				// A7 appears as 42_A7.
				throw new DataNotFoundException("Could not find a " + "QeFixedcommentExp with primary key " + exceptionDataId + "_"
						+ commentId + ".", "Data not found.", getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB",
						new Object[] {});
			}

		} catch (ParameterException pe) {
			// Bad input and a missing row reach the caller unchanged, so they can be told apart
			// from technical failures, which the next catch wraps.
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a " + "QeFixedcommentExp with primary key "
					+ exceptionDataId + "_" + commentId + ".", e.getMessage(),
					getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return resultData;

	}

	public List findByData(QeFixedCommentData data, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		return find(data, conn, false);
	}

	/**
	 * Passes a new data object together with findAll set to true, which skips find's check that at
	 * least one search parameter is set.
	 */
	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		return find(new QeFixedCommentData(), conn, true);
	}

	/**
	 * Returns one new object for each matching row, in the order the database returns them; when
	 * nothing matches, the list is simply empty.
	 */
	private List find(QeFixedCommentData data, Connection conn, boolean findAll) throws DAOException, DataNotFoundException {
		List datas = new ArrayList();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Vector fields = new Vector();

		try {
			// Unless all rows are wanted, at least one search parameter must be set
			if (!findAll && checkSearchDataEmpty(data)) {
				throw new ParameterException("At least one search parameter must be supplied.");
			}

			QeFixedCommentData resultData = null;

			StringBuffer sql = new StringBuffer("select ");

			sql.append("EXCEPTION_DATA_ID");
			sql.append(", COMMENT_ID");
			sql.append(", COMMENT_DESCRIPTION");
			sql.append(", COMMENT_COUNT");

			sql.append(" FROM ammstatadm." + "QE_FIXEDCOMMENT_EXP");

			// This always-true condition lets every optional filter begin with " and"; with only
			// commentId A7 set, the statement ends "where 1 = 1 and COMMENT_ID = ?" and fields
			// holds just A7.
			sql.append(" where 1 = 1");

			// Add each parameter only if it's specified in the search criteria.
			addFieldToSql(sql, fields, " and EXCEPTION_DATA_ID = ?", data.getExceptionDataId());

			addFieldToSql(sql, fields, " and COMMENT_ID = ?", data.getCommentId());

			addFieldToSql(sql, fields, " and COMMENT_DESCRIPTION = ?", data.getCommentDescription());

			addFieldToSql(sql, fields, " and COMMENT_COUNT = ?", data.getCommentCount());

			pstmt = conn.prepareStatement(sql.toString());

			// The values in fields were collected in the same order as their clauses, so they line
			// up with the placeholders.
			addAllTypedValuesToStatement(pstmt, fields);

			rs = pstmt.executeQuery();

			while (rs.next()) {
				int i = 0;

				resultData = new QeFixedCommentData();

				i++;
				resultData.setExceptionDataId(parseLong(rs, i));

				i++;
				resultData.setCommentId(parseString(rs, i));

				i++;
				resultData.setCommentDescription(parseString(rs, i));

				i++;
				resultData.setCommentCount(parseInteger(rs, i));

				datas.add(resultData);
			}

		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			// The location text names findByData even when the search came from findAll.
			throw new DAOException("A technical error occurred when a search for " + "QeFixedcommentExps was made.", e.getMessage(),
					getClass().getName() + ".findByData(QeFixedCommentData()", "DataWarehouseDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return datas;

	}

	/**
	 * Deletes every row that matches all the fields set on data, so a single call can remove
	 * several rows; with only exceptionDataId set, every comment for that id is removed.
	 */
	public void remove(QeFixedCommentData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;

		Vector fields = new Vector();

		try {
			// At least one delete parameter must be set
			if (checkSearchDataEmpty(data)) {
				throw new ParameterException("At least one parameter value must be supplied.");
			}

			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm." + "QE_FIXEDCOMMENT_EXP WHERE ");

			sql.append(" 1 = 1");

			// Add each parameter only if it's specified
			addFieldToSql(sql, fields, " AND EXCEPTION_DATA_ID = ?", data.getExceptionDataId());

			addFieldToSql(sql, fields, " AND COMMENT_ID = ?", data.getCommentId());

			addFieldToSql(sql, fields, " AND COMMENT_DESCRIPTION = ?", data.getCommentDescription());

			addFieldToSql(sql, fields, " AND COMMENT_COUNT = ?", data.getCommentCount());

			pstmt = conn.prepareStatement(sql.toString());

			addAllTypedValuesToStatement(pstmt, fields);

			int i = pstmt.executeUpdate();

			// Only a count of zero is treated as an error; a count above one is accepted.
			if (i == 0) {
				throw new DAOException("The " + "QeFixedcommentExp could not be removed for an unknown reason.", "remove",
						getClass().getName() + ".remove()", "DataWarehouseDB");
			}

		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new " + "QeFixedcommentExp was about to be removed.", e
					.getMessage(), getClass().getName() + ".remove()", "DataWarehouseDB", e);
		} finally {
			closeSocket(pstmt);
		}

	}

}
