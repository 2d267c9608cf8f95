/*
 * Reads and writes rows of the ammstatadm.QUALITY_EXCEPTIONS_EXP table through JDBC, mapping its
 * seven columns to and from QualityExceptionsData objects. Every public method works on a
 * Connection supplied by the caller and never closes it, closing only the statements and result
 * sets it opened itself. create takes its key from an Oracle sequence before inserting, while
 * update and findByPrimaryKey address a single row by EXCEPTION_DATA_ID. findByData, findAll and
 * remove share one pattern: a where clause and an ordered list of bind values built by
 * addFieldToSql from the fields of a search object. Database failures become DAOException, and a
 * duplicate key in create becomes LogicException.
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
 * DAO for QualityExceptionsExp. 
 */
public class OracleQualityExceptionsExpDAO 
    extends BaseDAO
    implements QualityExceptionsExpDAO {

	/**
     * @throws com.lannezo.exception.DAOException
	 * @throws DAOException
     * @see com.lannezo.wms.amm.dao.ammstatistic.QualityExceptionsExpDAO#create(com.lannezo.wms.amm.data.ammstatistic.QualityExceptionsData, java.sql.Connection)
     */
    public QualityExceptionsData create(QualityExceptionsData data, Connection conn)
		throws DAOException, LogicException {

		// Both statements start as null so that the finally block closes only those that were
		// actually opened before a failure.
		PreparedStatement pstmt = null;
        ResultSet rs = null;

		Statement stmt = null;

		try {
            // Create a statement since you need a number to
            // identify the new row.
            stmt = conn.createStatement();
            // Selecting NEXTVAL from DUAL returns one row holding the next sequence value, so the
            // key is known before the insert and can be bound and handed back in data.
            rs = stmt.executeQuery("SELECT ammstatadm.QUALITY_EXCEPTIONS_EXP_SEQ.NEXTVAL FROM DUAL");


            // Without a row there is no key to insert with, so creation stops here and the catch
            // below passes this DAOException on unchanged.
            if (!rs.next()) {
                throw new DAOException(
                    "Could not create a new QualityExceptionsExp since a new id could not be retrieved.",
                    "DatabaseError",
                    this.getClass().getName() + ".create()",
                    "DataWarehouseDB"
                );
            }
            
            // data is changed before the insert runs, so if the insert later fails the caller's
            // object still holds the drawn id, and that sequence value is used up.
            data.setExceptionDataId(new Long(rs.getLong(1)));

			// The column list, the placeholders and the addToStatement calls must stay in the same
			// order; for example, CONCESSION_AREA is the third column and is therefore bound at
			// index 3.
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.QUALITY_EXCEPTIONS_EXP (");
			
			sql.append("EXCEPTION_DATA_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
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
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			// JDBC parameter indices start at 1, so i is incremented before each bind and ends at
			// 7, the number of placeholders.
			int i = 0; // Used to count the ? parameters.

			i++;
			addToStatement(pstmt, i, data.getExceptionDataId());
			i++;
			addToStatement(pstmt, i, data.getServiceid());
			i++;
			addToStatement(pstmt, i, data.getConcessionArea());
			i++;
			addToStatement(pstmt, i, data.getMsaid());
			i++;
			addToStatement(pstmt, i, data.getSiteStatus());
			i++;
			addToStatement(pstmt, i, data.getCreateTimestamp());
			i++;
			addToStatement(pstmt, i, data.getMonthTimestamp());
			// executeUpdate returns the number of rows written, and a single-row insert must
			// report exactly 1.
			int retval = pstmt.executeUpdate();

			if (retval != 1) {
				throw new DAOException(
					"A new QualityExceptionsExp could not be created for an unknown reason.",
					"create",
					this.getClass().getName() + ".create()",
					"DataWarehouseDB");
			}
			return data;

		} catch (DAOException daoe) {
			// DAOExceptions raised inside the try block are rethrown as they are, so the generic
			// handler below does not wrap them a second time.
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle error code 1 is a unique constraint violation, meaning a row with this key
			// already exists; it is reported as LogicException so callers can tell it apart from a
			// technical fault.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
					"A QualityExceptionsExp with the same id already exists.");
			} else {
				// 	Something unexpected happened
				throw new DAOException(
					"An error occurred when a new QualityExceptionsExp was about to be created.",
					sqlEx.getMessage(),
					this.getClass().getName() + ".create()",
					"DataWarehouseDB",
					sqlEx);
			}
		} catch (Exception e) {
			// Any other failure, for example a runtime error inside a binding helper, is wrapped
			// with its message and kept as the cause.
			throw new DAOException(
				"A technical error occurred when a new QualityExceptionsExp was about to be created.",
				e.getMessage(),
				this.getClass().getName() + ".create()",
				"DataWarehouseDB",
				e);
		} finally {
            // rs belongs to the sequence statement stmt, which is closed after rs.
            closeSocket(rs);
            // Errors while closing stmt are swallowed, so they cannot replace the result or
            // exception of the try block and pstmt is still closed afterwards.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException ignore) {
                }
            }
			closeSocket(pstmt);
		}
	}

    /**
     * @throws com.lannezo.exception.DAOException
	 * @throws DAOException 
     * @see com.lannezo.wms.amm.dao.ammstatistic.QualityExceptionsExpDAO#update(com.lannezo.wms.amm.data.ammstatistic.QualityExceptionsData, java.sql.Connection)
     */
    public QualityExceptionsData update(QualityExceptionsData data, Connection conn)
		throws DAOException, LogicException {

		PreparedStatement pstmt = null;
        ResultSet rs = null;
		try {
			// The key is the only thing in the WHERE clause, so without it no row could be
			// addressed; the check fails before any SQL is prepared.
			if (data.getExceptionDataId() == null) {
				throw new ParameterException(
					"Value for primary key attribute exceptionDataId was not supplied");
			}
			// All six non-key columns are written from data, so a partly filled object replaces
			// the stored values with whatever its getters return.
			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.QUALITY_EXCEPTIONS_EXP SET ");
			
			sql.append("  SERVICEID = ?");
			sql.append(", CONCESSION_AREA = ?");
			sql.append(", MSAID = ?");
			sql.append(", SITE_STATUS = ?");
			sql.append(", CREATE_TIMESTAMP = ?");
			sql.append(", MONTH_TIMESTAMP = ?");
			sql.append(" WHERE EXCEPTION_DATA_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;

			i++;
			addToStatement(pstmt, i, data.getServiceid());
			i++;
			addToStatement(pstmt, i, data.getConcessionArea());
			i++;
			addToStatement(pstmt, i, data.getMsaid());
			i++;
			addToStatement(pstmt, i, data.getSiteStatus());
			i++;
			addToStatement(pstmt, i, data.getCreateTimestamp());
			i++;
			addToStatement(pstmt, i, data.getMonthTimestamp());
			i++;
			// The key is bound last, at index 7, because the WHERE placeholder follows the six SET
			// placeholders.
			addToStatement(pstmt, i, data.getExceptionDataId());

			int retval = pstmt.executeUpdate();

			// A count of 0 means no row has this id, and this is reported as DAOException rather
			// than DataNotFoundException; any count other than 1 is treated as a failure.
			if (retval != 1) {
				throw new DAOException(
					"The QualityExceptionsExp could not be updated for an unknown reason.",
					"update",
					this.getClass().getName() + ".update()",
					"DataWarehouseDB");

			}

			return data;

		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a QualityExceptionsExp was about to be updated.",
				e.getMessage(),
				this.getClass().getName() + ".update()",
				"DataWarehouseDB",
				e);
		} finally {
            closeSocket(rs);
            closeSocket(pstmt);
		}
	}

    /**
     * @throws com.lannezo.exception.DAOException
     * @throws com.lannezo.exception.ParameterException
	 * @throws DAOException 
	 * @throws ParameterException 
     * @see com.lannezo.wms.amm.dao.ammstatistic.QualityExceptionsExpDAO#findByPrimaryKey(java.lang.Long, java.sql.Connection)
     */
    public QualityExceptionsData findByPrimaryKey(Long exceptionDataId, Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// resultData is created before the query and returned after the finally block; it is
		// filled only when a row is found, otherwise an exception is thrown.
		QualityExceptionsData resultData = new QualityExceptionsData();

		try {
			if (exceptionDataId == null) {
				throw new ParameterException(
					"Value for primary key attribute exceptionDataId was not supplied");
			}
			StringBuffer sql = new StringBuffer("select ");

			sql.append("EXCEPTION_DATA_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_EXCEPTIONS_EXP");
			
			sql.append(" WHERE");

			sql.append(" EXCEPTION_DATA_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;

			i++;
			addToStatement(pstmt, i, exceptionDataId);

			rs = pstmt.executeQuery();

			// Only the first row of the result is read.
			if (rs.next()) {
				// Columns are read by position in select-list order; for example, index 6 is
				// CREATE_TIMESTAMP and is read with parseDate.
				i = 0;
				i++;
				resultData.setExceptionDataId(parseLong(rs, i));
				i++;
				resultData.setServiceid(parseString(rs, i));
				i++;
				resultData.setConcessionArea(parseString(rs, i));
				i++;
				resultData.setMsaid(parseString(rs, i));
				i++;
				resultData.setSiteStatus(parseString(rs, i));
				i++;
				resultData.setCreateTimestamp(parseDate(rs, i));
				i++;
				resultData.setMonthTimestamp(parseDate(rs, i));
			} else {
				// A missing row gets its own exception type, so callers can tell absence from a
				// technical error; the handler below rethrows it unchanged.
				throw new DataNotFoundException(
					"Could not find a QualityExceptionsExp with primary key " + exceptionDataId + ".",
					"Data not found.",
					this.getClass().getName() + ".findByPrimaryKey()",
					"DataWarehouseDB",
					new Object[] {});
			}

		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for a QualityExceptionsExp with primary key " + exceptionDataId + ".",
				e.getMessage(),
				this.getClass().getName() + ".findByPrimaryKey()",
				"DataWarehouseDB",
				e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return resultData;
	}

    /**
	 * Returns a list of QualityExceptionsExps from the data supplied for each field in the QualityExceptionsData.
     * @throws com.lannezo.exception.DAOException
     * @throws com.lannezo.exception.DataNotFoundException
     * @throws com.lannezo.exception.ParameterException
     * @see com.lannezo.wms.amm.dao.ammstatistic.QualityExceptionsExpDAO#findByData(com.lannezo.wms.amm.data.ammstatistic.QualityExceptionsData, java.sql.Connection)
     */
    public List findByData(QualityExceptionsData data, Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		// Passing false keeps the guard in find that rejects a search object with no criteria.
		return find(data, conn, false);
    }

	public List findAll(Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		// An empty data object with findAll set to true skips the empty-search guard, so the query
		// is not narrowed by any field of data.
		return find(new QualityExceptionsData(), conn, true);
	}

    /**
     * fields collects the bind values in the same order that addFieldToSql appends the
     * placeholders, and addAllTypedValuesToStatement binds them in that order.
     */
    private List find(QualityExceptionsData data, Connection conn, boolean findAll)
		throws DAOException, DataNotFoundException {

		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();

		try {
			// This guard stops a findByData call with no criteria from reading the whole table;
			// findAll bypasses it.
			if (!findAll && checkSearchDataEmpty(data)) {
				throw new ParameterException(
					"At least one search parameter must be supplied.");
			}

			StringBuffer sql = new StringBuffer("select ");
			
			sql.append("EXCEPTION_DATA_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_EXCEPTIONS_EXP");
			
			// "1 = 1" is always true, which gives a WHERE clause that every condition can follow
			// with a leading "and", whichever conditions end up being added.
			sql.append(" where 1 = 1");

			addFieldToSql(sql, fields, " and EXCEPTION_DATA_ID = ?", data.getExceptionDataId());
			addFieldToSql(sql, fields, " and SERVICEID = ?", data.getServiceid());
			addFieldToSql(sql, fields, " and CONCESSION_AREA = ?", data.getConcessionArea());
			addFieldToSql(sql, fields, " and MSAID = ?", data.getMsaid());
			addFieldToSql(sql, fields, " and SITE_STATUS = ?", data.getSiteStatus());
			addFieldToSql(sql, fields, " and CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
			addFieldToSql(sql, fields, " and MONTH_TIMESTAMP = ?", data.getMonthTimestamp());

			pstmt = conn.prepareStatement(sql.toString());

			addAllTypedValuesToStatement(pstmt, fields);

			rs = pstmt.executeQuery();

			// Each row gets its own new data object, and an empty result returns an empty list
			// rather than throwing an exception.
			while (rs.next()) {
				int i = 0;
				QualityExceptionsData resultData = new QualityExceptionsData();
				i++;
				resultData.setExceptionDataId(parseLong(rs, i));
				i++;
				resultData.setServiceid(parseString(rs, i));
				i++;
				resultData.setConcessionArea(parseString(rs, i));
				i++;
				resultData.setMsaid(parseString(rs, i));
				i++;
				resultData.setSiteStatus(parseString(rs, i));
				i++;
				resultData.setCreateTimestamp(parseDate(rs, i));
				i++;
				resultData.setMonthTimestamp(parseDate(rs, i));
				datas.add(resultData);
			}

		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for QualityExceptionsExps was made.",
				e.getMessage(),
				this.getClass().getName() + ".findByData(QualityExceptionsData()",
				"DataWarehouseDB",
				e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return datas;
	}

    /**
     * @throws com.lannezo.exception.DAOException
     * @throws com.lannezo.exception.DataNotFoundException
     * @throws com.lannezo.exception.ParameterException
     * @see com.lannezo.wms.amm.dao.ammstatistic.QualityExceptionsExpDAO#remove(com.lannezo.wms.amm.data.ammstatistic.QualityExceptionsData, java.sql.Connection)
     */
    public void remove(QualityExceptionsData data, Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {

		// No ResultSet is needed here because a DELETE returns only a row count.
		PreparedStatement pstmt = null;
		Vector fields = new Vector();

		try {
			// remove cannot be called with an empty object; every supplied field narrows the
			// delete, and all rows matching every supplied field are removed together.
			if (checkSearchDataEmpty(data)) {
				throw new ParameterException(
					"At least one parameter value must be supplied.");
			}

			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.QUALITY_EXCEPTIONS_EXP WHERE ");
			// Same always-true condition as in find, so each following condition can start with "
			// AND".
			sql.append(" 1 = 1");

			addFieldToSql(sql, fields, " AND EXCEPTION_DATA_ID = ?", data.getExceptionDataId());
			addFieldToSql(sql, fields, " AND SERVICEID = ?", data.getServiceid());
			addFieldToSql(sql, fields, " AND CONCESSION_AREA = ?", data.getConcessionArea());
			addFieldToSql(sql, fields, " AND MSAID = ?", data.getMsaid());
			addFieldToSql(sql, fields, " AND SITE_STATUS = ?", data.getSiteStatus());
			addFieldToSql(sql, fields, " AND CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
			addFieldToSql(sql, fields, " AND MONTH_TIMESTAMP = ?", data.getMonthTimestamp());

			pstmt = conn.prepareStatement(sql.toString());

			addAllTypedValuesToStatement(pstmt, fields);

			int i = pstmt.executeUpdate();

			// Only a count of 0 is treated as a failure, so deleting several matching rows in one
			// call succeeds without any error.
			if (i == 0) {
				throw new DAOException(
					"The QualityExceptionsExp could not be removed for an unknown reason.",
					"remove",
					this.getClass().getName() + ".remove()",
					"DataWarehouseDB");
			}

		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a new QualityExceptionsExp was about to be removed.",
				e.getMessage(),
				this.getClass().getName() + ".remove()",
				"DataWarehouseDB",
				e);
		} finally {
			// Only the statement is closed; the connection is left open for the caller.
			closeSocket(pstmt);
		}
	}

}
