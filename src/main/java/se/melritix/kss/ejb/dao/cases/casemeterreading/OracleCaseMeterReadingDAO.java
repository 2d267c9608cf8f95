/*
 * Maps rows of the arendeadm.CASE_METER_READING_INFO table to and from CaseMeterReadingPK keys and
 * CaseMeterReadingBeanData objects over a JDBC Connection supplied by the caller. Each row is
 * identified by four key parts: case id, meter number, function id and counter number. The three
 * finders return keys only: one confirms that a single key exists, and the others list the keys
 * that match a case id or the filled-in fields of a data object. Load, store, create and delete
 * each work on one row through the key fields held in the data object, so those four fields must
 * be set before the call. Reads turn SQL NULL into "" and writes turn "" into SQL NULL. Each
 * method closes its own statement but leaves the connection open.
 */
package se.melritix.kss.ejb.dao.cases.casemeterreading;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.formatter.DecimalFormatter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingPK;

/**
 * Innehåller de implementerade metoderna, som kommunicerar med databasen via PreparedStatements.
 */
public class OracleCaseMeterReadingDAO extends BaseDAO {
	/**
	 * Söker upp specifikt ärende via sin primärnyckel i databasen
	 *
	 * @param key  vilket ärende som skall sökas
	 * @param conn anslutning till databas
	 * @return primärnyckeln om raden finns
	 * @throws DataNotFoundException
	 */
	public CaseMeterReadingPK findCaseMeterReadingByPrimaryKey(CaseMeterReadingPK key, Connection conn) throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();

		if (key == null || (key == null && key.getCaseId().equals(""))) {
			throw new ParameterException("ParameterException in " + getClass().getName()
					+ ".findCaseMeterReadingByPrimaryKey(), key= " + key);
		}

		try {
			// Only the existence of a row matters, so a single column is selected, and all four
			// key parts must match.
			buff.append("select CASE_ID from arendeadm.CASE_METER_READING_INFO where CASE_ID = ? AND METERNO = ? AND FUNCTION_ID = ? AND COUNTERNO = ? ");

			// The key parts are bound as parameters instead of being joined into the SQL text.
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, key.getCaseId());
			stmt.setString(2, key.getMeterNo());
			stmt.setString(3, key.getFunctionId());
			stmt.setString(4, key.getCounterNo());

			rset = stmt.executeQuery();

			// No row means the key is unknown. This becomes a DataNotFoundException, which the
			// catch below passes on unchanged.
			if (!rset.next()) {
				throw new DataNotFoundException("Cannot find primary key");
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
					+ key.getCaseId(), sqlEx.getMessage(), getClass().getName()
					+ ".findCaseMeterReadingByPrimaryKey()", "ARENDEDB", sqlEx);
		}
		catch (Exception ex) {
			// DataNotFoundException is rethrown as it is, so callers can tell a missing row from a
			// database failure. Every other exception is wrapped in a DAOException.
			if (ex instanceof DataNotFoundException) {
				throw ((DataNotFoundException) ex);
			}
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
					+ key.getCaseId(), ex.getMessage(), getClass().getName()
					+ ".findCaseMeterReadingByPrimaryKey()", "ARENDEDB", ex);
		}
		finally {
			// A failure while closing is swallowed so it cannot replace the result or an exception
			// that is already on its way out.
			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (Exception e) {}
		}
		// The caller's own key object is returned unchanged once the row is confirmed, so it
		// carries no data from the row.
		return key;
	}

	/**
	 * Söker upp alla ärenden relaterade till ett kundärende
	 *
	 * @param caseId kundärende
	 * @param conn   anslutning till databasen
	 * @return anpassad Collection med samtliga tillhörande ärenden
	 * @throws ParameterException, DataNotFoundException
	 */
	public Collection findCaseMeterReadingByCaseId(String caseId, Connection conn) throws ParameterException,
			DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String tmpstr = null;
		Vector keys = new Vector(0);
		CaseMeterReadingPK key = null;
		StringBuffer buff = new StringBuffer();

		// Both null and empty case ids are rejected before any SQL runs, with a ParameterException
		// instead of a DAOException.
		if (caseId == null || caseId.equals("")) {
			throw new ParameterException("ParameterException in " + getClass().getName()
					+ ".findCaseMeterReadingByCaseId(), caseId= " + caseId);
		}

		try {
			buff.append("select CASE_ID, METERNO, FUNCTION_ID, COUNTERNO from arendeadm.CASE_METER_READING_INFO where CASE_ID = ? ");

			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, caseId);

			rset = stmt.executeQuery();

			// Each row becomes a new key. wasNull reports on the last column read, so it must be
			// checked right after each getString. A NULL column is stored as "", so these keys
			// never hold null.
			while (rset.next()) {
				key = new CaseMeterReadingPK();

				tmpstr = rset.getString(1);
				key.setCaseId(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(2);
				key.setMeterNo(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(3);
				key.setFunctionId(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(4);
				key.setCounterNo(rset.wasNull() ? "" : tmpstr);

				keys.add(key);
			}
			// An empty result is reported as DataNotFoundException, not as an empty collection, so
			// callers never get a zero-size Vector back.
			if (keys.size() == 0) {
				throw new DataNotFoundException("Ingen data hittades!");
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
					+ caseId, sqlEx.getMessage(), getClass().getName()
					+ ".findCaseMeterReadingByCaseId()", "ARENDEDB", sqlEx);
		}
		catch (Exception ex) {
			if (ex instanceof DataNotFoundException) {
				throw ((DataNotFoundException) ex);
			}
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
					+ caseId, ex.getMessage(), getClass().getName()
					+ ".findCaseMeterReadingByCaseId()", "ARENDEDB", ex);
		}
		finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (Exception e) {}
		}
		return keys;
	}

	/**
	 * Söker upp alla ärenden som uppfyller de kriterier som ställts i den ifyllda datan
	 *
	 * @param data Inparametrarna
	 * @param conn anslutning till databasen
	 * @return anpassad Collection med samtliga tillhörande ärenden
	 * @throws ParameterException, DataNotFoundException
	 */
	public Collection findCaseMeterReadingByData(CaseMeterReadingBeanData data, Connection conn) throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String tmpstr = null;
		Vector keys = new Vector(0);
		CaseMeterReadingPK key = null;
		StringBuffer buff = new StringBuffer();

		try {
			// The always-true "1 = 1" lets every optional criterion be appended as an " and ..."
			// fragment without tracking which criterion comes first.
			buff.append("select CASE_ID, METERNO, FUNCTION_ID, COUNTERNO from arendeadm.CASE_METER_READING_INFO where 1 = 1 ");

			// fields is passed to each addStringFieldToSql call and, once the statement is
			// prepared, to addAllValuesToSql. Whether it is empty is the only test for whether any
			// criterion was given.
			Vector fields = new Vector(6);
			addStringFieldToSql(buff, fields, " and case_id = ? ", data.getCaseId());
			addStringFieldToSql(buff, fields, " and meterno = ? ", data.getMeterNo());
			addStringFieldToSql(buff, fields, " and function_id = ? ", data.getFunctionId());
			addStringFieldToSql(buff, fields, " and counterno = ? ", data.getCounterNo());

			// The plain Exception thrown here lands in the generic catch below and reaches the
			// caller as a DAOException, not a ParameterException.
			if (fields.isEmpty()) {
				throw new Exception("Inga värden angavs!" + getClass().getName()
						+ ".findCaseCounterByData()");
			}
			stmt = conn.prepareStatement(buff.toString());
			addAllValuesToSql(stmt, fields);

			rset = stmt.executeQuery();

			// Rows are copied into keys the same way as in findCaseMeterReadingByCaseId, with NULL
			// columns becoming "".
			while (rset.next()) {
				key = new CaseMeterReadingPK();

				tmpstr = rset.getString(1);
				key.setCaseId(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(2);
				key.setMeterNo(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(3);
				key.setFunctionId(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(4);
				key.setCounterNo(rset.wasNull() ? "" : tmpstr);

				keys.add(key);
			}
			if (keys.size() == 0) {
				throw new DataNotFoundException("Ingen data hittades!");
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
					+ data.getCaseId(), sqlEx.getMessage(), getClass().getName()
					+ ".findCaseCounterByData()", "ARENDEDB", sqlEx);
		}
		catch (Exception ex) {
			if (ex instanceof DataNotFoundException) {
				throw ((DataNotFoundException) ex);
			}
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
					+ data.getCaseId(), ex.getMessage(), getClass().getName()
					+ ".findCaseCounterByData()", "ARENDEDB", ex);
		}
		finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (Exception e) {}
		}
		return keys;
	}

	/**
	 * Updates the seven non-key columns of the row whose four key parts match data. i counts
	 * placeholders and is pre-incremented, so each bind goes to the next ? in SQL order: values at
	 * positions 1 to 7, then the key parts at 8 to 11.
	 */
	public void storeCaseMeterReading(CaseMeterReadingBeanData data, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		int i;
		StringBuffer buff = new StringBuffer();

		int j;
		try {
			buff.append("update arendeadm.CASE_METER_READING_INFO set measurand_id= ?, meter_reading= ?, ");
			buff.append("reading_type= ?, ");
			buff.append("done= ?, counter_code= ?, start_date= ?, number_of_laps=? ");
			buff.append("where case_id= ? and meterno= ? and function_id= ? and counterno= ? ");

			stmt = conn.prepareStatement(buff.toString());
			i = 0;
			// An empty field is written as SQL NULL instead of "". The first two fields are typed
			// INTEGER and the rest VARCHAR, even though non-empty values are always bound with
			// setString.
			if (!data.getMeasurandId().equals("")) {
				stmt.setString(++i, data.getMeasurandId());
			}
			else {
				stmt.setNull(++i, Types.INTEGER);
			}
			if (!data.getMeterReading().equals("")) {
				stmt.setString(++i, data.getMeterReading());
			}
			else {
				stmt.setNull(++i, Types.INTEGER);
			}
			if (!data.getReadingType().equals("")) {
				stmt.setString(++i, data.getReadingType());
			}
			else {
				stmt.setNull(++i, Types.VARCHAR);
			}
			if (!data.getDone().equals("")) {
				stmt.setString(++i, data.getDone());
			}
			else {
				stmt.setNull(++i, Types.VARCHAR);
			}
			if (!data.getCounterCode().equals("")) {
				stmt.setString(++i, data.getCounterCode());
			}
			else {
				stmt.setNull(++i, Types.VARCHAR);
			}

			if (!data.getStartDate().equals("")) {
				stmt.setString(++i, data.getStartDate());
			}
			else {
				stmt.setNull(++i, Types.VARCHAR);
			}

			if (!data.getNumberOfLaps().equals("")) {
				stmt.setString(++i, data.getNumberOfLaps());
			}
			else {
				stmt.setNull(++i, Types.VARCHAR);
			}
			// Case id, function id and counter number are bound as ints. A non-numeric value such
			// as "12a" makes Integer.parseInt throw NumberFormatException, which the generic catch
			// wraps in a DAOException.
			stmt.setInt(++i, Integer.parseInt(data.getCaseId()));
			stmt.setString(++i, data.getMeterNo());
			stmt.setInt(++i, Integer.parseInt(data.getFunctionId()));
			stmt.setInt(++i, Integer.parseInt(data.getCounterNo()));

			j = stmt.executeUpdate();

			// Exactly one row must change. A count of 0 means no row had this key, and this count
			// is the only check for that case.
			if (j != 1) {
				throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= "
						+ data.getCaseId(), "executeUpdate", getClass().getName()
						+ ".storeCaseMeterReading()", "ARENDEDB");
			}
		}
		catch (DAOException daoe) {
			// The row-count error above is rethrown unchanged, so the generic catch below does not
			// wrap it a second time.
			throw daoe;
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= "
					+ data.getCaseId(), sqlEx.getMessage(), getClass().getName()
					+ ".storeCaseMeterReading()", "ARENDEDB", sqlEx);
		}
		catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID="
					+ data.getCaseId(), e.getMessage(), getClass().getName()
					+ ".storeCaseMeterReading()", "ARENDEDB", e);
		}
		finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Inserts one row with all eleven columns filled from data. The values array must list them in
	 * the same order as the column list in the SQL.
	 */
	public void createCaseMeterReading(CaseMeterReadingBeanData data, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		int i;
		StringBuffer buff = new StringBuffer();

		try {
			buff.append("insert into arendeadm.CASE_METER_READING_INFO(case_id, meterno, function_id, counterno, measurand_id, ");
			buff.append("meter_reading, ");
			buff.append("reading_type, done, counter_code, start_date, number_of_laps) ");
			buff.append("values(?,?,?,?,?,?,?,?,?,?,?)");

			// The meter reading is the only value that passes through
			// DecimalFormatter.removeDecimal, and only when it is non-empty, so an empty reading
			// still reaches the loop as "" and becomes NULL.
			stmt = conn.prepareStatement(buff.toString());

			// Empty values are stored as null
			String[] values = {
					data.getCaseId(),
					data.getMeterNo(),
					data.getFunctionId(),
					data.getCounterNo(),
					data.getMeasurandId(),
					data.getMeterReading().equals("") ? "" : DecimalFormatter.removeDecimal(data.getMeterReading()),
					data.getReadingType(),
					data.getDone(),
					data.getCounterCode(),
					data.getStartDate(),
					data.getNumberOfLaps() };
			// Placeholders are numbered from 1, hence k + 1. For example, values[5], the meter
			// reading, goes to placeholder 6, which is meter_reading in the column list. Key parts
			// that are "" become NULL like any other value.
			for (int k = 0; k < values.length; k++) {
				if (values[k].equals("")) {
					stmt.setNull(k + 1, Types.VARCHAR);
				}
				else {
					stmt.setString(k + 1, values[k]);
				}
			}

			i = stmt.executeUpdate();

			// Any count other than one inserted row is treated as a failure.
			if (i != 1) {
				throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid="
						+ data.getCaseId(), "executeUpdate", getClass().getName()
						+ ".createCaseMeterReading()", "ARENDEDB");
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid="
					+ data.getCaseId(), sqlEx.getMessage(), getClass().getName()
					+ ".createCaseMeterReading()", "ARENDEDB", sqlEx);
		}
		catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid="
					+ data.getCaseId(), e.getMessage(), getClass().getName()
					+ ".createCaseMeterReading()", "ARENDEDB", e);
		}
		finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Fills the seven non-key fields of data in place from the row that matches its four key
	 * fields. Nothing is returned, and the key fields themselves are left unchanged.
	 */
	public void loadCaseMeterReading(CaseMeterReadingBeanData data, Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		try {
			buff.append("select measurand_id, meter_reading, "); // 1-2
			buff.append("reading_type, "); // 3
			buff.append("done, counter_code, start_date, number_of_laps "); // 4-7
			buff.append("from arendeadm.CASE_METER_READING_INFO where case_id= ? and meterno= ? and function_id= ? and counterno= ? ");

			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getCaseId());
			stmt.setString(2, data.getMeterNo());
			stmt.setString(3, data.getFunctionId());
			stmt.setString(4, data.getCounterNo());

			rset = stmt.executeQuery();

			// Only the first matching row is read. Each NULL column is stored as "", the reverse
			// of storeCaseMeterReading, which writes "" back as NULL.
			if (rset.next()) {
				tmpstr = rset.getString(1);
				data.setMeasurandId(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(2);
				data.setMeterReading(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(3);
				data.setReadingType(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(4);
				data.setDone(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(5);
				data.setCounterCode(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(6);
				data.setStartDate(rset.wasNull() ? "" : tmpstr);

				tmpstr = rset.getString(7);
				data.setNumberOfLaps(rset.wasNull() ? "" : tmpstr);
			}
			else {
				// A missing row is raised here as a DAOException, not a DataNotFoundException. It
				// then passes through the generic catch below, which wraps it in a further
				// DAOException.
				throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid="
						+ data.getCaseId(), "loadCaseMeterReading", getClass().getName()
						+ ".loadCaseMeterReading()", "ARENDEDB");
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid="
					+ data.getCaseId(), sqlEx.getMessage(), getClass().getName()
					+ ".loadCaseMeterReading()", "ARENDEDB", sqlEx);
		}
		catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid="
					+ data.getCaseId(), e.getMessage(), getClass().getName()
					+ ".loadCaseMeterReading()", "ARENDEDB", e);
		}
		finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Removes the row matched by the four key fields of data. Only the case id is bound as an int;
	 * the other three key parts are bound as strings.
	 */
	public void deleteCaseMeterReading(CaseMeterReadingBeanData data, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pstmt = null;
		int retval;

		try {
			pstmt = conn.prepareStatement("DELETE FROM ARENDEADM.CASE_METER_READING_INFO WHERE CASE_ID=? AND METERNO=? AND FUNCTION_ID=? AND COUNTERNO=? ");

			// A non-numeric case id fails in Integer.parseInt before any SQL runs and reaches the
			// caller as a DAOException from the generic catch.
			pstmt.setInt(1, Integer.parseInt(data.getCaseId()));
			pstmt.setString(2, data.getMeterNo());
			pstmt.setString(3, data.getFunctionId());
			pstmt.setString(4, data.getCounterNo());

			retval = pstmt.executeUpdate();

			// Zero deleted rows, meaning no such key, counts as a failure, and so does any count
			// above one.
			if (retval != 1) {
				throw new DAOException("Ett databasfel uppstod vid borttagning av post i CASE_METER_READING_INFO",
						"executeUpdate", getClass().getName()
						+ ".deleteCaseMeterReading()", "ARENDEDB");
			}

		}
		catch (DAOException daoe) {
			// The row-count error is rethrown as it is, keeping its own message instead of the
			// generic one below.
			throw daoe;
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID= "
					+ data.getCaseId(), sqlEx.getMessage(), getClass().getName()
					+ ".deleteCaseMeterReading()", "ARENDEDB", sqlEx);
		}
		catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID="
					+ data.getCaseId(), e.getMessage(), getClass().getName()
					+ ".deleteCaseMeterReading()", "ARENDEDB", e);
		}
		finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			}
			catch (Exception e) {}
		}
	}
}
