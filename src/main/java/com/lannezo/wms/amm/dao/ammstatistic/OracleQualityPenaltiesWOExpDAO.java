/*
 * Stores and reads rows of the ammstatadm.QUALITY_PENALTIES_WO_EXP table as QualityPenaltiesWOData
 * objects over JDBC, using a Connection that the caller supplies and that no method here commits
 * or closes. create takes a new SL_ID from a database sequence and inserts the row. update
 * rewrites every non-key column for a given SL_ID, and findByPrimaryKey reads one row back.
 * findByData and findAll share the private find, which builds a WHERE clause through addFieldToSql
 * and binds the collected values. remove uses the same filter building to delete rows. In every
 * method the order of the bind indices and of the result columns must match the order of the SQL
 * column lists.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesWOData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleQualityPenaltiesWOExpDAO extends BaseDAO implements QualityPenaltiesWOExpDAO {

	

	/**
	 * Writes the new key into the caller's object through setSlId, so any SL_ID already set on
	 * data is replaced, and the same instance is returned.
	 */
	public QualityPenaltiesWOData create(QualityPenaltiesWOData data, Connection conn) throws DAOException, LogicException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Statement stmt = null;
		
		try{
			// This Statement is closed in finally together with the ResultSet it produced.
			stmt = conn.createStatement();
			// The key is fetched in its own query before the insert, so it is known and can be
			// placed on data and bound as the first INSERT value.
			rs = stmt.executeQuery("SELECT ammstatadm.QUALITY_PENALTIES_WO_IMP_SEQ.NEXTVAL FROM DUAL");
			if (!rs.next()) {
				throw new DAOException("Could not create a new QualityPenaltiesWoExp since a new id could not be retrieved.", "DatabaseError",getClass().getName() + ".create()", "DataWarehouseDB");		
			}
			data.setSlId(new Long(rs.getLong(1)));

			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.QUALITY_PENALTIES_WO_EXP (");
			sql.append("SL_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(") VALUES (");
			sql.append("?"); 	sql.append(", ?"); 	sql.append(", ?"); 	sql.append(", ?"); 	sql.append(", ?"); 	sql.append(", ?"); 	sql.append(", ?"); 	sql.append(")");
	
	
			pstmt = conn.prepareStatement(sql.toString());
	
			
			// The counter goes from 1 to 7, one step for each "?" in the VALUES list, so SL_ID
			// binds to index 1 and MONTH_TIMESTAMP to index 7, as in the column list above. A
			// column added to the INSERT needs its bind in the same position.
			int i = 0;
			
			i++; addToStatement(pstmt, i, data.getSlId());
			i++; addToStatement(pstmt, i, data.getServiceid());
			i++; addToStatement(pstmt, i, data.getConcessionArea());
			i++; addToStatement(pstmt, i, data.getMsaid());
			i++; addToStatement(pstmt, i, data.getSiteStatus());
			i++; addToStatement(pstmt, i, data.getCreateTimestamp());
			i++; addToStatement(pstmt, i, data.getMonthTimestamp());
	
	
			int retval = pstmt.executeUpdate();
			// An INSERT affects exactly one row, so any other count is treated as a failure.
			if (retval != 1) {
				throw new DAOException("A new QualityPenaltiesWoExp could not be created for an unknown reason.", "create", getClass().getName() + ".create()", "DataWarehouseDB");			
			}
	
			return data;
		}
		catch(DAOException daoe) {
			// DAOExceptions thrown in the try block are rethrown as they are, so the generic catch
			// below does not wrap the missing-id and row-count errors again.
			throw daoe;
		}
		catch(SQLException sqlEx) {
			// Oracle reports a unique constraint violation (ORA-00001) with error code 1, so a
			// duplicate SL_ID becomes a LogicException rather than a DAOException.
			if(sqlEx.getErrorCode() == 1) {
				throw new LogicException("A QualityPenaltiesWoExp with the same id already exists.");	
			}
			throw new DAOException("An error occurred when a new QualityPenaltiesWoExp was about to be created.", sqlEx.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", sqlEx);			
		}
		catch(Exception e) {
			throw new DAOException("A technical error occurred when a new QualityPenaltiesWoExp was about to be created.", e.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", e);			
		}
		finally
		{
			// All three resources are released whether or not the insert succeeded. A failure
			// while closing the plain Statement is ignored so that it does not hide the exception
			// already in flight.
			closeSocket(rs);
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
	 * All six non-key columns are always set from data, so a field left unset on data is still
	 * bound to its column. SL_ID is used only to select the row.
	 */
	public QualityPenaltiesWOData update(QualityPenaltiesWOData data, Connection conn) throws DAOException, LogicException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
		if (data.getSlId() == null) {
			throw new ParameterException("Value for primary key attribute slId was not supplied");
		}


		StringBuffer sql = new StringBuffer("UPDATE ammstatadm.QUALITY_PENALTIES_WO_EXP SET " );
		sql.append("  SERVICEID = ?");	sql.append(", CONCESSION_AREA = ?");	sql.append(", MSAID = ?");	sql.append(", SITE_STATUS = ?");	sql.append(", CREATE_TIMESTAMP = ?");	sql.append(", MONTH_TIMESTAMP = ?");	sql.append(" WHERE SL_ID = ?");

		pstmt = conn.prepareStatement(sql.toString());

		
		int i = 0;
		
		i++; addToStatement(pstmt, i, data.getServiceid());
		i++; addToStatement(pstmt, i, data.getConcessionArea());
		i++; addToStatement(pstmt, i, data.getMsaid());
		i++; addToStatement(pstmt, i, data.getSiteStatus());
		i++; addToStatement(pstmt, i, data.getCreateTimestamp());
		i++; addToStatement(pstmt, i, data.getMonthTimestamp());
		// SL_ID is bound last, as index 7, because the six SET placeholders (indices 1 to 6) come
		// before the WHERE placeholder.
		i++; addToStatement(pstmt, i, data.getSlId());


		int retval = pstmt.executeUpdate();
		// A missing SL_ID updates zero rows and so ends here as a DAOException, not as a
		// DataNotFoundException.
		if (retval != 1) {
			throw new DAOException("The QualityPenaltiesWoExp could not be updated for an unknown reason.", "update", getClass().getName() + ".update()", "DataWarehouseDB");			
		}

		return data;
		}
		catch(DAOException daoe) {
			throw daoe;
		}
		catch(Exception e) {
			throw new DAOException("A technical error occurred when a QualityPenaltiesWoExp was about to be updated.", e.getMessage(), getClass().getName() + ".update()", "DataWarehouseDB", e);			
		}
		finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}


	/**
	 * Throws DataNotFoundException when no row has the key. Otherwise it returns a new data object
	 * filled from the first row found.
	 */
	public QualityPenaltiesWOData findByPrimaryKey(Long slId, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		QualityPenaltiesWOData resultData = new QualityPenaltiesWOData();
		
		try{

			if (slId == null) {
				throw new ParameterException("Value for primary key attribute slId was not supplied");
			}
		
		
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SL_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_PENALTIES_WO_EXP");

			sql.append(" WHERE");
			sql.append(" SL_ID = ?");			
			

						
			pstmt = conn.prepareStatement(sql.toString());
			
			int i = 0;
			i++; addToStatement(pstmt, i, slId);
			rs = pstmt.executeQuery();

			if (!rs.next()) {
				throw new DataNotFoundException("Could not find a QualityPenaltiesWoExp with primary key " + slId + ".", "Data not found.", getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB", new Object[0]);			
			}
			// The counter is reset so that it now walks the result columns 1 to 7 in the order of
			// the SELECT list: SL_ID as a Long, four strings, then two dates.
			i = 0;

			i++; resultData.setSlId(parseLong(rs, i));
			i++; resultData.setServiceid(parseString(rs, i));
			i++; resultData.setConcessionArea(parseString(rs, i));
			i++; resultData.setMsaid(parseString(rs, i));
			i++; resultData.setSiteStatus(parseString(rs, i));
			i++; resultData.setCreateTimestamp(parseDate(rs, i));
			i++; resultData.setMonthTimestamp(parseDate(rs, i));


		}
		catch(ParameterException pe) {
			throw pe;
		}
		catch(DataNotFoundException dnfe) {
			throw dnfe;
		}
		catch(Exception e) {
			throw new DAOException("A technical error occurred when a search for a QualityPenaltiesWoExp with primary key " + slId + ".", e.getMessage(), getClass().getName() + ".findByPrimaryKey()", "DataWarehouseDB", e);			
		}
		finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return resultData;
	}

	/**
	 * Needs at least one search value on data, as judged by checkSearchDataEmpty, or a
	 * ParameterException is raised inside find.
	 */
	public List findByData(QualityPenaltiesWOData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		return find(data, conn, false);
	}

	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		// Passes an empty data object with findAll set to true, which skips the empty-search check
		// and selects every row.
		return find(new QualityPenaltiesWOData(), conn, true);	}
	
	/**
	 * Returns a list that may be empty. Finding no rows produces no DataNotFoundException here.
	 */
	private List find(QualityPenaltiesWOData data, Connection conn, boolean findAll) throws DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
        Vector fields = new Vector();

		try{

			if (!findAll) {
				if (checkSearchDataEmpty(data)) {
					throw new ParameterException("At least one search parameter must be supplied.");
				}
			}

				
			
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SL_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_PENALTIES_WO_EXP");
			// The constant true condition lets each added condition start with " and" no matter
			// which ones are present, and with no conditions the query matches all rows.
			sql.append(" where 1 = 1");
			addFieldToSql(sql, fields, " and SL_ID = ?", data.getSlId());
			addFieldToSql(sql, fields, " and SERVICEID = ?", data.getServiceid());
			addFieldToSql(sql, fields, " and CONCESSION_AREA = ?", data.getConcessionArea());
			addFieldToSql(sql, fields, " and MSAID = ?", data.getMsaid());
			addFieldToSql(sql, fields, " and SITE_STATUS = ?", data.getSiteStatus());
			addFieldToSql(sql, fields, " and CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
			addFieldToSql(sql, fields, " and MONTH_TIMESTAMP = ?", data.getMonthTimestamp());

			pstmt = conn.prepareStatement(sql.toString());
			// Binds the values gathered in fields by addFieldToSql, in the same order as the
			// conditions were appended.
			addAllTypedValuesToStatement(pstmt, fields);
			
			rs = pstmt.executeQuery();

			while (rs.next()) {
				// The counter restarts for each row, so columns 1 to 7 are read in SELECT-list
				// order into a new object.
				int i = 0;
				QualityPenaltiesWOData resultData = new QualityPenaltiesWOData();
				i++; resultData.setSlId(parseLong(rs, i));
				i++; resultData.setServiceid(parseString(rs, i));
				i++; resultData.setConcessionArea(parseString(rs, i));
				i++; resultData.setMsaid(parseString(rs, i));
				i++; resultData.setSiteStatus(parseString(rs, i));
				i++; resultData.setCreateTimestamp(parseDate(rs, i));
				i++; resultData.setMonthTimestamp(parseDate(rs, i));

				datas.add(resultData);
			}
		}
		catch(DataNotFoundException dnfe) {
			throw dnfe;
		}
		catch(Exception e) {
			// The same error text is used when the call came through findAll.
			throw new DAOException("A technical error occurred when a search for QualityPenaltiesWoExps was made.", e.getMessage(), getClass().getName() + ".findByData(QualityPenaltiesWOData()", "DataWarehouseDB", e);			
		}
		finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return datas;
	}

	/**
	 * Deletes every row that matches all the supplied values, so the call can remove more than one
	 * row, for example when only SITE_STATUS is given.
	 */
	public void remove(QualityPenaltiesWOData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
        Vector fields = new Vector();

		try{

			if (checkSearchDataEmpty(data)) {
				throw new ParameterException("At least one parameter value must be supplied.");
			}


			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.QUALITY_PENALTIES_WO_EXP WHERE ");

			// Works the same way as the search filter, so each condition can be appended with a
			// leading AND.
			sql.append(" 1 = 1");
			addFieldToSql(sql, fields, " AND SL_ID = ?", data.getSlId());
			addFieldToSql(sql, fields, " AND SERVICEID = ?", data.getServiceid());
			addFieldToSql(sql, fields, " AND CONCESSION_AREA = ?", data.getConcessionArea());
			addFieldToSql(sql, fields, " AND MSAID = ?", data.getMsaid());
			addFieldToSql(sql, fields, " AND SITE_STATUS = ?", data.getSiteStatus());
			addFieldToSql(sql, fields, " AND CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
			addFieldToSql(sql, fields, " AND MONTH_TIMESTAMP = ?", data.getMonthTimestamp());

			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);
			
			int i = pstmt.executeUpdate();
			
			// Only a count of zero rows counts as a failure; deleting several rows is accepted.
			if (i == 0) {
				throw new DAOException("The QualityPenaltiesWoExp could not be removed for an unknown reason.", "remove", getClass().getName() + ".remove()", "DataWarehouseDB");			
			}

		}
		catch(DAOException daoe) {
			throw daoe;
		}
		catch(Exception e) {
			throw new DAOException("A technical error occurred when a new QualityPenaltiesWoExp was about to be removed.", e.getMessage(), getClass().getName() + ".remove()", "DataWarehouseDB", e);			
		}
		finally
		{
			closeSocket(pstmt);
		}
	}



}
