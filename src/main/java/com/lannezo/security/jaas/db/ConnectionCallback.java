package com.lannezo.security.jaas.db;

import java.sql.Connection;
import java.util.Map;

import javax.security.auth.callback.Callback;

/**
 * Asks the callback handler of a database login for the connection to check the user against;
 * it carries the login module's options so the handler can see how the module is set up.
 */
public class ConnectionCallback implements Callback {

	private Map properties;
	/**
	 * The connection is null until the handler calls setConnection.
	 */
	private Connection connection;

	/**
	 * The options map is kept as given, not copied.
	 */
	public ConnectionCallback(Map properties) {
		this.properties = properties;
	}

	public Map getProperties() {
		return properties;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}
}
