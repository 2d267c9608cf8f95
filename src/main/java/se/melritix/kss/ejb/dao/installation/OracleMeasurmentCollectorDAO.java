/*
 * Reads and writes measurement-collector rows keyed by a single collector ID, gating every
 * operation on the inherited ValidationDAO checks. Existence checks and loads query
 * ANLADM.INFO_MEASURMENT_COLLECTOR directly. Create, save and delete call stored procedures in
 * ANLADM that return a sequence number, a description and a code through their last three
 * parameters. That code is then mapped to success, LogicException or DAOException, and statements
 * are closed in finally while the caller keeps ownership of the Connection.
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

import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorPK;

/**
 * Holds no fields of its own; the application and user values passed to each procedure call come
 * from the ValidationDAO parent.
 */
public class OracleMeasurmentCollectorDAO extends ValidationDAO {
	/**
	 * Find if a Object a referenced by a PK exist.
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
	public void findMeasurmentCollectorByPK(MeasurmentCollectorPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String text = "";
		Vector error = new Vector();
		try {
			// A nonempty validation result stops the call before any SQL, thrown as
			// ParameterException with an empty message and the list of errors.
			error = validateFindByPK(key, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);
			// The name column is selected only to test that a row exists; its value is never read.
			pst = conn
					.prepareStatement("SELECT MEASURMENT_COLLECTOR_NAME FROM ANLADM.INFO_MEASURMENT_COLLECTOR WHERE MEASURMENT_COLLECTOR_ID = ?");
			pst.setString(1, key.getMcoMeasurmentCollectorId());
			rset = pst.executeQuery();
			// An absent ID is reported by DataNotFoundException, since the method returns nothing
			// on success.
			if (rset.next() == false)
				throw new DataNotFoundException("PK saknas");
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Database failures are wrapped with the fixed code and sequence 999, the same
			// convention as the leased-meter lookup.
			throw new DAOException("Error while trying to find findMeasurmentCollectorByPK",
					String.valueOf(999), String.valueOf(999),
					"DATABASE_NAME: OracleMeasurmentCollectorDAO.findMeasurmentCollectorByPK: - Exception", e);
		} finally {
			// Close errors are ignored so they cannot mask an exception already leaving the try
			// block.
			try {
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Stores a new Object.
	 * 
	 * @param MeasurmentCollector
	 *            MeasurmentCollectorBeanData, the Beandata to be stored
	 * @param conn
	 *            Connection, connection to the database.
	 * 
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void createMeasurmentCollector(MeasurmentCollectorBeanData MeasurmentCollector,
			Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		// These start at empty, 0 and 0, are bound into the procedure's error positions and are
		// replaced by its outputs after execute.
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateCreate(MeasurmentCollector, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			// Seven parameters: ID, name, application, user, then sequence, description and code
			// at positions 5 to 7.
			cst = conn.prepareCall("{call ANLADM.CREATEMEASURMENTCOLLECTOR (?,?,?,?,?,?,?)}");
			// The outputs must be registered before execute so their values can be read back
			// afterwards.
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);

			// Positions are written as literals here, so any change to the procedure's argument
			// list means renumbering both these bindings and the registrations above.
			cst.setString(1, MeasurmentCollector.getMcoMeasurmentCollectorId());
			cst.setString(2, MeasurmentCollector.getMcoMeasurmentCollectorName());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// Code 0 means success. 999 is raised as a DAOException with the returned code and
			// sequence, and any other nonzero value, for example 3, becomes a LogicException
			// carrying the procedure's description.
			if ((errorcode != 0) && (errorcode != 999))
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ getClass().getName() + ".createMeasurmentCollector: " + errordesc,
						String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleMeasurmentCollectorDAO.createMeasurmentCollector:");
		} catch (LogicException e) {
			// Rethrown unchanged so the generic handler below does not wrap it.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// The wrapper records errorcode and errorseq as they stand: the procedure's values if
			// execute returned, otherwise 0 and 0.
			throw new DAOException("Error while trying to store new MeasurmentCollector", String
					.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleMeasurmentCollectorDAO.createMeasurmentCollector: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Loads a Object
	 * 
	 * @param MeasurmentCollector
	 *            MeasurmentCollectorBeanData, the Beandata that needs information to identify the
	 *            Object and will be updated with the information found. The keyinformation in this
	 *            bean is locked and can't be changed.
	 * @param conn
	 *            Connection, connection to the database.
	 * 
	 * @throws DAOException
	 * @throws ConstraintException
	 * @throws DataNotFoundException
	 */
	public void loadMeasurmentCollector(MeasurmentCollectorBeanData MeasurmentCollector, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Only the collector ID is needed to locate the row; the bean's name is then
			// overwritten from the database.
			error = validateLoad(MeasurmentCollector, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			pstmt = conn
					.prepareStatement("SELECT MEASURMENT_COLLECTOR_NAME FROM ANLADM.INFO_MEASURMENT_COLLECTOR WHERE MEASURMENT_COLLECTOR_ID = ?");
			pstmt.setString(1, MeasurmentCollector.getMcoMeasurmentCollectorId());
			rs = pstmt.executeQuery();
			// Only the first matching row is read, and a NULL name is stored as an empty string.
			if (rs.next()) {
				MeasurmentCollector.setMcoMeasurmentCollectorName(rs.getString(1) != null ? rs
						.getString(1) : "");
			} else {
				// When no row matches, the bean is left unchanged.
				throw new DataNotFoundException("Objektet saknas.");
			}
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq are never assigned in this method, so this wrapper reports
			// code 0 and sequence 0.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
					+ ".loadMeasurmentCollector", String.valueOf(errorcode), String
					.valueOf(errorseq), "DATABASE_NAME: OracleMeasurmentCollectorDAO.loadMeasurmentCollector: - Exception", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			// A separate try lets the statement close even if closing the result set failed.
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Saves a Object.
	 * 
	 * @param MeasurmentCollector
	 *            MeasurmentCollectorBeanData, the Beandata to be saved
	 * @param conn
	 *            Connection, connection to the database.
	 * 
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void saveMeasurmentCollector(MeasurmentCollectorBeanData MeasurmentCollector,
			Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateSave(MeasurmentCollector, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);
			// Same seven-parameter layout and outcome mapping as createMeasurmentCollector,
			// calling the save procedure instead.
			cst = conn.prepareCall("{call ANLADM.SAVEMEASURMENTCOLLECTOR (?,?,?,?,?,?,?)}");
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);
			cst.setString(1, MeasurmentCollector.getMcoMeasurmentCollectorId());
			cst.setString(2, MeasurmentCollector.getMcoMeasurmentCollectorName());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);
			cst.execute();
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
			// The returned description only reaches the caller for a nonzero code; on 0 it is
			// dropped.
			if ((errorcode != 0) && (errorcode != 999))
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ getClass().getName() + ".saveMeasurmentCollector: " + errordesc,
						String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleMeasurmentCollectorDAO.saveMeasurmentCollector:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
					+ ".saveMeasurmentCollector: " + errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq), "DATABASE_NAME: OracleMeasurmentCollectorDAO.saveMeasurmentCollector:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Delete a Object
	 * 
	 * @param MeasurmentCollector
	 *            MeasurmentCollectorBeanData, the Beandata that needs information to identify the
	 *            Object
	 * @param conn
	 *            Connection, connection to the database.
	 * 
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void deleteMeasurmentCollector(MeasurmentCollectorBeanData MeasurmentCollector,
			Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateDelete(MeasurmentCollector, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			// Delete needs only the ID, so the procedure has six parameters and the error slots
			// sit at positions 4 to 6, one earlier than in create and save.
			cst = conn.prepareCall("{call ANLADM.DELETEMEASURMENTCOLLECTOR (?,?,?,?,?,?)}");
			cst.registerOutParameter(4, java.sql.Types.INTEGER);
			cst.registerOutParameter(5, java.sql.Types.VARCHAR);
			cst.registerOutParameter(6, java.sql.Types.INTEGER);

			cst.setString(1, MeasurmentCollector.getMcoMeasurmentCollectorId());
			cst.setString(2, getApplication());
			cst.setString(3, getUser());
			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);

			cst.execute();
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			// Same mapping as create and save: 0 succeeds, 999 raises DAOException, and other
			// nonzero codes raise LogicException.
			if ((errorcode != 0) && (errorcode != 999))
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ getClass().getName() + ".deleteMeasurmentCollector: " + errordesc,
						String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleMeasurmentCollectorDAO.deleteMeasurmentCollector:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// Failures before or during execute are wrapped with the current errorcode and
			// errorseq, which are 0 unless the procedure returned values.
			throw new DAOException("Fel vid försök att ta bort en säkring.",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleMeasurmentCollectorDAO.deleteMeasurmentCollector: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception ignore) {
			}
		}
	}
}
