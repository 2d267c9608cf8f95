package com.norlelor.wms.core.service.internal.dao;

import com.norlelor.wms.core.service.internal.dao.decorator.PagingQueryDecorator;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;

import org.springframework.jdbc.support.lob.AbstractLobHandler;

/**
 * Class containing useful methods to simplify usage of JDBC in DAO implementation.
 * 
 * @param <T>
 *            Parameter type based on which the instance is created
 */
public abstract class PersistenceBase<T> {

    /**
     * The utilities are shared by every subclass through this static field, and
     * setSequenceGenerator replaces them for all instances at once.
     */
    protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);

    /**
     * Spring JDBC template used for performing DB requests.
     */
    protected ExtendedSimpleJdbcTemplate jdbcTemplate = null;

    /**
     * Method gets the next value from the given sequence as a Long object.
     * 
     * @param sequenceName
     *            name of the sequence
     * @return Next value from the sequence
     */
    protected Long getIdFromSeq(String sequenceName) {
        // The sequence is read through this instance's jdbcTemplate, so the template must be
        // assigned before this is called.
        return jdbcUtils.getNextSequence(sequenceName, this.jdbcTemplate);
    }

    /**
     * Returns the schema and table name based on a supplied database case name.
     * 
     * @param caseSchema
     *            the case name
     * @return the complete name
     */
    protected String getSchemaAndTableName(String caseSchema) {
        return jdbcUtils.getSchemaAndTableName(caseSchema);
    }

    /**
     * Returns the case schema based on the database case name as supplied in the parameter.
     * 
     * @param caseSchema
     *            the case name.
     * @return the case name id the database can handle different cases. Otherwise the case name in lowercase.
     */
    protected String getCaseSchema(String caseSchema) {
        return jdbcUtils.getCaseSchema(caseSchema);
    }

    /**
     * Set a SequenceGenerator to be used by static methods.
     * 
     * @param utilities
     *            the SequenceGenrerator
     */
    public static void setSequenceGenerator(JdbcUtilities utilities) {
        jdbcUtils = utilities;
    }

    /**
     * Returns the table name from the schema name and table name as supplied in the parameters.
     * 
     * @param schemaName
     *            the schema name
     * @param tableName
     *            the table name
     * @return table name
     */
    protected static String getTableName(String schemaName, String tableName) {
        // The table name is appended directly to the resolved schema name, so any separator must
        // already be part of what getSchemaName returns.
        return jdbcUtils.getSchemaName(schemaName) + tableName;
    }

    /**
     * Returns the schema name based on the supplied parameter.
     * 
     * @param dbName
     *            the name of the database as used in property files
     * @return the database schema name.
     */
    public static String getSchemaUtil(String dbName) {
        return jdbcUtils.getSchemaName(dbName);
    }

    /**
     * Returns the LobHandler from the DB.
     * 
     * @return LobHandler.
     */
    protected AbstractLobHandler getLobHandler() {
        return jdbcUtils.getLobHandler();
    }

    /**
     * Returns the case schema based on the database name as supplied in the parameter.
     * 
     * @param caseSchema
     *            the database name.
     * @return the database schema name if the database can handle different cases. Otherwise the database name in
     *         lowercase.
     */
    public static String getCaseSchemaUtil(String caseSchema) {
        return jdbcUtils.getCaseSchema(caseSchema);
    }

    /**
     * Returns the paging decorator from the shared utilities, so paging follows whichever
     * utilities are currently installed.
     */
    public PagingQueryDecorator getPagingQueryDecorator() {
        return jdbcUtils.getPagingQueryDecorator();
    }

    /**
     * Sets up the jdbcTemplate once the resources are injected. DAOs that own a data source
     * override this (as their @PostConstruct method); the base has nothing to set up.
     */
    public void init() {
    }
}
