/*
 * Reads and writes import bookkeeping, case lookups and meter data through JDBC connections that
 * the caller passes in, against Oracle schemas for cases, installations and meter readings. An
 * import is recorded in steps: createImportExecution and createImportFilestore each draw an id
 * from a database sequence and write it back onto the passed value object, createImportFile links
 * those two ids, and getCompositeImportExecutions joins the three tables back into executions that
 * hold their files. Other queries build meter readings for the child cases of a parent case, find
 * open cases for an installation, and map external events to timestamps. The control-reading check
 * keeps one prepared statement in an instance field, so initializeControlReadingCaseCheckStatement
 * must run before the check and closeControlReadingCaseCheckStatement after it. Query and update
 * methods wrap SQL failures in DAOException.
 */
package se.melritix.kss.ejb.dao.imports;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.imports.CompositeImportExecution;
import se.melritix.kss.ejb.service.imports.CompositeImportFile;
import se.melritix.kss.ejb.service.imports.ImportExecutionVO;
import se.melritix.kss.ejb.service.imports.ImportFileVO;
import se.melritix.kss.ejb.service.imports.ImportFilestoreVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Instances are stateful only through the control-reading statement field, which stays bound to
 * the connection it was prepared on; the other methods take their connection as a parameter and
 * keep nothing between calls.
 */
public class OracleImportsDAO extends BaseDAO implements ImportsDAO {
	protected String User = "";

	protected String Application = "";

	/** Statement that checks if there exists an ongoing or new
	 * control reading case with case timestamp 26
	 */
	private PreparedStatement checkControlReadingCaseForInstallationStmt = null;

	/**
	 * Fills the given reading with the meter reading of its measurand on its read date.
	 */
	public MeterReadingVO getMeterReadingByDate(MeterReadingVO reading,
			Connection conn) throws DAOException {
		String selectSQL = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Vector v = new Vector();
		try {
			// Rows match on the measurand id, and the read timestamp is truncated to midnight
			// before it is compared with the read date, so a reading taken at any time of that day
			// matches.
			selectSQL = "select "
					+ "m.ANNUAL_CONS, m.ID_READING_TYPE, to_char(m.METER_READ_DT, 'YYYY-MM-DD HH24:MI:SS'), m.METER_CONS, m.METER_READING, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
					+ "from matvadm.METER_READING_WITH_PREV_VW m "
					+ "where m.ID_MEASURAND = ? "
					+ "and trunc(m.METER_READ_DT) = to_date(?, 'YYYY-MM-DD')";

			stmt = conn.prepareStatement(selectSQL);
			stmt.setString(1, reading.getMeasurandId());
			// The read date must be a YYYY-MM-DD string, because the SQL parses it with that mask;
			// after a match the same field is overwritten with a full timestamp string in
			// YYYY-MM-DD HH24:MI:SS form.
			stmt.setString(2, reading.getReadDt());
			rs = stmt.executeQuery();

			// With no matching row the reading comes back unchanged; with several rows each one
			// overwrites the same fields, so the last row returned wins.
			while (rs.next()) {
				String tmpstr = rs.getString(1);
				// wasNull is checked right after each getString, so an SQL NULL is stored as an
				// empty string rather than null.
				reading.setAnnualConsumption(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				reading.setIdReadingType(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				reading.setReadDt(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(4);
				reading.setConsumption(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(5);
				reading.setMeterReason(rs.wasNull() ? "" : tmpstr);
			}
			return reading;
		} catch (SQLException sqlEx) {
			// Any SQL failure becomes a DAOException whose message carries the measurand id, so
			// the failing lookup can be told apart in logs.
			throw new DAOException(
					"Ett databasfel uppstod när mätarställningarna för mätpunkten med id "
							+ reading.getMeasurandId()
							+ " skulle hämtas från databasen.", sqlEx
							.getMessage(), this.getClass().getName()
							+ ".getAllMeterReadings()", "Mätvärdesdatabasen",
					sqlEx);
		} finally {
			// The result set is closed before its statement, and each close has its own try so
			// that a failure on the first does not skip the second.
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
	}

	/**
	 * Collects the child cases of parentCaseId from the case database, completes each one with
	 * meter data from the installation database, and returns only those for which a measurand was
	 * found. The two connections are used separately: arende_conn for CASE_INFO and inst_conn for
	 * the installation lookup.
	 */
	public Vector getCaseImportReading(String parentCaseId,
			Connection arende_conn, Connection inst_conn) throws DAOException {
		PreparedStatement stmt_arende = null;
		ResultSet rset_arende = null;
		MeterReadingVO meterReadingVO = null;
		StringBuffer buff_arende = new StringBuffer(800);
		Vector retVect = new Vector();
		try {
			buff_arende
					.append("SELECT c.INSTALLATION_ID, c.case_id, c.status_id, c.copy_case_id from arendeadm.CASE_INFO c ");
			buff_arende
					.append(" where c.installation_id is not null and c.parent_case_id = ? order by c.case_id ");

			stmt_arende = arende_conn.prepareStatement(buff_arende.toString());
			stmt_arende.setString(1, parentCaseId);
			rset_arende = stmt_arende.executeQuery();

			// A fresh value object is built for every case row, in case id order, and null columns
			// are turned into empty strings.
			while (rset_arende.next()) {
				meterReadingVO = new MeterReadingVO();
				meterReadingVO
						.setInstallationId((rset_arende.getString(1) != null) ? rset_arende
								.getString(1)
								: "");
				meterReadingVO
						.setCaseId((rset_arende.getString(2) != null) ? rset_arende
								.getString(2)
								: "");
				meterReadingVO
						.setStatusId((rset_arende.getString(3) != null) ? rset_arende
								.getString(3)
								: "");
				meterReadingVO
						.setCopyCaseId((rset_arende.getString(4) != null) ? rset_arende
								.getString(4)
								: "");

				// The SQL already excludes null installation ids, so this mainly skips rows whose
				// installation id is empty before the second database is queried.
				if (meterReadingVO.getInstallationId() != null
						&& !meterReadingVO.getInstallationId().equals("")) {
					// The lookup fills the same object and returns it, so the assignment keeps the
					// enriched instance.
					meterReadingVO = getInstMeasurandImportReading(
							meterReadingVO, inst_conn);

					// A case is kept only when the installation lookup produced a non-empty
					// measurand id; cases whose installation has no measurand are silently
					// dropped.
					if (!meterReadingVO.getMeasurandId().equals(""))
						retVect.addElement(meterReadingVO);
				}
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när import ärenden skulle hämtas.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".getCaseImportReading()", "Ärendedatabasen",
					sqlEx);
		} catch (Exception e) {
			// Failures other than SQL errors are wrapped with the same message, so callers see one
			// exception type whatever went wrong.
			throw new DAOException(
					"Ett databasfel uppstod när import ärenden skulle hämtas.",
					e.getMessage(), this.getClass().getName()
							+ ".getCaseImportReading()", "Ärendedatabasen", e);
		} finally {

			try {
				if (rset_arende != null)
					rset_arende.close();
			} catch (Exception e) {
			}
			try {
				if (stmt_arende != null)
					stmt_arende.close();
			} catch (Exception e) {
			}
		}
		return retVect;
	}

	/**
	 * Fills meter number, counter number and measurand id for the object's installation and
	 * returns the same object.
	 */
	public MeterReadingVO getInstMeasurandImportReading(
			MeterReadingVO meterReadingVO, Connection inst_conn)
			throws DAOException {
		PreparedStatement stmt_inst = null;
		ResultSet rset_inst = null;
		StringBuffer buff_inst = new StringBuffer(800);
		try {
			buff_inst
					.append("select installation_id,meterno,counterno, measurand_id from anladm.info_inst_measurand");
			buff_inst
					.append(" where installation_id = ? and measurand_id is not null ");
			stmt_inst = inst_conn.prepareStatement(buff_inst.toString());
			stmt_inst.setString(1, meterReadingVO.getInstallationId());

			rset_inst = stmt_inst.executeQuery();

			// Rows with a null measurand id are excluded by the query; if several rows remain, the
			// last one wins, and with none the object keeps its earlier values. Meter and counter
			// numbers are stored as read, so they may be null.
			while (rset_inst.next()) {
				meterReadingVO.setMeterNo(rset_inst.getString(2));
				meterReadingVO.setCounterNo(rset_inst.getString(3));
				meterReadingVO.setMeasurandId(rset_inst.getString(4));
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när import ärenden skulle hämtas.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".getInstMeasurandImportReading()",
					"Ärendedatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod när import ärenden skulle hämtas.",
					e.getMessage(), this.getClass().getName()
							+ ".getInstMeasurandImportReading()",
					"Ärendedatabasen", e);
		} finally {

			try {
				if (rset_inst != null)
					rset_inst.close();
			} catch (Exception e) {
			}
			try {
				if (stmt_inst != null)
					stmt_inst.close();
			} catch (Exception e) {
			}
		}
		return meterReadingVO;
	}

	/**
	 * Returns one CaseBeanData, holding case id and case type, for each open case of the listed
	 * types on the installation that has a timestamp 26 with a date set.
	 */
	public ArrayList searchExportImportCasesByInstallationId(
			MeterReadingVO meterReadingVO, Connection conn)
			throws DAOException, LogicException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff_inst = new StringBuffer(800);
		ArrayList cases = new ArrayList(2);

		// A blank installation id is rejected with LogicException before any SQL runs; a null id
		// fails at this equals call.
		if (meterReadingVO.getInstallationId().equals("")) {
			throw new LogicException("Kunde inte finna ärenden för anl.id "
					+ meterReadingVO.getInstallationId());
		}

		try {
			// find timestamp table name for export/import
			buff_inst.append("select ci.case_id, ci.case_type_id from "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct, arendeadm.case_info ci ");
			// The constant true condition lets every following condition start with "and".
			buff_inst
					.append("where 1=1 ");
			buff_inst.append("and ci.case_type_id in (5, 37, 123, 36) ");
			buff_inst.append("and ci.status_id in (1,2) ");
			buff_inst.append("and ct.case_id = ci.case_id ");
			buff_inst
					.append("and ct.timestamp_id = 26 ");
			buff_inst.append("and ct.timestamp_date is not null ");
			buff_inst.append("and ci.installation_id = ?");

			stmt = conn.prepareStatement(buff_inst.toString());
			stmt.setString(1, meterReadingVO.getInstallationId());
			rs = stmt.executeQuery();

			CaseBeanData cbd = null;

			// One entry is added per joined row, so a case with more than one matching timestamp
			// 26 row appears more than once.
			while (rs.next()) {
				cbd = new CaseBeanData();
				cbd.setCaseId(rs.getString(1));
				cbd.setCaseTypeId(rs.getString(2));

				cases.add(cbd);
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när ärenden skulle hämtas.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".searchExportImportCasesByInstallationId()",
					"Ärendedatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod när ärenden skulle hämtas.",
					e.getMessage(), this.getClass().getName()
							+ ".searchExportImportCasesByInstallationId()",
					"Ärendedatabasen", e);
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
		return cases;
	}

	
	/**
	 * Inserts one IMPORT_EXECUTION row and returns the same object, now carrying the generated
	 * execution id that later calls such as createImportFile and updateImportExecution need.
	 */
	public ImportExecutionVO createImportExecution(ImportExecutionVO ie,
			Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		// The value 1 is used only if the sequence query returns no row.
		int seq = 1;
		try {
			// get sequence nbr
			Statement s = conn.createStatement();
			ResultSet rset = s
					.executeQuery("select ARENDEADM.IMPORT_EXEC_ID.NEXTVAL from dual ");

			while (rset.next()) {
				seq = rset.getInt(1);
			}
			// The id is written back as a string before the insert runs, so the caller's object
			// holds it even if the insert then fails.
			ie.setExecutionId("" + seq);
			rset.close();
			s.close();
			// Start and end dates are bound as strings in YYYY-MM-DD HH24:MI:ss form; a null
			// string makes to_date yield null, so nvl stores the current database time. The
			// LAST_UPDATED columns start out null.
			pst = conn
					.prepareStatement("insert into arendeadm.IMPORT_EXECUTION( EXEC_ID, IMPORTED_BY, IMPORT_TYPE_ID, EXTERNAL_SIGN, EXEC_START, EXEC_END, TOTAL_NR, CORRECT_NR, ERROR_NR, LAST_UPDATED, LAST_UPDATED_BY)"
							+ " values(?,?,?,?,nvl(to_date(?, 'YYYY-MM-DD HH24:MI:ss'), sysdate),nvl(to_date(?, 'YYYY-MM-DD HH24:MI:ss'), sysdate), ?, ?, ?, null, null)");
			pst.setInt(1, seq);
			pst.setString(2, ie.getImportedBy());
			pst.setInt(3, ie.getFileTypeId());
			pst.setString(4, ie.getExtrenalId());
			pst.setString(5, ie.getStartDate());
			pst.setString(6, ie.getEndDate());
			pst.setInt(7, ie.getTotal());
			pst.setInt(8, ie.getNrOfCorrect());
			pst.setInt(9, ie.getNrOfErrors());

			// The method does not commit; whether the row persists depends on how the caller
			// manages the connection's transaction.
			pst.executeUpdate();
			return ie;

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e
					.getMessage(), this.getClass().getName()
					+ ".createImportExecution()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".createImportExecution",
					String.valueOf(""), String.valueOf(""),
					"DATABASE_NAME: " + this.getClass().getName()
							+ ".createImportExecution: - Exception", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Closes out an execution row and returns the passed object unchanged.
	 */
	public ImportExecutionVO updateImportExecution(ImportExecutionVO ie,
			Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {
			// CORRECT_NR grows by the given count but is capped at TOTAL_NR, while ERROR_NR is
			// replaced rather than added to. Example: with total 10 and correct 7, adding 5 gives
			// LEAST(10, 12) = 10.
			pst = conn
					.prepareStatement("update arendeadm.IMPORT_EXECUTION set EXEC_END = sysdate, CORRECT_NR = LEAST(TOTAL_NR, CORRECT_NR + ?), ERROR_NR = ?, LAST_UPDATED = sysdate, LAST_UPDATED_BY = ? where EXEC_ID = ?");

			pst.setInt(1, ie.getNrOfCorrect());
			pst.setInt(2, ie.getNrOfErrors());
			pst.setString(3, ie.getImportedBy());
			// The execution id must be numeric; a null or non-numeric id throws
			// NumberFormatException, which the generic catch wraps in DAOException. An id that
			// matches no row updates nothing and raises no error.
			pst.setInt(4, Integer.parseInt(ie.getExecutionId()));

			pst.executeUpdate();
			return ie;

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e
					.getMessage(), this.getClass().getName()
					+ ".updateImportExecution()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".updateImportExecution",
					String.valueOf(""), String.valueOf(""),
					"DATABASE_NAME: " + this.getClass().getName()
							+ ".updateImportExecution: - Exception", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Replaces the stored bytes and length of an existing file row with the object's byte array.
	 */
	public ImportFilestoreVO updateImportFilestore(ImportFilestoreVO data,
			Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ByteArrayInputStream byte_array = null;
		InputStream inputstream = null;
		DataInputStream in = null;

		try {
			// The byte array is wrapped in a stream, and its length is passed to setBinaryStream
			// so the driver reads exactly that many bytes.
			byte_array = new ByteArrayInputStream(data.getFile());
			inputstream = byte_array;
			in = new DataInputStream(inputstream);

			stmt = conn
					.prepareStatement("update arendeadm.IMPORT_FILESTORE set FILE_BYTE=?, FILE_LENGTH=? WHERE FILE_ID=? ");
			stmt.setBinaryStream(1, in, data.getFile().length);
			stmt.setInt(2, data.getFile().length);
			// FILE_LENGTH is always set from the same array, so the column stays consistent with
			// the stored bytes.
			stmt.setInt(3, Integer.parseInt(data.getFileId()));

			stmt.executeUpdate();
			// The statement is closed here and again in finally; JDBC defines close on an already
			// closed statement as having no effect.
			stmt.close();
			return data;
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod vid sparande av dokument med fileId= "
							+ data.getFileId(), sqlEx.getMessage(), this
							.getClass().getName()
							+ ".updateImportFilestore()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod vid sparande av dokument med fileId="
							+ data.getFileId(), e.getMessage(), this.getClass()
							.getName()
							+ ".updateImportFilestore()", "ARENDEDB", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			try {
				if (in != null)
					in.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Stores a new file row under an id taken from the IMPORT_FILE_ID sequence and returns the
	 * object with that id set, ready to be linked to an execution with createImportFile.
	 */
	public ImportFilestoreVO createImportFilestore(ImportFilestoreVO ifs,
			Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		int seq = 1;
		try {
			// get sequence nbr
			Statement s = conn.createStatement();
			// The new id is fetched before the insert so it can be bound as FILE_ID and handed
			// back to the caller.
			ResultSet rset = s
					.executeQuery("select ARENDEADM.IMPORT_FILE_ID.NEXTVAL from dual ");

			while (rset.next()) {
				seq = rset.getInt(1);
			}
			ifs.setFileId("" + seq);
			rset.close();
			s.close();

			pst = conn
					.prepareStatement("insert into arendeadm.IMPORT_FILESTORE( FILE_ID, FILE_NAME, FILE_TYPE, FILE_META, FILE_MIME, FILE_LENGTH, FILE_BYTE, CREATED_BY, CREATE_DATE)"
							+ " values(?,?,?,?,?,?,?,?,nvl(to_date(?, 'YYYY-MM-DD HH24:MI:ss'), sysdate))");
			pst.setInt(1, seq);
			pst.setString(2, ifs.getFileName());
			pst.setString(3, ifs.getFileType());
			pst.setString(4, ifs.getFileMeta());
			pst.setString(5, ifs.getFileMime());
			// FILE_LENGTH is derived from the byte array rather than from the object's length
			// field; a null array fails here and is reported as DAOException.
			pst.setInt(6, ifs.getFile().length);
			ByteArrayInputStream b = new ByteArrayInputStream(ifs.getFile());
			pst.setBinaryStream(7, b, ifs.getFile().length);
			pst.setString(8, ifs.getCreatedBy());
			// A null create date makes to_date yield null, so nvl stores the current database
			// time.
			pst.setString(9, ifs.getCreateDate());
			pst.executeUpdate();
			return ifs;
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e
					.getMessage(), this.getClass().getName()
					+ ".createImportFilestore()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".createImportFilestore",
					String.valueOf(""), String.valueOf(""),
					"DATABASE_NAME: " + this.getClass().getName()
							+ ".createImportFilestore: - Exception", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Reads executions joined with their files and stored file metadata, without the file bytes,
	 * and groups the rows into CompositeImportExecution objects, each holding one
	 * CompositeImportFile per file.
	 */
	public ArrayList getCompositeImportExecutions(ImportExecutionVO ifs,
			Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList result = new ArrayList();
		try {
			// The StringBuffer capacity is only an initial size; the buffer grows as the SQL is
			// appended.
			StringBuffer criteria = new StringBuffer(100);
			ArrayList params = new ArrayList();

			criteria.append(" select ");
			criteria
					.append(" ie.EXEC_ID, ie.IMPORTED_BY, ie.IMPORT_TYPE_ID, ie.EXTERNAL_SIGN, to_char(ie.EXEC_START, 'YYYY-MM-DD HH24:MI:ss'), to_char(ie.EXEC_END, 'YYYY-MM-DD HH24:MI:ss'),");
			criteria.append(" ift.FILE_ID, ift.ORDER_ID,");
			criteria
					.append(" ifs.FILE_NAME, ifs.FILE_TYPE, ifs.FILE_META, ifs.FILE_MIME, ifs.FILE_LENGTH, ifs.CREATED_BY, to_char(ifs.CREATE_DATE, 'YYYY-MM-DD HH24:MI:ss'),");
			criteria.append(" ie.CORRECT_NR, ie.TOTAL_NR, ie.ERROR_NR ");
			criteria
					.append(" from arendeadm.IMPORT_EXECUTION ie, arendeadm.IMPORT_FILE ift, arendeadm.IMPORT_FILESTORE ifs");
			criteria.append(" where 1=1");
			criteria.append(" and ie.EXEC_ID = ift.EXEC_ID");
			criteria.append(" and ift.FILE_ID = ifs.FILE_ID");
			// Each non-empty filter appends one placeholder and adds its value to params in the
			// same order, so the binding loop below lines values up with the placeholders. Empty
			// strings mean "no filter".
			if (!ifs.getExecutionId().equals("")) {
				criteria.append(" and ie.EXEC_ID = ?");
				params.add(ifs.getExecutionId());
			}
			if (!ifs.getExtrenalId().equals("")) {
				criteria.append(" and ie.EXTERNAL_SIGN = ?");
				params.add(ifs.getExtrenalId());
			}
			if (!ifs.getImportedBy().equals("")) {
				criteria.append(" and ie.IMPORTED_BY = ?");
				params.add(ifs.getImportedBy());
			}
			// Only executions started within the last 90 days are returned, since subtracting a
			// number from an Oracle date subtracts days.
			criteria
					.append(" and ie.EXEC_START >= sysdate-90");

			// Sorting by start time and then by order id keeps each execution's files together and
			// in order; grouping below merges only consecutive rows.
			criteria
					.append(" order by ie.EXEC_START DESC, ift.ORDER_ID ");

			stmt = conn.prepareStatement(criteria.toString());
			// All filter values are bound as strings, including the execution id.
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, (String) params.get(p));
			}
			rs = stmt.executeQuery();
			CompositeImportExecution current = null;
			CompositeImportExecution former = null;
			CompositeImportFile cif = null;
			ImportFileVO ifvo = null;
			ImportFilestoreVO ifsvo = null;
			String exec_id = "";
			while (rs.next()) {
				exec_id = rs.getString(1);
				// A row with the same execution id as the previous row extends that composite; a
				// new id starts a new composite and pushes the previous one into the result.
				// Example: ids A, A, B give A with two files, added when B appears, and B added
				// after the loop.
				if (former != null
						&& exec_id.equals(former.getImportExecution()
								.getExecutionId()))
					current = former;
				else {
					current = new CompositeImportExecution();
					ImportExecutionVO tmp = new ImportExecutionVO();
					tmp.setExecutionId(rs.getString(1));
					tmp.setImportedBy(rs.getString(2));
					tmp.setFileTypeId(rs.getInt(3));
					tmp.setExtrenalId(rs.getString(4));
					tmp.setStartDate(rs.getString(5));
					tmp.setEndDate(rs.getString(6));
					// The counts come from the last three selected columns, 16 to 18, after the
					// file columns.
					tmp.setNrOfCorrect(rs.getInt(16));
					tmp.setTotal(rs.getInt(17));
					tmp.setNrOfErrors(rs.getInt(18));
					current.setImportExecution(tmp);

					// om vi byter exec_id lägger vi till former i result
					if (former != null)
						result.add(former);
				}
				// Every row contributes exactly one file entry to its execution.
				cif = new CompositeImportFile();
				ifvo = new ImportFileVO();
				ifsvo = new ImportFilestoreVO();
				// placerar infon om import filen 
				ifvo.setExecutionId(rs.getString(1));
				ifvo.setFileId(rs.getString(7));
				ifvo.setFileOrder(rs.getString(8));
				// placerar infon om import filestore
				ifsvo.setFileId(rs.getString(7));
				ifsvo.setFileName(rs.getString(9));
				ifsvo.setFileType(rs.getString(10));
				ifsvo.setFileMeta(rs.getString(11));
				ifsvo.setFileMime(rs.getString(12));
				ifsvo.setFileLength(rs.getString(13));
				ifsvo.setCreatedBy(rs.getString(14));
				ifsvo.setCreateDate(rs.getString(15));
				//placerar innehållet i import filen och import filestore i current
				cif.setImportFile(ifvo);
				cif.setImportFileStore(ifsvo);
				// lägger till import fil och filestore i current
				current.addImportFile(cif);
				former = current;
			}
			// i fall att jag har data, lägg till slut materialet
			if (current != null) {
				result.add(current);
			}

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e
					.getMessage(), this.getClass().getName()
					+ ".getCompositeImportExecutions()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName()
					+ ".getCompositeImportExecutions", String.valueOf(""),
					String.valueOf(""),
					"DATABASE_NAME: " + this.getClass().getName()
							+ ".getCompositeImportExecutions: - Exception", e);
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
		return result;
	}

	/**
	 * Loads a stored file, bytes included, by the object's file id and returns the same object
	 * filled from the row.
	 */
	public ImportFilestoreVO getImportFilestore(ImportFilestoreVO ifs,
			Connection conn) throws DAOException, ConstraintException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		Blob file = null;
		try {
			StringBuffer criteria = new StringBuffer(100);
			criteria.append(" select ");
			criteria
					.append(" FILE_BYTE, FILE_ID, FILE_NAME, FILE_TYPE, FILE_META, FILE_MIME, FILE_LENGTH, CREATED_BY, to_char(CREATE_DATE, 'YYYY-MM-DD HH24:MI:ss')");
			criteria.append(" from arendeadm.IMPORT_FILESTORE");
			criteria.append(" where 1=1");
			criteria.append(" and FILE_ID = ?");

			stmt = conn.prepareStatement(criteria.toString());
			// The file id must parse as an int; otherwise the generic catch reports the failure as
			// DAOException.
			stmt.setInt(1, Integer.parseInt(ifs.getFileId()));
			rs = stmt.executeQuery();
			InputStream in = null;
			ByteArrayOutputStream out = null;
			// The 512 KiB buffer is both the copy chunk size and the starting capacity of the
			// output; the output grows for larger files.
			int SIZE = 512 * 1024;
			byte[] buffer5 = new byte[SIZE];
			int read = -1;

			// Only the first row is read. A missing row throws LogicException, which the generic
			// catch below wraps, so callers receive a DAOException.
			if (rs.next()) {
				out = new ByteArrayOutputStream(SIZE);
				in = rs.getBinaryStream(1);

				// The column is read as a binary stream and copied chunk by chunk until read
				// returns -1, which yields the whole file as one byte array.
				while ((read = in.read(buffer5)) != -1) {
					out.write(buffer5, 0, read);
					out.flush();
				}
				in.close();
				ifs.setFile(out.toByteArray());
				ifs.setFileId(rs.getString(2));
				ifs.setFileName(rs.getString(3));
				ifs.setFileType(rs.getString(4));
				ifs.setFileMeta(rs.getString(5));
				ifs.setFileMime(rs.getString(6));
				// The length is taken from the stored FILE_LENGTH column as a string, not computed
				// from the bytes just read.
				ifs.setFileLength(rs.getString(7));
				ifs.setCreatedBy(rs.getString(8));
				ifs.setCreateDate(rs.getString(9));
				in.close();
				out.close();
			} else
				throw new LogicException(
						"Finns igen file med file_id= " + ifs.getFileId());
			return ifs;
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e
					.getMessage(), this.getClass().getName()
					+ ".getImportFilestore()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".getImportFilestore",
					String.valueOf(""), String.valueOf(""),
					"DATABASE_NAME: " + this.getClass().getName()
							+ ".getImportFilestore: - Exception", e);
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
	}

	/**
	 * Links an already created execution to an already created file row, so both ids must exist
	 * first, as set by createImportExecution and createImportFilestore.
	 */
	public ImportFileVO createImportFile(ImportFileVO ifv, Connection conn)
			throws DAOException, ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		int seq = 1;

		try {
			// A null file order is stored as -1 through nvl; both ids are bound as strings.
			pst = conn
					.prepareStatement("insert into arendeadm.IMPORT_FILE( EXEC_ID, FILE_ID, ORDER_ID)"
							+ " values(?,?,nvl(?, -1))");
			pst.setString(1, ifv.getExecutionId());
			pst.setString(2, ifv.getFileId());
			pst.setString(3, ifv.getFileOrder());
			pst.executeUpdate();
			return ifv;
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e
					.getMessage(), this.getClass().getName()
					+ ".createImportExecution()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".createImportExecution",
					String.valueOf(""), String.valueOf(""),
					"DATABASE_NAME: " + this.getClass().getName()
							+ ".createImportExecution: - Exception", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Use to test the DAO across a remote connection.
	 */
	public static void main(String[] args) throws SQLException,
			ClassNotFoundException, IllegalAccessException,
			InstantiationException, ParseException {
		//		Register the JDBC driver for Oracle.
		DriverManager.registerDriver((Driver) Class.forName(
				"oracle.jdbc.driver.OracleDriver").newInstance());

		//		Get a Connection
		Connection conn = null;

		try {
			conn = DriverManager
					.getConnection(
							"jdbc:oracle:thin:@db-host.example:1521:ARENDE",
							"<db-user>",
							"<db-password>");

			OracleImportsDAO dao = new OracleImportsDAO();
			// Loads the event map for one external system and logs the result at debug level.
			Map l = dao.getImportEventMap(conn, "SEMKO");
		
			BaseLogHandler.debug(
				"se.melritix.kss.ejb.dao.imports.OracleImportsDAO",
				true,
				"c = " + l
			);
		} catch (SQLException e) {
			BaseLogHandler.error(
				"se.melritix.kss.ejb.dao.imports.OracleImportsDAO",
				false,
				e
			);
		} catch (DAOException e) {
			BaseLogHandler.error(
				"se.melritix.kss.ejb.dao.imports.OracleImportsDAO",
				false,
				e
			);
		} finally {
			// The connection is closed in finally so that it is released on both the success and
			// the error path.
			if (conn != null)
				conn.close();
		}

	}
	
		/**
		 * Gets the id of a control reading case ongoing or new, if a control reading
		 * case exists for this installation already.
		 * @param installationId installationid for the installation for which case
		 * is wanted
		 * @return id of case ongoing or new already
		 * @throws DAOException technical error
		 */
		public String getControlReadingCaseIdIfExistsCaseWithTimestamp26(String installationId)
			throws DAOException {

			// Throws DAOException before any query when the statement has not been initialized.
			PreparedStatement pstmt = getControlReadingCaseCheckStatement();

			ResultSet foundCasesRs = null;

			try {
				// The shared statement is reused across calls, so its parameters are cleared
				// before the installation id is bound.
				pstmt.clearParameters();
				pstmt.setString(1, installationId);
				foundCasesRs = pstmt.executeQuery();

				// No matching case gives an empty string, not null.
				if (!foundCasesRs.next()) {
					return "";
				}

				// The query orders by case date descending, so only the newest matching case id is
				// read.
				String ongoingOrNewCaseId = foundCasesRs.getString(1);
				// A null case id also gives an empty string, so callers only need to test for
				// empty.
				if (!foundCasesRs.wasNull()) {
					return ongoingOrNewCaseId;
				} else {
					return "";
				}
			} catch (SQLException e) {
				// The error message carries the installation id that was being checked.
				throw new DAOException(
					"Ett databasfel uppstod när sökning efter nytt eller pågående kontrollavläsningsärende för anläggning" 
						+ installationId + " utfördes.",
					"Databasfel",
					getClass().getName() + ".initializeControlReadingCaseCheckStatement",
					"Ärendedatabasen",
					e);
			}

		}

		/**
		 * Initializes the prepared statement for calls to
		 * getControlReadingCaseIdIfExists().
		 * @param caseConn the connection to the case database
		 * @throws DAOException technical error
		 */
		public void initializeControlReadingCaseCheckStatement(Connection caseConn)
			throws DAOException {

			// Selects type 37 cases on the installation with status 1 or 2 that have a timestamp
			// 26 row with a non-null sign, newest case date first. The timestamp table name is
			// concatenated from WMSConfig, while the installation id stays a bind parameter.
			String selectSql =
				new StringBuilder()
					.append(" select ci.case_id, ci.case_date ")
					.append(" from arendeadm.case_info ci, ")
					.append(
						WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
					.append(" ct")
					.append(" where")
					.append(" ci.installation_id = ? ")
					.append(" and ci.case_type_id = 37")
					.append(" and (ci.status_id = 1 or ci.status_id = 2)") // 1=ongoing 2=new
					.append(" and (ct.case_id = ci.case_id")
					.append(" \t and ct.TIMESTAMP_ID = 26 ")
					.append(" \t and ct.TIMESTAMP_SIGN is not null)")
					.append(" order by ci.case_date desc")
					.toString();

			try {
				// The statement stays tied to caseConn, so that connection must remain open for as
				// long as the check is used.
				checkControlReadingCaseForInstallationStmt =
					caseConn.prepareStatement(selectSql);
			} catch (SQLException e) {

				throw new DAOException(
					"PreparedStatement-objektet för getControlReadingCaseIdIfExists gick inte att initialisera.",
					"Initialiseringsfel",
					"",
					"FOCUS: " + getClass().getName() + ".initializeControlReadingCaseCheckStatement",
					e);

			}
		}

		/**
		 * Closes the "checkControlReadingCaseForInstallationStmt" statement.
		 * Will not throw exceptions.
		 */
		public void closeControlReadingCaseCheckStatement() {

			// The null check lets this run even when initialization never happened or failed. The
			// field keeps its value after closing, so a later check passes the initialization
			// guard and fails when the closed statement executes, unless initialization runs again
			// first.
			try {
				if (checkControlReadingCaseForInstallationStmt != null) {
					checkControlReadingCaseForInstallationStmt.close();
				}
			} catch (Exception ignore) {
				// ignore
			}

		}

		/**
		 * Gets the PreparedStatement for the control reading case check.
		 * @return the statement object
		 * @throws DAOException if the object is null (not initialized)
		 */
		private PreparedStatement getControlReadingCaseCheckStatement()
			throws DAOException {

			// Guards use before initialization with a DAOException instead of a
			// NullPointerException.
			if (checkControlReadingCaseForInstallationStmt != null) {
				return checkControlReadingCaseForInstallationStmt;
			} else {
				throw new DAOException(
					"PreparedStatement-objektet för metoden getControlReadingCaseIdIfExists() är inte initialiserat.",
					"Initialiseringsfel",
					"",
					"FOCUS: " + getClass().getName() + ".getControlReadingCaseCheckStatement");
			}

		} // end getControlReadingCaseCheckStatement

		/**
		 * Builds a Hashtable from IMPORT_EVENT_MAP rows for one external system. Each key is case
		 * type id, external system and external event id joined without separators, and each value
		 * is a list of TimeStampVO holding case type, timestamp id and, when present, the internal
		 * event id as comment id.
		 */
		public Hashtable getImportEventMap(Connection conn, String external_system)
		throws DAOException {
			
			Hashtable map = new Hashtable();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			StringBuffer criteria = new StringBuffer(100);

			criteria.append(" select ");
			criteria.append(" CASE_TYPE_ID, TIMESTAMP_ID, INTERNAL_EVENT_ID, EXTERNAL_SYSTEM, EXTERNAL_EVENT_ID");
			criteria.append(" from ARENDEADM.IMPORT_EVENT_MAP");
			criteria.append(" where 1=1");
			// The external system is matched case-insensitively, but the key below uses the value
			// as stored in the table, so lookups must build keys with the stored spelling.
			criteria.append(" and UPPER(external_system) = UPPER(?)");

			stmt = conn.prepareStatement(criteria.toString());
			stmt.setString(1, external_system);
			rs = stmt.executeQuery();
			
			ArrayList al = null;
			int i = 0;
			while(rs.next()) {
				// The column index is reset for each row, so the ++i calls step through columns 1
				// to 5 in select order.
				i = 0;
				String key = null;
				TimeStampVO ts = new TimeStampVO();

				ts.setCaseTypeId(rs.getString(++i));
				ts.setTimeStampId(rs.getString(++i));
				
				String id = rs.getString(++i);
				// The comment id is set only for non-null values, so rows without an internal
				// event leave it at the object's default.
				if(!rs.wasNull()) {
					ts.setTimeStampCommentId(id);
				}

				// key = case type + external system + external event
				key = ts.getCaseTypeId();
				key = key+rs.getString(++i);
				key = key+rs.getString(++i);

				// Rows that share a key collect in one list, so one external event can map to
				// several timestamps.
				al = (ArrayList) map.get(key);
				if(al == null) {
					al = new ArrayList();
					map.put(key, al);
				}

				al.add(ts);
								
			}			
			
		}
		catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e
					.getMessage(), this.getClass().getName()
					+ ".getImportEventMap()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName()
					+ ".getImportEventMap", String.valueOf(""),
					String.valueOf(""),
					"DATABASE_NAME: " + this.getClass().getName()
							+ ".getImportEventMap: - Exception", e);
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
			
		return map;
			
		}
		
		/**
		 * Returns the newest open case of type 36 on the installation whose timestamp 1 was set
		 * within the last 12 months. When no case matches, the returned object is new and has no
		 * fields set by this method, so callers must check its case id rather than test for null.
		 */
		public CaseBeanData getLatestReadingCaseForInstallationId(Connection conn, String installation_id)
		throws DAOException {
			
			CaseBeanData c = new CaseBeanData();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			StringBuffer criteria = new StringBuffer(100);

			// ct.* is selected, but only the first three columns are read below.
			criteria.append(" select ci.case_id, ci.case_type_id, ci.case_reason_id, ct.* ");
			criteria.append(" from arendeadm.case_info ci, "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+ " ct ");
			criteria.append(" where 1=1 ");
			criteria.append(" and ci.case_id = ct.case_id ");
			criteria.append(" and ci.case_type_id = 36 ");
			criteria.append(" and ci.installation_id = ? ");
			criteria.append(" and ct.timestamp_id = 1 ");
			criteria.append(" and ct.timestamp_date is not null ");
			// ADD_MONTHS(sysdate, -12) sets the lower bound at the same time of day one year back.
			criteria.append(" and ct.timestamp_date >= ADD_MONTHS(sysdate, -12) ");
			criteria.append(" and ci.status_id in (1,2) ");
			// Newest timestamp first, so the first row is the case the method reports.
			criteria.append(" order by timestamp_date desc ");
	
			stmt = conn.prepareStatement(criteria.toString());
			stmt.setString(1, installation_id);
			rs = stmt.executeQuery();
			
			
			int i = 0;
			// only the latest case is used
			while(rs.next()) {
				i = 0;
			
				c.setCaseId(rs.getString(++i));
				c.setCaseTypeId(rs.getString(++i));
				c.setCaseReasonId(rs.getString(++i));				

				// Leaving the loop after one row keeps only the newest case.
				break;
			}			
			
		}
		catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e
					.getMessage(), this.getClass().getName()
					+ ".getLatestReadingCaseForInstallationId()", "ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName()
					+ ".getLatestReadingCaseForInstallationId", String.valueOf(""),
					String.valueOf(""),
					"DATABASE_NAME: " + this.getClass().getName()
							+ ".getLatestReadingCaseForInstallationId: - Exception", e);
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
			
		return c;
			
		}
			
}
