/*
 * Validates customer data and reads or writes customer rows in the KUNDADM schema, using a JDBC
 * connection that the caller supplies and owns. Each method first runs the matching check
 * inherited from CustomerValidationDAO. If that check returns a non-empty error list, the method
 * throws ParameterException with the list and never touches the database. Lookups use plain
 * SELECTs. Create and save call stored procedures that return an error sequence, a description and
 * a code. Validation errors, not-found errors and procedure logic errors reach the caller
 * unchanged, while any other failure is wrapped in a DAOException.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;

public class OracleCustomerDAO extends CustomerValidationDAO implements
		CustomerDAOItf {

	/**
	 * Only confirms that a row with the key's customer ID exists; nothing is read back, and a
	 * missing row raises DataNotFoundException.
	 */
	public void findCustomerByPK(CustomerPK key, Connection conn)
			throws com.lannezo.exception.DAOException,
			com.lannezo.exception.ConstraintException,
			com.lannezo.exception.DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try {
			error = this.validateFindByPK(key, conn);

			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			pst = conn
					.prepareStatement("SELECT CUSTOMER_ID FROM KUNDADM.INFO_CUSTOMER WHERE CUSTOMER_ID = ?");
			pst.setString(1, key.getCCustomerId());

			rset = pst.executeQuery();

			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}
			rset.close();
			pst.close();
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, such as an SQLException, is wrapped with both code and sequence
			// set to "999".
			throw new DAOException("Error while trying to find CustomerByPK",
					String.valueOf(999), String.valueOf(999),
					"DATABASE_NAME: OracleCustomerDAO.findCustomerByPK: - "
							+ "Exception", e);
		} finally {
			try {
				if (pst != null) {
					pst.close();
				}

				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Inserts a customer through KUNDADM.CREATECUSTOMER and writes the customer ID and
	 * organisation number returned by the procedure back into the passed bean, so callers read the
	 * generated key from the bean after the call.
	 */
	public void createCustomer(CustomerBeanData customer, Connection conn)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		String orgno = null;
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			orgno = customer.getCOrgNo() != null ? customer.getCOrgNo() : "";

			// Only the first hyphen is removed, so "556677-8899" becomes "5566778899" but
			// "12-34-56" becomes "1234-56"; the bean is updated first so that validation and the
			// procedure see the same value.
			if (orgno.indexOf("-") != -1) {
				orgno = orgno.substring(0, orgno.indexOf("-"))
						+ orgno.substring(orgno.indexOf("-") + 1);
				customer.setCOrgNo(orgno);
			}

			error = this.validateCreate(customer, conn);

			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			cst = conn
					.prepareCall("{call KUNDADM.CREATECUSTOMER (?,?,?,?,?,?,?,?,?,?)}");
			// Parameters 1 and 3 are in/out: they send the customer ID and organisation number and
			// return the stored values. Parameters 8 to 10 are the error sequence, description and
			// code, sent as 0, "" and 0 and read back after execution.
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(3, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);
			cst.registerOutParameter(9, Types.VARCHAR);
			cst.registerOutParameter(10, Types.INTEGER);

			cst.setString(1, customer.getCCustomerId());
			cst.setString(2, customer.getCCustomerType());
			cst.setString(3, customer.getCOrgNo());
			cst.setString(4, customer.getCFirstName());
			cst.setString(5, customer.getCLastName());
			cst.setString(6, getApplication());
			cst.setString(7, getUser());
			cst.setInt(8, errorseq);
			cst.setString(9, errordesc);
			cst.setInt(10, errorcode);
			cst.execute();
			customer.setCCustomerId(cst.getString(1));

			// A null organisation number from the procedure is stored as "" in the bean.
			customer
					.setCOrgNo(cst.getString(3) != null ? cst.getString(3) : "");

			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);

			// Code 0 means success. Code 999 becomes a DAOException carrying the code and sequence
			// as strings, and any other non-zero code becomes a LogicException with only the
			// procedure's description; for example, code 20 yields LogicException(errordesc).
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till "
						+ getClass().getName() + ".createCustomer: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq),
						"DATABASE_NAME: OracleCustomerDAO.createCustomer:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// If the failure happened before the procedure returned, errordesc, errorcode and
			// errorseq still hold "", 0 and 0, so the wrapped exception reports code "0".
			throw new DAOException("Tekniskt fel vid anrop till "
					+ getClass().getName() + ".createCustomer: " + errordesc,
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleCustomerDAO.createCustomer:", e);
		} finally {
			try {
				if (cst != null) {
					cst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fills the bean's type, names, century code, organisation number and SNI code from the row
	 * matching its customer ID. Names, organisation number and SNI code are right-trimmed in SQL,
	 * and every null column becomes "".
	 */
	public void loadCustomer(CustomerBeanData customer, Connection conn)
			throws com.lannezo.exception.DAOException,
			com.lannezo.exception.ConstraintException,
			com.lannezo.exception.DataNotFoundException {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		String customerId = "";
		Vector error = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = this.validateLoad(customer, conn);

			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			pstmt = conn
					.prepareStatement("SELECT CUSTOMER_TYPE, RTRIM(FIRSTNAME), RTRIM(LASTNAME), CENTURYCODE, RTRIM(ORGNO_FORMAT), RTRIM(SNICODE) FROM KUNDADM.INFO_CUSTOMER WHERE customer_id = ?");
			pstmt.setString(1, customer.getCCustomerId());
			rs = pstmt.executeQuery();

			if (!rs.next()) {
				throw new DataNotFoundException("Objektet saknas.");
			}

			customer.setCCustomerType(rs.getString(1) != null ? rs.getString(1)
					: "");
			customer.setCFirstName(rs.getString(2) != null ? rs.getString(2)
					: "");
			customer.setCLastName(rs.getString(3) != null ? rs.getString(3)
					: "");
			customer.setCCenturyCode(rs.getString(4) != null ? rs.getString(4)
					: "");

			customer.setCOrgNo(rs.getString(5) != null ? rs.getString(5) : "");
			customer.setCSniCode(rs.getString(6) != null ? rs.getString(6) : "");
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// No procedure is called here, so the wrapped exception always carries code "0" and
			// sequence "0".
			throw new DAOException("Tekniskt fel vid anrop till "
					+ getClass().getName() + ".loadCustomer", String
					.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleCustomerDAO.loadCustomer: - "
							+ "Exception", e);
		} finally {
			// The result set and the statement are closed in separate try blocks, so a failure
			// closing one still lets the other close.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}

			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Updates a customer through KUNDADM.SAVECUSTOMER, using the same hyphen stripping and the
	 * same 999-versus-other error-code rule as createCustomer; only the organisation number is
	 * copied back into the bean.
	 */
	public void saveCustomer(CustomerBeanData customer, Connection conn)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		String orgno = null;
		int errorcode = 0;
		String customerId = "";
		Vector error = new Vector();

		try {
			orgno = customer.getCOrgNo() != null ? customer.getCOrgNo() : "";

			if (orgno.indexOf("-") != -1) {
				orgno = orgno.substring(0, orgno.indexOf("-"))
						+ orgno.substring(orgno.indexOf("-") + 1);
				customer.setCOrgNo(orgno);
			}

			error = this.validateSave(customer, conn);

			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			cst = conn
					.prepareCall("{call KUNDADM.SAVECUSTOMER (?,?,?,?,?,?,?,?,?,?,?)}");

			// Unlike the create call, parameter 1 is input only, and the error sequence,
			// description and code are read from positions 9, 10 and 11.
			cst.registerOutParameter(3, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);
			cst.registerOutParameter(9, Types.INTEGER);
			cst.registerOutParameter(10, Types.VARCHAR);
			cst.registerOutParameter(11, Types.INTEGER);

			cst.setString(1, customer.getCCustomerId());
			cst.setString(2, customer.getCCustomerType());
			cst.setString(3, customer.getCOrgNo());
			cst.setString(4, customer.getCFirstName());
			cst.setString(5, customer.getCLastName());
			cst.setString(6, getApplication());
			cst.setString(7, getUser());
			cst.setInt(8, errorseq);
			cst.setString(10, errordesc);
			cst.setInt(11, errorcode);
			cst.execute();

			customer
					.setCOrgNo(cst.getString(3) != null ? cst.getString(3) : "");

			cst.getInt(8);
			errorseq = cst.getInt(9);
			errordesc = cst.getString(10);
			errorcode = cst.getInt(11);

			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till "
						+ getClass().getName() + ".saveCustomer: " + errordesc,
						String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: " + getClass().getName()
								+ ".saveCustomer:");
			}
		} catch (ParameterException e) {
			throw e;
		} catch (LogicException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ getClass().getName() + " saveCustomer", String
					.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleCustomerDAO.saveCustomer: - "
							+ "Exception", e);
		} finally {
			try {
				if (cst != null) {
					cst.close();
				}
			} catch (Exception e) {
			}
		}
	}

}
