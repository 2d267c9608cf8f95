/*
 * Reads and writes rows of ANLADM.INFO_INST_METER keyed by installation id, network, meter number
 * and start date, implementing InstMeterDAO on top of checks inherited from ValidationDAO. Every
 * method except getMeterFunctionForInstallation first runs a matching validate call and throws
 * ParameterException when the returned Vector holds any entry, before any SQL runs. Reads use
 * plain SELECTs. Create, save and delete call stored procedures whose last three in/out parameters
 * return a sequence, a description and a code, and that code decides which exception is thrown.
 * Methods taking a Connection use the caller's and leave it open, while create, save and getMeters
 * fetch their own "InstallationDB" connection and pass it to closeSocket.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;

public class OracleInstMeterDAO extends ValidationDAO implements InstMeterDAO
{
	/**
	 * Existence check only: it returns silently when a row matches all four key parts exactly and
	 * throws DataNotFoundException otherwise. Unlike loadInstMeter, an empty start date gets no
	 * fallback to the period active now.
	 */
	public void findInstMeterByPK(InstMeterPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
	{
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		String message = "";
		Vector error = new Vector();

		try {
			error = validateFindByPK(key,conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			pstmt = conn.prepareStatement("SELECT START_DATE FROM ANLADM.INFO_INST_METER WHERE INSTALLATION_ID = ? AND NETWORK = ? AND METERNO = ? AND START_DATE = ?");
			pstmt.setString(1,key.getImInstallationId());
			pstmt.setString(2,key.getImNetwork());
			pstmt.setString(3,key.getImMeterNo());
			pstmt.setString(4,key.getImStartDate());

			rset = pstmt.executeQuery();

			if (!rset.next())
				throw new DataNotFoundException ("PK saknas");
		} catch (ParameterException pe) {
			// Rethrown unchanged so the catch-all below never reaches them and never rewraps them
			// with the fixed 999 codes.
			throw pe;
		} catch (DataNotFoundException de) {
			throw de;
		} catch (Exception e) {
			throw new DAOException("Error while trying to find findInstMeterByPK", String.valueOf(999), String.valueOf(999),
			                       "DATABASE_NAME: OracleInstMeterDAO.findInstMeterByPK: - Exception", e);
		} finally {
			// Only the statement resources are closed here, because the connection belongs to the
			// caller; close failures are swallowed so they cannot replace the method's own result
			// or exception.
			try	{
				if (rset != null)
					rset.close();
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {}
		}
	}

	public void createInstMeter(InstMeterBeanData instmeter) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Connection conn = null;
        ConnectionFactory connFty;

        // The connection is obtained outside the main try, so a ConnectionFactoryException becomes
        // a DAOException without reaching the finally below.
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException cfe) {
            throw new DAOException(cfe);
        }

        Vector error = new Vector();
		try {
			error = validateCreate(instmeter,conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			// Slots 1 to 7 are inputs (key fields, end date, application, user) and 8 to 10 are
			// in/out slots for error sequence, description and code. They must be registered
			// before execute so getInt and getString can read them afterwards.
			cst = conn.prepareCall("{call ANLADM.CREATEINSTMETER (?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter (8,Types.INTEGER);
			cst.registerOutParameter (9,Types.VARCHAR);
			cst.registerOutParameter (10,Types.INTEGER);

			cst.setString(1,instmeter.getImInstallationId());
			cst.setString(2,instmeter.getImNetwork());
			cst.setString(3,instmeter.getImMeterNo());
			cst.setString(4,instmeter.getImStartDate());
			cst.setString(5,instmeter.getImEndDate());
			cst.setString(6,getApplication());
			cst.setString(7,getUser());
			// Seeding the in/out slots with the initial locals supplies their input half.
			cst.setInt (8,errorseq);
			cst.setString(9,errordesc);
			cst.setInt (10,errorcode);
			cst.execute();

			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);

			// Code 0 returns normally. Any other value except 999, say 5, raises LogicException
			// carrying the procedure's description. Exactly 999 skips this test and reaches the
			// DAOException below with code and sequence attached.
			if ((errorcode != 0) && (errorcode != 999))
				throw new LogicException(errordesc);
			if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstMeter: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeterDAO.createInstMeter:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			// errorcode and errorseq are still 0 here unless the out values were read before the
			// failure.
			throw new DAOException("Error while trying to store new instmeter", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeterDAO.createInstMeter: - Exception", e);
		} finally {
			// Runs on every path after the connection was obtained, including validation failures.
			closeSocket(cst,conn);
		}
	}

	/**
	 * Fills the given bean in place from the first matching row, turning SQL NULL dates into empty
	 * strings. An empty start date on input selects the period active now instead of an exact key
	 * match.
	 */
	public void loadInstMeter(InstMeterBeanData instmeter, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
	{
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = validateLoad(instmeter,conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			// With start date "", a row that started before now and has END_DATE null or later
			// than now matches. A row that starts later or has already ended is skipped, because
			// both comparisons are strict.
			if ("".equals(instmeter.getImStartDate())) {
				pstmt = conn.prepareStatement("SELECT START_DATE, END_DATE FROM ANLADM.INFO_INST_METER WHERE INSTALLATION_ID = ? AND NETWORK = ? AND METERNO = ? AND START_DATE < SYSDATE AND (END_DATE > SYSDATE OR END_DATE IS NULL)");
				pstmt.setString(1, instmeter.getImInstallationId());
				pstmt.setString(2, instmeter.getImNetwork());
				pstmt.setString(3, instmeter.getImMeterNo());
			} else {
				pstmt = conn.prepareStatement("SELECT START_DATE, END_DATE FROM ANLADM.INFO_INST_METER WHERE INSTALLATION_ID = ? AND NETWORK = ? AND METERNO = ? AND START_DATE = ?");
				pstmt.setString(1,instmeter.getImInstallationId());
				pstmt.setString(2,instmeter.getImNetwork());
				pstmt.setString(3,instmeter.getImMeterNo());
				pstmt.setString(4,instmeter.getImStartDate());
			}

			rs = pstmt.executeQuery();

			// Only the first row is read, so if several periods are active at once, which one is
			// taken depends on the order the database returns them in.
			if (!rs.next())
				throw new DataNotFoundException("Objekt saknas");

			instmeter.setImStartDate((rs.getString(1) != null) ? rs.getString(1) : "");
			instmeter.setImEndDate((rs.getString(2) != null) ? rs.getString(2) : "");
		} catch (DataNotFoundException de) {
			throw de;
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadInstMeter", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeterDAO.loadInstMeter: - Exception", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {}
			// The close is in a separate try so that a failure closing the result set still lets
			// the statement close.
			try	{
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {}
		}
	}

	/**
	 * Uses the same connection handling and out-parameter protocol as createInstMeter, calling
	 * SAVEINSTMETER with the same ten-slot layout.
	 */
	public void saveInstMeter(InstMeterBeanData instmeter) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		Connection conn = null;
        ConnectionFactory connFty;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException cfe) {
            throw new DAOException(cfe);
        }

        try {
			error = validateSave(instmeter,conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			cst = conn.prepareCall("{call ANLADM.SAVEINSTMETER (?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter (8,Types.INTEGER);
			cst.registerOutParameter (9,Types.VARCHAR);
			cst.registerOutParameter (10,Types.INTEGER);

			cst.setString(1,instmeter.getImInstallationId());
			cst.setString(2,instmeter.getImNetwork());
			cst.setString(3,instmeter.getImMeterNo());
			cst.setString(4,instmeter.getImStartDate());
			cst.setString(5,instmeter.getImEndDate());
			cst.setString(6,getApplication());
			cst.setString(7,getUser());
			cst.setInt (8,errorseq);
			cst.setString(9,errordesc);
			cst.setInt (10,errorcode);
			cst.execute();

			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);

			if ((errorcode != 0) && (errorcode != 999))
				throw new LogicException(errordesc);
			if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstMeter: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeterDAO.saveInstMeter:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			// Unlike createInstMeter's catch-all, this message includes errordesc, which holds the
			// procedure's text only if the out values were read before the failure.
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstMeter: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeterDAO.saveInstMeter:", e);
		} finally {
			closeSocket(cst,conn);
		}
	}

	/**
	 * Lists the meter rows for the bean's installation and network. With an empty start date it
	 * returns those active now, otherwise those with exactly that start date. The input bean is
	 * only read, and the Vector is empty when nothing matches.
	 */
	public Vector getMeters(InstMeterBeanData instmeter) throws DAOException, ConstraintException
	{
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		InstMeterBeanData temp = null;
		Vector meters = new Vector();
		Connection conn = null;
        ConnectionFactory connFty;
        // Both are set to 0 and never updated; they only fill the code fields of the DAOException
        // below.
        int errorseq;
		int errorcode;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            errorseq = 0;
			errorcode = 0;
        } catch (ConnectionFactoryException cfe) {
            throw new DAOException(cfe);
        }


		try {

			error = validateLoad(instmeter,conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			// Both branches return the same column list: METERNO, START_DATE and END_DATE in
			// that order, so each column lands in the same constructor argument.
			if ("".equals(instmeter.getImStartDate())) {
				pstmt = conn.prepareStatement("SELECT METERNO, START_DATE, END_DATE FROM ANLADM.INFO_INST_METER WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE < SYSDATE AND (END_DATE > SYSDATE OR END_DATE IS NULL)");
				pstmt.setString(1,instmeter.getImInstallationId());
				pstmt.setString(2,instmeter.getImNetwork());
			} else {
				pstmt = conn.prepareStatement("SELECT METERNO, START_DATE, END_DATE FROM ANLADM.INFO_INST_METER WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE = ?");
				pstmt.setString(1,instmeter.getImInstallationId());
				pstmt.setString(2,instmeter.getImNetwork());
				pstmt.setString(3,instmeter.getImStartDate());
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				// Installation id and network are copied from the input rather than selected.
				// Meter number and dates are stored as returned, so SQL NULLs stay null here,
				// unlike in loadInstMeter. The last two arguments are empty strings.
				temp = new InstMeterBeanData(instmeter.getImInstallationId(), instmeter.getImNetwork(), rs.getString(1), rs.getString(2), rs.getString(3), "", "");
				meters.addElement(temp);
			}
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getMeters", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeterDAO.getMeters: - Exception", e);
		} finally {
			// The three-argument closeSocket is used here because a result set is also open.
			closeSocket(rs, pstmt, conn);
		}

		return meters;
	}


	/**
	 * Returns function_id from ANLADM.INFO_METER for the meter whose row has the latest START_DATE
	 * for this installation and network, or null when there is no such row. No validation is run,
	 * and the caller's connection stays open.
	 */
	public String getMeterFunctionForInstallation(String installationId, String network,Connection conn) throws DAOException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// The subquery is correlated on installation_id and network, and SYSDATE is not
			// consulted. With two rows for an installation, the later start date wins even if that
			// period has ended or has not yet begun. If several meters share that start date, the
			// first row returned is used.
			pstmt = conn.prepareStatement("select function_id from anladm.info_inst_meter iim inner join anladm.info_meter im on iim.meterno=im.meterno where iim.installation_id=? and iim.network=? and iim.start_date=(select max(start_date) from anladm.info_inst_meter where iim.installation_id=installation_id and iim.network=network)");
			pstmt.setString(1, installationId);
			pstmt.setString(2, network);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				return rs.getString(1);
			}
			return null;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getMeterFunctionForInstallation", "", "", "DATABASE_NAME: OracleInstMeterDAO.getMeterFunctionForInstallation: - Exception", e);
		} finally {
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
	 * Uses the caller's connection and closes only the statement. DELETEINSTMETER takes nine slots
	 * with outputs in 7 to 9, and the same 0/999 rule as createInstMeter chooses between
	 * LogicException and DAOException.
	 */
	public void deleteInstMeter(InstMeterBeanData instmeter,Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateDelete(instmeter, conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			cst = conn.prepareCall("{call ANLADM.DELETEINSTMETER (?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter (7,Types.INTEGER);
			cst.registerOutParameter (8,Types.VARCHAR);
			cst.registerOutParameter (9,Types.INTEGER);

			cst.setString(1,instmeter.getImInstallationId());
			cst.setString(2,instmeter.getImNetwork());
			// The order differs from create and save: start date goes in slot 3 and meter number
			// in slot 4, so these binds must not be copied from createInstMeter.
			cst.setString(3,instmeter.getImStartDate());
			cst.setString(4,instmeter.getImMeterNo());
			cst.setString(5,getApplication());
			cst.setString(6,getUser());
			cst.setInt(7,errorseq);
			cst.setString(8,errordesc);
			cst.setInt(9,errorcode);
			cst.execute();

			errorseq = cst.getInt(7);
			errordesc = cst.getString(8);
			errorcode = cst.getInt(9);

			if ((errorcode != 0) && (errorcode != 999))
				throw new LogicException(errordesc);
			if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteInstMeter: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeterDAO.deleteInstMeter:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteInstMeter: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeterDAO.deleteInstMeter:", e);
		} finally {
			// Closing the statement is the only cleanup; unlike create and save, the connection is
			// not passed to closeSocket.
			try	{
				if (cst != null)
					cst.close();
			} catch (Exception e) {}
		}
	}
}
