/*
 * Reads and writes template event operation rows in the TEMPLATE_EVENT_OPERATION table through a
 * JDBC template that init builds from the injected data source. Every read maps rows through
 * TemplateFunctionBaseRowMapper. Create and update share the column list from getInsertUpdater.
 * Create adds a sequence-drawn id as a field, while update uses the entity's id as the where key.
 * Both writes then re-read the row by id, so callers get back what the database holds rather than
 * the object they passed in.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.template.impl;

import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateFunctionBaseDAO;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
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
 * DAO class for TemplateFunctionBase.
 */
@Stateless
public class TemplateFunctionBaseDAOImpl extends PersistenceBase<TemplateFunctionBase> implements TemplateFunctionBaseDAO {
	/**
	 * Sequence name that create appends to the schema prefix from getCaseSchema to draw new ids.
	 */
	private static final String SEQ_NAME = "TEMPLATE_EVENT_OPERAT_ID_SEQ";

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@SuppressWarnings("unused")
	@PostConstruct
	public void init() {
		// Runs once after the data source is injected. Every method below issues its SQL through
		// the template set here.
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	/** {@inheritDoc} */
	public TemplateFunctionBase find(Long id) {
		final String tableName = getSchemaAndTableName("TEMPLATE_EVENT_OPERATION");
		final String sql = "SELECT TEMPLATE_EVENT_OPERATION_ID, TEMPLATE_TYPE_ID, EVENT_NAME, CASE_OPERATION_ID, EXECUTION_ORDER, FAIL_ON_ERROR, ERROR_CODE, PARAMETERS, ERROR_HANDLER " +
				"FROM " + tableName +
				" WHERE template_event_operation_id = ?";

		try {
			return jdbcTemplate.queryForObject(sql, new TemplateFunctionBaseRowMapper(), new Object[]{id});
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/** {@inheritDoc} */
	public TemplateFunctionBase find(TemplateFunctionBase example) {
		Collection<TemplateFunctionBase> entities = findCollection(example);
		// Null comes back both when nothing matches and when two or more rows match. For example,
		// an example with only templateId set that matches three rows gives null, so null does not
		// prove absence.
		if (entities.size() != 1)
			return null;
		return entities.iterator().next();
	}

	/** {@inheritDoc} */
	public Collection<TemplateFunctionBase> findCollection(TemplateFunctionBase example) {
		final String tableName = getSchemaAndTableName("TEMPLATE_EVENT_OPERATION");

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT TEMPLATE_EVENT_OPERATION_ID, TEMPLATE_TYPE_ID, EVENT_NAME, CASE_OPERATION_ID, EXECUTION_ORDER, ");
		sql.append("FAIL_ON_ERROR, ERROR_CODE, PARAMETERS, ERROR_HANDLER ");
		sql.append(" FROM ");
		sql.append(tableName);
		// The always-true condition lets each optional filter begin with " AND" whichever filters
		// are present. An example with no fields set returns every row.
		sql.append(" WHERE 1=1");

		// Values are added in the same order as their placeholders, so each ? binds to the right
		// value. Numeric ids are passed as strings.
		LinkedList<String> args = new LinkedList<String>();

		if (example.getTemplateFunctionBaseId() != null) {
			sql.append(" AND template_event_operation_id = ?");
			args.add(String.valueOf(example.getTemplateFunctionBaseId()));
		}
		if (example.getTemplateId() != null) {
			sql.append(" AND template_type_id = ?");
			args.add(String.valueOf(example.getTemplateId()));
		}
		// String filters are skipped when StringUtil.isBlank reports the value blank, so such a
		// value can never be searched for.
		if (!StringUtil.isBlank(example.getEventName())) {
			sql.append(" AND event_name = ?");
			args.add(example.getEventName());
		}
		if (!StringUtil.isBlank(example.getCaseOperationId())) {
			sql.append(" AND case_operation_id = ?");
			args.add(example.getCaseOperationId());
		}
		if (!StringUtil.isBlank(example.getExecutionOrder())) {
			sql.append(" AND execution_order = ?");
			args.add(example.getExecutionOrder());
		}
		if (!StringUtil.isBlank(example.getFailOnError())) {
			sql.append(" AND fail_on_error = ?");
			args.add(example.getFailOnError());
		}
		if (!StringUtil.isBlank(example.getErrorCode())) {
			sql.append(" AND error_code = ?");
			args.add(example.getErrorCode());
		}
		if (!StringUtil.isBlank(example.getParameters())) {
			sql.append(" AND parameters = ?");
			args.add(example.getParameters());
		}
		if (!StringUtil.isBlank(example.getErrorHandler())) {
			sql.append(" AND error_handler = ?");
			args.add(example.getErrorHandler());
		}
		// Rows come back sorted by the database on execution_order, which matters for callers that
		// run operations in sequence.
		sql.append(" ORDER BY execution_order");

		return jdbcTemplate.query(sql.toString(), new TemplateFunctionBaseRowMapper(), args.toArray());
	}

	/** {@inheritDoc} */
	public Collection<TemplateFunctionBase> findAll() {
		final String tableName = getSchemaAndTableName("TEMPLATE_EVENT_OPERATION");
		final String sql = "SELECT TEMPLATE_EVENT_OPERATION_ID, TEMPLATE_TYPE_ID, EVENT_NAME, CASE_OPERATION_ID, EXECUTION_ORDER, FAIL_ON_ERROR, ERROR_CODE, PARAMETERS, ERROR_HANDLER " +
				"FROM " + tableName;
		// Unlike findCollection, this query has no ORDER BY, so row order is whatever the database
		// returns.
		return jdbcTemplate.query(sql, new TemplateFunctionBaseRowMapper(), new Object[]{});
	}

	/** {@inheritDoc} */
	public TemplateFunctionBase create(TemplateFunctionBase entity) {
		final String tableName = getSchemaAndTableName("TEMPLATE_EVENT_OPERATION");
		InsertUpdater insertUpdater = getInsertUpdater(entity, tableName);
		// A fresh id is drawn from the sequence before the insert; any id already set on the
		// entity is ignored.
		Long id = getIdFromSeq(getCaseSchema("TEMPLATE_EVENT_OPERATION") + SEQ_NAME);

		insertUpdater.field("TEMPLATE_EVENT_OPERATION_ID", id);

		jdbcTemplate.updateOrCreate(insertUpdater);

		// Returns the row as read back by the new id, not the entity that was passed in.
		return find(id);
	}

	/** {@inheritDoc} */
	public TemplateFunctionBase update(TemplateFunctionBase entity) {
		final String tableName = getSchemaAndTableName("TEMPLATE_EVENT_OPERATION");
		InsertUpdater insertUpdater = getInsertUpdater(entity, tableName);

		// The entity's own id selects the row. The result comes from find, so it is null when no
		// row with that id exists afterwards.
		insertUpdater.where("TEMPLATE_EVENT_OPERATION_ID", entity.getTemplateFunctionBaseId());

		jdbcTemplate.updateOrCreate(insertUpdater);

		return find(entity.getTemplateFunctionBaseId());
	}

	/** {@inheritDoc} */
	public void remove(TemplateFunctionBase entity) {
		final String tableName = getSchemaAndTableName("TEMPLATE_EVENT_OPERATION");
		final String sql = "DELETE FROM " + tableName + " WHERE TEMPLATE_EVENT_OPERATION_ID = ?";
		jdbcTemplate.update(sql, entity.getTemplateFunctionBaseId());
	}

	/**
	 * The id column is left out so create can add it as a value and update can use it as the where
	 * condition.
	 */
	private InsertUpdater getInsertUpdater(TemplateFunctionBase entity, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);

		insertUpdater.field("TEMPLATE_TYPE_ID", entity.getTemplateId());
		insertUpdater.field("EVENT_NAME", entity.getEventName());
		insertUpdater.field("CASE_OPERATION_ID", entity.getCaseOperationId());
		insertUpdater.field("EXECUTION_ORDER", entity.getExecutionOrder());
		insertUpdater.field("FAIL_ON_ERROR", entity.getFailOnError());
		insertUpdater.field("ERROR_CODE", entity.getErrorCode());
		insertUpdater.field("PARAMETERS", entity.getParameters());
		insertUpdater.field("ERROR_HANDLER", entity.getErrorHandler());

		return insertUpdater;
	}

	private class TemplateFunctionBaseRowMapper implements ParameterizedRowMapper<TemplateFunctionBase> {

		public TemplateFunctionBase mapRow(ResultSet rs, int i) throws SQLException {
			TemplateFunctionBase data = new TemplateFunctionBase();
			data.setTemplateFunctionBaseId(rs.getLong("TEMPLATE_EVENT_OPERATION_ID"));
			// ResultSet.getLong returns 0 for SQL NULL, so a row with no TEMPLATE_TYPE_ID maps to
			// 0, not null; the same holds for the id above.
			data.setTemplateId(rs.getLong("TEMPLATE_TYPE_ID"));
			data.setEventName(rs.getString("EVENT_NAME"));
			data.setCaseOperationId(rs.getString("CASE_OPERATION_ID"));
			data.setExecutionOrder(rs.getString("EXECUTION_ORDER"));
			data.setFailOnError(rs.getString("FAIL_ON_ERROR"));
			data.setErrorCode(rs.getString("ERROR_CODE"));
			data.setParameters(rs.getString("PARAMETERS"));
			data.setErrorHandler(rs.getString("ERROR_HANDLER"));

			return data;
		}
	}
}
