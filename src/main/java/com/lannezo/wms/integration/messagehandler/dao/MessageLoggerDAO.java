package com.lannezo.wms.integration.messagehandler.dao;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

import java.sql.Connection;

/**
 * Writes and reads the message log: one MESSAGE_LOG row per message passing an endpoint, the
 * message text in MESSAGE_LOG_FILESTORE and the installations and cases a message concerns in
 * MESSAGE_LOG_DETAIL. Every method works on the connection given by the caller.
 */
public interface MessageLoggerDAO {

	/**
	 * Logs the message as passing the endpoint in the direction ("IN" or "OUT").
	 * @return the id of the new log row
	 */
	public String createMessageLog(Message message, String direction, String endpointName, Connection conn) throws ApplicationException;

	/**
	 * Sets the ids given in the data (message, correlation, case, installation, batch, event) on
	 * the log row with the data's log id; blank values leave the row's values.
	 */
	public void updateMessageLog(MessageLogData data, Connection conn) throws ApplicationException;

	/**
	 * Marks the log row as handled now.
	 */
	public void updateLogEndDate(String logId, Connection conn) throws ApplicationException;

	/**
	 * Stores the error the handling of the logged message ended with.
	 */
	public void updateException(String logId, String exception, Connection conn) throws ApplicationException;

	/**
	 * Records an installation and case the logged message concerns.
	 */
	public void addMessageLogDetail(String logId, String installationId, String caseId, Connection conn) throws ApplicationException;

	/**
	 * Sets the action type (and the case, when given) of the log row with the data's log id.
	 */
	public void updateMessageActionType(MessageLogData data, Connection conn) throws ApplicationException;

	/**
	 * Returns the logged message the correlation id refers to, i.e. the latest log row whose
	 * message id is the correlation id, or null if there is none.
	 */
	public MessageLogData getMessageLogByCorrelationId(String correlationId, Connection conn) throws ApplicationException;
}
