package com.lannezo.wms.integration.messagehandler.dao;

import com.lannezo.exception.LogicException;

/**
 * Gives the message log DAO for a kind of database.
 */
public class LoggerDAOHandler {

	public static final String ORACLE = "ORACLE";

	private LoggerDAOHandler() {
	}

	/**
	 * Returns the message log DAO for the database type; an empty or null type means the default,
	 * Oracle.
	 */
	public static MessageLoggerDAO getLoggerDAO(String databaseType) throws LogicException {
		// The type is trimmed and compared ignoring case, so " oracle " also selects Oracle. Any
		// other value throws.
		if (databaseType == null || databaseType.trim().length() == 0 || ORACLE.equalsIgnoreCase(databaseType.trim())) {
			// A new DAO instance is returned on each call.
			return new OracleBaseMessageLoggerDAO();
		}
		throw new LogicException("No message logger for database type " + databaseType);
	}
}
