/*
 * Stores, reads and deletes records of failed meter production data imports in table
 * ARENDEADM.WMS_AMM_METER_IMP_FAILURES through plain JDBC. Every method works on a Connection
 * supplied by the caller and closes only the statements and result sets it opens, so commit,
 * rollback and closing the connection stay with the caller. Creating a row takes a new FAILURE_ID
 * from the table's sequence when the data object has none and writes that id back into the object.
 * Inserts and updates pass the import date through FormatDate and bind it as text, while reads
 * return IMPORT_DATE formatted as YYYY-MM-DD.
 */
package com.lannezo.wms.amm.dao.meterproddata;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.data.meterproddata.MeterProdDataImportFailureData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleMeterProdDataImportFailureDAO extends BaseDAO implements MeterProdDataImportFailureDAO {

	/**
	 * Table name used by every statement below; the sequence name is built from it by adding
	 * "_SEQ".
	 */
	public static final String tableDB = "WMS_AMM_METER_IMP_FAILURES";

	/**
	 * Reads the next value of ARENDEADM.WMS_AMM_METER_IMP_FAILURES_SEQ. If the query returns no
	 * row it gives -1, and createAmmMeterProdImpFailure would then store -1 as the new id.
	 */
	protected int getAmmMeterProdImpFailureSequenceId(Connection conn) throws SQLException {
		Statement statement = null;
		ResultSet rset = null;
		try {
			statement = conn.createStatement();
			rset = statement.executeQuery("select ARENDEADM." + tableDB + "_SEQ.nextval from dual ");
			if (!rset.next()) {
				return -1;
			}
			return rset.getInt(1);
		} finally {
			closeSocket(rset);
			closeSocket(statement);
		}
	}

	/**
	 * Inserts one row from data and returns the same object, which now holds the generated
	 * FAILURE_ID if none was given and the import date as FormatDate returned it.
	 */
	public MeterProdDataImportFailureData createAmmMeterProdImpFailure(MeterProdDataImportFailureData data, Connection conn) throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("INSERT INTO ARENDEADM.");
			sql.append(tableDB);
			sql.append(" (");
			sql.append(" FAILURE_ID");
			sql.append(", IMPORT_DATE");
			sql.append(", PROD_DATA_MSG_ID");
			sql.append(", ERROR_MESSAGE");
			sql.append(", SERIAL_NUMBER");
			sql.append(", METER_ID");
			sql.append(") values (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			// i is the 1-based parameter index, raised after each bind, so the binds must follow
			// the INSERT column order: FAILURE_ID, IMPORT_DATE, PROD_DATA_MSG_ID, ERROR_MESSAGE,
			// SERIAL_NUMBER, METER_ID.
			int i = 1;

			// A supplied id is used as given: "42" binds 42, while a non-numeric id such as "x"
			// binds SQL NULL for FAILURE_ID instead of failing here.
			if (!StringUtil.isBlank(data.getFailureId())) {
				try {
					int failureIdInt = Integer.parseInt(data.getFailureId());
					pstmt.setInt(i++, failureIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				// The sequence value is stored on data before it is bound, so the caller gets the
				// generated key back in the returned object.
				data.setFailureId(Integer.toString(getAmmMeterProdImpFailureSequenceId(conn)));
				pstmt.setInt(i++, Integer.parseInt(data.getFailureId()));
			}

			FormatDate formatDate = new FormatDate();
			if (!StringUtil.isBlank(data.getImportDate())) {
				// FormatDate's result replaces the input on data; null means the date could not be
				// parsed, and the insert stops before any SQL runs. The result is bound as a
				// string, so the database converts it into the IMPORT_DATE column.
				data.setImportDate(formatDate.formatDate(data.getImportDate()));
				if (data.getImportDate() == null) {
					throw new ParameterException("Could not create a new AmmMeterImportFailure since the date importDate was badly formatted.");
				}
				pstmt.setString(i++, data.getImportDate());
			} else {
				pstmt.setNull(i++, Types.DATE);
			}
			// The message id is required; unlike the update, it is bound as a string with no
			// numeric check.
			if (StringUtil.isBlank(data.getProdDataMsgId()))
				throw new ParameterException("ProdMsgId is mandatory parameter");
			pstmt.setString(i++, data.getProdDataMsgId());
			pstmt.setString(i++, NVL(data.getErrorMsg()));
			pstmt.setString(i++, NVL(data.getSerialNumber()));
			pstmt.setString(i++, NVL(data.getMeterId()));

			int retval = pstmt.executeUpdate();
			if (retval == 1) {
			} else {
				throw new DAOException("A new MeterProdImpFailure could not be created for an unknown reason.", "createMeterProdImpFailure", this.getClass().getName()
						+ ".createMeterProdImpFailure()", "ArendeDB");
			}

			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle error code 1 is a unique constraint violation, so a duplicate FAILURE_ID is
			// reported as LogicException, which lets callers tell it apart from other SQL errors.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A MeterProdImpFailure with the same id already exists.");
			} else {
				throw new DAOException("An error occurred when a new MeterProdImpFailure was about to be created.", sqlEx.getMessage(), this.getClass().getName()
						+ ".createMeterProdImpFailure()", "ArendeDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new MeterProdImpFailure was about to be created.", e.getMessage(), this.getClass().getName()
					+ ".createMeterProdImpFailure()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
			closeSocket(pstmt);
		}
	}

	/**
	 * Overwrites every non-key column of the row whose FAILURE_ID matches data and returns data
	 * with its import date as FormatDate returned it.
	 */
	public MeterProdDataImportFailureData updateAmmMeterProdImpFailure(MeterProdDataImportFailureData data, Connection conn) throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			StringBuffer sql = new StringBuffer("UPDATE ARENDEADM.");
			sql.append(tableDB);
			sql.append(" SET ");
			sql.append(" IMPORT_DATE = ?");
			sql.append(", PROD_DATA_MSG_ID = ?");
			sql.append(", ERROR_MESSAGE = ?");
			sql.append(", SERIAL_NUMBER = ?");
			sql.append(", METER_ID = ?");
			sql.append(" where FAILURE_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			// Binds follow the SET list and end with the FAILURE_ID in the WHERE clause, so any
			// new column must be inserted before the key bind.
			int i = 1;
			FormatDate formatDate = new FormatDate();
			if (!StringUtil.isBlank(data.getImportDate())) {
				data.setImportDate(formatDate.formatDate(data.getImportDate()));
				if (data.getImportDate() == null) {
					throw new ParameterException("Could not create a new AmmMeterImportFailure since the date importDate was badly formatted.");
				}
				pstmt.setString(i++, data.getImportDate());
			} else {
				pstmt.setNull(i++, Types.DATE);
			}

			// Here the message id must parse as an int: "A12" raises ParameterException, and "12"
			// is bound as the number 12.
			if (StringUtil.isBlank(data.getProdDataMsgId()))
				throw new ParameterException("ProdMsgId is mandatory parameter");
			try {
				int prodDataMsgId = Integer.parseInt(data.getProdDataMsgId());
				pstmt.setInt(i++, prodDataMsgId);
			} catch (Exception e) {
				throw new ParameterException("ProdMsgId is not numeric parameter");
			}

			pstmt.setString(i++, NVL(data.getErrorMsg()));
			pstmt.setString(i++, NVL(data.getSerialNumber()));
			pstmt.setString(i++, NVL(data.getMeterId()));

			// A blank id is rejected. A non-numeric id binds NULL, and FAILURE_ID = NULL matches
			// no row, so executeUpdate returns 0 and the check below raises DAOException.
			if (StringUtil.isBlank(data.getFailureId())) {
				throw new DAOException("MeterProdImpFailure has no id", "", "", "");
			} else {
				try {
					int failureIdInt = Integer.parseInt(data.getFailureId());
					pstmt.setInt(i++, failureIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			}

			int retval = pstmt.executeUpdate();
			// Exactly one row must change; zero rows, as for an unknown id, is reported as
			// DAOException.
			if (retval != 1) {
				throw new DAOException("The MeterProdImpFailure could not be updated for an unknown reason.", "updateMeterProdImpFailure", this.getClass().getName()
						+ ".updateMeterProdImpFailure()", "ArendeDB");
			}

			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a AmmMeterReadingFailure was about to be updated.", e.getMessage(), this.getClass().getName()
					+ ".updateAmmMeterReadingFailure()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
			closeSocket(pstmt);
		}
	}

	/**
	 * Loads the single row with FAILURE_ID equal to id. The id is bound as a string and compared
	 * by the database, a null or empty id raises ParameterException, and a missing row raises
	 * DataNotFoundException.
	 */
	public MeterProdDataImportFailureData findAmmMeterProdImpFailureByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		MeterProdDataImportFailureData data = new MeterProdDataImportFailureData();
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}

			StringBuffer sql = new StringBuffer("select ");
			sql.append(" FAILURE_ID");
			sql.append(", to_char(IMPORT_DATE, 'YYYY-MM-DD')");
			sql.append(", PROD_DATA_MSG_ID");
			sql.append(", ERROR_MESSAGE");
			sql.append(", SERIAL_NUMBER");
			sql.append(", METER_ID");
			sql.append(" from arendeadm.");
			sql.append(tableDB);
			sql.append(" where ");

			sql.append(" FAILURE_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			if (rs.next()) {
				// Columns are read in SELECT order; the pre-increment makes the first read use
				// index 1.
				int i = 0;

				data.setFailureId(NVL(rs.getString(++i)));
				data.setImportDate(NVL(rs.getString(++i)));
				data.setProdDataMsgId(NVL(rs.getString(++i)));
				data.setErrorMsg(NVL(rs.getString(++i)));
				data.setSerialNumber(NVL(rs.getString(++i)));
				data.setMeterId(NVL(rs.getString(++i)));

			} else {
				throw new DataNotFoundException("Could not find a MeterProdImpFailure with primary keyr " + id + ".", "Data not found.",
						this.getClass().getName() + ".findMeterProdImpFailureByPrimaryKey()", "ArendeDB");
			}
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a MeterProdImpFailure with primary key " + id + ".", e.getMessage(), this
					.getClass().getName()
					+ ".findMeterProdImpFailureByPrimaryKey()", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}
		return data;
	}

	/**
	 * Query by example: each non-blank field of data narrows the search, and all matching rows are
	 * returned as new data objects.
	 */
	public List findAmmMeterProdImpFailuresByData(MeterProdDataImportFailureData data, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// fields is passed with sql to each BaseDAO helper and then bound by addAllValuesToSql, so
		// the clauses appended and the values collected must come from the same calls in the same
		// order.
		Vector fields = new Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append(" FAILURE_ID");
			sql.append(", to_char(IMPORT_DATE, 'YYYY-MM-DD')");
			sql.append(", PROD_DATA_MSG_ID");
			sql.append(", ERROR_MESSAGE");
			sql.append(", SERIAL_NUMBER");
			sql.append(", METER_ID");
			sql.append(" from arendeadm.");
			sql.append(tableDB);
			// "1 = 1" lets every optional filter start with " and" whether or not an earlier
			// filter was added.
			sql.append(" where 1 = 1");

			// A non-numeric id filter is dropped without error, so searching with id "abc" ignores
			// the id and matches on the other fields only.
			if (!StringUtil.isBlank(data.getFailureId())) {
				try {
					Integer.parseInt(data.getFailureId());
					addIntFieldToSql(sql, fields, " and FAILURE_ID = ?", data.getFailureId());
				} catch (Exception e) {
				}
			}
			// The date is compared as YYYY-MM-DD text, so the filter value must be written in that
			// form to match.
			addStringFieldToSql(sql, fields, " and to_char(IMPORT_DATE, 'YYYY-MM-DD') = ?", data.getImportDate());
			addStringFieldToSql(sql, fields, " and PROD_DATA_MSG_ID = ?", data.getProdDataMsgId());
			addStringFieldToSql(sql, fields, " and SERIAL_NUMBER = ?", data.getSerialNumber());
			addStringFieldToSql(sql, fields, " and METER_ID = ?", data.getMeterId());
			// Case-insensitive prefix match on the message: a filter of "timeout" matches "Timeout
			// reading meter".
			addStringFieldToSql(sql, fields, " and upper(ERROR_MESSAGE) like upper(?) || '%'", data.getErrorMsg());

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			// When nothing matches, the loop never runs and an empty list is returned; this method
			// never raises DataNotFoundException itself.
			while (rs.next()) {
				MeterProdDataImportFailureData resultData = new MeterProdDataImportFailureData();
				int i = 0;

				resultData.setFailureId(NVL(rs.getString(++i)));
				resultData.setImportDate(NVL(rs.getString(++i)));
				resultData.setProdDataMsgId(NVL(rs.getString(++i)));
				resultData.setErrorMsg(NVL(rs.getString(++i)));
				resultData.setSerialNumber(NVL(rs.getString(++i)));
				resultData.setMeterId(NVL(rs.getString(++i)));

				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for MeterProdImpFailures was made.", e.getMessage(), this.getClass().getName()
					+ ".findMeterProdImpFailuresByData", "ArendeDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return datas;
	}

	/**
	 * Deletes a MeterProdDataImportFailureData entity bean
	 * 
	 * @param data MeterProdDataImportFailureData entity bean
	 * @param conn the JDBC connection
	 * @exception DAOException if the bean doesn't exist or if a technical error occurred
	 */
	public void removeAmmMeterProdImpFailure(MeterProdDataImportFailureData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			StringBuffer sql = new StringBuffer("delete from arendeadm.");
			sql.append(tableDB + " where ");
			sql.append(" FAILURE_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getFailureId());
			// i is the number of deleted rows; zero means no row had that FAILURE_ID and is raised
			// as DAOException, and any count above zero is accepted.
			int i = stmt.executeUpdate();

			if (i == 0) {
				throw new DAOException("The MeterProdImpFailure could not be removed for an unknown reason.", "removeMeterProdImpFailure", this.getClass().getName()
						+ ".removeMeterProdImpFailure()", "ArendeDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new MeterProdDataImportFailureData was about to be removed.", e.getMessage(), this.getClass()
					.getName()
					+ ".removeMeterProdImpFailure()", "ArendeDB", e);
		} finally {
			closeSocket(stmt);
		}
	}
}
