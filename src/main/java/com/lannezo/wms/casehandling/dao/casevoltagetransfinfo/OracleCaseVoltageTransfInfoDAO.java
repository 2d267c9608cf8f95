/*
 * Oracle-backed implementation that maps one row of arendeadm.WMS_CASE_VOLTAGE_TRANSF_INFO to a
 * CaseVoltageTransfInfoData whose fields are all strings. Creation draws the key from a database
 * sequence before inserting, while update and delete target the row by that key. The two finders
 * read the same nine columns in the same order and turn SQL NULL into empty strings. Each method
 * works on the caller's Connection and closes only the statements and result sets it opens, never
 * the connection, so commit and rollback stay with the caller.
 */
package com.lannezo.wms.casehandling.dao.casevoltagetransfinfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleCaseVoltageTransfInfoDAO extends BaseDAO implements
		CaseVoltageTransfInfoDAO
{

	/**
	 * Takes the next sequence value as the key, stores it on data, then inserts all nine columns;
	 * the same data object is returned carrying its new id.
	 */
	public CaseVoltageTransfInfoData createCaseVoltageTransfInfo(
			CaseVoltageTransfInfoData data, Connection conn)
			throws DAOException, LogicException
	{

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			new FormatDate();

			// Get and set the id from the sequence before inserting.
			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("select arendeadm.WMS_CASE_VOLT_T_INFO_ID_SEQ.NEXTVAL FROM DUAL");
			// An empty sequence result aborts before any insert is attempted.
			if (!rs.next())
				throw new DAOException(
						"Could not create a new CaseVoltageTransfInfo since a new id could not be retrieved.",
						"DatabaseError", this.getClass().getName()
								+ ".createCaseVoltageTransfInfo()", "ArendeDB");
			// The id is set on data before the insert runs, so after a later failure data still
			// holds the consumed sequence value.
			data.setCaseVoltageTransInfoId(rs.getString(1));

			StringBuffer sql = new StringBuffer(
					"INSERT INTO arendeadm.WMS_CASE_VOLTAGE_TRANSF_INFO (");
			sql.append("CASE_VOLTAGE_TRANS_INFO_ID");
			sql.append(", CASE_ID");
			sql.append(", VOLTAGE_TRANSF_ID");
			sql.append(", START_DATE");
			sql.append(", END_VOLTAGE_TRANSF");
			sql.append(", METERNO");
			sql.append(", PRIMARY_VOLTAGE");
			sql.append(", STATUS");
			sql.append(", BEFORE_CHANGE");
			sql.append(") VALUES (");
			sql.append("?");// id
			sql.append(", ?");// caseId
			sql.append(", ?");// voltageTransfId
			sql.append(", ?");// startDate
			sql.append(", ?");// endVoltageTransf
			sql.append(", ?");// meterno
			sql.append(", ?");// primaryVoltage
			sql.append(", ?");// status
			sql.append(", ?");// beforeChange
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
			// i is the next parameter index; each of the nine bindings below, including every
			// setNull fallback, must advance it exactly once or later values land on the wrong
			// columns.
			int i = 1;

			// Numeric columns bind NULL for a null or empty value; the literal-first equals keeps
			// a null getter result from throwing.
			if (("".equals(data.getCaseVoltageTransInfoId()) || data
					.getCaseVoltageTransInfoId() == null))
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			else
			{
				// Text that is not a valid int binds NULL instead of failing: "42" binds 42, while
				// "12a" or "3000000000" makes parseInt throw and the column gets NULL.
				try
				{
					int caseVoltageTransInfoIdInt = Integer.parseInt(data
							.getCaseVoltageTransInfoId());
					pstmt.setInt(i++, caseVoltageTransInfoIdInt);
				} catch (Exception e)
				{
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			}

			if (("".equals(data.getCaseId()) || data.getCaseId() == null))
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			else
			{
				try
				{
					int caseIdInt = Integer.parseInt(data.getCaseId());
					pstmt.setInt(i++, caseIdInt);
				} catch (Exception e)
				{
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			}

			// The six text columns pass through the BaseDAO NVL helper rather than being bound
			// directly.
			pstmt.setString(i++, NVL(data.getVoltageTransfId()));
			pstmt.setString(i++, NVL(data.getStartDate()));
			pstmt.setString(i++, NVL(data.getEndVoltageTransf()));
			pstmt.setString(i++, NVL(data.getMeterno()));
			pstmt.setString(i++, NVL(data.getPrimaryVoltage()));
			pstmt.setString(i++, NVL(data.getStatus()));

			if (("".equals(data.getBeforeChange()) || data.getBeforeChange() == null))
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			else
			{
				try
				{
					int beforeChangeInt = Integer.parseInt(data
							.getBeforeChange());
					pstmt.setInt(i++, beforeChangeInt);
				} catch (Exception e)
				{
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			}

			// Exactly one inserted row counts as success; any other count becomes a DAOException.
			int retval = pstmt.executeUpdate();

			if (retval != 1)
				throw new DAOException(
						"A new CaseVoltageTransfInfo could not be created for an unknown reason.",
						"createCaseVoltageTransfInfo", this.getClass()
								.getName() + ".createCaseVoltageTransfInfo()",
						"ArendeDB");
		}
		catch (SQLException sqlEx)
		{
			// Oracle error code 1 is a unique-constraint violation, reported as LogicException so
			// callers can tell a duplicate key apart from other database failures.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException(
						"A CaseVoltageTransfInfo with the same id already exists.");
			else
				throw new DAOException(
						"An error occurred when a new CaseVoltageTransfInfo was about to be created.",
						sqlEx.getMessage(), this.getClass().getName()
								+ ".createCaseVoltageTransfInfo()", "ArendeDB",
						sqlEx);
		}
		catch (Exception e)
		{
			// Non-SQL failures end up here, and the DAOExceptions thrown inside the try are caught
			// by one of these handlers too and rewrapped in a new DAOException.
			throw new DAOException(
					"A technical error occurred when a new CaseVoltageTransfInfo was about to be created.",
					e.getMessage(), this.getClass().getName()
							+ ".createCaseVoltageTransfInfo()", "ArendeDB", e);
		}
		finally
		{
			// Each close has its own try so that a failure closing one resource still lets the
			// others close; close errors are swallowed and never replace the result or the
			// original exception.
			try
			{
				if (rs != null)
					rs.close();
			} catch (Exception e)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			} catch (Exception e)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e)
			{
			}
		}
		return data;
	}

	/**
	 * Overwrites every non-key column of the row matching data's id from the values in data, so a
	 * partly filled object replaces stored values too; the same object is returned.
	 */
	public CaseVoltageTransfInfoData updateCaseVoltageTransfInfo(
			CaseVoltageTransfInfoData data, Connection conn)
			throws DAOException, LogicException
	{
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();

			new FormatDate();
			StringBuffer sql = new StringBuffer(
					"update arendeadm.WMS_CASE_VOLTAGE_TRANSF_INFO set ");
			sql.append("CASE_ID = ?");
			sql.append(", VOLTAGE_TRANSF_ID = ?");
			sql.append(", START_DATE = ?");
			sql.append(", END_VOLTAGE_TRANSF = ?");
			sql.append(", METERNO = ?");
			sql.append(", PRIMARY_VOLTAGE = ?");
			sql.append(", STATUS = ?");
			sql.append(", BEFORE_CHANGE = ?");
			sql.append(" WHERE CASE_VOLTAGE_TRANS_INFO_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			// Parameters follow the SET list order: eight column values, then the id as the ninth
			// for the WHERE clause.
			int i = 1;
			if (("".equals(data.getCaseId()) || data.getCaseId() == null))
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			else
			{
				try
				{
					int caseIdInt = Integer.parseInt(data.getCaseId());
					pstmt.setInt(i++, caseIdInt);
				} catch (Exception e)
				{
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			}

			pstmt.setString(i++, NVL(data.getVoltageTransfId()));
			pstmt.setString(i++, NVL(data.getStartDate()));
			pstmt.setString(i++, NVL(data.getEndVoltageTransf()));
			pstmt.setString(i++, NVL(data.getMeterno()));
			pstmt.setString(i++, NVL(data.getPrimaryVoltage()));
			pstmt.setString(i++, NVL(data.getStatus()));

			if (("".equals(data.getBeforeChange()) || data.getBeforeChange() == null))
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			else
			{
				try
				{
					int beforeChangeInt = Integer.parseInt(data
							.getBeforeChange());
					pstmt.setInt(i++, beforeChangeInt);
				} catch (Exception e)
				{
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			}
			// The key is bound as a string here, while the insert binds it as an int.
			pstmt.setString(i++, NVL(data.getCaseVoltageTransInfoId()));

			int retval = pstmt.executeUpdate();

			// Zero affected rows, such as for an unknown id, is raised as an error rather than
			// ignored.
			if (retval != 1)
				throw new DAOException(
						"The CaseVoltageTransfInfo could not be updated for an unknown reason.",
						"updateCaseVoltageTransfInfo", this.getClass()
								.getName() + ".updateCaseVoltageTransfInfo()",
						"ArendeDB");
		}
		catch (Exception e)
		{
			// Every failure is wrapped in one DAOException, including the row-count error; unlike
			// create, a constraint violation is not turned into LogicException.
			throw new DAOException(
					"A technical error occurred when a CaseVoltageTransfInfo was about to be updated.",
					e.getMessage(), this.getClass().getName()
							+ ".updateCaseVoltageTransfInfo()", "ArendeDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			} catch (Exception e)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			} catch (Exception e)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e)
			{
			}
		}
		return data;
	}

	/**
	 * Loads one row by key into a new data object. A null or empty id is rejected with
	 * ParameterException before any SQL runs, and a missing row raises DataNotFoundException.
	 */
	public CaseVoltageTransfInfoData findCaseVoltageTransfInfoByPrimaryKey(
			String id, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		CaseVoltageTransfInfoData data = new CaseVoltageTransfInfoData();
		try
		{
			if (id == null || id.equals(""))
				throw new ParameterException("id saknas");

			StringBuffer sql = new StringBuffer("select ");
			sql.append("CASE_VOLTAGE_TRANS_INFO_ID");
			sql.append(", CASE_ID");
			sql.append(", VOLTAGE_TRANSF_ID");
			sql.append(", START_DATE");
			sql.append(", END_VOLTAGE_TRANSF");
			sql.append(", METERNO");
			sql.append(", PRIMARY_VOLTAGE");
			sql.append(", STATUS");
			sql.append(", BEFORE_CHANGE");
			sql
					.append(" from arendeadm.WMS_CASE_VOLTAGE_TRANSF_INFO where");
			sql.append(" CASE_VOLTAGE_TRANS_INFO_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
			rs = stmt.executeQuery();

			if (!rs.next())
				throw new DataNotFoundException(
						"Could not  find a CaseVoltageTransfInfo with primary keyr "
								+ id + ".", "Data not found.", this.getClass()
								.getName()
								+ ".findCaseVoltageTransfInfoByPrimaryKey()",
						"ArendeDB", new Object[] {});

			// rs.getString(++i) moves i to the next column and the following rs.getString(i)
			// rereads that same column, so i runs 1 to 9 in SELECT order and a NULL becomes "";
			// reordering setters or SELECT columns breaks the pairing.
			int i = 0;
			data.setCaseVoltageTransInfoId(rs.getString(++i) != null ? rs
					.getString(i) : "");
			data.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setVoltageTransfId(rs.getString(++i) != null ? rs
					.getString(i) : "");
			data.setStartDate(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setEndVoltageTransf(rs.getString(++i) != null ? rs
					.getString(i) : "");
			data.setMeterno(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setPrimaryVoltage(rs.getString(++i) != null ? rs
					.getString(i) : "");
			data.setStatus(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setBeforeChange(rs.getString(++i) != null ? rs.getString(i)
					: "");
		}
		catch (ParameterException pe)
		{
			// Parameter and not-found errors are rethrown unchanged so the generic handler below
			// does not wrap them.
			throw pe;
		}
		catch (DataNotFoundException dnfe)
		{
			throw dnfe;
		}
		catch (Exception e)
		{
			throw new DAOException(
					"A technical error occurred when a search for a CaseVoltageTransfInfo with primary key "
							+ id + ".", e.getMessage(), this.getClass()
							.getName()
							+ ".findCaseVoltageTransfInfoByPrimaryKey()",
					"ArendeDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			} catch (Exception ignore)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore)
			{
			}
		}
		return data;
	}

	/**
	 * Builds a query by example in which each accepted criterion from data adds one AND condition;
	 * no matching row yields an empty list, not an exception.
	 */
	public List<CaseVoltageTransfInfoData> findCaseVoltageTransfInfosByData(
			CaseVoltageTransfInfoData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException
	{
		List<CaseVoltageTransfInfoData> datas = new ArrayList<CaseVoltageTransfInfoData>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Holds the placeholder values in the order their clauses are appended; the add*FieldToSql
		// calls fill it and addAllValuesToSql reads it after preparing, so clause order and value
		// order must stay in step.
		Vector fields = new Vector();
		try
		{

			StringBuffer sql = new StringBuffer("select ");
			sql.append("CASE_VOLTAGE_TRANS_INFO_ID");
			sql.append(", CASE_ID");
			sql.append(", VOLTAGE_TRANSF_ID");
			sql.append(", START_DATE");
			sql.append(", END_VOLTAGE_TRANSF");
			sql.append(", METERNO");
			sql.append(", PRIMARY_VOLTAGE");
			sql.append(", STATUS");
			sql.append(", BEFORE_CHANGE");
			sql
					.append(" FROM arendeadm.WMS_CASE_VOLTAGE_TRANSF_INFO");
			// The always-true condition lets every optional criterion begin with " AND" no matter
			// which ones are present.
			sql.append(" where 1 = 1");

			// Numeric criteria are only added when the value parses as an int.
			if (!"".equals(data.getCaseVoltageTransInfoId())
					&& data.getCaseVoltageTransInfoId() != null)
			{
				// parseInt serves only as a check and its result is discarded; on failure the
				// criterion is skipped instead of failing the search, so a CASE_ID of "7x" filters
				// nothing.
				try
				{
					Integer.parseInt(data
							.getCaseVoltageTransInfoId());
					addIntFieldToSql(sql, fields,
							" AND CASE_VOLTAGE_TRANS_INFO_ID = ?", data
									.getCaseVoltageTransInfoId());
				} catch (Exception e)
				{
				}
			}
			if (!"".equals(data.getCaseId()) && data.getCaseId() != null)
			{
				try
				{
					Integer.parseInt(data.getCaseId());
					addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data
							.getCaseId());
				} catch (Exception e)
				{
				}
			}
			// No emptiness check is made here for the six text criteria; whatever handling empty
			// or null values get happens inside addStringFieldToSql.
			addStringFieldToSql(sql, fields,
					" AND upper(VOLTAGE_TRANSF_ID) like upper(?%)", data
							.getVoltageTransfId());
			addStringFieldToSql(sql, fields,
					" AND upper(START_DATE) like upper(?%)", data
							.getStartDate());
			addStringFieldToSql(sql, fields,
					" AND upper(END_VOLTAGE_TRANSF) like upper(?%)", data
							.getEndVoltageTransf());
			addStringFieldToSql(sql, fields,
					" AND upper(METERNO) like upper(?%)", data.getMeterno());
			addStringFieldToSql(sql, fields,
					" AND upper(PRIMARY_VOLTAGE) like upper(?%)", data
							.getPrimaryVoltage());
			addStringFieldToSql(sql, fields,
					" AND upper(STATUS) like upper(?%)", data.getStatus());

			if (!"".equals(data.getBeforeChange())
					&& data.getBeforeChange() != null)
			{
				try
				{
					Integer.parseInt(data.getBeforeChange());
					addIntFieldToSql(sql, fields,
							" AND BEFORE_CHANGE = ?", data.getBeforeChange());
				} catch (Exception e)
				{
				}
			}

			// The statement can be prepared only after every criterion is appended, and the
			// collected values must be bound before executeQuery.
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				CaseVoltageTransfInfoData resultData = new CaseVoltageTransfInfoData();
				// Same column-reading scheme as the primary key lookup: i runs 1 to 9 and NULL
				// columns become empty strings.
				int i = 0;
				resultData.setCaseVoltageTransInfoId(rs.getString(++i) != null ? rs
						.getString(i)
						: "");
				resultData
						.setCaseId(rs.getString(++i) != null ? rs.getString(i)
								: "");
				resultData
						.setVoltageTransfId(rs.getString(++i) != null ? rs
								.getString(i) : "");
				resultData
						.setStartDate(rs.getString(++i) != null ? rs
								.getString(i) : "");
				resultData
						.setEndVoltageTransf(rs.getString(++i) != null ? rs
								.getString(i) : "");
				resultData.setMeterno(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setPrimaryVoltage(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setStatus(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setBeforeChange(rs.getString(++i) != null ? rs
						.getString(i) : "");
				datas.add(resultData);
			}
		}
		catch (DataNotFoundException dnfe)
		{
			// Nothing in this method throws DataNotFoundException directly; this passes one
			// through unwrapped if a BaseDAO helper raises it.
			throw dnfe;
		}
		catch (Exception e)
		{
			throw new DAOException(
					"A technical error occurred when a search for CaseVoltageTransfInfos was made.",
					e.getMessage(), this.getClass().getName()
							+ ".findCaseVoltageTransfInfosByData(CaseVoltageTransfInfoData()",
					"ArendeDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			} catch (Exception ignore)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore)
			{
			}
		}
		return datas;
	}

	/**
	 * Deletes the row whose key equals data's id. The affected row count is not checked, so an id
	 * with no row returns normally. Every failure, including a null data, surfaces as DAOException
	 * rather than the declared ParameterException or DataNotFoundException.
	 */
	public void removeCaseVoltageTransfInfo(CaseVoltageTransfInfoData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException
	{
		PreparedStatement stmt = null;
		try
		{
			StringBuffer sql = new StringBuffer(
					"delete from arendeadm.WMS_CASE_VOLTAGE_TRANSF_INFO where ");
			sql.append("CASE_VOLTAGE_TRANS_INFO_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getCaseVoltageTransInfoId());
			stmt.executeUpdate();
		}
		catch (Exception e)
		{
			throw new DAOException(
					"A technical error occurred when a new CaseVoltageTransfInfo was about to be removed.",
					e.getMessage(), this.getClass().getName()
							+ ".removeCaseVoltageTransfInfo()", "ArendeDB", e);
		}
		finally
		{
			try
			{
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore)
			{
			}
		}
	}
}
