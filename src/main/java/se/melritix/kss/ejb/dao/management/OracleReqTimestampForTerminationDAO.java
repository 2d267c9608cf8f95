/*
 * Reads and writes rows of arendeadm.REQ_TIMESTAMP_FOR_TERMINATION, keyed by case type id and
 * timestamp id, each row holding four meter-reading strings. Every method takes a caller-supplied
 * JDBC Connection and closes only the statements and result sets it opens, leaving the connection
 * to the caller. Values are copied between ReqTimestampForTerminationData and the six columns in
 * one fixed order, and SQL NULLs are read back as empty strings. Failures surface as DAOException,
 * with ParameterException for missing keys, DataNotFoundException for absent rows and
 * LogicException for a duplicate id on insert.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.management.ReqTimestampForTerminationData;

/**
 * Holds no fields, so one instance can serve any number of calls; all state lives in the arguments
 * and in local JDBC objects.
 */
public class OracleReqTimestampForTerminationDAO extends BaseDAO implements ReqTimestampForTerminationDAO 
{

    /**
     * Inserts one row built from data and returns the same data object; the two keys are bound as
     * integers and the four readings as strings, in the column order of the INSERT.
     */
    public ReqTimestampForTerminationData createReqTimestampForTermination(ReqTimestampForTerminationData data,Connection conn) throws DAOException,LogicException
    {
        Statement stmt = null;
        java.sql.PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            String sql = "INSERT INTO arendeadm.REQ_TIMESTAMP_FOR_TERMINATION (";
            sql += "CASE_TYPE_ID";
            sql += ", TIMESTAMP_ID";
            sql += ", YEAR_METER_READING";
            sql += ", MOVE_METER_READING";
            sql += ", SUPPLIERCHANGE_METER_READING";
            sql += ", CONTROL_METER_READING";
            sql += ") VALUES (";
            sql += "?";
            sql += ", ?";
            sql += ", ?";
            sql += ", ?";
            sql += ", ?";
            sql += ", ?";
            sql += ")";

            pstmt = conn.prepareStatement(sql);

            // p tracks the placeholder position and advances on both the value branch and the NULL
            // branch, so later values keep their places.
            int p = 1;
            try {
            	// A key that is null or not an integer makes parseInt throw, and NULL is bound
            	// instead; for example "12" binds 12, while "" or "12a" binds NULL.
            	int caseTypeIdInt = Integer.parseInt( data.getCaseTypeId() );
            	pstmt.setInt( p++, caseTypeIdInt );
            }
            catch (Exception e) { pstmt.setNull( p++, java.sql.Types.DECIMAL); }

            try {
            	int timestampIdInt = Integer.parseInt( data.getTimestampId() );
            	pstmt.setInt( p++, timestampIdInt );
            }
            catch (Exception e) { pstmt.setNull( p++, java.sql.Types.DECIMAL); }

            pstmt.setString(p++, NVL(data.getYearMeterReading()));
            pstmt.setString(p++, NVL(data.getMoveMeterReading()));
            pstmt.setString(p++, NVL(data.getSupplierchangeMeterReading()));
            pstmt.setString(p++, NVL(data.getControlMeterReading()));
			
            // Exactly one inserted row counts as success; any other count is treated as a failure.
            int retval = pstmt.executeUpdate();
            if (retval != 1)
            {
                throw new DAOException(
                        "A new ReqTimestampForTermination could not be created for an unknown reason.","createReqTimestampForTermination",getClass().getName() + ".createReqTimestampForTermination()","ArendeDB");
            }
        }
        catch (SQLException sqlEx)
        {
            // An SQL error code of 1 is reported as a LogicException about an existing id; any
            // other SQL error is wrapped in a DAOException carrying the driver message.
            if (sqlEx.getErrorCode() == 1)
            {
                throw new LogicException(
                        "A ReqTimestampForTermination with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new ReqTimestampForTermination was about to be created.",sqlEx.getMessage(),getClass().getName() + ".createReqTimestampForTermination()","ArendeDB",sqlEx);
        }
        catch (Exception e)
        {
        	throw new DAOException("A technical error occurred when a new ReqTimestampForTermination was about to be created.",e.getMessage(),getClass().getName() + ".createReqTimestampForTermination()","ArendeDB",e);
        }
        finally
        {
            // Close failures are ignored so they cannot replace the outcome of the try block; the
            // connection stays open for the caller.
            try {if (rs != null) rs.close();} catch(Exception e) {}
            try {if (stmt != null) stmt.close();} catch(Exception e) {}
            try {if (pstmt != null) pstmt.close();} catch(Exception e) {}
        }
        return data;
    }

    /**
     * Overwrites the four readings of the row matching both keys and returns the passed data;
     * unlike the insert, the keys are bound here as strings, so comparing them with the key
     * columns is left to the database.
     */
    public ReqTimestampForTerminationData updateReqTimestampForTermination(ReqTimestampForTerminationData data,Connection conn) throws DAOException,LogicException
    {
        Statement stmt = null;
        java.sql.PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.createStatement();
            FormatDate fd = new FormatDate();        
            
            
            String sql = "update arendeadm.REQ_TIMESTAMP_FOR_TERMINATION set ";
            sql += "YEAR_METER_READING = ?";
            sql += ", MOVE_METER_READING = ?";
            sql += ", SUPPLIERCHANGE_METER_READING = ?";
            sql += ", CONTROL_METER_READING = ?";
            // Both key columns are named in the WHERE clause, so an update never touches another
            // timestamp's row for the same case type.
            sql += " WHERE CASE_TYPE_ID = ?";                        
            
            sql += " AND TIMESTAMP_ID = ?";
            
			pstmt = conn.prepareStatement(sql);


			// Placeholder order is the four readings, then CASE_TYPE_ID, then TIMESTAMP_ID,
			// matching the SET and WHERE order above.
			int p = 1;
			pstmt.setString(p++, NVL(data.getYearMeterReading()));
			pstmt.setString(p++, NVL(data.getMoveMeterReading()));
			pstmt.setString(p++, NVL(data.getSupplierchangeMeterReading()));
			pstmt.setString(p++, NVL(data.getControlMeterReading()));
			pstmt.setString(p++, NVL(data.getCaseTypeId()));
			pstmt.setString(p++, NVL(data.getTimestampId()));
			
            // A count other than one, whether no row matched or several did, is reported as
            // failure.
            int retval = pstmt.executeUpdate();
            if (retval != 1)
            {
                throw new DAOException(
                        "The ReqTimestampForTermination could not be updated for an unknown reason.","updateReqTimestampForTermination",getClass().getName() + ".updateReqTimestampForTermination()","ArendeDB");
            }
        }
        catch (Exception e)
        {
            // Every exception from the try block, SQL or otherwise, ends up wrapped in a single
            // DAOException.
            throw new DAOException(
                    "A technical error occurred when a ReqTimestampForTermination was about to be updated.",e.getMessage(),getClass().getName() + ".updateReqTimestampForTermination()","ArendeDB",e);
        }
        finally
        {
            try {if (rs != null) rs.close();} catch(Exception e) {}
            try {if (stmt != null) stmt.close();} catch(Exception e) {}
            try {if (pstmt != null) pstmt.close();} catch(Exception e) {}
        }        
        return data;
    }

    /**
     * Loads one row by key into a new data object; a null or empty id is rejected before any SQL
     * runs.
     */
    public ReqTimestampForTerminationData findReqTimestampForTerminationByPrimaryKey(String id,Connection conn) throws ParameterException,DAOException,DataNotFoundException
    {
        ReqTimestampForTerminationData data = new ReqTimestampForTerminationData();
        java.sql.PreparedStatement stmt = null;
        ResultSet rs = null;
        String identifier = id;
        try
        {
            if (id == null || id.equals("")) throw new ParameterException("id saknas");
            String sql = "select ";
            sql += "CASE_TYPE_ID";
            sql += ", TIMESTAMP_ID";
            sql += ", YEAR_METER_READING";
            sql += ", MOVE_METER_READING";
            sql += ", SUPPLIERCHANGE_METER_READING";
            sql += ", CONTROL_METER_READING";
            sql += " from arendeadm.REQ_TIMESTAMP_FOR_TERMINATION where";
            sql += " CASE_TYPE_ID = ?";
            
            sql += " and TIMESTAMP_ID = ?";
            

            
            stmt = conn.prepareStatement(sql);
            // The same id string is bound to both CASE_TYPE_ID and TIMESTAMP_ID, so id "7" matches
            // only a row whose two key columns both equal 7.
            stmt.setString(1, id);
            stmt.setString(2, id);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                // i starts at 1 for the first column and each ++i moves to the next select column,
                // so the setters must stay in select-list order; each column is read twice, first
                // to test for NULL and then to store it, with NULL stored as "".
                int i = 0;
                i++;
                data.setCaseTypeId(( rs.getString(i) != null ? rs.getString(i) : ""));
                data.setTimestampId(( rs.getString(++i) != null ? rs.getString(i) : ""));
                data.setYearMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
                data.setMoveMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
                data.setSupplierchangeMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
                data.setControlMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
            }
            else
            {
                // No matching row raises DataNotFoundException rather than returning an empty
                // object.
                throw new DataNotFoundException("Could not  find a ReqTimestampForTermination with primary keyr " + identifier + ".","Data not found.",getClass().getName() + ".findReqTimestampForTerminationByPrimaryKey()","ArendeDB",new Object[] {});
            }
        }
        catch (ParameterException pe)
        {
            // Parameter and not-found exceptions are rethrown as they are, so the generic catch
            // below does not wrap them in a DAOException.
            throw pe;
        }
        catch (DataNotFoundException dnfe)
        {
            throw dnfe;
        }
        catch (Exception e)
        {
            throw new DAOException("A technical error occurred when a search for a ReqTimestampForTermination with primary key " + identifier + ".",e.getMessage(),getClass().getName() + ".findReqTimestampForTerminationByPrimaryKey()","ArendeDB",e);
        }
        finally
        {
            try {if (rs != null) rs.close();} catch(Exception ignore) {}
            try {if (stmt != null) stmt.close();} catch(Exception ignore) {}
        }
        return data;
    }

    /**
     * Lists one entry per timestamp that the connection table links to the case type, joined to
     * any stored readings; when nothing is linked, an empty list comes back rather than an
     * exception.
     */
    public List findReqTimestampForTerminationByCaseTypeId(String caseTypeId,Connection conn) throws ParameterException,DAOException,DataNotFoundException
    {
        ReqTimestampForTerminationData data;
        java.sql.PreparedStatement stmt = null;
        ResultSet rs = null;
        List datas = new ArrayList();
        String identifier = caseTypeId;
        try
        {
            if (caseTypeId == null || caseTypeId.equals("")) throw new ParameterException("caseTypeId saknas");

            // Outer join so that every timestamp connected to the case type is listed, with or without requirements
            String sql = "select ctc.CASE_TYPE_ID, ctc.TIMESTAMP_ID, " +
            		"YEAR_METER_READING, MOVE_METER_READING, SUPPLIERCHANGE_METER_READING, CONTROL_METER_READING " +
            		" from "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")+" ctc, arendeadm.REQ_TIMESTAMP_FOR_TERMINATION rtft" +
            		  " where ctc.CASE_TYPE_ID = ?";
            // The (+) markers make rtft the optional side of an Oracle outer join, so a linked
            // timestamp with no requirement row still yields a row with NULL readings, which the
            // loop turns into "". Both keys come from ctc, so they are filled even then.
            sql += "  and ctc.CASE_TYPE_ID = rtft.CASE_TYPE_ID(+)";
            sql += "  and ctc.TIMESTAMP_ID = rtft.TIMESTAMP_ID(+)";
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, caseTypeId);
            rs = stmt.executeQuery();

            while (rs.next())
            {
                int i = 0;
                // A new data object is made for each row, since every one is kept in the list.
                data = new ReqTimestampForTerminationData();
                i++;
                data.setCaseTypeId(( rs.getString(i) != null ? rs.getString(i) : ""));
                data.setTimestampId(( rs.getString(++i) != null ? rs.getString(i) : ""));
                data.setYearMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
                data.setMoveMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
                data.setSupplierchangeMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
                data.setControlMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
                datas.add(data);               
            }
        }
        catch (ParameterException pe)
        {
            throw pe;
        }
        catch (Exception e)
        {
            throw new DAOException("A technical error occurred when a search for ReqTimestampForTerminations with caseTypeId " + identifier + " was made.",e.getMessage(),getClass().getName() + ".findReqTimestampForTerminationByCaseTypeId()","ArendeDB",e);
        }
        finally
        {
            try {if (rs != null) rs.close();} catch(Exception ignore) {}
            try {if (stmt != null) stmt.close();} catch(Exception ignore) {}
        }
        return datas;
    }
    
    public List findReqTimestampForTerminationsByData(ReqTimestampForTerminationData data,Connection conn) throws ParameterException,DAOException,DataNotFoundException
    {       	

	   List datas = new ArrayList();
	   ReqTimestampForTerminationData resultData;
	   java.sql.PreparedStatement pstmt = null;
	   ResultSet rs = null;
	   Vector fields = new Vector();
	   try
	   {
	       int i = 0;
	       
	       StringBuffer sql = new StringBuffer("select ");
	       sql.append("CASE_TYPE_ID");
	       sql.append(", TIMESTAMP_ID");
	       sql.append(", YEAR_METER_READING");
	       sql.append(", MOVE_METER_READING");
	       sql.append(", SUPPLIERCHANGE_METER_READING");
	       sql.append(", CONTROL_METER_READING");
	       sql.append(" FROM arendeadm.REQ_TIMESTAMP_FOR_TERMINATION");
	       // 1 = 1 lets every optional condition below begin with AND, whether or not an earlier
	       // condition was added.
	       sql.append(" where 1 = 1");

	       
           try {
        	        	   
		   // parseInt serves only as a check: a null or non-integer key throws, the empty catch
		   // swallows it, and no key condition is added; for example caseTypeId "5" filters on 5,
		   // while "" leaves the case type unfiltered.
		   Integer.parseInt(data.getCaseTypeId());
		   
		   addIntFieldToSql(sql,fields," AND CASE_TYPE_ID = ?",data.getCaseTypeId());
           }
           catch (Exception e) { }
	       
           try {
		   Integer.parseInt(data.getTimestampId());
		   
		   addIntFieldToSql(sql,fields," AND TIMESTAMP_ID = ?",data.getTimestampId());
           }
           catch (Exception e) { }
	       

           // Add the string search attributes as like-conditions
	addStringFieldToSql(sql,fields," AND upper(YEAR_METER_READING) like upper(?%)",data.getYearMeterReading());
	addStringFieldToSql(sql,fields," AND upper(MOVE_METER_READING) like upper(?%)",data.getMoveMeterReading());
	addStringFieldToSql(sql,fields," AND upper(SUPPLIERCHANGE_METER_READING) like upper(?%)",data.getSupplierchangeMeterReading());
	addStringFieldToSql(sql,fields," AND upper(CONTROL_METER_READING) like upper(?%)",data.getControlMeterReading());
       		
	// The statement is prepared only after every condition has been appended, and fields, which
	// was passed to each helper above in condition order, is then handed to addAllValuesToSql
	// before the query runs.
	pstmt = conn.prepareStatement(sql.toString());
	addAllValuesToSql(pstmt,fields);
	rs = pstmt.executeQuery();
	       
	   while (rs.next())
	   {		   
		   resultData = new ReqTimestampForTerminationData();
		   // i is reset for each row so the reads start again at column 1.
		   i = 0;
		   i++;
		   resultData.setCaseTypeId(( rs.getString(i) != null ? rs.getString(i) : ""));
		   resultData.setTimestampId(( rs.getString(++i) != null ? rs.getString(i) : ""));
		   resultData.setYearMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
		   resultData.setMoveMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
		   resultData.setSupplierchangeMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
		   resultData.setControlMeterReading(( rs.getString(++i) != null ? rs.getString(i) : ""));
		   datas.add(resultData);
		   }
	   }
	   catch (DataNotFoundException dnfe)
	   {
	       throw dnfe;
	   }
	   catch (Exception e)
	   {
	       throw new DAOException("A technical error occurred when a search for ReqTimestampForTerminations was made.",e.getMessage(),getClass().getName() + ".findReqTimestampForTerminationsByData(ReqTimestampForTerminationData()","ArendeDB",e);
	   }
	   finally
	   {
	       try {if (rs != null) {rs.close();}} catch (Exception ignore) {}
	       try {if (pstmt != null) {pstmt.close();}} catch (Exception ignore) {}
	   }
	   // With no matches the list is simply empty.
	   return datas;
  	}    
    
  	/**
  	 * Deletes by case type, and also by timestamp when data carries one; with no timestamp id,
  	 * every row of the case type is removed.
  	 */
  	public void removeReqTimestampForTermination(ReqTimestampForTerminationData data,Connection conn) throws ParameterException,DAOException,DataNotFoundException
  	{
  	    java.sql.PreparedStatement stmt = null;
  	    try
  	    {
  	        String sql = "delete from arendeadm.REQ_TIMESTAMP_FOR_TERMINATION where ";

	        sql += "CASE_TYPE_ID = ?";
	        
	        // hasTimestampId decides both whether the second condition is appended and whether a
	        // second value is bound, keeping the SQL text and the bindings in step.
	        boolean hasTimestampId = data.getTimestampId()!=null && !data.getTimestampId().equals("");
            if(hasTimestampId){
	        sql += " AND TIMESTAMP_ID = ?";
	        }
	        
	        // Check if search keys are supplied 
	        if(data.getCaseTypeId()==null || data.getCaseTypeId().equals(""))             
	        {
	            // The check runs before prepareStatement, so a missing case type id opens no
	            // statement.
	            throw new ParameterException("You must provide a caseTypeId.");
	        }
	        
	        stmt = conn.prepareStatement(sql);
	        stmt.setString(1, data.getCaseTypeId());
	        if(hasTimestampId){
	        stmt.setString(2, data.getTimestampId());
	        }
	        int i = stmt.executeUpdate();
	        // Deleting zero rows raises DataNotFoundException; any positive count counts as
	        // success, including several rows when no timestamp was given.
	        if(i == 0)
	        {
	            throw new DataNotFoundException("The ReqTimestampForTermination could not be removed for an unknown reason.","removeReqTimestampForTermination",getClass().getName() + ".removeReqTimestampForTermination()","ArendeDB",new Object[]{});
	        }                            
	    }
	    catch (DataNotFoundException dnfe)
	    {
	        // Rethrown unwrapped so callers can tell an absent row from a technical failure.
	        throw dnfe;
	    }
	    catch (Exception e)
	    {
	        throw new DAOException("A technical error occurred when a new ReqTimestampForTermination was about to be removed.",e.getMessage(),getClass().getName() + ".removeReqTimestampForTermination()","ArendeDB",e);
	    }
	    finally
	    {
	        // Only the statement is closed; the connection stays with the caller.
	        try {if (stmt != null) {stmt.close();}} catch (Exception ignore) {}
	    }
  	}
}
