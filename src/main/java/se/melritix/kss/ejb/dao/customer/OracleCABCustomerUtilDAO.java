/*
 * Builds list-box entries, each an id and description pair, for customer types and address types
 * from two CAB views, using the caller's Connection. Each CAB type code is converted to the local
 * code by CABConverter, and any row whose conversion throws CABLogicException is left out. Any
 * other failure is logged rather than thrown, and the list collected up to that point is returned,
 * which may be empty.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.DAOException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.exception.CABLogicException;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * 
 * Implmentation of the CustomerUtilDAOItf for CAB.
 * 
 * Använder sig av View:erna VIEW_LIST_CUSTOMER_TYPE och VIEW_LIST_ADDRESS_TYPE
 * 
 */
public class OracleCABCustomerUtilDAO extends BaseCustomerAccessDAO implements CustomerUtilDAOItf {

	/**
	 * 
	 * Uses CAB's view VIEW_LIST_CUSTOMER_TYPE get supported types
	 * 
	 */
	public Collection getCustomerTypeList(Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector customertype_list = new Vector();

		try {

			buff.append("select CUSTOMER_TYPE, CUSTOMER_DESC ");
			buff.append("from " + CAB_VIEW_USER + ".VIEW_LIST_CUSTOMER_TYPE ");
			
			stmt = conn.prepareStatement(buff.toString());
			rs = stmt.executeQuery();

			while (rs.next()) {
				data = new ListBoxBeanData();

				tmpstr = rs.getString(1);
				try {
					tmpstr = CABConverter.getFocusCustomerType(tmpstr);
					// wasNull still refers to the column 1 read, because the converter does not
					// touch the result set, so a null CAB code gives an empty id unless the
					// conversion throws first.
					data.setId(rs.wasNull() ? "" : tmpstr);

					tmpstr = rs.getString(2);
					// After the second getString, wasNull refers to the description column, so a
					// null description becomes an empty name.
					data.setName(rs.wasNull() ? "" : tmpstr);

					customertype_list.add(data);
				} catch (CABLogicException cex) {
					/* Skip rows whose type cannot be converted */
				}
			}

		} catch (Exception e) {
			// The exception is logged at debug and error level and then swallowed, so no
			// DAOException reaches the caller from this method.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.customer.OracleCABCustomerUtilDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.customer.OracleCABCustomerUtilDAO", true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception _e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception _e) {
			}
		}
		return customertype_list;
	}
	
	/**
	 * 
	 * Uses CAB's view VIEW_LIST_ADDRESS_TYPE to get supported types
	 * 
	 */
	public Collection getAddressTypeList(Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector addresstype_list = new Vector();

		try {

			buff.append("select ADDRESS_TYPE, ADDRESS_DESC ");
			buff.append("from " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_TYPE ");
			
			stmt = conn.prepareStatement(buff.toString());
			rs = stmt.executeQuery();

			while (rs.next()) {
				data = new ListBoxBeanData();

				tmpstr = rs.getString(1);
				try {
					// The same convert-and-skip rule as the customer type list applies here, using
					// the address type converter.
					tmpstr = CABConverter.getFocusAddressType(tmpstr);
					data.setId(rs.wasNull() ? "" : tmpstr);

					tmpstr = rs.getString(2);
					data.setName(rs.wasNull() ? "" : tmpstr);

					addresstype_list.add(data);
				} catch (CABLogicException cex) {
					/* Skip rows whose type cannot be converted */
				}
			}

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.customer.OracleCABCustomerUtilDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.customer.OracleCABCustomerUtilDAO", true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception _e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception _e) {
			}
		}
		return addresstype_list;
	}
}
