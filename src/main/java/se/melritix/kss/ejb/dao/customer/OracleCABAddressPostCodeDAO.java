/*
 * Looks up post codes in the CAB_VIEW_USER post-code views over JDBC, while create, save and
 * delete always throw DAOException. Every lookup strips all spaces from the post code before
 * binding it, so "123 45" and "12345" match the same row. loadAddressPostCode and validatePostcode
 * join the country-code view on COUNTRY_ID to limit matches to one country code, taken from
 * installation settings or from the caller respectively; findAddressPostCodeByPK matches in any
 * country. A missing row raises DataNotFoundException and other failures are wrapped in
 * DAOException.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK;

public class OracleCABAddressPostCodeDAO extends BaseCustomerAccessDAO implements AddressPostCodeDAOItf {

	/**
	 * Existence check only: succeeds when the space-stripped post code appears in the view,
	 * whatever its country.
	 */
	public void findAddressPostCodeByPK(AddressPostCodePK key, Connection conn) throws DAOException,
			ConstraintException, DataNotFoundException {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String text = "";

		try {

			pst = conn.prepareStatement("SELECT POSTCODE FROM " + CAB_VIEW_USER
					+ ".VIEW_LIST_ADDRESS_POSTCODE WHERE POSTCODE = ?");

			// POSTCODE
			String postCode = key.getApcPostCode();
			if (postCode != null) {
				// Only spaces are removed; any other separator stays in the value.
				postCode = postCode.replaceAll(" ", "");
			}
			pst.setString(1, postCode);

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
		} catch (DataNotFoundException e) {
			// Rethrown so a missing post code is not turned into DAOException.
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to find AddressPostCodeByPK", "" + 999, "" + 999,
					"DATABASE_NAME: OracleCABAddressPostCodeDAO.createAddressPostCode: - Exception", e);
		} finally {
			try {
				if (pst != null)
					pst.close();

				if (rset != null)
					rset.close();

			} catch (Exception e) {
			}

		}
	} // findAddressPostCodeByPK

	public void createAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException,
			ConstraintException {
		// Always fails; nothing is written.
		throw new DAOException("Kan inte skapa postnummer i CAB, "
				+ "metoden är ej implementerad: ", "", "", "DATABASE_NAME: " + this.getClass().getName()
				+ ".createAddressPostCode:");
	}

	public void deleteAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException,
			ConstraintException {
		throw new DAOException("Kan inte ta bort postnummer i CAB, "
				+ "metoden är ej implementerad: ", "", "", "DATABASE_NAME: " + this.getClass().getName()
				+ ".deleteAddressPostCode:");
	}

	/**
	 * Sets the bean's post address from the first row matching its post code and the
	 * installation's country code; the bean's other fields are untouched.
	 */
	public void loadAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException,
			ConstraintException, DataNotFoundException {

		new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			pstmt = conn.prepareStatement("SELECT RTRIM(POSTADDRESS) FROM " + CAB_VIEW_USER
					+ ".VIEW_LIST_ADDRESS_POSTCODE AP, " + CAB_VIEW_USER
					+ ".VIEW_LIST_ADDRESS_COUNTRYCODE AC " + " WHERE POSTCODE = ? AND AC.COUNTRY_ID = AP.COUNTRY_ID "
					+ "AND AC.COUNTRY_CODE = ?");

			// POSTCODE
			String postCode = addresspostcode.getApcPostCode();

			// The country code comes from the installation settings, not from the bean.
			String countryCode = WMSConfig.getInstallationProperty().getCountryCode();

			if (postCode != null) {
				postCode = postCode.replaceAll(" ", "");
			}

			pstmt.setString(1, postCode);
			pstmt.setString(2, countryCode);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				// SQL NULL becomes an empty string.
				addresspostcode.setApcPostAddress((rs.getString(1) != null) ? rs.getString(1) : "");
			} else {
				// Object does not exist
				throw new DataNotFoundException("Objektet saknas.");
			}

		} catch (DataNotFoundException e) {
			// throw it
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
					+ ".loadAddressPostCode", "", "", "DATABASE_NAME: " + this.getClass().getName()
					+ ".loadAddressPostCode: - Exception", e);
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
	} // loadAddressPostCode

	public void saveAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException,
			ConstraintException {

		// Always fails; nothing is saved.
		throw new DAOException("Kan inte spara postnummer i CAB, "
				+ "metoden är ej implementerad: ", "", "", "DATABASE_NAME: " + this.getClass().getName()
				+ ".saveAddressPostCode:");

	} // saveAddressPostCode

	/**
	 * Returns normally when the post code exists for the given country code, and throws
	 * DataNotFoundException when it does not.
	 */
	public void validatePostcode(String postcode, String countryCode, Connection conn) throws DAOException,
			ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;

		try {
			String sql = "SELECT AP.POSTCODE FROM " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_POSTCODE AP, "
					+ CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_COUNTRYCODE AC";
			sql = sql + " WHERE AP.POSTCODE = ? AND AC.COUNTRY_ID = AP.COUNTRY_ID AND AC.COUNTRY_CODE = ?";
			pst = conn.prepareStatement(sql);

			// POSTCODE
			postcode = (postcode == null) ? "" : postcode.replaceAll(" ", "");

			// Unlike the other lookups, a null post code is bound as an empty string, after spaces
			// are stripped.
			pst.setString(1, postcode);
			pst.setString(2, countryCode);

			rset = pst.executeQuery();
			if (rset.next()) {
				// ok
				;
			} else {
				// Object does not exist
				throw new DataNotFoundException("Postcode not exists in db");
			}
			rset.close();
			pst.close();
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to find postcode", "" + 999, "" + 999,
					"DATABASE_NAME: OracleCABAddressPostCodeDAO.createAddressPostCode: - Exception", e);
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

}
