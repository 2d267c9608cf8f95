package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.AdditionalWorkData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Data Access Object for table AdditionalWorkImp.
 */
public class OracleAdditionalWorkImpDAO extends BaseDAO implements AdditionalWorkImpDAO {
	/**
	 * Creates a new OracleAdditionalWorkImpDAO.
	 */
	public OracleAdditionalWorkImpDAO() {
	}

	/**
	 * Create a new AdditionalWorkImp.
	 * 
	 * @param data the AdditionalWorkData object.
	 * @param conn a Connection that is used to talk to the data store. Using a
	 * Connection allows Dao methods to be combined into a transaction.
	 * @return the new data
	 * @exception LogicException thrown if a AdditionalWorkImp with the same id
	 * already exists.
	 * @exception DAOException thrown if an internal error occurred when talking
	 * to the data source.
	 */
	public AdditionalWorkData create(AdditionalWorkData data, Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Statement stmt = null;

		try {
			stmt = conn.createStatement();

			// The id is taken from the sequence before the insert and written into data at once.
			// If the insert later fails, the caller's object still holds the used id, and that
			// sequence value is not reused.
			rs = stmt.executeQuery("SELECT ammstatadm.ADDITIONAL_WORK_IMP_SEQ.NEXTVAL FROM DUAL");
			// A sequence query that returns no row is treated as a data store failure rather than
			// a duplicate-id case.
			if (!rs.next()) {
				throw new DAOException("Could not create a new AdditionalWorkImp since a new id could not be retrieved.", "DatabaseError", this.getClass().getName() + ".create()", "DataWarehouseDB");
			}
			data.setAwDataId(new Long(rs.getLong(1)));

			StringBuffer sql = new StringBuffer();
			sql.append("INSERT INTO ammstatadm.ADDITIONAL_WORK_IMP (");

			sql.append("AW_DATA_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(") VALUES (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
			// The parameters are bound in the same order as the column list above. Adding,
			// removing or reordering a column means changing both places together.
			addToStatement(pstmt, ++i, data.getAwDataId());
			addToStatement(pstmt, ++i, data.getServiceid());
			addToStatement(pstmt, ++i, data.getConcessionArea());
			addToStatement(pstmt, ++i, data.getMsaid());
			addToStatement(pstmt, ++i, data.getSiteStatus());
			addToStatement(pstmt, ++i, data.getUserid());
			addToStatement(pstmt, ++i, data.getCreateTimestamp());
			addToStatement(pstmt, ++i, data.getMonthTimestamp());
			int retval = pstmt.executeUpdate();
			// Exactly one row must be inserted. Any other count is reported as a failure, not
			// ignored.
			if (retval != 1) {
				throw new DAOException("A new AdditionalWorkImp could not be created for an unknown reason.", "create", this.getClass().getName() + ".create()", "DataWarehouseDB");
			}
		} catch (DAOException daoe) {
			// DAOExceptions raised inside the try are rethrown unchanged, so the generic catch
			// below does not wrap them a second time.
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle reports a unique constraint violation with error code 1, so only that case
			// becomes a LogicException about a duplicate id. Every other SQL error is wrapped as a
			// DAOException that keeps the original exception as its cause.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A " + "AdditionalWorkImp" + " with the same id already exists.");
			} else {
				throw new DAOException("An error occurred when a new " + "AdditionalWorkImp" + " was about to be created.", sqlEx.getMessage(), this
						.getClass
						().getName
						() + ".create()", "DataWarehouseDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new " + "AdditionalWorkImp" + " was about to be created.", e.getMessage(), this
					.getClass()
					.getName()
					+ ".create()", "DataWarehouseDB", e);
		} finally {

			// All resources are closed whether the method succeeds or throws. The ResultSet is
			// closed before the statement that produced it.
			closeSocket(rs);
			closeSocket(pstmt);
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException closeEx) {
				}
			}
		}

		return data;
	}

	/**
	 * Update an existing AdditionalWorkImp.
	 * 
	 * @param data the AdditionalWorkData object with all available input
	 * values, including the primary key.
	 * @param conn a Connection that is used to talk to the data store. Using a
	 * Connection allows Dao methods to be combined into a transaction.
	 * @return the data
	 * @exception DAOException thrown if no value was supplied for the primary
	 * key or if an internal error occurred when talking to the data source.
	 */
	public AdditionalWorkData update(AdditionalWorkData data, Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// A null key is rejected before any SQL is built, because the WHERE clause cannot
			// match a null AW_DATA_ID.
			if (data.getAwDataId() == null) {
				throw new ParameterException("Value for primary key attribute " + "awDataId" + " was not supplied");
			}

			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE ammstatadm.ADDITIONAL_WORK_IMP SET ");

			sql.append("  SERVICEID = ?");
			sql.append(", CONCESSION_AREA = ?");
			sql.append(", MSAID = ?");
			sql.append(", SITE_STATUS = ?");
			sql.append(", USERID = ?");
			sql.append(", CREATE_TIMESTAMP = ?");
			sql.append(", MONTH_TIMESTAMP = ?");
			sql.append(" WHERE AW_DATA_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
			// The SET columns are bound first, and the key is bound last to match the trailing
			// WHERE placeholder. Moving the key binding shifts every value into the wrong column.
			addToStatement(pstmt, ++i, data.getServiceid());
			addToStatement(pstmt, ++i, data.getConcessionArea());
			addToStatement(pstmt, ++i, data.getMsaid());
			addToStatement(pstmt, ++i, data.getSiteStatus());
			addToStatement(pstmt, ++i, data.getUserid());
			addToStatement(pstmt, ++i, data.getCreateTimestamp());
			addToStatement(pstmt, ++i, data.getMonthTimestamp());
			addToStatement(pstmt, ++i, data.getAwDataId());
			int retval = pstmt.executeUpdate();
			// A count of 0 means no row has this key, so an update of a missing row fails here
			// instead of silently doing nothing.
			if (retval != 1) {
				throw new DAOException("The AdditionalWorkImp could not be updated for an unknown reason.", "update", this.getClass().getName() + ".update()", "DataWarehouseDB");
			}
		} catch (DAOException daoe) {

			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a AdditionalWorkImp was about to be updated.", e.getMessage(), this
					.getClass()
					.getName()
					+ ".update()", "DataWarehouseDB", e);
		} finally {

			closeSocket(rs);
			closeSocket(pstmt);
		}
		return data;
	}

	/**
	 * Find AdditionalWorkImp by primary key.
	 * 
	 * @param awDataId
	 * @param conn a Connection that is used to talk to the data store. Using a
	 * Connection allows Dao methods to be combined into a transaction.
	 * @return the found data object.
	 * @exception ParameterException thrown if no value was supplied for one or
	 * more of the attributes that constitutes the primary key.
	 * @exception DataNotFoundException thrown if the data that was to
	 * be found could not be found.
	 * @exception DAOException thrown if an internal error occurred when talking
	 * to the data source.
	 */
	public AdditionalWorkData findByPrimaryKey(Long awDataId, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		AdditionalWorkData resultData = new AdditionalWorkData();

		try {
			// A null key is rejected up front, so callers get a ParameterException rather than an
			// empty search.
			if (awDataId == null) {
				throw new ParameterException("Value for primary key attribute " + "awDataId" + " was not supplied");
			}

			StringBuffer sql = new StringBuffer();
			sql.append("select ");

			sql.append("AW_DATA_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.ADDITIONAL_WORK_IMP");
			sql.append(" WHERE");

			sql.append(" AW_DATA_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
			addToStatement(pstmt, ++i, awDataId);
			rs = pstmt.executeQuery();

			// At most one row is expected because AW_DATA_ID is the key. No row at all raises
			// DataNotFoundException.
			if (!rs.next()) {
				throw new DataNotFoundException("Could not find a " + "AdditionalWorkImp" + " with primary key " + awDataId + ".", "Data not found.", this.getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB");
			}

			// The counter is reset so the result columns are read from index 1 in SELECT order.
			// For example, index 7 is CREATE_TIMESTAMP and index 8 is MONTH_TIMESTAMP.
			i = 0;
			// Setting values to our data object.
			resultData.setAwDataId(parseLong(rs, ++i));
			resultData.setServiceid(parseString(rs, ++i));
			resultData.setConcessionArea(parseString(rs, ++i));
			resultData.setMsaid(parseString(rs, ++i));
			resultData.setSiteStatus(parseString(rs, ++i));
			resultData.setUserid(parseString(rs, ++i));
			resultData.setCreateTimestamp(parseDate(rs, ++i));
			resultData.setMonthTimestamp(parseDate(rs, ++i));
		} catch (ParameterException pe) {

			// ParameterException and DataNotFoundException pass through unchanged, so callers can
			// tell a bad argument or a missing row apart from a technical error.
			throw pe;
		} catch (DataNotFoundException dnfe) {

			throw dnfe;
		} catch (Exception e) {

			throw new DAOException("A technical error occurred when a search for a AdditionalWorkImp with primary key " + awDataId + ".", e.getMessage(), this
					.getClass()
					.getName()
					+ ".findByPrimaryKey()", "DataWarehouseDB", e);
		} finally {

			closeSocket(rs);
			closeSocket(pstmt);
		}

		return resultData;
	}

	/**
	 * Searches for AdditionalWorkImp by the values set in the given data object.
	 * 
	 * @param data an AdditionalWorkData object with at least one value set.
	 * The set values will be used to do search restrictions on.
	 * @param conn a Connection that is used to talk to the data store. Using a
	 * Connection allows Dao methods to be combined into a transaction.
	 * @return a List of AdditionalWorkData objects matching the input
	 * parameter object.
	 * @exception DAOException thrown if the input AdditionalWorkData object
	 * did not have any values set or if an internal error occurred when
	 * talking to the data source.
	 */
	public List findByData(AdditionalWorkData data, java.sql.Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		// findAll is false, so a data object with no fields set is refused rather than returning
		// every row.
		return find(data, conn, false);
	}

	/**
	 * Find All AdditionalWorkImps
	 * 
	 * @param conn a Connection that is used to talk to the data store. Using a
	 * Connection allows Dao methods to be combined into a transaction.
	 * @return a List of all AdditionalWorkData objects.
	 * @exception ParameterException never thrown since all data are fetched.
	 * @exception DAOException thrown if an internal error occurred when talking
	 * to the data source.
	 */
	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		// An empty data object adds no filters, and findAll skips the empty-search check, so every
		// row in the table is returned.
		return find(new AdditionalWorkData(), conn, true);
	}

	/**
	 * Find AdditionalWorkImp.
	 * 
	 */
	private List find(AdditionalWorkData data, Connection conn, boolean findAll) throws DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {
			// At least one search field must be set unless all rows are wanted.
			if (!findAll && checkSearchDataEmpty(data)) {
				// Nothing was set.
				throw new ParameterException("At least one search parameter must be supplied.");
			}

			StringBuffer sql = new StringBuffer();
			sql.append("select ");

			sql.append("AW_DATA_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.ADDITIONAL_WORK_IMP");
			// "1 = 1" lets each optional filter start with " and" whatever its position. With no
			// fields set, the query selects all rows.
			sql.append(" where 1 = 1");

			// Each call adds its clause and value to fields only when the value is set. The clause
			// order and the value order therefore always match when they are bound below.
			addFieldToSql(sql, fields, " and AW_DATA_ID = ?", data.getAwDataId());
			addFieldToSql(sql, fields, " and SERVICEID = ?", data.getServiceid());
			addFieldToSql(sql, fields, " and CONCESSION_AREA = ?", data.getConcessionArea());
			addFieldToSql(sql, fields, " and MSAID = ?", data.getMsaid());
			addFieldToSql(sql, fields, " and SITE_STATUS = ?", data.getSiteStatus());
			addFieldToSql(sql, fields, " and USERID = ?", data.getUserid());
			addFieldToSql(sql, fields, " and CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
			addFieldToSql(sql, fields, " and MONTH_TIMESTAMP = ?", data.getMonthTimestamp());

			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);

			rs = pstmt.executeQuery();

			// No matching rows leaves the list empty. This method never signals an empty result
			// with DataNotFoundException.
			while (rs.next()) {
				int i = 0;
				AdditionalWorkData resultData = new AdditionalWorkData();

				// Setting values to the data object
				resultData.setAwDataId(parseLong(rs, ++i));
				resultData.setServiceid(parseString(rs, ++i));
				resultData.setConcessionArea(parseString(rs, ++i));
				resultData.setMsaid(parseString(rs, ++i));
				resultData.setSiteStatus(parseString(rs, ++i));
				resultData.setUserid(parseString(rs, ++i));
				resultData.setCreateTimestamp(parseDate(rs, ++i));
				resultData.setMonthTimestamp(parseDate(rs, ++i));

				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {

			throw dnfe;
		} catch (Exception e) {

			// The location string names findByData, even when the search was started through
			// findAll.
			throw new DAOException("A technical error occurred when a search for AdditionalWorkImps was made.", e.getMessage(), this
					.getClass()
					.getName()
					+ ".findByData(AdditionalWorkData()", "DataWarehouseDB", e);
		} finally {

			closeSocket(rs);
			closeSocket(pstmt);
		}

		return datas;
	}

	/**
	 * Removes one or more AdditionalWorkImp's from the database specified by
	 * the given param object.
	 * 
	 * @param data an AdditionalWorkData with at least one value set. The values
	 * will be used as restrictions in the SQL delete.
	 * @param conn a Connection that is used to talk to the data store. Using a
	 * Connection allows Dao methods to be combined into a transaction.
	 * @exception DAOException thrown if the parameter object does not have any
	 * values set, if no row was removed, or if an internal error occurred when
	 * talking to the data source.
	 */
	public void remove(AdditionalWorkData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		int rc = 0;
		PreparedStatement pstmt = null;
		Vector fields = new Vector();

		try {
			// The empty check prevents a delete with only "1 = 1" in its WHERE clause, which would
			// remove every row in the table.
			if (checkSearchDataEmpty(data)) {
				// Nothing was set.
				throw new ParameterException("At least one parameter value must be supplied.");
			}

			StringBuffer sql = new StringBuffer();
			sql.append("DELETE FROM ammstatadm.ADDITIONAL_WORK_IMP WHERE ");
			// As in find, "1 = 1" lets every optional restriction be appended with a leading "
			// AND".
			sql.append(" 1 = 1");

			addFieldToSql(sql, fields, " AND AW_DATA_ID = ?", data.getAwDataId());
			addFieldToSql(sql, fields, " AND SERVICEID = ?", data.getServiceid());
			addFieldToSql(sql, fields, " AND CONCESSION_AREA = ?", data.getConcessionArea());
			addFieldToSql(sql, fields, " AND MSAID = ?", data.getMsaid());
			addFieldToSql(sql, fields, " AND SITE_STATUS = ?", data.getSiteStatus());
			addFieldToSql(sql, fields, " AND USERID = ?", data.getUserid());
			addFieldToSql(sql, fields, " AND CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
			addFieldToSql(sql, fields, " AND MONTH_TIMESTAMP = ?", data.getMonthTimestamp());

			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);

			// Any number of rows matching all the set fields are deleted together, not just one.
			rc = pstmt.executeUpdate();

			// Deleting nothing is reported as an error. Removing a row that does not exist
			// therefore fails rather than succeeding quietly.
			if (rc == 0) {
				throw new DAOException("The AdditionalWorkImp could not be removed for an unknown reason.", "remove", this.getClass().getName() + ".remove()", "DataWarehouseDB");
			}

		} catch (DAOException daoe) {

			throw daoe;
		} catch (Exception e) {

			throw new DAOException("A technical error occurred when a new AdditionalWorkImp was about to be removed.", e.getMessage(), this
					.getClass()
					.getName()
					+ ".remove()", "DataWarehouseDB", e);
		} finally {

			// Only the statement is closed here, because remove never opens a ResultSet.
			closeSocket(pstmt);
		}
	}
}
