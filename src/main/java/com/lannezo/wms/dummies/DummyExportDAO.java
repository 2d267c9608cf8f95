/*
 * Implements ExportDAO without running any query. The export, case-export and verifying-file
 * methods return a new CompositeExportVO, searchExports returns a new SearchExportVO, and the
 * work-order searches and exports return an empty Vector. The AvlHistory methods return a new
 * AvlHistoryBeanVO or an empty ArrayList, and isWorkOrderRecieved returns false. The application
 * and user setters keep nothing, so the getters return an empty string.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;

public class DummyExportDAO implements se.melritix.kss.ejb.dao.export.ExportDAO {
    public DummyExportDAO() {
    }

    /**
     * Declares SQLException rather than DAOException but never throws; the result is an empty
     * Vector for any export.
     */
    public Vector getExportCasesToUpdateTimeStamp(CompositeExportVO export, java.sql.Connection arende) throws java.sql.SQLException {
        return new Vector();
    }
    public se.melritix.kss.ejb.service.exports.CompositeExportVO getExportReading(ExportMeterReadingVO meterVO, java.sql.Connection inst_conn, java.sql.Connection cust_conn, java.sql.Connection arende_conn,java.sql.Connection conn_nora) throws com.lannezo.exception.DAOException {
        return new se.melritix.kss.ejb.service.exports.CompositeExportVO();
    }

    /**
     * getCaseExportReading gives the same kind of empty result as getExportReading; neither reads
     * meterVO or the four connections.
     */
    public se.melritix.kss.ejb.service.exports.CompositeExportVO getCaseExportReading(ExportMeterReadingVO meterVO, java.sql.Connection inst_conn, java.sql.Connection cust_conn, java.sql.Connection arende_conn,java.sql.Connection conn_nora) throws com.lannezo.exception.DAOException {
        return new se.melritix.kss.ejb.service.exports.CompositeExportVO();
    }

    /**
     * Returns a new SearchExportVO, not the one passed in, so criteria set on the argument do not
     * appear in the result.
     */
    public se.melritix.kss.ejb.service.exports.SearchExportVO searchExports(SearchExportVO meterVO, Connection conn) throws DAOException {
        return new SearchExportVO();
    }
    
    public void setApplication(String App) {
    }
    public void setUser(String Usr) {
    }
    public String getApplication() {
        return "";
    }
    public String getUser() {
        return "";
    }

	/**
	 * The two searchWorkOrders overloads differ only by an extra meter connection in the second;
	 * both return an empty Vector, so which overload is chosen makes no difference to the result.
	 */
	public Vector searchWorkOrders(SearchWorkOrdersVO workOrderSearch,java.sql.Connection conn_inst, java.sql.Connection conn_customer, java.sql.Connection conn_arende) throws DAOException {
        return new Vector();
    }

	/**
	 * Both exportWorkOrders overloads ignore caseVect, so a full or an empty vector gives the same
	 * empty Collection.
	 */
	public Collection exportWorkOrders(java.util.Vector caseVect,SearchWorkOrdersVO search,java.sql.Connection conn_inst, java.sql.Connection conn_cus, java.sql.Connection conn_case,java.sql.Connection conn_nora) throws com.lannezo.exception.DAOException {
        return new Vector();
    }

	public Vector searchWorkOrders(SearchWorkOrdersVO workOrderSearch,java.sql.Connection conn_inst, java.sql.Connection conn_meter, java.sql.Connection conn_customer, java.sql.Connection conn_arende) throws DAOException {
        return new Vector();
    }

	public Collection exportWorkOrders(java.util.Vector caseVect,SearchWorkOrdersVO search,java.sql.Connection conn_inst, java.sql.Connection conn_cus, java.sql.Connection conn_case,
	java.sql.Connection conn_meas, java.sql.Connection conn_nora) throws com.lannezo.exception.DAOException {
        return new Vector();
    }

    /**
     * Returns false for any caseId, including null.
     */
    public boolean isWorkOrderRecieved(String caseId,java.sql.Connection conn_arende) throws com.lannezo.exception.DAOException {
        return false;
    }

	/**
	 * Returns a new AvlHistoryBeanVO rather than the history argument, so nothing the caller set
	 * is returned.
	 */
	public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO history, java.sql.Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.ConstraintException {
        return new AvlHistoryBeanVO();
    }

	public java.util.ArrayList searchExportAvlHistory(AvlHistoryBeanVO history, java.sql.Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.ConstraintException {
        return new java.util.ArrayList();
    }

    /**
     * The two verifying-file overloads differ by a meter_conn argument; each returns a new
     * CompositeExportVO and uses none of its connections.
     */
    public se.melritix.kss.ejb.service.exports.CompositeExportVO getVerifyingFileToSemko(ExportMeterReadingVO meterVO,java.sql.Connection inst_conn, java.sql.Connection cust_conn, java.sql.Connection arende_conn, java.sql.Connection conn_nora) throws com.lannezo.exception.DAOException {
        return new se.melritix.kss.ejb.service.exports.CompositeExportVO();
    }

    public CompositeExportVO getVerifyingFileToSemko(ExportMeterReadingVO meterVO,java.sql.Connection inst_conn,java.sql.Connection meter_conn, java.sql.Connection cust_conn, java.sql.Connection arende_conn, java.sql.Connection conn_nora) throws com.lannezo.exception.DAOException {
        return new se.melritix.kss.ejb.service.exports.CompositeExportVO();
    }

}
