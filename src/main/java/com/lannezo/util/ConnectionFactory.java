package com.lannezo.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Hands out JDBC connections for the logical data source names the code uses (ArendeDB,
 * InstallationDB, MeterDB, ... see DBNaming). The name is used exactly as written: it is looked
 * up as a resource reference of the calling component, "java:comp/env/" + name (the same place
 * an {@literal @}Resource(name = "ArendeDB") field is filled from), and, when the component has
 * no such reference, as a global JNDI name. Names that already start with "java:" are looked up
 * as they are. Found data sources are kept, so each name is looked up only once.
 */
public class ConnectionFactory {

	/**
	 * Prefix of the calling component's own resource references; these are tried before the bare
	 * name.
	 */
	private static final String COMP_ENV = "java:comp/env/";

	/**
	 * Created on first use by getFactory.
	 */
	private static ConnectionFactory aFactorySingleton = null;

	/**
	 * Data sources already looked up, keyed by the name the caller passed.
	 */
	private final Map dataSources = new HashMap();

	private ConnectionFactory() {
	}

	/**
	 * Synchronized so that concurrent first calls create one factory, and so one data source map.
	 */
	public static synchronized ConnectionFactory getFactory() throws ConnectionFactoryException {
		if (aFactorySingleton == null) {
			aFactorySingleton = new ConnectionFactory();
		}
		return aFactorySingleton;
	}

	/**
	 * Returns a new connection from the named data source. The caller closes it, normally with
	 * closeConnection in a finally block.
	 */
	public Connection getConnection(String dataSourceName) throws ConnectionFactoryException {
		DataSource ds = getDataSource(dataSourceName);
		try {
			Connection conn = ds.getConnection();
			// A null from the data source is turned into an exception, so callers never get null
			// back.
			if (conn == null) {
				throw new ConnectionFactoryException("Data source '" + dataSourceName + "' returned no connection.");
			}
			return conn;
		} catch (SQLException e) {
			throw new ConnectionFactoryException("Could not get a connection from data source '" + dataSourceName
					+ "': " + e.getMessage(), e);
		}
	}

	/**
	 * Returns the named data source, looking it up on first use.
	 */
	public DataSource getDataSource(String dataSourceName) throws ConnectionFactoryException {
		// Blank names are rejected here, so "" or "  " never becomes a map key or a lookup of
		// "java:comp/env/".
		if (dataSourceName == null || dataSourceName.trim().length() == 0) {
			throw new ConnectionFactoryException("No data source name given.");
		}
		// The lookup runs under the lock, so concurrent first requests for one name do a single
		// JNDI lookup. A slow lookup also holds up callers asking for other names. A failed lookup
		// throws before put, so failures are not kept and are retried on the next call.
		synchronized (dataSources) {
			DataSource ds = (DataSource) dataSources.get(dataSourceName);
			if (ds == null) {
				ds = lookUpDataSource(dataSourceName);
				dataSources.put(dataSourceName, ds);
			}
			return ds;
		}
	}

	private DataSource lookUpDataSource(String dataSourceName) throws ConnectionFactoryException {
		Context ctx = null;
		try {
			ctx = new InitialContext();
		} catch (NamingException e) {
			throw new ConnectionFactoryException("Could not create an InitialContext to look up data source '"
					+ dataSourceName + "': " + e.getMessage(), e);
		}
		try {
			String[] jndiNames;
			// Names starting with "java:" are already full JNDI names; adding the prefix would
			// give "java:comp/env/java:...".
			if (dataSourceName.startsWith("java:")) {
				jndiNames = new String[] { dataSourceName };
			} else {
				// The order matters: the component's reference wins over a global name with the
				// same spelling. For example, "MeterDB" tries "java:comp/env/MeterDB" first and
				// then "MeterDB".
				jndiNames = new String[] { COMP_ENV + dataSourceName, dataSourceName };
			}
			NamingException lastException = null;
			for (int i = 0; i < jndiNames.length; i++) {
				try {
					Object obj = ctx.lookup(jndiNames[i]);
					if (obj instanceof DataSource) {
						return (DataSource) obj;
					}
					// A binding of another type ends the search at once instead of trying the next
					// name. A null binding falls through to the next name.
					if (obj != null) {
						throw new ConnectionFactoryException("'" + jndiNames[i] + "' is bound to a "
								+ obj.getClass().getName() + ", not to a DataSource.");
					}
				} catch (NamingException e) {
					// Only the last failure is kept as message and cause, so the failure of the
					// first name is dropped when the second also fails.
					lastException = e;
				}
			}
			throw new ConnectionFactoryException("Could not find data source '" + dataSourceName + "' (looked up "
					+ StringUtil.arrayToString(jndiNames, ", ") + ")"
					+ (lastException != null ? ": " + lastException.getMessage() : ""), lastException);
		} finally {
			try {
				// This runs on every path, including the return from inside the loop.
				ctx.close();
			} catch (NamingException ignore) {
			}
		}
	}

	/**
	 * Closes the connection; null is allowed and errors on close are ignored, so this can be
	 * called from any finally block.
	 */
	public static void closeConnection(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Rolls back the connection's current transaction; null is allowed and errors are ignored,
	 * so the exception that caused the rollback is the one the caller reports.
	 */
	public static void rollbackConnection(Connection conn) {
		if (conn != null) {
			try {
				conn.rollback();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Tags the database session with the given text (Oracle's client info, at most 64
	 * characters) so that monitoring shows what the session works on.
	 */
	public static void setConnectionClientInfo(Connection conn, String clientInfo) throws SQLException {
		if (conn == null) {
			return;
		}
		// Cut to 64 characters; for example, a 70-character text keeps its first 64.
		if (clientInfo != null && clientInfo.length() > 64) {
			clientInfo = clientInfo.substring(0, 64);
		}
		CallableStatement cstmt = conn.prepareCall("{call DBMS_APPLICATION_INFO.SET_CLIENT_INFO(?)}");
		try {
			cstmt.setString(1, clientInfo);
			cstmt.execute();
		} finally {
			// The statement is closed even when execute fails; that SQLException still reaches the
			// caller.
			cstmt.close();
		}
	}

	/**
	 * Removes the tag set by setConnectionClientInfo, so a pooled connection does not keep it.
	 */
	public static void clearConnectionClientInfo(Connection conn) throws SQLException {
		setConnectionClientInfo(conn, null);
	}
}
