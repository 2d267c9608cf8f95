package com.norlelor.wms.casehandling.service.dao.inner.sql;

import javax.sql.DataSource;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Creates the JDBC templates of the case engine's persistence classes.
 */
public class JdbcTemplateFactory {

    /**
     * A new template on each call; nothing is kept.
     */
    public JdbcTemplate createInstance(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

}
