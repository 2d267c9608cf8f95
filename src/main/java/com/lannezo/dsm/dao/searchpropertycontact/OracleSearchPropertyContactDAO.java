/*
 * Looks up property contacts together with their home address ('HA') by joining the
 * property-contact, contact and address tables on CONTACT_ID.
 * loadPropertyContactAddressByPropertyNo fills the caller's data object from the first row found
 * for one property number. findPropertyContactByData builds a list with one new object per row.
 * Both methods use the JDBC Connection passed in and close only their own statement and result
 * set, so the connection stays open for the caller.
 */
package com.lannezo.dsm.dao.searchpropertycontact;

import com.lannezo.dsm.data.contact.ContactNameAndPhoneData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleSearchPropertyContactDAO extends BaseDAO implements
		SearchPropertyContactDAO {

	/**
	 * Runs the lookup with data.getPropertyNo() as the only bound parameter and writes the first
	 * row's seven columns into the same data object it was given. The property number itself is
	 * left untouched.
	 */
	public ContactNameAndPhoneData loadPropertyContactAddressByPropertyNo(
			ContactNameAndPhoneData data, Connection conn) throws DAOException,
			DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			StringBuffer buff = new StringBuffer();

			buff
					.append(" select ic.contact_id, ic.firstname, ic.lastname, ia.street,ia.co, ia.postcode, ia.postaddress ");
			buff.append(" from anladm.info_property_contact ipc, ");
			buff.append(" anladm.info_contact ic, ");
			buff.append(" anladm.info_address ia ");
			buff.append(" where ipc.CONTACT_ID = ic.CONTACT_ID ");
			buff.append(" and ic.CONTACT_ID = ia.CONTACT_ID ");
			// Only home-address rows join, so a contact without an 'HA' address never appears,
			// even if it is linked to the property.
			buff.append(" and address_type = 'HA' ");
			buff.append(" and ipc.PROPERTYNO = ? ");
			// Together with the rs.next() check below, this ordering decides which contact wins
			// when several match: the lowest last name, then the lowest first name.
			buff.append(" order by ic.lastname asc, ic.firstname ");

			pstmt = conn.prepareStatement(buff.toString());

			pstmt.setString(1, data.getPropertyNo());

			rs = pstmt.executeQuery();

			// Any rows after the first are ignored, and no rows at all ends the call with
			// DataNotFoundException.
			if (rs.next()) {

				int i = 0;
				// getString(++i) moves i to the next column and tests it, then getString(i) reads
				// that same column again. A SQL NULL becomes "". For example, the first setter
				// reads column 1 (contact_id) and the last reads column 7 (postaddress).
				data.setContactId((rs.getString(++i) != null) ? rs.getString(i)
						: "");
				data.setFirstName((rs.getString(++i) != null) ? rs.getString(i)
						: "");
				data.setLastName((rs.getString(++i) != null) ? rs.getString(i)
						: "");
				data.setStreet((rs.getString(++i) != null) ? rs.getString(i)
						: "");
				data.setCoAddress((rs.getString(++i) != null) ? rs.getString(i)
						: "");
				data.setPostCode((rs.getString(++i) != null) ? rs.getString(i)
						: "");
				data.setPostAddress((rs.getString(++i) != null) ? rs
						.getString(i) : "");
			} else {
				throw new DataNotFoundException("Objektet saknas.");
			}
		} catch (DataNotFoundException e) {
			// Rethrown as is, so the not-found case reaches the caller unchanged instead of being
			// wrapped by the general handler below.
			throw e;
		} catch (Exception e) {

			// Every other failure is wrapped in a DAOException with the cause attached, including
			// SQL errors from prepare or execute and a null data object.
			throw new DAOException(
					"Tekniskt fel vid anrop till " + getClass().getName()
							+ ".loadPropertyContactAddressByPropertyNo",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OraclePropertyAddressDAO.loadPropertyContactAddress: - Exception",
					e);
		} finally {
			// Close errors are swallowed so they cannot replace the result or the exception
			// already being thrown. The connection is not closed here.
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
		// The returned object is the same instance as the argument, now filled in.
		return data;
	}

	/**
	 * Returns one new data object per matching contact and home address, filtered on every
	 * non-empty field of the given data. The list is empty, never null, when no row matches.
	 */
	public List findPropertyContactByData(ContactNameAndPhoneData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {

			// The same tables and columns as loadPropertyContactAddressByPropertyNo; each non-empty
			// field of the data adds its condition, and its value is bound as a parameter.
			StringBuffer sql = new StringBuffer("select ipc.propertyno, ic.contact_id, ic.firstname, ic.lastname, ia.street, ia.co, ia.postcode, ia.postaddress");
			sql.append(" FROM anladm.info_property_contact ipc, anladm.info_contact ic, anladm.info_address ia");
			// The constant true condition lets every following condition, fixed or optional, start
			// with " and".
			sql.append(" where 1 = 1");
			sql.append(" and ipc.CONTACT_ID = ic.CONTACT_ID and ic.CONTACT_ID = ia.CONTACT_ID and address_type = 'HA'");
			addFieldToSql(sql, fields, " and ipc.PROPERTYNO = ?", data.getPropertyNo());
			addFieldToSql(sql, fields, " and ic.CONTACT_ID = ?", data.getContactId());
			addFieldToSql(sql, fields, " and ic.FIRSTNAME = ?", data.getFirstName());
			addFieldToSql(sql, fields, " and ic.LASTNAME = ?", data.getLastName());
			addFieldToSql(sql, fields, " and ia.STREET = ?", data.getStreet());
			addFieldToSql(sql, fields, " and ia.CO = ?", data.getCoAddress());
			addFieldToSql(sql, fields, " and ia.POSTCODE = ?", data.getPostCode());
			addFieldToSql(sql, fields, " and ia.POSTADDRESS = ?", data.getPostAddress());

			// The SQL text is final only after every addFieldToSql call, so the statement must be
			// prepared here and not earlier.
			pstmt = conn.prepareStatement(sql.toString());

			// Values are bound in the order they were collected, which matches the order of the
			// placeholders appended above.
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			while (rs.next()) {

				ContactNameAndPhoneData resultData = new ContactNameAndPhoneData();
				int i = 0;
				// Column 1 here is propertyno, so every later column sits one position further
				// right than in loadPropertyContactAddressByPropertyNo. As there, NULL is stored
				// as "".
				resultData.setPropertyNo((rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setContactId((rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setFirstName((rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setLastName((rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setStreet((rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setCoAddress((rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setPostCode((rs.getString(++i) != null) ? rs.getString(i) : "");
				resultData.setPostAddress((rs.getString(++i) != null) ? rs.getString(i) : "");

				datas.add(resultData);
			}

		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			// Failures are wrapped with the exception's message and the method signature as extra
			// detail. The caller's data object is never changed by this method.
			throw new DAOException(
					"A technical error occurred when a search for findPropertyContactByData was made.",
					e.getMessage(), getClass().getName()
							+ ".findPropertyContactByData(ContactNameAndPhoneData()",
					"InstallationDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}

		return datas;
	}
}
