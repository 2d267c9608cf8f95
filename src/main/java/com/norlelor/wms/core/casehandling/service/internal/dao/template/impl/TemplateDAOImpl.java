/*
 * Reads and writes templates in the TEMPLATE_TYPE table over JDBC. Every read maps rows with
 * TemplateTypeRowMapper and then enriches each template with its timestamp connections and
 * function bases, fetched through two other DAOs. Those DAOs are taken from
 * CaseHandlingTemplateContainer, but the injected EJB is used instead whenever the container's
 * object is a PersistenceBase subclass. create and update re-read the row through find(Long), so
 * callers get the enriched form. jdbcTemplate is usable only after init has run.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.template.impl;

import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingTemplateContainer;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateFunctionBaseDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateTimestampConnectionDAO;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class TemplateDAOImpl extends PersistenceBase<Template>
	implements TemplateDAO {

	/**
	 * This injected bean is returned by getTemplateFunctionBaseDAO only when the container
	 * supplies a PersistenceBase subclass. The field below plays the same role for timestamp
	 * connections.
	 */
	@EJB
	private TemplateFunctionBaseDAO templateFunctionBaseDAOEJB;
	@EJB
	private TemplateTimestampConnectionDAO templateTimestampConnectionDAOEJB;
	/**
	 * Appended directly to the schema from getCaseSchema to form the sequence name that create
	 * draws ids from.
	 */
	private static final String SEQ_NAME = ".TEMPLATE_TYPE_ID_SEQ";

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	/**
	 * queryForObject throws EmptyResultDataAccessException when no row matches, and that exception
	 * becomes null here. Enrichment with timestamps and functions happens only for a found
	 * template.
	 */
	public Template find(Long id) {
		String tableName = getSchemaAndTableName("TEMPLATE_TYPE");
		String sql = "SELECT TEMPLATE_TYPE_ID, TEMPLATE_NAME, TEMPLATE_DESC " +
			"FROM " + tableName + " WHERE template_type_id = ?";
		try {
			Template result = jdbcTemplate.queryForObject(sql, new TemplateDAOImpl.TemplateTypeRowMapper(), id);
			result = setConnectedTimestamps(result);
			result = setConnectedFunctions(result);
			return result;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * Returns null both when nothing matches and when several rows match, so an ambiguous example
	 * never yields its first hit.
	 */
	public Template find(Template example) {
		Collection<Template> entities = findCollection(example);
		if (entities.size() != 1) {
			return null;
		}
		return entities.iterator().next();
	}

	/**
	 * "WHERE 1=1" lets each optional filter be appended uniformly as " AND ...", with every
	 * argument bound as a String. For an example with id 5, a blank name and the comment "x", the
	 * SQL ends "WHERE 1=1 AND template_type_id = ? AND template_desc = ?" and args is ["5", "x"].
	 * An example with no id and blank name and comment matches every template.
	 */
	public Collection<Template> findCollection(Template example) {
		String tableName = getSchemaAndTableName("TEMPLATE_TYPE");
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT TEMPLATE_TYPE_ID, TEMPLATE_NAME, TEMPLATE_DESC ");
		sql.append(" FROM ");
		sql.append(tableName);
		sql.append(" WHERE 1=1");
		LinkedList<String> args = new LinkedList<String>();
		if (example.getId() != null) {
			sql.append(" AND template_type_id = ?");
			args.add(String.valueOf(example.getId()));
		}
		if (!StringUtil.isBlank(example.getName())) {
			sql.append(" AND template_name = ?");
			args.add(String.valueOf(example.getName()));
		}
		if (!StringUtil.isBlank(example.getComment())) {
			sql.append(" AND template_desc = ?");
			args.add(String.valueOf(example.getComment()));
		}
		Collection<Template> results = jdbcTemplate.query(sql.toString(), new TemplateDAOImpl.TemplateTypeRowMapper(), args.toArray());
		results = setConnectedTimestamps(results);
		results = setConnectedFunctions(results);
		return results;
	}

	/**
	 * Results come back ordered by template name, and each one is enriched like the other reads.
	 */
	public Collection<Template> findAll() {
		String tableName = getSchemaAndTableName("TEMPLATE_TYPE");
		String sql = "SELECT TEMPLATE_TYPE_ID, TEMPLATE_NAME, TEMPLATE_DESC FROM " +
			tableName + " ORDER BY template_name";
		Collection<Template> results = jdbcTemplate.query(sql, new TemplateDAOImpl.TemplateTypeRowMapper());
		results = setConnectedTimestamps(results);
		results = setConnectedFunctions(results);
		return results;
	}

	/**
	 * The id always comes from the sequence, and any id already set on the entity is ignored. The
	 * returned template is the stored row re-read through find(id).
	 */
	public Template create(Template entity) {
		String tableName = getSchemaAndTableName("TEMPLATE_TYPE");
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		Long id = getIdFromSeq(getCaseSchema("TEMPLATE_TYPE") + SEQ_NAME);
		insertUpdater.field("TEMPLATE_TYPE_ID", id);
		insertUpdater.field("TEMPLATE_NAME", entity.getName());
		insertUpdater.field("TEMPLATE_DESC", entity.getComment());
		jdbcTemplate.updateOrCreate(insertUpdater);
		return find(id);
	}

	/**
	 * The row is selected by the entity's id; only name and comment are written.
	 */
	public Template update(Template entity) {
		String tableName = getSchemaAndTableName("TEMPLATE_TYPE");
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.where("TEMPLATE_TYPE_ID", entity.getId());
		insertUpdater.field("TEMPLATE_NAME", entity.getName());
		insertUpdater.field("TEMPLATE_DESC", entity.getComment());
		jdbcTemplate.updateOrCreate(insertUpdater);
		return find(entity.getId());
	}

	/**
	 * Deletes only the TEMPLATE_TYPE row. This method does not touch rows in the connection
	 * tables.
	 */
	public void remove(Template entity) {
		String tableName = getSchemaAndTableName("TEMPLATE_TYPE");
		String sql = "DELETE FROM " + tableName + " WHERE TEMPLATE_TYPE_ID = ?";
		jdbcTemplate.update(sql, entity.getId());
	}

	/**
	 * Fetches and adds TemplateTimestampConnections for the given template
	 */
	private Template setConnectedTimestamps(Template template) {
		// The filter carries only the template id and is passed to findCollection of whichever
		// timestamp DAO the getter selects.
		TemplateTimestampConnection filter = new TemplateTimestampConnection();
		filter.setTemplateId(template.getId());
		template.setTemplateTimestamps(getTemplateTimestampConnectionDAO().findCollection(filter));
		return template;
	}

	/**
	 * The templates are changed in place and the same collection is returned. Assigning to the
	 * loop variable has no further effect. Together with setConnectedFunctions, n templates cost
	 * 2n extra DAO lookups.
	 */
	private Collection<Template> setConnectedTimestamps(Collection<Template> templates) {
		Iterator i = templates.iterator();
		while (i.hasNext()) {
			Template template = (Template) i.next();
			template = setConnectedTimestamps(template);
		}
		return templates;
	}

	/**
	 * Fetches and adds TemplateFunctionBases for the given template
	 */
	private Template setConnectedFunctions(Template template) {
		TemplateFunctionBase filter = new TemplateFunctionBase();
		filter.setTemplateId(template.getId());
		template.setTemplateFunctions(getTemplateFunctionBaseDAO().findCollection(filter));
		return template;
	}

	private Collection<Template> setConnectedFunctions(Collection<Template> templates) {
		Iterator i = templates.iterator();
		while (i.hasNext()) {
			Template template = (Template) i.next();
			template = setConnectedFunctions(template);
		}
		return templates;
	}

	/**
	 * Find all templates connected to a caseTypeId
	 */
	public Collection<Template> findTemplatesForCaseType(String caseTypeId) {
		// DISTINCT keeps a template that is joined through several connection rows for the same
		// case type from appearing more than once.
		String templateTableName = getSchemaAndTableName("TEMPLATE_TYPE");
		String schemaName = getCaseSchema("CASE_TEMPLATE_CONNECTION");
		String sql = new StringBuilder().
			append("select distinct tt.template_type_id, tt.template_name, tt.template_desc ").
			append(" from ").append(schemaName).append("CASE_TEMPLATE_CONNECTION ct, ").
			append(templateTableName).append(" tt ").
			append("where ct.case_type_id = ? and tt.template_type_id = ct.template_id").
			toString();
		Collection<Template> results = jdbcTemplate.query(sql, new TemplateDAOImpl.TemplateTypeRowMapper(), caseTypeId);
		results = setConnectedTimestamps(results);
		results = setConnectedFunctions(results);
		return results;
	}

	/**
	 * Each returned CaseTypeData has only its caseTypeId set. No further lookup fills in other
	 * fields.
	 */
	public Collection<CaseTypeData> findCaseTypesForTemplate(Long templateId) {
		String schemaName = getCaseSchema("CASE_TEMPLATE_CONNECTION");
		String sql = new StringBuilder().
			append("select ct.case_type_id from ").append(schemaName).append("CASE_TEMPLATE_CONNECTION ct").
			append(" where ct.template_id = ?").
			toString();
		return jdbcTemplate.query(sql, new ParameterizedRowMapper<CaseTypeData>() {
			public CaseTypeData mapRow(ResultSet rs, int i) throws SQLException {
				CaseTypeData caseTypeData = new CaseTypeData();
				caseTypeData.setCaseTypeId(rs.getString("case_type_id"));
				return caseTypeData;
			}
		}, templateId);
	}

	//////////////////////
	// Inner classes
	/////////////////////

	private class TemplateTypeRowMapper implements ParameterizedRowMapper<Template> {

		/**
		 * Columns are read by name. getLong returns 0 for a SQL NULL id, as JDBC defines.
		 */
		public Template mapRow(ResultSet rs, int i) throws SQLException {
			Template data = new Template();
			data.setId(rs.getLong("TEMPLATE_TYPE_ID"));
			data.setName(rs.getString("TEMPLATE_NAME"));
			data.setComment(rs.getString("TEMPLATE_DESC"));
			return data;
		}
	}

	/**
	 * The container is asked on every call. If its object extends PersistenceBase, the injected
	 * EJB is returned in its place; otherwise the container's object is used directly.
	 */
	private TemplateFunctionBaseDAO getTemplateFunctionBaseDAO() {
		TemplateFunctionBaseDAO templateFunctionBaseDAO = CaseHandlingTemplateContainer.get(TemplateFunctionBaseDAO.class);
		if (isPersistentEJB(templateFunctionBaseDAO.getClass())) {
			return templateFunctionBaseDAOEJB;
		} else {
			return templateFunctionBaseDAO;
		}
	}

	private TemplateTimestampConnectionDAO getTemplateTimestampConnectionDAO() {
		TemplateTimestampConnectionDAO templateTimestampConnectionDAO = CaseHandlingTemplateContainer.get(TemplateTimestampConnectionDAO.class);
		if (isPersistentEJB(templateTimestampConnectionDAO.getClass())) {
			return templateTimestampConnectionDAOEJB;
		} else {
			return templateTimestampConnectionDAO;
		}
	}

  /**
   * True for PersistenceBase itself and for any subclass of it, checked against the runtime class
   * of the object passed in.
   */
  private boolean isPersistentEJB(Class aClass) {
		return PersistenceBase.class.isAssignableFrom(aClass);
	}
}
