/*
 * Reads and changes reading methods in ANLADM.INFO_INST_READING_METHOD, each identified by a
 * single reading method code, on a connection the caller supplies and keeps open. Each public
 * method first calls the matching validation inherited from ValidationDAO and throws a
 * ParameterException with the returned Vector when it is non-empty. Lookups are plain SELECTs on
 * the code, while create, save and delete call stored procedures that return an error sequence,
 * description and code as their last three parameters. A returned code of 0 means success, 999
 * leads to a DAOException and any other value to a LogicException carrying the procedure's
 * description.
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

import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodPK;

public class OracleInstallationReadingMethodDAO extends ValidationDAO {

	/**
	 * Confirms that a row with this reading method code exists; nothing is copied back, so the
	 * only results are a normal return or DataNotFoundException.
	 */
	public void findInstallationReadingMethodByPK(InstallationReadingMethodPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try {

			error = validateFindByPK(key, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			pst = conn.prepareStatement("SELECT READING_METHOD FROM ANLADM.INFO_INST_READING_METHOD WHERE READING_METHOD = ?");
			pst.setString(1, key.getIrmReadingMethod());

			rset = pst.executeQuery();

			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}

		} catch (ParameterException e) {
			// Rethrown unchanged so the generic Exception handler below does not wrap the
			// validation failure.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Other failures become a DAOException with fixed code and sequence strings of 999 and
			// the original exception as cause.
			throw new DAOException("Error while trying to find InstallationReadingMethodByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstallationReadingMethodDAO.findInstallationReadingMethodByPK: - Exception", e);
		} finally {
			// Close errors are swallowed so they cannot replace the outcome of the query.
			try {
				if (rset != null) rset.close();
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}

	}

	public void createInstallationReadingMethod(InstallationReadingMethodBeanData installationreadingmethod, Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		// Sent as the initial values of the in-out parameters; they remain 0 and empty in the
		// DAOException below if the call fails before they are read back.
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {

			error = validateCreate(installationreadingmethod, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);

			}

			// Seven parameters: code and description at 1 and 2, application and user at 3 and 4,
			// then in-out error sequence, description and code at 5, 6 and 7.
			cst = conn.prepareCall("{call ANLADM.CREATEINSTREADINGMETHOD (?,?,?,?,?,?,?)}");
			cst.registerOutParameter(5, Types.INTEGER);
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);

			cst.setString(1, installationreadingmethod.getIrmReadingMethod());
			cst.setString(2, installationreadingmethod.getIrmReadingMethodDesc());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();
			// Read only after execute; these replace the defaults sent in.
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// For example, a returned code of 3 throws a LogicException with the procedure's
			// description, while exactly 999 throws a DAOException that also carries code and
			// sequence.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createInstallationReadingMethod: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationReadingMethodDAO.createInstallationReadingMethod:");
			}

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq are still 0 here if execute itself failed.
			throw new DAOException("Error while trying to create new InstallationReadingMethod", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationReadingMethodDAO.createInstallationReadingMethod: - Exception", e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {
			}
		}
	}

	public void loadInstallationReadingMethod(InstallationReadingMethodBeanData installationreadingmethod, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
		String errordesc = "";
		int errorseq = 0;
		// Never read from the database in this method, so the DAOException below reports them as
		// 0.
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = validateLoad(installationreadingmethod, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// Six columns are selected, but only the first two are copied into the bean; CHANGED
			// through CREATEUSERID are fetched and not read.
			pstmt = conn.prepareStatement("SELECT READING_METHOD, READING_METHOD_DESC, CHANGED, CHANGEUSERID, CREATED, CREATEUSERID " + "FROM ANLADM.INFO_INST_READING_METHOD WHERE READING_METHOD = ?");

			pstmt.setString(1, installationreadingmethod.getIrmReadingMethod());

			rs = pstmt.executeQuery();

			if (rs.next()) {
				// The code is written back from the row and the description is copied too; a null
				// column becomes an empty string.
				installationreadingmethod.setIrmReadingMethod((rs.getString(1) != null) ? rs.getString(1) : "");
				installationreadingmethod.setIrmReadingMethodDesc((rs.getString(2) != null) ? rs.getString(2) : "");
			} else {
				// No matching row leaves the bean as it was and signals DataNotFoundException.
				throw new DataNotFoundException("Objektet saknas.");
			}
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadInstallationReadingMethod", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationReadingMethodDAO.loadInstallationReadingMethod: - Exception", e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
			}
			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception e) {
			}
		}
	}

	public void saveInstallationReadingMethod(InstallationReadingMethodBeanData installationreadingmethod, Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateSave(installationreadingmethod, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);

			}

			// Same seven-parameter layout as the create procedure, with the error triple at 5, 6
			// and 7.
			cst = conn.prepareCall("{call ANLADM.SAVEINSTREADINGMETHOD(?,?,?,?,?,?,?)}");
			cst.registerOutParameter(5, Types.INTEGER);
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);
			cst.setString(1, installationreadingmethod.getIrmReadingMethod());
			cst.setString(2, installationreadingmethod.getIrmReadingMethodDesc());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// Same mapping as create: 0 returns normally, 999 gives a DAOException, any other code
			// a LogicException.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveInstallationReadingMethod: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationReadingMethodDAO.saveInstallationReadingMethod:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// The message includes errordesc, which is empty unless the procedure ran and returned
			// one.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveInstallationReadingMethod: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationReadingMethodDAO.saveInstallationReadingMethod:", e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {
			}
		}

	}

	public void deleteInstallationReadingMethod(InstallationReadingMethodBeanData installationreadingmethod, Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateDelete(installationreadingmethod, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);

			}

			// Only the code, application and user are sent, so the in-out error slots sit at 4, 5
			// and 6.
			cst = conn.prepareCall("{call ANLADM.DELETEINSTREADINGMETHOD (?,?,?,?,?,?)}");
			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);
			cst.setString(1, installationreadingmethod.getIrmReadingMethod());
			cst.setString(2, getApplication());
			cst.setString(3, getUser());
			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);

			cst.execute();

			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			// The returned code is handled exactly as in create and save.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteInstallationReadingMethod: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationReadingMethodDAO.deleteInstallationReadingMethod:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure is wrapped with whatever code, sequence and description were read
			// back, or the initial 0 and empty values.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteInstallationReadingMethod: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationReadingMethodDAO.deleteInstallationReadingMethod:", e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {
			}
		}
	}

}
