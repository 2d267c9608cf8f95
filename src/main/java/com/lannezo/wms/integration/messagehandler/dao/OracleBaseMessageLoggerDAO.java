package com.lannezo.wms.integration.messagehandler.dao;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import se.melritix.kss.ejb.dao.BaseDAO;

/**
 * The message log in an Oracle database (the message handler schema of AmmArendeDB): MESSAGE_LOG
 * with the columns MESSAGE_LOG_VIEW shows, MESSAGE_LOG_FILESTORE with the message text and
 * MESSAGE_LOG_DETAIL with the installations and cases of a message. Log ids come from the
 * sequence MESSAGE_LOG_ID_SEQ.
 */
public class OracleBaseMessageLoggerDAO extends BaseDAO implements MessageLoggerDAO {

	/** The longest exception text stored. */
	private static final int MAX_EXCEPTION_LENGTH = 4000;

	public String createMessageLog(Message message, String direction, String endpointName, Connection conn)
			throws ApplicationException {
		Statement stmt = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			stmt = conn.createStatement();
			// The id is taken from the sequence before inserting, so the same id keys the
			// FILESTORE row and is returned to the caller.
			rs = stmt.executeQuery("select MESSAGE_LOG_ID_SEQ.NEXTVAL FROM DUAL");
			if (!rs.next()) {
				throw new DAOException("No new message log id could be retrieved.", "DatabaseError",
						getClass().getName() + ".createMessageLog()", "AmmArendeDB");
			}
			String logId = rs.getString(1);

			pstmt = conn.prepareStatement("insert into MESSAGE_LOG (LOG_ID, MESSAGE_ID, DIRECTION, CORRELATION_ID, ENDPOINT_NAME, "
					+ "CASE_ID, BATCH_ID, INSTALLATION_ID, LOGDATE, EVENT_NAME, RESPONSE_REASON_ID, ACTION_TYPE_ID) "
					+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			// The bind order must follow the column list: twelve placeholders, with LOG_ID first.
			int i = 1;
			pstmt.setString(i++, logId);
			// Blank values are stored as NULL (see setString).
			setString(pstmt, i++, message.getMessageId());
			setString(pstmt, i++, direction);
			setString(pstmt, i++, message.getCorrelationId());
			setString(pstmt, i++, endpointName);
			setString(pstmt, i++, message.getCaseId());
			setString(pstmt, i++, message.getBatchId());
			setString(pstmt, i++, message.getInstallationId());
			// LOGDATE is the application server's clock, not the database's.
			pstmt.setTimestamp(i++, new Timestamp(System.currentTimeMillis()));
			setString(pstmt, i++, message.getEventName());
			setString(pstmt, i++, message.getResponseReasonId());
			setString(pstmt, i++, message.getActionTypeId());
			pstmt.executeUpdate();
			// Closed before the variable is reused for the FILESTORE insert. The finally block
			// closes whichever statement the variable holds last.
			pstmt.close();

			// No FILESTORE row is written when the text is null, but an empty text still gets a
			// row.
			if (message.getMessageAsString() != null) {
				pstmt = conn.prepareStatement("insert into MESSAGE_LOG_FILESTORE (LOG_ID, MESSAGE) values (?, ?)");
				pstmt.setString(1, logId);
				// Stored as UTF-8 bytes, so readers must decode the message as UTF-8.
				pstmt.setBytes(2, message.getMessageAsString().getBytes("UTF-8"));
				pstmt.executeUpdate();
			}
			// Nothing is committed here, so the two inserts stand or fall with the caller's
			// transaction.
			return logId;
		} catch (DAOException e) {
			throw e;
		} catch (SQLException e) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r meddelandet skulle loggas.", e.getMessage(),
					getClass().getName() + ".createMessageLog()", "AmmArendeDB", e);
		} catch (UnsupportedEncodingException e) {
			throw new DAOException("Meddelandet kunde inte kodas f\u00f6r loggen.", e.getMessage(),
					getClass().getName() + ".createMessageLog()", "AmmArendeDB", e);
		} finally {
			close(rs, stmt);
			close(null, pstmt);
		}
	}

	public void updateMessageLog(MessageLogData data, Connection conn) throws ApplicationException {
		PreparedStatement pstmt = null;
		try {
			// A blank value is bound as NULL and nvl keeps the column, so this method can set
			// these columns but never clear them.
			pstmt = conn.prepareStatement("update MESSAGE_LOG set MESSAGE_ID = nvl(?, MESSAGE_ID), CORRELATION_ID = nvl(?, CORRELATION_ID), "
					+ "CASE_ID = nvl(?, CASE_ID), INSTALLATION_ID = nvl(?, INSTALLATION_ID), BATCH_ID = nvl(?, BATCH_ID), "
					+ "EVENT_NAME = nvl(?, EVENT_NAME) where LOG_ID = ?");
			int i = 1;
			setString(pstmt, i++, data.getMessageId());
			setString(pstmt, i++, data.getCorrelationId());
			setString(pstmt, i++, data.getCaseId());
			setString(pstmt, i++, data.getInstallationId());
			setString(pstmt, i++, data.getBatchId());
			setString(pstmt, i++, data.getEventName());
			pstmt.setString(i++, data.getLogId());
			// An unknown log id updates no row and raises no error.
			pstmt.executeUpdate();
		} catch (SQLException e) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r meddelandeloggen skulle uppdateras.", e.getMessage(),
					getClass().getName() + ".updateMessageLog()", "AmmArendeDB", e);
		} finally {
			close(null, pstmt);
		}
	}

	public void updateLogEndDate(String logId, Connection conn) throws ApplicationException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement("update MESSAGE_LOG set LOG_END_DATE = ? where LOG_ID = ?");
			// The end date is the application server's clock.
			pstmt.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
			pstmt.setString(2, logId);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r meddelandeloggen skulle avslutas.", e.getMessage(),
					getClass().getName() + ".updateLogEndDate()", "AmmArendeDB", e);
		} finally {
			close(null, pstmt);
		}
	}

	public void updateException(String logId, String exception, Connection conn) throws ApplicationException {
		PreparedStatement pstmt = null;
		try {
			// Cut to 4000 characters, the first 4000 kept. Null stays null and a blank text is
			// stored as NULL.
			if (exception != null && exception.length() > MAX_EXCEPTION_LENGTH) {
				exception = exception.substring(0, MAX_EXCEPTION_LENGTH);
			}
			pstmt = conn.prepareStatement("update MESSAGE_LOG set EXCEPTION = ? where LOG_ID = ?");
			setString(pstmt, 1, exception);
			pstmt.setString(2, logId);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r felet skulle loggas.", e.getMessage(),
					getClass().getName() + ".updateException()", "AmmArendeDB", e);
		} finally {
			close(null, pstmt);
		}
	}

	public void addMessageLogDetail(String logId, String installationId, String caseId, Connection conn) throws ApplicationException {
		PreparedStatement pstmt = null;
		try {
			// Each call inserts a new row, and repeated installation/case pairs are not checked
			// here.
			pstmt = conn.prepareStatement("insert into MESSAGE_LOG_DETAIL (LOG_ID, INSTALLATION_ID, CASE_ID) values (?, ?, ?)");
			pstmt.setString(1, logId);
			setString(pstmt, 2, installationId);
			setString(pstmt, 3, caseId);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r meddelandeloggen skulle kompletteras.", e.getMessage(),
					getClass().getName() + ".addMessageLogDetail()", "AmmArendeDB", e);
		} finally {
			close(null, pstmt);
		}
	}

	public void updateMessageActionType(MessageLogData data, Connection conn) throws ApplicationException {
		PreparedStatement pstmt = null;
		try {
			// ACTION_TYPE_ID is always overwritten, so a blank type clears it. CASE_ID is kept
			// when the case is blank.
			pstmt = conn.prepareStatement("update MESSAGE_LOG set ACTION_TYPE_ID = ?, CASE_ID = nvl(?, CASE_ID) where LOG_ID = ?");
			setString(pstmt, 1, data.getMessageActionTypeId());
			setString(pstmt, 2, data.getCaseId());
			pstmt.setString(3, data.getLogId());
			pstmt.executeUpdate();
		} catch (SQLException e) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r meddelandeloggens \u00e5tg\u00e4rdstyp skulle uppdateras.", e.getMessage(),
					getClass().getName() + ".updateMessageActionType()", "AmmArendeDB", e);
		} finally {
			close(null, pstmt);
		}
	}

	public MessageLogData getMessageLogByCorrelationId(String correlationId, Connection conn) throws ApplicationException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement("select LOG_ID, MESSAGE_ID, CORRELATION_ID, CASE_ID, INSTALLATION_ID, BATCH_ID, EVENT_NAME, "
					+ "ACTION_TYPE_ID from MESSAGE_LOG where MESSAGE_ID = ? order by LOG_ID desc");
			pstmt.setString(1, correlationId);
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				return null;
			}
			MessageLogData data = new MessageLogData();
			// Pre-increment starts at column 1 and must follow the select list order.
			int i = 0;
			data.setLogId(NVL(rs.getString(++i)));
			data.setMessageId(NVL(rs.getString(++i)));
			data.setCorrelationId(NVL(rs.getString(++i)));
			data.setCaseId(NVL(rs.getString(++i)));
			data.setInstallationId(NVL(rs.getString(++i)));
			data.setBatchId(NVL(rs.getString(++i)));
			data.setEventName(NVL(rs.getString(++i)));
			data.setMessageActionTypeId(NVL(rs.getString(++i)));
			return data;
		} catch (SQLException e) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r meddelandeloggen skulle l\u00e4sas.", e.getMessage(),
					getClass().getName() + ".getMessageLogByCorrelationId()", "AmmArendeDB", e);
		} finally {
			close(rs, pstmt);
		}
	}

	/** Binds the text, or NULL when it is blank. */
	private static void setString(PreparedStatement pstmt, int i, String value) throws SQLException {
		// Blank, as StringUtil.isBlank decides it, is bound as SQL NULL instead of as the text.
		if (StringUtil.isBlank(value)) {
			pstmt.setNull(i, Types.VARCHAR);
		} else {
			pstmt.setString(i, value);
		}
	}

	/**
	 * Errors while closing are ignored so that cleanup never replaces the exception already being
	 * thrown.
	 */
	private static void close(ResultSet rs, Statement stmt) {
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
	}
}
