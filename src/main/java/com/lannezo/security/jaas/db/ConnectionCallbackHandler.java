/*
 * Hands the JDBC connection given at construction to JAAS ConnectionCallbacks: handle passes each
 * one to handleCall, which sets that connection on it or throws UnsupportedCallbackException when
 * the connection is null.
 */
package com.lannezo.security.jaas.db;

import java.io.IOException;
import java.sql.Connection;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Callback handler that supplies a given connection to ConnectionCallbacks.
 */
public class ConnectionCallbackHandler implements CallbackHandler {
	public ConnectionCallbackHandler(Connection connection) {
		super();
		this.connection = connection;
	}
	private Connection connection= null;
	
	/**
	 * Constructor
	 */
	public ConnectionCallbackHandler() {
		super();

	}
	
	
	public void handle(Callback[] callbacks) throws IOException,
			UnsupportedCallbackException {
		for (int i = 0; i < callbacks.length; i++) {
			// Callbacks of any other type are skipped silently rather than rejected.
			if (callbacks[i] instanceof ConnectionCallback) {
				handleCall((ConnectionCallback)callbacks[i]);
			}
		}
	}

	private void handleCall
	    (ConnectionCallback connectionCallback)
	    throws UnsupportedCallbackException {

	    // get mandatory properties
	    connectionCallback.getProperties();

		Connection conn = getConnection();
		// A handler built with the no-argument constructor keeps a null connection, so every
		// ConnectionCallback it receives fails here.
		if (conn!=null) {
			connectionCallback.setConnection(conn);
		} else {
			throw new UnsupportedCallbackException
		    (connectionCallback, "No connection can be found.");
		}
	}

	public Connection getConnection() {
		
			return connection;
		}
}
