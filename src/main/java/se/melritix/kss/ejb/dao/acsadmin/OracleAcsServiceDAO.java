/*
 * Data access for rows of ARENDEADM.ACS_SERVICE over a caller-supplied JDBC Connection: an
 * existence check, a load joined with ACS_APPLICATION, insert, update, delete and a filtered
 * search. Every method opens its own statements and closes them in finally, but never closes or
 * commits the connection, so transaction handling stays with the caller. AcsServiceBeanData
 * carries values both ways: load fills the passed bean in place, create writes the new id back
 * into it, and search returns fresh beans.
 */
package se.melritix.kss.ejb.dao.acsadmin;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServicePK;
import se.melritix.kss.util.KSSUtil;

public class OracleAcsServiceDAO extends BaseDAO implements AcsServiceDAO
{
	
	/**
	 * Only checks that the key exists and returns nothing; a missing row becomes
	 * DataNotFoundException. The id is bound as a string here, while update and delete parse it to
	 * an int.
	 */
	public void findAcsServiceByPK(AcsServicePK key, Connection conn) throws  DAOException, DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rset = null;
		
		try
		{
			pst = conn.prepareStatement("SELECT SERVICEID FROM ARENDEADM.ACS_SERVICE WHERE SERVICEID = ?");
			pst.setString(1,key.getServiceId());
			rset = pst.executeQuery();
			
			// The empty branch is intentional: finding a row is the whole result, so no columns
			// are read.
			if (rset.next())
			{		

			}
			else
			{
				throw new DataNotFoundException("PK saknas");
			}
			rset.close();
			pst.close();
		}
		catch (DataNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new DAOException("Error while trying to find AcsServiceByPK",
                                   String.valueOf(999),
                                   String.valueOf(999),
                                   "DATABASE_NAME: OracleAcsServiceDAO.findAcsServiceByPK: - Exception",
                                   e);
		}
		finally
		{
			try
			{
				if (rset != null)
					rset.close();
			} catch (Exception e) {}
			
			try
			{
				if (pst != null)
					pst.close();
			} catch (Exception e) {}
		}	
	}
	
	/**
	 * Overwrites the fields of the passed bean with the stored row, looked up by its serviceId.
	 * Because the query joins on APPLICATIONID, a service whose application row is missing is
	 * reported as not found, just like an unknown id.
	 */
	public void loadAcsService(AcsServiceBeanData data, Connection conn) throws DAOException, DataNotFoundException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try
		{
			String selectSql = "SELECT S.SERVICEID, S.SERVICENAME, S.DESCRIPTION, S.ACCESSREAD, S.ACCESSCREATE, S.ACCESSMODIFY, S.ACCESSDELETE, S.APPLICATIONID, A.APPLICATIONNAME, S.ACTIVE  FROM ARENDEADM.ACS_SERVICE S, ARENDEADM.ACS_APPLICATION A WHERE S.APPLICATIONID = A.APPLICATIONID AND S.SERVICEID = ?";
			
			pstmt = conn.prepareStatement("SELECT S.SERVICEID, S.SERVICENAME, S.DESCRIPTION, S.ACCESSREAD, S.ACCESSCREATE, S.ACCESSMODIFY, S.ACCESSDELETE, S.APPLICATIONID, A.APPLICATIONNAME, S.ACTIVE  FROM ARENDEADM.ACS_SERVICE S, ARENDEADM.ACS_APPLICATION A WHERE S.APPLICATIONID = A.APPLICATIONID AND S.SERVICEID = ?");
			
			pstmt.setString(1, data.getServiceId());
			rs = pstmt.executeQuery();			
			// The running index must follow the SELECT column order: 1 SERVICEID through 10
			// ACTIVE, with APPLICATIONNAME at 9 coming from the joined table.
			int i = 1;
			if (rs.next())
			{
				// Each column passes through KSSUtil.NVL before it reaches the bean, and the same
				// wrapping is applied in searchAcsService.
				data.setServiceId( KSSUtil.NVL(rs.getString(i++)));
				data.setServiceName( KSSUtil.NVL(rs.getString(i++)));
				data.setDescription( KSSUtil.NVL(rs.getString(i++)));
				data.setAccessRead( KSSUtil.NVL(rs.getString(i++)));
				data.setAccessCreate( KSSUtil.NVL(rs.getString(i++)));
				data.setAccessModify( KSSUtil.NVL(rs.getString(i++)));
				data.setAccessDelete( KSSUtil.NVL(rs.getString(i++)));
				data.setApplicationId( KSSUtil.NVL(rs.getString(i++)));
				data.setApplicationName( KSSUtil.NVL(rs.getString(i++)));			
				data.setActive( KSSUtil.NVL(rs.getString(i++)));
				
				
			}
			else
			{
				throw new DataNotFoundException("Objekt saknas");
			}
		}
		catch (DataNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadAcsService", e.getMessage(), this.getClass().getName() + ".loadAcsService()", "ARENDEDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			} 
			catch (Exception e) {}
			try
			{
				if (pstmt != null)
					pstmt.close();
			} 
			catch (Exception e) {}
		}
	}
	
	/**
	 * Takes the next value of ACSSERVICE_ID_SEQ, stores it in the bean as the new serviceId and
	 * inserts the row with it. The caller can read the generated id from the bean afterwards.
	 */
	public void createAcsService(AcsServiceBeanData data, Connection conn) throws DAOException, LogicException, ParameterException
	{
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector errVector = new Vector(2);
		
		
		
		// Only a non-null empty name is rejected; a null name passes this check and is handed to
		// KSSUtil.NVL at insert time.
		if(data.getServiceName()!=null&&data.getServiceName().equalsIgnoreCase("")){
			errVector.add("Tjänstens namn saknas!");
		}
			
		// ParameterException is thrown before the try block, so it reaches the caller as is rather
		// than wrapped.
		if(errVector.isEmpty()!=true){
			throw new ParameterException(errVector);
		}
		
		
		try
		{				
			stmt = conn.createStatement();
			// DUAL and NEXTVAL are Oracle syntax, so this DAO is tied to Oracle, and each call
			// consumes one sequence value even if the insert later fails.
			rs = stmt.executeQuery("select ARENDEADM.ACSSERVICE_ID_SEQ.NEXTVAL FROM DUAL");		
			if (rs.next())
			{
				data.setServiceId( rs.getString(1));
			}
			else
			{
				throw new DAOException("Det gick inte att få fram ett nytt id-nummer från databasen, vilket behövs för att skapa en ny tjänst.", "Databasfel", this.getClass().getName() + ".createAcsService()", "Ärendedatabasen");		
			}				

			String insertSql = "INSERT INTO ARENDEADM.ACS_SERVICE (SERVICEID, SERVICENAME, " +
						"DESCRIPTION, ACCESSREAD, ACCESSCREATE, ACCESSMODIFY, ACCESSDELETE, APPLICATIONID, ACTIVE) " +
						"VALUES (?,?,?,?,?,?,?,?,?)";
			pstmt = conn.prepareStatement("INSERT INTO ARENDEADM.ACS_SERVICE (SERVICEID, SERVICENAME, "+
						"DESCRIPTION, ACCESSREAD, ACCESSCREATE, ACCESSMODIFY, ACCESSDELETE, APPLICATIONID, ACTIVE) " +
						"VALUES (?,?,?,?,?,?,?,?,?)");
			int i = 1;
			// The id has just been read from the sequence as a string; parseInt turns it back into
			// the integer column value, e.g. "42" becomes 42.
			pstmt.setInt   (i++, Integer.parseInt(data.getServiceId()));
			pstmt.setString(i++, KSSUtil.NVL(data.getServiceName()));
			pstmt.setString(i++, KSSUtil.NVL(data.getDescription()));
			pstmt.setString(i++, KSSUtil.NVL(data.getAccessRead()));
			pstmt.setString(i++, KSSUtil.NVL(data.getAccessCreate()));
			pstmt.setString(i++, KSSUtil.NVL(data.getAccessModify()));
			pstmt.setString(i++, KSSUtil.NVL(data.getAccessDelete()));
			// APPLICATIONID is bound to the constant 1; the bean's applicationId is not used on
			// insert.
			pstmt.setInt(i++, 1);			
			pstmt.setString(i++, KSSUtil.NVL(data.getActive()));


			int retval = pstmt.executeUpdate();			
			// executeUpdate returns the affected row count, and a single-row INSERT should report
			// exactly 1.
			if (retval != 1)
			{
				throw new DAOException("Ett databasfel uppstod vid skapande av ny tjänst.", "createAcsService", this.getClass().getName() + ".createAcsService()", "ARENDEDB" );
			}
		}
		catch (SQLException sqlEx)
		{
			// Oracle vendor code 1 is a unique-constraint violation, which is turned into a
			// user-facing "name already exists" LogicException.
			if (sqlEx.getErrorCode() == 1)
			{
				throw new LogicException("Det finns redan en tjänst med detta namnet.");
			}
			else
			{
				throw new DAOException("Ett databasfel uppstod vid skapande av ny tjänst.", sqlEx.getMessage(), this.getClass().getName() + ".createAcsService()", "ARENDEDB", sqlEx);
			}
		}
		catch (Exception e)
		{
			throw new DAOException("Ett tekniskt fel uppstod vid skapande av ny tjänst.", e.getMessage(), this.getClass().getName() + ".createAcsService()", "ARENDEDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			} 
			catch (Exception e) {}	
			try
			{
				if (stmt != null)
					stmt.close();
			} 
			catch (Exception e) {}
			try
			{
				if (pstmt != null)
					pstmt.close();
			} 
			catch (Exception e) {}
		}
	}

	/**
	 * Updates every editable column of the row chosen by serviceId. APPLICATIONID is not part of
	 * the SET list, so a service cannot be moved to another application here.
	 */
	public void storeAcsService(AcsServiceBeanData data, Connection conn) throws DAOException, LogicException, ParameterException
	{
		PreparedStatement pstmt = null;
		Vector errVector = new Vector(2);
					
		
		if(data.getServiceName()!=null&&data.getServiceName().equalsIgnoreCase(""))
		{
			errVector.add("Tjänstens namn får inte vara blankt!");
		}
			
		if(errVector.isEmpty()!=true){
			throw new ParameterException(errVector);
		}

		try
		{
			pstmt = conn.prepareStatement("UPDATE ARENDEADM.ACS_SERVICE SET SERVICENAME = ?, DESCRIPTION = ?, "+
						"ACCESSREAD = ?, ACCESSCREATE = ?, "+
						"ACCESSMODIFY = ?, ACCESSDELETE = ?, ACTIVE = ? WHERE SERVICEID=? ");
			
			int i = 1;
			pstmt.setString(i++, KSSUtil.NVL(data.getServiceName()));
			pstmt.setString(i++, KSSUtil.NVL(data.getDescription()));
			pstmt.setString(i++, KSSUtil.NVL(data.getAccessRead()));
			pstmt.setString(i++, KSSUtil.NVL(data.getAccessCreate()));			
			pstmt.setString(i++, KSSUtil.NVL(data.getAccessModify()));
			pstmt.setString(i++, KSSUtil.NVL(data.getAccessDelete()));
			pstmt.setString(i++, KSSUtil.NVL(data.getActive()));
			// A null or non-numeric serviceId makes parseInt throw NumberFormatException, which
			// the generic catch turns into a DAOException.
			pstmt.setInt   (i++, Integer.parseInt(data.getServiceId()));
			int retval = pstmt.executeUpdate();			
			// Zero affected rows, meaning no service with that id, is reported as a DAOException
			// rather than DataNotFoundException.
			if (retval != 1)
			{
				throw new DAOException("Ett databasfel uppstod vid uppdatering av tjänst.", "createAcsService", this.getClass().getName() + ".storeAcsService()", "ARENDEDB" );
			}
		}
		catch (SQLException sqlEx)
		{
			// Same unique-constraint mapping as in createAcsService, for renaming a service to a
			// name already taken.
			if (sqlEx.getErrorCode() == 1)
			{
				throw new LogicException("Det finns redan en tjänst med detta namnet.");
			}
			else
			{
				throw new DAOException("Ett databasfel uppstod vid uppdatering av tjänst.", sqlEx.getMessage(), this.getClass().getName() + ".storeAcsService()", "ARENDEDB", sqlEx);
			}
		}
		catch (Exception e)
		{
			throw new DAOException("Ett tekniskt fel uppstod vid uppdatering av tjänst.", e.getMessage(), this.getClass().getName() + ".storeAcsService()", "ARENDEDB", e);
		}
		finally
		{
			try
			{
				if (pstmt != null)
					pstmt.close();
			} 
			catch (Exception e) {}
		}
	}
	
	/**
	 * Deletes by numeric serviceId; only the id field of the bean is read.
	 */
	public void removeAcsService(AcsServiceBeanData data, Connection conn) throws DAOException, LogicException
	{
		PreparedStatement pstmt = null;
		
		try
		{
			pstmt = conn.prepareStatement("DELETE FROM ARENDEADM.ACS_SERVICE WHERE SERVICEID=? ");
			pstmt.setInt(1, Integer.parseInt(data.getServiceId()));
			int retval = pstmt.executeUpdate();			
			if (retval != 1 )
			{
				throw new DAOException("Ett databasfel uppstod vid borttagning av tjänst", "executeUpdate", this.getClass().getName() + ".removeAcsService()", "ARENDEDB");
			}							
		}
		catch (SQLException sqlEx)
		{
			// Oracle vendor code 2292 is a violation of a child-record foreign key, here explained
			// to the user as the service still being held by at least one group.
			if (sqlEx.getErrorCode() == 2292)
			{
				throw new LogicException("Kan inte ta bort tjänsten. Det finns minst en grupp som innehar denna tjänst.");
			}
			else
			{
				throw new DAOException("Ett databasfel uppstod vid borttagning av tjänst.", sqlEx.getMessage(), this.getClass().getName() + ".removeAcsService()", "ARENDEDB", sqlEx);				
			}
		}
		catch (Exception e)
		{
			throw new DAOException("Ett tekniskt fel uppstod vid borttagning av tjänst.", e.getMessage(), this.getClass().getName() + ".removeAcsService()", "ARENDEDB", e);
		}
		finally
		{
			try
			{
				if (pstmt != null)
					pstmt.close();
			} 
			catch (Exception e) {}
		}		
	}
	
	/**
	 * Uses the bean as a filter: the inherited helpers receive both the SQL buffer and the fields
	 * vector for each optional condition. The statement is prepared only after every fragment and
	 * the ORDER BY are appended. Returns a Vector of new beans sorted by service name, or an empty
	 * one when nothing matches.
	 */
	public Collection searchAcsService(AcsServiceBeanData data, Connection conn) throws DAOException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector results = new Vector();
		StringBuffer sql = new StringBuffer(300);
		try
		{
			Vector fields = new Vector(7);			
			
			
			sql.append("SELECT S.SERVICEID, S.SERVICENAME, S.DESCRIPTION, S.ACCESSREAD, S.ACCESSCREATE, S.ACCESSMODIFY, " +
					   "S.ACCESSDELETE, S.APPLICATIONID, A.APPLICATIONNAME, S.ACTIVE  " +
					   "FROM ARENDEADM.ACS_SERVICE S, ARENDEADM.ACS_APPLICATION A WHERE S.APPLICATIONID = A.APPLICATIONID");
			
			// Description and applicationId are never used as filters; only these seven bean
			// fields can narrow the result.
			addIntFieldToSql(sql, fields, " AND S.SERVICEID=?", data.getServiceId());
			addStringFieldToSql(sql, fields, " AND S.SERVICENAME like ?%", data.getServiceName());
			addStringFieldToSql(sql, fields, " AND S.ACCESSREAD=?", data.getAccessRead());
			addStringFieldToSql(sql, fields, " AND S.ACCESSCREATE=?", data.getAccessCreate());
			addStringFieldToSql(sql, fields, " AND S.ACCESSMODIFY=?", data.getAccessModify());
			addStringFieldToSql(sql, fields, " AND S.ACCESSDELETE=?", data.getAccessDelete());
			addStringFieldToSql(sql, fields, " AND S.ACTIVE=?", data.getActive());
		
			sql.append(" ORDER BY S.SERVICENAME");
			
			pstmt = conn.prepareStatement(sql.toString());
			
			// Binding runs after prepareStatement and works from the same fields vector that was
			// built alongside the SQL text.
			addAllValuesToSql(pstmt, fields);
			
			rs = pstmt.executeQuery();			
			int i = 1;
			while (rs.next())
			{
				AcsServiceBeanData rowresult = new AcsServiceBeanData();
				// The column index is reset for every row so each bean is read from column 1 to
				// 10.
				i=1;
				rowresult.setServiceId( KSSUtil.NVL(rs.getString(i++)));
				rowresult.setServiceName( KSSUtil.NVL(rs.getString(i++)));
				rowresult.setDescription( KSSUtil.NVL(rs.getString(i++)));
				rowresult.setAccessRead( KSSUtil.NVL(rs.getString(i++)));
				rowresult.setAccessCreate( KSSUtil.NVL(rs.getString(i++)));
				rowresult.setAccessModify( KSSUtil.NVL(rs.getString(i++)));
				rowresult.setAccessDelete( KSSUtil.NVL(rs.getString(i++)));
				rowresult.setApplicationId( KSSUtil.NVL(rs.getString(i++)));
				rowresult.setApplicationName( KSSUtil.NVL(rs.getString(i++)));
				rowresult.setActive( KSSUtil.NVL(rs.getString(i++)));
				results.add(rowresult);
			}
		}
		catch (SQLException sqlEx)
		{
			throw new DAOException("Ett databasfel uppstod vid sökning på tjänster.", sqlEx.getMessage(), this.getClass().getName() + ".searchAcsService()", "ARENDEDB", sqlEx);
		}
		catch (Exception e)
		{
			throw new DAOException("Ett tekniskt fel uppstod vid sökning på tjänster.", e.getMessage(), this.getClass().getName() + ".searchAcsService()", "ARENDEDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			} 
			catch (Exception e) {}
			try
			{
				if (pstmt != null)
					pstmt.close();
			} 
			catch (Exception e) {}
		}
		return results;
	}
	
}
