/*
 * Stores and reads rows of arendeadm.WMS_SEARCHES_ON_CASE, each linking a case id to a search
 * criteria id, over a JDBC Connection that the caller supplies and keeps open. Ids travel as
 * strings on SearchesOnCaseData and are parsed to ints before binding, with empty, null or
 * non-numeric values bound as SQL NULL. Create checks for an existing pair first, and only then
 * draws a new id from a sequence and inserts. Update and find by primary key address rows by that
 * generated id, while removal and search work on the case id and criteria id. Most failures are
 * wrapped in DAOException; a missing lookup id raises ParameterException and a duplicate-key
 * insert raises LogicException.
 */
package com.lannezo.wms.planrollout.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.planrollout.data.searchcriterias.SearchesOnCaseData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Methods keep no state between calls. Each one opens and closes its own statements and result
 * sets, but never commits or closes the connection.
 */
public class OracleSearchesOnCaseDAO extends BaseDAO implements
		SearchesOnCaseDAO {

	/**
	 * Returns the same data object. When the pair is new, its WmsSearchesOnCaseId is set to the
	 * sequence value. When the pair already exists, nothing is written and the id field is left as
	 * passed in.
	 */
	public SearchesOnCaseData createSearchesOnCase(SearchesOnCaseData data,
			Connection conn) throws DAOException, LogicException {

		Statement stmt = null;

		PreparedStatement pstmtAlreadyExist = null;
		PreparedStatement pstmt = null;

		ResultSet rs = null;

		ResultSet rsAlreadyExist = null;

		try {
			// Search for existing post
			StringBuffer alreadyExist = new StringBuffer(
					"select * from arendeadm.WMS_SEARCHES_ON_CASE wsoc");
			// The constant true condition lets every filter that follows start with "and".
			alreadyExist.append(" where 1=1 ");
			alreadyExist.append(" and wsoc.CASE_ID = ? ");
			alreadyExist.append(" and wsoc.SEARCH_CRITERIA_ID = ? ");

			pstmtAlreadyExist = conn.prepareStatement(alreadyExist.toString());

			// bind values by index
			int j = 1;

			// Example: caseId "42" binds 42, while "", null or "4x" bind NULL. NULL never equals
			// anything in SQL, so a NULL-bound id finds no existing row and the insert goes ahead.
			if ("".equals(data.getCaseId()) || data.getCaseId() == null) {
				pstmtAlreadyExist.setNull(j++, java.sql.Types.INTEGER);
			} else {
				try {
					int caseIdInt = Integer.parseInt(data.getCaseId());
					pstmtAlreadyExist.setInt(j++, caseIdInt);
				} catch (Exception e) {
					pstmtAlreadyExist.setNull(j++, java.sql.Types.INTEGER);
				}
			}
			if ("".equals(data.getSearchCriteriaId())
					|| data.getSearchCriteriaId() == null) {
				pstmtAlreadyExist.setNull(j++, java.sql.Types.INTEGER);
			} else {
				try {
					int searchCriteriaIdInt = Integer.parseInt(data
							.getSearchCriteriaId());
					pstmtAlreadyExist.setInt(j++, searchCriteriaIdInt);
				} catch (Exception e) {
					pstmtAlreadyExist.setNull(j++, java.sql.Types.INTEGER);
				}
			}

			rsAlreadyExist = pstmtAlreadyExist.executeQuery();

			// only insert if this record does not already exist
			if (!rsAlreadyExist.next()) {

				// A plain Statement is enough here because the sequence query has no parameters.
				stmt = conn.createStatement();
				// Generate a new searchesOnCase-id
				rs = stmt
						.executeQuery("select arendeadm.WMS_SEARCHES_ON_CASE_SEQ.NEXTVAL FROM DUAL");

				// get current sequence id
				if (rs.next()) {
					// The id is kept as a string on data and parsed back to an int below. A
					// sequence value above Integer.MAX_VALUE would fail that parse and be bound as
					// NULL.
					data.setWmsSearchesOnCaseId(rs.getString(1));
				} else {
					throw new DAOException(
							"Could not create a new SearchesOnCase since a new id could not be retrieved.",
							"DatabaseError", getClass().getName()
									+ ".createSearchesOnCase()", "ArendeDB");
				}

				StringBuffer sql = new StringBuffer(
						"INSERT INTO arendeadm.WMS_SEARCHES_ON_CASE (");
				sql.append("WMS_SEARCHES_ON_CASE_ID");
				sql.append(", CASE_ID");
				sql.append(", SEARCH_CRITERIA_ID");
				sql.append(") VALUES (");
				sql.append("?");
				sql.append(", ?");
				sql.append(", ?");
				sql.append(")");

				pstmt = conn.prepareStatement(sql.toString());

				// bind values by index
				int i = 1;
				// Bind order must match the column list built above: row id, then case id, then
				// criteria id.
				if ("".equals(data.getWmsSearchesOnCaseId())
						|| data.getWmsSearchesOnCaseId() == null) {
					pstmt.setNull(i++, java.sql.Types.INTEGER);
				} else {
					try {
						int wmsSearchesOnCaseIdInt = Integer.parseInt(data
								.getWmsSearchesOnCaseId());
						pstmt.setInt(i++, wmsSearchesOnCaseIdInt);
					} catch (Exception e) {
						pstmt.setNull(i++, java.sql.Types.INTEGER);
					}
				}
				if ("".equals(data.getCaseId()) || data.getCaseId() == null) {
					pstmt.setNull(i++, java.sql.Types.INTEGER);
				} else {
					try {
						int caseIdInt = Integer.parseInt(data.getCaseId());
						pstmt.setInt(i++, caseIdInt);
					} catch (Exception e) {
						pstmt.setNull(i++, java.sql.Types.INTEGER);
					}
				}
				if ("".equals(data.getSearchCriteriaId())
						|| data.getSearchCriteriaId() == null) {
					pstmt.setNull(i++, java.sql.Types.INTEGER);
				} else {
					try {
						int searchCriteriaIdInt = Integer.parseInt(data
								.getSearchCriteriaId());
						pstmt.setInt(i++, searchCriteriaIdInt);
					} catch (Exception e) {
						pstmt.setNull(i++, java.sql.Types.INTEGER);
					}
				}

				int retval = pstmt.executeUpdate();
				// Exactly one row must be inserted. This DAOException, like the one raised for a
				// missing sequence value, is caught by the generic Exception handler below and
				// wrapped again.
				if (retval != 1) {
					throw new DAOException(
							"A new SearchesOnCase could not be created for an unknown reason.",
							"createSearchesOnCase", getClass().getName()
									+ ".createSearchesOnCase()", "ArendeDB");
				}

			}

		} catch (SQLException sqlEx) {
			// Error code 1 is Oracle's unique-constraint violation. It is reported to callers as a
			// LogicException rather than a DAOException.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
						"A SearchesOnCase with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred when a new SearchesOnCase was about to be created.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createSearchesOnCase()", "ArendeDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new SearchesOnCase was about to be created.",
					e.getMessage(), getClass().getName()
							+ ".createSearchesOnCase()", "ArendeDB", e);
		} finally {
			// Each resource is closed in its own try, so a failing close is swallowed and does not
			// skip the remaining closes or replace the exception already in flight.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (rsAlreadyExist != null) {
					rsAlreadyExist.close();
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
			try {
				if (pstmtAlreadyExist != null) {
					pstmtAlreadyExist.close();
				}
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * Overwrites the case id and criteria id of the row whose WmsSearchesOnCaseId matches. Exactly
	 * one row must change; otherwise a DAOException is raised and then wrapped again by the
	 * handler below.
	 */
	public SearchesOnCaseData updateSearchesOnCase(SearchesOnCaseData data,
			Connection conn) throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();

			new FormatDate();

			StringBuffer sql = new StringBuffer(
					"update arendeadm.WMS_SEARCHES_ON_CASE set ");
			sql.append(" CASE_ID = ? ");
			sql.append(" , SEARCH_CRITERIA_ID = ? ");
			sql.append(" WHERE WMS_SEARCHES_ON_CASE_ID = ? ");

			pstmt = conn.prepareStatement(sql.toString());

			// bind values by index
			int i = 1;

			// Same parsing rule as in create: an empty or non-numeric id is written as NULL, so an
			// update can clear either column.
			if ("".equals(data.getCaseId()) || data.getCaseId() == null) {
				pstmt.setNull(i++, java.sql.Types.INTEGER);
			} else {
				try {
					int caseIdInt = Integer.parseInt(data.getCaseId());
					pstmt.setInt(i++, caseIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.INTEGER);
				}
			}
			if ("".equals(data.getSearchCriteriaId())
					|| data.getSearchCriteriaId() == null) {
				pstmt.setNull(i++, java.sql.Types.INTEGER);
			} else {
				try {
					int searchCriteriaIdInt = Integer.parseInt(data
							.getSearchCriteriaId());
					pstmt.setInt(i++, searchCriteriaIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.INTEGER);
				}
			}

			// The key is bound as a string, unlike the parsed ints above. It goes last to match
			// the WHERE placeholder.
			pstmt.setString(i++, NVL(data.getWmsSearchesOnCaseId()));

			int retval = pstmt.executeUpdate();

			if (retval != 1) {
				throw new DAOException(
						"The SearchesOnCase could not be updated for an unknown reason.",
						"updateSearchesOnCase", getClass().getName()
								+ ".updateSearchesOnCase()", "ArendeDB");
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a SearchesOnCase was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateSearchesOnCase()", "ArendeDB", e);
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
		return data;
	}

	/**
	 * Looks up one row by its generated id. When none matches, the new SearchesOnCaseData is
	 * returned with no setters called, so callers must inspect its fields rather than expect
	 * DataNotFoundException.
	 */
	public SearchesOnCaseData findSearchesOnCaseByPrimaryKey(String id,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		SearchesOnCaseData data = new SearchesOnCaseData();

		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("WMS_SEARCHES_ON_CASE_ID");
			sql.append(", CASE_ID");
			sql.append(", SEARCH_CRITERIA_ID");
			sql.append(" from arendeadm.WMS_SEARCHES_ON_CASE where");
			sql.append(" WMS_SEARCHES_ON_CASE_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
			rs = stmt.executeQuery();

			if (rs.next()) {
				int i = 0;
				// ++i advances to the next column, and the second getString(i) reads that same
				// column. A NULL column therefore becomes "" instead of null.
				data.setWmsSearchesOnCaseId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				data.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setSearchCriteriaId(rs.getString(++i) != null ? rs
						.getString(i) : "");
			}

		} catch (ParameterException pe) {
			// Rethrown unchanged, so a missing id reaches callers as ParameterException instead of
			// being wrapped by the handler below.
			throw pe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a SearchesOnCase with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findSearchesOnCaseByPrimaryKey()", "ArendeDB",
					e);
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
	 * Filters only on CASE_ID, and the criteria id on data plays no part. An empty, null or
	 * non-numeric case id adds no filter, so every row is returned. Result objects carry the case
	 * and criteria ids but not the row id.
	 */
	public java.util.List findSearchesOnCasesByData(SearchesOnCaseData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		List datas = new ArrayList();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// The same fields vector is handed to both inherited helpers, so the placeholders added to
		// sql stay in step with the values bound later.
		Vector fields = new Vector();

		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append(" CASE_ID");
			sql.append(", SEARCH_CRITERIA_ID");
			sql.append(" FROM arendeadm.WMS_SEARCHES_ON_CASE");
			sql.append(" where 1 = 1");

			if (!"".equals(data.getCaseId()) && data.getCaseId() != null) {
				try {
					// only filter on a numeric case id
					Integer.parseInt(data.getCaseId());
					// This is reached only when the parse above succeeded; the parsed value itself
					// is discarded, and the original string is passed on.
					addIntFieldToSql(sql, fields, " AND CASE_ID = ?",
							data.getCaseId());
				} catch (Exception ignore) {
				}
			}
			pstmt = conn.prepareStatement(sql.toString());

			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				SearchesOnCaseData resultData = new SearchesOnCaseData();
				int i = 0;
				resultData.setCaseId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setSearchCriteriaId(rs.getString(++i) != null ? rs
						.getString(i) : "");

				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for SearchesOnCases was made.",
					e.getMessage(), getClass().getName()
							+ ".findSearchesOnCasesByData(SearchesOnCaseData()",
					"ArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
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
		return datas;

	}

	/**
	 * Deletes every row with the given case and criteria pair, binding both as strings. Deleting
	 * zero rows raises a DAOException, which the generic handler then wraps again.
	 */
	public void removeSearchesOnCase(SearchesOnCaseData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;

		try {
			StringBuffer sql = new StringBuffer(
					"delete from arendeadm.WMS_SEARCHES_ON_CASE where ");
			sql.append(" CASE_ID = ?");
			sql.append(" AND SEARCH_CRITERIA_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getCaseId());
			stmt.setString(2, data.getSearchCriteriaId());
			int i = stmt.executeUpdate();
			if (i == 0) {
				throw new DAOException(
						"The SearchesOnCase could not be removed for an unknown reason.",
						"removeSearchesOnCase", getClass().getName()
								+ ".removeSearchesOnCase()", "ArendeDB");
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new SearchesOnCase was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeSearchesOnCase()", "ArendeDB", e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

}
