/*
 * Reads customer addresses from the CAB_VIEW_USER views over JDBC and writes them through a
 * CustomerServiceInterface obtained from ServiceLocator. Each read converts the address type
 * between the bean's form and the view's form with CABConverter, replaces null columns with empty
 * strings, and raises DataNotFoundException when no row matches. createAddress depends on
 * getAddress: after the service saves, it re-reads the customer's addresses of that type and
 * copies the sequence number and post code back into the caller's bean. Other failures are wrapped
 * in DAOException, and the caller's Connection is never closed here.
 */
package se.melritix.kss.ejb.dao.customer;

import com.norlelor.wms.core.service.integration.CustomerServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.exception.CABLogicException;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleCABAddressDAO extends BaseCustomerAccessDAO implements AddressDAOItf {

	/**
	 * Only checks that a row exists for the customer, converted address type and sequence number;
	 * no column is read, and a missing row ends in DataNotFoundException.
	 */
	public void findAddressByPK(AddressPK key, Connection conn) throws DAOException, ConstraintException,
			DataNotFoundException {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String text = "";

		try {

			pst = conn.prepareStatement("SELECT STREETNAME FROM " + CAB_VIEW_USER
					+ ".VIEW_SEARCH_ADDRESS WHERE CUSTOMER_CODE = ? AND ADDRESS_TYPE = ? AND ADDRESS_SEQNO = ?");
			pst.setString(1, key.getACustomerId());
			// The key holds the bean-side type, so it is converted to the view's code before
			// binding; all three parameters must match.
			pst.setString(2, CABConverter.getCABAddressType(key.getAAddressType()));
			pst.setString(3, key.getAAddressSeq());
			rset = pst.executeQuery();
			if (rset.next()) {
				// ok
				;
			} else {
				// Objektet fans inte!
				throw new DataNotFoundException("PK saknas");
			}
			rset.close();
			pst.close();
		} catch (ParameterException e) {
			// ParameterException and DataNotFoundException are rethrown unchanged so the last
			// catch does not wrap them in DAOException.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to find AddressByPK", "" + 999, "" + 999,
					"DATABASE_NAME: OracleAddressDAO.findAddressByPK: - Exception", e);
		} finally {
			// Close errors are ignored so they cannot replace an exception already thrown from the
			// try block.
			try {
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Fills the given bean in place from the row matching its customer, type and sequence number;
	 * if several rows match, only the first is used.
	 */
	public void loadAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException,
			DataNotFoundException {

		int errorseq = 0;
		int errorcode = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// RTRIM strips trailing blanks from street, c/o, post code and post address only; the
			// number and country columns come back as stored.
			pstmt = conn
					.prepareStatement(
							"SELECT RTRIM(STREETNAME), RTRIM(CO), RTRIM(POSTCODE), COUNTRY_CODE, RTRIM(POSTADDRESS), STREETNO, FLOORNO, FLATNO, COUNTRY_NAME FROM "
									+ CAB_VIEW_USER
									+ ".VIEW_SEARCH_ADDRESS WHERE CUSTOMER_CODE = ? AND ADDRESS_TYPE = ? AND ADDRESS_SEQNO = ?");

			pstmt.setString(1, address.getACustomerId());
			pstmt.setString(2, CABConverter.getCABAddressType(address.getAAddressType()));
			pstmt.setString(3, address.getAAddressSeq());

			rs = pstmt.executeQuery();

			if (rs.next()) {
				// OK
				address.setAStreet((rs.getString(1) != null) ? rs.getString(1) : "");
				address.setACo((rs.getString(2) != null) ? rs.getString(2) : "");
				address.setAPostCode((rs.getString(3) != null) ? rs.getString(3) : "");
				address.setACountry((rs.getString(4) != null) ? rs.getString(4) : "");
				address.setAPostAddress((rs.getString(5) != null) ? rs.getString(5) : "");
				address.setAStreetNo((rs.getString(6) != null) ? rs.getString(6) : "");
				address.setAFloorNo((rs.getString(7) != null) ? rs.getString(7) : "");
				address.setAApartmentNo((rs.getString(8) != null) ? rs.getString(8) : "");
				address.setACountryName((rs.getString(9) != null) ? rs.getString(9) : "");
			} else {
				// Objektet fans inte!
				throw new DataNotFoundException("Objektet saknas.");
			}
		} catch (ParameterException e) {
			// throw it
			throw e;
		} catch (DataNotFoundException e) {
			// throw it
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq are never changed, so the DAOException carries "0" for both.
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadAddress",
					"" + errorcode, "" + errorseq, "DATABASE_NAME: " + this.getClass().getName()
							+ ".loadAddress: - Exception", e);
		} finally {
			// Separate try blocks let the statement close even when closing the result set fails.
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
	 * Saves through the service, then expects exactly one address of the bean's type for that
	 * customer; any other count throws CABLogicException after the save has already gone through.
	 */
	public void createAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException,
			ParameterException, CABLogicException {
		try {
			CustomerServiceInterface custServiceExt = ServiceLocator
					.getLocalService(CustomerServiceInterface.class);
			// The write goes through the service, not through conn; conn is only used for the
			// read-back below.
			custServiceExt.saveAddress(address);
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Exception in OracleCABAddressDAO.createAddress", "", "",
					"OracleCABAddressDAO.createAddress", e);
		}

		/*
		 * Set the rest of the values to conform to the original class.
		 */
		Vector addresses = this.getAddress(address, conn);
		if (addresses == null) {
			throw new CABLogicException("Unlogic error in OracleCABAddressDAO.createAddress "
					+ "the customer: " + address.getACustomerId() + " has 0 addresses of the same type: "
					+ address.getAAddressType());
		} else if (addresses.size() != 1) {
			// With zero rows the message reads "has 0 addresses"; with two rows it reads "has 2
			// addresses".
			throw new CABLogicException("Unlogic error in OracleCABAddressDAO.createAddress "
					+ "the customer: " + address.getACustomerId() + " has " + addresses.size()
					+ " addresses of the same type: " + address.getAAddressType());
		}
		// Only the sequence number and the post code as stored are copied back; all other fields
		// keep the caller's values.
		AddressBeanData aTemp = (AddressBeanData) addresses.get(0);
		address.setAAddressSeq(aTemp.getAAddressSeq());
		address.setAPostCode(aTemp.getAPostCode());
	}

	/**
	 * Same service call as createAddress but without the read-back, so the bean's sequence number
	 * stays as given.
	 */
	public void saveAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException,
			ParameterException {

		try {
			CustomerServiceInterface custServiceExt = ServiceLocator
					.getLocalService(CustomerServiceInterface.class);
			custServiceExt.saveAddress(address);
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Exception in OracleCABAddressDAO.saveAddress", "", "",
					"OracleCABAddressDAO.saveCustomer", e);
		}
	}

	public void deleteAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException {
		// Always fails; no address is removed.
		throw new DAOException("OracleCABAddressDAO.deleteAddress is not implemented", "", "", "");
	}

	/**
	 * Returns a new Vector of AddressBeanData, one per row whose type CABConverter can map back,
	 * or an empty Vector when nothing matches.
	 */
	public Vector getAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException {

		int errorseq = 0;
		int errorcode = 0;

		Vector v = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// An empty address type selects every type for the customer; any other value is
			// converted and added as a second filter.
			if ("".equals(address.getAAddressType())) {
				// Loads all address type
				pstmt = conn
						.prepareStatement("SELECT ADDRESS_TYPE, ADDRESS_SEQNO, STREETNAME, POSTCODE, COUNTRY_CODE, CO, POSTADDRESS, STREETNO, FLOORNO, FLATNO, COUNTRY_NAME FROM "
								+ CAB_VIEW_USER
								+ ".VIEW_SEARCH_ADDRESS WHERE CUSTOMER_CODE = ?");
				pstmt.setString(1, address.getACustomerId());
			} else {
				// Loads only the specified address type
				pstmt = conn
						.prepareStatement("SELECT ADDRESS_TYPE, ADDRESS_SEQNO, STREETNAME, POSTCODE, COUNTRY_CODE, CO, POSTADDRESS, STREETNO, FLOORNO, FLATNO, COUNTRY_NAME FROM "
								+ CAB_VIEW_USER
								+ ".VIEW_SEARCH_ADDRESS WHERE CUSTOMER_CODE = ? AND ADDRESS_TYPE = ?");
				pstmt.setString(1, address.getACustomerId());
				pstmt.setString(2, CABConverter.getCABAddressType(address.getAAddressType()));

			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				/*
				 * If the address type do not exists in Focus.
				 */
				String focusAddressType = null;
				// A row whose view type has no bean-side mapping makes getFocusAddressType throw
				// CABLogicException; the row is skipped instead of failing the whole read.
				try {
					focusAddressType = CABConverter.getFocusAddressType((rs.getString(1) != null) ? rs.getString(1)
							: "");
				} catch (CABLogicException cle) {
					// Do nothing, cant add the element to the vector
				}
				if (focusAddressType != null) {

					// Constructor arguments follow the SELECT order from ADDRESS_SEQNO to FLATNO,
					// then an empty string, then COUNTRY_NAME; the type is converted again with
					// the same input as above.
					AddressBeanData foundAddress = new AddressBeanData(address.getACustomerId(),
							CABConverter.getFocusAddressType((rs.getString(1) != null) ? rs.getString(1) : ""),
							(rs.getString(2) != null) ? rs.getString(2) : "",
							(rs.getString(3) != null) ? rs.getString(3) : "",
							(rs.getString(4) != null) ? rs.getString(4) : "",
							(rs.getString(5) != null) ? rs.getString(5) : "",
							(rs.getString(6) != null) ? rs.getString(6) : "",
							(rs.getString(7) != null) ? rs.getString(7) : "",
							(rs.getString(8) != null) ? rs.getString(8) : "",
							(rs.getString(9) != null) ? rs.getString(9) : "",
							(rs.getString(10) != null) ? rs.getString(10) : "", "",
							(rs.getString(11) != null) ? rs.getString(11) : "");
					// Nothing is added when the requested address type is 'unknown'
					if (!address.getAAddressType().equalsIgnoreCase("unknown")) {
						// When the requested type is "unknown" every row is still built but none
						// is added, so the result is empty.
						v.addElement(foundAddress);
					}

				}
			}
		} catch (ParameterException e) {
			// ParameterException passes through unwrapped; everything else becomes DAOException.
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getAAddress",
					"" + errorcode, "" + errorseq, "DATABASE_NAME: " + this.getClass().getName()
							+ ".getAAddress: - Exception", e);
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
		return v;
	}

	/**
	 * Reads the invoice address for one customer and installation from the invoice view and
	 * returns it as a new bean; only the first row is used.
	 */
	public AddressBeanData getCustomerInvoiceAddress(String customerId, String installationId, Connection conn)
			throws DAOException, DataNotFoundException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Built up front because both the no-row case and the unmapped-type case throw
		// DataNotFoundException with this text.
		String msg = "Det finns ingen fakturaadress i CAB för kund " + customerId + " och anläggning "
				+ installationId + ".";

		try {
			pstmt = conn
					.prepareStatement("SELECT ADDRESS_TYPE, ADDRESS_SEQNO, STREETNAME, POSTCODE, COUNTRY_CODE, CO, POSTADDRESS, STREETNO, FLOORNO, FLATNO, COUNTRY_NAME FROM "
							+ CAB_VIEW_USER
							+ ".VIEW_SEARCH_INVCONF_ADDRESS WHERE CUSTOMER_CODE = ?"
							+ " AND DELSITECODE = ? ");
			pstmt.setString(1, customerId);
			pstmt.setString(2, installationId);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				/*
				 * If the address type do not exists in Focus.
				 */
				String focusAddressType = null;
				try {
					// An unmapped type leaves focusAddressType null, which is reported as not
					// found rather than as a technical error.
					focusAddressType = CABConverter.getFocusAddressType((rs.getString(1) != null) ? rs.getString(1)
							: "");
				} catch (CABLogicException cle) {
					// Unknown address type, reported as not found below
				}
				if (focusAddressType != null) {
					AddressBeanData foundAddress = new AddressBeanData(customerId,
							CABConverter.getFocusAddressType((rs.getString(1) != null) ? rs.getString(1) : ""),
							(rs.getString(2) != null) ? rs.getString(2) : "",
							(rs.getString(3) != null) ? rs.getString(3) : "",
							(rs.getString(4) != null) ? rs.getString(4) : "",
							(rs.getString(5) != null) ? rs.getString(5) : "",
							(rs.getString(6) != null) ? rs.getString(6) : "",
							(rs.getString(7) != null) ? rs.getString(7) : "",
							(rs.getString(8) != null) ? rs.getString(8) : "",
							(rs.getString(9) != null) ? rs.getString(9) : "",
							(rs.getString(10) != null) ? rs.getString(10) : "", "",
							(rs.getString(11) != null) ? rs.getString(11) : "");
					// Returning from inside the try still runs the finally block, so the result
					// set and statement are closed.
					return (foundAddress);
				} else {
					throw new DataNotFoundException(msg);
				}
			} else {
				/*
				 * No invoice address was found in CAB.
				 */

				throw new DataNotFoundException(msg);
			}

		} catch (DataNotFoundException dnfe) {
			// Rethrown so the not-found cases reach the caller as DataNotFoundException and not
			// wrapped in DAOException.
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
					+ ".getCustomerInvoiceAddress()", "", "", "CustomerCABDB", e);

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
	 * Manual runner: loads the Oracle driver, opens a connection with DriverManager and calls
	 * getCustomerInvoiceAddress once; any exception is caught and dropped.
	 */
	public static void main(String[] args) {
		Connection cusConn = null;
		try {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleCABSearchInstCustDAO", true, "Begin...");
			Class.forName("oracle.jdbc.driver.OracleDriver");

			cusConn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:CAB1", "<db-user>", "<db-password>");
			OracleCABAddressDAO dao = new OracleCABAddressDAO();
			dao.getCustomerInvoiceAddress("2916239", "4881493552", cusConn);

		} catch (Exception e) {
		}

	}

}
