/*
 * Reads and writes property-contact rows in the ANLADM schema, each row keyed by property number,
 * contact id and role id. The key lookups and the load run plain SQL against
 * INFO_PROPERTY_CONTACT, while create, save and delete call stored procedures that report their
 * outcome through three trailing out parameters holding a sequence, a text and an error code.
 * Every method except the property-and-role lookup first runs an inherited validate call and
 * throws ParameterException if it returns any entries. The caller supplies the Connection and
 * keeps it open; each method closes only the statements and result sets it opens itself.
 */
package se.melritix.kss.ejb.dao.installation;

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
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.propertycontact.PropertyContactBeanData;
import se.melritix.kss.ejb.entity.propertycontact.PropertyContactPK;

/**
 * Relies on the superclass for the validate methods and for getApplication and getUser, whose
 * values are passed to every stored procedure call.
 */
public class OraclePropertyContactDAO extends ValidationDAO {

	public OraclePropertyContactDAO() {
		super();
	}

/************************************************************
 *                  findPropertyContactByPK                 *
  ************************************************************/
	public void findPropertyContactByPK(PropertyContactPK pk, Connection conn)
		throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try {
			// A non-empty Vector means the key failed validation, so no query is run.
			error = validateFindByPK(pk, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			// Only PROPERTYNO is selected because the method checks existence and returns nothing;
			// a normal return means the row exists.
			pst = conn.prepareStatement(
				"SELECT PROPERTYNO " + 
				"FROM ANLADM.INFO_PROPERTY_CONTACT " + 
				"WHERE PROPERTYNO = ? " + 
				"AND CONTACT_ID = ? " + 
				"AND ROLE_ID = ?" );

			pst.setString(1, pk.getPcPropertyNo() );
			pst.setString(2, pk.getPcContactId() );
			pst.setString(3, pk.getPcRoleId() );

			rset = pst.executeQuery();

			// No matching row is reported as DataNotFoundException rather than as an empty result.
			if (rset.next() == false) {
				throw new DataNotFoundException("PK saknas");
			}
		} catch (ParameterException Pe) {
			// Rethrowing here keeps validation and not-found outcomes from falling into the
			// generic handler below, which would wrap them in a DAOException.
			throw Pe;
		} catch (DataNotFoundException Pe) {
			throw Pe;

		} catch (Exception E) {
			// Any other failure, such as an SQLException, becomes a DAOException with the fixed
			// code and sequence 999 and the cause attached.
			throw new DAOException(
				"Error while trying to find PropertyContactByPK",
				String.valueOf(999),
				String.valueOf(999),
				"DATABASE_NAME: OraclePropertyContactDAO.findPropertyContactByPK: - Exception",
				E);
		} finally {
			try {
				// The result set is closed before its statement, and errors while closing are
				// swallowed so they cannot replace the outcome of the try block.
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			} catch (Exception cE) {
				//Ignore errors in cleanup code
			}
		}
	}

	/************************************************************
	*            findPropertyContactByPropertyNoAndRoleId       *
	************************************************************/
	public Collection findPropertyContactByPropertyNoAndRoleId(
		String propertyno,
		String roleid,
		Connection conn)
		throws DAOException, ConstraintException, DataNotFoundException {

		PreparedStatement pst = null;
		ResultSet rset = null;
		PropertyContactPK key = null;
		Vector keys = new Vector();

		try {

			// Unlike the other methods, this lookup runs no validation and passes the arguments
			// straight to the query.
			pst =
				conn.prepareStatement("select propertyno, contact_id, role_id from anladm.info_property_contact where propertyno = ? and role_id = ?");
			pst.setString(1, propertyno);
			pst.setString(2, roleid);
			rset = pst.executeQuery();
			
			// Each row becomes a new key object; when nothing matches, the loop never runs and an
			// empty Vector is returned, not DataNotFoundException.
			while (rset.next()) {
				key = new PropertyContactPK();
				int i = 0;
				// The pre-increment moves to the next column and the second getString rereads the
				// same one, so with i at 0 this reads column 1 twice and stores its value or ""
				// when it is SQL NULL.
				key.setPcPropertyNo(rset.getString(++i) != null ? rset.getString(i) : "");
				key.setPcContactId(rset.getString(++i) != null ? rset.getString(i) : "");
				key.setPcRoleId(rset.getString(++i) != null ? rset.getString(i) : "");
				keys.add(key);
			}

		} catch (Exception E) {
			throw new DAOException(
				"Error while trying to find PropertyAddressByPropertyNo",
				String.valueOf(999),
				String.valueOf(999),
				"DATABASE_NAME: OraclePropertyAddressDAO.findPropertyContactByPropertyNoAndRoleId: - Exception",
				E);
		} finally {
			try {
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			} catch (Exception cE) {
				//Ignore errors in cleanup code
			}
		}
		// The caller gets a Vector of PropertyContactPK objects.
		return keys;
	}
/************************************************************
 *                  CreatePropertyContact                   *
  ************************************************************/
	public void createPropertyContact(
		PropertyContactBeanData pcdata,
		Connection conn)
		throws DAOException, ConstraintException {

		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {

			// Validation runs before any statement is prepared, so rejected data never reaches the
			// procedure.
			error = validateCreate(pcdata, conn);

			if (error.size() != 0)
				throw new ParameterException("", error);

			// Eleven placeholders: 1 to 6 carry the contact data, 7 and 8 the application and
			// user, and 9 to 11 the status returned by the procedure.
			cst =
				conn.prepareCall(
				"{call ANLADM.CREATEPROPERTYCONTACT (?,?,?,?,?,?,?,?,?,?,?)}");
			// The status slots must be registered as out parameters before execute so they can be
			// read afterwards.
			cst.registerOutParameter(9, Types.INTEGER); // seq
			cst.registerOutParameter(10, Types.VARCHAR); // text
			cst.registerOutParameter(11, Types.INTEGER); // errorcode

			cst.setString(1, pcdata.getPcPropertyNo());
			cst.setString(2, pcdata.getPcContactId());
			cst.setString(3, pcdata.getPcRoleId());
			cst.setString(4, pcdata.getPcStartDate());
			cst.setString(5, pcdata.getPcEndDate());
			cst.setString(6, pcdata.getPcOwnerShare());

			cst.setString(7, getApplication());
			cst.setString(8, getUser());

			// outparameter
			cst.setInt(9, errorseq); // seq
			// The status slots are also given starting values (0, "" and 0), so they are bound as
			// in/out parameters.
			cst.setString(10, errordesc); // text
			cst.setInt(11, errorcode); // errorcode

			cst.execute();

			// The status is read only after execute returns.
			errorseq = cst.getInt(9);
			errordesc = cst.getString(10);
			errorcode = cst.getInt(11);

			// Error code 0 means success, 999 marks a technical error, and any other value is a
			// business error; for example code 5 raises LogicException carrying the procedure's
			// text, while 999 raises DAOException with code "999" and the returned sequence.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException(
					"Tekniskt fel vid anrop till "
					+ getClass().getName()
					+ ".createPropertyContact: "
					+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OraclePropertyContactDAO.createPropertyContact:");
			}

		} catch (LogicException Le) {
			// Business errors go to the caller unwrapped.
			throw Le;
		} catch (ParameterException Pe) {
			throw Pe;
		} catch (Exception E) {
			// If the failure happens before execute, errorcode and errorseq still hold their
			// starting value 0, so the exception carries "0" for both.
			throw new DAOException(
				"Error while trying to store new PropertyContact",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OraclePropertyContactDAO.createPropertyContact: - Exception",
				E);
		} finally {
			try {
				// Only the callable statement is closed; the connection stays with the caller.
				if (cst != null)
					cst.close();
			} catch (Exception cE) {
				//Ignore errors in cleanup code
			}
		}
	}
/************************************************************
 *                   loadPropertyContact                    *
  ************************************************************/
	public void loadPropertyContact(
		PropertyContactBeanData pcdata,
		Connection conn)
		throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			// The key fields in pcdata must pass validation before the row is looked up.
			error = validateLoad(pcdata, conn);

			if (error.size() != 0)
				throw new ParameterException("", error);
				
				pstmt = conn.prepareStatement(
				"SELECT START_DATE, END_DATE, OWNER_SHARE " +
				"FROM ANLADM.INFO_PROPERTY_CONTACT " +
				"WHERE PROPERTYNO = ? " +
				"AND CONTACT_ID = ? " +
				"AND ROLE_ID = ?");

			pstmt.setString(1, pcdata.getPcPropertyNo());
			pstmt.setString(2, pcdata.getPcContactId());
			pstmt.setString(3, pcdata.getPcRoleId());

			rs = pstmt.executeQuery();

			// Only the first row is read; if none matches, DataNotFoundException is thrown and
			// pcdata is left unchanged.
			if (rs.next() == false) {
				throw new DataNotFoundException("Objektet saknas.");
			}

			// read result
			int i = 0;

			// The three columns are read in SELECT order through the pre-incremented index, and
			// each SQL NULL is stored as "", so pcdata is filled in place and nothing is returned.
			pcdata.setPcStartDate(
				rs.getString(++i) != null ? rs.getString(i) : "");
			pcdata.setPcEndDate(
				rs.getString(++i) != null ? rs.getString(i) : "");
			pcdata.setPcOwnerShare(
				rs.getString(++i) != null ? rs.getString(i) : "");

		} catch (ParameterException Pe) {
			throw Pe;
		} catch (DataNotFoundException Pe) {
			throw Pe;

		} catch (Exception E) {
			// errorcode and errorseq are never reassigned in this method, so this exception always
			// carries "0" for both.
			throw new DAOException(
				"Tekniskt fel vid anrop till "
				+ getClass().getName()
				+ ".loadPropertyContact",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OraclePropertyContactDAO.loadPropertyContact: - Exception",
				E);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception sE) {
				//Inget behöver göras här
			}
			// A separate try means a failure closing the result set still lets the statement be
			// closed.
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception sE) {
				//Inget behöver göras här
			}

		}
	}
/************************************************************
 *                   savePropertyContact                    *
  ************************************************************/
	public void savePropertyContact(
		PropertyContactBeanData pcdata,
		Connection conn)
		throws DAOException, ConstraintException {

		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {

			error = validateSave(pcdata, conn);

			if (error.size() != 0)
				throw new ParameterException("", error);

			// Uses the same eleven-parameter layout and status handling as the create call, only
			// against the save procedure.
			cst =
				conn.prepareCall(
				"{call ANLADM.SAVEPROPERTYCONTACT (?,?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(9, Types.INTEGER); // seq
			cst.registerOutParameter(10, Types.VARCHAR); // text
			cst.registerOutParameter(11, Types.INTEGER); // errorcode

			cst.setString(1, pcdata.getPcPropertyNo());
			cst.setString(2, pcdata.getPcContactId());
			cst.setString(3, pcdata.getPcRoleId());
			cst.setString(4, pcdata.getPcStartDate());
			cst.setString(5, pcdata.getPcEndDate());
			cst.setString(6, pcdata.getPcOwnerShare());

			cst.setString(7, getApplication());
			cst.setString(8, getUser());

			// outparameter
			cst.setInt(9, errorseq); // seq
			cst.setString(10, errordesc); // text
			cst.setInt(11, errorcode); // errorcode

			cst.execute();

			errorseq = cst.getInt(9);
			errordesc = cst.getString(10);
			errorcode = cst.getInt(11);

			// As in create: 0 succeeds, 999 becomes DAOException, and any other code becomes
			// LogicException with the procedure's text.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException(
					"Tekniskt fel vid anrop till "
					+ getClass().getName()
					+ ".savePropertyContact: "
					+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OraclePropertyContactDAO.savePropertyContact:");
			}

		} catch (LogicException Le) {
			throw Le;
		} catch (ParameterException Pe) {
			throw Pe;
		} catch (Exception E) {
			// Unlike create, this message appends errordesc, which is still "" if the failure came
			// before execute.
			throw new DAOException(
				"Tekniskt fel vid anrop till "
				+ getClass().getName()
				+ ".savePropertyContact: "
				+ errordesc,
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OraclePropertyContactDAO.savePropertyContact:",
				E);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception cE) {
				//Ignore errors in cleanup code
			}
		}
	}
/************************************************************
 *                  DeletePropertyContact                   *
  ************************************************************/
	public void deletePropertyContact(
		PropertyContactBeanData pcdata,
		Connection conn)
		throws DAOException, ConstraintException {

		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {

			// Validation runs on the full bean data, although only its three key fields are sent
			// to the procedure.
			error = validateDelete(pcdata, conn);

			if (error.size() != 0)
				throw new ParameterException("", error);

			// Eight placeholders: the three key fields, application and user, then status at 6 to
			// 8, so the status indexes differ from create and save.
			cst =
				conn.prepareCall(
				"{call ANLADM.DELETEPROPERTYCONTACT (?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(6, Types.INTEGER); // seq
			cst.registerOutParameter(7, Types.VARCHAR); // text
			cst.registerOutParameter(8, Types.INTEGER); // errorcode

			cst.setString(1, pcdata.getPcPropertyNo());
			cst.setString(2, pcdata.getPcContactId());
			cst.setString(3, pcdata.getPcRoleId());

			cst.setString(4, getApplication());
			cst.setString(5, getUser());

			// outparameter
			cst.setInt(6, errorseq); // seq
			cst.setString(7, errordesc); // text
			cst.setInt(8, errorcode); // errorcode

			cst.execute();

			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);

			// The same error-code rule as create and save, read from slots 6 to 8.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException(
					"Tekniskt fel vid anrop till "
					+ getClass().getName()
					+ ".deletePropertyContact: "
					+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OraclePropertyContactDAO.deletePropertyContact:");
			}

		} catch (LogicException Le) {
			throw Le;
		} catch (ParameterException Pe) {
			throw Pe;

		} catch (Exception E) {
			// Failures not already raised as LogicException or ParameterException are wrapped here
			// with whatever code and sequence were read, or 0 if execute was never reached.
			throw new DAOException(
				"Fel vid försök att ta bort en säkring.",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OraclePropertyContactDAO.deletePropertyContact: - Exception",
				E);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception cE) {
				//Ignore errors in cleanup code
			}
		}
	}
}
