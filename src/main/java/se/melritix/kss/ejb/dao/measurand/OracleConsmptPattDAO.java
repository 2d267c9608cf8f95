/*
 * Creates, deletes, checks, loads and updates consumption-pattern records, each made of an id, a
 * name and twelve monthly values, in the MeterDB database. Writes go through
 * MATVADM.Consmpt_Patt_Pkg functions that return an integer status; when the status is nonzero the
 * message is fetched with Output_Pkg.GetMsg_F and raised as a LogicException. Reads query
 * consmpt_patt_vw by id with a bound parameter. Every method opens its own connection, releases it
 * through closeSocket in finally and turns the checked failures it catches into DAOException. The
 * user name set through setUser is sent with each create and update.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattPK;
import se.melritix.kss.logging.BaseLogHandler;


public class OracleConsmptPattDAO
	extends BaseDAO
	implements ConsmptPattDAO {

	/**
	 * Per-instance caller identity. Both fields start empty, so getUser returns "" until setUser
	 * is called. Application is only stored and returned by its accessors.
	 */
	protected String User = "";
	protected String Application = "";

	/**
	 * Inserts a new pattern and writes the id produced by the database back into data.
	 */
	public void createConsmptPatt(ConsmptPattBeanData data)
		throws DAOException {
		final String dbResource = "MeterDB";
		ConnectionFactory connFty = null;
		Connection conn = null;
		String errorMsg = "";
		CallableStatement cstmt = null;
		String createProcString =
			"{ ? = call MATVADM.Consmpt_Patt_Pkg.INSERT_F(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}";
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dbResource);

			cstmt = conn.prepareCall(createProcString);
			// Slot 1 is the status and slot 16 the new id. Slots 2 to 14 take the name and months
			// 1 to 12, and slot 15 the user.
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.registerOutParameter(16, Types.INTEGER);
			cstmt.setString(2, data.getName());
			// Each month is checked just before it is bound, so the first null or empty month
			// stops the method before execute. The ParameterException ends up wrapped in
			// DAOException.
			if(data.getMonth1()==null || data.getMonth1().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			// A month that is not a plain decimal, such as "1,5", makes the BigDecimal constructor
			// throw NumberFormatException. None of the catch blocks handles it, so it leaves the
			// method unwrapped. Values such as "1.5" or "0" are accepted.
			cstmt.setBigDecimal(3, new BigDecimal(data.getMonth1()));
			if(data.getMonth2()==null || data.getMonth2().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(4, new BigDecimal(data.getMonth2()));
			if(data.getMonth3()==null || data.getMonth3().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(5, new BigDecimal(data.getMonth3()));
			if(data.getMonth4()==null || data.getMonth4().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(6, new BigDecimal(data.getMonth4()));
			if(data.getMonth5()==null || data.getMonth5().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(7, new BigDecimal(data.getMonth5()));
			if(data.getMonth6()==null || data.getMonth6().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(8, new BigDecimal(data.getMonth6()));
			if(data.getMonth7()==null || data.getMonth7().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(9, new BigDecimal(data.getMonth7()));
			if(data.getMonth8()==null || data.getMonth8().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(10, new BigDecimal(data.getMonth8()));
			if(data.getMonth9()==null || data.getMonth9().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(11, new BigDecimal(data.getMonth9()));
			if(data.getMonth10()==null || data.getMonth10().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(12, new BigDecimal(data.getMonth10()));
			if(data.getMonth11()==null || data.getMonth11().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(13, new BigDecimal(data.getMonth11()));
			if(data.getMonth12()==null || data.getMonth12().equals("")) {
				throw new ParameterException("Värdet 'Månad' får endast innehålla siffror, de fält som är tomma ska innehålla värdet '0'.");
			}
			cstmt.setBigDecimal(14, new BigDecimal(data.getMonth12()));
			cstmt.setString(15, getUser());

			cstmt.execute();

			// The id is copied into data before the status is checked, so data receives the out
			// value even when the insert reports an error.
			data.setIdConsmptPatt(cstmt.getString(16));
			int result = cstmt.getInt(1);
			if (result != 0) {
				cstmt =
					conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				// errorMsg is still empty here, so GetMsg_F receives an empty string. Its return
				// replaces errorMsg and is appended to the exception text.
				cstmt.setString(2, errorMsg);
				cstmt.execute();
				errorMsg = cstmt.getString(1);
				throw new LogicException(
					"Logiskt fel vid anrop till "
						+ getClass().getName()
						+ ".createConsmptPatt:"
						+ errorMsg);
			}
		} catch ( ConnectionFactoryException e ) {
			throw new DAOException(e);
		} catch ( SQLException e ) {
			throw new DAOException(e);
		} catch ( ParameterException e ) {
			throw new DAOException(e);
		} catch ( LogicException e ) {
			throw new DAOException(e);
		} finally {
			closeSocket(cstmt, conn);
		}
	}

	/**
	 * Deletes the pattern with the given id, bound as a string. A nonzero status is logged through
	 * BaseLogHandler with the user and the database message before it is raised.
	 */
	public void deleteConsmptPatt(ConsmptPattPK key) throws DAOException {
		final String dbResource = "MeterDB";
		Connection conn = null;
		ConnectionFactory connFty = null;
		CallableStatement cstmt = null;
		String deleteProcString = "{ ? = call MATVADM.Consmpt_Patt_Pkg.DELETE_F ( ? )}";

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dbResource);

			cstmt = conn.prepareCall(deleteProcString);
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.setString(2, key.getIdConsmptPatt());

			cstmt.execute();

			int result = cstmt.getInt(1);
			if (result != 0) {
				String errorMsg = "";
				cstmt =
					conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.setString(2, errorMsg);
				cstmt.execute();
				errorMsg = cstmt.getString(1);
				BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleConsmptPattDAO",
					true,"[DAO] User: " + getUser()
						+ "OracleConsmptPattDAO.deleteConsmptPatt, Fel i raderandet av förbrukningsprofiler: "
						+ errorMsg);
				throw new LogicException(
					"Logiskt fel vid anrop till "
						+ getClass().getName()
						+ ".deleteConsmptPatt:"
						+ errorMsg);
			}
		} catch ( SQLException e ) {
			throw new DAOException(e);
		} catch ( ConnectionFactoryException e ) {
			throw new DAOException(e);
		} catch ( LogicException e ) {
			throw new DAOException(e);
		} finally {
			closeSocket(cstmt, conn);
		}
	}

	/**
	 * Only checks that a row with the id exists in the view; nothing is read back. No row yields
	 * DataNotFoundException, which is wrapped in DAOException like the SQL and connection
	 * failures.
	 */
	public void findConsmptPattByPK(ConsmptPattPK key) throws DAOException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			StringBuffer loadSQL = new StringBuffer(500);
			loadSQL.append(
				"SELECT id_consmpt_patt FROM matvadm.consmpt_patt_vw where id_consmpt_patt= ");
			loadSQL.append("?");

			stmt = conn.prepareStatement(loadSQL.toString());
			stmt.setString(1, key.getIdConsmptPatt());
			rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new DataNotFoundException(
					"Tekniskt fel vid anrop till "
						+ getClass().getName()
						+ ".findConsmptPattByPK: PK saknas");
			}
		} catch ( SQLException e ) {
			throw new DAOException(e);
		} catch ( ConnectionFactoryException e ) {
			throw new DAOException(e);
		} catch ( DataNotFoundException e ) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}
	}

	/**
	 * Reads the row for the id already held in data and overwrites all fourteen fields of data
	 * with it, so data must carry the id before the call.
	 */
	public void loadConsmptPatt(ConsmptPattBeanData data) throws DAOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");

			StringBuffer loadSQL = new StringBuffer(500);
			loadSQL.append(
				" SELECT id_consmpt_patt, name, month1, month2, month3, month4, month5, month6, ");
			loadSQL.append(
				"month7, month8, month9, month10, month11, month12 ");
			loadSQL.append(
				"FROM matvadm.consmpt_patt_vw where id_consmpt_patt= ");
			loadSQL.append("?");

			stmt = conn.prepareStatement(loadSQL.toString());
			stmt.setString(1, data.getIdConsmptPatt());
			rs = stmt.executeQuery();

			// No row: a ParameterException carrying a one-element error vector is raised, then
			// wrapped in DAOException.
			if (!rs.next()) {
				Vector error = new Vector();
				error.addElement("Object not found.");
				throw new ParameterException(
					"ParameterException in "
						+ getClass().getName()
						+ ".loadConsmptPatt: ",
					error);
			}
			// Columns are read by position in the order of the SELECT list. wasNull is checked
			// after each getString, so an SQL null becomes an empty string; for example, a null
			// month7 sets month7 to "".
			String tmpstr;
			tmpstr = rs.getString(1);
			data.setIdConsmptPatt(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(2);
			data.setName(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(3);
			data.setMonth1(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(4);
			data.setMonth2(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(5);
			data.setMonth3(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(6);
			data.setMonth4(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(7);
			data.setMonth5(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(8);
			data.setMonth6(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(9);
			data.setMonth7(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(10);
			data.setMonth8(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(11);
			data.setMonth9(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(12);
			data.setMonth10(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(13);
			data.setMonth11(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(14);
			data.setMonth12(rs.wasNull() ? "" : tmpstr);

		} catch ( ConnectionFactoryException e ) {
			throw new DAOException(e);
		} catch ( ParameterException e ) {
			throw new DAOException(e);
		} catch ( SQLException e ) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}
	}

	/**
	 * Updates the pattern identified by data's id with its name, twelve months and the user. The
	 * months are converted without an empty check: an empty month makes the BigDecimal constructor
	 * throw NumberFormatException and a null one NullPointerException, and neither is caught here.
	 */
	public void saveConsmptPatt(ConsmptPattBeanData data) throws DAOException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		String errorMsg = "";
		CallableStatement cstmt = null;
		String saveProcString =
			"{ ? = call MATVADM.Consmpt_Patt_Pkg.UPDATE_F ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}";

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");

			cstmt = conn.prepareCall(saveProcString);
			// Slot 1 is the status. Slots 2 and 3 take the id and name, 4 to 15 months 1 to 12,
			// and 16 the user; no id comes back, unlike createConsmptPatt.
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.setString(2, data.getIdConsmptPatt());
			cstmt.setString(3, data.getName());
			cstmt.setBigDecimal(4, new BigDecimal(data.getMonth1()));
			cstmt.setBigDecimal(5, new BigDecimal(data.getMonth2()));
			cstmt.setBigDecimal(6, new BigDecimal(data.getMonth3()));
			cstmt.setBigDecimal(7, new BigDecimal(data.getMonth4()));
			cstmt.setBigDecimal(8, new BigDecimal(data.getMonth5()));
			cstmt.setBigDecimal(9, new BigDecimal(data.getMonth6()));
			cstmt.setBigDecimal(10, new BigDecimal(data.getMonth7()));
			cstmt.setBigDecimal(11, new BigDecimal(data.getMonth8()));
			cstmt.setBigDecimal(12, new BigDecimal(data.getMonth9()));
			cstmt.setBigDecimal(13, new BigDecimal(data.getMonth10()));
			cstmt.setBigDecimal(14, new BigDecimal(data.getMonth11()));
			cstmt.setBigDecimal(15, new BigDecimal(data.getMonth12()));
			cstmt.setString(16, getUser());

			cstmt.execute();

			int result = cstmt.getInt(1);
			if (result != 0) {
				cstmt =
					conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.setString(2, errorMsg);
				cstmt.execute();
				errorMsg = cstmt.getString(1);

				// The failure is logged with the user and the database message before the
				// LogicException is raised and then wrapped in DAOException.
				BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleConsmptPattDAO",
					true,"[DAO] User: " + getUser()
						+" OracleConsmptPattDAO.saveConsmptPatt, Fel i sparandet av ConsmptPatt: "
						+ errorMsg);
				throw new LogicException(
					"Logiskt fel vid anrop till "
						+ getClass().getName()
						+ ".saveConsmptPatt:"
						+ errorMsg);
			}
		} catch ( ConnectionFactoryException e ) {
			throw new DAOException(e);
		} catch ( LogicException e ) {
			throw new DAOException(e);
		} catch ( SQLException e ) {
			throw new DAOException(e);
		} finally {
			closeSocket(cstmt, conn);
		}
	}

	@Override
	public void setApplication(String App) {
		Application = App;
	}

	@Override
	public void setUser(String Usr) {
		User = Usr;
	}

	@Override
	public String getApplication() {
		return Application;
	}

	@Override
	public String getUser() {
		return User;
	}
}
