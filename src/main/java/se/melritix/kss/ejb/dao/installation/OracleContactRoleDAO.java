/*
 * Checks, inserts, reads, updates and deletes rows linking a contact to a role in the
 * ANLADM.INFO_CONTACT_ROLE table, keyed by contact ID and role ID together. Each public method
 * first runs the matching validation inherited from ValidationDAO and stops with a
 * ParameterException if it returns any messages. Reads use plain SELECT statements, while create,
 * save and delete call ANLADM stored procedures that report their outcome through three trailing
 * in/out parameters: a sequence number, a description and an error code. The caller supplies and
 * keeps the Connection; each method closes only the statements and result sets it opens.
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
import java.util.Vector;

import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRolePK;

public class OracleContactRoleDAO extends ValidationDAO {

	/**
	 * Confirms that a row exists for both parts of the key without reading anything back; a
	 * missing row raises DataNotFoundException and any other failure becomes a DAOException whose
	 * code and sequence are both the string "999".
	 */
	public void findContactRoleByPK(ContactRolePK key, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try {
			// Validation runs before any SQL, so a non-empty message list means no statement is
			// prepared and the finally block has nothing to close.
			error = validateFindByPK(key, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			pst = conn
					.prepareStatement("SELECT CONTACT_ID FROM ANLADM.INFO_CONTACT_ROLE WHERE CONTACT_ID = ? AND ROLE_ID = ?");
			pst.setString(1, key.getCroleContactId());
			pst.setString(2, key.getCroleRoleId());

			rset = pst.executeQuery();

			// Only the presence of a first row matters; its CONTACT_ID value is never read.
			if (!rset.next())
				throw new DataNotFoundException("PK saknas");

		} catch (ParameterException e) {
			// Rethrown as is so the broad catch below does not wrap validation and not-found
			// failures in a DAOException; these catches must stay above the catch of Exception.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
					"Error while trying to find ContactRoleByPK",
					String.valueOf(999),
					String.valueOf(999),
					"DATABASE_NAME: OracleContactRoleDAO.findContactRoleByPK: - Exception",
					e);
		} finally {
			// Close failures are swallowed so they cannot replace the result or an exception
			// already in flight; the result set is closed before its statement.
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
	 * Inserts a link through ANLADM.CREATECONTACTROLE, passing the four bean fields followed by
	 * the application and user names from the base class.
	 */
	public void createContactRole(ContactRoleBeanData contactrole,
			Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateCreate(contactrole, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			cst = conn
					.prepareCall("{call ANLADM.CREATECONTACTROLE (?,?,?,?,?,?,?,?,?)}");

			// Positions 7 to 9 are registered as outputs and also given starting values (0, empty
			// text, 0) below, so the procedure receives them as in/out parameters.
			cst.registerOutParameter(7, Types.INTEGER);
			cst.registerOutParameter(8, Types.VARCHAR);
			cst.registerOutParameter(9, Types.INTEGER);

			cst.setString(1, contactrole.getCroleContactId());
			cst.setString(2, contactrole.getCroleRoleId());
			cst.setString(3, contactrole.getCroleActive());
			cst.setString(4, contactrole.getCroleActiveTimestamp());
			cst.setString(5, getApplication());
			cst.setString(6, getUser());
			cst.setInt(7, errorseq);
			cst.setString(8, errordesc);
			cst.setInt(9, errorcode);

			cst.execute();

			// Status is read back only after execute succeeds; if execution itself fails, errorseq
			// and errorcode keep their starting zeros, and those zeros go into the wrapping
			// DAOException.
			errorseq = cst.getInt(7);
			errordesc = cst.getString(8);
			errorcode = cst.getInt(9);

			// Code 0 means success, 999 a technical failure, and any other code a rule rejection:
			// for example code 5 raises a LogicException carrying the procedure's description,
			// while 999 reaches the DAOException below with "999" and the returned sequence.
			if (errorcode != 0 && errorcode != 999)
				throw new LogicException(errordesc);

			if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ this.getClass().getName() + ".createContactRole: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq),
						"DATABASE_NAME: OracleContactRoleDAO.createContactRole:");

		} catch (LogicException e) {
			// LogicException and ParameterException bypass the generic wrapper so callers can tell
			// rule and input errors apart from technical ones.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to create new ContactRole",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleContactRoleDAO.createContactRole: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fills the given bean from its stored row, looked up by the contact and role IDs already set
	 * on it; a missing row raises DataNotFoundException.
	 */
	public void loadContactRole(ContactRoleBeanData contactrole,
			Connection conn) throws DAOException, ConstraintException,
			DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = validateLoad(contactrole, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			pstmt = conn
					.prepareStatement("SELECT CONTACT_ID, ROLE_ID, ACTIVE, ACTIVE_TIMESTAMP FROM ANLADM.INFO_CONTACT_ROLE WHERE CONTACT_ID = ? AND ROLE_ID = ?");
			pstmt.setString(1, contactrole.getCroleContactId());
			pstmt.setString(2, contactrole.getCroleRoleId());

			rs = pstmt.executeQuery();

			if (!rs.next())
				throw new DataNotFoundException("Objektet saknas.");

			// Every column, the key columns included, is copied back into the bean, and SQL NULL
			// is stored as an empty string so these fields are never left null by a load.
			contactrole.setCroleContactId((rs.getString(1) == null ? "" : rs
					.getString(1)));
			contactrole.setCroleRoleId((rs.getString(2) == null ? "" : rs
					.getString(2)));
			contactrole.setCroleActive((rs.getString(3) == null ? "" : rs
					.getString(3)));
			contactrole.setCroleActiveTimestamp((rs.getString(4) == null ? ""
					: rs.getString(4)));
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".loadContactRole",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleContactRoleDAO.loadContactRole: - Exception", e);
		} finally {
			// Each close has its own try so a failure closing the result set still lets the
			// statement be closed.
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
	 * Updates a link through ANLADM.SAVECONTACTROLE using the same nine-parameter layout, in/out
	 * status positions and status handling as createContactRole.
	 */
	public void saveContactRole(ContactRoleBeanData contactrole,
			Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateSave(contactrole, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			cst = conn
					.prepareCall("{call ANLADM.SAVECONTACTROLE (?,?,?,?,?,?,?,?,?)}");

			cst.registerOutParameter(7, Types.INTEGER);
			cst.registerOutParameter(8, Types.VARCHAR);
			cst.registerOutParameter(9, Types.INTEGER);

			cst.setString(1, contactrole.getCroleContactId());
			cst.setString(2, contactrole.getCroleRoleId());
			cst.setString(3, contactrole.getCroleActive());
			cst.setString(4, contactrole.getCroleActiveTimestamp());
			cst.setString(5, getApplication());
			cst.setString(6, getUser());
			cst.setInt(7, errorseq);
			cst.setString(8, errordesc);
			cst.setInt(9, errorcode);

			cst.execute();

			errorseq = cst.getInt(7);
			errordesc = cst.getString(8);
			errorcode = cst.getInt(9);

			// Same rule as creation: 0 succeeds, 999 is technical and any other code is a rule
			// failure reported with the procedure's text.
			if (errorcode != 0 && errorcode != 999)
				throw new LogicException(errordesc);

			if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ this.getClass().getName() + ".saveContactRole: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq), "DATABASE_NAME: "
						+ this.getClass().getName() + ".saveContactRole:");

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// The wrapper message includes whatever errordesc the procedure returned before the
			// failure, or an empty string if it never completed.
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".saveContactRole: "
					+ errordesc, String.valueOf(errorcode), String
					.valueOf(errorseq), "DATABASE_NAME: "
					+ this.getClass().getName() + ".saveContactRole:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Removes a link through ANLADM.DELETECONTACTROLE, which takes only the two key parts plus
	 * application and user, so the status parameters sit at positions 5 to 7 instead of 7 to 9.
	 */
	public void deleteContactRole(ContactRoleBeanData contactrole,
			Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateDelete(contactrole, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			cst = conn
					.prepareCall("{call ANLADM.DELETECONTACTROLE (?,?,?,?,?,?,?)}");

			cst.registerOutParameter(5, Types.INTEGER);
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);

			cst.setString(1, contactrole.getCroleContactId());
			cst.setString(2, contactrole.getCroleRoleId());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();

			// These indexes must stay in step with the registrations above whenever the parameter
			// list changes.
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			if (errorcode != 0 && errorcode != 999)
				throw new LogicException(errordesc);

			if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ this.getClass().getName() + ".deleteContactRole: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq), "DATABASE_NAME: OracleContactRoleDAO.deleteContactRole:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
					"Fel vid f\u00f6rs\u00f6k att ta bort en s\u00e4kring.", String
							.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleContactRoleDAO.deleteContactRole: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}
}
