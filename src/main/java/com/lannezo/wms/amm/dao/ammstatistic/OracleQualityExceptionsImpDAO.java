/*
 * Maps rows of the ammstatadm.QUALITY_EXCEPTIONS_IMP table to and from QualityExceptionsData
 * objects over a JDBC Connection that the caller supplies. create draws a new key from a sequence
 * and then inserts the row. update and findByPrimaryKey address a single row by EXCEPTION_DATA_ID.
 * findByData, findAll and remove build their WHERE clause at run time from the criteria object. In
 * every method the order of the column list must match the order of the parameter bindings and
 * result reads. None of the methods commits or closes the connection; each closes only the
 * statements and result sets it opened itself.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QualityExceptionsData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * DAO level class encapsulating work with persistant QualityExceptionsData domain data to and from the database.<br>
 */
public class OracleQualityExceptionsImpDAO extends BaseDAO implements QualityExceptionsImpDAO
{
	/**
	 * Creates a new QualityExceptionsImp in the database.<br>
	 *
	 * @param qualityexceptionsimpdata QualityExceptionsData holding data to be persisted.
	 * @return QualityExceptionsData the supplied object with the newly generated exceptionDataId set.
	 * @throws DAOException
	 * @throws LogicException
	 */
	public QualityExceptionsData create(QualityExceptionsData qualityexceptionsimpdata, Connection conn) throws
		DAOException, LogicException
	{

		// Two statements are used: a plain Statement fetches the sequence value, and a
		// PreparedStatement runs the insert. The finally block closes both, plus the result set.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Statement stmt = null;

		try
		{
			stmt = conn.createStatement();
			// The key is fetched before the insert so that it can be bound as the first column and
			// handed back to the caller on the same object. NEXTVAL from DUAL is Oracle syntax.
			rs = stmt.executeQuery("SELECT ammstatadm.QUALITY_EXCEPTIONS_IMP_SEQ.NEXTVAL FROM DUAL");
			// A sequence query that returns no row leaves no key to insert, so creation stops here
			// with a DAOException.
			if(!rs.next()) {
				throw new DAOException("Could not create a new QualityExceptionsImp since a new id could not be retrieved.", "DatabaseError", getClass().getName() + ".create()", "DataWarehouseDB");
			}
			// The caller's object is modified in place. Even if the insert later fails, it keeps
			// the sequence value that was drawn.
			qualityexceptionsimpdata.setExceptionDataId(new Long(rs.getLong(1)));
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.QUALITY_EXCEPTIONS_IMP (");
			sql.append("EXCEPTION_DATA_ID");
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
			// i is the 1-based JDBC parameter index. It is raised before each bind, so
			// EXCEPTION_DATA_ID binds at 1 and MONTH_TIMESTAMP at 8, in the same order as the
			// column list above.
			int i = 0;
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getExceptionDataId());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getServiceid());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getConcessionArea());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getMsaid());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getSiteStatus());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getUserid());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getCreateTimestamp());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getMonthTimestamp());
			// executeUpdate returns the affected row count. A single-row INSERT that reports
			// anything other than 1 is treated as a failure.
			int retval = pstmt.executeUpdate();
			if (retval != 1) {
				throw new DAOException("A new QualityExceptionsImp could not be created for an unknown reason.", "create", getClass().getName() + ".create()", "DataWarehouseDB");
			}
			return qualityexceptionsimpdata;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (java.sql.SQLException sqlEx) {
			// Oracle error code 1 is the unique-constraint violation (ORA-00001). It is reported
			// as a LogicException about a duplicate id rather than as a technical DAOException.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A QualityExceptionsImp with the same id already exists.");
			}
			throw new DAOException("An error occurred when a new QualityExceptionsImp was about to be created.", sqlEx.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new QualityExceptionsImp was about to be created.", e.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", e);
		}finally
		{
			closeSocket(rs);
			// The plain Statement is closed directly, and a failure while closing it is swallowed.
			// This keeps a close error from replacing the result or the exception already on its
			// way out.
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
				}
			}
			closeSocket(pstmt);
		}
	}

	/**
	 * Updates an existing QualityExceptionsImp in the database.<br>
	 *
	 * @param qualityexceptionsimpdata QualityExceptionsData holding data to update in the database.
	 * @return QualityExceptionsData the supplied object.
	 * @throws DAOException
	 * @throws LogicException
	 */
	public QualityExceptionsData update(QualityExceptionsData qualityexceptionsimpdata, Connection conn) throws
		DAOException, LogicException
	{

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			// Without a key the WHERE clause could not identify a row, so this check runs before
			// any SQL is built or prepared.
			if (qualityexceptionsimpdata.getExceptionDataId() == null) {
				throw new ParameterException("Value for primary key attribute exceptionDataId was not supplied");
			}
			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.QUALITY_EXCEPTIONS_IMP SET ");
			sql.append("  SERVICEID = ?");
			sql.append(", CONCESSION_AREA = ?");
			sql.append(", MSAID = ?");
			sql.append(", SITE_STATUS = ?");
			sql.append(", USERID = ?");
			sql.append(", CREATE_TIMESTAMP = ?");
			sql.append(", MONTH_TIMESTAMP = ?");
			sql.append(" WHERE EXCEPTION_DATA_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getServiceid());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getConcessionArea());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getMsaid());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getSiteStatus());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getUserid());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getCreateTimestamp());
			i++;
			addToStatement(pstmt,i,qualityexceptionsimpdata.getMonthTimestamp());
			i++;
			// The key is bound last, as parameter 8, because its placeholder sits in the WHERE
			// clause after the seven SET placeholders.
			addToStatement(pstmt,i,qualityexceptionsimpdata.getExceptionDataId());
			int retval = pstmt.executeUpdate();
			// An id that matches no row yields 0 here. That case is reported as a DAOException,
			// not as a DataNotFoundException.
			if (retval != 1) {
				throw new DAOException("The QualityExceptionsImp could not be updated for an unknown reason.", "update", getClass().getName() + ".update()", "DataWarehouseDB");
			}
			return qualityexceptionsimpdata;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a QualityExceptionsImp was about to be updated.", e.getMessage(), getClass().getName() + ".update()", "DataWarehouseDB", e);
		}finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Load a QualityExceptionsImp with the supplied data key.<br>
	 *
	 * @param exceptionDataId Long with PK of the QualityExceptionsData to return.
	 * @return QualityExceptionsData holding data retrieved from the database.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public QualityExceptionsData findByPrimaryKey(Long exceptionDataId, Connection conn) throws ParameterException,
		DAOException, DataNotFoundException
	{

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// resultData is created up front and filled only after a row is found. It is returned
		// after the finally block has closed the resources.
		QualityExceptionsData resultData = new QualityExceptionsData();
		try
		{

			if (exceptionDataId == null) {
					throw new ParameterException("Value for primary key attribute exceptionDataId was not supplied");
			}

			StringBuffer sql = new StringBuffer("select ");
			sql.append("EXCEPTION_DATA_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_EXCEPTIONS_IMP");
			sql.append(" WHERE");
			sql.append(" EXCEPTION_DATA_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
			i++;
			addToStatement(pstmt,i,exceptionDataId);
			rs = pstmt.executeQuery();
			// Only the first row is read. An empty result becomes a DataNotFoundException that
			// names the requested key.
			if (!rs.next())
			{
				throw new DataNotFoundException("Could not find a QualityExceptionsImp with primary key " + exceptionDataId + ".", "Data not found.", getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB", new Object[]{});
			}
			// i is reset so the result columns are read as 1 to 8, in the order of the select
			// list.
			i = 0;
			i++;
			resultData.setExceptionDataId(parseLong(rs,i));
			i++;
			resultData.setServiceid(parseString(rs,i));
			i++;
			resultData.setConcessionArea(parseString(rs,i));
			i++;
			resultData.setMsaid(parseString(rs,i));
			i++;
			resultData.setSiteStatus(parseString(rs,i));
			i++;
			resultData.setUserid(parseString(rs,i));
			i++;
			resultData.setCreateTimestamp(parseDate(rs,i));
			i++;
			resultData.setMonthTimestamp(parseDate(rs,i));
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a QualityExceptionsImp with primary key " + exceptionDataId + ".", e.getMessage(), getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB", e);
		}finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return resultData;
	}

	/**
	 * Find a List of QualityExceptionsData objects depending on the criterias in the QualityExceptionsData.<br>
	 *
	 * @param qualityexceptionsimpdata QualityExceptionsData providing the search criterias.
	 * @return List of QualityExceptionsData objects that matched the search criteria. An empty List is returned if the search did not return any objects.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public List findByData(QualityExceptionsData qualityexceptionsimpdata, Connection conn) throws ParameterException,
		DAOException, DataNotFoundException
	{
		// findByData runs with the empty-criteria check turned on, so a data object that
		// checkSearchDataEmpty reports as empty is rejected.
		return find(qualityexceptionsimpdata, conn, false);
	}

	public List findAll(Connection conn) throws ParameterException,
		DAOException, DataNotFoundException
	{
		// findAll passes a freshly constructed data object and findAll=true, which skips the
		// empty-criteria check that findByData applies.
		return find(new QualityExceptionsData(), conn, true);
	}

	private List find(QualityExceptionsData qualityexceptionsimpdata, Connection conn, boolean findAll) throws
		DAOException, DataNotFoundException
	{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();
		try
		{

			// The criteria guard applies only to findByData. findAll deliberately builds its query
			// from an unfilled object.
			if (!findAll)
			{
				if (checkSearchDataEmpty(qualityexceptionsimpdata)) {
					throw new ParameterException(
						"At least one search parameter must be supplied.");
				}
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("EXCEPTION_DATA_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_EXCEPTIONS_IMP");
			// The constant condition lets each optional criterion start with " and " whether or
			// not an earlier one was appended. For example, if only the SERVICEID clause is added,
			// the text ends " where 1 = 1 and SERVICEID = ?".
			sql.append(" where 1 = 1");
			// Each clause is passed to addFieldToSql together with its criterion value. fields
			// collects the values that are bound further down, so the order of these calls fixes
			// the order of the placeholders.
			addFieldToSql(sql,fields," and EXCEPTION_DATA_ID = ?",qualityexceptionsimpdata.getExceptionDataId());
			addFieldToSql(sql,fields," and SERVICEID = ?",qualityexceptionsimpdata.getServiceid());
			addFieldToSql(sql,fields," and CONCESSION_AREA = ?",qualityexceptionsimpdata.getConcessionArea());
			addFieldToSql(sql,fields," and MSAID = ?",qualityexceptionsimpdata.getMsaid());
			addFieldToSql(sql,fields," and SITE_STATUS = ?",qualityexceptionsimpdata.getSiteStatus());
			addFieldToSql(sql,fields," and USERID = ?",qualityexceptionsimpdata.getUserid());
			addFieldToSql(sql,fields," and CREATE_TIMESTAMP = ?",qualityexceptionsimpdata.getCreateTimestamp());
			addFieldToSql(sql,fields," and MONTH_TIMESTAMP = ?",qualityexceptionsimpdata.getMonthTimestamp());



			pstmt = conn.prepareStatement(sql.toString());
			// The values are bound from fields in the order they were collected, which matches the
			// order of the ? placeholders in the SQL text.
			addAllTypedValuesToStatement(pstmt,fields);
			rs = pstmt.executeQuery();

			// Each row becomes a new data object. A query that matches nothing returns an empty
			// list rather than raising DataNotFoundException.
			while (rs.next())
			{
				int i = 0;
				QualityExceptionsData resultData = new QualityExceptionsData();
				i++;
				resultData.setExceptionDataId(parseLong(rs,i));
				i++;
				resultData.setServiceid(parseString(rs,i));
				i++;
				resultData.setConcessionArea(parseString(rs,i));
				i++;
				resultData.setMsaid(parseString(rs,i));
				i++;
				resultData.setSiteStatus(parseString(rs,i));
				i++;
				resultData.setUserid(parseString(rs,i));
				i++;
				resultData.setCreateTimestamp(parseDate(rs,i));
				i++;
				resultData.setMonthTimestamp(parseDate(rs,i));
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			// This message names findByData even when the failure came through findAll, because
			// both share this method.
			throw new DAOException("A technical error occurred when a search for QualityExceptionsImps was made.", e.getMessage(), getClass().getName() + ".findByData(QualityExceptionsData()", "DataWarehouseDB", e);
		}finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return datas;
	}

	/**
	 * Removes one or more QualityExceptionsData objects from the database.<br>
	 *
	 * @param qualityexceptionsimpdata QualityExceptionsData specifying the object(s) to remove.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public void remove(QualityExceptionsData qualityexceptionsimpdata, Connection conn) throws ParameterException,
		DAOException, DataNotFoundException
	{
		PreparedStatement pstmt = null;
		Vector fields = new Vector();
		try
		{
			// A criteria object that checkSearchDataEmpty reports as empty is rejected before any
			// DELETE is prepared.
			if (checkSearchDataEmpty(qualityexceptionsimpdata)) {
					throw new ParameterException("At least one parameter value must be supplied.");
			}
			// The DELETE is built from the same optional criteria as find, so a single call can
			// remove several rows.
			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.QUALITY_EXCEPTIONS_IMP WHERE ");
			sql.append(" 1 = 1");
			addFieldToSql(sql,fields," AND EXCEPTION_DATA_ID = ?",qualityexceptionsimpdata.getExceptionDataId());
			addFieldToSql(sql,fields," AND SERVICEID = ?",qualityexceptionsimpdata.getServiceid());
			addFieldToSql(sql,fields," AND CONCESSION_AREA = ?",qualityexceptionsimpdata.getConcessionArea());
			addFieldToSql(sql,fields," AND MSAID = ?",qualityexceptionsimpdata.getMsaid());
			addFieldToSql(sql,fields," AND SITE_STATUS = ?",qualityexceptionsimpdata.getSiteStatus());
			addFieldToSql(sql,fields," AND USERID = ?",qualityexceptionsimpdata.getUserid());
			addFieldToSql(sql,fields," AND CREATE_TIMESTAMP = ?",qualityexceptionsimpdata.getCreateTimestamp());
			addFieldToSql(sql,fields," AND MONTH_TIMESTAMP = ?",qualityexceptionsimpdata.getMonthTimestamp());


			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);
			int i = pstmt.executeUpdate();
			// Only a count of zero is treated as a failure. Any positive number of deleted rows is
			// accepted, so a call that matches many rows succeeds.
			if (i == 0) {
				throw new DAOException("The QualityExceptionsImp could not be removed for an unknown reason.", "remove", getClass().getName() + ".remove()", "DataWarehouseDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new QualityExceptionsImp was about to be removed.", e.getMessage(), getClass().getName() + ".remove()", "DataWarehouseDB", e);
		}finally
		{
			// Only a PreparedStatement is opened here, so it is the only resource this method
			// closes.
			closeSocket(pstmt);
		}
	}
}
