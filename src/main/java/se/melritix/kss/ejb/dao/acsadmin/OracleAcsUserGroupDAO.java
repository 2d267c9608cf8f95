/*
 * Keeps the link table between ACS users and groups up to date on a JDBC Connection that the
 * caller supplies. Its methods delete all links for a user or for a group, insert one user-group
 * pair, and read either a user's groups or a group's users. Each method opens and closes its own
 * PreparedStatement (and ResultSet, where it has one) but leaves the Connection open, so commit
 * and close stay with the caller. Failures, including ids that fail Integer.parseInt, are rethrown
 * as DAOException carrying the method name and "ARENDEDB".
 */
package se.melritix.kss.ejb.dao.acsadmin;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.AcsUserGroupVO;
import se.melritix.kss.util.KSSUtil;

public class OracleAcsUserGroupDAO extends BaseDAO implements AcsUserGroupDAO{
	/**
	 * Must be initialised before the two table-name constants below. Static fields initialise in
	 * source order and getTableName reads jdbcUtils, so moving this line after them would make
	 * class loading fail.
	 */
	protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);
	private static final String ACS_GROUP_TABLE_NAME = getTableName("ArendeDB", "ACS_GROUP");
	private static final String ACS_USERGROUP_TABLE_NAME = getTableName("ArendeDB", "ACS_USERGROUP");
	
	private static String getTableName(String schemaName, String tableName) {

		// The schema prefix for the logical name is joined to the table name with nothing in
		// between, so the result is exactly what getSchemaName returns followed by ACS_GROUP or
		// ACS_USERGROUP.
		return jdbcUtils.getSchemaName(schemaName) + tableName;
	}
	/**
	 * Radera alla användarrättigheter i KSS
	 * @exception DAOException ett fel har inträffat vi borttagning av användarens rättiigheter i KSS
	 */
	public void removeAcsUserFromGroups(String userId,Connection conn) throws DAOException {
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement("DELETE FROM ARENDEADM.ACS_USERGROUP WHERE USERID=?");
			// userId must parse as an int. A null or non-numeric value throws
			// NumberFormatException, which the generic catch turns into the technical-error
			// DAOException.
			pstmt.setInt(1,Integer.parseInt(userId));
			// All links for the user go in one statement; deleting zero rows is not treated as an
			// error.
			pstmt.executeUpdate();
		}
		catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod vid borttagning av användarrättigheter.",sqlEx.getMessage(),getClass().getName()+ ".removeAcsUserFromGroups()", "ARENDEDB",sqlEx);
		}
		catch(Exception e){
			throw new DAOException("Ett tekniskt fel uppstod vid borttagning av användarrättigheter.",e.getMessage(),getClass().getName()+ ".removeAcsUserFromGroups()", "ARENDEDB",e);
		}
		finally{
			// Close failures are swallowed so they cannot replace an exception already thrown from
			// the try block.
			try{ if(pstmt != null) pstmt.close();}catch(Exception ignore){}
		}
	}

	public Vector getUserGroups(String userId,Connection conn) throws DAOException{
		Vector results = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			// The inner join keeps only memberships whose group row exists, and the sort gives
			// callers their groups in group-name order.
			pstmt = conn.prepareStatement("SELECT UG.USERID, UG.GROUPID "+
									 " FROM " + ACS_USERGROUP_TABLE_NAME + " UG, " + ACS_GROUP_TABLE_NAME + " G "+
									 "WHERE UG.GROUPID=G.GROUPID "+
									 " AND UG.USERID = ? "+
									 "ORDER BY G.GROUPNAME ");
			pstmt.setInt(1,Integer.parseInt(userId));
			rs = pstmt.executeQuery();							  
			int i = 1;
			while (rs.next()){
				
				AcsUserGroupVO rowresult = new AcsUserGroupVO();
				// i is reset for each row so that columns 1 and 2 are read as USERID then GROUPID;
				// each value passes through KSSUtil.NVL before it is set.
				i = 1;
				rowresult.setUserId(KSSUtil.NVL(rs.getString(i++)));
				rowresult.setGroupId(KSSUtil.NVL(rs.getString(i++)));
				results.add(rowresult);
			}
		}
		catch (Exception e){
			// A single catch covers SQL and parse errors alike, so both produce the same technical
			// message.
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +".getUserGroups",e.getMessage(),getClass().getName()+ ".getUserGroups()", "ARENDEDB",e);
		}
		finally{
			try{ if(rs != null) rs.close();}catch(Exception e){}
			try{ if(pstmt != null) pstmt.close();}catch(Exception e){}
		}
		// When no rows match, this returns an empty Vector, never null.
		return results;
	}

	/**
	 * Sök alla AcsUsers som finns i en grupp
	 * @param groupId - id för gruppen att söka på
	 */
	public Collection getAcsUsersInGroup(String groupId,Connection conn) throws DAOException{
		// results stays null until the query has run, but any failure throws, so a normal return
		// is always a Vector, which is empty when the group has no members.
		Collection results = null;
		AcsUserBeanData rowresult ;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "SELECT U.USERID, U.USERNAME, U.FIRSTNAME, U.LASTNAME " + 
					 "FROM ARENDEADM.ACS_USER U, ARENDEADM.ACS_USERGROUP UG " + 
					 "WHERE " + 
					 " U.USERID=UG.USERID " +
					 "AND UG.GROUPID=? " +
					 "ORDER BY U.USERNAME" ;

		try{
			pstmt = conn.prepareStatement(sql);
			// groupId is bound as a string rather than parsed to int as in the other methods, so
			// no NumberFormatException arises here and any conversion is left to the database.
			pstmt.setString(1,groupId); 
			rs = pstmt.executeQuery();							  
			results = new Vector();
			while (rs.next()){
				// A new bean is built for each row; positions 1 to 4 follow the SELECT column
				// order.
				rowresult = new AcsUserBeanData();
				rowresult.setUserId(KSSUtil.NVL(rs.getString(1)));
                rowresult.setUserName(KSSUtil.NVL(rs.getString(2)));
                rowresult.setFirstName(KSSUtil.NVL(rs.getString(3)));
                rowresult.setLastName(KSSUtil.NVL(rs.getString(4)));
				results.add(rowresult);
			}
		}
		catch (SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod vid hämtning på användare i grupp.",sqlEx.getMessage(),getClass().getName()+ ".searchAcsUsersInGroup()", "ARENDEDB",sqlEx);
		}
		catch (Exception e){
			throw new DAOException("Ett tekniskt fel uppstod vid hämtning på användare i grupp.",e.getMessage(),getClass().getName()+ ".searchAcsUsersInGroup()", "ARENDEDB",e);
		}
		finally{
			try{ if(rs != null) rs.close();}catch(Exception e){}
			try{ if(pstmt != null) pstmt.close();}catch(Exception ignore){}
		}
		return results;
	}	
	/**
	 * Radera alla AcsUsers i en viss grupp
	 * @exception DAOException ett fel har inträffat vi borttagning av användare i grupp
	 */
	public void removeAcsUsersInGroup(AcsGroupBeanData data,Connection conn) throws DAOException {
		PreparedStatement pstmt = null;
		try{
			String removeSql = "DELETE "+
							   "FROM ARENDEADM.ACS_USERGROUP "+
							   "WHERE GROUPID=? ";
			pstmt = conn.prepareStatement(removeSql);
			// data must not be null and its group id must parse as an int; otherwise the resulting
			// exception is wrapped as a technical DAOException.
			pstmt.setInt(1,Integer.parseInt(data.getGroupId()));
			pstmt.executeUpdate();
		}
		catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod vid borttagning av användare i gruppen.",sqlEx.getMessage(),getClass().getName()+ ".removeAcsUsersInGroup()", "ARENDEDB",sqlEx);
		}
		catch(Exception e){
			throw new DAOException("Ett tekniskt fel uppstod vid borttagning av användare i gruppen.",e.getMessage(),getClass().getName()+ ".removeAcsUsersInGroup()", "ARENDEDB",e);
		}
		finally{
			try{ if(pstmt != null) pstmt.close();}catch(Exception ignore){}
		}
	}
		
	/**
	 * Lagrar ny användare i grupp
	 * @param data - AcsUserGroupVO som innehåller tabellmedlemmar att lagra
	 * @exception DAOException ett fel har inträffat vi lagring av data.
	 */
	public void storeAcsUserInGroup(AcsUserGroupVO data,Connection conn) throws DAOException {

		PreparedStatement pstmt = null;
		int retval = 0;
		try{
			String storeSql = "INSERT "+
							  "INTO ARENDEADM.ACS_USERGROUP "+
							  "(USERID, GROUPID)  "+ 
							  "VALUES (?,?)";
			pstmt = conn.prepareStatement(storeSql);
			// Both ids are parsed to int before binding, e.g. user "42" and group "7" insert the
			// row (42, 7).
			pstmt.setInt(1,Integer.parseInt(data.getUserId()));
			pstmt.setInt(2,Integer.parseInt(data.getGroupId()));
			
			retval = pstmt.executeUpdate();
					   
			// An INSERT with one VALUES row is expected to report an update count of 1; any other
			// count is treated as a failure rather than ignored.
			if(retval != 1){
				throw new DAOException("Ett databasfel uppstod vid sättning av användare i grupp.","storeAcsUserInGroup",getClass().getName()+ ".storeAcsUserInGroup()", "ARENDEDB");		  
			}
		}
		catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod vid sättning av användare i grupp.",sqlEx.getMessage(),getClass().getName()+ ".storeAcsUserInGroup()", "ARENDEDB",sqlEx);
		}
		catch(Exception e){
			throw new DAOException("Ett tekniskt fel uppstod vid sättning av användare i grupp.",e.getMessage(),getClass().getName()+ ".storeAcsUserInGroup()", "ARENDEDB",e);
		}
		finally{
			try{ if(pstmt != null) pstmt.close();}catch(Exception ignore){}
		}
	}
}
