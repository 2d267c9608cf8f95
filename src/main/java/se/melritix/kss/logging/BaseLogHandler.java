/*
 * Log handler that adds per-class instance logging on top of the shared base handler, and tags the
 * log4j diagnostic context with a transaction id drawn from a database sequence. An instance wraps
 * a logger fetched for one class, and its info, debug and error methods all forward to the
 * inherited static log with a fixed numeric level. The transaction-id helpers open a connection,
 * read the next sequence value, and release the connection, statement and result set whether or
 * not the read succeeds.
 */
package se.melritix.kss.logging;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.MDC;

public class BaseLogHandler extends XDINCommonLogHandler {
	XDINLogger logger = null;
	protected BaseLogHandler(){
		
	}
	private BaseLogHandler(java.lang.Class clazz){
		logger = getLogger(clazz);
	}
	
	/**
	 * Each call builds a new handler and fetches a logger, so a caller that logs often can keep
	 * the returned instance rather than calling this for every message.
	 */
	public static BaseLogHandler getInstance(java.lang.Class clazz){
		return new BaseLogHandler(clazz);
	}
	
	public void info(String s){
		// The numbers passed here and below, 10000, 20000 and 40000, are the levels that the
		// debug, info and error method names refer to.
		BaseLogHandler.log(logger, 20000, s);
	}
	
	public void info(java.lang.Throwable e){
		BaseLogHandler.log(logger, 20000, null, e);
	}
	
	public void info(String s, java.lang.Throwable e){
		BaseLogHandler.log(logger, 20000, s, e);
	}
	
	public void debug(String s) {
		BaseLogHandler.log(logger, 10000, s);
	}
	
	public void debug(java.lang.Throwable e) {
		BaseLogHandler.log(logger, 10000, null, e);
	}
	
	public void debug(String s, java.lang.Throwable e) {
		BaseLogHandler.log(logger, 10000, s, e);
	}
	
	public void error(String s) {
		BaseLogHandler.log(logger, 40000, s);
	}
	
	public void error(java.lang.Throwable e) {
		BaseLogHandler.log(logger, 40000, null, e);
	}

	public void error(String s, java.lang.Throwable e) {
		BaseLogHandler.log(logger, 40000, s, e);
	}
	
	
	/**
	 * When log4j is disabled, no database call is made and "-1" is returned without touching the
	 * diagnostic context. Otherwise the fetched id, or "-1" on failure, is stored under txId and
	 * returned.
	 */
	public static String setNewCABTxIdToMDC(){
		String txid = "-1";
		if(!isLog4JDisabled()){
			txid = getCABTransactionIdNoException();
			org.apache.log4j.MDC.put("txId",txid);
		}
		
		return txid;		
	}
	private static String getCABTransactionId() throws Exception {
		String txId = null;
		Connection conn = null;
		ResultSet rs = null;
		Statement stat = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			stat = conn.createStatement();
			rs = stat.executeQuery("select arendeadm.cab_tx_id_seq.nextval from dual");
			// The sequence query yields one row, so next() is called once without checking its
			// result; a failure here propagates and is turned into "-1" by the wrapper below.
			rs.next();
			txId = rs.getString(1);
		} finally {
			// Closing in finally releases the connection even when the query fails, and the
			// exception still propagates after cleanup.
			ConnectionFactory.closeConnection(conn);
			BaseDAO.closeSocket(stat);
			BaseDAO.closeSocket(rs);
		}
		
		return txId;

	}
	/**
	 * Returns a new transaction id, or "-1" if it could not be fetched.
	 */
	private static String getCABTransactionIdNoException() {
		String txId = "-1";
		try {
			txId = getCABTransactionId();
		} catch (Exception e) {
			txId = "-1";
		}
		
		return txId;
	}


}
