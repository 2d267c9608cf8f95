/*
 * Stores and reads region rows (REGION_ID, NAME) in arendeadm.WMS_AMM_REGION through JDBC on a
 * Connection the caller owns. Each method opens its own statements and closes them in finally, but
 * never commits, rolls back or closes the connection, so the caller controls the transaction.
 * Creation draws the new key from a database sequence before it inserts. Reads map each row to an
 * AmmRegionData, or to a ListBoxBeanData for getMilestoneRegion, and turn null columns into empty
 * strings. Failures become DAOException, except LogicException on a duplicate insert and the
 * ParameterException and DataNotFoundException of the key lookup.
 */
package com.lannezo.wms.amm.dao.ammregion;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * NVL, addIntFieldToSql, addStringFieldToSql and addAllValuesToSql are called unqualified and are
 * inherited through BaseDAO.
 */
public class OracleAmmRegionDAO extends BaseDAO implements AmmRegionDAO {

	/**
	 * Takes the next value of WMS_AMM_REGION_SEQ, writes it into the passed object's regionId,
	 * then inserts the row and returns that same object, so the caller reads the new key from it;
	 * the object already holds the new id even if the insert then fails.
	 */
	public AmmRegionData createAmmRegion(AmmRegionData ammRegionData, Connection conn) throws DAOException, LogicException{

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			FormatDate fd = new FormatDate();

			stmt = conn.createStatement();

			// DUAL yields one row, so rs.next() returning false means the sequence value could not
			// be read; the DAOException thrown then is caught by the handlers below and wrapped
			// again.
			rs = stmt.executeQuery("select arendeadm.WMS_AMM_REGION_SEQ.NEXTVAL FROM DUAL");
			if(rs.next()){
				ammRegionData.setRegionId(rs.getString(1));
			} else {
				throw new DAOException(	"Could not create a new AmmRegion since a new id could not be retrieved."
									,"DatabaseError"
									,getClass().getName() + ".createAmmRegion()"
									,"ArendeDB");
			}
			StringBuffer sql = new StringBuffer("INSERT INTO arendeadm.WMS_AMM_REGION (");
			sql.append( "REGION_ID");
			sql.append(", NAME");
			
			sql.append(") VALUES (");
			sql.append("?");// REGION_ID
			sql.append(", ?");// NAME
			sql.append(")");
			
			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// The id was just set from the sequence, so the parse path is the normal one: a
			// sequence value "42" becomes setInt(1, 42); an empty, null or non-int id, such as one
			// beyond int range, is bound as SQL NULL instead.
			if("".equals(ammRegionData.getRegionId()) || ammRegionData.getRegionId() == null){
				pstmt.setNull(i++,Types.DECIMAL);
			} else {
				try{
					int regionIdInt = Integer.parseInt(ammRegionData.getRegionId());
					pstmt.setInt(i++, regionIdInt);
				} catch(Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			}
			pstmt.setString(i++, NVL(ammRegionData.getName()));
	
			// executeUpdate returns the number of rows inserted, and any count other than one is
			// treated as a failure.
			int retval = pstmt.executeUpdate();
			
			if(retval != 1){
				throw new DAOException(	"A new AmmRegion could not be created for an unknown reason."
						,"createAmmRegion"
						,getClass().getName() + ".createAmmRegion()"
						,"ArendeDB");
			}
			
			return ammRegionData;
		} catch (SQLException sqlEx) {
			
			// Oracle error code 1 is the unique-constraint violation, reported as LogicException
			// so callers can tell a duplicate key from other database errors; the sibling catch
			// below does not catch this throw.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A AmmRegion with the same id already exists.");
			} else {				
				throw new DAOException(	"An error occurred when a new AmmRegion was about to be created."
										,sqlEx.getMessage()
										,getClass().getName() + ".createAmmRegion()"
										,"ArendeDB"
										,sqlEx);				
			}
		} catch (Exception e) {

			// Exceptions from the try, including the DAOExceptions thrown above, reach the caller
			// wrapped in a new DAOException that keeps the original as its cause.
			throw new DAOException(	"A technical error occurred when a new AmmRegion was about to be created."
									,e.getMessage()
									,getClass().getName() + ".createAmmRegion()"
									,"ArendeDB"
									,e);
			
		} finally {
			// Closing in finally releases the cursor and both statements whether the method
			// returns or throws; each close has its own try, so one failing close does not skip
			// the others.
			try{ if(rs != null) rs.close(); } catch (Exception ignore) {}
			try{ if(stmt != null) stmt.close(); } catch (Exception ignore) {}
			try{ if(pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
	}
	
	/**
	 * Sets NAME on the row whose REGION_ID matches and returns the passed object unchanged; it
	 * never inserts when no row matches.
	 */
	public AmmRegionData updateAmmRegion(AmmRegionData ammRegionData, Connection conn) throws DAOException, LogicException{

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			stmt = conn.createStatement();
			FormatDate fd = new FormatDate();
			
			StringBuffer sql = new StringBuffer("update arendeadm.WMS_AMM_REGION set ");
			sql.append("NAME = ?");
			sql.append(" WHERE REGION_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			
			pstmt.setString(i++, NVL(ammRegionData.getName()));
			// The key is bound as a string here, while createAmmRegion binds it as an int; any
			// conversion is left to the database.
			pstmt.setString(i++, NVL(ammRegionData.getRegionId()));
			
			int retval = pstmt.executeUpdate();
			
			// A count of zero means no row has that REGION_ID; the DAOException thrown is caught
			// by the handler below, so the caller receives it wrapped inside a second
			// DAOException.
			if(retval != 1){
				throw new DAOException("The AmmRegion could not be updated for an unknown reason."
											,"updateAmmRegion"
											,getClass().getName() + ".updateAmmRegion()"
											,"ArendeDB");
			}
			
			return ammRegionData;
		} catch (Exception e) {

			throw new DAOException(	"A technical error occurred when a AmmRegion was about to be updated."
										,e.getMessage()
										,getClass().getName() + ".updateAmmRegion()"
										,"ArendeDB"
										,e);
										
		} finally {
			try{ if(rs != null) rs.close(); } catch (Exception ignore) {}
			try{ if(stmt != null) stmt.close(); } catch (Exception ignore) {}
			try{ if(pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
	}

	
	/*
	 * Finds a AmmRegion with the given primary key.
	 */
	public AmmRegionData findAmmRegionByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException{

		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		AmmRegionData data = new AmmRegionData();	
		
		try {
			// A null or empty id fails before any SQL runs; the catches below rethrow this
			// ParameterException and the no-row DataNotFoundException unwrapped, and wrap every
			// other failure in DAOException.
			if(id == null || id.equals("")){
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("REGION_ID");
			sql.append(", NAME");
			sql.append(" from arendeadm.WMS_AMM_REGION where");
			sql.append(" REGION_ID = ?");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
							
			rs = stmt.executeQuery();
			
			if (!rs.next()){
				throw new DataNotFoundException("Could not  find a AmmRegion with primary keyr "+ id + "."
					, "Data not found."
					, getClass().getName() + ".findAmmRegionByPrimaryKey()"
					, "ArendeDB"
					, new Object[]{});
			}
			int i = 0;
			// getString(++i) moves i to the next column and tests it, then getString(i) reads that
			// same column again, so a null becomes "" and i ends at 2 after NAME; only the first
			// matching row is read.
			data.setRegionId(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setName(rs.getString(++i) != null ? rs.getString(i) : "");
			
		} catch(ParameterException pe){
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a AmmRegion with primary key "+ id + "."
					, e.getMessage()
					, getClass().getName() + ".findAmmRegionByPrimaryKey()"
					, "ArendeDB"
					, e);
		} finally {
			try{ if(rs != null) rs.close(); } catch (Exception ignore) {}
			try{ if(stmt != null) stmt.close(); } catch (Exception ignore) {}
		}
		return data;
	}

	/**
	 * Builds a query by example from the fields of ammRegionData and returns one AmmRegionData per
	 * matching row; no match gives an empty list, not a DataNotFoundException.
	 */
	public List findAmmRegionsByData(AmmRegionData ammRegionData, Connection conn) throws ParameterException, DAOException, DataNotFoundException{

		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		Vector fields = new Vector();
		
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("REGION_ID");
			sql.append(", NAME");
			
			sql.append(" FROM arendeadm.WMS_AMM_REGION");
			sql.append(" where 1 = 1");//Just so that we can have any number of search criteria wthout the " and " errors...
			
			// The id filter is added only when the id parses as an int: "12" adds REGION_ID = ?,
			// while "abc", "" or null is skipped without error and the search covers all ids.
			if(!"".equals(ammRegionData.getRegionId()) && ammRegionData.getRegionId() != null){
				try{
					Integer.parseInt(ammRegionData.getRegionId());//Check whether a number has been entered. if not no search will be done on that field.
					addIntFieldToSql(sql, fields, " AND REGION_ID = ?", ammRegionData.getRegionId());
				} catch(Exception e){
				}
			}
			addStringFieldToSql(sql, fields, " AND upper(NAME) like upper(?%)", ammRegionData.getName());

			// The statement is prepared only after every criterion has been appended to sql, and
			// fields, filled by the helper calls above, is then handed to addAllValuesToSql for
			// this statement.
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);
			
			rs = pstmt.executeQuery();
			
			// Each row becomes a new AmmRegionData with the same null-to-empty mapping as the key
			// lookup; the query has no ORDER BY, so row order is whatever the database returns.
			while (rs.next()){
				
				AmmRegionData resultData = new AmmRegionData();
				
				int i = 0;
				resultData.setRegionId(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				
				datas.add(resultData);
			}
			
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for AmmRegions was made."
					, e.getMessage()
					, getClass().getName() + ".findAmmRegionsByData(AmmRegionData()"
					, "ArendeDB"
					, e);

		} finally {

			try{ if(rs != null) rs.close(); } catch (Exception ignore) {}
			try{ if(pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
		return datas;
	}
	
	/**
	 * Deletes the row whose REGION_ID equals the passed object's id, which is bound as a string;
	 * the object itself is not changed.
	 */
	public void removeAmmRegion(AmmRegionData ammRegionData, Connection conn) throws ParameterException, DAOException, DataNotFoundException{

		PreparedStatement stmt = null;
		
		try{

			StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_AMM_REGION where ");
			sql.append("REGION_ID = ?");
		
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, ammRegionData.getRegionId());
			
			int i = stmt.executeUpdate();
			
			// Zero deleted rows means no such id; this and every other failure reach the caller
			// wrapped by the handler below, so this method throws neither ParameterException nor
			// DataNotFoundException.
			if(i == 0){
				throw new DAOException(	"The AmmRegion could not be removed for an unknown reason."
						,"removeAmmRegion"
						,getClass().getName() + ".removeAmmRegion()"
						,"ArendeDB");
			}
		} catch (Exception e) {

			throw new DAOException(	"A technical error occurred when a new AmmRegion was about to be removed."
			,e.getMessage()
			,getClass().getName() + ".removeAmmRegion()"
			,"ArendeDB"
			,e);
			
		} finally {
			try{ if(stmt != null) stmt.close(); } catch (Exception ignore) {}
		}
	}
	
	/**
	 * Returns every region, unfiltered, as ListBoxBeanData items carrying the region id and name,
	 * with nulls mapped to ""; an empty table gives an empty list.
	 */
	public List getMilestoneRegion(Connection conn) throws ParameterException, DAOException, DataNotFoundException{

		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		Vector fields = new Vector();
		
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("REGION_ID");
			sql.append(", NAME");
			
			sql.append(" FROM arendeadm.WMS_AMM_REGION");
			
			pstmt = conn.prepareStatement(sql.toString());

			rs = pstmt.executeQuery();
			
			while (rs.next()){
				
				ListBoxBeanData lbbd = new ListBoxBeanData();
				
				int i = 0;
				lbbd.setId(rs.getString(++i) != null ? rs.getString(i) : "");
				lbbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				
				datas.add(lbbd);
			}
			
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for AmmRegions was made."
					, e.getMessage()
					, getClass().getName() + ".findAmmRegionsByData()"
					, "ArendeDB"
					, e);

		} finally {

			try{ if(rs != null) rs.close(); } catch (Exception ignore) {}
			try{ if(pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
		return datas;
	}

}
