package com.norlelor.wms.core.casehandling.service.internal.dao.template;

import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;

import javax.ejb.Local;

/**
 * Local EJB view for template timestamp connections, looked up by template, timestamp and case
 * type.
 */
@Local
public interface TemplateTimestampConnectionDAO extends PersistenceService<TemplateTimestampConnection> {

	/**
	 * Find the TemplateTimestampConnection selected by (templateId, timestampId)
	 *
	 * @param templateId Template id part of the primary key
	 * @param timestampId part of the primary key
	 * @param caseTypeId Case type that the template is connected to
	 */
	public TemplateTimestampConnection find(Long templateId, Long timestampId, String caseTypeId);

	/**
	 * Find all timestamp connections for specified template.
	 *
	 * @return all connections for the template.
	 */
	public Collection<TemplateTimestampConnection> findTimestampConnections(Template template);
}
