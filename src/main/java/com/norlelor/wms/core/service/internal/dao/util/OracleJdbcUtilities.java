/*
 * Oracle implementation of the JDBC helpers. It fetches sequence values from dual and maps a fixed
 * set of data source names to schema prefixes ending in a dot. It delegates case schema lookups to
 * CaseSchemaUtil and turns that utility's DAOException into PersistenceException. It hands out one
 * static Oracle LOB handler and a per-instance paging decorator. The MySQL class extends this one
 * and inherits the schema methods.
 */
package com.norlelor.wms.core.service.internal.dao.util;

import com.norlelor.wms.core.exception.PersistenceException;
import com.norlelor.wms.core.service.internal.dao.decorator.PagingQueryDecorator;
import com.norlelor.wms.core.service.internal.dao.decorator.impl.OraclePagingQueryDecorator;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.support.lob.AbstractLobHandler;
import org.springframework.jdbc.support.lob.OracleLobHandler;

public class OracleJdbcUtilities implements JdbcUtilities {

    /**
     * One decorator per instance, returned as-is by getPagingQueryDecorator.
     */
    private PagingQueryDecorator pagingQueryDecorator = new OraclePagingQueryDecorator();

    /**
     * @see com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities#getNextSequence(String, SimpleJdbcTemplate)
     */
    public Long getNextSequence(String sequenceName, SimpleJdbcTemplate jdbcTemplate){

        // The sequence name is concatenated into the SQL. For "ORDER_SEQ" this becomes "SELECT
        // ORDER_SEQ.nextval FROM dual".
        return jdbcTemplate.queryForLong(
                "SELECT " + sequenceName + ".nextval" +
                " FROM dual");
    }

    /**
     * @see com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities#getSchemaName(java.lang.String)
     */
    public String getSchemaName(String dbArendeName) {
        // The comparison is exact and case-sensitive. For example, "MeterDB" gives "MATVADM.",
        // while any other name, including null, gives "" so table names stay unqualified.
        if ("ArendeDB".equals(dbArendeName)) {
            return "ARENDEADM.";
        } else if ("InstallationDB".equals(dbArendeName)) {
            return "ANLADM.";
        } else if ("MeterDB".equals(dbArendeName)) {
            return "MATVADM.";
        } else if ("WMSConfigDB".equals(dbArendeName)) {
            return "WMSCONF.";
        }
        return "";
    }


    /**
     * @see com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities#getSchemaAndTableName(java.lang.String)
     */
    public String getSchemaAndTableName(String caseSchema) {
        try {
            return CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(caseSchema);
        } catch (DAOException e) {
            throw new PersistenceException(e);
        }
    }

    /**
     * @see com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities#getCaseSchema(java.lang.String)
     */
    public String getCaseSchema(String caseSchema) {
        try {
            String caseShema = CaseSchemaUtil.getInstance().getDatabaseSchema(caseSchema);
             // An empty schema yields "" rather than "." so callers can prefix table names
             // unchanged. A schema "X" becomes "X.".
             if("".equals(caseShema)){
                 return "";
            } else {
                 return caseShema + ".";    
            }
        } catch (DAOException e) {
            throw new PersistenceException(e);
        }
    }


    /**
     * Static, so every instance and subclass call shares the same handler.
     */
    private static final AbstractLobHandler HANDLER = new OracleLobHandler() {
    };

    @Override
    public AbstractLobHandler getLobHandler() {
        return HANDLER;
    }

    @Override
    public PagingQueryDecorator getPagingQueryDecorator() {
        return pagingQueryDecorator;
    }
}
