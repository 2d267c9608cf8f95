package com.norlelor.wms.core.service.internal.dao.spring;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * Spring's SimpleJdbcTemplate with row writes built by {@link InsertUpdater}: update-or-insert of
 * one row and batched inserts.
 */
@SuppressWarnings("deprecation")
public class ExtendedSimpleJdbcTemplate extends SimpleJdbcTemplate {

    private static final Logger LOG = Logger.getLogger(ExtendedSimpleJdbcTemplate.class);

    public ExtendedSimpleJdbcTemplate(DataSource dataSource) {
        super(dataSource);
    }

    /**
     * Returns a new row writer for the table.
     */
    public InsertUpdater createUpdateTemplate(String tableName) {
        return new InsertUpdater(tableName);
    }

    /**
     * Updates the rows matching the where columns with the fields; when none match (or there
     * are no where columns) inserts a row with the fields and the where columns.
     *
     * @return the number of rows updated or inserted
     */
    public int updateOrCreate(InsertUpdater insertUpdater) {
        debuggLogg(insertUpdater);
        // Without where columns there is no row to pick, so the update is skipped and a row is
        // inserted directly.
        if (insertUpdater.hasWhere()) {
            int updated = getJdbcOperations().update(insertUpdater.getUpdateSql(), insertUpdater.getUpdateValues());
            // A count of 0 means no row matched the where columns; only then does the insert below
            // run.
            if (updated > 0) {
                return updated;
            }
        }
        return getJdbcOperations().update(insertUpdater.getInsertSql(), insertUpdater.getInsertValues());
    }

    /**
     * Adds the row of the writer to the batch.
     */
    public void addBatch(BatchInsertUpdater batchInsertUpdater, InsertUpdater insertUpdater) {
        batchInsertUpdater.add(insertUpdater);
    }

    /**
     * Inserts the rows of the batch in one JDBC batch; an empty batch does nothing.
     */
    public void execute(BatchInsertUpdater batchInsertUpdater) {
        // A null SQL is taken as an empty batch, and nothing is sent to the database.
        if (batchInsertUpdater.getSql() == null) {
            return;
        }
        // The guard keeps the message from being built when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug(batchInsertUpdater.getSql() + " x " + batchInsertUpdater.getRows().size());
        }
        getJdbcOperations().batchUpdate(batchInsertUpdater.getSql(), batchInsertUpdater.getRows());
    }

    /**
     * Logs the row about to be written at debug level.
     */
    public void debuggLogg(InsertUpdater insertUpdater) {
        // The guard keeps toString from building the field maps' text when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug(insertUpdater.toString());
        }
    }
}
