/*
 * Data access for rows of arendeadm.CASE_CURRENT_TRANSF_INFO, each identified by a case id and a
 * current-transf id. The finders run SELECTs and return either the key they confirmed or
 * CaseCurrentTransfPK objects built from the matching rows. loadCaseCurrentTransf fills a
 * CaseCurrentTransfBeanData that already carries both ids, while storeCaseCurrentTransf,
 * createCaseCurrentTransf and deleteCaseCurrentTransf change exactly one row. The caller passes in
 * the Connection and owns it; each method closes only the statement it prepares. Failures reach
 * the caller as ParameterException, DataNotFoundException or DAOException.
 */
package se.melritix.kss.ejb.dao.cases.casecurrenttransf;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfPK;

/**
 * Keeps no fields, so all per-call state lives in local variables and the caller's Connection.
 */
public class OracleCaseCurrentTransfDAO extends BaseDAO {

	/**
	 * finds a caseCurrentTransf specified by its primary key (case_id and current_transf_id)
	 * 
	 * @param key
	 * @return
	 * @throws ParameterException
	 * @throws DataNotFoundException
	 * @throws DAOException
	 */
	public CaseCurrentTransfPK findCaseCurrentTransfByPrimaryKey(CaseCurrentTransfPK key, Connection conn)
			throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();

		// The second clause is true whenever key is non-null, so any non-null key goes on to the
		// query; only a null key reaches the ParameterException below.
		if (key != null && (key != null || !key.getCaseId().equals(""))) {
			try {
				buff.append("select CASE_ID, CURRENT_TRANSF_ID from arendeadm.CASE_CURRENT_TRANSF_INFO ");
				buff.append("where CASE_ID = ? and CURRENT_TRANSF_ID = ? ");
				stmt = conn.prepareStatement(buff.toString());
				stmt.setString(1, key.getCaseId());
				stmt.setString(2, key.getCurrentTransfId());
				rset = stmt.executeQuery();

				// Only the existence of a row matters here; its column values are never read.
				if (!rset.next()) {
					throw new DataNotFoundException("Cannot find case with caseId: " + key.getCaseId()
							+ " currentTransfId:" + key.getCurrentTransfId());
				}
			} catch (SQLException sqlEx) {
				throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
						+ key.getCaseId(), sqlEx.getMessage(), getClass().getName()
						+ ".findCaseCurrentTransfByPrimaryKey()", "ARENDEDB", sqlEx);
			} catch (Exception ex) {
				// Hands the DataNotFoundException from the empty-result check back to the caller
				// unchanged instead of wrapping it as a database error.
				if (ex instanceof DataNotFoundException)
					throw (DataNotFoundException) ex;
				throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
						+ key.getCaseId(), ex.getMessage(), getClass().getName()
						+ ".findCaseCurrentTransfByPrimaryKey()", "ARENDEDB", ex);
			} finally {
				// close statement
				try {
					// Closing failures are swallowed so they cannot replace the result or the
					// exception already on its way out.
					if (stmt != null)
						stmt.close();
				} catch (Exception e) {
				}
			}
		} else {
			throw new ParameterException("ParameterException in " + getClass().getName()
					+ ".findCaseCurrentTransfByPrimaryKey(), key= " + key);
		}
		// Returns the same key object the caller passed in, not one built from the row, after the
		// query has shown that such a row exists.
		return key;
	}

	/**
	 * finds collection of caseCurrentTransf specified by caseId
	 * 
	 * @param caseId
	 * @return
	 * @throws ParameterException
	 * @throws DataNotFoundException
	 * @throws DAOException
	 */
	public Collection findCaseCurrentTransfByCaseId(String caseId, Connection conn)
			throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String tmpstr = null;
		// Starts empty, so a case with no rows yields an empty collection rather than a
		// DataNotFoundException.
		Vector keys = new Vector(0);
		CaseCurrentTransfPK key = null;
		StringBuffer buff = new StringBuffer();

		if (caseId != null && !caseId.equals("")) {
			try {
				buff.append("select CASE_ID, CURRENT_TRANSF_ID from arendeadm.CASE_CURRENT_TRANSF_INFO ");
				buff.append("where CASE_ID = ? ");
				stmt = conn.prepareStatement(buff.toString());
				stmt.setString(1, caseId);
				rset = stmt.executeQuery();

				// Builds one key per row; a SQL NULL in either column becomes "" (e.g. a row (123,
				// NULL) gives caseId "123", currentTransfId "").
				while (rset.next()) {
					key = new CaseCurrentTransfPK();
					tmpstr = rset.getString(1);
					key.setCaseId((rset.wasNull() ? "" : tmpstr));
					tmpstr = rset.getString(2);
					key.setCurrentTransfId((rset.wasNull() ? "" : tmpstr));
					keys.add(key);
				}
			} catch (SQLException sqlEx) {
				throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
						+ caseId, sqlEx.getMessage(), getClass().getName()
						+ ".findCaseCurrentTransfByPrimaryKey()", "ARENDEDB", sqlEx);
			} catch (Exception ex) {
				// Nothing in the try block throws DataNotFoundException, so in practice every
				// non-SQL failure is wrapped as a DAOException.
				if (ex instanceof DataNotFoundException)
					throw (DataNotFoundException) ex;
				throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
						+ caseId, ex.getMessage(), getClass().getName()
						+ ".findCaseCurrentTransfByPrimaryKey()", "ARENDEDB", ex);
			} finally {
				// close statement
				try {
					if (stmt != null)
						stmt.close();
				} catch (Exception e) {
				}
			}
		} else {
			// An empty or null caseId is rejected before any SQL runs.
			throw new ParameterException("ParameterException in " + getClass().getName()
					+ ".findCaseCurrentTransfByCaseId(), caseId= " + caseId);
		}
		return keys;
	}

	/**
	 * finds collection of caseCurrentTransf specified by caseId and meterNo
	 * 
	 * @param caseId, meterNo
	 * @return
	 * @throws ParameterException
	 * @throws DataNotFoundException
	 * @throws DAOException
	 */
	public Collection findCaseCurrentTransfByCaseIdAndMeterNo(String caseId, String meterNo, Connection conn)
			throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String tmpstr = null;
		Vector keys = new Vector(0);
		CaseCurrentTransfPK key = null;
		StringBuffer buff = new StringBuffer();

		// Only caseId is checked; meterNo is bound exactly as given, with no check for null or "".
		if (caseId != null && !caseId.equals("")) {
			try {
				buff.append("select CASE_ID, CURRENT_TRANSF_ID from arendeadm.CASE_CURRENT_TRANSF_INFO ");
				buff.append("where CASE_ID = ? ");
				// Adds meterno as a second filter, so results are the rows of one case that also
				// match the given meter number.
				buff.append("and meterno = ? ");
				stmt = conn.prepareStatement(buff.toString());
				stmt.setString(1, caseId);
				stmt.setString(2, meterNo);
				rset = stmt.executeQuery();

				// Same row-to-key mapping as findCaseCurrentTransfByCaseId, with NULL columns
				// turned into "".
				while (rset.next()) {
					key = new CaseCurrentTransfPK();
					tmpstr = rset.getString(1);
					key.setCaseId((rset.wasNull() ? "" : tmpstr));
					tmpstr = rset.getString(2);
					key.setCurrentTransfId((rset.wasNull() ? "" : tmpstr));
					keys.add(key);
				}
			} catch (SQLException sqlEx) {
				throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
						+ caseId, sqlEx.getMessage(), getClass().getName()
						+ ".findCaseCurrentTransfByCaseIdAndMeterNo()", "ARENDEDB", sqlEx);
			} catch (Exception ex) {
				if (ex instanceof DataNotFoundException)
					throw (DataNotFoundException) ex;
				throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
						+ caseId, ex.getMessage(), getClass().getName()
						+ ".findCaseCurrentTransfByCaseIdAndMeterNo()", "ARENDEDB", ex);
			} finally {
				// close statement
				try {
					if (stmt != null)
						stmt.close();
				} catch (Exception e) {
				}
			}
		} else {
			// The message names findCaseCurrentTransfByCaseId although it comes from this method.
			throw new ParameterException("ParameterException in " + getClass().getName()
					+ ".findCaseCurrentTransfByCaseId(), caseId= " + caseId);
		}
		return keys;
	}

	/**
	 * finds caseCurrentTransf by data
	 * 
	 * @param data
	 * @return
	 * @throws ParameterException
	 * @throws DataNotFoundException
	 * @throws DAOException
	 */
	public CaseCurrentTransfPK findCaseCurrentTransfByData(CaseCurrentTransfBeanData data, Connection conn)
			throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		CaseCurrentTransfPK key = null;
		StringBuffer buff = new StringBuffer();
		Vector fields = new Vector(2);

		// As with the primary-key finder, any non-null data passes this check and a null data
		// object leads to ParameterException.
		if (data != null && (data == null || !data.getCaseId().equals(""))) {
			try {
				// "where 1 = 1" lets every optional condition start with "and", whichever ones are
				// actually added.
				buff.append("select CASE_ID, CURRENT_TRANSF_ID from arendeadm.CASE_CURRENT_TRANSF_INFO where 1 = 1 ");
				// Each call passes a SQL fragment and its value to the BaseDAO helper, which adds
				// to buff and to fields; addAllValuesToSql later binds fields onto the prepared
				// statement.
				addStringFieldToSql(buff, fields, " and CASE_ID= ? ", data.getCaseId());
				addStringFieldToSql(buff, fields, " and CURRENT_TRANSF_ID= ? ", data.getCurrentTransfId());
				addStringFieldToSql(buff, fields, " and METERNO= ? ", data.getMeterNo());
				addStringFieldToSql(buff, fields, " and START_DATE= ? ", data.getStartDate());
				// An endCurrentTransf of "" is searched as IS NULL and adds no bind value; any
				// other value, including null, goes to the helper as an equality condition.
				if (data.getEndCurrentTransf() != null && data.getEndCurrentTransf().equals("")) {
					buff.append("and END_CURRENT_TRANSF is null ");
				} else {
					addStringFieldToSql(buff, fields, " and END_CURRENT_TRANSF = ? ", data.getEndCurrentTransf());
				}

				// Stops the search when fields is empty, so the query is never run with no bound
				// values. Because the catch below wraps any non-DataNotFoundException, this
				// ParameterException reaches the caller as a DAOException.
				if (fields.isEmpty())
					throw new ParameterException("Inga värden angavs  " + getClass().getName()
							+ ".findCaseCurrentTransfByData()");

				stmt = conn.prepareStatement(buff.toString());
				addAllValuesToSql(stmt, fields);
				rset = stmt.executeQuery();

				if (!rset.next())
					throw new DataNotFoundException("Cannot find caseCurrentTransf with data:" + data);

				// Only the first matching row is used, even if several match. Its columns are read
				// without wasNull, so a NULL column stays null in the key.
				key = new CaseCurrentTransfPK(rset.getString(1), rset.getString(2));
			} catch (SQLException sqlEx) {
				// The method name recorded in these exceptions is
				// findCaseCurrentTransfByPrimaryKey, not this method.
				throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
						+ data.getCaseId(), sqlEx.getMessage(), getClass().getName()
						+ ".findCaseCurrentTransfByPrimaryKey()", "ARENDEDB", sqlEx);
			} catch (Exception ex) {
				if (ex instanceof DataNotFoundException)
					throw (DataNotFoundException) ex;
				throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
						+ data.getCaseId(), ex.getMessage(), getClass().getName()
						+ ".findCaseCurrentTransfByPrimaryKey()", "ARENDEDB", ex);
			} finally {
				// close statement
				try {
					if (stmt != null)
						stmt.close();
				} catch (Exception e) {
				}
			}

		} else {
			throw new ParameterException("ParameterException in " + getClass().getName()
					+ ".findCaseCurrentTransfByData(), data= " + data);
		}
		return key;
	}

	/**
	 * stores updated data (perform sql-update)
	 * 
	 * @param data
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void storeCaseCurrentTransf(CaseCurrentTransfBeanData data, Connection conn)
			throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();

		try {
			// The order of the SET columns and the WHERE columns decides the parameter numbers 1
			// to 9 bound below.
			buff.append("update arendeadm.case_current_transf_info set meterno= ?, start_date= ?, ");
			buff.append("end_current_transf= ?, primary_current= ?, measure_constant= ?, status= ?, done= ? ");
			buff.append("where case_id= ? and current_transf_id = ? ");

			stmt = conn.prepareStatement(buff.toString());

			// i tracks the parameter index; each branch raises it by one so it matches the column
			// order. For example, meterNo "" sets parameter 1 to VARCHAR NULL and startDate "2020"
			// sets parameter 2 to that string.
			int i = 0;
			// Every getter must return a non-null string; a null gives a NullPointerException,
			// which the generic handler turns into a DAOException.
			if (!data.getMeterNo().equals("")) {
				i++;
				stmt.setString(i, data.getMeterNo());
			} else {
				i++;
				stmt.setNull(i, java.sql.Types.VARCHAR);
			}
			if (!data.getStartDate().equals("")) {
				i++;
				stmt.setString(i, data.getStartDate());
			} else {
				i++;
				stmt.setNull(i, java.sql.Types.VARCHAR);
			}
			if (!data.getEndCurrentTransf().equals("")) {
				i++;
				stmt.setString(i, data.getEndCurrentTransf());
			} else {
				i++;
				stmt.setNull(i, java.sql.Types.VARCHAR);
			}
			if (!data.getPrimaryCurrent().equals("")) {
				i++;
				stmt.setString(i, data.getPrimaryCurrent());
			} else {
				i++;
				// An empty primary_current is written as an INTEGER-typed NULL, while a non-empty
				// value is still sent as a string.
				stmt.setNull(i, java.sql.Types.INTEGER);
			}
			if (!data.getMeasureConstant().equals("")) {
				i++;
				stmt.setString(i, data.getMeasureConstant());
			} else {
				i++;
				stmt.setNull(i, java.sql.Types.INTEGER);
			}
			if (!data.getStatus().equals("")) {
				i++;
				stmt.setString(i, data.getStatus());
			} else {
				i++;
				stmt.setNull(i, java.sql.Types.VARCHAR);
			}
			if (!data.getDone().equals("")) {
				i++;
				stmt.setString(i, data.getDone());
			} else {
				i++;
				stmt.setNull(i, java.sql.Types.VARCHAR);
			}

			// where
			i++;
			// caseId is bound as an int, so a non-numeric caseId fails here with
			// NumberFormatException and ends up as a DAOException.
			stmt.setInt(i, Integer.parseInt(data.getCaseId()));

			i++;
			stmt.setString(i, data.getCurrentTransfId());

			// check the numbers of OCCURRED ROWS
			int j = stmt.executeUpdate();
			// Zero rows (no matching case_id and current_transf_id) or more than one row counts as
			// an error. The DAOException thrown here is caught by one of the handlers below and
			// wrapped again.
			if (j != 1) {
				// error
				throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= "
						+ data.getCaseId(), "executeUpdate", getClass().getName() + ".storeCaseCurrentTransf()",
						"ARENDEDB");
			}

		} catch (SQLException sqlEx) {
			// Covers driver failures such as constraint violations. ConstraintException is
			// declared but not raised in this method.
			throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= "
					+ data.getCaseId(), sqlEx.getMessage(), getClass().getName() + ".storeCaseCurrentTransf()",
					"ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID="
					+ data.getCaseId(), e.getMessage(), getClass().getName() + ".storeCaseCurrentTransf()",
					"ARENDEDB", e);
		} finally {
			// close statement
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * creates a row
	 * 
	 * @param data
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void createCaseCurrentTransf(CaseCurrentTransfBeanData data, Connection conn)
			throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();

		try {
			// Column order matches the values array below, so index j becomes parameter j + 1.
			buff.append("insert into arendeadm.case_current_transf_info(case_id, current_transf_id, meterno, start_date, ");
			buff.append("end_current_transf, primary_current, measure_constant, status, done) ");
			buff.append("values(?, ?, ?, ?, ?, ?, ?, ?, ?)");
			stmt = conn.prepareStatement(buff.toString());

			// empty values are stored as null
			String[] values = { data.getCaseId(), data.getCurrentTransfId(), data.getMeterNo(), data.getStartDate(),
					data.getEndCurrentTransf(), data.getPrimaryCurrent(), data.getMeasureConstant(),
					data.getStatus(), data.getDone() };
			// Every "" is stored as VARCHAR NULL and every other value as a string. For example,
			// with values {"5", "A", "", ...}, parameter 3 (meterno) becomes NULL. A null entry
			// gives a NullPointerException, which is wrapped as a DAOException.
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(""))
					stmt.setNull(j + 1, java.sql.Types.VARCHAR);
				else
					stmt.setString(j + 1, values[j]);
			}

			// check the numbers of OCCURRED ROWS
			int i = stmt.executeUpdate();
			// An insert that does not report exactly one row is treated as an error and wrapped
			// again by the handlers below.
			if (i != 1) {
				// error
				throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getCaseId(),
						"executeUpdate", getClass().getName() + ".createCaseCurrentTransf()", "ARENDEDB");
			}

		} catch (SQLException sqlEx) {
			// The method name given in these exceptions is storeCaseCurrentTransf, not
			// createCaseCurrentTransf.
			throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getCaseId(),
					sqlEx.getMessage(), getClass().getName() + ".storeCaseCurrentTransf()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getCaseId(),
					e.getMessage(), getClass().getName() + ".storeCaseCurrentTransf()", "ARENDEDB", e);
		} finally {
			// close statement
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * loads (select) all data from database
	 * 
	 * @param data
	 * @throws DAOException
	 */
	public void loadCaseCurrentTransf(CaseCurrentTransfBeanData data, Connection conn) throws DAOException {
		// data must already hold caseId and currentTransfId; the method overwrites its other seven
		// fields from the row.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;

		try {
			buff.append("select meterno, start_date, end_current_transf, primary_current, measure_constant, status, done ");
			buff.append("from arendeadm.case_current_transf_info ");
			buff.append("where case_id = ? ");
			buff.append("and current_transf_id = ? ");

			stmt = conn.prepareStatement(buff.toString());
			// Unlike store and delete, caseId is bound here as a string, not parsed to an int.
			stmt.setString(1, data.getCaseId());
			stmt.setString(2, data.getCurrentTransfId());
			rset = stmt.executeQuery();

			// check if empty result set
			if (!rset.next()) {
				// A missing row is reported as a DAOException, not as DataNotFoundException, and
				// the generic handler below wraps it once more.
				throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid="
						+ data.getCaseId(), "loadCaseCurrentTransf", getClass().getName() + ".loadCaseCurrentTransf()",
						"ARENDEDB");
			}

			// get loaddata
			tmpstr = rset.getString(1);
			// Each column follows the same rule as in the finders: a SQL NULL is stored in the
			// bean as "".
			data.setMeterNo((rset.wasNull() ? "" : tmpstr));
			tmpstr = rset.getString(2);
			data.setStartDate((rset.wasNull() ? "" : tmpstr));
			tmpstr = rset.getString(3);
			data.setEndCurrentTransf((rset.wasNull() ? "" : tmpstr));
			tmpstr = rset.getString(4);
			data.setPrimaryCurrent((rset.wasNull() ? "" : tmpstr));
			tmpstr = rset.getString(5);
			data.setMeasureConstant((rset.wasNull() ? "" : tmpstr));
			tmpstr = rset.getString(6);
			data.setStatus((rset.wasNull() ? "" : tmpstr));
			tmpstr = rset.getString(7);
			data.setDone((rset.wasNull() ? "" : tmpstr));

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
					sqlEx.getMessage(), getClass().getName() + ".loadCaseCurrentTransf()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
					e.getMessage(), getClass().getName() + ".loadCaseCurrentTransf()", "ARENDEDB", e);
		} finally {
			// close statement
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * delete a row
	 * @param data
	 * @throws DAOException 
	 * @throws ConstraintException 
	 */
	public void deleteCaseCurrentTransf(CaseCurrentTransfBeanData data, Connection conn) 
				throws DAOException, ConstraintException {
		
		// ConstraintException is declared but not thrown in this method; driver errors arrive as
		// SQLException and become a DAOException.
		PreparedStatement pstmt = null;
		
		try {
			pstmt = conn.prepareStatement("DELETE FROM ARENDEADM.case_current_transf_info WHERE CASE_ID=? AND current_transf_id=? ");

			// caseId is parsed to an int, as in storeCaseCurrentTransf; a non-numeric value gives
			// a DAOException through the generic handler.
			pstmt.setInt(1, Integer.parseInt(data.getCaseId()));
			pstmt.setString(2, data.getCurrentTransfId());

			int retval = pstmt.executeUpdate();
			
			// Deleting no row (the pair does not exist) is an error, just as deleting more than
			// one would be.
			if (retval != 1) {
				throw new DAOException("Ett databasfel uppstod vid borttagning av post i case_counter_info",
						"executeUpdate", getClass().getName() + ".deleteCaseCurrentTransf()", "ARENDEDB");
			}
			
		} catch (DAOException daoe) {
			// Rethrowing the DAOException here keeps the generic Exception handler below from
			// wrapping it a second time.
			throw daoe;
			
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID= "
					+ data.getCaseId(), sqlEx.getMessage(), getClass().getName()
					+ ".deleteCaseCurrentTransf()", "ARENDEDB", sqlEx);
			
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID="
					+ data.getCaseId(), e.getMessage(), getClass().getName()
					+ ".deleteCaseCurrentTransf()", "ARENDEDB", e);
		
		} finally {
			// close statement
			try {
				// Only the statement is closed; the connection stays open for the caller.
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}
		}
	}

	
}
