package com.norlelor.wms.casehandling.service.dao.inner.sql;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base of the case engine's persistence classes: holds their JDBC template.
 */
public abstract class BasePersistence {

    /**
     * Null until a subclass sets it, as CaseTypeNameCache does in its PostConstruct method.
     */
    protected JdbcTemplate jdbcTemplate;

}
