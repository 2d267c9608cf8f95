/*
 * Maps rows of the anladm.INFORMATION_TYPE table, an id and a description, to and from
 * InformationTypeData objects over a Connection the caller supplies. Each method builds its SQL,
 * binds values through the inherited helpers, runs one statement and closes what it opened in a
 * finally block, but never calls commit or close on the connection. In create the id comes from an
 * Oracle sequence, findByData and findAll share one private query builder, and remove uses the
 * same optional-condition pattern to delete. Database failures leave as DAOException, except that
 * a unique-key clash in create becomes a LogicException.
 */
package com.lannezo.dsm.dao.customer;

import com.lannezo.dsm.data.customer.InformationTypeData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleInformationTypeDAO extends BaseDAO implements InformationTypeDAO {

	public InformationTypeData create(InformationTypeData data,
			Connection conn) throws DAOException, LogicException {
		PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        Statement stmt = null;
        try {
			// This statement is closed in the finally block along with its result set and the
			// later prepared statement.
			stmt = conn.createStatement();
			
			
			// The sequence value is fetched in its own query before the insert, so the new id is
			// known and can be returned in data; the sequence advances even if the insert later
			// fails.
			rs = stmt.executeQuery (
	                  "SELECT anladm.INFORMATION_TYPE_ID_SEQ.NEXTVAL FROM DUAL"
			);
			
			if(!rs.next()){
				throw new DAOException("Could not create a new InformationType " +
							"since a new id could not be retrieved.","DatabaseError", 
							this.getClass().getName()+".create()","InstallationDB");
			}
			
			// data is changed here, before the insert runs, so if the insert fails the caller's
			// object still carries the unused id.
			data.setInformationTypeId(new Long(rs.getLong(1)));

			StringBuffer sql = new StringBuffer("INSERT INTO anladm.INFORMATION_TYPE (");
			sql.append("INFORMATION_TYPE_ID");
			sql.append(", INFORMATION_DESCRIPTION");
			sql.append(") VALUES (");
			sql.append("?");
			sql.append(", ?");
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
			// Placeholders are numbered from 1, so the pre-increment binds the id to 1 and the
			// description to 2, matching the column list above.
			int i = 0;

			addToStatement(pstmt, ++i, data.getInformationTypeId());
			addToStatement(pstmt, ++i, data.getInformationDescription());

			int retval = pstmt.executeUpdate();
			// executeUpdate returns the number of rows written, and a single-row insert that
			// reports anything but 1 is treated as a failure.
			if (retval != 1) {
				throw new DAOException(
						"A new InformationType could not be created for an unknown reason.",
						"create", this.getClass().getName() + ".create()",
						"InstallationDB");
			}
			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle reports a unique constraint violation with error code 1, so a duplicate id
			// becomes a LogicException while every other SQL error is wrapped as a DAOException.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException(
						"Unique constraint violated for InformationType.");

			throw new DAOException(sqlEx);
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			// pstmt may still be null if an earlier step failed. stmt is closed directly and a
			// failure to close it is swallowed, so it cannot replace the exception already leaving
			// the try block.
			closeSocket(rs);
			closeSocket(pstmt);
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException ignore) {
				}
			}
		}
	}

	public InformationTypeData  update(InformationTypeData data,
			Connection conn) throws DAOException, LogicException {
		PreparedStatement pstmt = null;
        ResultSet rs = null;
		try {
			// The key is checked before any SQL is built, so a missing id never reaches the
			// database.
			if (data.getInformationTypeId() == null) {
				throw new ParameterException(
						"Value for primary key attribute informationTypeId was not supplied");
			}

			StringBuffer sql = new StringBuffer("UPDATE anladm.INFORMATION_TYPE SET ");
			sql.append("INFORMATION_DESCRIPTION = ?");
			sql.append(" WHERE INFORMATION_TYPE_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;

			// Bind order follows the SQL text: the description is parameter 1 in SET and the id is
			// parameter 2 in WHERE.
			addToStatement(pstmt, ++i, data.getInformationDescription());
			addToStatement(pstmt, ++i, data.getInformationTypeId());

			int retval = pstmt.executeUpdate();
			// A count of 0 means no row has this id; the same error is used for that case and for
			// a count above 1.
			if (retval != 1) {
				throw new DAOException(
						"Update of InformationType failed, no record or more than "
								+ "one record found for supplied primary key.",
						"update", this.getClass().getName() + ".update()",
						"InstallationDB");
			}
			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	public InformationTypeData findByPrimaryKey(Long informationTypeId,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement pstmt = null;
        ResultSet rs = null;
		InformationTypeData resultData = new InformationTypeData();
		try {
			if (informationTypeId == null) {
				throw new ParameterException(
						"Value for primary key attribute informationTypeId was not supplied");
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("INFORMATION_TYPE_ID");
			sql.append(", INFORMATION_DESCRIPTION");
			sql.append(" FROM anladm.INFORMATION_TYPE");
			sql.append(" WHERE");
			sql.append(" INFORMATION_TYPE_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
			
			addToStatement(pstmt, ++i, informationTypeId);
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new DataNotFoundException(
						"Could not find a InformationType with primary key "
								+ informationTypeId + ".", "Data not found.",
						this.getClass().getName() + ".findByPrimaryKey()",
						"InstallationDB", new Object[] { });
			}
			// The counter is reset so the columns are read in SELECT order, with 1 as the id and 2
			// as the description.
			i = 0;
			
			resultData.setInformationTypeId(parseLong(rs, ++i));
			
			resultData.setInformationDescription(parseString(rs, ++i));
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return resultData;
	}

	public List findByData(InformationTypeData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		// Passes false for findAll, so find rejects data that checkSearchDataEmpty reports as
		// empty.
		return find(data, conn, false);
	}
	
	public List findAll(Connection conn)	throws ParameterException, DAOException,
			DataNotFoundException {
		// The true flag skips the empty-search check, so the query runs with only the filters that
		// a blank InformationTypeData yields.
		return find(new InformationTypeData(), conn, true);
	}
	
	private List find(InformationTypeData data, Connection conn, boolean findAll) throws DAOException,
			DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
        ResultSet rs = null;
		Vector fields = new Vector();
		try {
			if (!findAll && checkSearchDataEmpty(data)) {
				throw new ParameterException(
						"At least one search parameter must be supplied.");
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("INFORMATION_TYPE_ID");
			sql.append(", INFORMATION_DESCRIPTION");
			sql.append(" FROM anladm.INFORMATION_TYPE");
			// The always-true 1 = 1 lets each optional condition below start with and, whichever
			// of them are added.
			sql.append(" where 1 = 1");
			// addFieldToSql gets both the SQL buffer and fields, and the binding step below reads
			// from fields, so clauses and values must be added in the same order.
			addFieldToSql(sql, fields, " and INFORMATION_TYPE_ID = ?", data.getInformationTypeId());
			addFieldToSql(sql, fields, " and INFORMATION_DESCRIPTION = ?", data.getInformationDescription());
			
			pstmt = conn.prepareStatement(sql.toString());

			addAllTypedValuesToStatement(pstmt, fields);

			rs = pstmt.executeQuery();
			// No match gives an empty list rather than a DataNotFoundException. Each row becomes a
			// new data object whose columns are read by position.
			while (rs.next()) {
				int i = 0;
				InformationTypeData resultData = new InformationTypeData();
				resultData.setInformationTypeId(parseLong(rs, ++i));
				
				resultData.setInformationDescription(parseString(rs, ++i));

				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return datas;
	}

	public void remove(InformationTypeData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		Vector fields = new Vector();
		try {
			// Refusing empty criteria stops the 1 = 1 base from turning this into a delete of the
			// whole table.
			if (checkSearchDataEmpty(data)) {
				throw new ParameterException(
						"At least one parameter value must be supplied.");
			}

			StringBuffer sql = new StringBuffer("DELETE FROM anladm.INFORMATION_TYPE WHERE ");
			sql.append(" 1 = 1");
			addFieldToSql(sql, fields, " AND INFORMATION_TYPE_ID = ?", data.getInformationTypeId());
			addFieldToSql(sql, fields, " AND INFORMATION_DESCRIPTION = ?", data.getInformationDescription());
			
			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);
			// Every row that matches the supplied fields is deleted, so a filter on the
			// description alone can remove several rows. Only a count of 0 is an error, and it is
			// reported as a DAOException, not a DataNotFoundException.
			int i = pstmt.executeUpdate();
			if (i == 0) {
				throw new DAOException(
						"The InformationType could not be removed for an unknown reason.",
						"remove", this.getClass().getName() + ".remove()",
						"InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(pstmt);
		}
	}
}
