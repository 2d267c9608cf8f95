/*
 * Stores, changes, looks up and deletes rows of the TIMESTAMP_DEFAULT_OPERATION table over a JDBC
 * Connection that the caller supplies and that no method here closes or commits. Each row ties a
 * timestamp to a case operation, with parameters, an execution order and two integer flags, all
 * carried as strings in TimestampDefaultOperationData. Creating a row first takes its key from a
 * database sequence and then inserts; update and remove find the row by that key; the finders map
 * each selected column back to a string and turn SQL NULL into an empty string. Numeric fields are
 * checked with Integer.parseInt first: on insert or update an unparsable value is stored as NULL,
 * and in the searches it drops that filter.
 */
package com.lannezo.wms.casehandling.dao.timestampdefaultoperation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.timestampdefaultoperation.TimestampDefaultOperationData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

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
 * Declares no fields of its own; each method creates and closes its own statements and result sets
 * and leaves the Connection open for the caller.
 */
public class OracleTimestampDefaultOperationDAO extends BaseDAO implements TimestampDefaultOperationDAO{

    /**
     * Returns the same data object it was given, with its id replaced by the sequence value, so
     * the caller can read the new key from it. A unique-constraint error becomes LogicException
     * and other failures become DAOException.
     */
    public TimestampDefaultOperationData createTimestampDefaultOperation(TimestampDefaultOperationData data, Connection conn) 
            throws DAOException, LogicException
    {
    	Statement stmt = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    
        try
        {
            new FormatDate();
	
	    	// A plain Statement is enough because the sequence query has no parameters. NEXTVAL is
	    	// fetched before the insert so the key is known in advance and can be bound like any
	    	// other column.
	    	stmt = conn.createStatement();
			rs = stmt.executeQuery("select "+CaseSchemaUtil.getInstance().getDatabaseSchema("TIMESTAMP_DEFAULT_OPERATION")+".TIMESTAMP_DEF_OPERATION_ID_SEQ.NEXTVAL FROM DUAL");
			   						
			// A query on DUAL gives one row; if none comes back there is no key to insert with, so
			// the method stops before it builds the INSERT.
			if (!rs.next())
			{
				throw new DAOException("Could not create a new TimestampDefaultOperation since a new id could not be retrieved.", 
							"DatabaseError", 
							this.getClass().getName() + ".createTimestampDefaultOperation()", 
							"ArendeDB");
			}
			else
				data.setTimestampDefaultOperationId(rs.getString(1));

			   
            // The column order here sets the bind order below: seven placeholders, filled through
            // index i from 1 to 7. Adding or moving a column means moving its binding block as
            // well.
            StringBuffer sql = new StringBuffer("INSERT INTO " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_DEFAULT_OPERATION")+ " (");

			sql.append("TIMESTAMP_ID");
			sql.append(", CASE_OPERATION_ID");
			sql.append(", PARAMETERS");
			sql.append(", EXECUTION_ORDER");
			sql.append(", FAIL_ON_ERROR");
			sql.append(", TIMESTAMP_DEFAULT_OPERATION_ID");
			sql.append(", ON_CLEAR");
            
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

            // i advances once in every branch, including the catch branches that bind NULL, so
            // each later value still lands on its own placeholder.
            int i=1;
			// "".equals runs first because it accepts null, and the null check keeps parseInt away
			// from null. Empty, null or unparsable text binds SQL NULL. For example, "42" binds
			// 42, while "4x" or "3000000000" (beyond int range) makes parseInt throw and binds
			// NULL.
			if(! "".equals(data.getTimestampId()) && data.getTimestampId() != null)
			{
				try
				{
					int timestampIdInt = Integer.parseInt(data.getTimestampId());
					pstmt.setInt(i++,timestampIdInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			if(! "".equals(data.getCaseOperationId()) && data.getCaseOperationId() != null)
			{
				try
				{
					int caseOperationIdInt = Integer.parseInt(data.getCaseOperationId());
					pstmt.setInt(i++,caseOperationIdInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			// PARAMETERS is the only text column, so it is bound through NVL and not parsed.
			pstmt.setString(i++, NVL(data.getParameters())); 
			
			if(! "".equals(data.getExecutionOrder()) && data.getExecutionOrder() != null)
			{
				try
				{
					int executionOrderInt = Integer.parseInt(data.getExecutionOrder());
					pstmt.setInt(i++,executionOrderInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			if(! "".equals(data.getFailOnError()) && data.getFailOnError() != null)
			{
				try
				{
					int failOnErrorInt = Integer.parseInt(data.getFailOnError());
					pstmt.setInt(i++,failOnErrorInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			// This is the key just taken from the sequence. It goes through the same int-or-NULL
			// path as the other numeric columns.
			if(! "".equals(data.getTimestampDefaultOperationId()) && data.getTimestampDefaultOperationId() != null)
			{
				try
				{
					int timestampDefaultOperationIdInt = Integer.parseInt(data.getTimestampDefaultOperationId());
					pstmt.setInt(i++,timestampDefaultOperationIdInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			if(! "".equals(data.getOnClear()) && data.getOnClear() != null)
			{
				try
				{
					int onClearInt = Integer.parseInt(data.getOnClear());
					pstmt.setInt(i++,onClearInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			

            // An insert of a single row should report a count of 1; any other count is treated as
            // a failure.
            int retval = pstmt.executeUpdate();

            if (retval != 1)
            {
                throw new DAOException("A new TimestampDefaultOperation could not be created for an unknown reason.", "createTimestampDefaultOperation", this.getClass().getName() + ".createTimestampDefaultOperation()", "ArendeDB");
            }  

            return data;
        }
        catch (SQLException sqlEx)
        {
            // Oracle error code 1: unique constraint violated
            if (sqlEx.getErrorCode() == 1)
                throw new LogicException("A TimestampDefaultOperation with the same id already exists.");
            else
                throw new DAOException("An error occurred when a new TimestampDefaultOperation was about to be created.", sqlEx.getMessage(), this.getClass().getName() + ".createTimestampDefaultOperation()", "ArendeDB", sqlEx);
        }
        catch (Exception e)
        {
            // Any other exception, such as a failure while resolving the schema through
            // CaseSchemaUtil, is wrapped in DAOException with its cause kept.
            throw new DAOException("A technical error occurred when a new TimestampDefaultOperation was about to be created.", e.getMessage(), this.getClass().getName() + ".createTimestampDefaultOperation()", "ArendeDB", e);
        }
		finally 
		{
			// Each close has its own try, so a failing close does not stop the others from running
			// and does not replace the method's result.
			try{    if (rs != null)      rs.close();     } catch (Exception ignore) {}
			try{    if (stmt != null)      stmt.close();     } catch (Exception ignore) {}
			try{    if (pstmt != null)      pstmt.close();     } catch (Exception ignore) {}
		}
    }


    /**
     * Rewrites every non-key column of the row whose TIMESTAMP_DEFAULT_OPERATION_ID matches the
     * data. Numeric fields left empty or unparsable in data are stored as NULL, not kept at their
     * old values. Returns the same data object.
     */
    public TimestampDefaultOperationData updateTimestampDefaultOperation(TimestampDefaultOperationData data, Connection conn) 
            throws DAOException, LogicException
    {
    	Statement stmt = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;

        try
        {
        	stmt = conn.createStatement();
			new FormatDate();
			// SET lists six columns and the WHERE clause adds a seventh placeholder, so the
			// bindings below follow that order and end with the key at index 7.
			StringBuffer sql = new StringBuffer("update "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_DEFAULT_OPERATION") +" set ");

			sql.append("TIMESTAMP_ID = ?");
			sql.append(", CASE_OPERATION_ID = ?");
			sql.append(", PARAMETERS = ?");
			sql.append(", EXECUTION_ORDER = ?");
			sql.append(", FAIL_ON_ERROR = ?");				
			sql.append(", ON_CLEAR=? ");
			sql.append(" WHERE TIMESTAMP_DEFAULT_OPERATION_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());

            // This uses the same int-or-NULL rule as createTimestampDefaultOperation: "5" binds 5,
            // and "" or null binds NULL.
            int i=1;			
			if(! "".equals(data.getTimestampId()) && data.getTimestampId() != null)
			{
				try
				{
					int timestampIdInt = Integer.parseInt(data.getTimestampId());
					pstmt.setInt(i++,timestampIdInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			if(! "".equals(data.getCaseOperationId()) && data.getCaseOperationId() != null)
			{
				try
				{
					int caseOperationIdInt = Integer.parseInt(data.getCaseOperationId());
					pstmt.setInt(i++,caseOperationIdInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			pstmt.setString(i++, NVL(data.getParameters())); 
			
			if(! "".equals(data.getExecutionOrder()) && data.getExecutionOrder() != null)
			{
				try
				{
					int executionOrderInt = Integer.parseInt(data.getExecutionOrder());
					pstmt.setInt(i++,executionOrderInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			if(! "".equals(data.getFailOnError()) && data.getFailOnError() != null)
			{
				try
				{
					int failOnErrorInt = Integer.parseInt(data.getFailOnError());
					pstmt.setInt(i++,failOnErrorInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			if(! "".equals(data.getOnClear()) && data.getOnClear() != null)
			{
				try
				{
					int onClearInt = Integer.parseInt(data.getOnClear());
					pstmt.setInt(i++,onClearInt);
				}
				catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}  
			}
			else
				pstmt.setNull(i++, Types.DECIMAL);
			
			// The key is bound as text and does not go through the int path, so it is never
			// replaced by NULL here.
			pstmt.setString(i++, NVL(data.getTimestampDefaultOperationId())); 


            int retval = pstmt.executeUpdate();

            // A count of zero means no row had that key, and the method ends with a failure
            // instead of returning quietly.
            if (retval != 1)
            {
                throw new DAOException("The TimestampDefaultOperation could not be updated for an unknown reason.", "updateTimestampDefaultOperation", this.getClass().getName() + ".updateTimestampDefaultOperation()", "ArendeDB");
            }  

            return data;
        }
        catch (Exception e)
        {
            // Every exception, SQLException included, leaves as DAOException; unlike create,
            // constraint errors are not turned into LogicException here.
            throw new DAOException("A technical error occurred when a TimestampDefaultOperation was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateTimestampDefaultOperation()", "ArendeDB", e);
        }
		finally 
		{
			try{    if (rs != null)      rs.close();     } catch (Exception ignore) {}
			try{    if (stmt != null)      stmt.close();     } catch (Exception ignore) {}
			try{    if (pstmt != null)      pstmt.close();     } catch (Exception ignore) {}
		}
    }


    /**
     * Loads one row by key into a new data object. A null or empty id is rejected before any SQL
     * runs, and a key with no matching row raises DataNotFoundException.
     */
    public TimestampDefaultOperationData findTimestampDefaultOperationByPrimaryKey(String id,Connection conn) 
            throws ParameterException,
            DAOException,
            DataNotFoundException
    {
    	PreparedStatement stmt = null;
    	ResultSet rs = null;


        TimestampDefaultOperationData data = new TimestampDefaultOperationData();

        try
        {
            if ((id == null) || id.equals(""))
                throw new ParameterException("id saknas");

			StringBuffer sql = new StringBuffer("select ");

			sql.append("TIMESTAMP_ID");
			sql.append(", CASE_OPERATION_ID");
			sql.append(", PARAMETERS");
			sql.append(", EXECUTION_ORDER");
			sql.append(", FAIL_ON_ERROR");
			sql.append(", TIMESTAMP_DEFAULT_OPERATION_ID");
			sql.append(", ON_CLEAR");
            
			sql.append(" from "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_DEFAULT_OPERATION") +" where");
			sql.append(" TIMESTAMP_DEFAULT_OPERATION_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			// The id is bound exactly as given, without the int check that the other methods use.
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			   			
			if (rs.next()) 
			{
				// i starts at 0 and is pre-incremented, so the first read is column 1 and each
				// setter follows the select order above; the second getString(i) reads the same
				// column again. SQL NULL becomes "", so no field of the result is null.
				int i=0;				

				data.setTimestampId((rs.getString(++i) != null ? rs.getString(i) : ""));
				data.setCaseOperationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				data.setParameters((rs.getString(++i) != null ? rs.getString(i) : ""));
				data.setExecutionOrder((rs.getString(++i) != null ? rs.getString(i) : ""));
				data.setFailOnError((rs.getString(++i) != null ? rs.getString(i) : ""));
				data.setTimestampDefaultOperationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				data.setOnClear((rs.getString(++i) != null ? rs.getString(i) : ""));

			}
			else
			{
				throw new DataNotFoundException("Could not  find a TimestampDefaultOperation with primary keyr " + id + ".", "Data not found.", this.getClass().getName() + ".findTimestampDefaultOperationByPrimaryKey()", "ArendeDB", new Object[]{});
			}
        }
        catch (ParameterException pe)
        {
            // These two exceptions are rethrown unchanged, so the caller still sees their specific
            // type and not the DAOException built in the last catch.
            throw pe;
        }
        catch (DataNotFoundException dnfe)
        {
            throw dnfe;
        }
        catch (Exception e)
        {
             throw new DAOException("A technical error occurred when a search for a TimestampDefaultOperation with primary key " + id + ".", e.getMessage(), this.getClass().getName() + ".findTimestampDefaultOperationByPrimaryKey()", "ArendeDB", e);
        }
		finally
		{
			try { if(rs != null) rs.close();} catch(Exception ignore){}
			try { if(stmt != null) stmt.close();} catch(Exception ignore){}
		}
		// This line is reached only after a row has been copied, because every other path throws.
		return data;
    }


    /**
     * Searches by example: each filled, int-parsable numeric field adds an equality condition, and
     * the PARAMETERS value is passed to addStringFieldToSql. Results are sorted by timestamp and
     * then execution order. When nothing matches, the method returns an empty list and throws no
     * exception.
     */
    public List<TimestampDefaultOperationData> findTimestampDefaultOperationsByData(TimestampDefaultOperationData data,Connection conn) 
            throws ParameterException,
            DAOException,
            DataNotFoundException
    {
    	List<TimestampDefaultOperationData> datas = new ArrayList<>();
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;

        // fields receives every value passed to the add...ToSql calls, in the order those calls
        // run, and goes to addAllValuesToSql only after the statement is prepared. The calls must
        // therefore stay in the same order as the clauses they append.
        Vector fields = new Vector();
        try
        {

			StringBuffer sql = new StringBuffer("select ");

			sql.append("TIMESTAMP_ID");
			sql.append(", CASE_OPERATION_ID");
			sql.append(", PARAMETERS");
			sql.append(", EXECUTION_ORDER");
			sql.append(", FAIL_ON_ERROR");
			sql.append(", TIMESTAMP_DEFAULT_OPERATION_ID");
			sql.append(", ON_CLEAR");
			
			sql.append(" FROM "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_DEFAULT_OPERATION")); 

			// "1 = 1" is always true, which lets every optional filter begin with " AND" whatever
			// filters come before it.
			sql.append(" where 1 = 1");

			// parseInt serves only as a check here: its result is dropped and the original string
			// is passed on. For example, "7" adds TIMESTAMP_ID = ?, while "abc" throws into the
			// empty catch and the filter is left out.
			if(! "".equals(data.getTimestampId()) && data.getTimestampId() != null)
			{
				try
				{
					Integer.parseInt(data.getTimestampId());
					addIntFieldToSql(sql, fields, " AND TIMESTAMP_ID = ?", data.getTimestampId());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}

			if(! "".equals(data.getCaseOperationId()) && data.getCaseOperationId() != null)
			{
				try
				{
					Integer.parseInt(data.getCaseOperationId());
					addIntFieldToSql(sql, fields, " AND CASE_OPERATION_ID = ?", data.getCaseOperationId());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}

			// Unlike the numeric fields, this call has no check in front of it, so any handling of
			// an empty or null value is left to addStringFieldToSql.
			addStringFieldToSql(sql, fields, " AND upper(PARAMETERS) like upper(?%)",data.getParameters());

			if(! "".equals(data.getExecutionOrder()) && data.getExecutionOrder() != null)
			{
				try
				{
					Integer.parseInt(data.getExecutionOrder());
					addIntFieldToSql(sql, fields, " AND EXECUTION_ORDER = ?", data.getExecutionOrder());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}

			if(! "".equals(data.getFailOnError()) && data.getFailOnError() != null)
			{
				try
				{
					Integer.parseInt(data.getFailOnError());
					addIntFieldToSql(sql, fields, " AND FAIL_ON_ERROR = ?", data.getFailOnError());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}

			if(! "".equals(data.getTimestampDefaultOperationId()) && data.getTimestampDefaultOperationId() != null)
			{
				try
				{
					Integer.parseInt(data.getTimestampDefaultOperationId());
					addIntFieldToSql(sql, fields, " AND TIMESTAMP_DEFAULT_OPERATION_ID = ?", data.getTimestampDefaultOperationId());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}
			
			if(! "".equals(data.getOnClear()) && data.getOnClear() != null)
			{
				try
				{
					Integer.parseInt(data.getOnClear());
					addIntFieldToSql(sql, fields, " AND ON_CLEAR = ?", data.getOnClear());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}
			
			// The sort clause is appended after all the filters so that it stays at the end of the
			// statement.
			sql.append(" ORDER BY TIMESTAMP_ID, EXECUTION_ORDER");

			pstmt = conn.prepareStatement(sql.toString());
			// Values can be bound only once the statement exists, so the SQL must be complete
			// before this call.
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			// Each row gets a new data object, filled by column position in the select order, with
			// NULL read as "".
			while(rs.next())
			{
				TimestampDefaultOperationData resultData = new TimestampDefaultOperationData();
				int i=0; 
				
				resultData.setTimestampId((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setCaseOperationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setParameters((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setExecutionOrder((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setFailOnError((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setTimestampDefaultOperationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setOnClear((rs.getString(++i) != null ? rs.getString(i) : ""));
				
				datas.add(resultData);
			}

        }
        catch (DataNotFoundException dnfe)
        {
          throw dnfe;
        }
        catch (Exception e)
        {
             throw new DAOException("A technical error occurred when a search for TimestampDefaultOperations was made.", e.getMessage(), this.getClass().getName() + ".findTimestampDefaultOperationsByData(TimestampDefaultOperationData()", "ArendeDB", e);
        }
		finally
		{
			try{    if (rs != null)      rs.close();     } catch (Exception ignore) {}
			try{    if (pstmt != null)      pstmt.close();     } catch (Exception ignore) {}
		}

        // The list is empty when no row matched.
        return datas;
    }


    /**
     * Applies the same filtering as findTimestampDefaultOperationsByData but adds no ORDER BY, so
     * the rows come back in whatever order the database returns them. The result is a raw List
     * holding TimestampDefaultOperationData objects.
     */
    public List findDefaultOperationsByData(TimestampDefaultOperationData data,Connection conn) 
            throws ParameterException,
            DAOException,
            DataNotFoundException
    {
    	List datas = new ArrayList();
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;

    	Vector fields = new Vector();
        try
        {

			StringBuffer sql = new StringBuffer("select ");

			sql.append("TIMESTAMP_ID");
			sql.append(", CASE_OPERATION_ID");
			sql.append(", PARAMETERS");
			sql.append(", EXECUTION_ORDER");
			sql.append(", FAIL_ON_ERROR");
			sql.append(", TIMESTAMP_DEFAULT_OPERATION_ID");
			sql.append(", ON_CLEAR");
			
			
			
			sql.append(" FROM "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_DEFAULT_OPERATION"));
			
			            
			sql.append(" where 1 = 1");

			if(! "".equals(data.getTimestampId()) && data.getTimestampId() != null)
			{
				try
				{
					Integer.parseInt(data.getTimestampId());
					addIntFieldToSql(sql, fields, " AND TIMESTAMP_ID = ?", data.getTimestampId());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}

			if(! "".equals(data.getCaseOperationId()) && data.getCaseOperationId() != null)
			{
				try
				{
					Integer.parseInt(data.getCaseOperationId());
					addIntFieldToSql(sql, fields, " AND CASE_OPERATION_ID = ?", data.getCaseOperationId());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}

			addStringFieldToSql(sql, fields, " AND upper(PARAMETERS) like upper(?%)",data.getParameters());

			if(! "".equals(data.getExecutionOrder()) && data.getExecutionOrder() != null)
			{
				try
				{
					Integer.parseInt(data.getExecutionOrder());
					addIntFieldToSql(sql, fields, " AND EXECUTION_ORDER = ?", data.getExecutionOrder());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}

			if(! "".equals(data.getFailOnError()) && data.getFailOnError() != null)
			{
				try
				{
					Integer.parseInt(data.getFailOnError());
					addIntFieldToSql(sql, fields, " AND FAIL_ON_ERROR = ?", data.getFailOnError());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}

			if(! "".equals(data.getTimestampDefaultOperationId()) && data.getTimestampDefaultOperationId() != null)
			{
				try
				{
					Integer.parseInt(data.getTimestampDefaultOperationId());
					addIntFieldToSql(sql, fields, " AND TIMESTAMP_DEFAULT_OPERATION_ID = ?", data.getTimestampDefaultOperationId());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}
			
			if(! "".equals(data.getOnClear()) && data.getOnClear() != null)
			{
				try
				{
					Integer.parseInt(data.getOnClear());
					addIntFieldToSql(sql, fields, " AND ON_CLEAR = ?", data.getOnClear());
				}
				catch (Exception e)
				{
					//Do nothing this is not a valid int
				}  
			}

			// The statement is prepared straight after the filters, with no sort clause, so the
			// order of the rows is not fixed.
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();

			while(rs.next())
			{
				TimestampDefaultOperationData resultData = new TimestampDefaultOperationData();
				int i=0;

				resultData.setTimestampId((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setCaseOperationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setParameters((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setExecutionOrder((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setFailOnError((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setTimestampDefaultOperationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setOnClear((rs.getString(++i) != null ? rs.getString(i) : ""));
				
				datas.add(resultData);
			}

        }
        catch (DataNotFoundException dnfe)
        {
          throw dnfe;
        }
        catch (Exception e)
        {
             throw new DAOException("A technical error occurred when a search for TimestampDefaultOperations was made.", e.getMessage(), this.getClass().getName() + ".findTimestampDefaultOperationsByData(TimestampDefaultOperationData()", "ArendeDB", e);
        }
		finally
		{
			try{    if (rs != null)      rs.close();     } catch (Exception ignore) {}
			try{    if (pstmt != null)      pstmt.close();     } catch (Exception ignore) {}
		}

        // The raw List is empty when nothing matched.
        return datas;
    }


    /**
     * Deletes the row whose key matches data; none of the other fields in data is read.
     */
    public void removeTimestampDefaultOperation(TimestampDefaultOperationData data,Connection conn) 
            throws ParameterException,
            DAOException,
            DataNotFoundException
    {
    	PreparedStatement stmt = null;

        try
        {

            StringBuffer sql = new StringBuffer("delete from "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_DEFAULT_OPERATION")+" where ");

			sql.append("TIMESTAMP_DEFAULT_OPERATION_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			// The key is bound as text, as in the update, without any int check.
			stmt.setString(1, data.getTimestampDefaultOperationId());
            int i = stmt.executeUpdate();
            // Only a count of zero, meaning no row had that key, is treated as a failure.
            if (i == 0)
            {
                throw new DAOException("The TimestampDefaultOperation could not be removed for an unknown reason.", "removeTimestampDefaultOperation", this.getClass().getName() + ".removeTimestampDefaultOperation()", "ArendeDB");
            }
        }
        catch (Exception e)
        {
            // Failures from preparing or running the delete come back as DAOException with the
            // cause attached.
            throw new DAOException("A technical error occurred when a new TimestampDefaultOperation was about to be removed.", e.getMessage(), this.getClass().getName() + ".removeTimestampDefaultOperation()", "ArendeDB", e);
        }
		finally
		{
			// Only one statement needs closing here, and the Connection is left to the caller.
			try{    if (stmt != null)      stmt.close();     } catch (Exception ignore) {}
		}
    }
}
