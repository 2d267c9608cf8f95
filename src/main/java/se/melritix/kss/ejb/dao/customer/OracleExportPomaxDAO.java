/*
 * Collects customer and invoice-address data for the Pomax export batch and registers customers
 * for e-subscription, over a caller-supplied JDBC connection. Callers pass Vectors of
 * CustomerTransactionData or AgreementTransactionData, and the read methods fill those objects in
 * place from KUNDADM tables. Each read method runs one prepared query per element, reusing the
 * same statement with new parameters. The e-subscription method calls a stored procedure once per
 * customer and stops at the first non-zero error code. Any failure, including a non-numeric
 * customer code or address sequence, surfaces as a DAOException.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.AgreementTransactionData;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CustomerTransactionData;

public class OracleExportPomaxDAO extends CustomerValidationDAO implements
		ExportPomaxCustomerDAOItf {

	OracleExportPomaxDAO() {
		super();
	}

	/**
	 * Calls KUNDADM.CREATEESUBSCRIPTION for each customer's focus customer code, in Vector order.
	 * Customers before a failing one have already been processed when the exception is thrown, and
	 * an empty Vector prepares the call but executes nothing.
	 */
	public void createESubscription(Vector customers, Connection conn)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		String orgno = null;
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			cst = conn
					.prepareCall("{call KUNDADM.CREATEESUBSCRIPTION (?,?,?,?,?,?)}");

			for (int i = 0; i < customers.size(); i++) {
				// Loop genom alla kunder och sätt dessa i prenumration.

				CustomerTransactionData custData = (CustomerTransactionData) customers
						.elementAt(i);

				// One CallableStatement is reused for every customer, so parameters are cleared
				// and outputs registered again on each pass. Positions 4 to 6 carry the error
				// sequence, description and code, seeded with the values the previous customer
				// returned.
				cst.clearParameters();
				cst.registerOutParameter(4, Types.INTEGER);
				cst.registerOutParameter(5, Types.VARCHAR);
				cst.registerOutParameter(6, Types.INTEGER);

				cst.setString(1, custData.getFocus_customer_code());
				cst.setString(2, getApplication());
				cst.setString(3, getUser());
				cst.setInt(4, errorseq);
				cst.setString(5, errordesc);
				cst.setInt(6, errorcode);
				cst.execute();

				errorseq = cst.getInt(4);
				errordesc = cst.getString(5);
				errorcode = cst.getInt(6);

				// Both branches raise a DAOException for any non-zero code and differ only in the
				// method-name suffix of the message. That exception is then caught by the handler
				// below and wrapped again with the same description, code and sequence.
				if ((errorcode != 0) && (errorcode != 999)) {
					throw new DAOException("Tekniskt fel vid anrop till "
							+ getClass().getName() + ".createESubscription1: "
							+ errordesc, String.valueOf(errorcode), String
							.valueOf(errorseq),
							"DATABASE_NAME: OracleCustomerDAO.createESubscription:");
				} else if (errorcode != 0) {
					throw new DAOException("Tekniskt fel vid anrop till "
							+ getClass().getName() + ".createESubscription2: "
							+ errordesc, String.valueOf(errorcode), String
							.valueOf(errorseq),
							"DATABASE_NAME: OracleCustomerDAO.createESubscription:");
				}

			}
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ getClass().getName() + ".createESubscription: "
					+ errordesc, String.valueOf(errorcode), String
					.valueOf(errorseq),
					"DATABASE_NAME: OracleCustomerDAO.createESubscription:", e);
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
	 * Hämtar alla kundtransaktioner från en vektor.
	 * 
	 * @return java.util.Vector
	 */
	public Vector getCustomerTransactionsFromCustomer(Connection conn,
			Vector customers) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Sized to the input, but each matching row appends the customer object. A customer with
		// no row in export_pomax_customer is therefore missing from the result, and one with two
		// rows appears twice.
		Vector result = new Vector(customers.size());
		CustomerTransactionData tmp = null;

		try {
			// Persons ('P') get "lastname, firstname" as name and type 1; organisations ('O') get
			// the last name alone and type 2. For any other type, every DECODE yields null.
			StringBuffer query = new StringBuffer(
					"select rtrim(ltrim(decode(customer_type, 'P', lastname "
							+ "|| ', ' || nvl(firstname, ''), 'O', lastname))), ");
			query.append(" rtrim(ltrim(epc.orgno)), "
					+ "rtrim(ltrim(epc.street)), "
					+ "rtrim(ltrim(epc.postcode)), rtrim(ltrim(postaddress)), ");
			query.append(" decode(epc.customer_type, 'P', epc.hem, 'O', epc.hem) phonenumber,");
			query
					.append(" decode(epc.customer_type, 'P', epc.mobil, 'O', epc.mobil) mobilephone,");
			query.append(" decode(epc.customer_type, 'P', epc.fax, 'O', epc.fax) faxnumber,");
			query
					.append(" decode(epc.customer_type, 'P', rtrim(ltrim(epc.e_post)), 'O', rtrim(ltrim(epc.e_post))) email_address,");
			query.append(" decode(epc.customer_type, 'P', epc.arbete, 'O', epc.arbete) wokphone,");
			query.append(" decode(epc.customer_type, 'P', 1, 'O', 2) customer_type, rtrim(ltrim(epc.co))");
			query.append(" from kundadm.export_pomax_customer epc");
			query.append(" where 1=1 ");
			query.append(" and epc.customer_id = ?");

			stmt = conn.prepareStatement(query.toString());
			int i = 1;

			for (int j = 0; j < customers.size(); j++) {
				// Hämta customer data.
				tmp = (CustomerTransactionData) customers.elementAt(j);
				// The focus customer code is parsed as a long, so a non-numeric or null code
				// throws and ends the whole run as a DAOException.
				stmt.setLong(1, Long.parseLong(tmp.getFocus_customer_code()));
				rs = stmt.executeQuery();
				stmt.clearParameters();
				String tmpCode = "";

				while (rs.next()) {
					// The column index restarts at 1 for each row, and the setters follow the
					// SELECT list order exactly, so adding or moving a column means changing both.
					i = 1;
					tmp.setCustomer_name(rs.getString(i++));
					tmp.setEnterprisenumber(rs.getString(i++));
					tmp.setStreetname(rs.getString(i++));
					// A six-character postcode has its fourth character dropped, so "123 45"
					// becomes "12345"; any other length is kept as NVL returned it.
					tmpCode = NVL(rs.getString(i++));
					tmp.setPostcode((tmpCode.length() == 6) ? (tmpCode
							.substring(0, 3) + tmpCode.substring(4))
							: tmpCode);
					tmp.setPost_place(rs.getString(i++));
					tmp.setPhonenumber(rs.getString(i++));
					tmp.setMobilephone(rs.getString(i++));
					tmp.setFaxnumber(rs.getString(i++));
					tmp.setEmail_address(rs.getString(i++));
					tmp.setWorkphone(rs.getString(i++));
					tmp.setCusttype(rs.getString(i++));
					tmp.setCoaddress(rs.getString(i++));
					tmp.setCountry("SE");
					result.addElement(tmp);
				}

				try {
					if (rs != null) {
						rs.close();
					}
				} catch (Exception ignore) {
				}

			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod vid h\u00e4mtande av kundposter.",
					sqlEx.getMessage(), getClass().getName()
							+ ".getCustomerTransactionsFromCustomer()",
					"KundDatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod vid h\u00e4mtande av kundposter.", e
							.getMessage(), getClass().getName()
							+ ".getCustomerTransactionsFromCustomer()",
					"KundDatabasen", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}

			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}

		return result;
	}

	/**
	 * Hämtar kundens fakturaadress, för ett kontrakt med en separat fakturaady.
	 * 
	 * @return java.util.Vector
	 */
	public Vector getCustomerInvoiceAddressForAgreement(Connection conn,
			Vector contracts) throws DAOException, ConstraintException {
		// Updates and returns the same Vector the caller passed. Contracts whose address sequence
		// is null, "" or the text "null" are left untouched.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		AgreementTransactionData tmp = null;

		try {
			StringBuffer query = new StringBuffer("select street, postcode, co, country");
			query.append(" from kundadm.info_address");
			query.append(" where address_seq = ?");
			query.append(" and customer_id = ?");

			stmt = conn.prepareStatement(query.toString());

			for (int i = 0; i < contracts.size(); i++) {
				// Hämta customer data.
				tmp = (AgreementTransactionData) contracts.elementAt(i);

				if (tmp.getAdressseq() == null
						|| tmp.getAdressseq().equals("")
						|| tmp.getAdressseq().equals("null")) {
					continue;
					// Om customer har en tom adressefterfrågan, hoppa i detta
					// fall över.
				}

				stmt.clearParameters();

				// Both the address sequence and the customer code must parse as longs; otherwise
				// the whole call fails as a DAOException.
				stmt.setLong(1, Long.parseLong( tmp.getAdressseq()));
				stmt.setLong(2, Long.parseLong( tmp.getCustomer_code()));
				rs = stmt.executeQuery();

				String tmpCode = "";

				while (rs.next()) {
					tmp.setInvoice_streetname(rs.getString(1));
					tmpCode = NVL(rs.getString(2));
					tmp.setInvoice_postcode((tmpCode.length() == 6) ? (tmpCode
							.substring(0, 3) + tmpCode.substring(4)) : tmpCode);
					tmp.setInvoice_coaddress(rs.getString(3));
					tmp.setCountry(rs.getString(4));

					// Removing the element and reinserting it at i puts the updated object back in
					// the same slot, so the Vector's size and the loop index stay in step.
					contracts.removeElementAt(i);
					contracts.insertElementAt(tmp, i);
				}

				try {
					if (rs != null) {
						rs.close();
					}
				} catch (Exception ignore) {
				}
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod vid h\u00e4mtande av kundens Fakturaadresser.",
					sqlEx.getMessage(), getClass().getName()
							+ ".getCustomerInvoiceAddressForAgreement()",
					"KundDatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod vid h\u00e4mtande av kundens Fakturaadresser.",
					e.getMessage(), getClass().getName()
							+ ".getCustomerInvoiceAddressForAgreement()",
					"KundDatabasen", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}

			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}

		return contracts;
	}

}
