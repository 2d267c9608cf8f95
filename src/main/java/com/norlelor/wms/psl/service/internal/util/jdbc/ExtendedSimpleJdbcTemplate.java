package com.norlelor.wms.psl.service.internal.util.jdbc;

import javax.sql.DataSource;

/**
 * The PSL library's JDBC template: the WMS {@link com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate}
 * under the library's package name.
 */
public class ExtendedSimpleJdbcTemplate extends com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate {

    public ExtendedSimpleJdbcTemplate(DataSource dataSource) {
        // Adds nothing; all behaviour comes from the WMS template given the same data source.
        super(dataSource);
    }
}
