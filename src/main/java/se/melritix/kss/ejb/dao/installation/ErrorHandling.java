/*
 * Loads two lookup tables from the database and shares them through static fields:
 * field-validation rules grouped per data bean name, and error descriptions keyed by error code.
 * instance(conn) builds the object on its first call, and later calls ignore their connection.
 * getInstance only returns what instance stored, so it yields null until instance has run. Because
 * the tables are static, every constructor call replaces them.
 */
package se.melritix.kss.ejb.dao.installation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

public class ErrorHandling {

	/**
	 * Maps DATA_BEAN_NAME to a Vector of ValidationBean, one entry per SYSTEM_FIELD_VALIDATION row
	 * for that bean, in query order.
	 */
	private static Hashtable validationList = null;

	/**
	 * Maps error code strings to description strings read from SYSTEM_ERRORS. A null code or
	 * description is stored as an empty string, and a repeated code keeps the last description
	 * read.
	 */
	private static Hashtable errorDescList = null;

	protected ErrorHandling(Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String text = "";
		String oldDataBeanName = null;
		String dataBeanName = null;
		Vector validationBeanVector = null;

		validationList = new Hashtable();
		errorDescList = new Hashtable();

		try {

			// The ORDER BY 1 keeps all rows of one bean together, and the loop below relies on
			// that. It starts a new Vector only when the bean name changes, so unsorted rows would
			// let a later group replace an earlier one under the same Hashtable key.
			pst = conn
					.prepareStatement("SELECT DATA_BEAN_NAME,BEAN_FIELD_NAME,MANDATORY_PK,MANDATORY_SAVE,"
							+ "MANDATORY_CREATE,LENGTH,REAL_NAME,DATE_CHECK,NUMBER_CHECK,POSTCODE_CHECK FROM ANLADM.SYSTEM_FIELD_VALIDATION "
							+ "WHERE DATA_BEAN_NAME IS NOT NULL ORDER BY 1");

			rset = pst.executeQuery();

			oldDataBeanName = "";
			while (rset.next()) {

				dataBeanName = rset.getString(1);

				if (!oldDataBeanName.equals(dataBeanName)) {

					oldDataBeanName = dataBeanName;
					validationBeanVector = new Vector();

					validationList.put(dataBeanName, validationBeanVector);

				}

				ValidationBean container = new ValidationBean();

				container
						.setObjectName(rset.getString(2) != null ? rset
								.getString(2) : "");

				// Null mandatory flags default to "N", while the other nullable columns default to
				// an empty string.
				container
						.setIsLoadMandatory(rset.getString(3) != null ? rset
								.getString(3) : "N");

				container
						.setIsSaveMandatory(rset.getString(4) != null ? rset
								.getString(4) : "N");

				container.setIsCreateMandatory(rset.getString(5) != null ? rset
						.getString(5) : "N");

				container.setMaxLength(rset.getString(6) != null ? rset
						.getString(6) : "");

				container.setRealName(rset.getString(7) != null ? rset
						.getString(7) : "");

				container.setIsValidDate(rset.getString(8) != null ? rset
						.getString(8) : "");

				container.setIsNumeric(rset.getString(9) != null ? rset
						.getString(9) : "");

				container.setIsValidPostCode(rset.getString(10) != null ? rset
						.getString(10) : "");

				validationBeanVector.addElement(container);

			}

			rset.close();
			pst.close();

			pst = conn
					.prepareStatement("SELECT ERRORCODE,DESCRIPTION FROM ANLADM.SYSTEM_ERRORS ORDER BY 1");

			rset = pst.executeQuery();

			String errorCode = null;
			while (rset.next()) {

				errorDescList
						.put(rset.getString(1) != null ? rset.getString(1) : "",
								rset.getString(2) != null ? rset.getString(2)
										: "");

			}

			rset.close();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.installation.ErrorHandling",
							true, "ErrorHandling.ErrorHandling constructor:"
									+ e.getMessage());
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

	public Hashtable getValidationList() {

		return validationList;

	}

	public Hashtable getErrorDescList() {

		return errorDescList;

	}

	/*------------------------------
	 *This part of code allow only to get one instance of the ErrorHandling object.
	 *-----------------------------*/
	static public ErrorHandling _instance = null;

	static public ErrorHandling instance(Connection conn) {
		if (null == _instance) {
			_instance = new ErrorHandling(conn);
		}
		return _instance;
	}

	static public ErrorHandling getInstance() {
		return _instance;
	}
	/*------------------------------
	 *END of instance selection
	 *-----------------------------*/
}
