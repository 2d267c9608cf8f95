/*
 * Reads and maintains rows of ANLADM.INFO_METER_VOLTAGE_TRANSF, each identified by meter number,
 * voltage transformer id and start date. Every method takes its own connection from the
 * "InstallationDB" source of ConnectionFactory, runs its checks first, and throws
 * ParameterException with the collected messages before any SQL runs if a check fails. Lookups use
 * plain SELECTs. Create, save and delete call stored procedures that report back a sequence
 * number, a description and a code, which the method turns into LogicException or DAOException.
 * Each method hands its result set, statement and connection to closeSocket in finally, so no
 * connection outlives a call.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfPK;

/**
 * Key-based operations get their parameter checks from the inherited validate methods, while the
 * meter-number lookups near the end check their inputs inline. Procedure calls also pass the
 * inherited getApplication and getUser values.
 */
public class OracleMeterVoltageTransfDAO extends ValidationDAO implements MeterVoltageTransfDAO {

	/**
	 * Only checks that the row exists and returns nothing, so success means the key was found. The
	 * END_DATE it selects is never read, and a missing row gives DataNotFoundException.
	 */
	public void findMeterVoltageTransfByPK(MeterVoltageTransfPK key) throws DAOException, ConstraintException,
	 
		DataNotFoundException {

			Connection conn = null;
			PreparedStatement pst = null;
			ResultSet rset = null;
			String errordesc = "";
			Vector error = new Vector();

			try {
				conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

				// The validator gets the open connection, so its checks may query the database. An
				// empty Vector means the key passed.
				error = validateFindByPK(key,conn);
				if (error.size() != 0) {
					throw new ParameterException("",error);
				}
				pst = conn.prepareStatement("SELECT END_DATE FROM ANLADM.INFO_METER_VOLTAGE_TRANSF WHERE METERNO = ? AND VOLTAGE_TRANSF_ID = ? AND START_DATE = ?");
				pst.setString(1, key.getMvtMeterNo());
				pst.setString(2, key.getMvtVoltageTransfId());
				pst.setString(3, key.getMvtStartDate());

				rset = pst.executeQuery();
				if(!rset.next()) {
					throw new DataNotFoundException("PK saknas");
				}									

			} catch (ParameterException te) {
				throw te;
			} catch (DataNotFoundException de) {
				throw de;
			} catch (Exception e)  {
				throw new DAOException("Error while trying to find findMeterVoltageTransfByPK", String.valueOf(999),String.valueOf(999), "DATABASE_NAME: OracleMeterVoltageTransfDAO.findMeterVoltageTransfByPK: - Exception", e);
			} finally {
				// Runs on success and on every throw. If validation fails, pst and rset are still
				// null when they reach closeSocket.
				closeSocket(rset, pst, conn);
			}	
		}
	

	public void createMeterVoltageTransf(MeterVoltageTransfBeanData metervoltagetransf) throws DAOException, ConstraintException,
	 
		DataNotFoundException {

			Connection conn = null;
			CallableStatement cst = null;
			String errordesc = "";
			int errorseq =0;
			int errorcode=0;
			Vector error = new Vector();

			try {
				conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

				error = validateCreate(metervoltagetransf, conn);
				if (error.size() != 0) {
					throw new ParameterException("",error);
				}

				// Nine placeholders: 1 to 4 are the key fields and end date, 5 and 6 are
				// application and user, and 7 to 9 carry the error sequence, description and code
				// back out.
				cst = conn.prepareCall("{call ANLADM.CREATEMETERVOLTAGETRANSF (?,?,?,?,?,?,?,?,?)}");
				// Slots 7 to 9 are registered as outputs and also given starting values below (0,
				// "" and 0), so they act as IN OUT parameters.
				cst.registerOutParameter (7, java.sql.Types.INTEGER);
				cst.registerOutParameter (8, java.sql.Types.VARCHAR);
				cst.registerOutParameter (9, java.sql.Types.INTEGER);

				cst.setString(1, metervoltagetransf.getMvtMeterNo());
				cst.setString(2, metervoltagetransf.getMvtVoltageTransfId());
				cst.setString(3, metervoltagetransf.getMvtStartDate());
				cst.setString(4, metervoltagetransf.getMvtEndDate());
				cst.setString(5, getApplication());
				cst.setString(6, getUser());
				cst.setInt(7, errorseq);
				cst.setString(8, errordesc);
				cst.setInt(9, errorcode);
				cst.execute();
				// The outputs can only be read after execute. A successful call is expected to
				// leave the code at 0.
				errorseq = cst.getInt(7);
				errordesc = cst.getString(8);
				errorcode = cst.getInt(9);
				// The code decides the outcome. 0 is success, 999 is a technical failure handled
				// below, and any other nonzero value, for example 17, is a business rule failure
				// reported with the procedure's own description.
				if (errorcode != 0 && errorcode != 999) {
					throw new LogicException(errordesc);
				}
				// Only code 999 can reach this point, because every other nonzero code has already
				// thrown. Code and sequence go into the exception as strings.
				if (errorcode != 0) {
					throw new DAOException("Tekniskt fel vid anrop till "+ getClass().getName() + ".createMeterVoltageTransf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.createMeterVoltageTransf:");
				}						

			} catch (LogicException le) {
				throw le;
			} catch (ParameterException te) {
				throw te;
			} catch (Exception e)  {
				throw new DAOException(e);
			} finally {
				closeSocket(cst, conn);
			}
	}
	

	/**
	 * Fills the end date of the bean it is given from the row matching the bean's three key
	 * fields. A missing row gives DataNotFoundException("Objektet saknas.").
	 */
	public void loadMeterVoltageTransf(MeterVoltageTransfBeanData metervoltagetransf) throws DAOException, ConstraintException,
	 
		DataNotFoundException {

			Connection conn = null;
			String errordesc = "";
			int errorseq =0;
			int errorcode=0;
			Vector error = new Vector();
			PreparedStatement pstmt = null;
			ResultSet rs = null;

			try {
				conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

				error = validateLoad(metervoltagetransf, conn);
				if (error.size() != 0) {
					throw new ParameterException("",error);
				}									
				pstmt = conn.prepareStatement("SELECT END_DATE FROM ANLADM.INFO_METER_VOLTAGE_TRANSF WHERE METERNO = ? AND VOLTAGE_TRANSF_ID = ? AND START_DATE = ?");
				pstmt.setString(1, metervoltagetransf.getMvtMeterNo());
				pstmt.setString(2,metervoltagetransf.getMvtVoltageTransfId());
				pstmt.setString(3,metervoltagetransf.getMvtStartDate());

				rs = pstmt.executeQuery();
				if(!rs.next()) {
				 	throw new DataNotFoundException("Objektet saknas.");
				}
				// A NULL END_DATE is stored as "" rather than null, so callers can compare with ""
				// safely.
				metervoltagetransf.setMvtEndDate(rs.getString(1) != null ? rs.getString(1) : "");

			} catch (ParameterException te) {
				throw te;
			} catch (DataNotFoundException de) {  
				throw de;
			} catch (Exception e)  {
				// No procedure runs here, so errorcode and errorseq are always still 0 and the
				// exception carries "0" for both.
				throw new DAOException("Tekniskt fel vid anrop till "+ getClass().getName() + ".loadMeterVoltageTransf", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.loadMeterVoltageTransf: - Exception", e);
			} finally {
				closeSocket(rs, pstmt, conn);
			}
	}

	/**
	 * Works like createMeterVoltageTransf but calls the SAVE procedure with the same nine-slot
	 * layout and the same mapping of codes to exceptions. It does not declare
	 * DataNotFoundException.
	 */
	public void saveMeterVoltageTransf(MeterVoltageTransfBeanData metervoltagetransf) throws DAOException, ConstraintException {

		Connection conn = null;
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq =0;
		int errorcode=0;
		Vector error = new Vector();
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

			error = validateSave(metervoltagetransf, conn);
			if (error.size() != 0) {
				throw new ParameterException("",error);
			}

			cst = conn.prepareCall("{call ANLADM.SAVEMETERVOLTAGETRANSF (?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter (7, java.sql.Types.INTEGER);
			cst.registerOutParameter (8, java.sql.Types.VARCHAR);
			cst.registerOutParameter (9, java.sql.Types.INTEGER);

			cst.setString(1, metervoltagetransf.getMvtMeterNo());
			cst.setString(2, metervoltagetransf.getMvtVoltageTransfId());
			cst.setString(3, metervoltagetransf.getMvtStartDate());
			cst.setString(4, metervoltagetransf.getMvtEndDate());
			cst.setString(5, getApplication());
			cst.setString(6, getUser());
			cst.setInt(7, errorseq);
			cst.setString(8, errordesc);
			cst.setInt(9, errorcode);
			cst.execute();
			errorseq = cst.getInt(7);
			errordesc = cst.getString(8);
			errorcode = cst.getInt(9);
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till "+ getClass().getName() + ".saveMeterVoltageTransf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.saveMeterVoltageTransf:");
			}						

		} catch (LogicException le) {  
			throw le;
		} catch (ParameterException te) {
			throw te;
		} catch (Exception e)  {
			// Reports errordesc, errorcode and errorseq as they were when the failure happened. If
			// execute itself fails, these are still "", 0 and 0.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveMeterVoltageTransf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.saveMeterVoltageTransf:", e);
		} finally {
			closeSocket(cst, conn);
		} 
	}

	/**
	 * Deletes by key alone, so the procedure takes no end date. That shortens the list to eight
	 * slots and moves the outputs to 6 to 8.
	 */
	public void deleteMeterVoltageTransf(MeterVoltageTransfBeanData metervoltagetransf) throws DAOException, ConstraintException {

		Connection conn = null;
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq =0;
		int errorcode=0;
		Vector error = new Vector();

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

			error = validateDelete(metervoltagetransf, conn);
			if (error.size() != 0) {
				throw new ParameterException("",error);
			}

			// Positions here differ from create and save. Anyone changing the slot order must keep
			// registerOutParameter, setInt/setString and getInt/getString in step.
			cst = conn.prepareCall("{call ANLADM.DELETEMETERVOLTAGETRANSF (?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter (6, java.sql.Types.INTEGER);
			cst.registerOutParameter (7, java.sql.Types.VARCHAR);
			cst.registerOutParameter (8, java.sql.Types.INTEGER);
			cst.setString(1, metervoltagetransf.getMvtMeterNo());
			cst.setString(2, metervoltagetransf.getMvtVoltageTransfId());
			cst.setString(3, metervoltagetransf.getMvtStartDate());
			cst.setString(4, getApplication());
			cst.setString(5, getUser());
			cst.setInt(6, errorseq);
			cst.setString(7, errordesc);
			cst.setInt(8, errorcode);
			cst.execute();
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till "+ getClass().getName() + ".deleteMeterVoltageTransf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.deleteMeterVoltageTransf:");
			}						

		} catch (LogicException le) {  
			throw le;
		} catch (ParameterException te) {
			throw te;
		} catch (Exception e)  {
			throw new DAOException("Fel vid försök att ta bort en säkring.", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.deleteMeterVoltageTransf: - Exception", e);
		} finally {
			closeSocket(cst, conn);
		}
	}


	/**
	 * Returns a MeterVoltageTransfPK for every row with the bean's meter number. No matching rows
	 * gives an empty Vector, not DataNotFoundException.
	 */
	public Collection findByMeterNo(MeterVoltageTransfBeanData metervoltagetransf) throws DAOException, ConstraintException {

		Connection conn = null;
		String errordesc = "";
		int errorseq =0;
		int errorcode=0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

			Vector c = new Vector();

			// A blank or all-space meter number is rejected. If the getter returns null, trim
			// throws NullPointerException, which the catch-all turns into a DAOException instead
			// of a ParameterException.
			if ("".equals(metervoltagetransf.getMvtMeterNo().trim())) {
				error.addElement("Mätarnummer får inte vara null");
			}
			if (error.size() != 0) {
				throw new ParameterException("",error);
			}

			pstmt = conn.prepareStatement("SELECT METERNO, VOLTAGE_TRANSF_ID, START_DATE, END_DATE FROM ANLADM.INFO_METER_VOLTAGE_TRANSF WHERE METERNO = ?");
			pstmt.setString(1, metervoltagetransf.getMvtMeterNo());

			rs = pstmt.executeQuery();

			while(rs.next()) {
			 	// Only the first three columns build the key, and NULL values become "". END_DATE
			 	// is selected but unused.
			 	c.add(new MeterVoltageTransfPK(rs.getString(1) != null ? rs.getString(1) : "",rs.getString(2) != null ? rs.getString(2) : "",rs.getString(3) != null ? rs.getString(3) : ""));
			}

			return c;

		} catch (ParameterException te) {  
			throw te;
		} catch (Exception e)  {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".findByMeterNo", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.findByMeterNo: - Exception", e);
		} finally {
			closeSocket(rs, pstmt, conn);
		}
	}

	/**
	 * Treats the bean's start date as a reference point. It returns keys of rows that started on
	 * or before that point and either have no end date or end strictly after it.
	 */
	public Collection findByMeterNoAndDate(MeterVoltageTransfBeanData metervoltagetransf) throws DAOException, ConstraintException,
	DataNotFoundException {

		Connection conn = null;
		String errordesc = "";
		int errorseq =0;
		int errorcode=0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

			Vector c = new Vector();

			// Both the meter number and the start date are checked before the query, so a caller
			// that leaves both blank gets two messages in a single ParameterException.
			if ("".equals(metervoltagetransf.getMvtMeterNo().trim())) {
				error.addElement("Mätarnummer får inte vara null");
			}
			if ("".equals(metervoltagetransf.getMvtStartDate().trim())) {
				error.addElement("Start datum får inte vara null");
			}
			if (error.size() != 0) {
				throw new ParameterException("",error);
			}
			// The same bound value fills slots 2 and 3. Because the end test is strictly greater,
			// a row that ends exactly on the reference date is excluded here.
			pstmt = conn.prepareStatement("SELECT METERNO, VOLTAGE_TRANSF_ID, START_DATE, END_DATE FROM ANLADM.INFO_METER_VOLTAGE_TRANSF WHERE METERNO = ? AND START_DATE <= ? AND (end_date IS NULL OR end_date > ?)");
			pstmt.setString(1, metervoltagetransf.getMvtMeterNo());
			pstmt.setString(2, metervoltagetransf.getMvtStartDate());
			pstmt.setString(3, metervoltagetransf.getMvtStartDate());

			rs = pstmt.executeQuery();

			while(rs.next()) {
			 	c.add(new MeterVoltageTransfPK(rs.getString(1) != null ? rs.getString(1) : "",rs.getString(2) != null ? rs.getString(2) : "",rs.getString(3) != null ? rs.getString(3) : ""));
			}

			return c;

		} catch (ParameterException te) {  
			throw te;
		} catch (Exception e)  {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".findByMeterNoAndDate", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.findByMeterNoAndDate: - Exception", e);
		} finally {
			closeSocket(rs, pstmt, conn);
		}
	}

	/**
	 * Uses the same reference-date filter as findByMeterNoAndDate, but with end_date >= ?, so a
	 * row ending on the reference date is included. Each match is returned as a full
	 * MeterVoltageTransfBeanData with its end date.
	 */
	public Collection findDataByMeterNoAndDate(MeterVoltageTransfBeanData metervoltagetransf) throws DAOException, ConstraintException,
	DataNotFoundException {

		Connection conn = null;
		String errordesc = "";
		int errorseq =0;
		int errorcode=0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

			Vector c = new Vector();

			if ("".equals(metervoltagetransf.getMvtMeterNo().trim())) {
				error.addElement("Mätarnummer får inte vara null");
			}
			if ("".equals(metervoltagetransf.getMvtStartDate().trim())) {
				error.addElement("Start datum får inte vara null");
			}
			if (error.size() != 0) {
				throw new ParameterException("",error);
			}
			pstmt = conn.prepareStatement("SELECT METERNO, VOLTAGE_TRANSF_ID, START_DATE, END_DATE FROM ANLADM.INFO_METER_VOLTAGE_TRANSF WHERE METERNO = ? AND START_DATE <= ? AND (end_date IS NULL OR end_date >= ?)");
			pstmt.setString(1, metervoltagetransf.getMvtMeterNo());
			pstmt.setString(2, metervoltagetransf.getMvtStartDate());
			pstmt.setString(3, metervoltagetransf.getMvtStartDate());

			rs = pstmt.executeQuery();

			while(rs.next()) {
			 	// Every column, including END_DATE, has NULL replaced by "". An open-ended row
			 	// therefore comes back with an empty end date.
			 	c.add(new MeterVoltageTransfBeanData(rs.getString(1) != null ? rs.getString(1) : "",rs.getString(2) != null ? rs.getString(2) : "",
			 			rs.getString(3) != null ? rs.getString(3) : "", rs.getString(4) != null ? rs.getString(4) : ""));
			}

			return c;

		} catch (ParameterException te) {  
			throw te;
		} catch (Exception e)  {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".findByMeterNoAndDate", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.findByMeterNoAndDate: - Exception", e);
		} finally {
			// As in every method, closeSocket receives whatever was opened, even when the method
			// has already returned the collection.
			closeSocket(rs, pstmt, conn);
		}
	}

}
