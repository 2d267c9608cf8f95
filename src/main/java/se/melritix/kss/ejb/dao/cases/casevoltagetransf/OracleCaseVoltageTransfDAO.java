package se.melritix.kss.ejb.dao.cases.casevoltagetransf;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfPK;

public class OracleCaseVoltageTransfDAO extends BaseDAO {

	/**
	 * Verifies if the given caseVoltageTransf's primary key
	 * (caseId,voltageTransfId) is valid. If the primary key is valid, then the
	 * key is returned. If the key is not valid, an exception is raised.
	 * 
	 * @param key
	 *            The primary key of the caseVoltageTransf that shall be found.
	 * @param conn
	 *            The connection to be used for the query.
	 * @return The primary key of the given CaseVoltageTransf, if it is found.
	 * @exception ParameterException
	 *                Thrown if the given caseVoltageTransf key is <code>null</code>.
	 * @exception DataNotFoundException
	 *                Thrown when no caseVoltageTransf exists with the given
	 *                primary key.
	 * @exception DAOException
	 *                Thrown if a database error occurs.
	 */
	public CaseVoltageTransfPK findCaseVoltageTransfByPrimaryKey(CaseVoltageTransfPK key, Connection conn)
			throws ParameterException, DataNotFoundException, DAOException {
		// The ResultSet is never closed on its own. Closing the statement in the finally block
		// also closes the ResultSet it produced.
		PreparedStatement stmt = null;
		ResultSet rset = null;

		StringBuffer buff = new StringBuffer();

		// Only a null key is rejected here. An empty caseId goes on to the query and then either
		// matches or leads to DataNotFoundException.
		if (key == null || (key == null && key.getCaseId().equals(""))) {
			throw new ParameterException("ParameterException in " + this.getClass().getName()
					+ ".findCaseVoltageTransfByPrimaryKey(), key= " + key);
		}

		try {
			// Prepare the statement used to find the primary key of the
			// caseVoltageTransf.
			buff.append("select CASE_ID, VOLTAGE_TRANSF_ID from arendeadm.CASE_VOLTAGE_TRANSF_INFO ");
			buff.append("where CASE_ID = ? and VOLTAGE_TRANSF_ID = ? ");
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, key.getCaseId());
			stmt.setString(2, key.getVoltageTransfId());

			rset = stmt.executeQuery();

			// If the caseVoltageTransf was not found, raise an exception.
			if (!rset.next()) {
				// This is thrown inside the try block, so the generic catch below must pass it
				// through. Otherwise callers could not tell a missing row from a database failure.
				throw new DataNotFoundException(
						"Cannot find case with caseId: " + key.getCaseId() + " voltageTransfId:" + key.getVoltageTransfId());
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + key.getCaseId(),
					sqlEx.getMessage(), this.getClass().getName() + ".findCaseVoltageTransfByPrimaryKey()", "ARENDEDB", sqlEx);
		} catch (Exception ex) {
			// SQLException is caught first. Anything else except DataNotFoundException, such as a
			// NullPointerException from the key's getters, becomes a DAOException.
			if (ex instanceof DataNotFoundException) {
				throw (DataNotFoundException) ex;
			}

			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + key.getCaseId(),
					ex.getMessage(), this.getClass().getName() + ".findCaseVoltageTransfByPrimaryKey()", "ARENDEDB", ex);
		} finally {
			// Errors while closing are swallowed so they do not replace an exception already on
			// its way out of the try block.
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}

		// The key passed in is returned as it is. The row that was read only proves the key
		// exists, and its column values are not copied back.
		return key;

	}

	/**
	 * Finds all caseVoltageTransfs with the given caseId.
	 * 
	 * @param caseId
	 *            The caseId of the caseVoltageTransfs that shall be found.
	 * @param conn
	 *            The connection to be used for the query.
	 * @return The primary keys of the found CaseVoltageTransfs, empty if none is found.
	 * @exception ParameterException
	 *                Thrown if the given caseId is <code>null</code>
	 *                or empty string.
	 * @exception DAOException
	 *                Thrown if a database error occurs.
	 */
	public Collection findCaseVoltageTransfByCaseId(String caseId, Connection conn)
			throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String tmpstr = null;
		// An empty Vector is returned when no rows match. This method never throws
		// DataNotFoundException, even though it is declared.
		Vector keys = new Vector(0);
		CaseVoltageTransfPK key = null;

		StringBuffer buff = new StringBuffer();

		if (caseId == null || caseId.equals("")) {
			throw new ParameterException(
					"ParameterException in " + this.getClass().getName() + ".findCaseVoltageTransfByCaseId(), caseId= " + caseId);
		}

		try {
			// Prepare the statement used to find the primary key of the
			// caseVoltageTransf.
			buff.append("select CASE_ID, VOLTAGE_TRANSF_ID from arendeadm.CASE_VOLTAGE_TRANSF_INFO ");
			buff.append("where CASE_ID = ? ");
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, caseId);

			rset = stmt.executeQuery();

			// Collect the key of every row found.
			while (rset.next()) {
				key = new CaseVoltageTransfPK();
				tmpstr = rset.getString(1);
				// A NULL column becomes "" rather than null. The keys then match what the other
				// methods treat as an empty value.
				key.setCaseId(rset.wasNull() ? "" : tmpstr);
				tmpstr = rset.getString(2);
				key.setVoltageTransfId(rset.wasNull() ? "" : tmpstr);
				keys.add(key);
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId,
					sqlEx.getMessage(), this.getClass().getName() + ".findCaseVoltageTransfByPrimaryKey()", "ARENDEDB", sqlEx);
		} catch (Exception ex) {
			if (ex instanceof DataNotFoundException) {
				throw (DataNotFoundException) ex;
			}

			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId,
					ex.getMessage(), this.getClass().getName() + ".findCaseVoltageTransfByPrimaryKey()", "ARENDEDB", ex);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}

		return keys;

	}

	
	/**
	 * Finds all caseVoltageTransfs with the given caseId and meterNo.
	 * 
	 * @param caseId
	 *            The caseId of the caseVoltageTransfs that shall be found.
	 * @param meterNo
	 *            The meterNo of the caseVoltageTransfs that shall be found.
	 * @param conn
	 *            The connection to be used for the query.
	 * @return The primary keys of the found CaseVoltageTransfs, empty if none is found.
	 * @exception ParameterException
	 *                Thrown if the given caseId is <code>null</code>
	 *                or empty string.
	 * @exception DAOException
	 *                Thrown if a database error occurs.
	 */
	public Collection findCaseVoltageTransfByCaseIdAndMeterNo(String caseId,String meterNo,Connection conn)
			throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String tmpstr = null;
		Vector keys = new Vector(0);
		CaseVoltageTransfPK key = null;

		StringBuffer buff = new StringBuffer();

		// Only caseId is checked. meterNo is bound as given, and a value that equals no stored
		// meterno yields an empty collection rather than an error.
		if (caseId == null || caseId.equals("")) {
			throw new ParameterException(
					"ParameterException in " + this.getClass().getName() + ".findCaseVoltageTransfByCaseId(), caseId= " + caseId);
		}

		try {
			// Prepare the statement used to find the primary key of the
			// caseVoltageTransf.
			buff.append("select CASE_ID, VOLTAGE_TRANSF_ID from arendeadm.CASE_VOLTAGE_TRANSF_INFO ");
			buff.append("where CASE_ID = ? ");
			// Unlike the other finders, this one also narrows the search by meterno.
			buff.append("and meterno = ? ");
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, caseId);
			stmt.setString(2, meterNo);

			rset = stmt.executeQuery();

			// Collect the key of every row found.
			while (rset.next()) {
				key = new CaseVoltageTransfPK();
				tmpstr = rset.getString(1);
				key.setCaseId(rset.wasNull() ? "" : tmpstr);
				tmpstr = rset.getString(2);
				key.setVoltageTransfId(rset.wasNull() ? "" : tmpstr);
				keys.add(key);
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId,
					sqlEx.getMessage(), this.getClass().getName() + ".findCaseVoltageTransfByCaseIdAndMeterNo()", "ARENDEDB", sqlEx);
		} catch (Exception ex) {
			if (ex instanceof DataNotFoundException) {
				throw (DataNotFoundException) ex;
			}

			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId,
					ex.getMessage(), this.getClass().getName() + ".findCaseVoltageTransfByCaseIdAndMeterNo()", "ARENDEDB", ex);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}

		return keys;

	}
	
	
	/**
	 * Verifies if the given CaseVoltageTransf can be found by data. If the
	 * entry is found, then its key is returned. If it is not found, an exception is
	 * raised.
	 * 
	 * @param data
	 *            The data of the CaseVoltageTransf that shall be found.
	 * @param conn
	 *            The connection to be used for the query.
	 * @return The primary key of the given CaseVoltageTransf, if it is found.
	 * @exception ParameterException
	 *                Thrown if the given CaseVoltageTransf data is <code>null</code>.
	 * @exception DataNotFoundException
	 *                Thrown when no CaseVoltageTransf exists with the given
	 *                data.
	 * @exception DAOException
	 *                Thrown if a database error occurs.
	 */
	public CaseVoltageTransfPK findCaseVoltageTransfByData(CaseVoltageTransfBeanData data, Connection conn)
			throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		CaseVoltageTransfPK key = null;

		StringBuffer buff = new StringBuffer();

		// Holds the values to bind for the placeholders appended to buff. The values are then
		// bound together after the statement is prepared.
		Vector fields = new Vector(2);

		if (data == null || (data == null && data.getCaseId().equals(""))) {
			throw new ParameterException(
					"ParameterException in " + this.getClass().getName() + ".findCaseVoltageTransfByData(), data= " + data);
		}

		try {
			// Prepare the SQL statement used to find the CaseVoltageTransf
			buff.append("select CASE_ID, VOLTAGE_TRANSF_ID from arendeadm.CASE_VOLTAGE_TRANSF_INFO where 1 = 1 ");
			addStringFieldToSql(buff, fields, " and CASE_ID= ? ", data.getCaseId());
			addStringFieldToSql(buff, fields, " and VOLTAGE_TRANSF_ID= ? ", data.getVoltageTransfId());
			addStringFieldToSql(buff, fields, " and METERNO= ? ", data.getMeterNo());
			addStringFieldToSql(buff, fields, " and START_DATE= ? ", data.getStartDate());

			// An empty endVoltageTransf is matched against NULL in the database, the same way
			// store and create write it. This clause is appended directly and adds no value to
			// fields.
			if (data.getEndVoltageTransf() != null && data.getEndVoltageTransf().equals("")) {
				buff.append("and END_VOLTAGE_TRANSF is null ");
			} else {
				addStringFieldToSql(buff, fields, " and END_VOLTAGE_TRANSF = ? ", data.getEndVoltageTransf());
			}

			// Verfiy that we have at least one value to search after.
			if (fields.isEmpty()) {
				throw new ParameterException("Inga värden angavs  " + this.getClass().getName() + ".findCaseVoltageTransfByData()");
			}

			stmt = conn.prepareStatement(buff.toString());
			addAllValuesToSql(stmt, fields);

			// DataNotFoundException if no records where found.
			rset = stmt.executeQuery();

			// Only the first matching row is used. If several rows match the data, the key of
			// whichever comes first is returned.
			if (!rset.next()) {
				throw new DataNotFoundException("Cannot find caseVoltageTransf with data:" + data);
			}

			// Create the key that shall be returned.
			key = new CaseVoltageTransfPK(rset.getString(1), rset.getString(2));

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + data.getCaseId(),
					sqlEx.getMessage(), this.getClass().getName() + ".findCaseVoltageTransfByPrimaryKey()", "ARENDEDB", sqlEx);
		} catch (Exception ex) {
			if (ex instanceof DataNotFoundException) {
				throw (DataNotFoundException) ex;
			}

			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + data.getCaseId(),
					ex.getMessage(), this.getClass().getName() + ".findCaseVoltageTransfByPrimaryKey()", "ARENDEDB", ex);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}

		return key;

	}

	/**
	 * Stores a CaseVoltageTransfBeanData
	 * 
	 * @param data
	 *            The data to store.
	 * @param conn
	 *            The connection to be used for the store.
	 * @exception DAOException
	 *            Thrown when a database error occures.
	 */
	public void storeCaseVoltageTransf(CaseVoltageTransfBeanData data, Connection conn)
			throws DAOException, ConstraintException {
		PreparedStatement stmt = null;

		StringBuffer buff = new StringBuffer();

		try {
			// Prepare the statement.
			buff.append("update arendeadm.case_voltage_transf_info set meterno= ?, start_date= ?, ");
			buff.append("end_voltage_transf= ?, primary_voltage= ?, status= ?, done= ? ");
			buff.append("where case_id= ? and voltage_transf_id = ? ");
			stmt = conn.prepareStatement(buff.toString());

			// Set the statement parameters to the data that shall be updated.
			int i = 0;
			// Every getter must return a non-null value. A null causes a NullPointerException,
			// which is reported as a DAOException. An empty string is stored as SQL NULL.
			if (data.getMeterNo().equals("")) {
				stmt.setNull(++i, Types.VARCHAR);
			} else {
				stmt.setString(++i, data.getMeterNo());
			}

			if (data.getStartDate().equals("")) {
				stmt.setNull(++i, Types.VARCHAR);
			} else {
				stmt.setString(++i, data.getStartDate());
			}

			if (data.getEndVoltageTransf().equals("")) {
				stmt.setNull(++i, Types.VARCHAR);
			} else {
				stmt.setString(++i, data.getEndVoltageTransf());
			}

			if (data.getPrimaryVoltage().equals("")) {
				stmt.setNull(++i, Types.VARCHAR);
			} else {
				stmt.setString(++i, data.getPrimaryVoltage());
			}

			if (data.getStatus().equals("")) {
				stmt.setNull(++i, Types.VARCHAR);
			} else {
				stmt.setString(++i, data.getStatus());
			}

			if (data.getDone().equals("")) {
				stmt.setNull(++i, Types.VARCHAR);
			} else {
				stmt.setString(++i, data.getDone());
			}
			// case_id is bound as an int here, while the finders and create bind it as a string. A
			// caseId that is not numeric throws NumberFormatException, which surfaces as a
			// DAOException.
			stmt.setInt(++i, Integer.parseInt(data.getCaseId()));
			stmt.setString(++i, data.getVoltageTransfId());

			// Verify that execute update did update only one row. Ideally, it
			// should update exactly one row.
			int j = stmt.executeUpdate();

			// 0 means no row has this key. The DAOException thrown here is caught by the generic
			// catch below and wrapped once more.
			if (j != 1) {
				throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= " + data.getCaseId(),
						"executeUpdate", this.getClass().getName() + ".storeCaseVoltageTransf()", "ARENDEDB");
			}
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= " + data.getCaseId(),
					sqlEx.getMessage(), this.getClass().getName() + ".storeCaseVoltageTransf()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID=" + data.getCaseId(), e.getMessage(),
					this.getClass().getName() + ".storeCaseVoltageTransf()", "ARENDEDB", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Creates a CaseVoltageTransf row in the database.
	 * 
	 * @param data
	 *            The data that shall be created in the database.
	 * @param conn
	 *            The Connection used to communicate with the database.
	 * @exception DAOException
	 *            Thrown when a database error occures.
	 */
	public void createCaseVoltageTransf(CaseVoltageTransfBeanData data, Connection conn)
			throws DAOException, ConstraintException {
		PreparedStatement stmt = null;

		StringBuffer buff = new StringBuffer();

		try {
			buff.append("insert into arendeadm.case_voltage_transf_info(case_id, voltage_transf_id, meterno, ");
			buff.append("start_date, end_voltage_transf, primary_voltage, status, done) ");
			buff.append("values(?, ?, ?, ?, ?, ?, ?, ?)");
			stmt = conn.prepareStatement(buff.toString());

			// Empty values are stored as null.
			setStringOrNull(stmt, 1, data.getCaseId());
			setStringOrNull(stmt, 2, data.getVoltageTransfId());
			setStringOrNull(stmt, 3, data.getMeterNo());
			setStringOrNull(stmt, 4, data.getStartDate());
			setStringOrNull(stmt, 5, data.getEndVoltageTransf());
			setStringOrNull(stmt, 6, data.getPrimaryVoltage());
			setStringOrNull(stmt, 7, data.getStatus());
			setStringOrNull(stmt, 8, data.getDone());

			// An insert of a single VALUES row reports 1 on success. Any other count is treated as
			// a failure.
			int i = stmt.executeUpdate();
			if (i != 1) {
				throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getCaseId(),
						"executeUpdate", this.getClass().getName() + ".createCaseVoltageTransf()", "ARENDEDB");
			}
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getCaseId(),
					sqlEx.getMessage(), this.getClass().getName() + ".storeCaseVoltageTransf()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getCaseId(), e.getMessage(),
					this.getClass().getName() + ".storeCaseVoltageTransf()", "ARENDEDB", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets the given parameter to the value, or to null if the value is an empty string.
	 */
	private void setStringOrNull(PreparedStatement stmt, int index, String value) throws SQLException {
		// value must not be null, because calling equals on null throws. Only the exact empty
		// string is turned into NULL, and whitespace is kept.
		if (value.equals("")) {
			stmt.setNull(index, Types.VARCHAR);
		} else {
			stmt.setString(index, value);
		}
	}

	/**
	 * Loads a CaseVoltageTransf from the databas
	 * 
	 * @param data
	 *            Data to be loaded containing caseid and voltageTransfId.
	 * @param conn
	 *            JDBC Connection
	 * @exception DAOException
	 *            Thrown if an error occures loading the data from the database.
	 */
	public void loadCaseVoltageTransf(CaseVoltageTransfBeanData data, Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;

		StringBuffer buff = new StringBuffer();
		String tmpstr = null;

		try {
			// Prepare the statement used to load the information.
			buff.append(
					"select meterno, start_date, end_voltage_transf, primary_voltage, status, done ");
			buff.append("from arendeadm.case_voltage_transf_info where case_id = ? and voltage_transf_id = ? ");
			stmt = conn.prepareStatement(buff.toString());

			// Loads into the given data object in place. The caseId and voltageTransfId already
			// set on it select the row.
			stmt.setString(1, data.getCaseId());
			stmt.setString(2, data.getVoltageTransfId());
			rset = stmt.executeQuery();

			// A missing row is reported as DAOException, not DataNotFoundException. It is then
			// wrapped again by the generic catch below.
			if (!rset.next()) {
				throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
						"loadCaseVoltageTransf", this.getClass().getName() + ".loadCaseVoltageTransf()", "ARENDEDB");
			}

			// Read data from the result set.
			tmpstr = rset.getString(1);
			// NULL columns are read back as "", which mirrors store and create writing "" as NULL.
			data.setMeterNo(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(2);
			data.setStartDate(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(3);
			data.setEndVoltageTransf(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(4);
			data.setPrimaryVoltage(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(5);
			data.setStatus(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(6);
			data.setDone(rset.wasNull() ? "" : tmpstr);
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
					sqlEx.getMessage(), this.getClass().getName() + ".loadCaseVoltageTransf()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
					e.getMessage(), this.getClass().getName() + ".loadCaseVoltageTransf()", "ARENDEDB", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Deletes a CaseVoltageTransf row from the database.
	 * 
	 * @param data
	 *            The data holding the caseid and voltageTransfId of the row to delete.
	 * @param conn
	 *            JDBC Connection
	 * @exception DAOException
	 *            Thrown when a database error occures.
	 */
	public void deleteCaseVoltageTransf(CaseVoltageTransfBeanData data, Connection conn)
			throws DAOException, ConstraintException {
		PreparedStatement pstmt = null;

		try {
			// Prepare the statement.
			pstmt = conn.prepareStatement("DELETE FROM ARENDEADM.case_voltage_transf_info WHERE CASE_ID=? AND voltage_transf_id=? ");

			// As in store, case_id is bound as an int. A non-numeric caseId ends up as a
			// DAOException from the generic catch.
			pstmt.setInt(1, Integer.parseInt(data.getCaseId()));
			pstmt.setString(2, data.getVoltageTransfId());

			// Verify that execute update did update only one row. Ideally, it
			// should update exactly one row.
			int retval = pstmt.executeUpdate();
			// 0 means the row did not exist. Missing rows are therefore reported as errors, not
			// ignored.
			if (retval != 1) {
				throw new DAOException("Ett databasfel uppstod vid borttagning av post i case_counter_info", "executeUpdate",
						getClass().getName() + ".deleteCaseVoltageTransf()", "ARENDEDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID= " + data.getCaseId(),
					sqlEx.getMessage(), this.getClass().getName() + ".deleteCaseVoltageTransf()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID=" + data.getCaseId(), e.getMessage(),
					this.getClass().getName() + ".deleteCaseVoltageTransf()", "ARENDEDB", e);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}
		}
	}

}
