/*
 * Authenticates a user name and password against a database as a JAAS login module. login gathers
 * both through the callback handler, then authenticateAgainsDB obtains a connection and
 * authenticateUser runs a configured SQL query with them, succeeding when the query returns at
 * least one row. The connection lives in a static field guarded by a lock on the class, so all
 * instances share it and their queries run one at a time. Options from initialize pick where the
 * connection comes from; commit, abort and logout follow the usual JAAS phases and clear the
 * stored credentials.
 */
package com.lannezo.security.jaas.db;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINCommonLogHandler;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class DBLoginModule implements LoginModule {
	/**
	 * Keys into the options map; the authentication SQL must take the user name as its first
	 * parameter and the password as its second.
	 */
	protected static String DB_CONNECTIONFACTORY_POOLNAME = "db.connectionfactory.poolname";
	protected static String DB_CONNECTION_DRIVER = "db.connection.driver";
	protected static String DB_CONNECTION_USERNAME = "db.connection.username";
	protected static String DB_CONNECTION_USERPWD = "db.connection.userpwd";
	protected static String DB_CONNECTION_DBURL = "db.connection.dburl";
	protected static String DB_JNDI_POOLNAME = "db.jndi.poolname";
	protected static String DB_AUTHENTICATION_SQL = "db.authentication.sql";
	protected Subject subject;

	protected CallbackHandler callbackHandler;

	protected Map options;

	protected boolean debug = false;

	protected boolean loginSucceeded = false;

	protected boolean commitSucceeded = false;

	protected String username;

	protected String password;

	/**
	 * Shared by every instance and read or replaced only while holding the DBLoginModule class
	 * lock; null means a connection must be obtained on the next authentication.
	 */
	protected static Connection conn = null;

	/**
	 * Initialize this LoginModule.
	 * 
	 * <p>
	 * 
	 * @param subject
	 *            the Subject to be authenticated.
	 * 
	 * @param callbackHandler
	 *            a CallbackHandler for communicating with the end user (prompting
	 *            for usernames and passwords, for example).
	 * 
	 * @param sharedState
	 *            state shared with other configured LoginModules.
	 * 
	 * @param options
	 *            options specified in the login Configuration for this particular
	 *            LoginModule.
	 */
	public void initialize(Subject subject,
			CallbackHandler callbackHandler, Map sharedState, Map options) {

		this.subject = subject;
		this.callbackHandler = callbackHandler;
		this.options = options;

		// initialize any configured options
		debug = options != null
				&& ("true".equalsIgnoreCase((String) options.get("debug")));

		// Only a debug option equal to "true", ignoring case, turns this on; a null options map
		// leaves it off.
		if (debug) {
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.db.DBLoginModule", true, "subject="+subject);
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.db.DBLoginModule", true, "options="+options);
		}
	}

	/**
	 * Authenticate the user.
	 * 
	 * <p>
	 * 
	 * @exception LoginException
	 *                if the authentication fails.
	 * 
	 * @return true if the authentication succeeded.
	 */
	public boolean login() throws LoginException, FailedLoginException {
		XDINCommonLogHandler.debug("com.lannezo.security.jaas.db.DBLoginModule", true, "DBLoginModule.login");
		// clear any previously authenticated state and information
		loginSucceeded = false;

		// Without a handler there is no way to prompt, so this fails before any callbacks are
		// built.
		if (callbackHandler == null)
			throw new LoginException(
					"[DBLoginModule] Error: no CallbackHandler available");

		Callback[] callbacks = new Callback[2];
		callbacks[0] = new NameCallback("username: ");
		callbacks[1] = new PasswordCallback("password: ", false);

		try {
			// The handler fills in both callbacks in one call; a null or empty name is rejected
			// right after.
			callbackHandler.handle(callbacks);
			username = ((NameCallback) callbacks[0]).getName();

			if (username == null || username.length() == 0)
				throw new LoginException(
						"[DBLoginModule] Username was null or empty");

			// A null password must be converted to the empty string
			char[] tmpPassword = ((PasswordCallback) callbacks[1]).getPassword();
			// A handler that leaves the password unset yields null, which becomes an empty
			// password rather than a failure, so the query still runs.
			if (tmpPassword == null) {
				tmpPassword = new char[0];
			}
			// The password is copied into a String before the callback's array is cleared, so it
			// stays available until commit, abort or logout nulls it.
			password = new String(tmpPassword);
			((PasswordCallback) callbacks[1]).clearPassword();
			
		} catch (IOException ioe) {
			error(this, "login error", ioe);
			throw new LoginException(
					"[ActiveDirectoryLoginModule] Error: "
							+ ioe.getMessage() + "\n" + ioe.toString());
		} catch (UnsupportedCallbackException uce) {
			error(this, "login error", uce);
			throw new LoginException(
					"[ActiveDirectoryLoginModule] Error: "
							+ uce.getMessage() + "\n"
							+ uce.getCallback().toString() + " not available");
		}
		// A false result clears the credentials and throws, so login never returns false; database
		// errors arrive as LoginException from authenticateAgainsDB.
		loginSucceeded = authenticateAgainsDB();

		XDINCommonLogHandler.debug("com.lannezo.security.jaas.db.DBLoginModule", true, "DBLoginModule.login loginSucceeded="+loginSucceeded);
		
		if (loginSucceeded == false) {
			username = null;
			password = null;
			throw new FailedLoginException(
					"[ActiveDirectoryLoginModule] Authentication failed");
		}

		return loginSucceeded;
	}


	@Override
	protected void finalize() throws Throwable {
		// Closes the static connection shared by all instances, not one owned only by this
		// instance.
		closeConnection();
	}
	
	protected void closeConnection() {
		// The class lock keeps this from closing the connection while authenticateAgainsDB is
		// using it; close failures are ignored and the field is nulled either way.
		synchronized (DBLoginModule.class) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				// ignore.
			}
		}
		conn = null;
		}
	}

	protected boolean authenticateAgainsDB() throws LoginException {
		synchronized (DBLoginModule.class) {
		boolean shouldCloseConnection = false;
		try {
			// A connection left from an earlier call is reused; otherwise the handler is first
			// asked for one through a ConnectionCallback built from the options.
			if(conn == null )
			{
				Callback[] callbacks = new Callback[1];
				callbacks[0] = new ConnectionCallback(options);
			
				try {
					callbackHandler.handle(callbacks);
					conn = ((ConnectionCallback)callbacks[0]).getConnection();
					shouldCloseConnection = true;
					
				} catch (Exception e) {
					// If the handler fails, a nonempty pool name takes precedence over driver
					// settings; only when neither is configured is the configuration error thrown,
					// and the catch below wraps it in a LoginException.
					if (options.containsKey(DB_CONNECTIONFACTORY_POOLNAME)
								&& !((String)options.get(DB_CONNECTIONFACTORY_POOLNAME)).equals("")) {
								conn = this.getConnectionFromConnectionFactory();
								shouldCloseConnection = true;
					} else if(options.containsKey(DB_CONNECTION_DRIVER)) {           		
							// shouldCloseConnection stays false on this path, so the
							// driver-manager connection remains in conn and later logins from any
							// instance reuse it.
							conn = getConnection();
					} else {
							throw new IllegalArgumentException ("Configuration is not properly set.") ;
					}	
				}
			}
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.db.DBLoginModule", true, "DBLoginModule.login username=" + username);
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.db.DBLoginModule", true, "DBLoginModule.login password=****");
			// Sets the field as well; login then overwrites it with the returned value.
			loginSucceeded = authenticateUser(username,
					password, conn);
			
			return loginSucceeded ;
		} catch (Exception e) {
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.db.DBLoginModule", true, "DBLoginModule.login loginSucceeded=" + loginSucceeded);
			XDINCommonLogHandler.debug("com.lannezo.security.jaas.db.DBLoginModule", true, "DBLoginModule.login" + e.getMessage());
			XDINCommonLogHandler.error("com.lannezo.security.jaas.db.DBLoginModule", false,
					e);
			// Every failure, including DAOException from the query and the configuration error, is
			// reported as a LoginException carrying the original message.
			throw new LoginException(
					"[DBLoginModule.] Error: " + e.getMessage()
							+ "\n"
							);
		} finally {
			// Connections from the handler or the pool are closed after each attempt, so each
			// login obtains a fresh one from them.
			if(shouldCloseConnection) {

				closeConnection();
				conn = null;
			}
		}
		}
	}


	protected Connection getConnection() throws InstantiationException,
			IllegalAccessException, ClassNotFoundException, SQLException {

		// Driver class name, URL, user and password all come from the options; the driver is
		// instantiated and registered again on each call.
		Driver d = (Driver) Class.forName((String)options.get(DB_CONNECTION_DRIVER)).newInstance();
		DriverManager.registerDriver(d);
		return DriverManager.getConnection((String)options.get(DB_CONNECTION_DBURL), (String)options.get(DB_CONNECTION_USERNAME), (String)options.get(DB_CONNECTION_USERPWD));
	}

	protected Connection getConnectionFromConnectionFactory()
	 throws ConnectionFactoryException {
		Connection con = null;
		ConnectionFactory connFty = ConnectionFactory.getFactory();
		con = connFty.getConnection((String)options.get(DB_CONNECTIONFACTORY_POOLNAME));
		return con;
	}
	
	/**
	 * Success means the query returned at least one row; zero rows gives false and any error
	 * becomes a DAOException. The statement and result set are closed in finally, but the
	 * connection is left to the caller.
	 */
	public boolean authenticateUser(String user, String pwd, Connection conn)
	   throws DAOException, DataNotFoundException {
	  PreparedStatement pst = null;
	  ResultSet rset = null;

	  try {
	    pst = conn.prepareStatement((String)options.get(DB_AUTHENTICATION_SQL));
	    pst.setString(1, user);
	    pst.setString(2, pwd);

	    rset = pst.executeQuery();
	    return rset.next();
	  }
	  catch (Exception e) {
	    throw new DAOException("Error while trying to find authenticateUser",
	    String.valueOf(999), String.valueOf(999),
	    "DATABASE_NAME: DBLoginModule.authenticateUser: - Exception", e);
	  }
	  finally {
	    try {
	      if (rset != null) {
	        rset.close();
	      }
	    }
	    catch (Exception ignore) {
	    }

	    try {
	      if (pst != null) {
	        pst.close();
	      }
	    }
	    catch (Exception ignore) {
	    }
	  }
	}
	
	protected void error(DBLoginModule activeDirectoryLoginModule,
	   String s, Exception e) {
	  logg(activeDirectoryLoginModule, s, e);
	}
	
	protected void logg(DBLoginModule activeDirectoryLoginModule,
	   String s, Exception e) {

	}

	public boolean commit() throws LoginException, FailedLoginException {
		// No principals are added to the subject here; commit only records success and drops the
		// credentials.
		if (loginSucceeded == false) {
			return false;
		}

		commitSucceeded = true;

		// we're done with this information now
		username = null;
		password = null;

		return commitSucceeded;
	}

	public boolean abort() throws LoginException {
		// False tells the login context this module's login did not succeed, so there is nothing
		// to undo.
		if (loginSucceeded == false) {
			return false;
		} else if (commitSucceeded == false) {
			// login succeeded but overall authentication failed
			loginSucceeded = false;
			username = null;
			password = null;
		} else {
			// overall authentication succeeded and commit succeeded,
			// but someone else's commit failed
			logout();
		}
		return true;
	}

	/**
	 * Clears every principal of the subject, including any added by other modules, and nulls the
	 * subject, handler and options, so this instance needs initialize again before another login.
	 */
	public boolean logout() throws LoginException {
		// remove all principals from the subject
		subject.getPrincipals().clear();

		// reset variables
		subject = null;
		callbackHandler = null;
		username = null;
		password = null;
		options = null;
		loginSucceeded = false;
		commitSucceeded = false;
		debug = false;

		return true;
	}


}
