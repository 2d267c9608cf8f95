/*
 * Reads a customer's communication entries (phone numbers, email and similar) from CAB database
 * views, and sends creates and saves to a CustomerServiceInterface found through ServiceLocator.
 * CABConverter translates communication types between the local code and CAB's code. CAB type "10"
 * is read from the email column of view_search_customer; every other type is read from
 * view_info_communication, keyed by customer code and type. Reads use the caller's Connection and
 * close their own statements and result sets. Writes ignore the connection and go through the
 * service. A missing row raises DataNotFoundException, and any other failure is wrapped in a
 * DAOException.
 */
package se.melritix.kss.ejb.dao.customer;

import com.norlelor.wms.core.service.integration.CustomerServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.casehandling.util.InstallationUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;
import se.melritix.kss.external.cab.CABConverter;

/**
 * Implmentation of the CommunicationDAOItf for CAB.
 *
 */
public class OracleCABCommunicationDAO extends BaseCustomerAccessDAO implements CommunicationDAOItf {

	/**
	 *
	 * Uses CAB's view VIEW_INFO_COMMUNICATION to find a communication by PK
	 *
	 */
	public void findCommunicationByPK(CommunicationPK communicationPK, Connection dbConn) 
	throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		
		try {
			StringBuffer sql = new StringBuffer();
			// The local type is converted to CAB's code first, because both the branch choice and
			// the second query parameter need the CAB form.
			String communicationType = CABConverter.getCABCommunicationType(communicationPK.getCoCommunicationType());
			
			/*
			 * Email is stored differently
			 */
			if (communicationType.equals("10")) {
				// CAB type "10" is email, which is a column of the customer view rather than a row
				// in the communication view, so only the customer code is bound.
				sql.append("select email from " + CAB_VIEW_USER + ".view_search_customer where customer_code=?");
				
				pst = dbConn.prepareStatement(sql.toString());
				pst.setString(1, communicationPK.getCoCustomerId());

				rset = pst.executeQuery();
				// This is only an existence check: no column is read, and a customer with no row
				// produces DataNotFoundException.
				if (rset.next() == false) {
					throw new DataNotFoundException("PK saknas");
				}
		        rset.close();
				pst.close();
				
			} else {
				// These columns are selected but never read; the query only proves that a row
				// exists for this customer code and CAB type.
				sql.append("select vic.customer_id, communication_type, communications, customer_code from ");
				sql.append(CAB_VIEW_USER + ".view_info_communication vic ");
				sql.append("where customer_code=? and communication_type=?");

				pst = dbConn.prepareStatement(sql.toString());
				pst.setString(1, communicationPK.getCoCustomerId());
				pst.setString(2, communicationType);

				rset = pst.executeQuery();
				if (rset.next() == false) {
					throw new DataNotFoundException("PK saknas");
				}
		        rset.close();
				pst.close();
			}
			
		} catch (DataNotFoundException pe) {
			// Rethrown ahead of the generic catch so that a missing row reaches the caller as
			// DataNotFoundException instead of being wrapped in a DAOException.
			throw pe;
		} catch (Exception ex) {
			throw new DAOException("Error while trying to find CommunicationByPK", String.valueOf(999),
					String.valueOf(999),
					"DATABASE_NAME: OracleCommunicationDAO.findCommunicationByPK: - Exception", ex);
		} finally {
			// Runs on every path, including the not-found throw where the explicit closes were
			// skipped; any failure while closing is ignored.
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
	*
	* Create a customer communication at CAB.
	*
	*/
	public void createCommunication(CommunicationBeanData communicationData, Connection dbConn)
			throws DAOException, ConstraintException {
		try {
			// The passed connection is not used; the service does the write, and any failure,
			// including the service lookup, is wrapped in a DAOException.
			CustomerServiceInterface custServiceExt = ServiceLocator.getLocalService(CustomerServiceInterface.class);
			custServiceExt.createCommunication(communicationData);
		} catch (Exception ex) {
			throw new DAOException("Exception in OracleCABAddressDAO.createCommunication", "", "",
			"OracleCABCommunicationDAO.createCommunication", ex);
		}
	}

	/**
	 * Not implemented; always throws a DAOException.
	 */
	public void deleteCommunication(CommunicationPK key, Connection conn) throws DAOException, ConstraintException {
		throw new DAOException("OracleCABCommunicationDAO.deleteCommunication is not yet implemented", "", "", "");
	}

	/**
	 * Uses CAB's view VIEW_INFO_COMMUNICATION to get information about a customer's communications
	 */
	public void loadCommunication(CommunicationBeanData communicationData, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		
		try {
			StringBuffer sql = new StringBuffer();
			// As in findCommunicationByPK, the CAB form of the type decides between the email
			// column and the communication view.
			String communicationType = CABConverter.getCABCommunicationType(communicationData.getCoCommunicationType());
			
			/*
			 * Email is stored differently
			 */
			if (communicationType.equals("10")) {
				sql.append("select email from " + CAB_VIEW_USER + ".view_search_customer where customer_code=?");
				
				pst = conn.prepareStatement(sql.toString());
				pst.setString(1, communicationData.getCoCustomerId());

				rset = pst.executeQuery();
				// Only the first row is used, and its value, which may be null, is copied into the
				// bean's communication field.
				if (rset.next() == true) {
					communicationData.setCoCommunication(rset.getString(1));
				} else {
					throw new DataNotFoundException("Objektet saknas");
				}
		        rset.close();
				pst.close();
				
			} else {
				sql.append("select communications from ");
				sql.append(CAB_VIEW_USER + ".view_info_communication vic ");
				sql.append("where customer_code=? and communication_type=?");

				pst = conn.prepareStatement(sql.toString());
				pst.setString(1, communicationData.getCoCustomerId());
				pst.setString(2, communicationType);

				rset = pst.executeQuery();
				if (rset.next() == true) {
					communicationData.setCoCommunication(rset.getString(1));
				} else {
					throw new DataNotFoundException("Objektet saknas");
				}
		        rset.close();
				pst.close();
			}
			
		} catch (DataNotFoundException pe) {
			throw pe;
		} catch (Exception ex) {
			throw new DAOException("Error while trying to find CommunicationByPK", String.valueOf(999),
					String.valueOf(999),
					"DATABASE_NAME: OracleCommunicationDAO.findCommunicationByPK: - Exception", ex);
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
	 * Uses CAB's view VIEW_INFO_COMMUNICATION to get information about a customer's communications
	 */
	public HashMap getCommunication(CommunicationBeanData communicationData, Connection conn)
	throws DAOException, ConstraintException {

		int errorseq = 0;
		int errorcode = 0;
		String email = "";
		// Keyed by the converted local communication type, so a later row with the same converted
		// type replaces an earlier entry.
		HashMap hm = new HashMap();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			StringBuffer sql = new StringBuffer();
			
			// Get all communications of the valid types
			sql.append("select communication_type, communications from ");
			sql.append(CAB_VIEW_USER + ".view_info_communication vic  ");
			sql.append("where customer_code=? ");
			// The IN list comes from installation settings and is appended as SQL text, so only
			// the configured types are returned.
			sql.append("and communication_type in " + InstallationUtil.getValidCommunicationTypesToSQL());

			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, communicationData.getCoCustomerId());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Null communication values are stored as empty strings. The bean's type has null
				// replaced by "" before conversion, while the map key converts the raw column
				// value.
				hm.put(CABConverter.getFocusCommunicationType(rs.getString(1)),
						new CommunicationBeanData(
								communicationData.getCoCustomerId(),
								CABConverter.getFocusCommunicationType(rs.getString(1) != null ? rs.getString(1): ""),
								rs.getString(2) != null ? rs.getString(2) : ""));
			}
	        // Closed here because both variables are reused for the email query below, and the
	        // finally block only closes the last objects assigned.
	        rs.close();
	        pstmt.close();
	        
			// Get email-communication		
			sql = new StringBuffer();
			sql.append("select email from " + CAB_VIEW_USER + ".view_search_customer where customer_code=?");
	
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, communicationData.getCoCustomerId());
	
			rs = pstmt.executeQuery();
			// The email is taken from the first row; if the customer has no row, getString throws
			// and the method ends with a DAOException.
			rs.next();
			email = rs.getString(1);
	        
			// A null or blank email adds no entry. Otherwise the email entry is put last and
			// replaces any entry from the first query with the same converted type.
			if (email != null && email.trim().equals("") == false) {
				hm.put(CABConverter.getFocusCommunicationType("10"), new CommunicationBeanData(communicationData.getCoCustomerId(),
						CABConverter.getFocusCommunicationType("10"), 
						email));
			}
			
		} catch (Exception ex) {
			StringBuffer errmsg = new StringBuffer();
			errmsg.append("Tekniskt fel vid anrop till ").append(getClass().getName()).append(".getCommunication");
			// errorcode and errorseq are never changed after initialisation, so both are passed as
			// "0".
			throw new DAOException(errmsg.toString(), String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: " + getClass().getName() + ".getCommunication: - Exception", ex);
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
		return hm;
	}

    /**
     * Save an existing customer communication at CAB.
     */
    public void saveCommunication(CommunicationBeanData communicationData, Connection dbConn)
    		throws DAOException, ConstraintException {
    	try {
			CustomerServiceInterface custServiceExt = ServiceLocator.getLocalService(CustomerServiceInterface.class);
    		// Like createCommunication, this ignores the connection and wraps any lookup or
    		// service failure in a DAOException.
    		custServiceExt.saveCommunication(communicationData);
    	} catch (Exception ex) {
    		throw new DAOException("Exception in OracleCABAddressDAO.saveCommunication", "", "",
    				"OracleCABCommunicationDAO.saveCommunication", ex);
    	}
    }
}
