package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.mrp.MrpProcesstypeParamData;

/**
 * Data access for the link table arendeadm.MRP_PROCESSTYPE_PARAM, whose rows pair a process type
 * with a parameter type. The caller's connection is never closed here.
 */
public class OracleMrpProcesstypeParamDAO extends BaseDAO implements
		MrpProcesstypeParamDAO {

	/**
	 * Creates a new MrpProcesstypeParam
	 * 
	 * @param data
	 *            MrpProcesstypeParamData object
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @return The same MrpProcesstypeParamData object as the input parameter
	 * @throws DAOException
	 * @throws LogicException
	 */
	public MrpProcesstypeParamData createMrpProcesstypeParam(
			MrpProcesstypeParamData data, Connection conn) throws DAOException,
			LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			FormatDate fd = new FormatDate();

			// Create sql.
			String sql = "INSERT INTO arendeadm.MRP_PROCESSTYPE_PARAM (";
			sql = sql + "PROCESS_TYPE_ID";
			sql = sql + ", PARAM_TYPE_ID";
			sql = sql + ") VALUES (";
			sql = sql + "?";
			sql = sql + ", ?";
			sql = sql + ")";

			// Create statement, add values and execute.
			pstmt = conn.prepareStatement(sql);
			int i = 1;

			// PROCESS_TYPE_ID
			try {
				// A null, empty or non-numeric process type id is bound as SQL NULL. PARAM_TYPE_ID
				// is bound as a string through NVL.
				int processTypeIdInt = Integer.parseInt(data
						.getProcessTypeId());
				pstmt.setInt(i++, processTypeIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}

			// PARAM_TYPE_ID
			pstmt.setString(i++, NVL(data.getParamTypeId()));

			int retval = pstmt.executeUpdate();

			// Check success.
			if (retval != 1) {
				throw new DAOException(
						"A new MrpProcesstypeParam could not be created for an unknown reason.",
						"createMrpProcesstypeParam", this.getClass().getName()
								+ ".createMrpProcesstypeParam()", "ArendeDB");
			}
		} catch (SQLException sqlEx) {
			// Vendor error code 1 is reported as a LogicException stating that the pair already
			// exists.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
						"A MrpProcesstypeParam with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred when a new MrpProcesstypeParam was about to be created.",
						sqlEx.getMessage(), this.getClass().getName()
								+ ".createMrpProcesstypeParam()", "ArendeDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new MrpProcesstypeParam was about to be created.",
					e.getMessage(), this.getClass().getName()
							+ ".createMrpProcesstypeParam()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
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
		return data;
	}

	/**
	 * Updates a MrpProcesstypeParam.
	 * 
	 * @param data
	 *            MrpProcesstypeParamData object
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @return The same MrpProcesstypeParamData object as the input parameter
	 * @throws DAOException
	 * @throws LogicException
	 */
	public MrpProcesstypeParamData updateMrpProcesstypeParam(
			MrpProcesstypeParamData data, Connection conn) throws DAOException,
			LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {

			stmt = conn.createStatement();
			FormatDate fd = new FormatDate();

			// Create sql.
			String sql = "update arendeadm.MRP_PROCESSTYPE_PARAM set ";
			// Both columns are keys, so the SET list only assigns PARAM_TYPE_ID its current value.
			// Both key columns are bound, as strings, in the same order as in the WHERE clause.
			sql = sql + "PARAM_TYPE_ID = PARAM_TYPE_ID";
			sql = sql + " WHERE PROCESS_TYPE_ID = ?";
			sql = sql + " AND PARAM_TYPE_ID = ?";

			// Create statement, add values and execute.
			pstmt = conn.prepareStatement(sql);
			int i = 1;


			// Where
			pstmt.setString(i++, NVL(data.getProcessTypeId()));
			pstmt.setString(i++, NVL(data.getParamTypeId()));

			int retval = pstmt.executeUpdate();

			// Check success.
			if (retval != 1) {
				throw new DAOException(
						"The MrpProcesstypeParam could not be updated for an unknown reason.",
						"updateMrpProcesstypeParam", this.getClass().getName()
								+ ".updateMrpProcesstypeParam()", "ArendeDB");
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a MrpProcesstypeParam was about to be updated.",
					e.getMessage(), this.getClass().getName()
							+ ".updateMrpProcesstypeParam()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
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
		return data;
	}

	/**
	 * Find MrpProcesstypeParam by primary key.
	 * 
	 * @param id
	 *            value matched against PROCESS_TYPE_ID.
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @return The MrpProcesstypeParamData.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public MrpProcesstypeParamData findMrpProcesstypeParamByPrimaryKey(
			String id, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		MrpProcesstypeParamData data = new MrpProcesstypeParamData();
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}

			// Create sql.
			String sql = "select ";
			sql = sql + "PROCESS_TYPE_ID";
			sql = sql + ", PARAM_TYPE_ID";
			sql = sql + " from arendeadm.MRP_PROCESSTYPE_PARAM where";
			sql = sql + " PROCESS_TYPE_ID = ?";

			// Create statement, add values and execute.
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();

			if (!rs.next()) {
				throw new DataNotFoundException(
						"Could not  find a MrpProcesstypeParam with primary keyr "
								+ id + ".", "Data not found.", this.getClass()
								.getName() + ".findMrpProcesstypeParamByPrimaryKey()",
						"ArendeDB", new Object[0]);
			} else {
				int i = 0;
				// The columns are read in select order: process type id first, then parameter type
				// id. A NULL value becomes "".
				data.setProcessTypeId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				data.setParamTypeId(rs.getString(++i) != null ? rs
						.getString(i) : "");
			}
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a MrpProcesstypeParam with primary key "
							+ id + ".", e.getMessage(), this.getClass()
							.getName() + ".findMrpProcesstypeParamByPrimaryKey()",
					"ArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	/**
	 * Find MrpProcesstypeParams by data.
	 * 
	 * @param data
	 *            MrpProcesstypeParamData object
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @return A List with some or all the fields set.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public List findMrpProcesstypeParamsByData(MrpProcesstypeParamData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Fields used to bind values to sql
		Vector fields = new Vector();
		try {
			// Create sql.
			StringBuffer sql = new StringBuffer("select ");
			sql
					.append("PROCESS_TYPE_ID");
			sql.append(", PARAM_TYPE_ID");
			sql.append(" FROM arendeadm.MRP_PROCESSTYPE_PARAM");
			sql.append(" where 1 = 1");

			try {
				// The process type filter is added only when the id parses as an int. The parsed
				// value itself is not used.
				int i = Integer.parseInt(data.getProcessTypeId());
				addIntFieldToSql(sql, fields, " AND PROCESS_TYPE_ID = ?", data
						.getProcessTypeId());
			} catch (Exception e) {
			}
			// The parameter type filter goes through the string helper, so it is case-insensitive
			// and its condition is decided by BaseDAO.
			addStringFieldToSql(sql, fields,
					" AND upper(PARAM_TYPE_ID) like upper(?%)", data
							.getParamTypeId());

			// Create statement and execute.
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			// An empty result gives an empty list, not an exception.
			while (rs.next()) {
				// Create data object.

				MrpProcesstypeParamData resultData = new MrpProcesstypeParamData();

				int i = 0;
				resultData.setProcessTypeId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setParamTypeId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for MrpProcesstypeParams was made.",
					e.getMessage(), this.getClass().getName()
							+ ".findMrpProcesstypeParamsByData(MrpProcesstypeParamData()",
					"ArendeDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ignore) {
			}
		}
		return datas;
	}

	/**
	 * Removes a MrpProcesstypeParam.
	 * 
	 * @param data
	 *            MrpProcesstypeParamData object
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public void removeMrpProcesstypeParam(MrpProcesstypeParamData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			// Create sql.
			String sql = "delete from arendeadm.MRP_PROCESSTYPE_PARAM where ";
			sql = sql + "PROCESS_TYPE_ID = ?";
			sql = sql + " AND PARAM_TYPE_ID = ?";

			// Create statement, add values and execute.
			stmt = conn.prepareStatement(sql);
			// Both columns of the pair must match for a row to be deleted. The values are bound as
			// given, without NVL.
			stmt.setString(1, data.getProcessTypeId());
			stmt.setString(2, data.getParamTypeId());

			int i = stmt.executeUpdate();

			// Verify result
			if (i == 0) {
				throw new DAOException(
						"The MrpProcesstypeParam could not be removed for an unknown reason.",
						"removeMrpProcesstypeParam", this.getClass().getName()
								+ ".removeMrpProcesstypeParam()", "ArendeDB");
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new MrpProcesstypeParam was about to be removed.",
					e.getMessage(), this.getClass().getName()
							+ ".removeMrpProcesstypeParam()", "ArendeDB", e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

}
