/*
 * Data access for the CASE_TIMESTAMP_COMMENT table, which links a case type and a timestamp to a
 * timestamp comment, plus reads that join it with TIMESTAMP_COMMENT and CASE_TIMESTAMP_CONNECTION.
 * Every method takes an open Connection from the caller and closes only the statements and result
 * sets it opens, so the caller owns the connection and its transaction. Table names are resolved
 * through CaseSchemaUtil on each call, and values go in as bind parameters. NULL columns are read
 * back as empty strings. Most failures are wrapped in DAOException, a duplicate key on insert
 * becomes LogicException, and getCaseTimeStampCommentList only logs.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;
import se.melritix.kss.ejb.service.management.TimestampCommentData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Uses Oracle-specific SQL, the (+) outer-join marker and Oracle error codes, and inherits NVL and
 * the addIntFieldToSql/addAllValuesToSql query helpers from BaseDAO.
 */
public class OracleCaseTimestampCommentDAO extends BaseDAO implements
		CaseTimestampCommentDAO {

	public OracleCaseTimestampCommentDAO() {
	}

	/**
	 * Inserts one row from data and returns the same object on success. Each id is parsed as an
	 * int, and a null or non-numeric value is bound as SQL NULL instead of failing, so caseTypeId
	 * "7" with timestampId "abc" inserts 7 and NULL in those two columns.
	 */
	public CaseTimestampCommentData createCaseTimestampComment(
		CaseTimestampCommentData data,
		Connection conn)
		throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			sql = "INSERT INTO "
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")
				+ " (";
			sql = sql + "CASE_TYPE_ID";
			sql = sql + ", TIMESTAMP_ID";
			sql = sql + ", TIMESTAMP_COMMENT_ID";
			sql = sql + ") VALUES (";
			sql = sql + "?";
			sql = sql + ", ?";
			sql = sql + ", ?";
			sql = sql + ")";

			pstmt = conn.prepareStatement(sql);
			// i is the 1-based bind position, and both the parse-success and the parse-failure
			// paths advance it, so the three placeholders stay in the order CASE_TYPE_ID,
			// TIMESTAMP_ID, TIMESTAMP_COMMENT_ID.
			int i = 1;
			try {
				int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
				pstmt.setInt(i++, caseTypeIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			try {
				int timestampIdInt = Integer.parseInt(data.getTimestampId());
				pstmt.setInt(i++, timestampIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			try {
				int timestampCommentIdInt =
					Integer.parseInt(data.getTimestampCommentId());
				pstmt.setInt(i++, timestampCommentIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}

			int retval = pstmt.executeUpdate();

			// An insert must affect exactly one row, and any other count is reported as a
			// DAOException.
			if (retval != 1)
				throw new DAOException(
					"A new CaseTimestampComment could not be created for an unknown reason.",
					"createCaseTimestampComment",
					getClass().getName() + ".createCaseTimestampComment()",
					"ArendeDB");
			else
				return data;
		} catch (SQLException sqlEx) {
			// Oracle error code 1 is the unique-constraint violation (ORA-00001), so a duplicate
			// key is reported as LogicException, apart from other SQL errors.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException(
					"A CaseTimestampComment with the same id already exists.");
			else
				throw new DAOException(
					"An error occurred when a new CaseTimestampComment was about to be created.",
					sqlEx.getMessage(),
					getClass().getName() + ".createCaseTimestampComment()",
					"ArendeDB",
					sqlEx);
		} catch (Exception e) {
			// Non-SQL failures, such as a failing schema lookup, are wrapped with the original
			// exception kept as the cause.
			throw new DAOException(
				"A technical error occurred when a new CaseTimestampComment was about to be created.",
				e.getMessage(),
				getClass().getName() + ".createCaseTimestampComment()",
				"ArendeDB",
				e);
		} finally {
			// Each close has its own try, so a failure closing one resource does not prevent
			// closing the next.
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
	 * Sets TIMESTAMP_COMMENT_ID on the row identified by case type id and timestamp id, and
	 * returns data unchanged on success. The new comment id is bound as an int, or as NULL when it
	 * does not parse, while the two key values are bound as strings after passing through NVL.
	 */
	public CaseTimestampCommentData updateCaseTimestampComment(
		CaseTimestampCommentData data,
		Connection conn)
		throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			stmt = conn.createStatement();

			sql =
				"update "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")
					+ " set ";
			sql = sql + "TIMESTAMP_COMMENT_ID = ?";
			sql = sql + " WHERE CASE_TYPE_ID = ?";
			sql = sql + " AND TIMESTAMP_ID = ?";

			pstmt = conn.prepareStatement(sql);
			int i = 1;
			try {
				int timestampCommentIdInt =
					Integer.parseInt(data.getTimestampCommentId());
				pstmt.setInt(i++, timestampCommentIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}

			pstmt.setString(i++, NVL(data.getCaseTypeId()));

			pstmt.setString(i++, NVL(data.getTimestampId()));

			int retval = pstmt.executeUpdate();

			// Exactly one row must match the key. Zero rows (no such link) and several rows both
			// end in DAOException. Every exception reaching the single catch becomes a
			// DAOException, and nothing here throws LogicException.
			if (retval != 1)
				throw new DAOException(
					"The CaseTimestampComment could not be updated for an unknown reason.",
					"updateCaseTimestampComment",
					getClass().getName() + ".updateCaseTimestampComment()",
					"ArendeDB");
			else
				return data;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a CaseTimestampComment was about to be updated.",
				e.getMessage(),
				getClass().getName() + ".updateCaseTimestampComment()",
				"ArendeDB",
				e);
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
	 * Loads a single link row by id and copies its three columns into a new
	 * CaseTimestampCommentData. A null or empty id is rejected with ParameterException before any
	 * SQL runs. No matching row gives DataNotFoundException. Both of these are rethrown as they
	 * are rather than wrapped.
	 */
	public CaseTimestampCommentData findCaseTimestampCommentByPrimaryKey(
		String id,
		Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		CaseTimestampCommentData data = new CaseTimestampCommentData();

		try {
			if (id == null || id.equals(""))
				throw new ParameterException("id saknas");

			sql = "select ";
			sql = sql + "CASE_TYPE_ID";
			sql = sql + ", TIMESTAMP_ID";
			sql = sql + ", TIMESTAMP_COMMENT_ID";
			sql =
				sql
					+ " from "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")
					+ " where";
			sql = sql + " CASE_TYPE_ID = ?";
			sql = sql + " and TIMESTAMP_ID = ?";

			stmt = conn.prepareStatement(sql);
			// The same id is bound to both CASE_TYPE_ID and TIMESTAMP_ID, so a row matches only
			// when both columns equal id; for id "5" that is the row whose case type and timestamp
			// are both 5.
			stmt.setString(1, id);
			stmt.setString(2, id);

			rs = stmt.executeQuery();

			// Only the first matching row is read, and any further rows are ignored.
			if (rs.next()) {
				// i starts at 0, and each ++i inside the null test moves to the next column; the
				// following rs.getString(i) reads that same column again. Columns 1, 2 and 3 thus
				// map to case type, timestamp and comment id, with NULL turned into "".
				int i = 0;
				data.setCaseTypeId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
				data.setTimestampId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
				data.setTimestampCommentId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
			}

			else
				throw new DataNotFoundException(
					"Could not  find a CaseTimestampComment with primary keyr "
						+ id
						+ ".",
					"Data not found.",
					getClass().getName()
						+ ".findCaseTimestampCommentByPrimaryKey()",
					"ArendeDB",
					new Object[] {
					});
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for a CaseTimestampComment with primary key "
					+ id
					+ ".",
				e.getMessage(),
				getClass().getName()
					+ ".findCaseTimestampCommentByPrimaryKey()",
				"ArendeDB",
				e);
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

		// Reached only after a row was copied, because the no-row case throws.
		return data;

	}

	/**
	 * Returns every link row matching the numeric fields of data, as a list of new
	 * CaseTimestampCommentData objects. A field becomes a filter only when it parses as an int, so
	 * an all-empty data returns the whole table. No match yields an empty list, not
	 * DataNotFoundException.
	 */
	public List findCaseTimestampCommentsByData(
		CaseTimestampCommentData data,
		Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {
			StringBuffer sql = new StringBuffer();
			sql.append("select ");
			sql.append("CASE_TYPE_ID");
			sql.append(", TIMESTAMP_ID");
			sql.append(", TIMESTAMP_COMMENT_ID");
			sql.append(
				" FROM "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")
					+ "");
			// The always-true "1 = 1" lets every optional filter be appended the same way as " AND
			// ...".
			sql.append(" where 1 = 1");

			// Integer.parseInt serves only as a test: if it throws, the empty catch skips the
			// filter. For caseTypeId "12", timestampId "" and timestampCommentId "x", only " AND
			// CASE_TYPE_ID = ?" is added.
			try {
				Integer.parseInt(data.getCaseTypeId());
				addIntFieldToSql(
					sql,
					fields,
					" AND CASE_TYPE_ID = ?",
					data.getCaseTypeId());
			} catch (Exception e) {
			}
			try {
				Integer.parseInt(data.getTimestampId());
				addIntFieldToSql(
					sql,
					fields,
					" AND TIMESTAMP_ID = ?",
					data.getTimestampId());
			} catch (Exception e) {
			}
			try {
				Integer.parseInt(data.getTimestampCommentId());
				addIntFieldToSql(
					sql,
					fields,
					" AND TIMESTAMP_COMMENT_ID = ?",
					data.getTimestampCommentId());
			} catch (Exception e) {
			}

			// The same fields vector used by each addIntFieldToSql call goes to addAllValuesToSql
			// with the prepared statement before it is executed.
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			while (rs.next()) {
				CaseTimestampCommentData resultData =
					new CaseTimestampCommentData();

				int i = 0;

				resultData.setCaseTypeId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setTimestampId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setTimestampCommentId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");

				datas.add(resultData);
			}

		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for CaseTimestampComments was made.",
				e.getMessage(),
				getClass().getName()
					+ ".findCaseTimestampCommentsByData(CaseTimestampCommentData()",
				"ArendeDB",
				e);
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
	 * Lists the distinct case type and timestamp pairs of CASE_TIMESTAMP_CONNECTION, optionally
	 * narrowed to one numeric case type id. Only CASE_TYPE_ID and TIMESTAMP_ID are set on each
	 * result object.
	 */
	public List findTimestampIdByCaseTypeId(
		CaseTimestampCommentData data,
		Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {
			StringBuffer sql = new StringBuffer();
			sql.append("select DISTINCT ");
			sql.append(" ctc.CASE_TYPE_ID");
			sql.append(", ctc.TIMESTAMP_ID");
			sql.append(
				" FROM "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")
					+ " ctcom,");
			sql.append(
				" "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
					+ " ctc ");
			// The (+) marks CASE_TIMESTAMP_COMMENT as the optional side of the outer join, so
			// connection rows are kept even when no comment is linked. DISTINCT collapses repeats
			// when several comment rows match one pair.
			sql.append(" where ctc.CASE_TYPE_ID = ctcom.CASE_TYPE_ID(+)");
			sql.append(" and ctc.TIMESTAMP_ID = ctcom.TIMESTAMP_ID(+)  ");

			// Without a parseable caseTypeId no filter is added, and pairs for all case types are
			// returned.
			try {
				Integer.parseInt(data.getCaseTypeId());
				addIntFieldToSql(
					sql,
					fields,
					" AND ctc.CASE_TYPE_ID = ?",
					data.getCaseTypeId());
			} catch (Exception e) {
			}

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			while (rs.next()) {
				CaseTimestampCommentData resultData =
					new CaseTimestampCommentData();

				int i = 0;

				resultData.setCaseTypeId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setTimestampId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");

				datas.add(resultData);
			}

		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for RequiredTimestamps was made.",
				e.getMessage(),
				getClass().getName()
					+ ".findRequiredTimestampsByData(RequiredTimestampData()",
				"ArendeDB",
				e);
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
	 * Returns the id and text of each TIMESTAMP_COMMENT linked through CASE_TIMESTAMP_COMMENT, as
	 * TimestampCommentData in a Vector. Results are filtered by whichever of case type id and
	 * timestamp id parse as ints. There is no DISTINCT, so a comment linked by several rows
	 * appears once per link.
	 */
	public Vector findselectedTimestampComments(
		CaseTimestampCommentData data,
		Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		Vector datas = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {
			StringBuffer sql = new StringBuffer();
			sql.append("select ");
			sql.append("tc.TIMESTAMP_COMMENT_ID ");
			sql.append(", tc.TIMESTAMP_COMMENT ");
			sql.append(
				" FROM "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT")
					+ " tc ");
			sql.append(
				" ,"
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")
					+ " ctc ");
			sql.append("WHERE tc.TIMESTAMP_COMMENT_ID = ctc.TIMESTAMP_COMMENT_ID ");

			try {
				Integer.parseInt(data.getCaseTypeId());
				addIntFieldToSql(
					sql,
					fields,
					" AND ctc.CASE_TYPE_ID = ?",
					data.getCaseTypeId());
			} catch (Exception e) {
			}
			try {
				Integer.parseInt(data.getTimestampId());
				addIntFieldToSql(
					sql,
					fields,
					" AND TIMESTAMP_ID = ?",
					data.getTimestampId());
			} catch (Exception e) {
			}

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			while (rs.next()) {
				TimestampCommentData resultData = new TimestampCommentData();

				int i = 0;

				resultData.setTimestampCommentId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setTimestampComment(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
				datas.add(resultData);
			}

		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for TimestampComments was made.",
				e.getMessage(),
				getClass().getName()
					+ ".findTimestampCommentsByData(TimestampCommentData()",
				"ArendeDB",
				e);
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
	 * Returns every row of TIMESTAMP_COMMENT as TimestampCommentData, with no filter and no ORDER
	 * BY, so the order is whatever the database yields.
	 */
	public Vector findallTimestampComments(
		CaseTimestampCommentData data,
		Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {

		Vector datas = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			StringBuffer sql = new StringBuffer();
			sql.append("select ");
			sql.append("tc.TIMESTAMP_COMMENT_ID ");
			sql.append(", tc.TIMESTAMP_COMMENT ");
			sql.append(
				" FROM "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT")
					+ " tc");

			pstmt = conn.prepareStatement(sql.toString());

			rs = pstmt.executeQuery();

			while (rs.next()) {
				TimestampCommentData resultData = new TimestampCommentData();

				int i = 0;

				resultData.setTimestampCommentId(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setTimestampComment(
					(rs.getString(++i) != null) ? rs.getString(i) : "");
				datas.add(resultData);
			}

		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for TimestampComments was made.",
				e.getMessage(),
				getClass().getName()
					+ ".findTimestampCommentsByData(TimestampCommentData()",
				"ArendeDB",
				e);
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
	 * Deletes the links of one case type, or only the link for one timestamp when timestampId is
	 * non-empty. The optional clause is appended, and later bound at position 2, under the same
	 * hasTimestampId flag, which keeps placeholders and values in step. The update count is
	 * ignored, so deleting nothing is not an error.
	 */
	public void removeCaseTimestampComment(
		CaseTimestampCommentData data,
		Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		String sql = null;

		try {
			sql =
				"delete from "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")
					+ " where ";
			sql = sql + "CASE_TYPE_ID = ?";

			// For caseTypeId "3" with timestampId "", every row with CASE_TYPE_ID 3 is deleted;
			// with timestampId "8", only the row for case type 3 and timestamp 8 is deleted.
			boolean hasTimestampId = data.getTimestampId() != null
				&& !data.getTimestampId().equals("");
			if (hasTimestampId) {
				sql = sql + " AND TIMESTAMP_ID = ?";
			}
			
			// The check runs before prepareStatement, so a missing caseTypeId never reaches the
			// database.
			if (data.getCaseTypeId() == null || data.getCaseTypeId().equals("")) {
				throw new ParameterException("You must provide a caseTypeId.");
			}

			stmt = conn.prepareStatement(sql);
			// Keys are bound as strings here, while the insert binds them as ints.
			stmt.setString(1, data.getCaseTypeId());
			if (hasTimestampId) {
				stmt.setString(2, data.getTimestampId());
			}

			stmt.executeUpdate();
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a new CaseTimestampComment was about to be removed.",
				e.getMessage(),
				getClass().getName() + ".removeCaseTimestampComment()",
				"ArendeDB",
				e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}

		}
	}

	/**
	 * Builds a map from case type id to a Vector of that type's links, each carrying the comment
	 * text joined from TIMESTAMP_COMMENT. Failures are logged through BaseLogHandler and not
	 * thrown, so the caller gets whatever was gathered before the error, possibly an empty
	 * Hashtable.
	 */
	public Hashtable getCaseTimeStampCommentList(Connection conn) {
		Hashtable commentHash = new Hashtable();
		Statement stmt = null;
		ResultSet rs = null;
		String buff = null;
		CaseTimestampCommentData data = null;
		String tmpstr = null;
		Vector timestamp_comment_list = new Vector();

		try {

			// Sorting by CASE_TYPE_ID keeps each case type's rows contiguous, which the grouping
			// below relies on; within a type, entries come out in comment-text order.
			buff =
				  "select ctc.CASE_TYPE_ID, ctc.TIMESTAMP_ID, ctc.TIMESTAMP_COMMENT_ID, tc.TIMESTAMP_COMMENT from "
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")
				+ " ctc, "
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT")
				+ " tc "
				+ "where ctc.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID "
				+ "order by ctc.CASE_TYPE_ID, tc.TIMESTAMP_COMMENT";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);

			while (rs.next()) {

				data = new CaseTimestampCommentData();

				tmpstr = rs.getString(1);
				// wasNull must be checked right after each getString. NULL becomes "", which also
				// stops a null case type from reaching the Hashtable as a key, since Hashtable
				// rejects null keys.
				data.setCaseTypeId((rs.wasNull()) ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setTimestampId((rs.wasNull()) ? "" : tmpstr);
				tmpstr = rs.getString(3);
				data.setTimestampCommentId((rs.wasNull()) ? "" : tmpstr);
				tmpstr = rs.getString(4);
				data.setTimestampComment((rs.wasNull()) ? "" : tmpstr);

				// timestamp_comment_list holds the Vector of the current case type, and a new one
				// is created and stored only the first time a key is seen. Because rows arrive
				// grouped by key, later rows append to the right Vector; rows a, b of type 1 and c
				// of type 2 give {1=[a,b], 2=[c]}.
				if (!commentHash.containsKey(data.getCaseTypeId())) {
					timestamp_comment_list = new Vector();
					commentHash.put(data.getCaseTypeId(), timestamp_comment_list);
				}

				timestamp_comment_list.add(data);
			}

		} catch (Exception e) {
			BaseLogHandler.error(
				"se.melritix.kss.ejb.dao.management.OracleCaseTimestampCommentDAO",
				true,
				e);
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

		}

		return commentHash;
	}

}
