/*
 * Looks up customers in CAB's view_search_customer through the caller's Connection, and sends
 * creates and saves to a CustomerServiceInterface found through ServiceLocator. findCustomerByPK
 * only tests that the customer code exists. loadCustomer copies the matching row's columns into a
 * CustomerBeanData, using the customer id already set on that bean as the key. A server
 * configuration flag decides whether verification status and workplace number are read as well. A
 * missing customer raises DataNotFoundException, and other failures are wrapped in DAOException.
 */
package se.melritix.kss.ejb.dao.customer;

import com.norlelor.wms.core.service.integration.CustomerServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.external.cab.CABConverter;

/**
 *
 * Customer DAO, uses CAB's Customer view VIEW_SEARCH_CUSTOMER
 *
 */
public class OracleCABCustomerDAO extends BaseCustomerAccessDAO implements CustomerDAOItf {

	/**
	 * Uses CAB's view VIEW_SEARCH_CUSTOMER to find customer by PK
	 *
	 */
	public void findCustomerByPK(CustomerPK customerPK, Connection dbConn) throws DAOException, ConstraintException,
			DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str="";
		
		try {
			pst = dbConn.prepareStatement("SELECT CUSTOMER_CODE FROM "+CAB_VIEW_USER+".VIEW_SEARCH_CUSTOMER WHERE CUSTOMER_CODE = ?");
			pst.setString(1, customerPK.getCCustomerId());

			rset = pst.executeQuery();
			// Only the presence of a row matters; the exception message includes the requested
			// customer id.
			if (rset.next() == false)
				throw new DataNotFoundException("PK saknas :" + customerPK.getCCustomerId());
	        rset.close();
			pst.close();
		} catch (DataNotFoundException pe) {
			throw pe;
		} catch (Exception ex) {
			throw new DAOException("Error while trying to find CustomerByPK", String.valueOf(999),
					String.valueOf(999), "DATABASE_NAME: OracleCustomerDAO.findCustomerByPK: - Exception", ex);
		} finally {
			try {
				if (pst != null)
					pst.close();
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Creates a new customers at CAB.
	 *
	 * @param customerData The customer object to save
	 * @param dbConn The database connection
	 */
	public void createCustomer(CustomerBeanData customerData, Connection dbConn) throws DAOException, ConstraintException {
    	try {
			CustomerServiceInterface custServiceExt = ServiceLocator.getLocalService(CustomerServiceInterface.class);
    		// The service's return value is stored as the bean's customer id, so after this call
    		// the caller's bean holds the id that the service assigned.
    		customerData.setCCustomerId(custServiceExt.createCustomer(customerData));
    	} catch (Exception ex) {
    		throw new DAOException("Exception in OracleCABCustomerDAO.createCustomer", "", "",
    				"OracleCABCustomerDAO.createCustomer", ex);
        }
	}

	/**
	 * Uses CAB's view VIEW_SEARCH_CUSTOMER to load the customer
	 */
	public void loadCustomer(CustomerBeanData customerData, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		String customerId = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			// Calling Oracle view to find customer.
			if(WMSConfig.getServerProperty().isEnableCABValidateCustomerWebService()) {
				// With the flag on, SB_CHECK and WORKPLACENO become columns 9 and 10. The flag is
				// read again below, and the two reads must agree, because those columns exist only
				// in this longer query.
				pstmt = conn.prepareStatement("SELECT CUSTOMER_TYPE, RTRIM(FIRSTNAME), RTRIM(LASTNAME), CENTURY_CODE, RTRIM(ORGNO), RTRIM(SNICODE), CUSTOMER_STATUS_TEXT, CUSTOMER_BRANCH, SB_CHECK, WORKPLACENO  FROM "+CAB_VIEW_USER+".VIEW_SEARCH_CUSTOMER WHERE customer_code = ?");
			} else {
				pstmt = conn.prepareStatement("SELECT CUSTOMER_TYPE, RTRIM(FIRSTNAME), RTRIM(LASTNAME), CENTURY_CODE, RTRIM(ORGNO), RTRIM(SNICODE), CUSTOMER_STATUS_TEXT, CUSTOMER_BRANCH  FROM "+CAB_VIEW_USER+".VIEW_SEARCH_CUSTOMER WHERE customer_code = ?");
			}
			
			pstmt.setString(1, customerData.getCCustomerId());
			
			rs = pstmt.executeQuery();
			// Only the first matching row is used. Null columns become empty strings, names, org
			// number and SNI code are right-trimmed in SQL, and the customer type is converted to
			// the local code.
			if (rs.next() == true) {
				customerData.setCCustomerType(CABConverter.getFocusCustomerType(rs.getString(1) != null ? rs.getString(1) : ""));
				customerData.setCFirstName(rs.getString(2) != null ? rs.getString(2) : "");
				customerData.setCLastName(rs.getString(3) != null ? rs.getString(3): "");
				customerData.setCCenturyCode(rs.getString(4) != null ? rs.getString(4): "");
				customerData.setCOrgNo(rs.getString(5) != null ? rs.getString(5): "");
				customerData.setCSniCode(rs.getString(6) != null ? rs.getString(6): "");
				customerData.setCCustomerStatus(rs.getString(7) != null ? rs.getString(7) : "");
				customerData.setCCustomerBusinessCode(rs.getString(8) != null ? rs.getString(8): "");
				if(WMSConfig.getServerProperty().isEnableCABValidateCustomerWebService()) {
					/* Verification status from SB_CHECK */
					CustomerBeanData.Verified verified = CustomerBeanData.Verified.getById( rs.getString(9));
					// When getById returns null for the SB_CHECK value, the customer is marked
					// NOT_VERIFIED.
					customerData.setVerified( verified == null ? CustomerBeanData.Verified.NOT_VERIFIED: verified);
					customerData.setWorkplaceNo(rs.getString(10) != null ? rs.getString(10) : "");
				}
			} else {
				throw new DataNotFoundException("Objektet saknas.");
			}
		} catch (DataNotFoundException pe) {
			throw pe;
		} catch (Exception ex) {
			StringBuffer errmsg = new StringBuffer();
			errmsg.append("Tekniskt fel vid anrop till ").append(getClass().getName()).append(".loadCustomer");

			// errorcode and errorseq stay at their initial 0, so the exception carries "0" for
			// both.
			throw new DAOException(errmsg.toString(), String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleCustomerDAO.loadCustomer: - Exception", ex);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}
		}
	}

    /**
     * Saves an existing customer at CAB.
     *
     * @param customerData The customer object to save
     * @param conn The database connection
     */
    public void saveCustomer(CustomerBeanData customerData, Connection conn) throws DAOException, ConstraintException {
    	try {
			CustomerServiceInterface custServiceExt = ServiceLocator.getLocalService(CustomerServiceInterface.class);
    		custServiceExt.saveCustomer(customerData);
    	} catch (Exception ex) {
    		throw new DAOException("Exception in OracleCABCustomerDAO.saveCustomer", "", "",
    				"OracleCABCustomerDAO.saveCustomer", ex);
    	}
    }
}
