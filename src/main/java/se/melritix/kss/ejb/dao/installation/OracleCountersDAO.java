/*
 * Checks, inserts, reads, lists, updates and deletes meter counter rows in ANLADM.INFO_COUNTERS,
 * keyed by a single counter ID. Every method except loadAllCounters first runs the matching
 * validation from ValidationDAO and stops with a ParameterException when it returns messages.
 * Reads use plain SELECT statements; create, save and delete call ANLADM stored procedures whose
 * last three parameters carry a sequence number, a description and an error code back, where 0
 * means success, 999 a technical failure and any other value a rule failure. Connections come from
 * and stay with the caller; only statements and result sets are closed here.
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.counters.CountersPK;

public class OracleCountersDAO extends ValidationDAO {

	/**
	 * Existence check on COUNTER_ID alone; no data is returned, a missing row raises
	 * DataNotFoundException and other failures become a DAOException with code and sequence "999".
	 */
	public void findCountersByPK(CountersPK key, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try {
			error = validateFindByPK(key, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			pst = conn
					.prepareStatement("SELECT COUNTER_ID FROM ANLADM.INFO_COUNTERS WHERE COUNTER_ID = ?");
			pst.setString(1, key.getCouCounterId());

			rset = pst.executeQuery();

			if (!rset.next())
				throw new DataNotFoundException("PK saknas");

		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
					"Error while trying to find CountersByPK",
					String.valueOf(999),
					String.valueOf(999),
					"DATABASE_NAME: OracleCountersDAO.findCountersByPK: - Exception",
					e);
		} finally {
			// Each close is guarded separately so a failing result set close does not stop the
			// statement from being closed, and no close error escapes the finally block.
			try {
				try {
					if (rset != null)
						rset.close();
				} catch (Exception e) {
				}
				try {
					if (pst != null)
						pst.close();
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Inserts a counter through ANLADM.CREATECOUNTERS and writes the ID the procedure returns back
	 * into the bean.
	 */
	public void createCounters(CountersBeanData Counters, Connection conn)
			throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateCreate(Counters, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			cst = conn
					.prepareCall("{call ANLADM.CREATECOUNTERS(?,?,?,?,?,?,?,?,?)}");
			// Parameter 1 is both set from the bean and registered as an output, so the procedure
			// can send back a counter ID in place of the one passed in.
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);
			cst.registerOutParameter(8, Types.VARCHAR);
			cst.registerOutParameter(9, Types.INTEGER);

			cst.setString(1, Counters.getCouCounterId());
			cst.setString(2, Counters.getCouCounterCode());
			cst.setString(3, Counters.getCouEnergyType());
			cst.setString(4, Counters.getCouMeasureUnit());
			cst.setString(5, getApplication());
			cst.setString(6, getUser());
			cst.setInt(7, errorseq);
			cst.setString(8, errordesc);
			cst.setInt(9, errorcode);

			cst.execute();

			errorseq = cst.getInt(7);
			errordesc = cst.getString(8);
			errorcode = cst.getInt(9);

			// The returned ID is copied into the bean before the status is checked, so the bean is
			// updated even when a LogicException or DAOException follows; a null ID becomes an
			// empty string.
			Counters.setCouCounterId((cst.getString(1) == null ? "" : cst
					.getString(1)));

			// Example: code 0 returns normally, code 999 raises the DAOException below carrying
			// "999" and the returned sequence, and a code such as 12 raises a LogicException with
			// the procedure's description.
			if (errorcode != 0 && errorcode != 999)
				throw new LogicException(errordesc);

			if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ this.getClass().getName() + ".createCounters: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq),
						"DATABASE_NAME: OracleCountersDAO.createCounters:");

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to create new Counters",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleCountersDAO.createCounters: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fills counter code, energy type and measure unit for the counter ID already set in the bean;
	 * the ID itself and the reactive flag are left untouched.
	 */
	public void loadCounters(CountersBeanData Counters, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			error = validateLoad(Counters, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			pstmt = conn
					.prepareStatement("SELECT COUNTER_CODE, ENERGY_TYPE, MEASURE_UNIT FROM ANLADM.INFO_COUNTERS WHERE COUNTER_ID = ?");
			pstmt.setString(1, Counters.getCouCounterId());

			rs = pstmt.executeQuery();

			if (!rs.next())
				throw new DataNotFoundException("Objektet saknas.");

			// SQL NULL columns are stored as empty strings.
			Counters.setCouCounterCode((rs.getString(1) == null ? "" : rs
					.getString(1)));
			Counters.setCouEnergyType((rs.getString(2) == null ? "" : rs
					.getString(2)));
			Counters.setCouMeasureUnit((rs.getString(3) == null ? "" : rs
					.getString(3)));
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".loadCounters",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleCountersDAO.loadCounters: - Exception", e);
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
	 * Reads every row of the table into a new bean each, with no validation step and no ORDER BY,
	 * so the collection follows whatever order the database returns.
	 */
	public Collection<CountersBeanData> loadAllCounters(Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Collection<CountersBeanData> result = new ArrayList();

		try {

			pstmt = conn
					.prepareStatement("SELECT COUNTER_ID, COUNTER_CODE, ENERGY_TYPE, MEASURE_UNIT, REACTIVE FROM ANLADM.INFO_COUNTERS");

			rs = pstmt.executeQuery();

			// An empty table ends the loop at once and returns an empty collection rather than
			// raising DataNotFoundException.
			while (rs.next()) {

				CountersBeanData Counters = new CountersBeanData();
				Counters.setCouCounterId((rs.getString(1) == null ? "" : rs
						.getString(1)));
				Counters.setCouCounterCode((rs.getString(2) == null ? "" : rs
						.getString(2)));
				Counters.setCouEnergyType((rs.getString(3) == null ? "" : rs
						.getString(3)));
				Counters.setCouMeasureUnit((rs.getString(4) == null ? "" : rs
						.getString(4)));
				// REACTIVE is read as a number: 0, and SQL NULL which getInt reports as 0, give
				// false, while any other value such as 1 or -1 gives true.
				Counters.setCouReactive((rs.getInt(5) == 0 ? false : true));
				result.add(Counters);
			}

		} catch (Exception e) {
			// Any failure, including one while building beans, is wrapped in a DAOException whose
			// code and sequence are "0" since no procedure runs here.
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".loadCounters",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleCountersDAO.loadCounters: - Exception", e);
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

		// The list is returned only after the finally block has closed the statement; on failure
		// no partial list is returned.
		return result;
	}

	/**
	 * Deletes a counter through ANLADM.DELETECOUNTERS, sending only the ID, application and user,
	 * so the status parameters sit at positions 4 to 6.
	 */
	public void deleteCounters(CountersBeanData Counters, Connection conn)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateDelete(Counters, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			cst = conn
					.prepareCall("{call ANLADM.DELETECOUNTERS (?,?,?,?,?,?)}");

			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);

			cst.setString(1, Counters.getCouCounterId());
			cst.setString(2, getApplication());
			cst.setString(3, getUser());
			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);

			cst.execute();

			// These indexes must match the registrations above; status is read only after execute
			// succeeds.
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			if (errorcode != 0 && errorcode != 999)
				throw new LogicException(errordesc);

			if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
						+ this.getClass().getName() + ".deleteCounters: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq),
						"DATABASE_NAME: OracleCountersDAO.deleteCounters:");
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// The wrapper message includes any description already returned, or an empty string if
			// the call never completed.
			throw new DAOException("Tekniskt fel vid anrop till "
					+ this.getClass().getName() + ".deleteCounters: "
					+ errordesc, String.valueOf(errorcode), String
					.valueOf(errorseq),
					"DATABASE_NAME: OracleCountersDAO.deleteCounters:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Updates a counter through ANLADM.SAVECOUNTERS with the same nine-parameter layout as
	 * creation, but position 1 is input only, so the counter ID in the bean is never changed here.
	 */
	public void saveCounters(CountersBeanData Counters, Connection conn)
			throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateSave(Counters, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			cst = conn
					.prepareCall("{call ANLADM.SAVECOUNTERS (?,?,?,?,?,?,?,?,?)}");

			cst.registerOutParameter(7, Types.INTEGER);
			cst.registerOutParameter(8, Types.VARCHAR);
			cst.registerOutParameter(9, Types.INTEGER);

			cst.setString(1, Counters.getCouCounterId());
			cst.setString(2, Counters.getCouCounterCode());
			cst.setString(3, Counters.getCouEnergyType());
			cst.setString(4, Counters.getCouMeasureUnit());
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
						+ this.getClass().getName() + ".saveCounters: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq),
						"DATABASE_NAME: OracleCountersDAO.saveCounters:");

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to save Counters",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleCountersDAO.saveCounters: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}
}
