/*
 * Adds JDBC access to the batch job base. The constructor turns a DataSourceName into a DataSource
 * from the ConnectionFactory and wraps it in the template that executeQuery uses. createTemplate
 * builds further templates for other databases. getTableName prefixes a table with the schema
 * given by the shared utilities.
 */
package com.lannezo.wms.util.batchjob;

import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.exception.WMSLanguageRuntimeException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Abstract class that all batch-jobs that targets JDBC should use
 */
public abstract class JDBCBatchJobBase<T> extends BatchJobBase<T> {
		/**
		 * This logger is separate from the private one in the base class and is used for data
		 * source errors.
		 */
		private final BaseLogHandler log = BaseLogHandler.getInstance(getClass());
    public static enum DataSourceName {ERRAND, CUSTOMER, INSTALLATION, METER}
	
    // helper util stuff
    protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);
    protected DataSource dataSource;
    protected ExtendedSimpleJdbcTemplate jdbcTemplate = null;


    /**
     * Runs the query with the varargs as parameters and maps each row to one K through the row
     * mapper.
     */
    protected <K> List<K> executeQuery(String query, ParameterizedRowMapper<K> rowMapper, Object... args) {
        return jdbcTemplate.query(query, rowMapper, args);
    }

    
    /**
     * Construction fails with a runtime exception when the data source cannot be looked up, so a
     * job never holds a null template.
     */
    protected JDBCBatchJobBase(DataSourceName dataSourceName) {
        dataSource = getDataSource(dataSourceName);    
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }
    
    protected ExtendedSimpleJdbcTemplate createTemplate(DataSourceName dataSourceName) {
        DataSource dataSource = getDataSource(dataSourceName);    
        return new ExtendedSimpleJdbcTemplate(dataSource);
    }

    /**
     * Each enum constant maps to one fixed configured data source name; a
     * ConnectionFactoryException is logged and rethrown as a runtime exception naming the
     * constant.
     */
    protected DataSource getDataSource(DataSourceName dataSource){
    	try {
    		switch (dataSource){
    			case ERRAND:
                    return ConnectionFactory.getFactory().getDataSource("ArendeDB");
    			case CUSTOMER:
    				return ConnectionFactory.getFactory().getDataSource("CustomerDB");
    			case INSTALLATION:
    				return ConnectionFactory.getFactory().getDataSource("InstallationDB");
    			case METER:
    				return ConnectionFactory.getFactory().getDataSource("MeterDB");
    			default:
    				throw new WMSLanguageRuntimeException("Could not find dataSource {0}", dataSource);
    		}
    	} catch (ConnectionFactoryException e) {
			// log the exception and then throw a new one
    		log.error(e);
    		throw new WMSLanguageRuntimeException("Could not create dataSource {0}", dataSource);
    	}
	}
    
    /**
     * Get table name, prepending schema if supplied in configuration
     * @param schemaName the table schema
     * @param tableName the table name
     * @return table name with schema prepended
     */
    protected static String getTableName(String schemaName, String tableName) {
        // The result of getSchemaName is put in front of the table name unchanged; any separator
        // must come from it.
        return jdbcUtils.getSchemaName(schemaName)
                + tableName;
    }

}
