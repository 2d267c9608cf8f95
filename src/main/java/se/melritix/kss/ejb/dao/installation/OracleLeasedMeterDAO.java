/*
 * Reads and writes leased-meter rows identified by meter number and start date, using the
 * inherited ValidationDAO checks as a gate before any database work. Lookups (find and load) run
 * plain SELECTs against ANLADM.INFO_LEASED_METER. Create, save and delete go through stored
 * procedures in ANLADM that report their outcome through three trailing output parameters: a
 * sequence number, a description and a code. Each method validates first, then touches the
 * database, then maps the outcome to an exception, and closes its own statements in finally while
 * leaving the caller's Connection open.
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
import java.util.Vector;

import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterBeanData;
import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterPK;

/**
 * This class implement the functionality of a Data Access Object (DAO).<br>
 * <br>
 */
public class OracleLeasedMeterDAO extends ValidationDAO {

	/**
	 * Find if a Object a referenced by a PK exist .
	 * 
	 * @param key
	 *            Primarykey, the primarykey containing the specifed value is set.
	 * @param conn
	 *            Connection, connection to the database.
	 * 
	 * @throws DAOException
	 * @throws ConstraintException
	 * @throws DataNotFoundException
	 */
	public void findLeasedMeterByPK(LeasedMeterPK key, Connection conn) throws DAOException,
			ConstraintException, DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rset = null;
		String text = "";
		Vector error = new Vector();
		try {
			// Validation runs before the statement is prepared, so a rejected key throws
			// ParameterException carrying the list of messages without touching the database.
			error = validateFindByPK(key, conn);
			if (error.size() != 0)
				throw new ParameterException(error);
			// Only existence matters here: the selected columns are never read, and one row
			// matching both meter number and start date counts as success.
			pst = conn.prepareStatement(
					"SELECT METERNO, START_DATE FROM ANLADM.INFO_LEASED_METER WHERE METERNO = ? " +
					"AND START_DATE = ? ");
			pst.setString(1, key.getLmMeterNo());
			// Both key parts are bound, so a row with the same meter number but another start date
			// does not count as found.
			pst.setString(2, key.getLmStartDate());
			rset = pst.executeQuery();
			// The method returns nothing on success, so an absent key can only be signalled by
			// throwing DataNotFoundException.
			if (rset.next() == false)
				throw new DataNotFoundException("PK saknas");
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, such as an SQLException from prepare or execute, becomes a
			// DAOException with 999 in both the code and the sequence slots.
			throw new DAOException("Error while trying to find LeasedMeterByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleLeasedMeterDAO.findLeasedMeterByPK: - Exception", e);
		} finally {
			// Closing is best effort: close errors are ignored so they cannot replace an exception
			// already propagating from the try block.
			try {
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Stores a new Object.
	 * 
	 * @param leasedmeter
	 *            LeasedMeterBeanData, the Beandata to be stored
	 * @param conn
	 *            Connection, connection to the database.
	 * 
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void createLeasedMeter(LeasedMeterBeanData leasedmeter,
	                                                                                       Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		// These three start as empty, 0 and 0, are bound into the procedure's last three positions
		// and are overwritten with its outputs after execute; the catch block also reads them, so
		// they still hold their initial values if the failure came before execute returned.
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateCreate(leasedmeter, conn);
			if (error.size() != 0)
				throw new ParameterException(error);
			// Fifteen parameters: the ten bean fields, application, user, and then the three error
			// slots at positions 13 to 15.
			cst = conn.prepareCall("{call ANLADM.CREATELEASEDMETER (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Output registration must come before execute, or the getInt and getString reads
			// after the call could not return the procedure's values.
			cst.registerOutParameter(13, java.sql.Types.INTEGER);
			cst.registerOutParameter(14, java.sql.Types.VARCHAR);
			cst.registerOutParameter(15, java.sql.Types.INTEGER);
			// The running index fixes the binding order, so the getter order here must match the
			// procedure's argument order; adding a field also shifts the output positions
			// registered above.
			int i = 1;
			cst.setString(i++, leasedmeter.getLmMeterNo());
			cst.setString(i++, leasedmeter.getLmStartDate());
			cst.setString(i++, leasedmeter.getLmContactId());
			cst.setString(i++, leasedmeter.getLmRoleId());
			cst.setString(i++, leasedmeter.getLmEndDate());
			cst.setString(i++, leasedmeter.getLmInstallationId());
			cst.setString(i++, leasedmeter.getLmNetwork());
			cst.setString(i++, leasedmeter.getLmCategory());
			cst.setString(i++, leasedmeter.getLmNewInclude());
			cst.setString(i++, leasedmeter.getLmRegulated());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			// Positions 13 to 15 are registered as outputs and also bound with their initial
			// values 0, empty and 0.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			errorseq = cst.getInt(13);
			errordesc = cst.getString(14);
			errorcode = cst.getInt(15);
			// Code 0 means success. Code 999 is raised as a DAOException with the returned code
			// and sequence, and any other nonzero code, for example 20, becomes a LogicException
			// whose message is the procedure's description.
			if ((errorcode != 0) && (errorcode != 999))
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
					+ getClass().getName() + ".createLeasedMeter: "
					+ errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq), "DATABASE_NAME: OracleLeasedMeterDAO.createLeasedMeter:");
		} catch (LogicException e) {
			// Rethrown unchanged so the generic handler below does not turn it into a
			// DAOException.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// The wrapper carries whatever errorcode and errorseq hold at the moment of failure:
			// the procedure's values if execute returned, otherwise 0 and 0.
			throw new DAOException("Tekniskt fel vid anrop till "
				+ getClass().getName() + ".createLeasedMeter: "
				+ errordesc, String.valueOf(errorcode),String.valueOf(errorseq), "DATABASE_NAME: OracleLeasedMeterDAO.createLeasedMeter: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Loads a Object
	 * 
	 * @param leasedmeter
	 *            LeasedMeterBeanData, the Beandata that needs information to identify the Object
	 *            and will be updated with the information found. The keyinformation in this bean
	 *            is locked and can't be changed.
	 * @param conn
	 *            Connection, connection to the database.
	 * 
	 * @throws DAOException
	 * @throws ConstraintException
	 * @throws DataNotFoundException
	 */
	public void loadLeasedMeter(LeasedMeterBeanData leasedmeter, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Only meter number and start date are read from the bean to locate the row; every
			// other field is overwritten from the database.
			error = validateLoad(leasedmeter, conn);
			if (error.size() != 0)
				throw new ParameterException("ParameterException in OracleLeasedMeterDAO.loadLeasedMeter: ", error);
			pstmt = conn.prepareStatement(
					"SELECT CONTACT_ID, ROLE_ID, END_DATE, INSTALLATION_ID, NETWORK, CATEGORY, NEW_INCLUDE, REGULATED FROM ANLADM.INFO_LEASED_METER " +
					"WHERE METERNO = ? AND START_DATE = ? ");
			pstmt.setString(1, leasedmeter.getLmMeterNo());
			pstmt.setString(2, leasedmeter.getLmStartDate());
			rs = pstmt.executeQuery();
			// Only the first row is read; any further rows matching the key are ignored.
			if (rs.next()) {
				// Each ++i moves to the next column, and the second getString(i) reads that same
				// column again, so the setters must follow the SELECT list order: the first line
				// reads column 1, CONTACT_ID, and the last reads column 8, REGULATED. SQL NULL is
				// stored as an empty string, so these bean fields are never set to null here.
				int i = 0;
				leasedmeter.setLmContactId(rs.getString(++i) != null ? rs.getString(i) : "");
				leasedmeter.setLmRoleId(rs.getString(++i) != null ? rs.getString(i) : "");
				leasedmeter.setLmEndDate(rs.getString(++i) != null ? rs.getString(i) : "");
				leasedmeter.setLmInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");
				leasedmeter.setLmNetwork(rs.getString(++i) != null ? rs.getString(i) : "");
				leasedmeter.setLmCategory(rs.getString(++i) != null ? rs.getString(i) : "");
				leasedmeter.setLmNewInclude(rs.getString(++i) != null ? rs.getString(i) : "");
				leasedmeter.setLmRegulated(rs.getString(++i) != null ? rs.getString(i) : "");
			} else {
				// When no row matches, the bean is left unchanged and the caller gets
				// DataNotFoundException.
				throw new DataNotFoundException("Objektet saknas");
			}
		} catch (DataNotFoundException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq are never assigned in this method, so this wrapper reports
			// code 0 and sequence 0.
			throw new DAOException("Tekniskt fel vid anrop till "
				+ getClass().getName() + ".loadLeasedMeter", String.valueOf(errorcode),
				String.valueOf(errorseq), "DATABASE_NAME: OracleLeasedMeterDAO.loadLeasedMeter: - Exception", e);
		} finally {
			// Separate try blocks let the statement close even when closing the result set fails.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {}
		}
	}

	/**
	 * Saves a Object.
	 * 
	 * @param leasedmeter
	 *            LeasedMeterBeanData, the Beandata to be saved
	 * @param conn
	 *            Connection, connection to the database.
	 * 
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void saveLeasedMeter(LeasedMeterBeanData leasedmeter, Connection conn) throws DAOException, ConstraintException {
		// Follows the same protocol as createLeasedMeter, calling SAVELEASEDMETER with the
		// identical fifteen-parameter layout, so a change to either procedure's argument order
		// needs the matching change in its own binding block.
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateSave(leasedmeter, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);
			cst = conn.prepareCall("{call ANLADM.SAVELEASEDMETER (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(13, java.sql.Types.INTEGER);
			cst.registerOutParameter(14, java.sql.Types.VARCHAR);
			cst.registerOutParameter(15, java.sql.Types.INTEGER);
			int i = 1;
			cst.setString(i++, leasedmeter.getLmMeterNo());
			cst.setString(i++, leasedmeter.getLmStartDate());
			cst.setString(i++, leasedmeter.getLmContactId());
			cst.setString(i++, leasedmeter.getLmRoleId());
			cst.setString(i++, leasedmeter.getLmEndDate());
			cst.setString(i++, leasedmeter.getLmInstallationId());
			cst.setString(i++, leasedmeter.getLmNetwork());
			cst.setString(i++, leasedmeter.getLmCategory());
			cst.setString(i++, leasedmeter.getLmNewInclude());
			cst.setString(i++, leasedmeter.getLmRegulated());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			errorseq = cst.getInt(13);
			errordesc = cst.getString(14);
			errorcode = cst.getInt(15);
			// Same outcome mapping as create: 0 succeeds, 999 gives DAOException, and any other
			// nonzero code gives LogicException with the procedure's description.
			if ((errorcode != 0) && (errorcode != 999))
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
					+ getClass().getName() + ".saveLeasedMeter: " + errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq), "DATABASE_NAME: OracleLeasedMeterDAO.saveLeasedMeter:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
				+ getClass().getName() + ".saveLeasedMeter: " + errordesc, String.valueOf(errorcode),
				String.valueOf(errorseq), "DATABASE_NAME: OracleLeasedMeterDAO.saveLeasedMeter:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Delete a Object
	 * 
	 * @param leasedmeter
	 *            LeasedMeterBeanData, the Beandata that needs information to identify the Object
	 * @param conn
	 *            Connection, connection to the database.
	 * 
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void deleteLeasedMeter(LeasedMeterBeanData leasedmeter, Connection conn) throws DAOException, ConstraintException {
		// Only the key fields of the bean are sent; its other fields play no part in the delete.
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateDelete(leasedmeter, conn);
			if (error.size() != 0)
				throw new ParameterException(error);
			// Seven parameters: meter number, start date, application, user, then the error slots
			// at 5 to 7, so the output positions differ from create and save.
			cst = conn.prepareCall("{call ANLADM.DELETELEASEDMETER (?,?,?,?,?,?,?)}");
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);
			int i = 1;
			cst.setString(i++, leasedmeter.getLmMeterNo());
			cst.setString(i++, leasedmeter.getLmStartDate());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
			// Same mapping as create and save: 0 succeeds, 999 raises DAOException, and other
			// nonzero codes raise LogicException.
			if ((errorcode != 0) && (errorcode != 999))
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
					+ getClass().getName() + ".deleteLeasedMeter: "
					+ errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq), "DATABASE_NAME: OracleLeasedMeterDAO.deleteLeasedMeter:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
				+ getClass().getName() + ".deleteLeasedMeter: "
				+ errordesc, String.valueOf(errorcode),String.valueOf(errorseq), "DATABASE_NAME: OracleLeasedMeterDAO.deleteLeasedMeter:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception ignore) {}
		}
	}
}
