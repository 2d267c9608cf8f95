/*
 * Reads and writes installation AMM service configuration rows in an Oracle schema over a JDBC
 * connection the caller supplies. Create, update and remove each call a stored procedure with the
 * same ten parameters. The first five come from the data object, then the DAO's application and
 * user, then three in-out slots for an error sequence, description and code that decide which
 * exception is thrown. The two finders build a SELECT over the info table, bind values gathered
 * alongside the SQL text, and map each row into a new data object. No method closes the
 * connection, so the caller owns its lifecycle and any transaction.
 */
package com.lannezo.dsm.dao.ammservice;

import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Dao for InstAmmServiceConfig-entity
 */
public class OracleInstAmmServiceConfigDAO extends BaseDAO implements InstAmmServiceConfigDAO {


	/**
	 * Calls the create procedure and returns the same data object it received. Nothing read back
	 * from the procedure is copied into it, so on success the caller gets exactly its own input.
	 */
	public InstAmmServiceConfigData createInstAmmServiceConfig(InstAmmServiceConfigData data, Connection conn) throws DAOException,
			LogicException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		try {
			// Parameters 1 to 7 are inputs. Parameters 8, 9 and 10 are both set and registered as
			// outputs, so they act as in-out slots for the error sequence, description and code.
			cst = conn.prepareCall("{call ANLADM.CreateInstAmmServiceConfig (?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(8, Types.INTEGER);
			cst.registerOutParameter(9, Types.VARCHAR);
			cst.registerOutParameter(10, Types.INTEGER);
			// i walks positions 1 to 10 in declaration order. Inserting a setter here shifts every
			// later position, while the out registrations above stay fixed at 8 to 10.
			int i = 1;
			cst.setString(i++, data.getInstallationId());
			cst.setString(i++, data.getAmmServiceId());
			cst.setString(i++, data.getStartDate());
			cst.setString(i++, data.getEndDate());
			cst.setString(i++, data.getStatusId());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			// Initial values of 0, an empty description and 0 are sent into the in-out slots
			// before the call overwrites them.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			// Reading the out values into the locals also makes them available to the message
			// built in the catch block below.
			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);
			// Code 0 is success. Code 999 is treated as a technical failure and raises
			// DAOException. Any other nonzero code raises LogicException carrying the procedure's
			// description. For example, code 12 gives LogicException(errordesc), while code 999
			// gives a DAOException with the code and sequence as strings.
			if (errorcode != 0 && errorcode != 999) {
				// Felmeddelande från applikationen till användaren
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				// Tekniskt fel som inte är LogicException
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".CreateInstAmmServiceConfig: "
						+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleInstAmmServiceConfigDAO.createInstAmmServiceConfig:");
			}
			return data;
		} catch (LogicException e) {
			// LogicException is rethrown unchanged so the generic catch below does not wrap the
			// user-facing message.
			throw e;
		} catch (Exception e) {
			// Tekniskt fel
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstAmmServiceConfig: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstAmmServiceConfigDAO.createInstAmmServiceConfig: - Exception", e);
		} finally {
			// Errors while closing are ignored, so they never replace the returned result or an
			// exception already in flight.
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Follows the same flow as create but calls the save procedure, with identical parameter order
	 * and identical handling of code 0, 999 and other codes.
	 */
	public InstAmmServiceConfigData updateInstAmmServiceConfig(InstAmmServiceConfigData data, Connection conn) throws DAOException,
			LogicException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		try {
			cst = conn.prepareCall("{call ANLADM.SaveInstAmmServConfig (?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(8, Types.INTEGER);
			cst.registerOutParameter(9, Types.VARCHAR);
			cst.registerOutParameter(10, Types.INTEGER);
			int i = 1;
			cst.setString(i++, data.getInstallationId());
			cst.setString(i++, data.getAmmServiceId());
			cst.setString(i++, data.getStartDate());
			cst.setString(i++, data.getEndDate());
			cst.setString(i++, data.getStatusId());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);
			if (errorcode != 0 && errorcode != 999) {
				// Felmeddelande från applikationen till användaren
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				// Tekniskt fel som inte är LogicException
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".SaveInstAmmServConfig: "
						+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleInstAmmServiceConfigDAO.updateInstAmmServiceConfig:");
			}
			return data;
		} catch (LogicException e) {
			throw e;
		} catch (Exception e) {
			// Tekniskt fel
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".SaveInstAmmServConfig: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstAmmServiceConfigDAO.updateInstAmmServiceConfig: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds a query by example from the fields of data. Returns every matching row as a new data
	 * object, or an empty list when nothing matches.
	 */
	public List findInstAmmServiceConfigsByData(InstAmmServiceConfigData data, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");

			sql.append("INSTALLATION_ID");
			sql.append(", NETWORK");
			sql.append(", AMM_SERVICE_ID");
			sql.append(", START_DATE");
			sql.append(", END_DATE");
			sql.append(", STATUS_ID");

			sql.append(" FROM anladm.INFO_INST_AMM_SERVICE_CONFIG");
			// The always-true condition lets every filter below begin with " and", whichever of
			// them end up in the SQL.
			sql.append(" where 1 = 1");
			// fields is passed to each helper and later to addAllValuesToSql, which binds the
			// statement from it. Keep these calls in the same order as the placeholders they
			// append.
			addStringFieldToSql(sql, fields, " and INSTALLATION_ID=?", data.getInstallationId());
			addStringFieldToSql(sql, fields, " and NETWORK=?", data.getNetwork());
			// The service id filter is added only when the value parses as an integer. A
			// non-numeric value such as "abc" makes new Integer throw, the exception is swallowed,
			// and the query runs without that condition, matching every service.
			if (!StringUtil.isBlank(data.getAmmServiceId())) {
				try {
					new Integer(data.getAmmServiceId());
					addIntFieldToSql(sql, fields, " and AMM_SERVICE_ID = ?", data.getAmmServiceId());
				} catch (Exception e) {
				}
			}
			addStringFieldToSql(sql, fields, " and START_DATE=?", data.getStartDate());
			addStringFieldToSql(sql, fields, " and END_DATE=?", data.getEndDate());
			// Status follows the same rule: a non-numeric status leaves the status condition out
			// entirely.
			if (!StringUtil.isBlank(data.getStatusId())) {
				try {
					new Integer(data.getStatusId());
					addIntFieldToSql(sql, fields, " and STATUS_ID = ?", data.getStatusId());
				} catch (Exception e) {
				}
			}
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				InstAmmServiceConfigData resultData = new InstAmmServiceConfigData();
				// Columns are read by position starting at 1 through pre-increment, so this order
				// must match the select list above. Every value passes through NVL before it is
				// stored.
				int i = 0;
				resultData.setInstallationId(NVL(rs.getString(++i)));
				resultData.setNetwork(NVL(rs.getString(++i)));
				resultData.setAmmServiceId(NVL(rs.getString(++i)));
				resultData.setStartDate(NVL(rs.getString(++i)));
				resultData.setEndDate(NVL(rs.getString(++i)));
				resultData.setStatusId(NVL(rs.getString(++i)));
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for InstAmmServiceConfigs was made.", e.getMessage(),
					this.getClass().getName() + ".findInstAmmServiceConfigsByData(InstAmmServiceConfigData()", "ArendeDB", e);
		} finally {
			// The result set is closed before its statement, each in its own try, so a failure on
			// one still lets the other close.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return datas;

	}

	/**
	 * Returns the configurations with no end date for one installation, newest start date first,
	 * or an empty list when there are none.
	 */
	public List<InstAmmServiceConfigData> findActiveAmmServicesOnInstallation(String installationId,
			Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");

			sql.append("INSTALLATION_ID");
			sql.append(", NETWORK");
			sql.append(", AMM_SERVICE_ID");
			sql.append(", START_DATE");
			sql.append(", END_DATE");
			sql.append(", STATUS_ID");

			sql.append(" FROM anladm.INFO_INST_AMM_SERVICE_CONFIG");
			sql.append(" where 1 = 1");
			// A null end date marks a configuration that is still running.
			sql.append(" and END_DATE IS NULL");
			
			addStringFieldToSql(sql, fields, " and INSTALLATION_ID=?", installationId);

			// The ordering is appended after the filters so it stays the last clause of the
			// statement.
			sql.append(" order by start_date desc");

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				InstAmmServiceConfigData resultData = new InstAmmServiceConfigData();
				int i = 0;
				resultData.setInstallationId(NVL(rs.getString(++i)));
				resultData.setNetwork(NVL(rs.getString(++i)));
				resultData.setAmmServiceId(NVL(rs.getString(++i)));
				resultData.setStartDate(NVL(rs.getString(++i)));
				resultData.setEndDate(NVL(rs.getString(++i)));
				resultData.setStatusId(NVL(rs.getString(++i)));
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for InstAmmServiceConfigs was made.", e.getMessage(),
					this.getClass().getName() + ".findInstAmmServiceConfigsByData(InstAmmServiceConfigData()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return datas;
	}
	
	
	/**
	 * Calls the delete procedure with the same ten parameters as create, including end date and
	 * status. There is a single catch for Exception here, so a LogicException raised for a nonzero
	 * code reaches the caller wrapped in a DAOException.
	 */
	public void removeInstAmmServiceConfig(InstAmmServiceConfigData data, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		CallableStatement cst = null;
		try {
			cst = conn.prepareCall("{call ANLADM.DeleteInstAmmServiceConfig (?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(8, Types.INTEGER);
			cst.registerOutParameter(9, Types.VARCHAR);
			cst.registerOutParameter(10, Types.INTEGER);
			int i = 1;
			cst.setString(i++, data.getInstallationId());
			cst.setString(i++, data.getAmmServiceId());
			cst.setString(i++, data.getStartDate());
			cst.setString(i++, data.getEndDate());
			cst.setString(i++, data.getStatusId());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);
			if (errorcode != 0 && errorcode != 999) {
				// Felmeddelande från applikationen till användaren
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				// Tekniskt fel som inte är LogicException
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".DeleteInstAmmServiceConfig: "
						+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleInstAmmServiceConfigDAO.removeInstAmmServiceConfig:");
			}
		} catch (Exception e) {
			// errordesc, errorcode and errorseq hold what the procedure returned. If the failure
			// came before the out values were read, they still hold their initial values.
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".DeleteInstAmmServiceConfig: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstAmmServiceConfigDAO.removeInstAmmServiceConfig: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Manual run against a database. It registers the Oracle driver, opens a connection and fills
	 * a data object. It then sets application and user on the DAO, which the procedure calls pass
	 * as parameters 6 and 7, and removes that configuration.
	 */
	public static void main(String[] args) {
		Connection conn = null;
		try {
			java.sql.DriverManager.registerDriver((java.sql.Driver) Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());
			conn = DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:UANL", "<db-user>", "<db-password>");
			InstAmmServiceConfigData data = new InstAmmServiceConfigData();		
			data.setAmmServiceId("1");
			data.setEndDate(null);
			data.setInstallationId("735999102102614966");
			data.setNetwork("NHA");
			data.setStartDate("2007-01-01");
			data.setStatusId("1");
			// This call replaces the null end date set above, so the delete receives a concrete
			// end date.
			data.setEndDate("2007-02-01");
			OracleInstAmmServiceConfigDAO dao = new OracleInstAmmServiceConfigDAO();
			dao.setApplication("WMS");
			dao.setUser("testuser");
			
			dao.removeInstAmmServiceConfig(data, conn);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If opening the connection failed, conn is still null here, and the resulting
			// exception is swallowed by the empty catch.
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

}
