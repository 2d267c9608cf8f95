/*
 * Local EJB view that gives TemplateFunctionBase entities the generic PersistenceService
 * operations and declares nothing of its own.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.template;

import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Local;

@Local
public interface TemplateFunctionBaseDAO extends PersistenceService<TemplateFunctionBase> {
}
