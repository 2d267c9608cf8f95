package com.norlelor.wms.core.service.internal.dao.util;

import com.norlelor.wms.core.service.internal.dao.decorator.PagingQueryDecorator;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.support.lob.AbstractLobHandler;

/**
 * Database-specific helpers; the implementation is chosen at startup by PersistentContainer,
 * Oracle by default and MySQL under TomEE.
 */
public interface JdbcUtilities {


    /**
     * Return the next value in a sequence.
     * @param sequenceName The sequence to call
     * @param jdbcTemplate The jdbc template to use
     * @return The new sequence value
     */
    public Long getNextSequence(String sequenceName, SimpleJdbcTemplate jdbcTemplate);


    /**
     * getSchemaName.
     * @param dbArendeName the dbArendeName.
     * @return returns the arendeSchemaName.
     */
    public String getSchemaName(String dbArendeName);

	/**
	 * Get the schema and table name for a specific table.
     *
	 * @param caseTable table to get and prefix with case schema name
	 * @return String table name prefix with schema name for a specific case type.
	 */
	public String getSchemaAndTableName(String caseTable);

    /**
	 * Get the schema name to use in mostSQLs.
     *
	 * @param caseTable table to get and prefix with case schema name
	 * @return correct schema name to prefix mostSQLs with.
	 */
	public String getCaseSchema(String caseTable);

    /**
     * @return the lob handler for this Jdbc implementation
     */
    public AbstractLobHandler getLobHandler();

    /**
     * @return query decorator for this Jdbc implementation
     * @see PagingQueryDecorator
     */
    public PagingQueryDecorator getPagingQueryDecorator();

}
