/*
 * Stores, reads, changes and deletes TIMESTAMP_COMMENT rows through JDBC, each method running on a
 * Connection the caller opened and this class leaves open. Every statement names the table through
 * CaseSchemaUtil's schema-qualified name, so all of them target the same configured schema. Create
 * draws a new id from the table's _ID_SEQ sequence before inserting, while update, find and remove
 * key on TIMESTAMP_COMMENT_ID. Every read turns SQL NULL into an empty string. Most failures
 * surface as DAOException; a duplicate key on insert becomes LogicException, lookup by key adds
 * ParameterException and DataNotFoundException, and getTimeStampCommentList logs instead of
 * throwing.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.management.TimestampCommentData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Relies on BaseDAO for NVL and the add…ToSql helpers used when building and binding statements.
 */
public class OracleTimestampCommentDAO extends BaseDAO implements TimestampCommentDAO {
	/**
	 * Sets data's id from the sequence first and then inserts, returning the same object so the
	 * caller sees the new id; the object keeps that id even if the insert later fails.
	 */
	public TimestampCommentData createTimestampComment(TimestampCommentData data, Connection conn)
			throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			FormatDate fd = new FormatDate();
			stmt = conn.createStatement();
			// NEXTVAL on the sequence named after the qualified table plus _ID_SEQ, selected from
			// DUAL, yields one fresh id per call; with no row returned the insert is abandoned.
			rs = stmt.executeQuery("select " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + "_ID_SEQ.NEXTVAL FROM DUAL");
			if (rs.next())
				data.setTimestampCommentId(rs.getString(1));
			else
				throw new DAOException("Could not create a new TimestampComment since a new id could not be retrieved.", "DatabaseError",
						getClass().getName() + ".createTimestampComment()", "ArendeDB");
			String sql = "INSERT INTO " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + " (";
			sql += "TIMESTAMP_COMMENT_ID";
			sql += ", TIMESTAMP_COMMENT";
			sql += ") VALUES (";
			sql += "?";
			sql += ", ?";
			sql += ")";
			pstmt = conn.prepareStatement(sql);
			// i tracks the next placeholder position so the binds stay in column order.
			int i = 1;
			try {
				// The sequence value arrives as text: "42" is bound as the integer 42, while a
				// value beyond int range such as "3000000000" makes parseInt throw before i is
				// advanced, so the NULL goes to position 1.
				int id = Integer.parseInt(data.getTimestampCommentId());
				pstmt.setInt(i++, id);
			} catch (Exception ignore) {
				// Non-numeric id is stored as NULL
				pstmt.setNull(i++, Types.DECIMAL);
			}
			pstmt.setString(i++, NVL(data.getTimestampComment()));
			int retval = pstmt.executeUpdate();
			// Exactly one inserted row counts as success.
			if (retval != 1)
				throw new DAOException("A new TimestampComment could not be created for an unknown reason."
						, "createTimestampComment", getClass().getName() + ".createTimestampComment()", "ArendeDB");
		} catch (SQLException sqlEx) {
			// Error code 1 is Oracle's unique-constraint violation, reported as LogicException so
			// a duplicate id is told apart from a technical failure.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException("A TimestampComment with the same id already exists."
						);
			else
				throw new DAOException("An error occurred when a new TimestampComment was about to be created."
						, sqlEx.getMessage(), getClass().getName() + ".createTimestampComment()", "ArendeDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new TimestampComment was about to be created."
					, e.getMessage(), getClass().getName() + ".createTimestampComment()", "ArendeDB", e);
		} finally {
			// Each close sits in its own try so a failure closing one resource neither skips the
			// others nor replaces an exception already in flight; the connection itself is not
			// closed.
			try { if(rs != null) rs.close(); } catch(Exception ignore) {}
			try { if(stmt != null) stmt.close(); } catch(Exception ignore) {}
			try { if(pstmt != null) pstmt.close(); } catch(Exception ignore) {}
		}
		return data;
	}

	/**
	 * Rewrites only the comment text of the row whose TIMESTAMP_COMMENT_ID matches data's id,
	 * binding the id as a string, and returns data as given.
	 */
	public TimestampCommentData updateTimestampComment(TimestampCommentData data, Connection conn)
			throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			FormatDate fd = new FormatDate();
			String sql = "update " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT")  + " set ";
			sql += "TIMESTAMP_COMMENT = ?";
			sql += " WHERE TIMESTAMP_COMMENT_ID = ?";
			pstmt = conn.prepareStatement(sql);
			int i = 1;
			pstmt.setString(i++, NVL(data.getTimestampComment()));
			pstmt.setString(i++, NVL(data.getTimestampCommentId()));
			int retval = pstmt.executeUpdate();
			// Zero rows, as for an unknown id, or more than one both count as failure.
			if (retval != 1)
				throw new DAOException("The TimestampComment could not be updated for an unknown reason.", "updateTimestampComment",
						getClass().getName() + ".updateTimestampComment()", "ArendeDB");
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a TimestampComment was about to be updated."
					, e.getMessage(), getClass().getName() + ".updateTimestampComment()", "ArendeDB", e);
		} finally {
			try { if(rs != null) rs.close(); } catch(Exception ignore) {}
			try { if(stmt != null) stmt.close(); } catch(Exception ignore) {}
			try { if(pstmt != null) pstmt.close(); } catch(Exception ignore) {}
		}
		return data;
	}

	/**
	 * Loads one row by id into a new TimestampCommentData; only the first matching row is read.
	 */
	public TimestampCommentData findTimestampCommentByPrimaryKey(String id, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		TimestampCommentData data = new TimestampCommentData();
		try {
			// A null or empty id is rejected before any SQL runs.
			if ((id == null) || (id.equals(""))) {
				throw new ParameterException("id saknas");
			}
			String sql = "select ";
			sql += "TIMESTAMP_COMMENT_ID";
			sql += ", TIMESTAMP_COMMENT";
			sql += " from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + " where";
			sql += " TIMESTAMP_COMMENT_ID = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			if (rs.next()) {
				int i = 0;
				// ++i moves to the next column and the same index is read again, so NULL becomes
				// an empty string; column 1 is the id, column 2 the text.
				data.setTimestampCommentId(rs.getString(++i)==null?"":rs.getString(i));
				data.setTimestampComment(rs.getString(++i)==null?"":rs.getString(i));
			} else
				throw new DataNotFoundException("Could not  find a TimestampComment with primary keyr "
						+ id + ".", "Data not found.", getClass().getName() + ".findTimestampCommentByPrimaryKey()", "ArendeDB", new Object[0]);
		} catch(ParameterException pe) {
			// Rethrown as-is so the general catch below does not wrap it in a DAOException.
			throw pe;
		} catch(DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a TimestampComment with primary key " + id + ".",
					e.getMessage(), getClass().getName() + ".findTimestampCommentByPrimaryKey()", "ArendeDB", e);
		} finally {
			try { if(rs != null) rs.close(); } catch(Exception ignore) {}
			try { if(stmt != null) stmt.close(); } catch(Exception ignore) {}
		}
		return data;
	}

	/**
	 * Builds a query from whichever criteria data carries and returns each matching row as a
	 * TimestampCommentData, or an empty list when nothing matches.
	 */
	public List findTimestampCommentsByData(TimestampCommentData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("TIMESTAMP_COMMENT_ID");
			sql.append(", TIMESTAMP_COMMENT");
			sql.append(" FROM " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + "");
			// 1 = 1 lets every optional criterion start with AND whether or not another came
			// before it.
			sql.append(" where 1 = 1");
			try {
				// The id filter is added only when the id parses as an int: "7" filters, while
				// null, "" or "abc" throw here and leave the query unfiltered by id.
				Integer.parseInt(data.getTimestampCommentId());
				addIntFieldToSql(sql, fields, " AND TIMESTAMP_COMMENT_ID = ?", data.getTimestampCommentId());
			} catch (Exception ignore) {}
			addStringFieldToSql(sql, fields, " AND upper(TIMESTAMP_COMMENT) like upper(?%)", data.getTimestampComment());
			pstmt = conn.prepareStatement(sql.toString());
			// Values gathered in fields by the add calls above are handed to addAllValuesToSql
			// with the prepared statement before execution.
			addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TimestampCommentData resultData = new TimestampCommentData();
				int i = 0;
				resultData.setTimestampCommentId(rs.getString(++i)==null?"":rs.getString(i));
				resultData.setTimestampComment(rs.getString(++i)==null?"":rs.getString(i));
				datas.add(resultData);
			}
		} catch(DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for TimestampComments was made."
					, e.getMessage(), getClass().getName() + ".findTimestampCommentsByData(TimestampCommentData()"
					, "ArendeDB", e);
		} finally {
			try { if(rs != null) rs.close(); } catch(Exception ignore) {}
			try { if(pstmt != null) pstmt.close(); } catch(Exception ignore) {}
		}
		return datas;
	}

	/**
	 * Returns every comment as a ListBoxBeanData, id from column 1 and name from column 2, in the
	 * order the database returns the rows.
	 */
	public List getTimeStampCommentList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector timestamp_comment_list = new Vector();
		try {
			tmpstr = "select TIMESTAMP_COMMENT_ID, TIMESTAMP_COMMENT from "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + " ";
			stmt = conn.createStatement();
			// The add in the loop's update clause runs after each body, so each row's bean is
			// added only once both fields are set.
			for (rs = stmt.executeQuery(tmpstr); rs.next(); timestamp_comment_list.add(data)) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				// wasNull refers to the column just read, turning SQL NULL into an empty string.
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
			}
		} catch (Exception e) {
			// Errors are logged rather than thrown, so the caller gets the rows read before the
			// failure, possibly none.
			BaseLogHandler.error("se.melritix.kss.ejb.dao.management.OracleTimestampCommentDAO", true, e);
		} finally {
			try { if(rs != null) rs.close(); } catch(Exception ignore) {}
			try { if(stmt != null) stmt.close(); } catch(Exception ignore) {}
		}
		return timestamp_comment_list;
	}

	/**
	 * Deletes by id, bound as a string, and returns nothing.
	 */
	public void removeTimestampComment(TimestampCommentData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			String sql = "delete from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + " where ";
			sql += "TIMESTAMP_COMMENT_ID = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, data.getTimestampCommentId());
			int i = stmt.executeUpdate();
			// Only zero deleted rows is treated as failure; deleting several rows with the same id
			// passes.
			if (i == 0)
				throw new DAOException("The TimestampComment could not be removed for an unknown reason.", "removeTimestampComment",
						getClass().getName() + ".removeTimestampComment()", "ArendeDB");
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new TimestampComment was about to be removed."
					, e.getMessage(), getClass().getName() + ".removeTimestampComment()", "ArendeDB", e);
		} finally {
			try { if(stmt != null) stmt.close(); } catch(Exception ignore) {}
		}
	}
}
