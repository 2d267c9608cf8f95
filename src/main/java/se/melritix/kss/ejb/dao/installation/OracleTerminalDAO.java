/*
 * Provides data access for terminal rows in the ANLADM schema over a JDBC connection supplied by
 * the caller: an existence check by key, a read that fills a TerminalBeanData, and create, update
 * and delete through stored procedures. Every public method first runs the matching validate
 * method inherited from the superclass. If that returns any messages, it throws ParameterException
 * before any statement is prepared. The three procedure calls share one protocol: after the inputs
 * come three status parameters, registered as OUT, seeded with 0, "" and 0, and read back after
 * execute. These methods close their statements and result sets, but they never close or commit
 * the connection.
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

import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;

/**
 * Besides the validate methods, getApplication and getUser come from the superclass chain; their
 * values are passed to every stored procedure.
 */
public class OracleTerminalDAO extends ValidationDAO {

	/**
	 * Returns normally only when a row with the key's TERMINAL_ID exists; the bean is not filled
	 * and no value is returned.
	 */
	public void findTerminalByPK(TerminalPK key, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try {

			error = validateFindByPK(key, conn);

			// Failing validation exits before prepareStatement, so the finally block has nothing
			// to close.
			if (error.size() != 0)
				throw new ParameterException(error);

			str = "SELECT TERMINAL_ID FROM ANLADM.INFO_TERMINAL WHERE TERMINAL_ID = ?";

			pst = conn.prepareStatement(str);
			pst.setString(1, key.getTTerminalId());
			rset = pst.executeQuery();

			// Only the presence of a row matters; the selected column is never read.
			if (rset.next()) {
				// Fyll inte på något
			} else {
				throw new DataNotFoundException("PK saknas");
			}

		} catch (ParameterException e) {
			// Rethrown unchanged so the generic catch below does not wrap them into a
			// DAOException.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, for example an SQLException from prepare or execute, becomes a
			// DAOException with both code and sequence set to "999" and the cause attached.
			throw new DAOException("Error while trying to find TerminalByPK",
					String.valueOf(999), String.valueOf(999),
					"DATABASE_NAME: OracleTerminalDAO.findTerminalByPK: - Exception", e);
		} finally {
			// Close errors are swallowed so they cannot replace an exception already propagating
			// or turn a normal return into a failure; the result set is closed before its
			// statement.
			try {
				if (rset != null) {
					rset.close();
				}

				if (pst != null) {
					pst.close();
				}

			} catch (Exception e) {
			}
		}

	}

	/**
	 * Method createTerminal. Skapar en ny terminal.
	 * 
	 * @param conn
	 *            - Connection
	 * @return void
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void createTerminal(TerminalBeanData terminal, Connection conn)
			throws DAOException, ConstraintException {

		CallableStatement cst = null;
		// Status values start at zero or empty so the catch block can always report them; a
		// failure before execute reports code "0" and sequence "0".
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateCreate(terminal, conn);

			// Kontrollerar om valideringen gett några felmeddelanden
			if (error.size() != 0) {
				throw new ParameterException(error);
			}

			// Anropar DB-proceduren

			cst = conn
					.prepareCall("{call ANLADM.CREATETERMINAL (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			// Status slots 21 to 23 are the last three of the 23 placeholders; they are registered
			// as OUT and also given IN values below.
			cst.registerOutParameter(21, Types.INTEGER);
			cst.registerOutParameter(22, Types.VARCHAR);
			cst.registerOutParameter(23, Types.INTEGER);

			// Påbörjar registering av IN och OUT inparametrar

			int i = 1;

			// Binding order must match the procedure's parameter list: 18 terminal fields occupy 1
			// to 18, application 19, user 20, so i is 21 when the status seeds are set. Adding a
			// field shifts all of these indices and the placeholder count.
			cst.setString(i++, terminal.getTTerminalId());
			cst.setString(i++, terminal.getTGroupId());
			cst.setString(i++, terminal.getTTelephoneNo());
			cst.setString(i++, terminal.getTStatus());
			cst.setString(i++, terminal.getTManufId());
			cst.setString(i++, terminal.getTManufactureDate());
			cst.setString(i++, terminal.getTPurchasePrice());
			cst.setString(i++, terminal.getTStartDate());
			cst.setString(i++, terminal.getTEndDate());
			cst.setString(i++, terminal.getTProgVersion());
			cst.setString(i++, terminal.getTTransfSubstation());
			cst.setString(i++, terminal.getTNoOfInputs());
			cst.setString(i++, terminal.getTNoOfOutputs());
			cst.setString(i++, terminal.getTBatteryChange());
			cst.setString(i++, terminal.getTNextBatteryChange());
			cst.setString(i++, terminal.getTSuperCondensator());
			cst.setString(i++, terminal.getTPhoneSubscriptionOwner());
			cst.setString(i++, terminal.getTFactoryId());

			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			// Exekvering av procedur

			cst.execute();

			// Kontrollerar eventuella felvärden.

			errorseq = cst.getInt(21);
			// The status values are read only after execute; before that the OUT slots hold
			// nothing meaningful.
			errordesc = cst.getString(22);
			errorcode = cst.getInt(23);

			// Code 0 returns normally, 999 is treated as a technical error, and anything else is a
			// business rule violation. For example, code 5 with description d throws
			// LogicException(d), while 999 builds a DAOException carrying "999", the sequence and
			// d.
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till "
						+ getClass().getName() + ".createTerminal: " + errordesc,
						String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleTerminalDAO.createTerminal:");
			}
		} catch (LogicException e) {
			// Rethrown unchanged so callers see the procedure's own description rather than a
			// wrapped DAOException.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// Wraps anything else with whatever code and sequence were read so far, which is 0 and
			// 0 if execute was never reached.
			throw new DAOException(
					"Error while trying to store new terminal",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleTerminalDAO.createTerminal: - Exception", e);
		} finally {

			try {
				if (cst != null) {
					cst.close();
				}
			} catch (Exception e) {
			}
		}
	} // Slut metoden createTerminal

	/**
	 * Method loadTerminal. Hämtar terminal-uppgifter.
	 * 
	 * @param terminal
	 *            - TerminalBeanData
	 * @param conn
	 *            - Connection
	 * @return void
	 * @throws DAOException
	 * @throws ConstraintException
	 * @throws DataNotFoundException
	 */
	public void loadTerminal(TerminalBeanData terminal, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {

		// No procedure is called here, so these stay at their initial values and any wrapped
		// failure reports code "0" and sequence "0".
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();
		PreparedStatement pstmt = null;

		ResultSet rs = null;

		try {
			// Validering av parametrar

			error = validateLoad(terminal, conn);
			// As in the other methods, a non-empty validation result aborts before the query is
			// prepared.
			if (error.size() != 0) {
				throw new ParameterException(error);
			}

			// Läser in hela instansen

			String str;

			// The column order fixes the 1-based indices used below; GROUP_ID is column 1 and
			// FACTORY_ID is column 17.
			str = "SELECT GROUP_ID, TELEPHONENO, STATUS, MANUF_ID, MANUFACTURE_DATE, "
					+ "PURCHASE_PRICE, START_DATE, END_DATE, PROG_VERSION, TRANSF_SUBSTATION, "
					+ "NO_OF_INPUTS, NO_OF_OUTPUTS, BATTERY_CHANGE, NEXT_BATTERY_CHANGE, "
					+ "SUPER_CONDENSATOR, PHONE_SUBSCRIPTION_OWNER, FACTORY_ID "
					+ "FROM ANLADM.INFO_TERMINAL " + "WHERE TERMINAL_ID = ?";

			pstmt = conn.prepareStatement(str);

			pstmt.setString(1, terminal.getTTerminalId());

			rs = pstmt.executeQuery();

			// Zero rows throws DataNotFoundException. If more than one row matched, only the first
			// would be used because next is called once.
			if (!rs.next()) {
				throw new DataNotFoundException("Objekt saknas");
			}

			// i stays 0, so i + n is simply column n; for example, i + 6 reads PURCHASE_PRICE.
			int i = 0;

			// A NULL column becomes an empty string so the bean never receives null for these
			// fields; a non-null column is fetched twice.
			terminal.setTGroupId(rs.getString(i + 1) != null ? rs
					.getString(i + 1) : "");
			terminal.setTTelephoneNo(rs.getString(i + 2) != null ? rs
					.getString(i + 2) : "");
			terminal.setTStatus(rs.getString(i + 3) != null ? rs
					.getString(i + 3) : "");
			terminal.setTManufId(rs.getString(i + 4) != null ? rs
					.getString(i + 4) : "");
			terminal.setTManufactureDate(rs.getString(i + 5) != null ? rs
					.getString(i + 5) : "");
			terminal.setTPurchasePrice(rs.getString(i + 6) != null ? rs
					.getString(i + 6) : "");
			terminal.setTStartDate(rs.getString(i + 7) != null ? rs
					.getString(i + 7) : "");
			terminal.setTEndDate(rs.getString(i + 8) != null ? rs
					.getString(i + 8) : "");
			terminal.setTProgVersion(rs.getString(i + 9) != null ? rs
					.getString(i + 9) : "");
			terminal.setTTransfSubstation(rs.getString(i + 10) != null ? rs
					.getString(i + 10) : "");
			terminal.setTNoOfInputs(rs.getString(i + 11) != null ? rs
					.getString(i + 11) : "");
			terminal.setTNoOfOutputs(rs.getString(i + 12) != null ? rs
					.getString(i + 12) : "");
			terminal.setTBatteryChange(rs.getString(i + 13) != null ? rs
					.getString(i + 13) : "");
			terminal.setTNextBatteryChange(rs.getString(i + 14) != null ? rs
					.getString(i + 14) : "");
			terminal.setTSuperCondensator(rs.getString(i + 15) != null ? rs
					.getString(i + 15) : "");
			terminal.setTPhoneSubscriptionOwner(rs.getString(i + 16) != null ? rs
					.getString(i + 16) : "");
			terminal.setTFactoryId(rs.getString(i + 17) != null ? rs
					.getString(i + 17) : "");

		} catch (DataNotFoundException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
					+ getClass().getName() + ".loadTerminal",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleTerminalDAO.loadTerminal: - Exception", e);
		} finally {
			// The result set and the statement are closed in separate try blocks so a failing
			// result set close still lets the statement close.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
			}
		}

	} // Slut metoden loadTerminal

	/**
	 * Method saveTerminal. Uppdaterar terminal.
	 * 
	 * @param conn
	 *            - Connection
	 * @return void
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void saveTerminal(TerminalBeanData terminal, Connection conn)
			throws DAOException, ConstraintException {

		// Uses the same 23-parameter layout as createTerminal, with status slots at 21 to 23,
		// against SAVETERMINAL.
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();

		try {
			// Validering av parametrar

			error = validateSave(terminal, conn);
			// Validation uses validateSave, so update rules may differ from the rules for
			// creation.
			if (error.size() != 0) {
				throw new ParameterException(error);
			}

			// Anropar DB-proceduren

			cst = conn
					.prepareCall("{call ANLADM.SAVETERMINAL (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			cst.registerOutParameter(21, Types.INTEGER);
			cst.registerOutParameter(22, Types.VARCHAR);
			cst.registerOutParameter(23, Types.INTEGER);

			// Påbörjar registering av IN och OUT inparametrar

			int l = 1;
			// Same binding order as createTerminal: 18 terminal fields, then application and user
			// at 19 and 20, and the status seeds at 21 to 23.
			cst.setString(l++, terminal.getTTerminalId());
			cst.setString(l++, terminal.getTGroupId());
			cst.setString(l++, terminal.getTTelephoneNo());
			cst.setString(l++, terminal.getTStatus());
			cst.setString(l++, terminal.getTManufId());
			cst.setString(l++, terminal.getTManufactureDate());
			cst.setString(l++, terminal.getTPurchasePrice());
			cst.setString(l++, terminal.getTStartDate());
			cst.setString(l++, terminal.getTEndDate());
			cst.setString(l++, terminal.getTProgVersion());
			cst.setString(l++, terminal.getTTransfSubstation());
			cst.setString(l++, terminal.getTNoOfInputs());
			cst.setString(l++, terminal.getTNoOfOutputs());
			cst.setString(l++, terminal.getTBatteryChange());
			cst.setString(l++, terminal.getTNextBatteryChange());
			cst.setString(l++, terminal.getTSuperCondensator());
			cst.setString(l++, terminal.getTPhoneSubscriptionOwner());
			cst.setString(l++, terminal.getTFactoryId());

			cst.setString(l++, getApplication());
			cst.setString(l++, getUser());
			cst.setInt(l++, errorseq);
			cst.setString(l++, errordesc);
			cst.setInt(l++, errorcode);

			// Exekvering av procedur
			cst.execute();

			errorseq = cst.getInt(21);
			errordesc = cst.getString(22);
			errorcode = cst.getInt(23);

			// Same status interpretation as createTerminal: 0 succeeds, 999 becomes DAOException,
			// any other code becomes LogicException with the procedure's description.
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till "
						+ getClass().getName() + ".saveTerminal: " + errordesc,
						String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleTerminalDAO.saveTerminal:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// Unlike createTerminal, the wrapped message also appends errordesc, which holds
			// whatever the procedure returned or "" if execute was not reached.
			throw new DAOException("Tekniskt fel vid anrop till "
					+ getClass().getName() + ".saveTerminal: " + errordesc,
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleTerminalDAO.saveTerminal:", e);
		} finally {

			try {
				if (cst != null) {
					cst.close();
				}
			} catch (Exception e) {
			}
		}
	} // Slut metoden saveTerminal

	/**
	 * Method deleteTerminal. Tar bort terminal.
	 * 
	 * @param conn
	 *            - Connection
	 * @return void
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void deleteTerminal(TerminalBeanData terminal, Connection conn)
			throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();

		try {
			error = validateDelete(terminal, conn);

			// Kontrollerar om valideringen gett några felmeddelanden
			if (error.size() != 0) {
				// This method passes an empty message along with the validation results, unlike
				// the other methods, which pass only the results.
				throw new ParameterException("", error);
			}

			// Anropar DB-proceduren

			cst = conn.prepareCall("{call ANLADM.DELETETERMINAL (?,?,?,?,?,?)}");

			// With only three inputs (terminal id at 1, application at 2, user at 3), the status
			// slots move to 4 to 6.
			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);

			int i = 1;
			cst.setString(i++, terminal.getTTerminalId());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			// Exekvering av procedur
			cst.execute();

			// Status is read from positions 4 to 6 and follows the same 0, 999 or other rule as
			// the other procedure calls.
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till "
						+ getClass().getName() + ".deleteTerminal: "
						+ errordesc, String.valueOf(errorcode), String
						.valueOf(errorseq),
						"DATABASE_NAME: OracleTerminalDAO.deleteTerminal:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// The wrapped error reports the code and sequence read so far, 0 and 0 if execute was
			// never reached, with the cause attached.
			throw new DAOException("Fel vid förs" + "ö" + "k att ta bort en s"
					+ "ä" + "kring.", String.valueOf(errorcode), String
					.valueOf(errorseq),
					"DATABASE_NAME: OracleTerminalDAO.deleteTerminal: - Exception", e);
		} finally {

			// The close failure is ignored so it cannot mask the outcome of the delete.
			try {
				if (cst != null) {
					cst.close();
				}
			} catch (Exception e) {
			}
		}
	} // Slut metoden deleteTerminal

}

// Slut Klass OracleTerminalDAO
