/*
 * Local DAO contract for work order groups: the inherited persistence operations, one lookup by
 * case type id, and a listing of groups joined to their case types.
 */
package com.norlelor.wms.core.service.internal.dao.workorder;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface WorkOrderGroupDAO extends PersistenceService<WorkOrderGroup> {

    WorkOrderGroup getWorkorderGroupByCasetypeId(int caseTypeId);

    Collection<WorkOrderGroup> getWorkorderGroupForCasetypeId();
}
