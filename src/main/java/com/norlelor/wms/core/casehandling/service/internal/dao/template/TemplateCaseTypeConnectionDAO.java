package com.norlelor.wms.core.casehandling.service.internal.dao.template;

import javax.ejb.Local;

/**
 * Local EJB view that maintains rows linking templates to case types.
 */
@Local
public interface TemplateCaseTypeConnectionDAO {

	/**
	 * Connects the template to the case type with the provided id.
	 *
	 * @param templateId The template to connect to the case type
	 * @param caseTypeId Id for the case type
	 */
	public void addTemplateToCaseType(Long templateId, String caseTypeId);

	/**
	 * Removes the connection between the template and caseType
	 *
	 * @param templateId The template to remove
	 * @param caseTypeId The case type connected to templateId
	 */
	public void removeTemplateFromCaseType(Long templateId, String caseTypeId);
}
