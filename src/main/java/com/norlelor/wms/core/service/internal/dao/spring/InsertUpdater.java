/*
 * Builds parameterised UPDATE and INSERT statements for one table row from two column maps: the
 * values to set and the where columns that pick out the row. Callers fill the maps through field
 * and where, then read matching SQL and value arrays from the package-private getters. The SQL
 * text and the values come from the same maps in the same order, so each ? lines up with its
 * value. A null where value becomes IS NULL in the UPDATE and has no value there, while the INSERT
 * writes every column: fields first, then the where columns not already set as fields.
 */
package com.norlelor.wms.core.service.internal.dao.spring;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the column values of one table row to write: the fields to set and the where
 * columns that identify the row. {@link ExtendedSimpleJdbcTemplate#updateOrCreate(InsertUpdater)}
 * turns it into an UPDATE, or an INSERT when no row matches. Values are always passed as
 * statement parameters.
 */
public class InsertUpdater {

    private final String tableName;
    /**
     * LinkedHashMap keeps columns in the order they were first added; both the SQL builders and
     * the value arrays iterate these maps, and they rely on that shared order to pair each
     * placeholder with its value.
     */
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();
    private final Map<String, Object> whereFields = new LinkedHashMap<String, Object>();

    public InsertUpdater(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Sets a column value; a later call for the same column replaces the value.
     */
    public void field(String column, Object value) {
        fields.put(column, value);
    }

    /**
     * Adds a column that identifies the row to update; on insert it is written too.
     */
    public void where(String column, Object value) {
        whereFields.put(column, value);
    }

    public String getTableName() {
        return tableName;
    }

    boolean hasWhere() {
        return !whereFields.isEmpty();
    }

    /**
     * UPDATE table SET a = ?, b = ? WHERE c = ? AND d = ?
     */
    String getUpdateSql() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
        boolean first = true;
        for (String column : fields.keySet()) {
            sql.append(first ? "" : ", ").append(column).append(" = ?");
            first = false;
        }
        // With no fields the SET list would be empty, so the first where column is assigned to
        // itself to keep the statement valid; for example where c only gives SET c = c WHERE c =
        // ?.
        if (first && hasWhere()) {
            String column = whereFields.keySet().iterator().next();
            sql.append(column).append(" = ").append(column);
        }
        sql.append(" WHERE ");
        first = true;
        for (Map.Entry<String, Object> where : whereFields.entrySet()) {
            // A null where value is written as IS NULL with no placeholder, because = NULL never
            // matches; getUpdateValues skips the same nulls, so the placeholder and value counts
            // stay equal.
            sql.append(first ? "" : " AND ").append(where.getKey()).append(where.getValue() == null ? " IS NULL" : " = ?");
            first = false;
        }
        return sql.toString();
    }

    Object[] getUpdateValues() {
        // Values follow the SQL order: every field, nulls included since each has a placeholder,
        // then the non-null where values. For example fields a=1 and where c=null, d=5 give [1, 5]
        // for SET a = ? WHERE c IS NULL AND d = ?.
        List<Object> values = new ArrayList<Object>(fields.values());
        for (Object value : whereFields.values()) {
            if (value != null) {
                values.add(value);
            }
        }
        return values.toArray();
    }

    /**
     * INSERT INTO table (a, b, c) VALUES (?, ?, ?) with the fields followed by the where columns
     * that are not also fields.
     */
    String getInsertSql() {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(tableName).append(" (");
        StringBuilder marks = new StringBuilder();
        boolean first = true;
        for (String column : insertColumns().keySet()) {
            sql.append(first ? "" : ", ").append(column);
            marks.append(first ? "?" : ", ?");
            first = false;
        }
        return sql.append(") VALUES (").append(marks).append(")").toString();
    }

    Object[] getInsertValues() {
        // Reads a freshly built insertColumns map in the same order as getInsertSql, so the values
        // line up with the column list.
        return insertColumns().values().toArray();
    }

    private Map<String, Object> insertColumns() {
        // Fields are copied first and a where column is added only when absent, so a column given
        // both ways is inserted once, with its field value.
        Map<String, Object> columns = new LinkedHashMap<String, Object>(fields);
        for (Map.Entry<String, Object> where : whereFields.entrySet()) {
            if (!columns.containsKey(where.getKey())) {
                columns.put(where.getKey(), where.getValue());
            }
        }
        return columns;
    }

    @Override
    public String toString() {
        return tableName + " fields " + fields + " where " + whereFields;
    }
}
