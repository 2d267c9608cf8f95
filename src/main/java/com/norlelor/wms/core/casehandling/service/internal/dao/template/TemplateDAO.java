package com.norlelor.wms.core.casehandling.service.internal.dao.template;

import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.Collection;

import javax.ejb.Local;

/**
 * Local EJB view for templates, which also answers template to case type lookups through the
 * connection table.
 */
@Local
public interface TemplateDAO extends PersistenceService<Template> {

	/**
	 * Find all templates for the given case type.
	 *
	 * @return All templates connected to given case type
	 */
	public Collection<Template> findTemplatesForCaseType(String caseTypeId);
	
	/**
	 * Find all case types with the given template.
	 * 
	 * @return All case types connected to given template
	 */
	public Collection<CaseTypeData> findCaseTypesForTemplate(Long templateId);
}
