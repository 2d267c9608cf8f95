package com.lannezo.wms.integration.messagehandler.monitor.logging;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.DBNaming;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.dao.LoggerDAOHandler;
import com.lannezo.wms.integration.messagehandler.dao.MessageLoggerDAO;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Logs the messages passing the endpoints in the message log of the AmmArendeDB data source.
 * Messages through an endpoint configured not to log (EndpointConfiguration.doLog() false) are
 * not logged; later updates of a message without log id do nothing.
 */
public class MessageLogger {

	private static final BaseLogHandler log = BaseLogHandler.getInstance(MessageLogger.class);

	/**
	 * Logs the message as passing the endpoint in the direction ("IN" or "OUT").
	 * @return the message, with the id of its log row
	 */
	public Message log(EndpointConfiguration config, String direction, Message message) throws ApplicationException {
		// Only an endpoint set not to log is skipped. The message is then returned without a log
		// id, so later updates for it do nothing. A null configuration is still logged, with no
		// endpoint name.
		if (config != null && !config.doLog()) {
			return message;
		}
		// Each call takes its own connection and closes it in finally, also when the DAO fails.
		Connection conn = getConnection();
		try {
			String logId = getDAO().createMessageLog(message, direction, config != null ? config.getEndpointName() : null, conn);
			message.setLogId(logId);
			return message;
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Stores the error the handling of the message ended with.
	 */
	public void logException(EndpointConfiguration config, Message message, Exception exception) throws ApplicationException {
		// Written to the file log even when the message has no log row.
		log.error("Message " + (message != null ? message.getMessageId() : null) + " failed", exception);
		if (message == null || StringUtil.isBlank(message.getLogId())) {
			return;
		}
		Connection conn = getConnection();
		try {
			getDAO().updateException(message.getLogId(), stackTrace(exception), conn);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Sets the ids read from the message's content on its log row.
	 */
	public void updateLog(EndpointConfiguration config, MessageLogData data) throws ApplicationException {
		if (data == null || StringUtil.isBlank(data.getLogId())) {
			return;
		}
		Connection conn = getConnection();
		try {
			getDAO().updateMessageLog(data, conn);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Marks the logged message as handled.
	 */
	public void updateLogEndDate(EndpointConfiguration config, Message message) throws ApplicationException {
		if (message == null || StringUtil.isBlank(message.getLogId())) {
			return;
		}
		Connection conn = getConnection();
		try {
			getDAO().updateLogEndDate(message.getLogId(), conn);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Records an installation and case the logged message concerns.
	 */
	public void addMessageLogDetail(Message message, String installationId, String caseId) throws ApplicationException {
		if (message == null || StringUtil.isBlank(message.getLogId())) {
			log.debug("Message " + (message != null ? message.getMessageId() : null) + " is not logged, no detail added");
			return;
		}
		Connection conn = getConnection();
		try {
			getDAO().addMessageLogDetail(message.getLogId(), installationId, caseId, conn);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	private MessageLoggerDAO getDAO() throws ApplicationException {
		return LoggerDAOHandler.getLoggerDAO("");
	}

	private Connection getConnection() throws ApplicationException {
		try {
			return ConnectionFactory.getFactory().getConnection(DBNaming.DB_AMM_NAME);
		} catch (ConnectionFactoryException e) {
			// A resource failure is reported as a ClientException, with the cause kept.
			throw new ClientException("Ett resursfel uppstod n\u00e4r meddelandeloggen skulle n\u00e5s", "", "", "", e);
		}
	}

	private static String stackTrace(Exception exception) {
		// A null exception stores null as the stack trace.
		if (exception == null) {
			return null;
		}
		StringWriter writer = new StringWriter();
		exception.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
