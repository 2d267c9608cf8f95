package com.lannezo.wms.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.DBNaming;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Base for commands that work on the installation database of DSM (InstallationDB). The command gets a connection to the InstallationDB data
 * source, myExecute(Connection) does the work on it and the connection is closed afterwards.
 * Transactions are those of the container the command runs in.
 */
public abstract class DSMConnectionCommandBase extends WMSEJBCommandBase implements Serializable {

	protected void myExecute() throws ApplicationException {
		// conn stays null if getConnection throws; the finally block passes it to closeConnection
		// either way.
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection(getDataSourceName());
			myExecute(conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma \u00e5t databasen " + getDataSourceName() + ".",
					"Databas", getClass().getName() + ".myExecute()", getDataSourceName(), cfe);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * The logical name of the data source the command works on.
	 */
	protected String getDataSourceName() {
		return DBNaming.DB_INSTALLATION_NAME;
	}

	/**
	 * Does the work of the command.
	 * @param conn connection to InstallationDB, closed by this class
	 */
	protected abstract void myExecute(Connection conn) throws ApplicationException;
}
