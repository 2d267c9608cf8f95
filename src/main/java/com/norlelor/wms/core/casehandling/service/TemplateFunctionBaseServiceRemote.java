package com.norlelor.wms.core.casehandling.service;

import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Remote;

/**
 * The Interface TemplateFunctionBaseServiceRemote.
 */
@Remote
public interface TemplateFunctionBaseServiceRemote extends PersistenceService<TemplateFunctionBase> {

}
