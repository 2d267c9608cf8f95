/*
 * Local EJB contract for the WorkOrderLocal1 entity, offering only the persistence operations
 * inherited from PersistenceService.
 */
package com.norlelor.wms.core.service.internal.dao.additional.installation;

import com.norlelor.wms.core.model.installation.WorkOrderLocal1;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Local;

@Local
public interface WorkOrderLocal1DAO extends PersistenceService<WorkOrderLocal1> {
}
