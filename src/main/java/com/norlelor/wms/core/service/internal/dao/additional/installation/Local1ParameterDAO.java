/*
 * Local EJB contract for the Local1Parameter entity, offering only the persistence operations
 * inherited from PersistenceService.
 */
package com.norlelor.wms.core.service.internal.dao.additional.installation;

import com.norlelor.wms.core.model.installation.Local1Parameter;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Local;

@Local
public interface Local1ParameterDAO extends PersistenceService<Local1Parameter> {
}
