/*
 * Local EJB contract for miscellaneous installation parameters, offering only the persistence
 * operations inherited from the generic PersistenceService.
 */
package com.norlelor.wms.core.service.internal.dao.additional.installation;

import com.norlelor.wms.core.model.installation.InstallationMiscParameter;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Local;

@Local
public interface InstallationMiscParameterDAO extends PersistenceService<InstallationMiscParameter> {
}
