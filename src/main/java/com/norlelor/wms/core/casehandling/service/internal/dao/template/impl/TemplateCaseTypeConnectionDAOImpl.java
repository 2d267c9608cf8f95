/*
 * Adds and removes rows in the case-template connection table, each linking a template id to a
 * case type id. It uses the inherited jdbcTemplate, which init builds from the injected data
 * source.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.template.impl;

import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateCaseTypeConnectionDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless
public class TemplateCaseTypeConnectionDAOImpl extends PersistenceBase implements TemplateCaseTypeConnectionDAO {

  /**
   * The schema prefix from getCaseSchema is concatenated directly onto the table name.
   */
  private final String tableName = getCaseSchema("CASE_TEMPLATE_CONNECTION") +"CASE_TEMPLATE_CONNECTION";
	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	public void addTemplateToCaseType(Long templateId, String caseTypeId) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field("TEMPLATE_ID", templateId.intValue());
		// caseTypeId must parse as an int, or NumberFormatException is thrown before anything is
		// written. templateId is narrowed with intValue.
		insertUpdater.field("CASE_TYPE_ID", Integer.parseInt(caseTypeId));
		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	public void removeTemplateFromCaseType(Long templateId, String caseTypeId) {
		int i = jdbcTemplate.update("delete from " + tableName + " where TEMPLATE_ID=? and CASE_TYPE_ID=?",
			new Object[]{templateId, caseTypeId});

		// Success means exactly one deleted row. Removing a pair that is not connected deletes 0
		// rows and throws.
		if (i != 1) {
			throw new IllegalArgumentException("Delete did not remove a single item " + i);
		}
	}
}
