/*
 * Mirrors the EXP DAO against the ammstatadm.AW_WORKTYPE_IMP table, with the same four columns and
 * the same AwWorkTypeData mapping, over a connection the caller supplies. Inserts and updates bind
 * the object's fields positionally, and updates and key lookups identify a row by AW_DATA_ID
 * together with WORKTYPE_ID. findByData and findAll share the private find, and remove builds its
 * DELETE with the same addFieldToSql and addAllTypedValuesToStatement pair, so the SQL text and
 * the bound values stay in step. Statements and result sets are passed to closeSocket in finally
 * blocks, and the connection is neither closed nor committed here.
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
 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeImpDAO
 */
public class OracleAwWorkTypeImpDAO extends BaseDAO  implements AwWorkTypeImpDAO {
	/**
	 * Holds no fields. All work happens per call on the Connection argument, which the caller
	 * owns.
	 */
	public OracleAwWorkTypeImpDAO() {
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeImpDAO#create(com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData,	java.sql.Connection)
	 */
	public AwWorkTypeData create(AwWorkTypeData data, Connection conn)
			throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {


		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Column order here is the order in which the four values below are bound. Reordering
			// one list without the other would store values in the wrong columns.
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.AW_WORKTYPE_IMP (");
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

			// Counts up from 1, since JDBC parameter indexes start at 1, not 0.
			int i = 0;	 
			i++; addToStatement(pstmt, i, data.getAwDataId());
			i++; addToStatement(pstmt, i, data.getWorktypeId());
			i++; addToStatement(pstmt, i, data.getWorktypeDescription());
			i++; addToStatement(pstmt, i, data.getWorktypeCount());

			// A one-row insert returns 1. Any other result is reported as a DAOException.
			int retval = pstmt.executeUpdate();
			if( retval != 1 ) {
				throw new DAOException("A new AwWorktypeImp could not be created for an unknown reason.", "create", getClass().getName() + ".create()", "DataWarehouseDB");
			}
		}
		catch( DAOException daoe ) {
			// Keeps the DAOException from the count check as it is, instead of letting the
			// catch-all below wrap it again.
			throw daoe;
		}
		// Special handling of unique constraint
		catch( SQLException sqlEx ) {
			// An SQLException with vendor code 1 becomes a LogicException saying the id already
			// exists. Every other code is wrapped in a DAOException with the original as cause.
			if (sqlEx.getErrorCode() == 1) {
	                  	throw new LogicException("A AwWorktypeImp with the same id already exists."); 
			} else {
				throw new DAOException("An error occurred when a new AwWorktypeImp was about to be created.", sqlEx.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", sqlEx);
			}
		}
		catch( Exception e ) {
			throw new DAOException("A technical error occurred when a new AwWorktypeImp was about to be created.", e.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", e);
		}
		finally {
			// Runs whether the insert succeeds or throws, so the prepared statement is always
			// handed to closeSocket.
			closeSocket(rs);
			closeSocket(pstmt);
		}
 
		// The caller gets back the same object it passed. No generated values are fetched.
		return data;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeImpDAO#update(com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData,	java.sql.Connection)
	 */
	public AwWorkTypeData update(AwWorkTypeData data, Connection conn)
			throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Checks both key parts up front: awDataId must be non-null and worktypeId must pass
			// StringUtil.isBlank. A ParameterException is thrown before any statement is prepared.
			if( data.getAwDataId() == null) {
				throw new ParameterException("Value for primary key attribute awDataId was not supplied");
			} 
			if (StringUtil.isBlank( data.getWorktypeId())) {
				throw new ParameterException("Value for primary key attribute worktypeId was not supplied");
			} 
			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.AW_WORKTYPE_IMP SET ");
			sql.append("WORKTYPE_DESCRIPTION = ?");
			sql.append(", WORKTYPE_COUNT = ?");
			sql.append(" WHERE AW_DATA_ID = ?"); 
			sql.append(" AND WORKTYPE_ID = ?"); 
			pstmt = conn.prepareStatement( sql.toString() );

			// The SET placeholders come first in the SQL, so description and count take indexes 1
			// and 2. The key values then take 3 and 4.
			int i = 0;	 
			i++; addToStatement(pstmt, i, data.getWorktypeDescription());
			i++; addToStatement(pstmt, i, data.getWorktypeCount());
			
			i++; addToStatement(pstmt, i, data.getAwDataId());
			i++; addToStatement(pstmt, i, data.getWorktypeId());

			// Anything but exactly one updated row fails. This includes 0 when no row has the
			// given key, so a missing row is not created.
			int retval = pstmt.executeUpdate();
			if( retval != 1 ) {
				throw new DAOException("The AwWorktypeImp could not be updated for an unknown reason.", "update", getClass().getName() + ".update()", "DataWarehouseDB");
			}
				
		}
		catch(DAOException de) {
			throw de;
		}
		catch( Exception e ) {
			throw new DAOException("A technical error occurred when a AwWorktypeImp was about to be updated.", e.getMessage(), getClass().getName() + ".update()", "DataWarehouseDB", e);
		}
		finally {
			closeSocket( rs );
			closeSocket( pstmt );
		}
 
		return data;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeImpDAO#findByPrimaryKey(java.lang.Long, java.lang.String, java.sql.Connection)
	 */
	public AwWorkTypeData findByPrimaryKey(Long awDataId, String worktypeId, java.sql.Connection conn) throws com.lannezo.exception.ParameterException, com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Declared outside the try so the finished object can be returned after the finally block.
		// It stays unfilled unless a row is found.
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
			sql.append(" FROM ammstatadm.AW_WORKTYPE_IMP");
			sql.append(" WHERE"); 
			sql.append(" AW_DATA_ID = ?");
			sql.append(" AND WORKTYPE_ID = ?");

			pstmt = conn.prepareStatement( sql.toString() );

			int i = 0;	 
			i++; addToStatement(pstmt, i, awDataId);
			i++; addToStatement(pstmt, i, worktypeId);

			rs = pstmt.executeQuery();
			// Reads at most one row. With no match, DataNotFoundException reports the key joined
			// as awDataId_worktypeId, for example 7_XYZ.
			if( rs.next() ) {
			i = 0;

				// Result columns are fetched by index 1 to 4, in the same order as the select
				// list, so the SELECT and these lines must change together.
				i++; resultData.setAwDataId(parseLong( rs, i ));
				i++; resultData.setWorktypeId(parseString( rs, i ));
				i++; resultData.setWorktypeDescription(parseString( rs, i ));
				i++; resultData.setWorktypeCount(parseInteger( rs, i ));
				
			} else {
                		throw new DataNotFoundException("Could not find a AwWorktypeImp with primary key " + awDataId + "_" + worktypeId + ".", "Data not found.", getClass().getName()  + ".findByPrimaryKey()", "DataWarehouseDB", new Object[0]);
			}
		}
		catch(ParameterException pe) {
			// Parameter and not-found errors pass through as thrown. Other failures are wrapped in
			// a DAOException that includes the key in its message.
			throw pe;
		}
		catch(DataNotFoundException dnfe) {
			throw dnfe;
		}
		catch( Exception e ) {
			throw new DAOException("A technical error occurred when a search for a AwWorktypeImp with primary key " + awDataId + "_" + worktypeId + ".", e.getMessage(), getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB", e);
		}
		finally {
			closeSocket( rs );
			closeSocket( pstmt );
		}
		return resultData;
	}
	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeImpDAO#findByData(com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData, java.sql.Connection)
	 */
	public java.util.List findByData(AwWorkTypeData data, java.sql.Connection conn) throws com.lannezo.exception.ParameterException, com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {
		// false tells find to run the empty-search check on the supplied data object.
		return find(data, conn, false);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeImpDAO#findAll(java.sql.Connection)
	 */
	public java.util.List findAll(java.sql.Connection conn) throws com.lannezo.exception.ParameterException, com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {
		// A new data object plus true skips the empty-search check that find would otherwise
		// apply.
		return find(new AwWorkTypeData(), conn, true);
	}

	private java.util.List find(AwWorkTypeData data, java.sql.Connection conn, boolean findAll) throws com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {
		java.util.List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Fills up as addFieldToSql appends clauses, keeping the values in the same order as their
		// placeholders.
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
			sql.append(" FROM ammstatadm.AW_WORKTYPE_IMP");
			// Gives the WHERE clause a base condition, so every later clause can start with "
			// and".
			sql.append(" where 1 = 1");

			addFieldToSql(sql, fields, " and AW_DATA_ID = ?", data.getAwDataId());
			addFieldToSql(sql, fields, " and WORKTYPE_ID = ?", data.getWorktypeId());
			addFieldToSql(sql, fields, " and WORKTYPE_DESCRIPTION = ?", data.getWorktypeDescription());
			addFieldToSql(sql, fields, " and WORKTYPE_COUNT = ?", data.getWorktypeCount());
			
			pstmt = conn.prepareStatement( sql.toString() );

			// Binds the collected values only after the SQL is complete and prepared. Calling it
			// earlier would leave fields incomplete.
			addAllTypedValuesToStatement(pstmt, fields);
			
			rs = pstmt.executeQuery();
			// Adds one new AwWorkTypeData per row. When nothing matches, the list is returned
			// empty.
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
			// Both findByData and findAll report failures with the findByData context string,
			// because they share this method.
			throw new DAOException("A technical error occurred when a search for AwWorktypeImps was made.", e.getMessage(), getClass().getName() + ".findByData(AwWorkTypeData()", "DataWarehouseDB", e);
		}
		finally {
			closeSocket( rs );
			closeSocket( pstmt );
		}
		return datas;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeImpDAO#remove(com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData, java.sql.Connection)
	 */
	public void remove(AwWorkTypeData data, java.sql.Connection conn) throws com.lannezo.exception.ParameterException, com.lannezo.exception.DAOException, com.lannezo.exception.DataNotFoundException {

		PreparedStatement pstmt = null;
		Vector fields = new Vector();
		try {
			// Stops a DELETE that would otherwise rest only on the 1 = 1 base condition and so
			// match the whole table.
			if (checkSearchDataEmpty(data)) {
				throw new ParameterException("At least one parameter value must be supplied.");
			} 
			
			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.AW_WORKTYPE_IMP WHERE ");
			sql.append(" 1 = 1");
			// Clauses are combined with AND, so every row meeting all of them is deleted in one
			// statement.
			addFieldToSql(sql, fields, " AND AW_DATA_ID = ?", data.getAwDataId());
			addFieldToSql(sql, fields, " AND WORKTYPE_ID = ?", data.getWorktypeId());
			addFieldToSql(sql, fields, " AND WORKTYPE_DESCRIPTION = ?", data.getWorktypeDescription());
			addFieldToSql(sql, fields, " AND WORKTYPE_COUNT = ?", data.getWorktypeCount());
			
			pstmt = conn.prepareStatement( sql.toString() );
			
			addAllTypedValuesToStatement(pstmt, fields);
			
			int i = pstmt.executeUpdate();
			// Zero rows removed is reported as an error. Removing one row or more counts as
			// success.
			if( i == 0 ) {
			
				throw new DAOException("The AwWorktypeImp could not be removed for an unknown reason.", "remove", getClass().getName() + ".remove()", "DataWarehouseDB");
			}			
		}
		catch(DAOException de) {
			throw de;
		}
		catch( Exception e ) {
			throw new DAOException("A technical error occurred when a new AwWorktypeImp was about to be removed.", e.getMessage(), getClass().getName() + ".remove()", "DataWarehouseDB", e);
		}
		finally {
			closeSocket( pstmt );
		}
	}
}
