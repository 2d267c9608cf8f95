/*
 * Reads and writes rows of the TEMPLATE_TIMESTAMP_CONNECTION table, each tying a template to a
 * timestamp together with that timestamp's order and string flags. Every read passes through the
 * shared row mapper, and the lookups are by primary key, by template, timestamp and order, by
 * template alone, by an example object or over all rows. create and update build the column list
 * with getInsertUpdater, write it through jdbcTemplate and then read the row back. remove first
 * deletes the function bases tied to the timestamp through the function DAO and only then deletes
 * the connection row. init must have run before any of these methods is called, because it creates
 * the jdbcTemplate they all use.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.template.impl;

import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingTemplateContainer;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateFunctionBaseDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateTimestampConnectionDAO;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * Stateless EJB whose jdbcTemplate field is inherited from PersistenceBase and is set only in
 * init.
 */
@Stateless
public class TemplateTimestampConnectionDAOImpl extends PersistenceBase<TemplateTimestampConnection> implements
        TemplateTimestampConnectionDAO {

    /**
     * Sequence that supplies new primary keys; create prefixes it with the value getCaseSchema
     * returns for the table.
     */
    private static final String SEQ_NAME = "TEMPLATE_TIMESTAMP_CON_ID_SEQ";

    /**
     * Injected by the container under the resource name "ArendeDB"; the class reads it only in
     * init.
     */
    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    // Public methods ---------------------------------------------------------------------------

    @PostConstruct
    public void init() {
        // Runs after injection, so dataSource is set by then; calling any query before this leaves
        // jdbcTemplate unassigned.
        this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    /**
     * Primary-key lookup that returns null when no row has this id rather than throwing.
     */
    public TemplateTimestampConnection find(Long id) {
        // The schema-qualified table name is concatenated into the SQL, while only the id is bound
        // as a parameter.
        String tableName = getSchemaAndTableName("TEMPLATE_TIMESTAMP_CONNECTION");
        final String sql = "SELECT TEMPLATE_TIMESTAMP_CON_ID, TEMPLATE_TYPE_ID, TIMESTAMP_ID, TIMESTAMP_ORDER, LAST_TIMESTAMP,"
                + "TIMESTAMP_HIDDEN, TIMESTAMP_READONLY,"
                + "TIMESTAMP_CHANGE, TIMESTAMP_DYNAMIC, CONTROL_NULL, ENABLE_BUSSINESS_LOGIC, DYNAMIC_CREATE, ENABLE_GUI,"
                + "DEPENDENT_TIMESTAMP, ENABLE_SIGNATURE_CHANGE, ENABLE_CLEAR, CASE_TIMESTAMP_GROUP_ID, ENABLE_CHANGES_AFTER_CLOSED,"
                + "RUN_OPERATIONS_IN_NEW_TX, PROHIBITED_DEPENDENT_TIMESTAMP FROM "
                + tableName + " WHERE TEMPLATE_TIMESTAMP_CON_ID = ?";
        try {
            // Spring's queryForObject throws EmptyResultDataAccessException on zero rows, which is
            // caught below; a result of more than one row raises a different exception that is not
            // caught here.
            return jdbcTemplate.queryForObject(sql, new TemplateTimestampConnectionRowMapper(), id);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    /**
     * Looks up the connection for one template, timestamp and order position; returns null when
     * nothing matches, and throws if the triple matches several rows.
     */
    public TemplateTimestampConnection find(Long templateId, Long timestampId, String timestampOrder) {
        String tableName = getSchemaAndTableName("TEMPLATE_TIMESTAMP_CONNECTION");
        final String sql = "SELECT TEMPLATE_TIMESTAMP_CON_ID, TEMPLATE_TYPE_ID, TIMESTAMP_ID, TIMESTAMP_ORDER, LAST_TIMESTAMP,"
                + "TIMESTAMP_HIDDEN, TIMESTAMP_READONLY,"
                + "TIMESTAMP_CHANGE, TIMESTAMP_DYNAMIC, CONTROL_NULL, ENABLE_BUSSINESS_LOGIC, DYNAMIC_CREATE, ENABLE_GUI,"
                + "DEPENDENT_TIMESTAMP, ENABLE_SIGNATURE_CHANGE, ENABLE_CLEAR, CASE_TIMESTAMP_GROUP_ID, ENABLE_CHANGES_AFTER_CLOSED,"
                + "RUN_OPERATIONS_IN_NEW_TX, PROHIBITED_DEPENDENT_TIMESTAMP FROM "
                + tableName + " WHERE template_type_id = ? AND timestamp_id = ? AND timestamp_order = ?";
        
        try {
            return jdbcTemplate.queryForObject(sql, new TemplateTimestampConnectionRowMapper(), templateId, timestampId, timestampOrder);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    /**
     * Passes findCollection an example whose only field set here is the template id, so the
     * results come back sorted by timestamp_order; a null template fails with a
     * NullPointerException at getId.
     */
    public Collection<TemplateTimestampConnection> findTimestampConnections(Template template) {
        TemplateTimestampConnection filter = new TemplateTimestampConnection();
        filter.setTemplateId(template.getId());
        return findCollection(filter);
    }

    /**
     * Returns null both when nothing matches and when more than one row matches, so callers cannot
     * tell an ambiguous example from a missing one.
     */
    public TemplateTimestampConnection find(TemplateTimestampConnection example) {
        Collection<TemplateTimestampConnection> entities = findCollection(example);
        if (entities.size() != 1) {
            return null;
        }
        return entities.iterator().next();
    }

    /**
     * Query by example: each non-null or non-blank field of the example adds one AND condition,
     * and an empty example returns every row. For example, templateId 7 with timestampOrder "3"
     * gives "WHERE 1=1 AND TEMPLATE_TYPE_ID = ? AND TIMESTAMP_ORDER = ? ORDER BY timestamp_order"
     * with the arguments ["7", "3"]. DYNAMIC_CREATE, ENABLE_CHANGES_AFTER_CLOSED and
     * RUN_OPERATIONS_IN_NEW_TX are selected but cannot be filtered on.
     */
    public Collection<TemplateTimestampConnection> findCollection(TemplateTimestampConnection example) {
        String tableName = getSchemaAndTableName("TEMPLATE_TIMESTAMP_CONNECTION");
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT TEMPLATE_TIMESTAMP_CON_ID, TEMPLATE_TYPE_ID, TIMESTAMP_ID, TIMESTAMP_ORDER, LAST_TIMESTAMP,");
        sql.append("TIMESTAMP_HIDDEN, TIMESTAMP_READONLY,");
        sql.append("TIMESTAMP_CHANGE, TIMESTAMP_DYNAMIC, CONTROL_NULL, ENABLE_BUSSINESS_LOGIC, DYNAMIC_CREATE, ENABLE_GUI,");
        sql.append("DEPENDENT_TIMESTAMP, ENABLE_SIGNATURE_CHANGE, ENABLE_CLEAR, CASE_TIMESTAMP_GROUP_ID, ENABLE_CHANGES_AFTER_CLOSED,");
        sql.append("RUN_OPERATIONS_IN_NEW_TX, PROHIBITED_DEPENDENT_TIMESTAMP ");
        sql.append(" FROM ");
        sql.append(tableName);
        // The always-true condition lets every optional clause below begin with AND, whether or
        // not an earlier clause was added.
        sql.append(" WHERE 1=1");

        // Each branch appends one placeholder and one argument together, so the list order matches
        // the placeholder order; splitting a branch would misalign the bindings. Numeric ids are
        // bound as strings.
        LinkedList<String> args = new LinkedList<String>();
        if (example.getTemplateTimestampConnectionId() != null) {
            sql.append(" AND TEMPLATE_TIMESTAMP_CON_ID = ?");
            args.add(String.valueOf(example.getTemplateTimestampConnectionId()));
        }
        if (example.getTemplateId() != null) {
            sql.append(" AND TEMPLATE_TYPE_ID = ?");
            args.add(String.valueOf(example.getTemplateId()));
        }
        if (!StringUtil.isBlank(example.getTimestampId())) {
            sql.append(" AND TIMESTAMP_ID = ?");
            args.add(String.valueOf(example.getTimestampId()));
        }
        if (!StringUtil.isBlank(example.getTimestampOrder())) {
            sql.append(" AND TIMESTAMP_ORDER = ?");
            args.add(example.getTimestampOrder());
        }
        if (!StringUtil.isBlank(example.getLastTimestamp())) {
            // This clause and the next five compare with upper() on both sides, so their flags
            // match regardless of case, e.g. "y" finds "Y".
            sql.append(" AND upper(LAST_TIMESTAMP) = upper(?)");
            args.add(example.getLastTimestamp());
        }
        if (!StringUtil.isBlank(example.getTimestampHidden())) {
            sql.append(" AND upper(TIMESTAMP_HIDDEN) = upper(?)");
            args.add(example.getTimestampHidden());
        }
        if (!StringUtil.isBlank(example.getTimestampReadonly())) {
            sql.append(" AND upper(TIMESTAMP_READONLY) = upper(?)");
            args.add(example.getTimestampReadonly());
        }
        if (!StringUtil.isBlank(example.getTimestampChange())) {
            sql.append(" AND upper(TIMESTAMP_CHANGE) = upper(?)");
            args.add(example.getTimestampChange());
        }
        if (!StringUtil.isBlank(example.getTimestampDynamic())) {
            sql.append(" AND upper(TIMESTAMP_DYNAMIC) = upper(?)");
            args.add(example.getTimestampDynamic());
        }
        if (!StringUtil.isBlank(example.getControlNull())) {
            sql.append(" AND upper(CONTROL_NULL) = upper(?)");
            args.add(example.getControlNull());
        }
        // From here on the comparisons are exact and case-sensitive, unlike the upper() clauses
        // above.
        if (!StringUtil.isBlank(example.getEnableBusinessLogic())) {
            sql.append(" AND ENABLE_BUSSINESS_LOGIC = ?");
            args.add(example.getEnableBusinessLogic());
        }
        if (!StringUtil.isBlank(example.getEnableGui())) {
            sql.append(" AND ENABLE_GUI = ?");
            args.add(example.getEnableGui());
        }
        if (!StringUtil.isBlank(example.getDependentTimestamp())) {
            sql.append(" AND DEPENDENT_TIMESTAMP = ?");
            args.add(example.getDependentTimestamp());
        }
        if (!StringUtil.isBlank(example.getEnableSignatureChange())) {
            sql.append(" AND ENABLE_SIGNATURE_CHANGE = ?");
            args.add(example.getEnableSignatureChange());
        }
        if (!StringUtil.isBlank(example.getEnableClear())) {
            sql.append(" AND ENABLE_CLEAR = ?");
            args.add(example.getEnableClear());
        }
        if (!StringUtil.isBlank(example.getCaseTimestampGroupId())) {
            sql.append(" AND CASE_TIMESTAMP_GROUP_ID = ?");
            args.add(example.getCaseTimestampGroupId());
        }
        if (!StringUtil.isBlank(example.getProhibitedDependentTimestamp())) {
            sql.append(" AND PROHIBITED_DEPENDENT_TIMESTAMP = ?");
            args.add(example.getProhibitedDependentTimestamp());
        }
        // The ordering is added after all filters, so every result of this method is sorted by
        // timestamp_order.
        sql.append(" ORDER BY timestamp_order");
        return jdbcTemplate.query(sql.toString(), new TemplateTimestampConnectionRowMapper(), args.toArray());
    }

    /**
     * Returns every row in no specified order, because this query has no ORDER BY.
     */
    public Collection<TemplateTimestampConnection> findAll() {
        String tableName = getSchemaAndTableName("TEMPLATE_TIMESTAMP_CONNECTION");
        final String sql = "SELECT TEMPLATE_TIMESTAMP_CON_ID, TEMPLATE_TYPE_ID, TIMESTAMP_ID, TIMESTAMP_ORDER, LAST_TIMESTAMP,"
                + "TIMESTAMP_HIDDEN, TIMESTAMP_READONLY,"
                + "TIMESTAMP_CHANGE, TIMESTAMP_DYNAMIC, CONTROL_NULL, ENABLE_BUSSINESS_LOGIC, DYNAMIC_CREATE, ENABLE_GUI,"
                + "DEPENDENT_TIMESTAMP, ENABLE_SIGNATURE_CHANGE, ENABLE_CLEAR, CASE_TIMESTAMP_GROUP_ID, ENABLE_CHANGES_AFTER_CLOSED,"
                + "RUN_OPERATIONS_IN_NEW_TX, PROHIBITED_DEPENDENT_TIMESTAMP FROM "
                + tableName;
        return jdbcTemplate.query(sql, new TemplateTimestampConnectionRowMapper());
    }

    /**
     * Any id already on the entity is ignored: a fresh key is taken from the sequence, and the row
     * is then read back by that key. The returned object therefore shows stored defaults, such as
     * "0" for a blank DYNAMIC_CREATE.
     */
    public TemplateTimestampConnection create(TemplateTimestampConnection entity) {
        String tableName = getSchemaAndTableName("TEMPLATE_TIMESTAMP_CONNECTION");
        InsertUpdater insertUpdater = getInsertUpdater(entity, tableName);

        Long id = getIdFromSeq(getCaseSchema("TEMPLATE_TIMESTAMP_CONNECTION") + SEQ_NAME);
        insertUpdater.field("TEMPLATE_TIMESTAMP_CON_ID", id);
        jdbcTemplate.updateOrCreate(insertUpdater);
        return find(id);
    }

    /**
     * Overwrites every non-key column of the row whose id matches the entity. The read-back goes
     * through find(TemplateTimestampConnection), so it returns null unless exactly one row matches
     * all of the entity's non-blank fields.
     */
    public TemplateTimestampConnection update(TemplateTimestampConnection entity) {
        String tableName = getSchemaAndTableName("TEMPLATE_TIMESTAMP_CONNECTION");
        InsertUpdater insertUpdater = getInsertUpdater(entity, tableName);
        insertUpdater.where("TEMPLATE_TIMESTAMP_CON_ID", entity.getTemplateTimestampConnectionId());
        jdbcTemplate.updateOrCreate(insertUpdater);
        return find(entity);
    }

    /**
     * Function bases are removed before the connection row, each through the function DAO's own
     * remove.
     */
    public void remove(TemplateTimestampConnection entity) {
        // if timestamp is deleted from templateTimestampConnection, also TemplateFunctionBase should be removed
        TemplateFunctionBase example = new TemplateFunctionBase();
        example.setTemplateId(entity.getTemplateId());
        // Function bases are tied to a timestamp by event name, e.g. timestampId "12" gives the
        // event name "TSS:12", restricted to the same template.
        example.setEventName("TSS:" + entity.getTimestampId());
        Collection<TemplateFunctionBase> timestampFunctions = getTemplateFunctionDAO().findCollection(example);
        for (TemplateFunctionBase function : timestampFunctions) {
            getTemplateFunctionDAO().remove(function);
        }

        String tableName = getSchemaAndTableName("TEMPLATE_TIMESTAMP_CONNECTION");
        final String sql = "DELETE FROM " + tableName + " WHERE TEMPLATE_TIMESTAMP_CON_ID = ?";
        // Deletes by primary key only, so the other fields of the entity play no part in choosing
        // the row.
        jdbcTemplate.update(sql, entity.getTemplateTimestampConnectionId());
    }

    // Private methods ---------------------------------------------------------------------------

    private InsertUpdater getInsertUpdater(TemplateTimestampConnection entity, String tableName) {
        // Sets every column except TEMPLATE_TIMESTAMP_CON_ID, which the caller adds as a field in
        // create or as the where key in update. Null values are written as they are, except for
        // the three flags defaulted below.
        InsertUpdater insertUpdater = new InsertUpdater(tableName);
        insertUpdater.field("TEMPLATE_TYPE_ID", entity.getTemplateId());
        insertUpdater.field("TIMESTAMP_ID", entity.getTimestampId());
        insertUpdater.field("TIMESTAMP_ORDER", entity.getTimestampOrder());
        insertUpdater.field("LAST_TIMESTAMP", entity.getLastTimestamp());
        insertUpdater.field("TIMESTAMP_HIDDEN", entity.getTimestampHidden());
        insertUpdater.field("TIMESTAMP_READONLY", entity.getTimestampReadonly());
        insertUpdater.field("TIMESTAMP_CHANGE", entity.getTimestampChange());
        insertUpdater.field("TIMESTAMP_DYNAMIC", entity.getTimestampDynamic());
        insertUpdater.field("CONTROL_NULL", entity.getControlNull());
        insertUpdater.field("ENABLE_BUSSINESS_LOGIC", entity.getEnableBusinessLogic());
        // A blank DYNAMIC_CREATE, whether null or empty by StringUtil.isBlank, is stored as "0";
        // ENABLE_CHANGES_AFTER_CLOSED and RUN_OPERATIONS_IN_NEW_TX below follow the same rule.
        insertUpdater.field("DYNAMIC_CREATE", StringUtil.isBlank(entity.getDynamicCreate()) ? "0" : entity
                .getDynamicCreate());
        insertUpdater.field("ENABLE_GUI", entity.getEnableGui());
        insertUpdater.field("DEPENDENT_TIMESTAMP", entity.getDependentTimestamp());
        insertUpdater.field("ENABLE_SIGNATURE_CHANGE", entity.getEnableSignatureChange());
        insertUpdater.field("ENABLE_CLEAR", entity.getEnableClear());
        insertUpdater.field("CASE_TIMESTAMP_GROUP_ID", entity.getCaseTimestampGroupId());
        insertUpdater.field("ENABLE_CHANGES_AFTER_CLOSED",
                StringUtil.isBlank(entity.getEnableChangesAfterClosed()) ? "0" : entity.getEnableChangesAfterClosed());
        insertUpdater.field(
                "RUN_OPERATIONS_IN_NEW_TX",
                StringUtil.isBlank(entity.getRunOperationsInNewtransation()) ? "0" : entity
                        .getRunOperationsInNewtransation());
        insertUpdater.field("PROHIBITED_DEPENDENT_TIMESTAMP", entity.getProhibitedDependentTimestamp());

        return insertUpdater;
    }

    // Inner classes ---------------------------------------------------------------------------

    private class TemplateTimestampConnectionRowMapper implements ParameterizedRowMapper<TemplateTimestampConnection> {
        /**
         * Builds one entity per row and copies each selected column, so every query here must
         * select all of these columns, or getLong and getString fail on the missing name.
         */
        @Override
        public TemplateTimestampConnection mapRow(ResultSet rs, int i) throws SQLException {
            TemplateTimestampConnection data = new TemplateTimestampConnection();
            data.setTemplateTimestampConnectionId(rs.getLong("TEMPLATE_TIMESTAMP_CON_ID"));
            // JDBC getLong returns 0 for SQL NULL, so a row with no TEMPLATE_TYPE_ID, or no id,
            // comes back holding 0 rather than null.
            data.setTemplateId(rs.getLong("TEMPLATE_TYPE_ID"));
            data.setTimestampId(rs.getString("TIMESTAMP_ID"));
            data.setTimestampOrder(rs.getString("TIMESTAMP_ORDER"));
            data.setLastTimestamp(rs.getString("LAST_TIMESTAMP"));
            data.setTimestampHidden(rs.getString("TIMESTAMP_HIDDEN"));
            data.setTimestampReadonly(rs.getString("TIMESTAMP_READONLY"));
            data.setTimestampChange(rs.getString("TIMESTAMP_CHANGE"));
            data.setTimestampDynamic(rs.getString("TIMESTAMP_DYNAMIC"));
            data.setControlNull(rs.getString("CONTROL_NULL"));
            data.setEnableBusinessLogic(rs.getString("ENABLE_BUSSINESS_LOGIC"));
            data.setDynamicCreate(rs.getString("DYNAMIC_CREATE"));
            data.setEnableGui(rs.getString("ENABLE_GUI"));
            data.setDependentTimestamp(rs.getString("DEPENDENT_TIMESTAMP"));
            data.setEnableSignatureChange(rs.getString("ENABLE_SIGNATURE_CHANGE"));
            data.setEnableClear(rs.getString("ENABLE_CLEAR"));
            data.setCaseTimestampGroupId(rs.getString("CASE_TIMESTAMP_GROUP_ID"));
            data.setEnableChangesAfterClosed(rs.getString("ENABLE_CHANGES_AFTER_CLOSED"));
            data.setRunOperationsInNewtransation(rs.getString("RUN_OPERATIONS_IN_NEW_TX"));
            data.setProhibitedDependentTimestamp(rs.getString("PROHIBITED_DEPENDENT_TIMESTAMP"));
            return data;
        }
    }

    /**
     * Resolved through CaseHandlingTemplateContainer on each call rather than injected, so remove
     * uses whatever instance that container returns at the time.
     */
    private TemplateFunctionBaseDAO getTemplateFunctionDAO() {
        return CaseHandlingTemplateContainer.get(TemplateFunctionBaseDAO.class);
    }
}
