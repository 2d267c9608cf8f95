/*
 * Reads and writes rows of the WMS_PERFORMED_WORKORDER_RULES table, whose columns are case type,
 * timestamp and comment ids plus an ALLOW_PERFORMED value. Each method builds its SQL with a
 * schema-qualified table name from CaseSchemaUtil and binds values through a PreparedStatement on
 * the caller's connection. Each method closes only its own statements and result sets in finally
 * blocks and leaves the connection open. Failures surface as DAOException, while exceptions a
 * method raises itself are rethrown unwrapped; insert and update return the same data object they
 * were given.
 */
package com.lannezo.wms.integration.performer.dao.performedworkorderrules;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.integration.performer.data.performedworkorderrules.PerformedWorkorderRulesData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OraclePerformedWorkorderRulesDAO extends BaseDAO implements PerformedWorkorderRulesDAO {

	/**
	 * Skapar ett nytt inneh?ll i tabellen WMS_PERFORMED_WORKORDER_RULES.
	 *
	 * @param data datat att l?gga till
	 * @throws DAOException om n?got tekniskt problem skulle uppst? under largningen
	 */
	public PerformedWorkorderRulesData createPerformedWorkorderRules(PerformedWorkorderRulesData data, Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			int retval = 0;
			FormatDate dateHandler = new FormatDate();
			// The insert names all four columns, so all four placeholders must be bound before
			// executeUpdate.
			StringBuffer sql = new StringBuffer("insert into " + CaseSchemaUtil.getInstance()
					.getDatabaseSchemaAndTableName("WMS_PERFORMED_WORKORDER_RULES") + " (");

			sql.append("CASE_TYPE_ID");
			sql.append(", TIMESTAMP_ID");
			sql.append(", COMMENT_ID");
			sql.append(", ALLOW_PERFORMED");

			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");

			sql.append(")");
			pstmt = conn.prepareStatement(sql.toString());
			// i is the next placeholder index, and every branch below advances it exactly once, so
			// the four values stay aligned with the four columns even when one is bound as NULL.
			int i = 1;

			// A blank value, or one Integer.parseInt rejects such as "12a", is stored as SQL NULL
			// typed DECIMAL, while "12" is stored as the integer 12. The same rule repeats for the
			// other three columns.
			if (!StringUtil.isBlank(data.getCaseTypeId())) {
				try {
					int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
					pstmt.setInt(i++, caseTypeIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}

			if (!StringUtil.isBlank(data.getTimestampId())) {
				try {
					int timestampIdInt = Integer.parseInt(data.getTimestampId());
					pstmt.setInt(i++, timestampIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}

			if (!StringUtil.isBlank(data.getCommentId())) {
				try {
					int commentIdInt = Integer.parseInt(data.getCommentId());
					pstmt.setInt(i++, commentIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}

			if (!StringUtil.isBlank(data.getAllowPerformed())) {
				try {
					int allowPerformedInt = Integer.parseInt(data.getAllowPerformed());
					pstmt.setInt(i++, allowPerformedInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}

			retval = pstmt.executeUpdate();

			// An insert must report exactly one row, and any other count becomes a DAOException.
			if (retval != 1) {
				throw new DAOException("A new PerformedWorkorderRules could not be created for an unknown reason.",
						"createPerformedWorkorderRules", getClass().getName() + ".createPerformedWorkorderRules()", "ArendeDB");
			}

			return data;

		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Vendor error code 1 is Oracle's unique-constraint violation (ORA-00001). It reaches
			// callers as a LogicException, which the later catch clauses of this try do not catch.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A PerformedWorkorderRules with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred when a new PerformedWorkorderRules was about to be created.",
						sqlEx.getMessage(),
						getClass().getName() + ".createPerformedWorkorderRules()",
						"ArendeDB",
						sqlEx
				);
			}
		} catch (Exception e) {
			// Any other exception, runtime ones included, is wrapped with its message and cause.
			throw new DAOException("A technical error occurred when a new PerformedWorkorderRules was about to be created.",
					e.getMessage(),
					getClass().getName() + ".createPerformedWorkorderRules()",
					"ArendeDB",
					e
			);
		} finally {
			// Each close sits in its own try, so one failing close cannot skip the others, and
			// close errors are ignored.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Uppdaterar ett bef?ntligt inneh?ll i tabellen WMS_PERFORMED_WORKORDER_RULES.
	 *
	 * @param data datat som ska g?ras uppdateringar av
	 * @throws DAOException om n?got tekniskt problem skulle uppst? under largningen
	 */
	public PerformedWorkorderRulesData updatePerformedWorkorderRules(PerformedWorkorderRulesData data, Connection conn)
			throws DAOException, LogicException
	{
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			int retval = 0;
			FormatDate dateHandler = new FormatDate();
			StringBuffer sql = new StringBuffer("update " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_PERFORMED_WORKORDER_RULES") + " set ");

			// Only ALLOW_PERFORMED is changed; the three id columns act as the key that selects
			// the row.
			sql.append("ALLOW_PERFORMED = ?");
			sql.append(" where CASE_TYPE_ID = ?");
			sql.append(" and TIMESTAMP_ID = ?");
			sql.append(" and COMMENT_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;

			// ALLOW_PERFORMED follows the same rule as in the insert: a blank or non-integer value
			// becomes SQL NULL.
			if (!StringUtil.isBlank(data.getAllowPerformed())) {
				try {
					int allowPerformedInt = Integer.parseInt(data.getAllowPerformed());
					pstmt.setInt(i++, allowPerformedInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}

			// The key ids are bound as strings in the order the where clause lists them: case
			// type, then timestamp, then comment.
			pstmt.setString(i++, NVL(data.getCaseTypeId()));
			pstmt.setString(i++, NVL(data.getTimestampId()));
			pstmt.setString(i++, NVL(data.getCommentId()));

			retval = pstmt.executeUpdate();

			// Both zero matched rows and more than one fail here, so the key must select exactly
			// one row.
			if (retval != 1) {
				throw new DAOException("The PerformedWorkorderRules could not be updated for an unknown reason.",
						"updatePerformedWorkorderRules", getClass().getName() + ".updatePerformedWorkorderRules()", "ArendeDB");
			}

			return data;

		} catch (DAOException daoe) {
			// Rethrowing first keeps the row-count DAOException from being wrapped again. Every
			// other failure, SQLException included, becomes the generic update DAOException.
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a PerformedWorkorderRules was about to be updated.",
					e.getMessage(),
					getClass().getName() + ".updatePerformedWorkorderRules()",
					"ArendeDB",
					e
			);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * H?mtar ett PerformedWorkorderRules utifr?n dess unika id.
	 *
	 * @param id det unika id:t
	 * @throws ParameterException om parametern innehaller null eller dylikt
	 * @throws DAOException om n?got tekniskt problem skulle uppst? under largningen
	 * @throws DataNotFoundException om ingen med det id:t hittats
	 */
	public PerformedWorkorderRulesData findPerformedWorkorderRulesByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PerformedWorkorderRulesData data = new PerformedWorkorderRulesData();

		try {
			// A null or empty id fails fast with a ParameterException, which the first catch
			// clause rethrows untouched.
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}

			StringBuffer sql = new StringBuffer("select ");

			sql.append("CASE_TYPE_ID");
			sql.append(", TIMESTAMP_ID");
			sql.append(", COMMENT_ID");
			sql.append(", ALLOW_PERFORMED");

			sql.append(" from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_PERFORMED_WORKORDER_RULES") + " where");
			sql.append(" CASE_TYPE_ID = ?");
			sql.append(" and TIMESTAMP_ID = ?");
			sql.append(" and COMMENT_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			// The one id is bound to all three key columns, so a row matches only when its case
			// type, timestamp and comment ids all equal that id.
			stmt.setString(1, id);
			stmt.setString(2, id);
			stmt.setString(3, id);

			rs = stmt.executeQuery();

			// No row gives a DataNotFoundException; if several rows match, only the first is read.
			if (!rs.next()) {
				throw new DataNotFoundException("Could not  find a PerformedWorkorderRules with primary keyr " + id + ".",
						"Data not found.",
						getClass().getName() + ".findPerformedWorkorderRulesByPrimaryKey()",
						"ArendeDB",
						new Object[0]);
			}

			// The reads follow the select list order, so reordering the columns in the query means
			// reordering these setters.
			int i = 0;
			data.setCaseTypeId(NVL(rs.getString(++i)));
			data.setTimestampId(NVL(rs.getString(++i)));
			data.setCommentId(NVL(rs.getString(++i)));
			data.setAllowPerformed(NVL(rs.getString(++i)));

		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a PerformedWorkorderRules with primary key " + id + ".",
					e.getMessage(),
					getClass().getName() + ".findPerformedWorkorderRulesByPrimaryKey()",
					"ArendeDB",
					e
			);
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
	 * H?mtar alla PerformedWorkorderRules som matchar den angivna PerformedWorkorderRulesData.
	 *
	 * @param data PerformedWorkorderRulesData
	 * @return List med PerformedWorkorderRulesData
	 * @throws ParameterException om parametern innehaller null eller dylikt
	 * @throws DAOException      om n?got tekniskt problem skulle uppst? under largningen
	 * @throws DataNotFoundException om ingen med det id:t hittats
	 */
	public List findPerformedWorkorderRulessByData(PerformedWorkorderRulesData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {
			StringBuffer sql = new StringBuffer("select ");

			sql.append("CASE_TYPE_ID");
			sql.append(", TIMESTAMP_ID");
			sql.append(", COMMENT_ID");
			sql.append(", ALLOW_PERFORMED");

			sql.append(" FROM " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_PERFORMED_WORKORDER_RULES") + "");
			// The always-true condition lets every filter below start with " and ", whether or not
			// an earlier filter was added.
			sql.append(" where 1 = 1");

			// A field becomes a filter only if it is non-blank and parses as an int. The parsed
			// value is only a check, and the original string goes to addIntFieldToSql. Example:
			// caseTypeId "5" with commentId "x" gives "where 1 = 1 and CASE_TYPE_ID = ?" with one
			// collected value, and the comment id is not filtered on.
			if (!StringUtil.isBlank(data.getCaseTypeId())) {
				try {
					int i = Integer.parseInt(data.getCaseTypeId());
					addIntFieldToSql(sql, fields, " and CASE_TYPE_ID = ?", data.getCaseTypeId());
				} catch (Exception e) {
				}
			}

			if (!StringUtil.isBlank(data.getTimestampId())) {
				try {
					int i = Integer.parseInt(data.getTimestampId());
					addIntFieldToSql(sql, fields, " and TIMESTAMP_ID = ?", data.getTimestampId());
				} catch (Exception e) {
				}
			}

			if (!StringUtil.isBlank(data.getCommentId())) {
				try {
					int i = Integer.parseInt(data.getCommentId());
					addIntFieldToSql(sql, fields, " and COMMENT_ID = ?", data.getCommentId());
				} catch (Exception e) {
				}
			}

			if (!StringUtil.isBlank(data.getAllowPerformed())) {
				try {
					int i = Integer.parseInt(data.getAllowPerformed());
					addIntFieldToSql(sql, fields, " and ALLOW_PERFORMED = ?", data.getAllowPerformed());
				} catch (Exception e) {
				}
			}

			pstmt = conn.prepareStatement(sql.toString());

			// The values collected in fields are bound to the placeholders appended above. When
			// every filter field is blank, the SQL has no placeholders and the query selects every
			// row of the table.
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			PerformedWorkorderRulesData resultData;

			// Each row becomes a new data object, and no match yields an empty list rather than an
			// exception.
			while (rs.next()) {
				resultData = new PerformedWorkorderRulesData();

				int i = 0;
				resultData.setCaseTypeId(NVL(rs.getString(++i)));
				resultData.setTimestampId(NVL(rs.getString(++i)));
				resultData.setCommentId(NVL(rs.getString(++i)));
				resultData.setAllowPerformed(NVL(rs.getString(++i)));

				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for PerformedWorkorderRuless was made.",
					e.getMessage(),
					getClass().getName() + ".findPerformedWorkorderRulessByData(PerformedWorkorderRulesData()",
					"ArendeDB",
					e
			);
		} finally {
			// Both closes are attempted even if the first one throws.
			try { if (rs != null) { rs.close(); } } catch (Exception ignore) {}
			try { if (pstmt != null) { pstmt.close(); } } catch (Exception ignore) {}
		}

		return datas;
	}

	/**
	 * Tar bort ett befintligt inneh?ll i tabellen WMS_PERFORMED_WORKORDER_RULES.
	 *
	 * @param data dataobjekt som ska tas bort
	 * @throws ParameterException om parametern innehaller null eller dylikt
	 * @throws DAOException om n?got tekniskt problem skulle uppst? under largningen
	 */
	public void removePerformedWorkorderRules(PerformedWorkorderRulesData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;

		try {
			StringBuffer sql = new StringBuffer("delete from " + CaseSchemaUtil.getInstance()
					.getDatabaseSchemaAndTableName("WMS_PERFORMED_WORKORDER_RULES") + " where ");

			// The row is picked by the same three key columns that update uses, bound as strings
			// straight from the data object.
			sql.append("CASE_TYPE_ID = ?");
			sql.append(" and TIMESTAMP_ID = ?");
			sql.append(" and COMMENT_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getCaseTypeId());
			stmt.setString(2, data.getTimestampId());
			stmt.setString(3, data.getCommentId());

			int i = stmt.executeUpdate();
			// Only zero deleted rows counts as a failure; a delete that removes several rows
			// returns normally.
			if (i == 0) {
				throw new DAOException("The PerformedWorkorderRules could not be removed for an unknown reason.",
						"removePerformedWorkorderRules",
						getClass().getName() + ".removePerformedWorkorderRules()",
						"ArendeDB");
			}
		} catch (DAOException daoe) {
			// This is rethrown before the generic clause so the zero-row DAOException is not
			// wrapped a second time.
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new PerformedWorkorderRules was about to be removed.",
					e.getMessage(),
					getClass().getName() + ".removePerformedWorkorderRules()",
					"ArendeDB",
					e
			);
		} finally {
			try { if (stmt != null) {stmt.close();} } catch (Exception ignore) {}
		}
	}
}
