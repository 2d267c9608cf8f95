/*
 * Reads and writes rows of arendeadm.MRP_PROCESS_TYPE over a JDBC Connection the caller supplies,
 * moving the table's five columns to and from the string fields of MrpProcessTypeData. Create and
 * update parse numeric strings into int parameters and bind SQL NULL when a value does not parse.
 * The finders copy every column back as a string and use "" for SQL NULL. Every method builds its
 * SQL, binds parameters in placeholder order, executes once and closes its own statement and
 * result set, but the connection is never closed or committed here.
 */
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

import se.melritix.kss.ejb.service.mrp.MrpProcessTypeData;

/**
 * Implements MrpProcessTypeDAO on top of BaseDAO, which supplies the NVL and add...ToSql helpers
 * used below.
 */
public class OracleMrpProcessTypeDAO extends BaseDAO implements
		MrpProcessTypeDAO {

	/**
	 * Creates a new MrpProcessType
	 * 
	 * @param data
	 *            MrpProcessTypeData object
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @return The same MrpProcessTypeData object as the input parameter
	 * @throws DAOException
	 * @throws LogicException
	 */
	public MrpProcessTypeData createMrpProcessType(MrpProcessTypeData data,
			Connection conn) throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			FormatDate fd = new FormatDate();

			// Create sql.
			String sql = "INSERT INTO arendeadm.MRP_PROCESS_TYPE (";
			// The insert columns are listed in this order, and the bindings further down must
			// follow the same order because they are positional.
			sql = sql + "PROCESS_TYPE_ID";
			sql = sql + ", MAIN_PROCESS_TYPE_ID";
			sql = sql + ", PROCESS_NAME";
			sql = sql + ", PROCESS_DESC";
			sql = sql + ", ORDER_ID";
			sql = sql + ") VALUES (";
			sql = sql + "?";
			sql = sql + ", ?";
			sql = sql + ", ?";
			sql = sql + ", ?";
			sql = sql + ", ?";
			sql = sql + ")";

			// Create statement, add values and execute.
			pstmt = conn.prepareStatement(sql);
			// JDBC parameter indexes start at 1; each set call post-increments i, so the next
			// binding lands on the next "?".
			int i = 1;

			// PROCESS_TYPE_ID
			try {
				// Integer.parseInt throws for null, "", "abc" or an out-of-range value such as
				// "9999999999", and the catch then binds NULL in this slot. For example, "42"
				// binds 42 and "" binds NULL, and in both cases i still advances by one.
				int processTypeIdInt = Integer.parseInt(data
						.getProcessTypeId());
				pstmt.setInt(i++, processTypeIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}

			// MAIN_PROCESS_TYPE_ID
			try {
				int mainProcessTypeIdInt = Integer.parseInt(data
						.getMainProcessTypeId());
				pstmt.setInt(i++, mainProcessTypeIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}

			// PROCESS_NAME
			pstmt.setString(i++, NVL(data.getProcessName()));

			// PROCESS_DESC
			pstmt.setString(i++, NVL(data.getProcessDesc()));

			// ORDER_ID
			try {
				int orderIdInt = Integer.parseInt(data.getOrderId());
				pstmt.setInt(i++, orderIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}

			// executeUpdate returns the number of rows affected; a single-row insert must report
			// exactly 1, and any other count raises DAOException.
			int retval = pstmt.executeUpdate();

			// Check success.
			if (retval != 1) {
				throw new DAOException(
						"A new MrpProcessType could not be created for an unknown reason.",
						"createMrpProcessType", this.getClass().getName()
								+ ".createMrpProcessType()", "ArendeDB");
			}
		} catch (SQLException sqlEx) {
			// Error code 1 is reported to the caller as a LogicException about a duplicate id;
			// every other SQLException becomes a DAOException carrying the driver message.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
						"A MrpProcessType with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred when a new MrpProcessType was about to be created.",
						sqlEx.getMessage(), this.getClass().getName()
								+ ".createMrpProcessType()", "ArendeDB", sqlEx);
			}
		} catch (Exception e) {
			// With a null data object, the id bindings still succeed because their inner catch
			// binds NULL, but the PROCESS_NAME binding throws, and that failure ends here as a
			// DAOException.
			throw new DAOException(
					"A technical error occurred when a new MrpProcessType was about to be created.",
					e.getMessage(), this.getClass().getName()
							+ ".createMrpProcessType()", "ArendeDB", e);
		} finally {
			// Each close has its own try, so a failure closing one resource neither skips the
			// others nor replaces the exception already in flight.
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
		// The input object is returned unchanged; nothing is read back from the database after the
		// insert.
		return data;
	}

	/**
	 * Updates a MrpProcessType.
	 * 
	 * @param data
	 *            MrpProcessTypeData object
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @return The same MrpProcessTypeData object as the input parameter
	 * @throws DAOException
	 * @throws LogicException
	 */
	public MrpProcessTypeData updateMrpProcessType(MrpProcessTypeData data,
			Connection conn) throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {

			stmt = conn.createStatement();
			FormatDate fd = new FormatDate();

			// Create sql.
			String sql = "update arendeadm.MRP_PROCESS_TYPE set ";
			sql = sql + "MAIN_PROCESS_TYPE_ID = ?";
			sql = sql + ", PROCESS_NAME = ?";
			sql = sql + ", PROCESS_DESC = ?";
			sql = sql + ", ORDER_ID = ?";
			// PROCESS_TYPE_ID appears only in the WHERE clause, so an update can never change a
			// row's key; its value is bound last, after the four SET values.
			sql = sql + " WHERE PROCESS_TYPE_ID = ?";

			// Create statement, add values and execute.
			pstmt = conn.prepareStatement(sql);
			int i = 1;

			// MAIN_PROCESS_TYPE_ID
			try {
				int mainProcessTypeIdInt = Integer.parseInt(data
						.getMainProcessTypeId());
				pstmt.setInt(i++, mainProcessTypeIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}

			// PROCESS_NAME
			pstmt.setString(i++, NVL(data.getProcessName()));

			// PROCESS_DESC
			pstmt.setString(i++, NVL(data.getProcessDesc()));

			// ORDER_ID
			try {
				int orderIdInt = Integer.parseInt(data.getOrderId());
				pstmt.setInt(i++, orderIdInt);
			} catch (Exception e) {
				pstmt.setNull(i++, Types.DECIMAL);
			}

			// Where
			pstmt.setString(i++, NVL(data.getProcessTypeId()));

			int retval = pstmt.executeUpdate();

			// Check success.
			if (retval != 1) {
				throw new DAOException(
						"The MrpProcessType could not be updated for an unknown reason.",
						"updateMrpProcessType", this.getClass().getName()
								+ ".updateMrpProcessType()", "ArendeDB");
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a MrpProcessType was about to be updated.",
					e.getMessage(), this.getClass().getName()
							+ ".updateMrpProcessType()", "ArendeDB", e);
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
	 * Find MrpProcessType by primary key.
	 * 
	 * @param id
	 *            MrpProcessType PROCESS_TYPE_ID.
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @return The MrpProcessTypeData.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public MrpProcessTypeData findMrpProcessTypeByPrimaryKey(String id,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		MrpProcessTypeData data = new MrpProcessTypeData();
		try {
			// Null and "" are rejected before any SQL runs; a blank such as " " passes this check
			// and goes on to the query.
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}

			// Create sql.
			String sql = "select ";
			sql = sql + "PROCESS_TYPE_ID";
			sql = sql + ", MAIN_PROCESS_TYPE_ID";
			sql = sql + ", PROCESS_NAME";
			sql = sql + ", PROCESS_DESC";
			sql = sql + ", ORDER_ID";
			sql = sql + " from arendeadm.MRP_PROCESS_TYPE where";
			sql = sql + " PROCESS_TYPE_ID = ?";

			// Create statement, add values and execute.
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();

			// Only the first row is read, because the lookup treats PROCESS_TYPE_ID as unique; no
			// row raises DataNotFoundException.
			if (!rs.next()) {
				throw new DataNotFoundException(
						"Could not  find a MrpProcessType with primary keyr "
								+ id + ".", "Data not found.", this.getClass()
								.getName() + ".findMrpProcessTypeByPrimaryKey()",
						"ArendeDB", new Object[0]);
			} else {
				int i = 0;
				// The first getString(++i) advances the index and tests the column for null, and
				// the second getString(i) reads the same column again. For example, a NULL
				// PROCESS_DESC becomes "" and an ORDER_ID of 3 becomes "3".
				data.setProcessTypeId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				data.setMainProcessTypeId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				data.setProcessName(rs.getString(++i) != null ? rs
						.getString(i) : "");
				data.setProcessDesc(rs.getString(++i) != null ? rs
						.getString(i) : "");
				data.setOrderId(rs.getString(++i) != null ? rs.getString(i)
						: "");
			}
		} catch (ParameterException pe) {
			// These two exceptions are rethrown as they are, so the generic catch below does not
			// wrap them into DAOException.
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a MrpProcessType with primary key "
							+ id + ".", e.getMessage(), this.getClass()
							.getName() + ".findMrpProcessTypeByPrimaryKey()",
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
	 * Find MrpProcessTypes by data.
	 * 
	 * @param data
	 *            MrpProcessTypeData object
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @return A List with some or all the fields set.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public List findMrpProcessTypesByData(MrpProcessTypeData data,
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
			sql.append(", MAIN_PROCESS_TYPE_ID");
			sql.append(", PROCESS_NAME");
			sql.append(", PROCESS_DESC");
			sql.append(", ORDER_ID");
			sql.append(" FROM arendeadm.MRP_PROCESS_TYPE");
			// The constant true condition lets every optional filter start with " AND" whether or
			// not an earlier filter was added.
			sql.append(" where 1 = 1");

			try {
				// The parsed value is only a gate: the equality filter is added only when the id
				// parses as an int. Otherwise the catch drops the filter, so an empty or
				// non-numeric id does not restrict the search.
				int i = Integer.parseInt(data.getProcessTypeId());
				addIntFieldToSql(sql, fields, " AND PROCESS_TYPE_ID = ?", data
						.getProcessTypeId());
			} catch (Exception e) {
			}
			try {
				int j = Integer.parseInt(data.getMainProcessTypeId());
				addIntFieldToSql(sql, fields, " AND MAIN_PROCESS_TYPE_ID = ?",
						data.getMainProcessTypeId());
			} catch (Exception e) {
			}
			// The name and description filters have no parse gate; the helper receives the raw
			// value.
			addStringFieldToSql(sql, fields,
					" AND upper(PROCESS_NAME) like upper(?%)", data
							.getProcessName());
			addStringFieldToSql(sql, fields,
					" AND upper(PROCESS_DESC) like upper(?%)", data
							.getProcessDesc());
			try {
				int o = Integer.parseInt(data.getOrderId());
				addIntFieldToSql(sql, fields, " AND ORDER_ID = ?", data
						.getOrderId());
			} catch (Exception e) {
			}

			// Create statement and execute.
			pstmt = conn.prepareStatement(sql.toString());
			// fields holds the filter values in the order their "?" markers were appended, and
			// they are bound in that same order.
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			// One new data object is built per row; when nothing matches, the loop body never runs
			// and an empty list is returned rather than an exception.
			while (rs.next()) {
				// Create data object.

				MrpProcessTypeData resultData = new MrpProcessTypeData();

				int i = 0;
				resultData.setProcessTypeId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setMainProcessTypeId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setProcessName(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setProcessDesc(rs.getString(++i) != null ? rs
						.getString(i) : "");
				resultData.setOrderId(rs.getString(++i) != null ? rs
						.getString(i) : "");
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for MrpProcessTypes was made.",
					e.getMessage(), this.getClass().getName()
							+ ".findMrpProcessTypesByData(MrpProcessTypeData()",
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
	 * Removes a MrpProcessType.
	 * 
	 * @param data
	 *            MrpProcessTypeData object
	 * @param conn
	 *            an open JDBC Connection from the data source
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public void removeMrpProcessType(MrpProcessTypeData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			// Create sql.
			String sql = "delete from arendeadm.MRP_PROCESS_TYPE where ";
			sql = sql + "PROCESS_TYPE_ID = ?";

			// Create statement, add values and execute.
			stmt = conn.prepareStatement(sql);
			// The id is bound as a string directly from the data object; a null data object throws
			// here, and that failure is wrapped below as DAOException.
			stmt.setString(1, data.getProcessTypeId());

			int i = stmt.executeUpdate();

			// Verify result
			if (i == 0) {
				throw new DAOException(
						"The MrpProcessType could not be removed for an unknown reason.",
						"removeMrpProcessType", this.getClass().getName()
								+ ".removeMrpProcessType()", "ArendeDB");
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new MrpProcessType was about to be removed.",
					e.getMessage(), this.getClass().getName()
							+ ".removeMrpProcessType()", "ArendeDB", e);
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
