/*
 * Reads and changes installation parish rows in ANLADM.INFO_INSTALLATION_PARISH, each keyed by
 * county, municipality and parish codes, on a connection the caller supplies and keeps open. Every
 * public method first runs the matching validation inherited from ValidationDAO and stops with a
 * ParameterException carrying the returned Vector when it is non-empty. Lookups use plain SELECTs
 * bound to the three key fields. Create, save and delete call stored procedures that report
 * problems through three trailing in-out parameters, and a returned code then picks success, a
 * LogicException or a DAOException. Each method closes only the statements and result sets it
 * opens, never the connection.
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

import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;

public class OracleInstallationParishDAO extends ValidationDAO {

	/**
	 * Checks only that a row with the three-part key exists; the selected parish name is never
	 * read, so the caller learns nothing beyond a normal return or a DataNotFoundException.
	 */
	public void findInstallationParishByPK(InstallationParishPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try {

			error = validateFindByPK(key, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);

			}

			pst = conn.prepareStatement("SELECT PARISH_NAME FROM ANLADM.INFO_INSTALLATION_PARISH WHERE " + "COUNTY = ? AND " + "MUNICIPALITY = ? AND " + "PARISH = ?");

			pst.setString(1, key.getIpCounty());
			pst.setString(2, key.getIpMunicipality());
			pst.setString(3, key.getIpParish());

			rset = pst.executeQuery();

			// Only the presence of a first row is tested, so further rows matching the same key
			// would not change the outcome.
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}

		} catch (ParameterException e) {
			// Rethrown unchanged so the validation failure reaches the caller as it is, rather
			// than being caught by the generic Exception handler below and wrapped.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, such as an SQLException, becomes a DAOException with fixed code
			// and sequence strings of 999 and keeps the original exception as its cause.
			throw new DAOException("Error while trying to find findInstallationParishByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstallationParishDAO.findInstallationParishByPK: - Exception", e);
		} finally {
			// Each close has its own try, so a failure closing the result set still lets the
			// statement be closed; close errors are swallowed so they never replace the outcome of
			// the query.
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Create a InstallationParish and insert it into database
	 * 
	 * @param InstallationParish
	 *            data to create
	 * @param conn
	 *            database connection
	 */
	public void createInstallationParish(InstallationParishBeanData InstallationParish, Connection conn) throws DAOException, ConstraintException {
		// These start as 0, empty and 0, are sent as inputs for the in-out parameters, and keep
		// those values in the DAOException below if the call fails before they are read back.
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {

			error = validateCreate(InstallationParish, conn);

			if (error.size() != 0) {
				throw new ParameterException("", error);

			}

			// Ten parameters: positions 1 to 5 carry the parish fields, 6 and 7 the application
			// and user from ValidationDAO, and 8 to 10 are in-out slots for the error sequence,
			// description and code.
			cst = conn.prepareCall("{call ANLADM.CREATEINSTALLATIONPARISH " + "(?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(8, Types.INTEGER);
			cst.registerOutParameter(9, Types.VARCHAR);
			cst.registerOutParameter(10, Types.INTEGER);

			cst.setString(1, InstallationParish.getIpCounty());
			cst.setString(2, InstallationParish.getIpMunicipality());
			cst.setString(3, InstallationParish.getIpParish());
			cst.setString(4, InstallationParish.getIpParishName());
			cst.setString(5, InstallationParish.getIpDistrict());
			cst.setString(6, getApplication());
			cst.setString(7, getUser());
			cst.setInt(8, errorseq);
			cst.setString(9, errordesc);
			cst.setInt(10, errorcode);

			cst.execute();
			// The out values can only be read after execute and replace the zero and empty
			// defaults sent in.
			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);

			// Code 0 means success. For example, a returned code of 5 throws a LogicException
			// whose message is the procedure's description, while exactly 999 throws a
			// DAOException carrying that code, the sequence and the description.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createInstallationParish: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationParishDAO.createInstallationParish:");
			}

		} catch (LogicException e) {
			// Rethrown as it is so the procedure's own description reaches the caller instead of
			// being wrapped by the generic handler below.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// Wraps anything else, including SQL errors; errorcode and errorseq hold whatever was
			// read back, or still 0 if execute failed first.
			throw new DAOException("Error while trying to store new InstallationParish", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationParishDAO.createInstallationParish: - Exception", e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Loads the data changable data from InstPar into variable InstallationParish.
	 * 
	 * @param InstallationParish
	 *            IN-data
	 * @param conn
	 *            database connection
	 */
	public void loadInstallationParish(InstallationParishBeanData InstallationParish, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		// These are never read from the database here, so the DAOException below always reports
		// code and sequence as 0.
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			error = validateLoad(InstallationParish, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);

			}

			// Same key filter as findInstallationParishByPK, but reads the two editable columns so
			// they can be copied into the bean.
			pstmt = conn.prepareStatement("SELECT PARISH_NAME, DISTRICT " + "FROM ANLADM.INFO_INSTALLATION_PARISH " + "WHERE COUNTY = ? AND MUNICIPALITY = ? AND PARISH = ?");

			pstmt.setString(1, InstallationParish.getIpCounty());
			pstmt.setString(2, InstallationParish.getIpMunicipality());
			pstmt.setString(3, InstallationParish.getIpParish());

			rs = pstmt.executeQuery();

			if (rs.next()) {

				// Null columns become empty strings, so after a successful load both fields are
				// non-null; the key fields of the bean are left as they were.
				InstallationParish.setIpParishName((rs.getString(1) != null) ? rs.getString(1) : "");
				InstallationParish.setIpDistrict((rs.getString(2) != null) ? rs.getString(2) : "");

			} else {
				// With no matching row the bean is left untouched and the caller gets
				// DataNotFoundException.
				throw new DataNotFoundException("Objektet saknas.");
			}

		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadInstallationParish", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationParishDAO.loadInstallationParish: - Exception", e);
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

	/**
	 * Calls save
	 * 
	 * @param InstallationParish
	 * @throws ConstraintException
	 */
	public void saveInstallationParish(InstallationParishBeanData InstallationParish, Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {

			error = validateSave(InstallationParish, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);

			}

			// Same parameter layout as the create procedure, so positions 8 to 10 again return the
			// error sequence, description and code.
			cst = conn.prepareCall("{call ANLADM.SAVEINSTALLATIONPARISH " + "(?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(8, Types.INTEGER);
			cst.registerOutParameter(9, Types.VARCHAR);
			cst.registerOutParameter(10, Types.INTEGER);

			cst.setString(1, InstallationParish.getIpCounty());
			cst.setString(2, InstallationParish.getIpMunicipality());
			cst.setString(3, InstallationParish.getIpParish());
			cst.setString(4, InstallationParish.getIpParishName());
			cst.setString(5, InstallationParish.getIpDistrict());
			cst.setString(6, getApplication());
			cst.setString(7, getUser());
			cst.setInt(8, errorseq);
			cst.setString(9, errordesc);
			cst.setInt(10, errorcode);
			cst.execute();

			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);

			// Same mapping as in create: 0 returns normally, 999 gives a DAOException and any
			// other non-zero code a LogicException with the returned description.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveInstallationParish: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationParishDAO.saveInstallationParish:");
			}

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// Unlike create, this wrapping message includes errordesc, which stays empty unless
			// the procedure ran and returned one.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveInstallationParish: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationParishDAO.saveInstallationParish:", e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Calls delete
	 * 
	 * @param InstallationParish
	 * @throws ConstraintException
	 */
	public void deleteInstallationParish(InstallationParishBeanData InstallationParish, Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {

			error = validateDelete(InstallationParish, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);

			}

			// Only the key, application and user are sent, so the in-out slots move to positions
			// 6, 7 and 8.
			cst = conn.prepareCall("{call ANLADM.DELETEINSTALLATIONPARISH " + "(?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(6, Types.INTEGER);
			cst.registerOutParameter(7, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);
			cst.setString(1, InstallationParish.getIpCounty());
			cst.setString(2, InstallationParish.getIpMunicipality());
			cst.setString(3, InstallationParish.getIpParish());
			cst.setString(4, getApplication());
			cst.setString(5, getUser());
			cst.setInt(6, errorseq);
			cst.setString(7, errordesc);
			cst.setInt(8, errorcode);
			cst.execute();

			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			// The code decides the result exactly as in create and save.
			errorcode = cst.getInt(8);

			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteInstallationParish: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationParishDAO.deleteInstallationParish:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq are 0 here unless execute completed and they were read back
			// before the failure.
			throw new DAOException("Fel vid försök att ta bort en säkring.", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationParishDAO.deleteInstallationParish: - Exception", e);
		} finally {
			try {
				if (cst != null) cst.close();
			} catch (Exception e) {
			}
		}
	}

}
