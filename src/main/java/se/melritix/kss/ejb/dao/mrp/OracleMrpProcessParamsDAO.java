/*
 * Reads and writes rows of one process-parameter table, whose name comes from the MRP
 * configuration and is prefixed with the arendeadm schema. Each method builds its SQL text, binds
 * values into a PreparedStatement on the caller's Connection, runs it and closes its own
 * statements and result sets. The connection itself is never closed or committed here, so it and
 * its transaction stay with the caller. Update and delete match a row on process id, parameter
 * type id and parameter name. Failures surface as DAOException, duplicate inserts as
 * LogicException, and lookup problems as ParameterException or DataNotFoundException.
 */
package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.mrp.MrpParamsData;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsData;

/**
 * Used to access Mrp db. with Mrp jdbc connection
 * 
 */
public class OracleMrpProcessParamsDAO extends BaseDAO implements
		MrpProcessParamsDAO {
	/**
	 * @param data
	 * @param aConnection
	 * @return MrpProcessParamsData
	 * @throws DAOException
	 * @throws LogicException
	 */
	public MrpProcessParamsData createMrpProcessParams(
			MrpProcessParamsData data, Connection aConnection)
			throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			FormatDate df = new FormatDate();
			// The table name is read from configuration on every call and joined into the SQL
			// text, because a placeholder cannot stand for a table; only the column values are
			// bound.
			String tableName = "arendeadm."
					+ WMSConfig.getMrpProperty().getMrpProcessParamsTable();
			String sql = "INSERT INTO " + tableName + " (";

			sql = sql + "PROCESS_ID";
			sql = sql + ", PARAM_TYPE_ID";
			sql = sql + ", PARAM_NAME";
			sql = sql + ", PARAM_VALUE";
			sql = sql + ") VALUES (";
			sql = sql + "?";
			sql = sql + ", ?";
			sql = sql + ", ?";
			sql = sql + ", ?";
			sql = sql + ")";

			System.out.println("sql = " + sql);

			pstmt = aConnection.prepareStatement(sql);

			// i is the next placeholder index and each bind advances it, so the order of the set
			// calls must match the column list above.
			int i = 1;
			try
			{
				// A numeric id such as "42" is bound as the integer 42. Null, empty or non-numeric
				// text makes parseInt throw NumberFormatException before i is advanced, so the
				// catch binds SQL NULL typed as DECIMAL to placeholder 1.
				int processIdInt = Integer.parseInt(data.getProcessId());
				pstmt.setInt(i++, processIdInt);
			}
			catch (Exception e)
			{
				pstmt.setNull(i++, Types.DECIMAL);
			}
			pstmt.setString(i++, NVL(data.getParamTypeId()));
			pstmt.setString(i++, NVL(data.getParamName()));
			pstmt.setString(i++, NVL(data.getParamValue()));

			int retval = pstmt.executeUpdate();

			// An insert of one VALUES row should report exactly one row; any other count raises
			// DAOException, which the generic handler below catches and wraps in a further
			// DAOException.
			if (retval != 1) {
				throw new DAOException(
						"A new MrpProcessParams could not be created for an unknown reason.",
						"createMrpProcessParams", getClass().getName()
								+ ".createMrpProcessParams()", "ArendeDB");
			}

		} catch (SQLException sqlEx) {
			// Error code 1 is treated as a duplicate row and turned into LogicException, so
			// callers can tell a repeated key from other failures; every other SQLException
			// becomes DAOException carrying the driver message.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException(
						"A MrpProcessParams with the same id already exists.");
			else
				throw new DAOException(
						"An error occurred when a new MrpProcessParams was about "
								+ "to be created.", sqlEx.getMessage(),
						getClass().getName() + ".createMrpProcessParams()",
						"ArendeDB", sqlEx);
		} catch (Exception e) {
			// Catches anything that is not an SQLException, including the DAOException thrown
			// above and runtime errors from the configuration lookup, and wraps it with the
			// original as cause.
			throw new DAOException(
					"A technical error occurred when a new MrpProcessParams "
							+ "was about to be created.", e.getMessage(),
					getClass().getName() + ".createMrpProcessParams()",
					"ArendeDB", e);
		} finally {
			// Each close has its own try, so a failure closing one resource neither skips the
			// others nor replaces the exception already propagating.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		// Returns the caller's bean as given; nothing is read back from the database into it.
		return data;
	}
	
	/**
	 * Inserts the same row shape plus PARAM_DESC, taking the process id from the processId
	 * argument rather than from the bean, under the same numeric-or-NULL rule as the other
	 * overload.
	 */
	public MrpParamsData createMrpProcessParams(
			MrpParamsData data, String processId, Connection aConnection)
			throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			FormatDate df = new FormatDate();
			String tableName = "arendeadm."
					+ WMSConfig.getMrpProperty().getMrpProcessParamsTable();
			String sql = "INSERT INTO " + tableName + " (";

			sql = sql + "PROCESS_ID";
			sql = sql + ", PARAM_TYPE_ID";
			sql = sql + ", PARAM_NAME";
			sql = sql + ", PARAM_VALUE";
			sql = sql + ", PARAM_DESC";
			sql = sql + ") VALUES (";
			sql = sql + "?";
			sql = sql + ", ?";
			sql = sql + ", ?";
			sql = sql + ", ?";
			sql = sql + ", ?";
			sql = sql + ")";

			System.out.println("sql = " + sql);

			pstmt = aConnection.prepareStatement(sql);

			int i = 1;
			try  {
				// As in the other overload, "7" binds the integer 7, while null or "x7" binds NULL
				// typed as DECIMAL.
				int processIdInt = Integer.parseInt(processId);
				pstmt.setInt(i++, processIdInt);
			}
			catch (Exception e)
			{
				pstmt.setNull(i++, Types.DECIMAL);
			}
			// Placeholders 2 to 5 take type id, name, value and description, in the order of the
			// five-column list.
			pstmt.setString(i++, NVL(data.getParamTypeId()));
			pstmt.setString(i++, NVL(data.getParamName()));
			pstmt.setString(i++, NVL(data.getParamValue()));
			pstmt.setString(i++, NVL(data.getParamDesc()));


			int retval = pstmt.executeUpdate();

			// The error location names createMrpProcessParams2, so logs can tell this overload
			// from the four-column insert.
			if (retval != 1) {
				throw new DAOException(
						"A new MrpProcessParams could not be created for an unknown reason.",
						"createMrpProcessParams", getClass().getName()
								+ ".createMrpProcessParams2()", "ArendeDB");
			}

		} catch (SQLException sqlEx) {
			// Same duplicate mapping as the four-column insert: code 1 gives LogicException,
			// anything else DAOException.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException(
						"A MrpProcessParams with the same id already exists.");
			else
				throw new DAOException(
						"An error occurred when a new MrpProcessParams was about "
								+ "to be created.", sqlEx.getMessage(),
						getClass().getName() + ".createMrpProcessParams2()",
						"ArendeDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new MrpProcessParams "
							+ "was about to be created.", e.getMessage(),
					getClass().getName() + ".createMrpProcessParams2()",
					"ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return data;
	}
	/**
	 * @param data
	 * @param aConnection
	 * @return MrpProcessParamsData
	 * @throws DAOException
	 * @throws LogicException
	 */
	public MrpProcessParamsData updateMrpProcessParams(
			MrpProcessParamsData data, Connection aConnection)
			throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = aConnection.createStatement();
			FormatDate df = new FormatDate();
			String tableName = "arendeadm."
					+ WMSConfig.getMrpProperty().getMrpProcessParamsTable();
			// Only PARAM_VALUE is changed; the three key columns only select the row, so this
			// method cannot change a parameter's type or name.
			String sql = "update " + tableName + " set ";

			sql = sql + "PARAM_VALUE = ?";

			sql = sql + " WHERE PROCESS_ID = ?";
			sql = sql + " AND PARAM_TYPE_ID = ?";
			sql = sql + " AND PARAM_NAME = ?";

			System.out.println("sql = " + sql);

			pstmt = aConnection.prepareStatement(sql);

			int i = 1;
			pstmt.setString(i++, NVL(data.getParamValue()));
			// Here the process id is bound as a string as given, without the numeric check the
			// inserts apply.
			pstmt.setString(i++, NVL(data.getProcessId()));
			pstmt.setString(i++, NVL(data.getParamTypeId()));
			pstmt.setString(i++, NVL(data.getParamName()));

			int retval = pstmt.executeUpdate();

			// Exactly one row must change: no match or several matches both end in DAOException,
			// which the catch below wraps again.
			if (retval != 1) {
				throw new DAOException(
						"The MrpProcessParams could not be updated for an unknown reason.",
						"updateMrpProcessParams", getClass().getName()
								+ ".updateMrpProcessParams()", "ArendeDB");
			}

		} catch (Exception e) {
			// Every failure, SQLException included, becomes DAOException; unlike the inserts there
			// is no LogicException path.
			throw new DAOException(
					"A technical error occurred when a MrpProcessParams was "
							+ "about to be updated.", e.getMessage(), getClass()
							.getName()
							+ ".updateMrpProcessParams()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	/**
	 * @param id
	 * @param aConnection
	 * @return MrpProcessParamsData
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public MrpProcessParamsData findMrpProcessParamsByPrimaryKey(String id,
			Connection aConnection) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		MrpProcessParamsData data = new MrpProcessParamsData();
		try {
			// A null or empty id is rejected before any SQL is built or run.
			if (id == null || id.equals(""))
				throw new ParameterException("id saknas");
			String tableName = "arendeadm."
					+ WMSConfig.getMrpProperty().getMrpProcessParamsTable();
			String sql = "select ";

			sql = sql + "PROCESS_ID";
			sql = sql + ", PARAM_TYPE_ID";
			sql = sql + ", PARAM_NAME";
			// PARAM_DESC is not selected, so this method never sets the returned bean's
			// description.
			sql = sql + ", PARAM_VALUE";

			sql = sql + " from " + tableName + " where";

			// Filters on PROCESS_ID alone, so several parameter rows can match; only the first row
			// the cursor returns is used, and with no ORDER BY which one that is is not fixed.
			sql = sql + " PROCESS_ID = ?";

			System.out.println("sql = " + sql);

			stmt = aConnection.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();

			// No row at all raises DataNotFoundException rather than returning an empty bean.
			if (!rs.next())
				throw new DataNotFoundException(
						"Could not  find a MrpProcessParams with primary keyr "
								+ id + ".", "Data not found.", getClass()
								.getName()
								+ ".findMrpProcessParamsByPrimaryKey()",
						"ArendeDB");

			// ++i moves to the next column before each check: for the first field both the null
			// test and the ternary read column 1, and SQL NULL becomes an empty string.
			int i = 0;

			data.setProcessId(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setParamTypeId(rs.getString(++i) != null ? rs.getString(i)
					: "");
			data.setParamName(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setParamValue(rs.getString(++i) != null ? rs.getString(i) : "");

		} catch (ParameterException pe) {
			// ParameterException and DataNotFoundException are rethrown unchanged so the generic
			// handler below does not wrap them in DAOException.
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a "
							+ "MrpProcessParams with primary key " + id + ".",
					e.getMessage(), getClass().getName()
							+ ".findMrpProcessParamsByPrimaryKey()", "ArendeDB",
					e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	/**
	 * @param data
	 *            The starting point for search, not null.
	 * @param aConnection
	 * @return List, an empty list will be returned if no MrpProcessParams was
	 *         found.
	 * @throws ParameterException
	 * @throws DAOException
	 */
	public List findMrpProcessParamssByData(MrpProcessParamsData data,
			Connection aConnection) throws ParameterException, DAOException,
			DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// fields is handed to each add...ToSql call and then to addAllValuesToSql after prepare,
		// so conditions must be appended in the order their values are bound.
		Vector fields = new Vector();

		try {
			String tableName = "arendeadm."
					+ WMSConfig.getMrpProperty().getMrpProcessParamsTable();
			StringBuffer sql = new StringBuffer("select ");

			sql.append("PROCESS_ID");
			sql.append(", PARAM_TYPE_ID");
			sql.append(", PARAM_NAME");
			sql.append(", PARAM_VALUE");
			sql.append(", PARAM_DESC");

			sql.append(" FROM " + tableName + " ");
			// The always-true 1 = 1 lets each optional condition below begin with AND, whichever
			// of them are added.
			sql.append(" where 1 = 1");

			// Only filter on process id when it is numeric
			try
			{
				// The parsed value is discarded; a successful parse only decides whether the
				// PROCESS_ID condition is added, and on failure nothing is added, so the search
				// spans all process ids.
				Integer.parseInt(data.getProcessId());
				addIntFieldToSql(sql, fields, " AND PROCESS_ID = ?", data.getProcessId());			
			}
			catch (Exception e)
			{
				
			}
			
			addStringFieldToSql(sql, fields, " AND upper(PARAM_TYPE_ID) like upper(?%)",
					data.getParamTypeId());
			addStringFieldToSql(sql, fields, " AND upper(PARAM_NAME) like upper(?%)",
					data.getParamName());
			addStringFieldToSql(sql, fields, " AND upper(PARAM_VALUE) like upper(?%)",
					data.getParamValue());
			
			// Only the SQL with its placeholders is printed, not the bound values.
			System.out.println("sql = " + sql);

			pstmt = aConnection.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			// Each matching row becomes a new bean; with no match the loop never runs and an empty
			// list is returned.
			while (rs.next()) {
				MrpProcessParamsData resultData = new MrpProcessParamsData();
				int i = 0;

				resultData.setProcessId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setParamTypeId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setParamName(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setParamValue(rs.getString(++i) != null ? rs
						.getString(i) : "");
				// Column 5 is PARAM_DESC, which this search selects, unlike the primary-key
				// lookup.
				resultData.setParamDesc(rs.getString(++i) != null ? rs
						.getString(i) : "");

				datas.add(resultData);
			}

		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for MrpProcessParamss was made.",
					e.getMessage(), getClass().getName()
							+ ".findMrpProcessParamssByData(MrpProcessParamsData()",
					"ArendeDB", e);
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
	 * @param data
	 *            The starting point for removal, not null.
	 * @param aConnection
	 * @throws ParameterException
	 * @throws DAOException
	 */
	public void removeMrpProcessParams(MrpProcessParamsData data,
			Connection aConnection) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			String tableName = "arendeadm."
					+ WMSConfig.getMrpProperty().getMrpProcessParamsTable();
			String sql = "delete from " + tableName + " where ";

			sql = sql + "PROCESS_ID = ?";
			sql = sql + " AND PARAM_TYPE_ID = ?";
			sql = sql + " AND PARAM_NAME = ?";

			System.out.println("sql = " + sql);

			stmt = aConnection.prepareStatement(sql);
			// String.valueOf turns a null getter result into the text "null", which is bound as
			// that literal rather than as SQL NULL.
			stmt.setString(1, String.valueOf(data.getProcessId()));
			stmt.setString(2, String.valueOf(data.getParamTypeId()));
			stmt.setString(3, String.valueOf(data.getParamName()));

			int i = stmt.executeUpdate();

			// Only zero affected rows is an error; if several rows share the three key values, all
			// are deleted. The DAOException thrown here is wrapped again by the catch below.
			if (i == 0) {
				throw new DAOException(
						"The MrpProcessParams could not be removed for an unknown reason.",
						"removeMrpProcessParams", getClass().getName()
								+ ".removeMrpProcessParams()", "ArendeDB");
			}

		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new MrpProcessParams was "
							+ "about to be removed.", e.getMessage(), getClass()
							.getName()
							+ ".removeMrpProcessParams()", "ArendeDB", e);
		} finally {
			// The statement is closed even when the delete fails, and a close error is ignored so
			// it cannot hide the DAOException.
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}
	}

}
