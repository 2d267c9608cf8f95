/*
 * Writes timing measurements to the "PERFORMANCE" log category, passing the measure point and the
 * start, end and duration values as MDC entries. It also tags the current thread's log context
 * with a "txId" taken from a database sequence. Everything is gated on isPerformensLoggerDisabled,
 * which enables logging only when the system property performens.log equals "true".
 */
package com.lannezo.wms.tests.performance.logging;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.MDC;

public class PerformanceLogHandler {
	private static final String LOG_CATEGORY = "PERFORMANCE";
	public final static String MDC_MEASURE_POINT = "measurePoint";
	public final static String MDC_START_TIME = "startTime";
	public final static String MDC_END_TIME = "endTime";
	public final static String MDC_DURATION_TIME = "durationTime";
	public final static String MDC_CASE_ID = "caseId";
	public final static String MDC_INSTALLATION_ID = "installationId";
	private static boolean disableLog4J = false;
	private static boolean checkedPerformensLogFlag = false;	
	
	/**
	 * The MDC values are set before logger.info so that the log layout can print them with the
	 * message.
	 */
	public static void logCall(String message, String measurePoint, long startTime, long endTime, long duration) {		
		if(!isPerformensLoggerDisabled()) {
			XDINLogger logger = XDINCommonLogHandler.getLogger(LOG_CATEGORY);
			XDINCommonLogHandler.setMDC(MDC_MEASURE_POINT, measurePoint);
			XDINCommonLogHandler.setMDC(MDC_START_TIME, String.valueOf(startTime));
			XDINCommonLogHandler.setMDC(MDC_END_TIME, String.valueOf(endTime));
			XDINCommonLogHandler.setMDC(MDC_DURATION_TIME, String.valueOf(duration));
			logger.info(message);
		}
	}
	
	public static void setPerformensTxId() {		
		// log4j's MDC is per thread, so a sequence value is fetched only for threads that have no
		// txId yet.
		if(MDC.get("txId") == null) {
			XDINCommonLogHandler.setMDC("txId", getTxId());
		}
		
	}

	private static String getTxId() {
		Connection conn = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("ArendeDB");
			Statement stat = conn.createStatement();
			// Each call consumes one value from the sequence.
			ResultSet rs = stat.executeQuery("select arendeadm.performens_tx_id_seq.nextval from dual");
			rs.next();
			String txId = rs.getString(1);
			rs.close();
			stat.close();
			return txId;
		} catch (Exception e) {
			// On any database failure the txId becomes an empty string instead of an exception
			// reaching the caller.
			return "";
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}		
	}

	/**
	 * The property is read only on the first call and cached in static fields, so later changes to
	 * performens.log have no effect. Any value other than exactly "true", including a missing
	 * property, disables logging.
	 */
	public static boolean isPerformensLoggerDisabled() {
		if (!checkedPerformensLogFlag) {
			checkedPerformensLogFlag = true;
			String performensLog = System.getProperty("performens.log");
			if (performensLog==null || !performensLog.equals("true")) {
				disableLog4J = true;
			}
		}
		return disableLog4J;
	}	

}
