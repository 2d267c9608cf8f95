/*
 * Declares the data access operations for exports. These cover reading meter readings and case
 * readings for export, searching exports, searching and exporting work orders, checking whether a
 * work order was received, and creating and searching AVL export history. Most methods take their
 * JDBC Connection objects from the caller. Reading and export methods that draw on several
 * databases take one connection each for the KSS, ARE, ELV and SVL sources. Failures are declared
 * as DAOException, with ConstraintException added on the history methods.
 */
package se.melritix.kss.ejb.dao.export;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;

public interface ExportDAO {
	
	
	/**
	 * The only method here that declares the raw SQLException instead of DAOException, so callers
	 * must handle JDBC errors from it directly.
	 */
	public Vector getExportCasesToUpdateTimeStamp(CompositeExportVO exportVO, Connection conn)
                            throws SQLException;
	/**
	 * Takes four separate connections, one per source database, and returns the assembled
	 * CompositeExportVO for the reading described by expVO.
	 */
	public CompositeExportVO getExportReading(ExportMeterReadingVO expVO,
	                            Connection connKSS,
	                            Connection connARE,
	                            Connection connELV,
	                            Connection connSVL) throws DAOException;	
	public CompositeExportVO getCaseExportReading(ExportMeterReadingVO expVO,
	                            Connection connKSS,
	                            Connection connARE,
	                            Connection connELV,
	                            Connection connSVL) throws DAOException;	
	public SearchExportVO searchExports(SearchExportVO expVO,
		                        Connection conn) throws DAOException;
	
	/**
	 * Application and user are carried on the DAO instance through these setter and getter pairs
	 * rather than passed as method arguments.
	 */
	public void setApplication(String application);
	public void setUser(String user);
	
	public String getApplication();
	public String getUser();	
	
	public Vector searchWorkOrders(SearchWorkOrdersVO searchVO,
	                            Connection conn, Connection connARE, Connection connELV) throws DAOException;
	/**
	 * Takes the employee actor ids as a separate Vector next to the search criteria and uses all
	 * four source connections.
	 */
	public Collection exportWorkOrders(Vector employeeActorIds,SearchWorkOrdersVO searchVO, Connection conn, Connection connARE, Connection connELV, Connection connSVL) throws DAOException;

	public boolean isWorkOrderRecieved(String workOrderId, Connection conn) throws DAOException;
	 
	public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO avlVO,Connection conn) throws DAOException, ConstraintException;
	public ArrayList searchExportAvlHistory(AvlHistoryBeanVO avlVO,Connection conn) throws DAOException, ConstraintException;
	
	/** ELSÄK Export: start */
    public CompositeExportVO getVerifyingFileToSemko(ExportMeterReadingVO expVO,
	                            Connection connKSS, Connection connARE, Connection connELV, Connection connSVL) throws DAOException;
	/** ELSÄK Export: Slut */
}
