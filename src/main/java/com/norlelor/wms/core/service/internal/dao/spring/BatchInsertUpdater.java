package com.norlelor.wms.core.service.internal.dao.spring;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows to insert in one JDBC batch; all rows share the INSERT statement of the first row added.
 * Filled and run through {@link ExtendedSimpleJdbcTemplate#addBatch} and
 * {@link ExtendedSimpleJdbcTemplate#execute(BatchInsertUpdater)}.
 */
public class BatchInsertUpdater {

    private String sql;
    private final List<Object[]> rows = new ArrayList<Object[]>();

    /**
     * The INSERT statement, null while no row has been added.
     */
    public String getSql() {
        return sql;
    }

    /**
     * The first row fixes the statement. A row with a different statement, even one differing only
     * in whitespace, throws IllegalArgumentException and is not added.
     */
    void add(InsertUpdater insertUpdater) {
        String insertSql = insertUpdater.getInsertSql();
        if (sql == null) {
            sql = insertSql;
        } else if (!sql.equals(insertSql)) {
            throw new IllegalArgumentException("Batch rows must share one statement: " + sql + " / " + insertSql);
        }
        // Stores the values array itself, in the order rows are added.
        rows.add(insertUpdater.getInsertValues());
    }

    /**
     * The live list, in the order rows were added.
     */
    List<Object[]> getRows() {
        return rows;
    }
}
