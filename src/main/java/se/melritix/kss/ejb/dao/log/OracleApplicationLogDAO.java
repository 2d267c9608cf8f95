/*
 * Reads rows of arendeadm.application_log into ApplicationLogVO objects, filtered on the txid
 * column, the ext_txid column, or both. searchLogLines builds the SQL step by step with helpers
 * inherited from BaseDAO and refuses to run without a filter. It works on a Connection supplied by
 * the caller and closes only the JDBC objects it opens itself.
 */
package se.melritix.kss.ejb.dao.log;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;

public class OracleApplicationLogDAO extends BaseDAO {

	/**
	 * Söker och returnerar loggrader baserat på focusTxId och extTxId.
	 * @param focusTxId
	 * @param extTxId
	 * @param conn
	 * @return Collection av ApplicationLogVO
	 * @throws DAOException
	 */
	public Collection searchLogLines(
		String focusTxId,
		String extTxId,
		Connection conn)
		throws DAOException {

		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rs = null;

		StringBuffer buff = new StringBuffer(200);
		Vector fields = new Vector();

		try {
					
			buff.append("select * ");
			// The always-true 1=1 lets each optional condition start with "and", whichever of them
			// is present.
			buff.append("from arendeadm.application_log al where 1=1");
				
			// Blank ids count as absent: focusTxId "  " trims to empty and adds no condition,
			// while "A1" adds the txid condition.
			if (focusTxId != null && !focusTxId.trim().equals("")) { 
				addStringFieldToSql(buff, fields, " and al.txid = ? ", focusTxId);	
			}		
			if (extTxId != null && !extTxId.trim().equals("")) { 
				addStringFieldToSql(buff, fields, " and al.ext_txid = ? ", extTxId);
			}
			
			//Sök bara om det har angetts värden, annars skulle hela loggtabellen hämtas
			if(fields.isEmpty()){ throw new Exception("Inga värden angavs!" + this.getClass().getName() + ".searchLogLines()"); }
			
			// With both ids blank the exception above is caught by the generic handler and
			// rethrown as a DAOException. Rows are sorted by millis, ascending by SQL default.
			buff.append(" order by millis");

			// The SQL text must be complete before addAllValuesToSql binds the values gathered in
			// fields.
			pstmt = conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			ArrayList resultList = new ArrayList();

			// Every column, millis included, is read as a String, and a SQL NULL gives null in the
			// matching property.
			while (rs.next()) {
				
				ApplicationLogVO logLine = new ApplicationLogVO();
				
				logLine.setPrio(rs.getString("prio"));
				logLine.setCat(rs.getString("cat"));
				logLine.setThread(rs.getString("thread"));
				logLine.setMessage(rs.getString("msg"));
				logLine.setThrowable(rs.getString("throwable"));
				logLine.setDate(rs.getString("logdate"));
				logLine.setSign(rs.getString("sign"));
				logLine.setInstallationId(rs.getString("installationid"));
				logLine.setCustomerId(rs.getString("customerid"));
				logLine.setTxId(rs.getString("txid"));
				logLine.setCaseId(rs.getString("caseid"));
				logLine.setMillis(rs.getString("millis"));
				logLine.setExtTxId(rs.getString("ext_txid"));
				logLine.setExtSystemId(rs.getString("ext_system_id"));

				resultList.add(logLine);

			}
			// No matching rows gives an empty list, not null.
			return resultList;
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter loggrader utfördes",
				sqlEx.getMessage(),
				getClass().getName() + ".searchLogLines()",
				"ARENDEDB",
				sqlEx);
		} catch (Exception e) {
			// Also wraps the no-filter exception, with the same ARENDEDB context as SQL failures.
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter loggrader utfördes",
				e.getMessage(),
				getClass().getName() + ".searchLogLines()",
				"ARENDEDB",
				e);
		}

		finally {

			// Each close is in its own try, so one failing close does not skip the others. conn is
			// left open because the caller owns it.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
			}
		}

	}

}
