/*
 * Reads all rows of ANLADM.EXPORT_ELEGANS_INFO and turns each into an InvoiceInfoElegansBeanData,
 * returning them together in a Vector. The customer export method has an empty body and performs
 * no work. Any failure during the query is logged through BaseLogHandler and rethrown as a
 * DAOException.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.batchprocess.InvoiceInfoElegansBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleExportDAO extends BaseDAO
{
	public OracleExportDAO() {}

	/**
	 * Gör ingenting.
	 * 
	 * @param	customer	kunden
	 * @param conn connection
	 * @exception DAOException
	 * @exception ConstraintException
	 */
	public void createExportInfoCustomer( CustomerBeanData customer, Connection conn ) throws DAOException, ConstraintException
	{
	}
	
	/**
	 * Hämtar all anläggningsinformation i extern tabell.
	 * 
	 * @param	conn connection
	 * @exception DAOException
	 * @exception ConstraintException
	 */
	public Vector loadExportElegansInfo( Connection conn ) throws DAOException, ConstraintException
	{
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector test = new Vector();
		Vector invoiceInfoBeanVector = new Vector();

		try	
		{
			// Columns are read by position, so the setters below depend on this SELECT order. Only
			// the first four positions are copied into each bean.
			pstmt = conn.prepareStatement("SELECT INSTALLATION_ID, NETWORK, STARTDATE, CUSTOMER_ID, STATUS, ENDDATE, ADDRESS_TYPE, ADDRESS_SEQ, TARIFF FROM ANLADM.EXPORT_ELEGANS_INFO");
			rs = pstmt.executeQuery();

			while (rs.next())	
			{
				InvoiceInfoElegansBeanData iiebd = new InvoiceInfoElegansBeanData();

				iiebd.setInstInstallationId(rs.getString(1));
				iiebd.setInstNetArea(rs.getString(2));
				iiebd.setInstStartDate(rs.getString(3));
				iiebd.setInstCustomerId(rs.getString(4));

				test.addElement( iiebd );	
			}
			// An empty table yields an empty Vector, not an exception, and the finally block still
			// closes the result set and statement after this return.
			return test;
		}
		catch (Exception ex)
		{
			// The message is logged before wrapping. The code and sequence passed to DAOException
			// are always "0", because nothing in this method changes them.
			BaseLogHandler.debug( "se.melritix.kss.ejb.dao.installation.OracleExportDAO", true, "[DAO] OracleExportDAO.loadExportElegansInfo, Exception :"+ ex.getMessage() );
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + "loadExportElegansInfo", 
				String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + "loadExportElegansInfo: - Exception", ex);
		}
		finally	{
			try { if (rs != null ) rs.close(); } catch (Exception ignore) {}
			try { if (pstmt != null ) pstmt.close(); } catch (Exception ignore) {}
		}
	}	
}
