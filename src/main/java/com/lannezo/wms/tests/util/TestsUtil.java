/*
 * Gathers test counts for a work-order batch from two databases and returns them in one
 * TestMeterChangeDWR. A count from the case database confirms that the batch exists. The
 * message-log database then gives how many orders were sent and how many answers came back, split
 * by whether each answer logged an exception. Database failures become a DAOException. Any other
 * failure, including a missing batch or a non-numeric id, becomes an ApplicationException carrying
 * the exception's text.
 */
package com.lannezo.wms.tests.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.tests.web.ajax.TestMeterChangeDWR;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TestsUtil {

	public TestMeterChangeDWR getAmmBatchTestResult(String batchId) throws ApplicationException {
		
		ResultSet rs = null;
		ResultSet rs2 = null;
		ResultSet rs3 = null;
		PreparedStatement pstmt1 = null;
		PreparedStatement pstmt2 = null;
		PreparedStatement pstmt3 = null;
		Connection connArende = null;
		Connection connAmm = null;
		TestMeterChangeDWR result = null;
		int numOfWorkordersFromAmm = 0;
		int numOfSavedWorkorders = 0;
		int numOfWorkordersWithException = 0;
		
		try {
			
			result = new TestMeterChangeDWR();
			
			// Avgör om det finns en ärendebatch med aktuellt ärendenummer
			connArende = ConnectionFactory.getFactory().getConnection("ArendeDB");
			connAmm = ConnectionFactory.getFactory().getConnection("AmmArendeDB");
			// The case query binds the id as an int, so a non-numeric batchId fails in
			// Integer.parseInt before any query runs.
			pstmt1 = connArende.prepareStatement("select count(*) from arendeadm.CASE_INFO where PARENT_CASE_ID = ? and case_type_id = 157 and case_reason_id = 72 ");
			pstmt2 = connAmm.prepareStatement("select count(*) from MESSAGE_LOG_VIEW where BATCH_ID = ?");
			// Pairs each inbound log entry of the batch with an outbound entry of the same case.
			// Each pair yields the outbound exception text, which is null when the order was
			// saved.
			pstmt3 = connAmm.prepareStatement("select log2.exception from MESSAGE_LOG_VIEW log1, ammuser.MESSAGE_LOG_VIEW log2 where log1.case_id = log2.case_id and log1.endpoint_name = 'WMS.IN' and log2.endpoint_name = 'WMS.OUT' and log1.BATCH_ID = ?");
			pstmt1.setInt(1,Integer.parseInt(batchId));
			pstmt2.setString(1,batchId);
			pstmt3.setString(1,batchId);
			rs = pstmt1.executeQuery();
			if (rs.next()) {
				// A count query always returns one row, so this field is always set; a zero count
				// gives the string "0" checked next.
				result.setNumOfWorkordersInBatch(String.valueOf(rs.getString(1)));
			}
			
			if (result.getNumOfWorkordersInBatch().equals("0")) {
				// Caught by the general handler below and rethrown as an ApplicationException, so
				// the log counts are never queried for an unknown batch.
				throw new Exception("Det finns ingen batch med id " + batchId);
			}
			
			rs2 = pstmt2.executeQuery();
			if (rs2.next()) {
				result.setNumOfSentWorkordersToAmm(String.valueOf(rs2.getInt(1)));
			}
			
			rs3 = pstmt3.executeQuery();
			
			while (rs3.next()) {
				
				// Example: three pairs with exception values null, a message and null give 3 from
				// AMM, 2 saved and 1 with exception.
				numOfWorkordersFromAmm = numOfWorkordersFromAmm + 1;
				
				if (rs3.getString(1) != null) {
					numOfWorkordersWithException = numOfWorkordersWithException + 1;
				} else {
					numOfSavedWorkorders = numOfSavedWorkorders + 1;
				}
			}
			
			result.setNumOfWorkordersFromAmm(String.valueOf(numOfWorkordersFromAmm));
			result.setNumOfSavedWorkorders(String.valueOf(numOfSavedWorkorders));
			result.setNumOfWorkordersWithException(String.valueOf(numOfWorkordersWithException));
			
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " +  batchId + "skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".getAmmBatchTestResult()", "Ärendedatabasen", sqlEx);
		} catch (Exception e) {
			throw new ApplicationException(e.toString());
		} finally {
			
			// Each close has its own try, so one failing close does not leave the remaining result
			// sets, statements or connections open.
			try {
				if (rs != null) rs.close();
			} catch (Exception ignore) {} 
			
			try {
				if (pstmt1 != null) pstmt1.close();
			} catch (Exception ignore) {}
			
			try {
				if (rs2 != null) rs2.close();
			} catch (Exception ignore) {} 
			
			try {
				if (pstmt2 != null) pstmt2.close();
			} catch (Exception ignore) {}
			
			try {
				if (connArende != null) connArende.close();
			} catch (Exception ignore) {}
			
			try {
				if (rs3 != null) rs3.close();
			} catch (Exception ignore) {}
			
			try {
				if (pstmt3 != null) pstmt3.close();
			} catch (Exception ignore) {}
			
			try {
				if (connAmm != null) connAmm.close();
			} catch (Exception ignore) {}
		}

		return result;
	}
}
