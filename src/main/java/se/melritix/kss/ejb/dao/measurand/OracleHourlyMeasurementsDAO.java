/*
 * Reads and writes hourly meter readings in an Oracle database reached through the connection
 * named "MeterDB". It searches import logs at file and series level, fetches raw file text and log
 * text, triggers reimports, marks and fetches values for export, reads current and historical
 * 24-hour day rows, and saves manual edits. Every public method except performPomaxIdSearch opens
 * its own connection from ConnectionFactory and releases it through BaseDAO.closeSocket in a
 * finally block; performPomaxIdSearch works on a connection supplied and kept by the caller. The
 * stored functions return an integer where non-zero means failure, after which Output_Pkg.GetMsg_F
 * is called on the same connection to read the message, which is thrown as a LogicException. The
 * User and Application fields are state the caller sets first; they appear in log lines and saved
 * rows and are passed on to MeasurandDAO.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.XDINUtil;

import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.hourlymeasurements.FileLevelLoggingCritieria;
import se.melritix.kss.ejb.service.hourlymeasurements.HMFileLogEntry;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24HistoryValueList;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueList;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueVO;
import se.melritix.kss.ejb.service.hourlymeasurements.HMSeriesLogEntry;
import se.melritix.kss.ejb.service.hourlymeasurements.SeriesLevelLoggingCriteria;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.PomaxSeriesVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleHourlyMeasurementsDAO implements HourlyMeasurementsDAO {

	/**
	 * Acting user name, empty until setUser is called; it is written into debug log lines and
	 * bound as the last argument of the insert/update call in saveManualInsertion.
	 */
	protected String User = "";
    /**
     * Read only through getApplication, which hands it to the MeasurandDAO obtained in
     * getHourlyMeasurandsByInstallationFromMeterDB.
     */
    protected String Application = "";

	/**
	 * Builds a query over the file, file status and file log views, adding only the filters whose
	 * criteria are non-null and non-empty, and returns one HMFileLogEntry per distinct file row,
	 * newest send time first.
	 */
	public Vector searchForImportFiles(FileLevelLoggingCritieria criteria)
			throws ParameterException, LogicException, DAOException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			// The connection is taken before any input is checked, so the validation failure
			// further down must release it itself before throwing.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		Vector results = new Vector();

		String receiveTimeStr = criteria.getReceiveTime();
		String sendTimeStr = criteria.getSendTime();

		// Collects messages so that both dates are checked and reported together in one
		// ParameterException instead of stopping at the first bad one.
		Vector errVector = new Vector();
		// Värden som binds till frågans parametrar, i ordning
		ArrayList params = new ArrayList();

		// DISTINCT collapses the repeated rows the outer join to the log view produces when a file
		// has several log rows, since every such row carries the same file columns and the same
		// log ID_FILE.
		StringBuffer query = new StringBuffer(400);
		query
				.append(" SELECT DISTINCT fv.ID_FILE, fv.FILE_NAME, fv.SEND_ID, ");
		query
				.append(" to_char(fv.MESSAGE_DT, 'YYYY-MM-DD HH24:MI:SS') MSG_DT, to_char(fv.CREATED,'YYYY-MM-DD HH24:MI:SS') RCV_DT,");
		query
				.append(" to_char(fv.PERIOD_START,'YYYY-MM-DD'), to_char(fv.PERIOD_END,'YYYY-MM-DD'), sv.SHORTNAME, ");
		query
				.append(" log.ID_FILE as HASLOG, fv.message_dt, fv.created");
		query
				.append(" FROM matvadm.FILE_VW fv, matvadm.FILE_STATUS_VW sv, matvadm.FILE_LOG_VW log WHERE");
		query.append(" fv.ID_FILE_STATUS = sv.ID_FILE_STATUS");
		// The Oracle (+) outer join keeps files that have no log row; for them the HASLOG column
		// is null.
		query.append(" AND fv.ID_FILE = log.ID_FILE(+)");

		// Each optional filter appends exactly one placeholder and adds exactly one value to
		// params in the same order; the binding loop relies on this pairing, so a filter that adds
		// one without the other shifts every later binding.
		if (criteria.getSenderId() != null
				&& !criteria.getSenderId().equals("")) {

			query.append(" AND fv.SEND_ID =");
			query.append("?");
			params.add(criteria.getSenderId());
		}

		if (criteria.getStatusId() != null
				&& !criteria.getStatusId().equals("")) {

			query.append(" AND fv.ID_FILE_STATUS =");
			query.append("?");
			params.add(criteria.getStatusId());
		}

		// KSSUtil.formatStringToDate is called only to reject bad input; its result is not kept,
		// and the raw string is bound and converted by TO_DATE with the session's default date
		// format.
		if (sendTimeStr != null && !sendTimeStr.equals("")) {
			try {
				KSSUtil.formatStringToDate(sendTimeStr);
			} catch (ParameterException e) {
				errVector.add("Den angivna sändtiden är inte ett giltigt datum.");
			}

			query.append(" AND fv.MESSAGE_DT ");
			// The flag picks a strict less-than, otherwise a strict greater-than; a file whose
			// send time equals the given value exactly matches neither choice.
			if (criteria.isSendTimeBefore()) {
				query.append("<");
			} else {
				query.append(">");
			}
			query.append(" TO_DATE(?)");
			params.add(sendTimeStr);
		}

		if (receiveTimeStr != null && !receiveTimeStr.equals("")) {
			try {
				KSSUtil.formatStringToDate(receiveTimeStr);
			} catch (ParameterException e) {
				errVector.add("Den angivna mottagningstiden är inte ett giltigt datum.");
			}

			query.append(" AND fv.CREATED ");
			if (criteria.isReceiveTimeBefore()) {
				query.append("<");
			} else {
				query.append(">");
			}
			query.append(" TO_DATE(?)");
			params.add(receiveTimeStr);
		}

		// Sorting on the text 'YYYY-MM-DD HH24:MI:SS' gives the same order as the date itself
		// because every field is zero-padded and the most significant comes first.
		query
				.append(" ORDER BY to_char(fv.MESSAGE_DT, 'YYYY-MM-DD HH24:MI:SS') desc");

		// This check runs after the SQL text is built but before anything is prepared, so rs and
		// stmt are still null and only the connection is released.
		if (!errVector.isEmpty()) {
			BaseDAO.closeSocket(rs, stmt, conn);
			throw new ParameterException(errVector);
		}

		try {
			stmt = conn.prepareStatement(query.toString());
			// JDBC parameters are numbered from 1, hence p + 1; every filter value, including the
			// status id, is bound as a string.
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, (String) params.get(p));
			}
			rs = stmt.executeQuery();
			while (rs.next()) {

				HMFileLogEntry logEntry = new HMFileLogEntry();
				logEntry.setFileId(rs.getString(1));
				logEntry.setFileName(rs.getString(2));
				logEntry.setSenderId(rs.getString(3));
				logEntry.setSendTime(rs.getString(4));
				logEntry.setReceiveTime(rs.getString(5));
				logEntry.setFromDate(rs.getString(6));
				logEntry.setToDate(rs.getString(7));
				logEntry.setStatus(rs.getString(8));

				//Kontrollera om filen har logguppgifter.
				String tempstr = rs.getString(9);
				// A non-empty ID_FILE from the outer-joined log view means at least one log row
				// exists; otherwise the entry keeps its default logged state.
				if (tempstr != null && !tempstr.equalsIgnoreCase("")) {
					logEntry.setLogged(true);
				}
				results.add(logEntry);
			} // end-while
			return results;
		}

		catch (SQLException sqlEx) {
			// The full SQL text is placed in the exception message, which helps when a filter
			// combination produces a bad statement.
			throw new DAOException(
					"Ett databasfel uppstod vid sökning efter timvärden i loggningp\u00e5 filnivå."
							+ " SQL-frågan löd: " + query.toString(), sqlEx
							.getMessage(), this.getClass().getName()
							+ ".searchForImportFiles()", "Mätvärdesdatabasen",
					sqlEx);
		} // end-catch

		catch (Exception e) {
			// Wraps any non-SQL exception raised while binding or reading rows; the
			// ParameterException for bad dates is thrown before this try and reaches the caller
			// unwrapped.
			throw new DAOException(
					"Ett oväntat fel uppstod vid sökning efter timvärden i loggningp\u00e5 filnivå."
							+ " SQL-frågan löd: " + query.toString(), e
							.getMessage(), this.getClass().getName()
							+ ".searchForImportFiles()", "Mätvärdesdatabasen",
					e);
		} // end-catch
		finally {
			BaseDAO.closeSocket(rs, stmt, conn);
		}
	} // end-method

	/**
	 * Reads the DATA_FILE CLOB of a single file row and copies its complete text into a
	 * StringBuffer.
	 */
	public StringBuffer getIncomingFile(String fileId)
			throws ParameterException, LogicException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Clob fileClob = null;

		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		try {
			StringBuffer query = new StringBuffer(200);
			query
					.append(" SELECT DATA_FILE FROM matvadm.FILE_VW WHERE ID_FILE = ");
			query.append("?");
			stmt = conn.prepareStatement(query.toString());
			stmt.setString(1, fileId);
			rs = stmt.executeQuery();
			// An unknown id becomes a ParameterException, which the dedicated catch below rethrows
			// as is, so the generic catch does not turn it into a DAOException.
			if (!rs.next()) {
				Vector v = new Vector(1);
				v.add("Det finns ingen post med det angivna fil-id-numret!");
				throw new ParameterException(v);
			}

			fileClob = rs.getClob(1);

			Reader in = fileClob.getCharacterStream();
			// The CLOB length in characters presizes the buffer so the appends do not have to grow
			// it; the same variable is then reused to hold the count of each read.
			int fileLength = (int) fileClob.length();
			char[] buffer2 = new char[4096];

			StringBuffer fileContents = new StringBuffer(fileLength);

			// Reads in 4096-character chunks until the stream returns -1; a 10000-character file,
			// for example, is read as 4096, 4096 and 1808 characters, then -1.
			while ((fileLength = in.read(buffer2)) != -1) {
				fileContents.append(buffer2, 0, fileLength);
			}

			return fileContents;

		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när datan för filen skulle hämtas.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".getIncomingFile()", "Mätvärdesdatabasen",
					sqlEx);
		} // end-catch
		catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {

			throw new DAOException(
					"Ett oväntat när datan för filen skulle hämtas.", e
							.getMessage(), this.getClass().getName()
							+ ".getIncomingFile()", "Mätvärdesdatabasen", e);
		} finally {
			BaseDAO.closeSocket(rs, stmt, conn);
		}

	} // end-method

	/**
	 * Calls FILE_CLIENT_PKG.Reload_F once per file id through a single prepared call, passing null
	 * as the third argument where performManualReimportOfSeries passes a series id.
	 */
	public void performManualReimportOfFiles(Vector filesToReimport)
			throws ParameterException, LogicException, DAOException {

		// Null or empty input is rejected before a connection is opened, so nothing needs
		// releasing here.
		if (filesToReimport == null || filesToReimport.size() < 1) {
			Vector v = new Vector(1);
			v.add("Inga filer angavs för att utföra återimport!");
			ParameterException pex = new ParameterException(v);
			throw pex;
		}

		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		CallableStatement cstmt = null;
		String procCall = "{ ? = call matvadm.FILE_CLIENT_PKG.Reload_F(?,?)}";

		try {
			cstmt = conn.prepareCall(procCall);
			// The out-parameter registration stays in effect across executions, so only parameters
			// 2 and 3 are set again for each file.
			cstmt.registerOutParameter(1, Types.INTEGER);

			Enumeration files = filesToReimport.elements();
			String fileId;

			while (files.hasMoreElements()) {
				fileId = (String) files.nextElement();
				try {
					// A non-numeric id stops the loop with a ParameterException; the ids before it
					// in the vector have already been passed to Reload_F.
					cstmt.setInt(2, Integer.parseInt(fileId));
				} catch (NumberFormatException nfex) {
					Vector v = new Vector(1);
					v.add("En fil har angivits som inte \u00e4r ett nummer!");
					throw new ParameterException(v);
				}
				cstmt.setNull(3, Types.VARCHAR);
				cstmt.execute();

				int result = cstmt.getInt(1);
				// kolla result. Felkod betyder att funktionen returnerade
				// felmeddelande.
				if (result != 0) {
					// On a non-zero result the reload statement is closed and the variable reused
					// for GetMsg_F, which reads the message the failing call left on this same
					// connection; the LogicException then ends the loop, so later files are not
					// reloaded.
					cstmt.close();
					String errorMsg = "";
					cstmt = conn
							.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
					cstmt.registerOutParameter(1, Types.VARCHAR);
					// errorMsg is still the empty string at this point, so that is what the second
					// argument receives.
					cstmt.setString(2, errorMsg);
					cstmt.execute();
					errorMsg = cstmt.getString(1);

					BaseLogHandler
							.debug(
									"se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO",
									true,
									"[DAO] User: "
											+ getUser()
											+ " OracleHourlyMeasurementsDAO.performManualReimportOfFiles, Fel vid manuell återimport av timvärden:: "
											+ errorMsg);

					throw new LogicException("Logiskt fel vid anrop till "
							+ this.getClass().getName()
							+ ".performManualReimportOfFiles:" + errorMsg);

				} else {
					BaseLogHandler
							.debug(
									"se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO",
									true,
									"[DAO] User: "
											+ getUser()
											+ " OracleHourlyMeasurementsDAO.performManualReimportOfFiles, Result for reload of file "
											+ fileId + " = " + result);
				}

			} // end-while
		} catch (SQLException sqlEx) {
			// Only SQLException is wrapped; ParameterException and LogicException reach the caller
			// unchanged, after the finally block has closed the statement and connection.
			throw new DAOException(
					"Ett databasfel uppstod när databasanrop för att göra återimport av filer skulle utföras.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".performManualReimportOfFiles()",
					"Mätvärdesdatabasen", sqlEx);
		} finally {
			BaseDAO.closeSocket(cstmt, conn);
		}
	} // end-method

	/**
	 * Joins the file detail, detail status, file and detail log views and returns at most 1000
	 * HMSeriesLogEntry objects, newest send time first.
	 */
	public Vector searchForImportSeries(SeriesLevelLoggingCriteria criteria)
			throws ParameterException, LogicException, DAOException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		Vector results = new Vector();
		int noOfRows = 0;
		// Upper bound on returned rows; rows beyond it are not turned into entries.
		int maxNoOfRows = 1000;
		// Värden som binds till frågans parametrar, i ordning
		ArrayList params = new ArrayList();

		String baseQuery = "  SELECT fdw.ID_FILE, fdw.ID_MEASURAND, fdw.DETAIL_INDEX, "
				+ "fstat.NAME STATUSNAME, "
				+ " fdw.CONV_ID_IN EXTERNID, dlog.CREATED, filevw.MESSAGE_DT SENDTIME, dlog.log_msg "
				+ "  FROM matvadm.FILE_DETAIL_VW fdw, "
				+ " matvadm.FILE_DETAIL_STATUS_VW fstat, "
				+ " matvadm.FILE_VW filevw, "
				+ " matvadm.FILE_DETAIL_LOG_VW dlog "
				+ " WHERE "
				+ " fdw.ID_FILE_DETAIL_STATUS = fstat.ID_FILE_DETAIL_STATUS "
				+ " AND fdw.ID_FILE = filevw.ID_FILE "
				+ " AND dlog.ID_FILE = fdw.ID_FILE "
				+ " AND dlog.DETAIL_INDEX = fdw.DETAIL_INDEX "
				+ " AND dlog.CONV_ID_IN = fdw.CONV_ID_IN ";

		// The inner join to the detail log view means a series with no log row is not returned,
		// and a series with several log rows appears once per log row.
		StringBuffer query = new StringBuffer(500);
		query
				.append("  SELECT fdw.ID_FILE, fdw.ID_MEASURAND, fdw.DETAIL_INDEX, "
						+ "fstat.NAME STATUSNAME, "
						+ " fdw.CONV_ID_IN EXTERNID, dlog.CREATED, filevw.MESSAGE_DT SENDTIME, dlog.log_msg "
						+ "  FROM matvadm.FILE_DETAIL_VW fdw, "
						+ " matvadm.FILE_DETAIL_STATUS_VW fstat, "
						+ " matvadm.FILE_VW filevw, "
						+ " matvadm.FILE_DETAIL_LOG_VW dlog "
						+ " WHERE "
						+ " fdw.ID_FILE_DETAIL_STATUS = fstat.ID_FILE_DETAIL_STATUS "
						+ " AND fdw.ID_FILE = filevw.ID_FILE "
						+ " AND dlog.ID_FILE = fdw.ID_FILE "
						+ " AND dlog.DETAIL_INDEX = fdw.DETAIL_INDEX "
						+ " AND dlog.CONV_ID_IN = fdw.CONV_ID_IN ");

		// The file id is first checked to parse as an integer and is then appended as a literal,
		// so it adds nothing to params; the external id and status filters below are bound in the
		// order they are added.
		if (criteria.getFileId() != null && !criteria.getFileId().equals("")) {

			try {
				Integer.parseInt(criteria.getFileId());
			} catch (NumberFormatException e) {
				Vector v = new Vector(1);
				v.add("Filnr. m\u00e5ste vara ett nummer!");
				// The connection is already open here, so it is released before the
				// ParameterException leaves the method.
				BaseDAO.closeSocket(stmt, conn);
				throw new ParameterException(v);
			}

			query.append(" AND fdw.ID_FILE = " + criteria.getFileId());
		}

		if (criteria.getExternalId() != null
				&& !criteria.getExternalId().equals("")) {
			query.append(" AND fdw.CONV_ID_IN = ?");
			params.add(criteria.getExternalId());
		}

		if (criteria.getStatusId() != null
				&& !criteria.getStatusId().equals("")) {
			query.append(" AND fdw.ID_FILE_DETAIL_STATUS = ?");
			params.add(criteria.getStatusId());
		}

		// Rows with the same send time are ordered by file id and then by log creation time, all
		// descending.
		query
				.append(" ORDER BY SENDTIME DESC, fdw.ID_FILE DESC, dlog.CREATED DESC");

		try {
			stmt = conn.prepareStatement(query.toString());
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, (String) params.get(p));
			}
			rs = stmt.executeQuery();
			// rs.next() is evaluated before the count, so when the cap is reached one more row is
			// fetched and dropped: after 1000 entries the 1001st call advances the cursor, then
			// noOfRows < 1000 is false and the loop ends.
			while (rs.next() && noOfRows < maxNoOfRows) {
				noOfRows++;

				HMSeriesLogEntry entry = new HMSeriesLogEntry();
				entry.setFileId(rs.getString(1));
				entry.setMeasurandId(rs.getString(2));
				entry.setDetailIndex(rs.getString(3));
				entry.setSeriesStatusName(rs.getString(4));
				entry.setExternalId(rs.getString(5));
				// Column 6, the log creation time, is read as a timestamp and turned into text by
				// KSSUtil; column 7, the send time, is used only for ordering in the SQL.
				entry.setImportTime(KSSUtil.getOracleDateTimeAsString(rs
						.getTimestamp(6)));
				entry.setLogMessage(rs.getString(8));

				results.add(entry);
			}
			return results;
		} // end-try

		catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod vid sökning efter timvärden i loggningp\u00e5 serienivå."
							+ " SQL-frågan löd: " + query.toString(), sqlEx
							.getMessage(), this.getClass().getName()
							+ ".searchForImportSeries()", "Mätvärdesdatabasen",
					sqlEx);
		} // end-catch

		catch (Exception e) {
			throw new DAOException(
					"Ett oväntat fel uppstod vid sökning efter timvärden i loggningp\u00e5 filnivå."
							+ " SQL-frågan löd: " + query.toString(), e
							.getMessage(), this.getClass().getName()
							+ ".searchForImportSeries()", "Mätvärdesdatabasen",
					e);
		} // end-catch
		finally {
			BaseDAO.closeSocket(stmt, conn);
		}
	} // end-method

	/**
	 * The setters store the values on this instance; they stay in effect for every later call
	 * until set again.
	 */
	public void setApplication(String App) {
		Application = App;
	}

	public void setUser(String Usr) {
		User = Usr;
	}

    public String getApplication() {
    	return Application;
    }
    
    public String getUser() {
        return User;
    }


	/**
	 * Returns the log index and message of one file as text, or a fixed notice naming the id when
	 * the file has no log row.
	 */
	public StringBuffer getLogFileInfo(String fileId) throws DAOException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer results = new StringBuffer(1024);
		StringBuffer query = new StringBuffer(300);

		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		try {
			query
					.append(" SELECT file_log_vw.log_index, file_log_vw.log_msg "
							+ "  FROM matvadm.file_log_vw "
							+ " WHERE file_log_vw.id_file = ");
			query.append("?");
			stmt = conn.prepareStatement(query.toString());
			stmt.setString(1, fileId);
			rs = stmt.executeQuery();
			
			// Only the first row is read even if several exist, and with no ORDER BY which row
			// comes first is up to the database; index 1 with message "x" gives "1\tx\n\n".
			if (!rs.next()) {
				results.append("Det finns ingen logginformation f\u00f6r filen med id: "+ fileId);
			} else {
				String tempstr = rs.getString(1);
				// wasNull lets a null index or message be skipped instead of appending the word
				// "null".
				if (!rs.wasNull())
					results.append(tempstr);
				tempstr = rs.getString(2);
				if (!rs.wasNull())
					results.append("\t" + tempstr + "\n\n");
			}

			return results;

		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när filens loggmeddelande skulle hämtas från databasen.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".getLogFileInfo()", "Mätvärdesdatabasen", sqlEx);
		} // end-catch
		catch (Exception e) {
			throw new DAOException(
					"Ett oväntat fel uppstod filens loggmeddelande skulle hämtas från databasen.",
					e.getMessage(), this.getClass().getName()
							+ ".getLogFileInfo()", "Mätvärdesdatabasen", e);
		} finally {
			BaseDAO.closeSocket(rs, stmt, conn);
		}

	} // end-method

	/**
	 * Same Reload_F loop as performManualReimportOfFiles, but each entry supplies both its file id
	 * and its external series id.
	 */
	public void performManualReimportOfSeries(ArrayList reimportList)
			throws ParameterException, LogicException, DAOException {

		if (reimportList == null || reimportList.size() < 1) {
			Vector v = new Vector(1);
			v.add("Inga serier angavs för att utföra återimport!");
			ParameterException pex = new ParameterException(v);
			throw pex;
		}

		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		CallableStatement cstmt = null;
		String procCall = "{ ? = call matvadm.FILE_CLIENT_PKG.Reload_F(?,?)}";

		try {
			cstmt = conn.prepareCall(procCall);
			cstmt.registerOutParameter(1, Types.INTEGER);

			Iterator iter = reimportList.iterator();
			// loopa alla rader som ska reimporteras
			while (iter.hasNext()) {
				// Elements must be HMSeriesLogEntry objects such as searchForImportSeries returns;
				// any other type fails the cast with a ClassCastException that is not caught here.
				HMSeriesLogEntry entry = (HMSeriesLogEntry) iter.next();
				String seriesId = entry.getExternalId();
				String fileId = entry.getFileId();

				try {
					cstmt.setInt(2, Integer.parseInt(fileId));
				} catch (NumberFormatException nfex) {
					Vector v = new Vector(1);
					v.add("En fil har angivits som inte \u00e4r ett nummer!");
					throw new ParameterException(v);
				}
				// The external id, CONV_ID_IN in searchForImportSeries, tells Reload_F which
				// series of the file to reload.
				cstmt.setString(3, seriesId);
				cstmt.execute();

				int result = cstmt.getInt(1);
				// kolla result. Felkod betyder att funktionen returnerade
				// felmeddelande.
				if (result != 0) {
					// Same failure path as performManualReimportOfFiles, except that the message
					// is not written to the debug log before throwing.
					cstmt.close();
					String errorMsg = "";
					cstmt = conn
							.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
					cstmt.registerOutParameter(1, Types.VARCHAR);
					cstmt.setString(2, errorMsg);
					cstmt.execute();
					errorMsg = cstmt.getString(1);

					throw new LogicException("Logiskt fel vid anrop till "
							+ this.getClass().getName()
							+ ".performManualReimportOfSeries:" + errorMsg);

				} else {
					BaseLogHandler
							.debug(
									"se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO",
									true,
									"[DAO] "
											+ KSSUtil.getDateTimeAsString()
											+ " User: "
											+ getUser()
											+ " OracleHourlyMeasurementsDAO.performManualReimportOfFiles, Result for reload of file/series"
											+ fileId + "/" + seriesId + " = "
											+ result);
				}

			} // end-while

		} // end-try
		catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när databasanrop för att göra återimport av timvärdeserier skulle utföras.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".performManualReimportOfSeries()",
					"Mätvärdesdatabasen", sqlEx);
		} finally {
			BaseDAO.closeSocket(cstmt, conn);
		}

	} // end-method

	
	/**
	 * Calls EXPORT_PKG.Mark_Values_For_Export_F, which returns a status code and, through
	 * parameter 4, a bookmark id that getBookmarkedHourValuesForExport takes to fetch the marked
	 * values.
	 */
	public int markHourValuesForExport(String externalSystem, String exportValueType) throws ParameterException,
	LogicException, DAOException {
		
		CallableStatement cstmt = null;
		int result = 0;
		
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		String procCall =
			"{ ? = call matvadm.EXPORT_PKG.Mark_Values_For_Export_F(?,?,?)}";


		
		try {
			cstmt = conn.prepareCall(procCall);
			cstmt.registerOutParameter(1, Types.INTEGER);
			// Parameter 4 is registered as out and also given the input 0 (result's initial
			// value), so the function receives it as an IN OUT argument.
			cstmt.registerOutParameter(4, Types.INTEGER);
			// Both strings must parse as integers; the NumberFormatException is not caught here
			// and reaches the caller unwrapped.
			cstmt.setInt(2, Integer.parseInt(externalSystem));
			cstmt.setInt(3, Integer.parseInt(exportValueType));
			cstmt.setInt(4, result);
			
			cstmt.execute();

			result = cstmt.getInt(1);

			// kolla result. Felkod betyder att funktionen returnerade
			// felmeddelande.
			if (result != 0) {
				cstmt.close();
				String errorMsg = "";
				cstmt =
					conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.setString(2, errorMsg);
				cstmt.execute();
				errorMsg = cstmt.getString(1);

				throw new LogicException(
					"Logiskt fel vid anrop till "
					+ this.getClass().getName()
					+ ".markHourValuesForExport:"
					+ errorMsg);

			} else {
				// On success a null bookmark means nothing was marked, reported as a
				// LogicException instead of returning 0.
				int bookmarkid = cstmt.getInt(4);
				if (cstmt.wasNull())
					throw new LogicException(
						"Det finns inga timvärden som är aktuella f\u00f6r export.");
				return bookmarkid;
			}

		} // end-try
		catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när databasanrop för att göra återimport av filer skulle utföras.",
				sqlEx.getMessage(),
				this.getClass().getName()
					+ ".markHourValuesForExport()",
					"Mätvärdesdatabasen",
					sqlEx);
		} finally {
			BaseDAO.closeSocket(cstmt, conn);
		}
	} // end-method	

	
    /**
     * Calls Get_Bookmarked_Hour_Values_F for a bookmark id and turns each returned RAW_VALUE_24
     * struct into an HMRaw24ValueList, one list per day.
     */
    public HMRaw24ValueSeries getBookmarkedHourValuesForExport(int bookmarkId)
        throws ParameterException, LogicException, DAOException {
        OracleCallableStatement cstmt = null;
        Connection oracleConn = null;
        ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			oracleConn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
        try {
        	int i = 1;
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", true, "[BATCH] "
					+ KSSUtil.getDateTimeAsString() + " HourvaluesExport getBookmarkedHourValuesForExport create ArrayDescriptor. ");
            ArrayDescriptor raw24_tab_type =
                ArrayDescriptor.createDescriptor(
                    "MATVADM.RAW_VALUE_24_TAB_TYPE",
                    oracleConn);
			Object[] bapp = {};
            ARRAY arret =
                new ARRAY(
                    raw24_tab_type,
                    oracleConn,
                    bapp);
                                
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", true, "[BATCH] "
					+ KSSUtil.getDateTimeAsString() + " HourvaluesExport getBookmarkedHourValuesForExport preparing call. ");
            cstmt =
                (OracleCallableStatement) oracleConn.prepareCall(
                    "{ ? = call matvadm.FORMULA_PKG.Get_Bookmarked_Hour_Values_F(?, null, ?)} ");
            // The function's second argument is a literal null in the SQL text, so there are only
            // three placeholders: return code, bookmark id and the array out parameter.
            cstmt.registerOutParameter(1, Types.NUMERIC);
            cstmt.setInt(2, bookmarkId);
            cstmt.registerOutParameter(
                3,
                Types.ARRAY,
                "MATVADM.RAW_VALUE_24_TAB_TYPE");
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", true, "[BATCH] "
					+ KSSUtil.getDateTimeAsString() + " HourvaluesExport getBookmarkedHourValuesForExport executing call. ");
            cstmt.execute();
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", true, "[BATCH] "
					+ KSSUtil.getDateTimeAsString() + " HourvaluesExport getBookmarkedHourValuesForExport call EXECUTED. ");
            
            // Kolla returnvärdet
            int result = cstmt.getInt(1);
            if (result != 0) {
                // Ta fram meddelandet
                cstmt.close();
                cstmt =
                    (OracleCallableStatement) oracleConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                // Here GetMsg_F's argument is registered as out and also set to "", making it IN
                // OUT, whereas the reimport methods only bind it as input.
                cstmt.registerOutParameter(2, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                String errorMessage = cstmt.getString(1);
                throw new LogicException(errorMessage);
            }

            ARRAY arr = cstmt.getARRAY(3);
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", true, "[BATCH] "
					+ KSSUtil.getDateTimeAsString() + " HourvaluesExport getBookmarkedHourValuesForExport getting result. ");
            // getOracleArray yields the elements as STRUCT objects; getAttributes returns their
            // attribute values in the type's declared order, and HMRaw24ValueList receives that
            // array as is.
            Object[] table_rows = (Object[]) arr.getOracleArray();
            ArrayList valueLists = new ArrayList(table_rows.length);
            for (int j = 0; j < table_rows.length; j++) {
                // Ett dygn per rad
                Object[] column = ((STRUCT) table_rows[j]).getAttributes();
                HMRaw24ValueList values = new HMRaw24ValueList(column);
                valueLists.add(values);
            }
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", true, "[BATCH] "
					+ KSSUtil.getDateTimeAsString() + " HourvaluesExport getBookmarkedHourValuesForExport returning values. ");
            // The total is left empty here, unlike getActiveHourlyMeasurementsForMeasurand, which
            // passes a formatted sum.
            return new HMRaw24ValueSeries(valueLists, "");
        } catch (SQLException sqlEx) {
            throw new DAOException(
                "Ett databasfel uppstod när timmätserier för mätpunkt skulle hämtas..",
                sqlEx.getMessage(),
                this.getClass().getName() + ".getBookmarkedHourValuesForExport()",
				"Mätvärdesdatabasen",
                sqlEx);
		} catch (Exception e) {
			// Every non-SQL failure, including the LogicException thrown for a non-zero return
			// code, is logged and wrapped as a DAOException, so no LogicException reaches the
			// caller from this method.
			BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", false, e);
			throw new DAOException(
				"Ett oväntat fel uppstod när timmätserier för mätpunkt skulle hämtas.",
				e.getMessage(),
				this.getClass().getName() + ".getBookmarkedHourValuesForExport()",
				"Mätvärdesdatabasen",
				e);
        } finally {
            BaseDAO.closeSocket(cstmt, oracleConn);
        }
    }

    
	/**
	 * Finds the not-stopped measurands of the installation's facility, optionally within its
	 * network area, keeps those whose latest detail row marks them as hourly, and loads each full
	 * EquipMeasurandVO through MeasurandDAO.
	 */
	public ArrayList getHourlyMeasurandsByInstallationFromMeterDB(InstallationBeanData installation)
		throws DAOException, LogicException, ParameterException, DataNotFoundException {

		StringBuffer sql = new StringBuffer(250);
		sql.append(
			" SELECT mv.ID_MEASURAND, "
				+ " mdet.ID_MEAS_METHOD, mv.id_measurand_type "
				+ " FROM matvadm.measurand_vw mv, matvadm.measurand_detail_vw mdet "
				+ " WHERE mv.id_facility = ? ");
		// The network filter is appended under the same condition that later binds parameter 2,
		// keeping the placeholder count and the bindings in step.
		if (installation.getINetwork() != null && !installation.getINetwork().equalsIgnoreCase("")) {
			sql.append("  AND mv.id_net_area = ?");
		}
		sql.append(
			"  AND mv.ID_MEASURAND = mdet.ID_MEASURAND "
				+ " AND mv.STOP_DT IS NULL and mdet.from_dt = (select max(mdet2.from_dt) from matvadm.measurand_detail_vw mdet2 where mdet2.id_measurand = mv.id_measurand)");

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector errVec = null;
		int hourlyCount = 0;

		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		try {
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, installation.getIInstallationId());

			if (installation.getINetwork() != null && !installation.getINetwork().equalsIgnoreCase("")) {
				pstmt.setString(2, installation.getINetwork());
			}

			rs = pstmt.executeQuery();

			// No rows at all gives one LogicException; rows that exist but include no hourly
			// measurand give a different LogicException after the loop.
			if (!rs.next()) {
				errVec = new Vector(1);
				errVec.add(
					"Det finns ingen mätpunkt för någon anläggning med det angivna id-numret i mätvärdesdatabasen");
				LogicException logEx = new LogicException(errVec);
				throw logEx;
			}

			// The helper DAO inherits this DAO's user and application; its getMeasurand is called
			// once per hourly row while this result set is still open.
			MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
			measurandDAO.setUser(getUser());
			measurandDAO.setApplication(getApplication());

			//Vi har en massa mätpunkter för nätet. Kontrollera vilka som är timmätta
			ArrayList measurandList = new ArrayList(2);
			do {

				String measurandId = rs.getString(1);
				String measureMethod = rs.getString(2);
				String measurandType = rs.getString(3);
				if (measureMethod.equalsIgnoreCase("Z02") && measurandType.equalsIgnoreCase("H")) { //Mätmetod 'Z02' och typ 'H' anger timmätning.

					hourlyCount++;
					EquipMeasurandVO measVo = measurandDAO.getMeasurand(measurandId);
					measurandList.add(measVo);
				}

			} while (rs.next());

			// hourlyCount matches the number of entries in measurandList, so an empty list is
			// never returned.
			if (hourlyCount > 0) {
				return measurandList;
			} else {
				throw new LogicException("Anläggningen har inga timmätta mätpunkter!");
			}

		} // end-try

		catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när mätpunkt för anläggning skulle hämtas.",
				sqlEx.getMessage(),
				this.getClass().getName() + ".getMeasurandsByInstallationFromMeterDB()",
				"Mätvärdesdatabasen",
				sqlEx);
		} //end-catch
		finally {
			BaseDAO.closeSocket(rs, pstmt, conn);
		}
	}

	
	/**
	 * Checks the period and measurand, calls Client_GetHourValues_F, and returns the current
	 * version of each day's 24 values together with their formatted total.
	 */
	public HMRaw24ValueSeries getActiveHourlyMeasurementsForMeasurand(
		HourlyMeasurandVO measVo,
		String fromDate,
		String toDate)
		throws DAOException, ParameterException, LogicException {

		OracleCallableStatement cstmt = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		// validateDates returns messages for missing or unparsable dates; a missing measurand id
		// is added to the same list, so all input errors are reported in one exception.
		Vector errors = validateDates(fromDate, toDate);

		if (measVo.getMeasurandId() == null || measVo.getMeasurandId().equalsIgnoreCase("")) {
			errors.add("Mätpunkt ej angiven!");
		}
		if (!errors.isEmpty()) {
			ParameterException pex = new ParameterException(errors);
			BaseDAO.closeSocket(cstmt, conn);
			throw pex;
		}

		try {
			// validateDates ran formatDate only on its own copies, so the dates are converted
			// again here before the end date is rolled.
			toDate = KSSUtil.formatDate(toDate);
			fromDate = KSSUtil.formatDate(fromDate);
		} catch (NotValidDateException e) {
			e.printStackTrace();
			BaseDAO.closeSocket(cstmt, conn);
			throw new ParameterException("The date format is not valid");
		}

		// The end date is moved one day forward with KSSUtil.rollDateString; when fromDate equals
		// toDate, as in setManualInsertionUpdateValues, the two dates sent to the function still
		// differ by one day.
		String rolledToDate = KSSUtil.rollDateString(toDate, 1);

		try {

			// fromDate is passed through XDINUtil.formatDate too, which can throw the
			// NotValidDateException caught below; the bound strings must match the 'YYYY-MM-DD'
			// mask of TO_DATE in the call.
			fromDate = XDINUtil.formatDate(fromDate);
			ArrayDescriptor raw24_tab_type =
				ArrayDescriptor.createDescriptor("MATVADM.RAW_VALUE_24_TAB_TYPE", conn);
			Object[] bapp = {};
			ARRAY arret = new ARRAY(raw24_tab_type, conn, bapp);

			cstmt =
				(OracleCallableStatement) conn
					.prepareCall(
						"{ ? = call matvadm.FORMULA_PKG.Client_GetHourValues_F(?, TO_DATE(?, 'YYYY-MM-DD'), TO_DATE(?, 'YYYY-MM-DD'), null, ?, ? )}");
			cstmt.registerOutParameter(1, Types.NUMERIC);
			cstmt.setInt(2, Integer.parseInt(measVo.getMeasurandId()));
			cstmt.setString(3, fromDate);
			cstmt.setString(4, rolledToDate);
			// Parameter 5 is bound to an empty collection of the array type and also registered as
			// out, making it IN OUT; the function fills it with one struct per day.
			cstmt.setObject(5, arret, Types.ARRAY);
			cstmt.registerOutParameter(5, Types.ARRAY, "MATVADM.RAW_VALUE_24_TAB_TYPE");
			// Parameter 6 receives the total of the returned values and is read after the array.
			cstmt.registerOutParameter(6, Types.NUMERIC);
			cstmt.execute();
			int result = cstmt.getInt(1); // Kolla returnvärdet

			if (result != 0) {
				// Ta fram meddelandet
				cstmt.close();
				cstmt = (OracleCallableStatement) 
						conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.registerOutParameter(2, Types.VARCHAR);
				cstmt.setString(2, "");
				cstmt.execute();
				String errorMessage = cstmt.getString(1);
				// A null message is replaced by a fixed text, so the LogicException never carries
				// a null message.
				if (errorMessage == null) {
					errorMessage = "Det gick inte att hämta de aktiva timvärdeversionerna för mätpunkten.\n" +
						"Ett fel uppstod i databasen, men den gav inget felmeddelande.";
				}
				throw new LogicException(errorMessage);
			}

			ARRAY arr = cstmt.getARRAY(5);
			Object[] table_rows = (Object[]) arr.getOracleArray();
			ArrayList valueLists = new ArrayList(table_rows.length);

			//Convert the data
			for (int i = 0; i < table_rows.length; i++) {
				//Shift this day
				Object[] column = ((STRUCT) table_rows[i]).getAttributes();
				HMRaw24ValueList values = new HMRaw24ValueList(column);
				valueLists.add(values);
			} // end-for

			// The total goes through formatSum; a sum of 1234.5, for example, comes back with
			// three decimals.
			double sum = cstmt.getDouble(6);
			return new HMRaw24ValueSeries(valueLists, formatSum(sum));

		} catch (NotValidDateException nvde) {
			throw new ParameterException("Datum har ej giltigt format.");
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när timmätserier för mätpunkt skulle hämtas..",
				sqlEx.getMessage(),
				this.getClass().getName() + ".getActiveHourlyMeasurementsForMeasurand()",
				"Mätvärdesdatabasen",
				sqlEx);
		} finally {
			BaseDAO.closeSocket(cstmt, conn);
		}
	}

	/**
	 * Formats with exactly three decimals using the default locale's symbols and grouping; 1234.5
	 * becomes "1,234.500" in an English locale and "1 234,500" in a Swedish one.
	 */
	private String formatSum(double sum) {
		DecimalFormat format = new DecimalFormat();
		format.setMinimumFractionDigits(3);
		format.setMaximumFractionDigits(3);

		return format.format(sum);
	}

	/**
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	private Vector validateDates(String fromDate, String toDate) {
		//Validate parameters
		Vector errVector = new Vector(3);

		// Each date is checked in its own try so both messages can be returned; null or empty
		// input throws NotValidDateException into the same catch as a bad format. The formatted
		// values are kept only in locals, and an empty vector, never null, means both dates are
		// valid.
		try {
			//Kontrollera FrDatum
			if (fromDate == null || fromDate.equalsIgnoreCase("")) {
				throw new NotValidDateException();
			} else {
				fromDate = KSSUtil.formatDate(fromDate);
			}
		} catch (NotValidDateException e) {
			errVector.add("Fr.o.m. måste vara ett giltigt datum!");
		}

		try {
			//Kontrollera tilldatum
			if (toDate == null || toDate.equalsIgnoreCase("")) {
				throw new NotValidDateException();
			} else {
				toDate = KSSUtil.formatDate(toDate);
			}
		} catch (NotValidDateException e) {
			errVector.add("T.o.m. måste vara ett giltigt datum!");
		}

		return errVector;
	}

	/**
	 * Applies the same checks and end-date roll as getActiveHourlyMeasurementsForMeasurand, but
	 * calls Client_GetHourValuesH_F with the RAW_VALUE_24_H type and returns a plain list of
	 * HMRaw24HistoryValueList without a total.
	 */
	public ArrayList getHistoryHourlyMeasurementsForMeasurand(
		HourlyMeasurandVO measVo,
		String fromDate,
		String toDate)
		throws ParameterException, LogicException, DAOException {

		OracleCallableStatement cstmt = null;
		Connection oracleConn = null;

		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			oracleConn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		Vector errors = validateDates(fromDate, toDate);

		if (measVo.getMeasurandId() == null || measVo.getMeasurandId().equalsIgnoreCase("")) {
			errors.add("Mätpunkt ej angiven!");
		}
		if (!errors.isEmpty()) {
			ParameterException pex = new ParameterException(errors);
			BaseDAO.closeSocket(cstmt, oracleConn);
			throw pex;
		}

		//Rulla till datum till senaste datum + 1
		String rolledToDate = KSSUtil.rollDateString(toDate, 1);

		try {
			ArrayDescriptor raw24_h_tab_type =
				ArrayDescriptor.createDescriptor("MATVADM.RAW_VALUE_24_H_TAB_TYPE", oracleConn);
			Object[] bapp = {};
			ARRAY arret = new ARRAY(raw24_h_tab_type, oracleConn, bapp);

			cstmt =
				(OracleCallableStatement) oracleConn.prepareCall(
					"{ ? = call matvadm.FORMULA_PKG.Client_GetHourValuesH_F(?, TO_DATE(?, 'YYYY-MM-DD'), TO_DATE(?, 'YYYY-MM-DD'), ? )}");

			cstmt.registerOutParameter(1, Types.NUMERIC);
			cstmt.setInt(2, Integer.parseInt(measVo.getMeasurandId()));
			cstmt.setString(3, fromDate);
			cstmt.setString(4, rolledToDate);
			cstmt.setObject(5, arret, Types.ARRAY);
			cstmt.registerOutParameter(
				5,
				Types.ARRAY,
				"MATVADM.RAW_VALUE_24_H_TAB_TYPE");
			cstmt.execute();
			int result = cstmt.getInt(1); // Kolla returnvärdet

			if (result != 0) {
				// Ta fram meddelandet
				cstmt.close();
				cstmt =
					(OracleCallableStatement) oracleConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.registerOutParameter(2, Types.VARCHAR);
				cstmt.setString(2, "");
				cstmt.execute();
				String errorMessage = cstmt.getString(1);
				throw new LogicException(errorMessage);
			}

			ARRAY arr = cstmt.getARRAY(5);
			Object[] table_rows = (Object[]) arr.getOracleArray();
			ArrayList valueLists = new ArrayList(table_rows.length);

			for (int i = 0; i < table_rows.length; i++) {

				Object[] column = ((STRUCT) table_rows[i]).getAttributes();
				HMRaw24HistoryValueList values = new HMRaw24HistoryValueList(column);
				valueLists.add(values);

			} // end-for

			return valueLists;
		} catch (SQLException sqlEx) {
			// SQL failures are logged before being wrapped; a non-zero return code surfaces
			// directly as LogicException, since only SQLException is caught.
			BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", false, sqlEx);
			throw new DAOException(
				"Ett databasfel uppstod när timmätseriehistorik för mätpunkt skulle hämtas..",
				sqlEx.getMessage(),
				this.getClass().getName() + "getHistoryHourlyMeasurementsForMeasurand.()",
				"Mätvärdesdatabasen",
				sqlEx);
		} finally {
			BaseDAO.closeSocket(cstmt, oracleConn);
		}
	}

	/**
	 * Merges the two reads into one list in which each current day is followed by the history
	 * versions that have the same from-date.
	 */
	public ArrayList getHistoryAndCurrentHourlyMeasurementsForMeasurand( HourlyMeasurandVO measVo, 
                                                            String fromDate, 
                                                            String toDate)
			throws LogicException, DAOException, ParameterException {

		// The two reads use separate connections, history first, and each repeats the same
		// validation of the inputs.
		ArrayList historyValues =
			getHistoryHourlyMeasurementsForMeasurand(
				measVo,
				fromDate,
				toDate);

		ArrayList currentValues = 
			getActiveHourlyMeasurementsForMeasurand(measVo, fromDate, toDate).getSelectedValueLists();

		ArrayList currentAndHistoryValues =
			new ArrayList(currentValues.size() + historyValues.size() + 1);

		Iterator currentIterator = currentValues.iterator();
		// historyIndex is shared across all current days and only moves forward, so the merge is
		// one pass over both lists in the same day order; current [D1, D2] with history [D1a, D1b,
		// D2a] gives D1, D1a, D1b, D2, D2a. A history entry is output only when it lines up with
		// the current day being processed.
		int historyIndex = 0;

		//historyValues skall vara lika lång eller längre
		while (currentIterator.hasNext()) {
			//Ta sekventiellt en aktuell lista
			HMRaw24ValueList dayValueList = (HMRaw24ValueList) currentIterator.next();

			//Lägg till den aktuella listan
			currentAndHistoryValues.add(dayValueList);

			//Ta fram aktuellt FromDatum
			String currentFromDate = dayValueList.getFromDate();

			//Lägg till alla historiska versioner med samma från-datum
			for (; historyIndex < historyValues.size(); historyIndex++) {
				HMRaw24HistoryValueList historyDay =
					(HMRaw24HistoryValueList) historyValues.get(historyIndex);

				// Dates are compared as text, ignoring case, so both lists must carry the
				// from-date in the same text format.
				if (historyDay.getFromDate().equalsIgnoreCase(currentFromDate))
					currentAndHistoryValues.add(historyDay);
				else
					break;
			}

		}

		return currentAndHistoryValues;
	}

	/**
	 * Saves each day on its own through saveManualInsertion in insert mode, each with its own
	 * connection; an exception ends the loop after the earlier days have already been sent to the
	 * database.
	 */
	public void saveManualInsertions(ArrayList listOfDays)
		throws DAOException, ClientException, LogicException, ParameterException {

		Iterator iterator = listOfDays.iterator();
		HMRaw24ValueList hmRaw24ValueList = null;

		while (iterator.hasNext()) {

			hmRaw24ValueList = (HMRaw24ValueList) iterator.next();

			saveManualInsertion(hmRaw24ValueList, false);
		}
	}

	/**
	 * Builds the INSERT_F or UPDATE_F call, binds the measurand, the from-date, 24 status/value
	 * pairs, a timestamp and the user, and when an insert fails it runs once more in update mode.
	 */
	public void saveManualInsertion(HMRaw24ValueList raw24ValueList, boolean update)
		throws DAOException, ClientException, LogicException, ParameterException {

		StringBuffer stmtSQL = getInsertionSQL(update);

		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		CallableStatement cstmt = null;

		try {
			// Both branches prepare the same text; the insert/update choice is already made in the
			// SQL built by getInsertionSQL.
			if (update) {
				cstmt = conn.prepareCall(stmtSQL.toString());
			} else {
				cstmt = conn.prepareCall(stmtSQL.toString());
			}
			// i is the next parameter index: 1 is the return code, 2 to 5 are measurand,
			// proportion (null), from-date and from-time (null), and a 24-hour list makes the
			// helpers fill 6 to 53, so the timestamp lands on 54 and the user on 55, the 55
			// placeholders of getInsertionSQL.
			int i = 1;
			cstmt.registerOutParameter(i++, Types.INTEGER);
			// A non-numeric measurand id throws NumberFormatException, which the generic catch
			// below wraps as a DAOException.
			cstmt.setInt(i++, Integer.valueOf(raw24ValueList.getMeasurandId()).intValue()); //T_MEASURAND
			cstmt.setNull(i++, Types.INTEGER); //T_PROPORTION
			cstmt.setString(i++, raw24ValueList.getFromDate()); //T_FROM_DT
			cstmt.setNull(i++, Types.VARCHAR); //T_FROM_TM
			if (update)
				i = setManualInsertionUpdateValues(raw24ValueList, cstmt, i);
			else
				i = setManualInsertionInsertValues(raw24ValueList, cstmt, i);
			cstmt.setTimestamp(i++, KSSUtil.getCurrentTimestampSQL());
			cstmt.setString(i, getUser());
			cstmt.execute();
			int result = cstmt.getInt(1); // Kolla returnvärdet

			// Kolla returnvärdet. Misslyckas inserten görs en uppdatering i stället
			if (result != 0) {
				// The message from the failed insert is read and discarded; the retry runs with
				// update set to true, so it recurses at most once, opens a second connection while
				// this one is still held, and any exception it throws is wrapped again by the
				// catches here.
				if (!update) {
					cstmt.close();
					cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
					cstmt.registerOutParameter(1, Types.VARCHAR);
					cstmt.registerOutParameter(2, Types.VARCHAR);
					cstmt.setString(2, "");
					cstmt.execute();
					cstmt.getString(1);

					//Kör uppdateringsmetoden i stället
					saveManualInsertion(raw24ValueList, true);
				} else {
					// Ta fram meddelandet
					cstmt.close();
					cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
					cstmt.registerOutParameter(1, Types.VARCHAR);
					cstmt.registerOutParameter(2, Types.VARCHAR);
					cstmt.setString(2, "");
					cstmt.execute();
					String errorMessage = cstmt.getString(1);
					throw new LogicException(errorMessage);
				}
			}
		}

		catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när timmätserie för mätpunkt "
					+ raw24ValueList.getMeasurandId()
					+ " skulle "
					+ (update ? "uppdateras" : "läggas till")
					+ ".",
				sqlEx.getMessage(),
				this.getClass().getName() + ".saveManualInsertion()",
				"Mätvärdesdatabasen",
				sqlEx);

		} // end-catch
		catch (Exception e) {
			e.getMessage();
			throw new DAOException(
				"Ett oväntat fel uppstod när timmätserie för mätpunkt "
					+ raw24ValueList.getMeasurandId()
					+ " skulle "
					+ (update ? "uppdateras" : "läggas till")
					+ ".",
				e.getMessage(),
				this.getClass().getName() + ".saveManualInsertion()",
				"Mätvärdesdatabasen",
				e);

		} // end-catch
		finally {
			BaseDAO.closeSocket(cstmt, conn);
		}
	}

	/**
	 * @param raw24ValueList
	 * @param cstmt
	 * @param i
	 * @return
	 * @throws SQLException
	 */
	private int setManualInsertionInsertValues(HMRaw24ValueList raw24ValueList, CallableStatement cstmt, int i)
		throws SQLException {
		// Binds one status/value pair per hour in list order: a non-empty value gets status "0"
		// and its double, an empty one gets null for both. Each value must be non-null for
		// equalsIgnoreCase, and the list must hold 24 entries for the parameter count to match.
		HMRaw24ValueVO newValueVO;
		for (Iterator iterator = raw24ValueList.iterator();
			iterator.hasNext();
			) {

			newValueVO = (HMRaw24ValueVO) iterator.next();
			if (!newValueVO.getValue().equalsIgnoreCase("")) {
				cstmt.setString(i++, "0"); // STATUS
				cstmt.setDouble(i++, newValueVO.getValueAsDouble()); //VALUE
			} else {
				//Skicka null vid tomma värden
				cstmt.setNull(i++, Types.VARCHAR); // STATUS
				cstmt.setNull(i++, Types.DOUBLE); //VALUE
			}

		} // end-for

		return i;
	}

	/**
	 * Reads the currently stored day through getActiveHourlyMeasurementsForMeasurand, on its own
	 * connection, so that hours whose text is unchanged keep their old status while changed hours
	 * get status "0".
	 */
	private int setManualInsertionUpdateValues(HMRaw24ValueList raw24ValueList, CallableStatement cstmt, int i)
		throws Exception, ParameterException, SQLException, LogicException {

		//Anropa modellen för att hämta aktuellt värde först
		HourlyMeasurandVO measVO = new HourlyMeasurandVO();
		measVO.setMeasurandId(raw24ValueList.getMeasurandId());
		// Passing the same date as start and end asks for one day and the first list is taken as
		// that day; an empty result throws IndexOutOfBoundsException, which the generic catch in
		// saveManualInsertion wraps.
		ArrayList listOfOne =
			getActiveHourlyMeasurementsForMeasurand(
				measVO,
				raw24ValueList.getFromDate(),
				raw24ValueList.getFromDate())
				.getSelectedValueLists();

		//Hämta listan med ett dygn
		HMRaw24ValueList oldRaw24ValueList = (HMRaw24ValueList) listOfOne.get(0);

		HMRaw24ValueVO newValueVO;
		for (Iterator iterator = raw24ValueList.iterator();
			iterator.hasNext();
			) {

			newValueVO = (HMRaw24ValueVO) iterator.next();
			//Hämta det ursprungliga värdet
			HMRaw24ValueVO oldValueVO = oldRaw24ValueList.getHourValue(Integer.parseInt(newValueVO.getHour()));

			try {
				// Values are compared as text ignoring case, so an old "1.5" and a new "1.50"
				// count as changed and get status "0".
				if (!newValueVO.getValue().equalsIgnoreCase(oldValueVO.getValue())) {
					cstmt.setString(i++, "0"); // STATUS (manuellt angivet)
				} else {
					//Varken satt eller rensat
					cstmt.setString(i++, oldValueVO.getStatus());
				}
			} catch (Exception e) {
				BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", false, e);
				throw e;
			}
			// The value is bound apart from the status: an hour cleared by the user gets a null
			// value and, when its old text was non-empty, status "0".
			if (!newValueVO.getValue().equalsIgnoreCase("")) {
				cstmt.setDouble(i++, newValueVO.getValueAsDouble()); //VALUE
			} else {
				//Skicka null vid tomma värden
				cstmt.setNull(i++, Types.DOUBLE); //VALUE
			}

		} // end-for
		return i;
	}

	/**
	 * Builds the text for Raw_Value_24_Pkg.INSERT_F or UPDATE_F with one 55-placeholder layout, so
	 * the same binding code serves both; update true gives "{ ? = call
	 * MATVADM.Raw_Value_24_Pkg.UPDATE_F( ?, ?, ..., ?) }".
	 */
	private StringBuffer getInsertionSQL(boolean update) {

		final String updateProc = "UPDATE";
		final String insertProc = "INSERT";

		StringBuffer stmtSQL = new StringBuffer(500);
		stmtSQL.append("{ ? = call MATVADM.Raw_Value_24_Pkg.");
		stmtSQL.append(update ? updateProc : insertProc);
		stmtSQL.append("_F( ");
		stmtSQL.append("?, "); //T_MEASURAND
		stmtSQL.append("?, "); //T_PROPORTION
		stmtSQL.append("?, "); //T_FROM_DT
		stmtSQL.append("?, "); //T_FROM_TM	   
		// 24 rounds give 48 placeholders, one status and then one value per hour, the order both
		// value-setting helpers bind in.
		for (int i = 0; i < 24; i++) {
			stmtSQL.append("?, "); //STATUS_hh
			stmtSQL.append("?, "); //VALUE_hh
		}

		stmtSQL.append("?, "); //T_CREATED
		stmtSQL.append("?"); //T_USER
		stmtSQL.append(") }");

		return stmtSQL;
	}

	/**
	 * Returns every row of the raw value status view as ListBoxBeanData id/name pairs, with null
	 * columns turned into empty strings; the query has no filter and no ORDER BY.
	 */
	public Vector getRaw24StatusList() throws DAOException {

		Statement stmt = null;
		ResultSet rs = null;

		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		try {

			String selectSQL =
				" SELECT raw_value_status_vw.id_rv_status, "
					+ " \t   raw_value_status_vw.NAME FROM matvadm.raw_value_status_vw";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(selectSQL);
			Vector statusList = new Vector(10);
			while (rs.next()) {
				String tmpStr = rs.getString(1);
				ListBoxBeanData lbbd = new ListBoxBeanData();
				lbbd.setId((tmpStr != null ? tmpStr : ""));

				tmpStr = rs.getString(2);
				lbbd.setName((tmpStr != null ? tmpStr : ""));
				statusList.add(lbbd);
			} // end-while

			return statusList;

		} // end-try

		catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när listan över timvärdesseriestatus skulle hämtas.",
				sqlEx.getMessage(),
				this.getClass().getName() + ".getRaw24StatusList.()",
				"Mätvärdesdatabasen",
				sqlEx);
		} //end-catch

		finally {
			BaseDAO.closeSocket(rs, stmt, conn);
		}
	} // end-method

	/**
	 * Searches FOCUS_VARIABLE by partial id and/or name with LIKE on a connection owned by the
	 * caller; only the result set and statement are closed here.
	 */
	public ArrayList performPomaxIdSearch(PomaxSeriesVO criteria, Connection conn) throws ApplicationException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Värden som binds till frågans parametrar, i ordning
		ArrayList params = new ArrayList();

		try {

			// "1 = 1" lets each optional filter be appended the same way, as " AND ...", whether
			// or not an earlier one was added.
			StringBuffer selectSQLBuf = new StringBuffer("SELECT id, name FROM FOCUS_VARIABLE fv WHERE 1 = 1");
			boolean noCriteria = true;
			if (criteria != null) {
				// With a non-null criteria both getters must return non-null strings, and an empty
				// string skips that filter; the value is wrapped in % on both sides, so "12"
				// matches any id containing 12, and % or _ in the input act as wildcards.
				if (!criteria.getPomaxId().equalsIgnoreCase(""))
					{
					selectSQLBuf.append(" AND fv.id LIKE ?");
					params.add("%" + criteria.getPomaxId() + "%");
					noCriteria = false;
					}
				if (!criteria.getMeasureBoxName().equalsIgnoreCase(""))
					{
					selectSQLBuf.append(" AND fv.name LIKE ?");
					params.add("%" + criteria.getMeasureBoxName() + "%");
					noCriteria = false;
				}
			}

			
			selectSQLBuf.append(" ORDER BY fv.name DESC");
			

			stmt = conn.prepareStatement(selectSQLBuf.toString());
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, (String) params.get(p));
			}
			int fetchSize = 50;

			//Grunda fetchSize på antal rader returnerade
			if (noCriteria)
				fetchSize = 500;

			rs = stmt.executeQuery();
			// An empty result gives a new empty list, never null.
			if (rs.next()) {
				ArrayList listOfPomaxSeries;
				// With no filter every row of the table is returned, so the list starts at a
				// capacity of 14000; with a filter it starts at 50.
				if (noCriteria) {
					listOfPomaxSeries = new ArrayList(14000);
				} else {
					listOfPomaxSeries = new ArrayList(fetchSize);
				}
				do {
					PomaxSeriesVO series = new PomaxSeriesVO();
					String tmpstr;
					tmpstr = rs.getString(1);
					if (!rs.wasNull())
						series.setPomaxId(tmpstr);
					tmpstr = rs.getString(2);
					if (!rs.wasNull())
						series.setMeasureBoxName(tmpstr);
					listOfPomaxSeries.add(series);

				} while (rs.next());
				return listOfPomaxSeries;
			} else
				return new ArrayList(0);

		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när sökning efter Pomax-ID skulle utföras.",
				sqlEx.getMessage(),
				this.getClass().getName() + ".performPomaxIdSearch()",
				"Pomax",
				sqlEx);
		} finally {
			// Close errors are ignored so that they cannot replace the returned list or the
			// DAOException being thrown.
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
	 * Runs the export pair against the configured database: marks values for external system 0 and
	 * value type 1, then fetches that bookmark and writes both results to the debug log; the
	 * marking is a real call to the stored function.
	 */
	public static void main(String[] args) throws Exception {
		HourlyMeasurementsDAO dao = SimpleContainer.getObject(HourlyMeasurementsDAO.class);

		int i = dao.markHourValuesForExport("0", "1");
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", true, "i = " + i);
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleHourlyMeasurementsDAO", true, "dao.getBookmarkedHourValuesForExport(i) = " + dao.getBookmarkedHourValuesForExport(i));

	}

	
}// class
