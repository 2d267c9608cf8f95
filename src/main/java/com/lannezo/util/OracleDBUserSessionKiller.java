/*
 * Command-line tool that connects to an Oracle database with the thin JDBC driver, calls the
 * stored procedure sys.Kill_Sessions for one user name, then commits. main runs
 * killOracleUserSessions once; that method first loads the static fields from system properties
 * and connects only if the URL, user and password are all set, otherwise it logs two messages and
 * does nothing. Every failure is logged at debug level instead of thrown, so the process ends
 * normally either way.
 */
package com.lannezo.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Properties;

public class OracleDBUserSessionKiller {
	private static String usernameToKill = null;

	private static String databaseURL = null;

	private static String databaseUser = null;

	private static String databasePassword = null;

	private static void initializeParameters() {
		Properties sysprops = System.getProperties();
		databaseURL = sysprops.getProperty("userkiller.dburl");
		databaseUser = sysprops.getProperty("userkiller.dbuser");
		databasePassword = sysprops.getProperty("userkiller.dbpwd");

		// When userkiller.killUser is not set, a fixed default user name is used.
		usernameToKill = sysprops.getProperty("userkiller.killUser");
		if (usernameToKill == null) {
			usernameToKill = "FOCUSJMSUSER"; // Default user
		}
	}

	/**
	 * A missing killUser does not fail this check, because initializeParameters has already filled
	 * in the default.
	 */
	private static boolean parametersAreValid() {
		return databaseUser != null && databasePassword != null
				&& databaseURL != null;
	}

	private static void killOracleUserSessions() {
		initializeParameters();
		if (parametersAreValid()) {
			Connection arendeConnection = null;
			CallableStatement cstmt = null;
			try {
				XDINCommonLogHandler.debug(
						OracleDBUserSessionKiller.class.getName(), true,
						"Instantiating database driver.");
				// Loading the driver class by name and registering an instance makes it available
				// to DriverManager.getConnection below.
				DriverManager.registerDriver(((Driver) Class.forName(
						"oracle.jdbc.driver.OracleDriver").newInstance()));
				XDINCommonLogHandler.debug(
						OracleDBUserSessionKiller.class.getName(), true,
						"Connecting to database");
				XDINCommonLogHandler.debug(
						OracleDBUserSessionKiller.class.getName(), true,
						"URI = " + databaseURL);
				XDINCommonLogHandler.debug(
						OracleDBUserSessionKiller.class.getName(), true,
						"Connecting as " + databaseUser.toUpperCase());
				// The userkiller.dburl property holds only the part after jdbc:oracle:thin:@, such
				// as host:port:SID.
				arendeConnection = DriverManager.getConnection(
						"jdbc:oracle:thin:@" + databaseURL, databaseUser,
						databasePassword);
				XDINCommonLogHandler.debug(
						OracleDBUserSessionKiller.class.getName(), true,
						"Connected to database.");
				String killProcCallStr = "{ call sys.Kill_Sessions(?)}";
				XDINCommonLogHandler
						.debug(OracleDBUserSessionKiller.class.getName(),
								true, "Preparing call to kill sessions for user "
										+ usernameToKill.toUpperCase());
				cstmt = arendeConnection.prepareCall(killProcCallStr);
				// The user name is bound as a parameter, not pasted into the call text.
				cstmt.setString(1, usernameToKill);
				XDINCommonLogHandler
						.debug(OracleDBUserSessionKiller.class.getName(),
								true, "Attempting to kill sessions.");
				cstmt.executeUpdate();
				// This progress text goes to standard output, unlike the other messages, which go
				// through the log handler.
				System.out.print("Committing...");
				arendeConnection.commit();
				XDINCommonLogHandler.debug(
						OracleDBUserSessionKiller.class.getName(), true, " OK");
				XDINCommonLogHandler.debug(
						OracleDBUserSessionKiller.class.getName(), true,
						"All sessions killed for user "
								+ usernameToKill.toUpperCase());
			} catch (Exception e) {
				XDINCommonLogHandler
						.debug(OracleDBUserSessionKiller.class.getName(),
								true, "An Exception occurred: "
										+ e.getClass().getName() + " "
										+ e.getMessage());
			} finally {
				// The statement is closed before its connection, each in its own try, so a failing
				// close does not skip the other.
				try {
					if (cstmt != null) {
						cstmt.close();
					}
				} catch (Exception ignore) {
				}
				try {
					if (arendeConnection != null) {
						arendeConnection.close();
					}
				} catch (Exception ignore) {
				}
			}
		} else {
			XDINCommonLogHandler.debug(OracleDBUserSessionKiller.class
					.getName(), true,
					"Parametrarna för databas-uppkoppling saknades eller var felaktiga.");
			XDINCommonLogHandler.debug(OracleDBUserSessionKiller.class
					.getName(), true, "Sätt system-parametrarna!");
		}
	}

	public static void main(String[] args) {
		XDINCommonLogHandler.debug(
				OracleDBUserSessionKiller.class.getName(), true,
				"OracleDBUserSessionKiller START");
		XDINCommonLogHandler.debug(
				OracleDBUserSessionKiller.class.getName(), true,
				"-------------------------------");
		killOracleUserSessions();
		XDINCommonLogHandler.debug(
				OracleDBUserSessionKiller.class.getName(), true,
				"-------------------------------");
		XDINCommonLogHandler.debug(
				OracleDBUserSessionKiller.class.getName(), true,
				"OracleDBUserSessionKiller END");
	}
}
