package com.lannezo.wms.integration.ediel.impl;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.properties.util.DateUtil;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class OracleWMSEdielEdifactMeterReadingDAO extends BaseDAO implements WMSEdielEdifactMeterReadingDAO{

	public void saveMeterReadingBookmark(MeterReadingVO mrvo)
			throws DAOException {

		PreparedStatement pstmt = null;
		Connection arendeConn = null;
		ResultSet rs = null;

		try { 
			//Create proper select rule			
			arendeConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			
			// The read date is bound as a date in both the select and the insert. Both forms must
			// describe the same row for the duplicate check to
			// hold.
			String sqlSelect = "select * from arendeadm.e_value_export where measurand_id = ? and read_date=?";
			
			pstmt = arendeConn.prepareStatement(sqlSelect);
			pstmt.setString(1, mrvo.getMeasurandId());
			pstmt.setDate(2, new java.sql.Date((DateUtil.getInstance().parseDate(mrvo.getReadDt()).getTime())));
			rs = pstmt.executeQuery();
			//If row not exists, insert it
			if(!rs.next()){
				pstmt.close();
				String sql = "insert into arendeadm.e_value_export(measurand_id, read_date, bookmark_id) values (?, ?, null)";
				pstmt = arendeConn.prepareStatement(sql);
				pstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
				pstmt.setDate(2, new java.sql.Date((DateUtil.getInstance().parseDate(mrvo.getReadDt()).getTime())));
				pstmt.execute();
			}	
		}catch (Exception e) {
            throw new DAOException(e);            
        } finally {
			// The ResultSet is never closed explicitly here.
			closeSocket(pstmt,arendeConn);
        }
	}

}
