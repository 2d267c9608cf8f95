/*
 * Reads and writes rows of ANLADM.INFO_INSTALLATION_SCB_CODE, each a code with a description.
 * Lookups run plain SELECT queries on the caller's connection, while create, save and delete call
 * stored procedures that report their outcome through three output parameters. Each method first
 * runs a matching validate method from ValidationDAO and throws ParameterException with the
 * collected errors, before any statement is built. The class never opens, commits or closes the
 * connection; it closes only the statements and result sets it creates.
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

import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodePK;

/**
 * Declares no fields of its own; each method depends only on the given connection and on what the
 * base class supplies, such as getApplication and getUser.
 */
public class OracleInstallationScbCodeDAO extends ValidationDAO {

	/**
	 * Checks that a row with the key's code exists and returns normally if so; nothing is read
	 * back into the key.
	 */
	public void findInstallationScbCodeByPK(InstallationScbCodePK key, Connection con) throws DAOException,
			ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String message = "";
		Vector error = new Vector();
		try {
			/*
			 * Validera pk
			 */
			error = validateFindByPK(key, con);
			// Any collected validation error stops the call here, so no SQL is run for a rejected
			// key.
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			pst = con.prepareStatement("SELECT SCB_CODE FROM ANLADM.INFO_INSTALLATION_SCB_CODE WHERE SCB_CODE = ?");

			pst.setString(1, key.getIscbScbCode());
			rset = pst.executeQuery();
			// Only existence matters, so no column is read, and an empty result becomes
			// DataNotFoundException.
			if (rset.next()) {
				// Returnera om PK hittas.
			} else {
				throw new DataNotFoundException("PK saknas");
			}
		} catch (ParameterException e) {
			// ParameterException and DataNotFoundException are rethrown as they are, so that the
			// generic handler below does not wrap them in DAOException.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to find findInstallationScbCodeByPK", String.valueOf(999), String
					.valueOf(999), "DATABASE_NAME: OracleInstallationScbCodeDAO.findInstallationScbCodeByPK: - Exception",
					e);
		} finally {
			// Close errors are swallowed so that they cannot replace the outcome of the try block.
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
	 * Inserts a code and description through the CREATEINSTALLATIONSCBCODE procedure, with the
	 * application and user from the base class at positions 3 and 4.
	 */
	public void createInstallationScbCode(InstallationScbCodeBeanData InstallationScbCode, Connection con)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			/*
			 * Valiadera inparametrar
			 */
			error = validateCreate(InstallationScbCode, con);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			cst = con.prepareCall("{call ANLADM.CREATEINSTALLATIONSCBCODE (?,?,?,?,?,?,?)}");

			// Registrera utparametrar
			cst.registerOutParameter(5, Types.INTEGER);
			// Positions 5 to 7 are the procedure's sequence, description and code outputs, in that
			// order, which the reads after execute depend on.
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);

			// Sätt indata
			cst.setString(1, InstallationScbCode.getIscbScbCode());
			cst.setString(2, InstallationScbCode.getIscbScbDesc());
			cst.setString(3, getApplication());

			cst.setString(4, getUser());
            // The output positions are also given starting values here, so they are bound as
            // in-out; after execute, what the procedure wrote replaces these starting values.
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);
			// Kör rutinen
			cst.execute();

			//Hämta utparametrar
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// Any nonzero code except 999 is turned into LogicException carrying the procedure's
			// description; for example, a code of 5 gives LogicException(errordesc), while 999
			// falls through to the next check.
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			}

			// Only 999 can still be nonzero here; it becomes DAOException with the code and
			// sequence passed as strings.
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
						+ ".createInstallationScbCode: " + errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq), "DATABASE_NAME: OracleInstallationScbCodeDAO.createInstallationScbCode:");
			}

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// If the failure happened before the outputs were read back, errorcode and errorseq
			// still hold 0, so this exception then reports 0 and 0.
			throw new DAOException("Error while trying to store new InstallationScbCode", String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationScbCodeDAO.createInstallationScbCode: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fills the bean's description in place from the row matching the bean's code, so the code
	 * must already be set on the bean.
	 */
	public void loadInstallationScbCode(InstallationScbCodeBeanData InstallationScbCode, Connection con)
			throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = validateLoad(InstallationScbCode, con);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			pstmt = con.prepareStatement("SELECT SCB_DESC FROM ANLADM.INFO_INSTALLATION_SCB_CODE WHERE SCB_CODE = ?");

			// Sätt indata
			pstmt.setString(1, InstallationScbCode.getIscbScbCode());

			rs = pstmt.executeQuery();
			if (rs.next()) {
				// A null SCB_DESC is stored as empty text, so the bean never holds null for the
				// description after a successful load; only the first matching row is used.
				InstallationScbCode.setIscbScbDesc(rs.getString(1) != null ? rs.getString(1) : "");
			} else {
				throw new DataNotFoundException("Objektet saknas.");
			}
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
					+ ".loadInstallationScbCode", String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationScbCodeDAO.loadInstallationScbCode: - Exception", e);
		} finally {
			// The result set and the statement are closed in separate try blocks, so a failure
			// closing one does not skip closing the other.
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
	 * Updates through SAVEINSTALLATIONSCBCODE using the same seven-position layout and error-code
	 * rules as create; unlike create, its generic handler also puts errordesc into the message.
	 */
	public void saveInstallationScbCode(InstallationScbCodeBeanData InstallationScbCode, Connection con)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateSave(InstallationScbCode, con);
			/*
			 * Validera inparametrar
			 */
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			cst = con.prepareCall("{call ANLADM.SAVEINSTALLATIONSCBCODE (?,?,?,?,?,?,?)}");

			// Registrera utparametrar
			cst.registerOutParameter(5, Types.INTEGER);
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);

			// Sätt indata
			cst.setString(1, InstallationScbCode.getIscbScbCode());
			cst.setString(2, InstallationScbCode.getIscbScbDesc());
			cst.setString(3, getApplication());

			cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc); 
            cst.setInt(7, errorcode);
			// Kör rutinen
			cst.execute();

			// Hämta utparametrar
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// The same split applies as in create: 999 leads to DAOException, and every other
			// nonzero code leads to LogicException.
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
						+ ".saveInstallationScbCode: " + errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq), "DATABASE_NAME: OracleInstallationScbCodeDAO.saveInstallationScbCode:");
			}

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
					+ ".saveInstallationScbCode: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationScbCodeDAO.saveInstallationScbCode:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Removes the row for the bean's code through DELETEINSTALLATIONSCBCODE; only the code is read
	 * from the bean, and the description is ignored.
	 */
	public void deleteInstallationScbCode(InstallationScbCodeBeanData InstallationScbCode, Connection con)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateDelete(InstallationScbCode, con);
			/*
			 * Validera inparametrar
			 */
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			// Delete sends no description, so the three output parameters sit at positions 4 to 6
			// rather than 5 to 7.
			cst = con.prepareCall("{call ANLADM.DELETEINSTALLATIONSCBCODE (?,?,?,?,?,?)}");
			
			// Registrera utparametrar
			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);
	

			// Sätt indata
			cst.setString(1, InstallationScbCode.getIscbScbCode());
			// Application and user move up to positions 2 and 3 to match the shorter parameter
			// list.
			cst.setString(2, getApplication());

			cst.setString(3, getUser());
            cst.setInt(4, errorseq);
            cst.setString(5, errordesc); 
            cst.setInt(6, errorcode);
			// Kör rutinen
			cst.execute();

			// Hämta utparametrar
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			// Same split as the other writers, read from the shifted positions: 999 leads to
			// DAOException, and any other nonzero code leads to LogicException.
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
						+ ".deleteInstallationScbCode: " + errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq), "DATABASE_NAME: OracleInstallationScbCodeDAO.deleteInstallationScbCode:");
			}

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// Any exception not rethrown above is wrapped here together with whatever code and
			// sequence were read back, or 0 and 0 if the procedure call never returned.
			throw new DAOException("Fel vid försök att ta bort en säkring.", String.valueOf(errorcode), String
					.valueOf(errorseq), "DATABASE_NAME: OracleInstallationScbCodeDAO.deleteInstallationScbCode: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}

	}
}
