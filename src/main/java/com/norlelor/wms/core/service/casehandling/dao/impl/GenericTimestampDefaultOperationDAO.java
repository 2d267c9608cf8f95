/*
 * Serves as a stateless EJB data access object for the TIMESTAMP_DEFAULT_OPERATION table, running
 * every statement through a Spring JDBC template built over the injected "ArendeDB" data source.
 * init must run before any other method, because it creates the template and resolves the
 * schema-qualified table and sequence names that each query reads. Writes bind each column as a
 * number except PARAMETERS, which is bound as varchar. Reads map rows back to strings with the
 * nested row mapper. The Connection argument of each method is never used, since all work goes
 * through jdbcTemplate.
 */
package com.norlelor.wms.core.service.casehandling.dao.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.util.SqlParameterValueUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.dao.timestampdefaultoperation.TimestampDefaultOperationDAO;
import com.lannezo.wms.casehandling.data.timestampdefaultoperation.TimestampDefaultOperationData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlParameterValue;
import org.springframework.util.Assert;

/**
 * Represents a stateless session bean facade for the TimestampDefaultOperation table.
 */
@Stateless(name="ejb3/GenericTimestampDefaultOperationDAO")
public class GenericTimestampDefaultOperationDAO extends PersistenceBase<TimestampDefaultOperationData> implements TimestampDefaultOperationDAO
{
   /**
    * Holds the schema-qualified table name, set once in init and read by every statement through
    * getTableName.
    */
   private String tableName;
   /**
    * Built in init as the table's schema plus ".TIMESTAMP_DEF_OPERATION_ID_SEQ"; read only when an
    * insert has to assign its own id.
    */
   private String sequenceName;

   /**
    * Injected by the container before init runs; init wraps it in the JDBC template.
    */
   @Resource(name = "ArendeDB")
   private DataSource dataSource;
   
   /**
    * A rowmapper for TimestampDefaultOperationData.
    */
   private static final class TimestampDefaultOperationDataRowMapper implements RowMapper<TimestampDefaultOperationData>
   {
       /**
        * @see org.springframework.jdbc.core.RowMapper#mapRow(java.sql.ResultSet, int)
        */
       public TimestampDefaultOperationData mapRow(ResultSet rs, int rowNum) throws SQLException
       {
           // Every column, numeric ones included, is read with getString, so the data object
           // carries all values as strings; the write methods turn them back into typed parameters
           // with SqlParameterValueUtil.
           TimestampDefaultOperationData data = new TimestampDefaultOperationData();
           data.setTimestampId(rs.getString("TIMESTAMP_ID"));
           data.setCaseOperationId(rs.getString("CASE_OPERATION_ID"));
           data.setParameters(rs.getString("PARAMETERS"));
           data.setExecutionOrder(rs.getString("EXECUTION_ORDER"));
           data.setFailOnError(rs.getString("FAIL_ON_ERROR"));
           data.setTimestampDefaultOperationId(rs.getString("TIMESTAMP_DEFAULT_OPERATION_ID"));
           data.setOnClear(rs.getString("ON_CLEAR"));
 
           return data;
       }
   }
    
    @PostConstruct
    public void init() {
    	// Spring's Assert.notNull throws IllegalArgumentException, so a missing injection stops
    	// bean creation here instead of failing at the first query.
    	Assert.notNull(dataSource);
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
        Assert.notNull(jdbcTemplate);
        try {
        	// A DAOException from the schema lookup is only printed, which leaves both names null;
        	// the asserts below then make init fail.
        	tableName = CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_DEFAULT_OPERATION");
        	sequenceName = CaseSchemaUtil.getInstance().getDatabaseSchema("TIMESTAMP_DEFAULT_OPERATION") + ".TIMESTAMP_DEF_OPERATION_ID_SEQ";
        } catch (DAOException e) {
        	e.printStackTrace();
        }
        Assert.notNull(tableName);
        Assert.notNull(sequenceName);
    }
  
   /** 
    * Create a new TimestampDefaultOperationData.
    * 
    * @param data The TimestampDefaultOperationData to create.
    * @param conn
    * @return The new TimestampDefaultOperationData created.
    * @throws DAOException
    * @throws LogicException
    */
    @Override
    public TimestampDefaultOperationData createTimestampDefaultOperation(TimestampDefaultOperationData data, Connection conn) throws DAOException, LogicException
    {
        // An id is drawn from the sequence only when the caller leaves it blank, and it is written
        // back into data so the returned object carries it. A non-blank caller id is inserted as
        // given.
        if (StringUtil.isBlank(data.getTimestampDefaultOperationId())) {
        	data.setTimestampDefaultOperationId(String.valueOf(getIdFromSeq(getSequenceName())));
        }
        
        // The column list fixes the bind order, so the seven values below must follow it, with
        // TIMESTAMP_DEFAULT_OPERATION_ID sixth.
        String sql = new StringBuilder()
            .append("INSERT INTO ")
            .append(getTableName())
            .append(" (TIMESTAMP_ID,CASE_OPERATION_ID,PARAMETERS,EXECUTION_ORDER,FAIL_ON_ERROR,TIMESTAMP_DEFAULT_OPERATION_ID,ON_CLEAR) ")
            .append("VALUES (?,?,?,?,?,?,?)")
            .toString();

        // The returned data is the same object that was passed in, changed only by the id
        // assignment above.
        long affectedRows = jdbcTemplate.update(sql, 
        		SqlParameterValueUtil.asNumber(data.getTimestampId()),
        		SqlParameterValueUtil.asNumber(data.getCaseOperationId()),
        		SqlParameterValueUtil.asVarchar(data.getParameters()),
        		SqlParameterValueUtil.asNumber(data.getExecutionOrder()),
        		SqlParameterValueUtil.asNumber(data.getFailOnError()),
        		SqlParameterValueUtil.asNumber(data.getTimestampDefaultOperationId()),
        		SqlParameterValueUtil.asNumber(data.getOnClear())
			);

        return data;
    }

    /** 
     * Update the TimestampDefaultOperationData.
     * 
     * @param data The TimestampDefaultOperationData to update.
     * @param conn
     * @return The TimestampDefaultOperationData updated.
     * @throws DAOException
     * @throws LogicException
     */
     @Override
     public TimestampDefaultOperationData updateTimestampDefaultOperation(TimestampDefaultOperationData data, Connection conn) throws DAOException, LogicException
     {        
         // Every non-key column is overwritten from data, so callers must pass a fully populated
         // object and not only the fields they changed.
         String sql = "UPDATE " + getTableName() +
             " SET TIMESTAMP_ID=?,CASE_OPERATION_ID=?,PARAMETERS=?,EXECUTION_ORDER=?,FAIL_ON_ERROR=?,ON_CLEAR=? WHERE TIMESTAMP_DEFAULT_OPERATION_ID=?";
         
         // The key is bound last to match the WHERE placeholder. When no row has that id, nothing
         // is updated and data is still returned as passed.
         long affectedRows = jdbcTemplate.update(sql, 
        		SqlParameterValueUtil.asNumber(data.getTimestampId()),
        		SqlParameterValueUtil.asNumber(data.getCaseOperationId()),
        		SqlParameterValueUtil.asVarchar(data.getParameters()),
        		SqlParameterValueUtil.asNumber(data.getExecutionOrder()),
        		SqlParameterValueUtil.asNumber(data.getFailOnError()),
        		SqlParameterValueUtil.asNumber(data.getOnClear()),
        		SqlParameterValueUtil.asNumber(data.getTimestampDefaultOperationId())
 			);

         return data;
     }

    /**
     * Finds the TimestampDefaultOperationData by primary key.
     * 
     * @param id The primary key of the record.
     * @param conn
     * @return The result TimestampDefaultOperationData.
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    @Override
    public TimestampDefaultOperationData findTimestampDefaultOperationByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException
    {
    	// SELECT * works with the row mapper because the mapper reads columns by name, not by
    	// position.
    	String qry = "SELECT * FROM " + getTableName() + " WHERE TIMESTAMP_DEFAULT_OPERATION_ID=?";

        try {
	        // Spring throws EmptyResultDataAccessException when no row matches, and the catch
	        // below turns it into DataNotFoundException. A result with more than one row raises a
	        // different Spring exception, which is not caught here.
	        TimestampDefaultOperationData data = jdbcTemplate.queryForObject(
	        		qry,
	        		new TimestampDefaultOperationDataRowMapper(), 
	        		SqlParameterValueUtil.asNumber(id));

            return data;
        } catch (EmptyResultDataAccessException e) {
        	throw new DataNotFoundException();
        }
    }

    /**
     * Finds the list of TimestampDefaultOperations by data.
     * @param data The data to search for.
     * @param conn
     * @return The result list of TimestampDefaultOperationData .
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    @Override
    public List<TimestampDefaultOperationData> findTimestampDefaultOperationsByData(TimestampDefaultOperationData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException
    {
		// "WHERE 1=1" lets each optional filter begin with AND whichever filters are present. If
		// every field in data is blank, the query returns the whole table.
		StringBuilder qry = new StringBuilder("SELECT * FROM " + getTableName() + " WHERE 1=1 ");
		// Bind values are added in the same order as their placeholders are appended; the 6 is
		// only an initial capacity.
		List<SqlParameterValue> arguments = new ArrayList<SqlParameterValue>(6);
  
		if(StringUtil.isNotBlank(data.getTimestampId())) {
			qry.append("AND TIMESTAMP_ID=? ");
			arguments.add(SqlParameterValueUtil.asNumber(data.getTimestampId()));
		}

		if(StringUtil.isNotBlank(data.getCaseOperationId())) {
			qry.append("AND CASE_OPERATION_ID=? ");
			arguments.add(SqlParameterValueUtil.asNumber(data.getCaseOperationId()));
		}

		// This is a case-insensitive prefix match. For example, "abc" becomes UPPER(PARAMETERS)
		// LIKE 'ABC' || '%', which matches "AbcDef". A % or _ in the input also acts as a
		// wildcard.
		if(StringUtil.isNotBlank(data.getParameters())) {
			qry.append("AND upper(PARAMETERS) like UPPER(?) || '%' ");
			arguments.add(SqlParameterValueUtil.asVarchar(data.getParameters()));
		}

		if(StringUtil.isNotBlank(data.getExecutionOrder())) {
			qry.append("AND EXECUTION_ORDER = ? ");
			arguments.add(SqlParameterValueUtil.asNumber(data.getExecutionOrder()));
		}

		if(StringUtil.isNotBlank(data.getFailOnError())) {
			qry.append("AND FAIL_ON_ERROR = ? ");
			arguments.add(SqlParameterValueUtil.asNumber(data.getFailOnError()));
		}

		if(StringUtil.isNotBlank(data.getTimestampDefaultOperationId())) {
			qry.append("AND TIMESTAMP_DEFAULT_OPERATION_ID = ? ");
			arguments.add(SqlParameterValueUtil.asNumber(data.getTimestampDefaultOperationId()));
		}

		if(StringUtil.isNotBlank(data.getOnClear())) {
			qry.append("AND ON_CLEAR = ? ");
			arguments.add(SqlParameterValueUtil.asNumber(data.getOnClear()));
		}

		// The leading space keeps ORDER BY apart from the last filter. Rows come back grouped by
		// TIMESTAMP_ID and then by EXECUTION_ORDER within each group.
		qry.append(" ORDER BY TIMESTAMP_ID, EXECUTION_ORDER");

		// When nothing matches, this returns an empty list rather than throwing
		// DataNotFoundException.
		List<TimestampDefaultOperationData> result = jdbcTemplate.query(
				qry.toString(),
				new TimestampDefaultOperationDataRowMapper(),
				arguments.toArray());
		
		return result;
    }

    /** Remove the TimestampDefaultOperationData from the database. 
     * 
     * @param data The TimestampDefaultOperationData to remove.
     * @param conn
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    @Override
    public void removeTimestampDefaultOperation(TimestampDefaultOperationData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException
    {
        String qry = "DELETE FROM " + getTableName() + " WHERE TIMESTAMP_DEFAULT_OPERATION_ID=?";

        // Only the id is read from data; the other fields play no part in the delete.
        long affectedRows = jdbcTemplate.update(qry, SqlParameterValueUtil.asNumber(data.getTimestampDefaultOperationId()));
        // A delete that touches no rows, such as one for an id that is not in the table, raises
        // EJBException and not DataNotFoundException.
        if (affectedRows==0L) {
            throw new EJBException("The TimestampDefaultOperation could not be removed for an unknown reason.");
        }
    }

    /**
     * Get the current table name.
     * @return The table name, qualified with its database schema.
     */
    protected String getTableName() 
    {
        // Returns null if init has not run or failed.
        return tableName;
    }
    
    /**
     * Get the current sequence name.
     * @return Sequence name is of form &lt;schema&gt;.TIMESTAMP_DEF_OPERATION_ID_SEQ
     */
    protected String getSequenceName()
    {
        // Used by createTimestampDefaultOperation only when the caller supplies no id.
        return sequenceName;
    }
}
