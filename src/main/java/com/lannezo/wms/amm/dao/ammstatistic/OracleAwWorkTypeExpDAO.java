/*
 * Reads and writes rows of the ammstatadm.AW_WORKTYPE_EXP table through a JDBC connection the
 * caller supplies, mapping each row to an AwWorkTypeData with a data id, a worktype id, a
 * description and a count. create and update bind the object's fields into an INSERT, or an UPDATE
 * keyed on AW_DATA_ID plus WORKTYPE_ID, and findByPrimaryKey reads one row by that pair.
 * findByData and findAll both go through the private find, which builds its WHERE clause with
 * addFieldToSql, and remove builds its DELETE the same way. Binding and reading depend on the
 * column order written into each SQL string. Each method releases its statement in a finally block
 * through closeSocket and leaves the connection open for the caller.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

/**
 *
 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeExpDAO
 */
public class OracleAwWorkTypeExpDAO extends BaseDAO  implements AwWorkTypeExpDAO {
	/**
	 * Holds no state. Each method takes the caller's Connection and builds its own statement, so
	 * one instance can serve any number of calls.
	 */
	public OracleAwWorkTypeExpDAO() {
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeExpDAO#create(com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData,	java.sql.Connection)
	 */
	public AwWorkTypeData create(AwWorkTypeData data, Connection conn)
			throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {


		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// The column list fixes the placeholder order. The four bindings below must follow it:
			// index 1 is AW_DATA_ID and index 4 is WORKTYPE_COUNT.
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.AW_WORKTYPE_EXP (");
			sql.append("AW_DATA_ID");
			sql.append(", WORKTYPE_ID");
			sql.append(", WORKTYPE_DESCRIPTION");
			sql.append(", WORKTYPE_COUNT");
			sql.append(") VALUES (");
			sql.append("?"); 
			sql.append(", ?"); 
			sql.append(", ?"); 
			sql.append(", ?"); 
			sql.append(")");
			pstmt = conn.prepareStatement( sql.toString() );

			// i is raised before each bind, so the 1-based JDBC indexes run 1, 2, 3, 4. A new
			// column needs a line in the same position both in the SQL and in this list.
			int i = 0;	 
			i++; addToStatement(pstmt, i, data.getAwDataId());
			i++; addToStatement(pstmt, i, data.getWorktypeId());
			i++; addToStatement(pstmt, i, data.getWorktypeDescription());
			i++; addToStatement(pstmt, i, data.getWorktypeCount());

			// executeUpdate returns the number of rows written. A single VALUES row gives 1, so
			// any other count is reported as a DAOException.
			int retval = pstmt.executeUpdate();
			if( retval != 1 ) {
				throw new DAOException("A new AwWorktypeExp could not be created for an unknown reason.", "create", getClass().getName() + ".create()", "DataWarehouseDB");
			}
		}
		catch( DAOException daoe ) {
			// Rethrows the DAOException raised just above unchanged, so the generic Exception
			// handler below does not wrap it a second time.
			throw daoe;
		}
		// Special handling of unique constraint
		catch( SQLException sqlEx ) {
			// Vendor error code 1 is the only code turned into a LogicException about a duplicate
			// id. Every other SQLException is wrapped in a DAOException with its message and
			// cause.
			if (sqlEx.getErrorCode() == 1) {
	                  	throw new LogicException("A AwWorktypeExp with the same id already exists."); 
			} else {
				throw new DAOException("An error occurred when a new AwWorktypeExp was about to be created.", sqlEx.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", sqlEx);
			}
		}
		catch( Exception e ) {
			throw new DAOException("A technical error occurred when a new AwWorktypeExp was about to be created.", e.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", e);
		}
		finally {
			// Runs on success and on every exception path, so the statement is released even when
			// the insert fails.
			closeSocket(rs);
			closeSocket(pstmt);
		}
 
		// Returns the object that was passed in. Nothing is read back from the table after the
		// insert.
		return data;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeExpDAO#update(com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData,	java.sql.Connection)
	 */
	public AwWorkTypeData update(AwWorkTypeData data, Connection conn)
			throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Both key parts are checked before any SQL is built, because the WHERE clause needs
			// both. worktypeId is refused whenever StringUtil.isBlank reports it blank, not only
			// when it is null.
			if( data.getAwDataId() == null) {
				throw new ParameterException("Value for primary key attribute awDataId was not supplied");
			} 
			if (StringUtil.isBlank( data.getWorktypeId())) {
				throw new ParameterException("Value for primary key attribute worktypeId was not supplied");
			} 
			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.AW_WORKTYPE_EXP SET ");
			sql.append("WORKTYPE_DESCRIPTION = ?");
			sql.append(", WORKTYPE_COUNT = ?");
			sql.append(" WHERE AW_DATA_ID = ?"); 
			sql.append(" AND WORKTYPE_ID = ?"); 
			pstmt = conn.prepareStatement( sql.toString() );

			// Values are bound in placeholder order: the two SET values at indexes 1 and 2, then
			// the key at 3 and 4. Swapping these groups would write key values into the SET
			// columns.
			int i = 0;	 
			i++; addToStatement(pstmt, i, data.getWorktypeDescription());
			i++; addToStatement(pstmt, i, data.getWorktypeCount());
			
			i++; addToStatement(pstmt, i, data.getAwDataId());
			i++; addToStatement(pstmt, i, data.getWorktypeId());

			// A count of 0 means no row had this key. It also raises the DAOException, so update
			// never inserts a missing row.
			int retval = pstmt.executeUpdate();
			if( retval != 1 ) {
				throw new DAOException("The AwWorktypeExp could not be updated for an unknown reason.", "update", getClass().getName() + ".update()", "DataWarehouseDB");
			}
				
		}
		catch(DAOException de) {
			throw de;
		}
		catch( Exception e ) {
			throw new DAOException("A technical error occurred when a AwWorktypeExp was about to be updated.", e.getMessage(), getClass().getName() + ".update()", "DataWarehouseDB", e);
		}
		finally {
			closeSocket( rs );
			closeSocket( pstmt );
		}
 
		return data;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeExpDAO#findByPrimaryKey(java.lang.Long, java.lang.String, java.sql.Connection)
	 */
	public AwWorkTypeData findByPrimaryKey(Long awDataId, String worktypeId, java.sql.Connection conn) throws com.lannezo.exception.ParameterException, com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Created before the query so it can be returned after the finally block. It gets values
		// only when a row is found.
		AwWorkTypeData resultData = new AwWorkTypeData();
		try {
			if( awDataId == null) {
				throw new ParameterException("Value for primary key attribute awDataId was not supplied");
			} 
			if (StringUtil.isBlank( worktypeId)) {
				throw new ParameterException("Value for primary key attribute worktypeId was not supplied");
			} 
			StringBuffer sql = new StringBuffer("select ");
			sql.append("AW_DATA_ID");
			sql.append(", WORKTYPE_ID");
			sql.append(", WORKTYPE_DESCRIPTION");
			sql.append(", WORKTYPE_COUNT");
			sql.append(" FROM ammstatadm.AW_WORKTYPE_EXP");
			sql.append(" WHERE"); 
			sql.append(" AW_DATA_ID = ?");
			sql.append(" AND WORKTYPE_ID = ?");

			pstmt = conn.prepareStatement( sql.toString() );

			int i = 0;	 
			i++; addToStatement(pstmt, i, awDataId);
			i++; addToStatement(pstmt, i, worktypeId);

			rs = pstmt.executeQuery();
			// Only the first row is read. If none comes back, the DataNotFoundException names the
			// key as awDataId_worktypeId, for example 42_ABC for id 42 and worktype ABC.
			if( rs.next() ) {
			i = 0;

				// Columns are read by position, following the select list: 1 as Long, 2 and 3 as
				// String, 4 as Integer.
				i++; resultData.setAwDataId(parseLong( rs, i ));
				i++; resultData.setWorktypeId(parseString( rs, i ));
				i++; resultData.setWorktypeDescription(parseString( rs, i ));
				i++; resultData.setWorktypeCount(parseInteger( rs, i ));
				
			} else {
                		throw new DataNotFoundException("Could not find a AwWorktypeExp with primary key " + awDataId + "_" + worktypeId + ".", "Data not found.", getClass().getName()  + ".findByPrimaryKey()", "DataWarehouseDB", new Object[0]);
			}
		}
		catch(ParameterException pe) {
			// These two rethrows pass parameter and not-found errors to the caller unchanged. Any
			// other exception, such as an SQLException, becomes a DAOException whose message
			// carries the key.
			throw pe;
		}
		catch(DataNotFoundException dnfe) {
			throw dnfe;
		}
		catch( Exception e ) {
			throw new DAOException("A technical error occurred when a search for a AwWorktypeExp with primary key " + awDataId + "_" + worktypeId + ".", e.getMessage(), getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB", e);
		}
		finally {
			closeSocket( rs );
			closeSocket( pstmt );
		}
		return resultData;
	}
	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeExpDAO#findByData(com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData, java.sql.Connection)
	 */
	public java.util.List findByData(AwWorkTypeData data, java.sql.Connection conn) throws com.lannezo.exception.ParameterException, com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {
		// false makes find apply the empty-search check to the given object.
		return find(data, conn, false);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeExpDAO#findAll(java.sql.Connection)
	 */
	public java.util.List findAll(java.sql.Connection conn) throws com.lannezo.exception.ParameterException, com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {
		// Passes a freshly created data object and true, so find skips the empty-search check it
		// would otherwise apply to this object.
		return find(new AwWorkTypeData(), conn, true);
	}

	private java.util.List find(AwWorkTypeData data, java.sql.Connection conn, boolean findAll) throws com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {
		java.util.List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Collects, in clause order, the values for the clauses addFieldToSql appends, so
		// addAllTypedValuesToStatement can bind each to its placeholder.
		Vector fields = new Vector();
		try {
			if( !findAll ) {
				if (checkSearchDataEmpty(data)) {
					throw new ParameterException("At least one search parameter must be supplied.");
				} 
			} 
			
			StringBuffer sql = new StringBuffer("select ");
			sql.append("AW_DATA_ID");
			sql.append(", WORKTYPE_ID");
			sql.append(", WORKTYPE_DESCRIPTION");
			sql.append(", WORKTYPE_COUNT");
			sql.append(" FROM ammstatadm.AW_WORKTYPE_EXP");
			// The always-true condition lets each clause below begin with " and", whichever
			// clauses come before it.
			sql.append(" where 1 = 1");

			addFieldToSql(sql, fields, " and AW_DATA_ID = ?", data.getAwDataId());
			addFieldToSql(sql, fields, " and WORKTYPE_ID = ?", data.getWorktypeId());
			addFieldToSql(sql, fields, " and WORKTYPE_DESCRIPTION = ?", data.getWorktypeDescription());
			addFieldToSql(sql, fields, " and WORKTYPE_COUNT = ?", data.getWorktypeCount());
			
			pstmt = conn.prepareStatement( sql.toString() );

			// Must run after prepareStatement and after every addFieldToSql call, since fields
			// holds the full value list only once all clauses are appended.
			addAllTypedValuesToStatement(pstmt, fields);
			
			rs = pstmt.executeQuery();
			// Each row becomes a new AwWorkTypeData. A query with no rows returns an empty list,
			// not a DataNotFoundException.
			while( rs.next() ) {
				int i = 0;
				
				AwWorkTypeData resultData = new AwWorkTypeData();

				i++; resultData.setAwDataId(parseLong( rs, i ));
				i++; resultData.setWorktypeId(parseString( rs, i ));
				i++; resultData.setWorktypeDescription(parseString( rs, i ));
				i++; resultData.setWorktypeCount(parseInteger( rs, i ));
	
				datas.add( resultData );

			}
		}
		catch( DataNotFoundException dnfe ) {
			throw dnfe;
		}
		catch( Exception e ) {
			// The context string names findByData for both public entry points, so a failure
			// during findAll is reported under that name too.
			throw new DAOException("A technical error occurred when a search for AwWorktypeExps was made.", e.getMessage(), getClass().getName() + ".findByData(AwWorkTypeData()", "DataWarehouseDB", e);
		}
		finally {
			closeSocket( rs );
			closeSocket( pstmt );
		}
		return datas;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeExpDAO#remove(com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData, java.sql.Connection)
	 */
	public void remove(AwWorkTypeData data, java.sql.Connection conn) throws com.lannezo.exception.ParameterException, com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {

		PreparedStatement pstmt = null;
		Vector fields = new Vector();
		try {
			// Without this check, a DELETE with no added clauses would keep only the 1 = 1 base
			// condition and match every row in the table.
			if (checkSearchDataEmpty(data)) {
				throw new ParameterException("At least one parameter value must be supplied.");
			} 
			
			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.AW_WORKTYPE_EXP WHERE ");
			sql.append(" 1 = 1");
			// Clauses are joined with AND, so the delete removes every row that meets all of them,
			// not at most one.
			addFieldToSql(sql, fields, " AND AW_DATA_ID = ?", data.getAwDataId());
			addFieldToSql(sql, fields, " AND WORKTYPE_ID = ?", data.getWorktypeId());
			addFieldToSql(sql, fields, " AND WORKTYPE_DESCRIPTION = ?", data.getWorktypeDescription());
			addFieldToSql(sql, fields, " AND WORKTYPE_COUNT = ?", data.getWorktypeCount());
			
			pstmt = conn.prepareStatement( sql.toString() );
			
			addAllTypedValuesToStatement(pstmt, fields);
			
			int i = pstmt.executeUpdate();
			// Only a count of zero is an error. Any positive number of deleted rows is accepted.
			if( i == 0 ) {
			
				throw new DAOException("The AwWorktypeExp could not be removed for an unknown reason.", "remove", getClass().getName() + ".remove()", "DataWarehouseDB");
			}			
		}
		catch(DAOException de) {
			throw de;
		}
		catch( Exception e ) {
			throw new DAOException("A technical error occurred when a new AwWorktypeExp was about to be removed.", e.getMessage(), getClass().getName() + ".remove()", "DataWarehouseDB", e);
		}
		finally {
			closeSocket( pstmt );
		}
	}
}
