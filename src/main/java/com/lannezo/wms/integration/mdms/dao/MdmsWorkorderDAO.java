/*
 * Writes work-order data to two databases. updateWorkorderDate sets an estimated time on a row of
 * the MDMS work_order table, using the case date. updateExternalWorkorder saves the work-order
 * case id against a main case in the misc-info table, updating an existing row or inserting a new
 * one. Each method gets its own connection from ConnectionFactory and turns SQL and connection
 * failures into DAOException. Statements and connections are released through closeSocket in
 * finally, and the two methods share no state.
 */
package com.lannezo.wms.integration.mdms.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.properties.util.DateUtil;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

public class MdmsWorkorderDAO extends BaseDAO {
	

	/**
	 * Sets the esttime field of the MDMS work_order table relative to the case date of the work order.
	 * Nothing is updated when the case date is blank.
	 * @param woData
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws LogicException
	 */
	
	public void updateWorkorderDate(BaseCaseData woData)  throws ParameterException, DAOException, LogicException {
		
		PreparedStatement pstmt = null;
		Connection conn=null; 	
		
		try {
			// The work-order key and sequence number come from the case id split at '-', e.g.
			// "1234-2" gives wo_key "1234" and seqno "2". A case id with no dash falls back to the
			// external work-order reference, which then needs a dash because ids[1] is read below.
			String ids[] = woData.getCaseId().split("-");
		
			if(ids.length == 1){
				ids = woData.getExtWorkOrderRefNumber().split("-");
			}
			
			if(!StringUtil.isBlank(woData.getCaseDate())) {
			
				// The day difference from DateUtil is raised by one and bound as the number of
				// days subtracted from sysdate in the update.
				int diff = DateUtil.dateDiff(Calendar.DAY_OF_MONTH, woData.getCaseDate());
				
				diff++;
				
				String selectSQL =  "update work_order set esttime=pdmisc.date_format(sysdate-?) where wo_key=? and seqno=?";
			
				conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
				pstmt = conn.prepareStatement(selectSQL);
				pstmt.setInt(1, diff);
				pstmt.setString(2, ids[0]);
				pstmt.setString(3, ids[1]);
				
				int update = pstmt.executeUpdate();
				
				// Zero matched rows become an SQLException, so the caller gets a DAOException
				// instead of a silent no-op.
				if(update == 0){
					throw new SQLException("No update");
				}
			}
		
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}	finally {
			closeSocket(pstmt, conn);	
		}
	}


	/**
	 * Stores woData's case id as the value of caseData's misc-info row of type "39". The row id is
	 * selected first; if it exists its value is updated, otherwise a new id is taken from the
	 * sequence and a row is inserted. Autocommit is off so the whole step commits once, and any
	 * SQL or connection failure rolls back before rethrowing as DAOException.
	 */
	public void updateExternalWorkorder(BaseCaseData woData, BaseCaseData caseData)  throws ParameterException, DAOException, LogicException {
		PreparedStatement pstmt = null;
		Connection conn=null;
		ResultSet rs = null;	
	
		try {
			conn = ConnectionFactory.getFactory().getConnection("jdbc/ArendeDBCore");
			conn.setAutoCommit(false);
	
			String selectSQL =  "select CASE_MISC_INFO_ID from arendeadm.WMS_CASE_MISC_INFO where case_id = ? and CASE_MISC_INFO_TYPE = ?";		
			pstmt = conn.prepareStatement(selectSQL);
			pstmt.setString(1, caseData.getCaseId());
			pstmt.setString(2, "39");
			rs = pstmt.executeQuery();
			
			String updateSql = "";
			if(rs.next()) {
				updateSql = "update arendeadm.WMS_CASE_MISC_INFO set value=? where CASE_MISC_INFO_ID=?";
				String miscInfoId = rs.getString(1);
				// The first result set and statement are closed before pstmt is reassigned, so
				// finally only has to close the last pair.
				closeSocket(rs, pstmt);
				
				pstmt = conn.prepareStatement(updateSql);
				pstmt.setString(1, woData.getCaseId());
				pstmt.setString(2, miscInfoId);
				pstmt.executeUpdate();
			} else {
				closeSocket(rs, pstmt);
				String idSeq = "";
				pstmt = conn.prepareStatement("select ARENDEADM.WMS_CASE_MISC_INFO_ID_SEQ.NEXTVAL from dual");
			   	rs = pstmt.executeQuery();
				rs.next();
			   	idSeq = rs.getString(1);
			    
				closeSocket(rs, pstmt);
				
				updateSql = "insert into ARENDEADM.WMS_CASE_MISC_INFO( CASE_MISC_INFO_ID, CASE_ID, CASE_MISC_INFO_TYPE , value ) VALUES(?,?,?,?)"; 
 
				
				pstmt = conn.prepareStatement(updateSql);
				
				pstmt.setString(1, idSeq);
				pstmt.setString(2, caseData.getCaseId());
				pstmt.setString(3, "39");
				pstmt.setString(4, woData.getCaseId());
				pstmt.executeUpdate();
			}
			
			conn.commit();

		} catch (SQLException sqlEx) {
			ConnectionFactory.rollbackConnection(conn);
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			ConnectionFactory.rollbackConnection(conn);
			throw new DAOException(e);
		}	finally {
			closeSocket(rs, pstmt, conn);
			
		}
	}
}
