/*
 * Reads, creates, updates and deletes meter manufacturer code rows in ANLADM over a connection
 * named InstallationDB. Each method opens the connection, runs the matching validate method on it
 * and throws ParameterException when the returned vector holds any error. After that, lookups
 * query INFO_METER_MANUF_CODE directly, while writes call stored procedures. Those procedures
 * report back through output parameters holding an error sequence, a description and a code, and
 * the write methods turn a non-zero code into LogicException or DAOException. Statements, result
 * sets and the connection are released through closeSocket in a finally block.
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
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodePK;

/**
 * Stores data used by the MeterManufCode 
 */

public class OracleMeterManufCodeDAO extends ValidationDAO implements
		MeterManufCodeDAO {

	/**
	 * Here the primary key is verified
	 * 
	 * @param key
	 *            holds the primary key
	 * @throws ConstraintException
	 *             Some kind of incorrect data
	 */
	public void findMeterManufCodeByPK(MeterManufCodePK key)
			throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String emptyValue = "";
		Vector error = new Vector();
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection(
					"InstallationDB");
			// Validation runs on the open connection, and any reported error stops the method
			// before any SQL is prepared.
			error = validateFindByPK(key, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			pst = conn
					.prepareStatement("SELECT MANUF_NAME FROM ANLADM.INFO_METER_MANUF_CODE WHERE MANUF_CODE = ?");

			pst.setString(1, key.getMmcManufCode());

			rset = pst.executeQuery();

			// Only the existence of a row matters here, since MANUF_NAME is selected but not read,
			// so an unknown code ends in DataNotFoundException.
			if (!rset.next())
				throw new DataNotFoundException("PK saknas");
		} catch (ParameterException e) {
			// Bad input and missing rows are rethrown unchanged so callers can tell them apart
			// from technical faults, which the last catch wraps in DAOException with 999 as both
			// code and sequence.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
					"Error while trying to find findMeterManufCodeByPK",
					String.valueOf(999), String.valueOf(999),
					"DATABASE_NAME: OracleMeterManufCodeDAO.findMeterManufCodeByPK: - Exception",
					e);
		} finally {
			// Runs however the try block ended, including when the result set or statement is
			// still null because the failure came before they were assigned.
			closeSocket(rset, pst, conn);
		}
	}

	/**
	 * This method stores the data in the database and sends information to the
	 * Bean.
	 */
	public void createMeterManufCode(MeterManufCodeBeanData metermanufcode)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection(
					"InstallationDB");
			error = validateCreate(metermanufcode, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			// Seven positions: code, name, application, user, then the error sequence, description
			// and code.
			cst = conn.prepareCall("{call ANLADM.CREATEMETERMANUFCODE (?,?,?,?,?,?,?)}");

			// Position 1 is registered as output as well as input so the procedure can hand back
			// the stored code.
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(5, Types.INTEGER);
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);

			cst.setString(1, metermanufcode.getMmcManufCode());
			cst.setString(2, metermanufcode.getMmcManufName());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			// Setting values on the registered output positions makes them in/out parameters,
			// starting from 0, an empty description and 0.
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();

			// The code returned by the procedure replaces the one the bean sent in.
			metermanufcode.setMmcManufCode(cst.getString(1));
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
			// Code 0 is success and 999 a technical failure reported as DAOException; any other
			// value, for example 20, fails both 20 != 0 and 20 != 999 checks' opposite and becomes
			// a LogicException carrying the procedure's description.
			if (errorcode != 0 && errorcode != 999)
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ this.getClass().getName() + ".createMeterManufCode: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq),
						"DATABASE_NAME: OracleMeterManufCodeDAO.createMeterManufCode:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// If the failure happened before execute, errorcode and errorseq still hold 0, so the
			// wrapped exception reports 0 for both.
			throw new DAOException("Error while trying to store new MeterManufCode", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterManufCodeDAO.createMeterManufCode: - Exception", e);
		} finally {
			closeSocket(cst, conn);
		}

	}

	/**
	 * This method will load data from the database and send them to the Bean
	 */
	public void loadMeterManufCode(MeterManufCodeBeanData metermanufcode) throws DAOException, ConstraintException, DataNotFoundException {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs= null;
        Connection conn = null;
        
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			error = validateLoad(metermanufcode, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);
            
			pstmt = conn.prepareStatement(
				"SELECT MANUF_NAME " +
				"FROM ANLADM.INFO_METER_MANUF_CODE " +
				"WHERE MANUF_CODE = ?");

			pstmt.setString(1, metermanufcode.getMmcManufCode());

			rs = pstmt.executeQuery();
            // A missing row throws DataNotFoundException; otherwise only the name is copied into
            // the bean, with a database null turned into an empty string.
            if(!rs.next()) throw new DataNotFoundException("Objektet saknas.");
           
			// fill the bean with data
            metermanufcode.setMmcManufName(rs.getString(1) != null ? rs.getString(1) : "");
		}catch(ParameterException e){
			throw e;
		}catch(DataNotFoundException e){
			throw e;
		}catch(Exception e){
			// errorcode and errorseq are never assigned in this method, so the wrapped exception
			// always reports 0 and 0.
			throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".loadMeterManufCode",
									String.valueOf(errorcode),String.valueOf(errorseq), "DATABASE_NAME: OracleMeterManufCodeDAO.loadMeterManufCode: - Exception",e);
		}finally {
			closeSocket(rs, pstmt, conn);
		}
	}

	/**
	 * This method will update the data in the database and send them to the
	 * Bean
	 */
	public void saveMeterManufCode(MeterManufCodeBeanData metermanufcode)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection(
					"InstallationDB");
			error = validateSave(metermanufcode, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			// Same seven positions as the create call, but position 1 is input only, so the bean's
			// code is not read back.
			cst = conn.prepareCall("{call ANLADM.SAVEMETERMANUFCODE (?,?,?,?,?,?,?)}");

			cst.registerOutParameter(5, Types.INTEGER);
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);

			cst.setString(1, metermanufcode.getMmcManufCode());
			cst.setString(2, metermanufcode.getMmcManufName());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();

			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
			// Same rule as create: 0 succeeds, 999 gives DAOException and any other non-zero code
			// a LogicException.
			if (errorcode != 0 && errorcode != 999)
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ this.getClass().getName() + ".saveMeterManufCode: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq),
						"DATABASE_NAME: OracleMeterManufCodeDAO.saveMeterManufCode:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// The wrapped message includes errordesc, which is still empty when the failure came
			// before execute.
			throw new DAOException(
					"Tekniskt fel vid anrop till " + this.getClass().getName()
							+ ".saveMeterManufCode: " + errordesc, String
							.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleMeterManufCodeDAO.saveMeterManufCode:",
					e);
		} finally {
			closeSocket(cst, conn);
		}

	}

	/**
	 * This method will delete the data in the database that this Bean refers
	 * to.
	 */
	public void deleteMeterManufCode(MeterManufCodeBeanData metermanufcode)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection(
					"InstallationDB");
			error = validateDelete(metermanufcode, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			// Six positions because no name is passed: code, application, user, then the three
			// error values at 4 to 6.
			cst = conn.prepareCall("{call ANLADM.DELETEMETERMANUFCODE (?,?,?,?,?,?)}");

			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);

			cst.setString(1, metermanufcode.getMmcManufCode());
			cst.setString(2, getApplication());
			cst.setString(3, getUser());
			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);

			cst.execute();

			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);
			// Same rule as the other writes: 0 succeeds, 999 gives DAOException and any other
			// non-zero value a LogicException.
			if (errorcode != 0 && errorcode != 999)
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ this.getClass().getName()
						+ ".deleteMeterManufCode: " + errordesc, String
						.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleMeterManufCodeDAO.deleteMeterManufCode:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
					"Fel vid försök att ta bort en säkring.", String
							.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleMeterManufCodeDAO.deleteMeterManufCode: - Exception",
					e);
		} finally {
			closeSocket(cst, conn);
		}

	}
}
