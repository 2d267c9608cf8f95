/*
 * Compares case-handling configuration rows between two Oracle databases over JDBC and prints each
 * difference it finds to standard output. main opens both connections and calls checkCaseMetaData
 * twice: first from the first database to the second with column values compared, then in reverse
 * with skipCompare set, so that pass reports only rows the other side lacks. For each case type
 * row on the source, checkCaseMetaData checks the matching case type and then its timestamp
 * connections and event operations, and finally checks timestamp default operations once for all
 * types. Each check pairs a listing query on the source with a keyed lookup on the target, and
 * compareRow compares the paired rows column by column.
 */
package com.lannezo.wms.casehandling.syncutil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class CompareCaseMetaData {
	static public void main(String[] args) {
		Connection conn1 = null;
		Connection conn2 = null;
		try {
			// Either URL can be overridden with a system property, and the default applies when
			// the property is unset.
			String dbUrl1 = System.getProperty("casemetadata.dbUrl1", "jdbc:oracle:thin:@db.example:1521:UARENDE");
			String dbUrl2 = System.getProperty("casemetadata.dbUrl2", "jdbc:oracle:thin:@db.example:1521:EDARENDE");
			String oracleDriver = "oracle.jdbc.driver.OracleDriver";
			// Loading the driver class registers it with DriverManager before any connection is
			// requested.
			Class.forName(oracleDriver);

			conn1 = DriverManager.getConnection(dbUrl1, "dbuser", "<password>");
			conn2 = DriverManager.getConnection(dbUrl2, "dbuser", "<password>");
			
			logOk("Compare: " + dbUrl1 + "->" + dbUrl2, true);
			checkCaseMetaData(conn1, conn2, false);

			logOk("Compare: " + dbUrl2 + "->" + dbUrl1, true);
			// Values of rows found on both sides were already compared in the first pass, so this
			// pass only finds rows that exist in the second database alone.
			checkCaseMetaData(conn2, conn1, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If opening a connection failed, the variable is still null and close throws; the
			// empty catch absorbs that so the other connection still gets its close attempt.
			try {
				conn1.close();
			} catch (Exception e) {}

			try {
				conn2.close();
			} catch (Exception e) {}
		}
	}

	private static void checkCaseMetaData(Connection conn1, Connection conn2,
			boolean skipCompare) throws SQLException {
		// Each "all" statement runs on the source connection to list rows, and each single-row
		// statement runs on the target connection to look up the same key.
		String getAllCaseTypesSql = "select * from case_type order by case_type_id";
		PreparedStatement getAllCaseTypesStat = conn1.prepareStatement(getAllCaseTypesSql);
		String getCaseTypeSql = "select * from case_type where case_type_id=?";
		PreparedStatement getCaseTypeStat = conn2.prepareStatement(getCaseTypeSql);

		String getCaseTimestampConnsSql = "select * from case_timestamp_connection where case_type_id=? order by timestamp_id";
		PreparedStatement getCaseTSConnsStat = conn1.prepareStatement(getCaseTimestampConnsSql);
		String getCaseTimestampConnSql = "select * from case_timestamp_connection where case_type_id=? and timestamp_id=?";
		PreparedStatement getCaseTSConnStat = conn2.prepareStatement(getCaseTimestampConnSql);

		String getCaseEventOpsSql = "select * from case_event_operation where case_type_id=? order by execution_order";
		PreparedStatement getCaseEventOpsStat = conn1.prepareStatement(getCaseEventOpsSql);
		String getCaseEventOpSql = "select * from case_event_operation where case_type_id=? AND event_name=? AND case_operation_id=?";
		PreparedStatement getCaseEventOpStat = conn2.prepareStatement(getCaseEventOpSql);

		String getTimestampDefOpsSql = "select * from timestamp_default_operation";
		PreparedStatement getTimestampDefOpsStat = conn1.prepareStatement(getTimestampDefOpsSql);
		String getTimestampDefOpSql = "select * from timestamp_default_operation where timestamp_id=? and case_operation_id=?";
		PreparedStatement getTimestampDefOpStat = conn2.prepareStatement(getTimestampDefOpSql);

		ResultSet rs1 = getAllCaseTypesStat.executeQuery();
		// The source query's metadata supplies the column list that compareRow uses for every case
		// type.
		ResultSetMetaData ctMeta = rs1.getMetaData();
		while (rs1.next()) {
			String caseTypeId = rs1.getString("case_type_id");
			
			// This must run while rs1 is positioned on the current row, because compareRow reads
			// the source values from it.
			checkCaseType(caseTypeId, getCaseTypeStat, ctMeta, rs1, skipCompare);
			
			checkTimestampConnection(getCaseTSConnsStat, caseTypeId, getCaseTSConnStat, skipCompare);
			
			checkEventOperation(getCaseEventOpsStat, caseTypeId, getCaseEventOpStat, skipCompare);
		}
		
		// Timestamp default operations are not keyed by case type, so they are checked once after
		// the loop and not per type.
		checkTimestampDefOp(getTimestampDefOpsStat, getTimestampDefOpStat, skipCompare);


		getCaseTypeStat.close();
		rs1.close();
	}


	private static void checkTimestampConnection(
			PreparedStatement getCaseTSConnsStat, String caseTypeId,
			PreparedStatement getCaseTSConnStat, boolean skipCompare) throws SQLException {
		// The listing statement is reused for every case type, and setting parameter 1 replaces
		// the previous type's value.
		getCaseTSConnsStat.setString(1, caseTypeId);
		ResultSet ctcRS1 = getCaseTSConnsStat.executeQuery();
		ResultSetMetaData ctcMeta = ctcRS1.getMetaData();
		while (ctcRS1.next()) {
			String timestampId = ctcRS1.getString("timestamp_id");
			getCaseTSConnStat.setString(1, caseTypeId);
			getCaseTSConnStat.setString(2, timestampId);
			ResultSet ctcRS2 = getCaseTSConnStat.executeQuery();
			// Only the first target row is examined; without one the connection is reported
			// missing, and otherwise values are compared unless skipCompare is set.
			if (!ctcRS2.next())
				logDiff("Koppling till tidsläge: " + timestampId + " saknas", false);
			else if (!skipCompare)
				compareRow("Koppling till tidsläge: " + timestampId, ctcMeta, ctcRS1, ctcRS2);
			ctcRS2.close();
			getCaseTSConnStat.clearParameters();
			getCaseTSConnStat.clearWarnings();
		}
		ctcRS1.close();
	}

	private static void checkEventOperation(
			PreparedStatement stat1, String caseTypeId,
			PreparedStatement stat2, boolean skipCompare) throws SQLException {
		stat1.setString(1, caseTypeId);
		ResultSet rs1 = stat1.executeQuery();
		ResultSetMetaData meta = rs1.getMetaData();
		while (rs1.next()) {
			// The target row is matched on case type, event name and operation id, while
			// execution_order only sorts the source listing.
			String eventName = rs1.getString("event_name");
			String operationId = rs1.getString("case_operation_id");
			stat2.setString(1, caseTypeId);
			stat2.setString(2, eventName);
			stat2.setString(3, operationId);
			ResultSet rs2 = stat2.executeQuery();
			if (!rs2.next())
				logDiff("Koppling operation: " + operationId + " saknas på event: " + eventName, false);
			else if (!skipCompare)
				compareRow("Koppling operation: " + operationId + " på event: " + eventName, meta, rs1, rs2);
			rs2.close();
			stat2.clearParameters();
			stat2.clearWarnings();
		}
		rs1.close();
	}

	private static void checkTimestampDefOp(
			PreparedStatement stat1, PreparedStatement stat2, boolean skipCompare) throws SQLException {
		ResultSet rs1 = stat1.executeQuery();
		ResultSetMetaData meta = rs1.getMetaData();
		while (rs1.next()) {
			// The key is the pair of timestamp id and operation id, and the lookup binds them in
			// that order.
			String timestampId = rs1.getString("timestamp_id");
			String operationId = rs1.getString("case_operation_id");
			stat2.setString(1, timestampId);
			stat2.setString(2, operationId);
			ResultSet rs2 = stat2.executeQuery();
			if (!rs2.next())
				logDiff("Koppling dynamisk operation: " + operationId + " saknas på tidsläge: " + timestampId, false);
			else if (!skipCompare)
				compareRow("Koppling dynamisk operation: " + operationId + " på event: " + timestampId, meta, rs1, rs2);
			rs2.close();
			stat2.clearParameters();
			stat2.clearWarnings();
		}
		rs1.close();
	}

	private static void checkCaseType(String caseTypeId,
			PreparedStatement getCaseTypeStat, ResultSetMetaData ctMeta,
			ResultSet rs1, boolean skipCompare) throws SQLException {
		logOk("Kontrollerar ärendetyp: " + caseTypeId, true);
		getCaseTypeStat.setString(1, caseTypeId);
		ResultSet rs2 = getCaseTypeStat.executeQuery();
		// The target is matched only by case_type_id, so a missing type produces one line and no
		// column comparison.
		if (!rs2.next()) {
			logDiff("Ärendetyp: " + caseTypeId + " saknas", false);
		} else if (!skipCompare)
			compareRow("", ctMeta, rs1, rs2);
		getCaseTypeStat.clearWarnings();
		getCaseTypeStat.clearParameters();
		rs2.close();
	}

	private static void compareRow(String errorMessage, ResultSetMetaData ctMeta, ResultSet rs1, ResultSet rs2) throws SQLException {
		// JDBC columns are numbered from 1, so the loop runs from 1 to getColumnCount() inclusive.
		for(int i=1;i<(ctMeta.getColumnCount()+1);i++) {
			String columnName = ctMeta.getColumnName(i);
			// These three columns are never compared, so rows that differ only in them report
			// nothing.
			if(!columnName.equalsIgnoreCase("CASE_EVENT_OPERATION_ID") && !
				columnName.equalsIgnoreCase("TIMESTAMP_DEFAULT_OPERATION_ID") && !
				columnName.equalsIgnoreCase("TIMESTAMP_ORDER")) {
				String value1 = rs1.getString(columnName);
				String value2 = null;
				// When the target result set lacks the column, the exception is logged and value2
				// stays null; it then counts as empty, so a source value of "5" also produces a
				// difference line.
				try {
					value2 = rs2.getString(columnName);
				} catch (SQLException e) {
					logDiff("Kolumn: " + columnName + " saknas " + e.toString(), false);
				}
				// Null and empty strings count as equal: a source null against a target "" becomes
				// "" versus "", and no difference is logged.
				if (value1 == null)
					value1 = "";
				if (value2 == null)
					value2 = "";
				if (!value1.equals(value2))
					logDiff(errorMessage + ". Kolumn " + columnName + " skiljer sig. src: <" + value1 + "> dest: <" + value2	+ ">", false);
			}
		}
	}
	
	/**
	 * logOk and logDiff print the same way; a true header flag prints a line of asterisks before
	 * the message.
	 */
	private static void logOk(String message, boolean header) {
		if(header)
			System.out.println("************************************************************************************");
		System.out.println(message);
	}
	
	private static void logDiff(String message, boolean header) {
		if(header)
			System.out.println("************************************************************************************");
		System.out.println(message);
	}

}
