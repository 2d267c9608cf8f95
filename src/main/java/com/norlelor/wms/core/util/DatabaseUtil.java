package com.norlelor.wms.core.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Closes JDBC resources in finally blocks: nulls are allowed and failures to close are ignored,
 * so closing never hides the outcome of the work before it.
 */
public class DatabaseUtil {

	/**
	 * Closes only the connection.
	 */
	public static void closeSocket(Connection conn) {
		closeSocket(conn, null, null);
	}

	/**
	 * Closes the result set, then the statement, then the connection.
	 */
	public static void closeSocket(Connection conn, Statement stmt, ResultSet rs) {
		// Closing goes result set, statement, then connection, so each is closed while the
		// resource it came from is still open. Catching Exception also swallows runtime failures,
		// so a failure on one never skips the next.
		if (rs != null) {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
		}
		if (stmt != null) {
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		if (conn != null) {
			try {
				conn.close();
			} catch (Exception ignore) {
			}
		}
	}
}
