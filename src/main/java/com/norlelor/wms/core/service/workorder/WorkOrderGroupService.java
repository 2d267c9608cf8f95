/*
 * Local contract for work-order groups built on generic persistence. It finds a group by case type
 * id, checks whether a group has components, and resolves the group that applies to a case for a
 * given timestamp and date string.
 */
package com.norlelor.wms.core.service.workorder;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;

import javax.ejb.Local;

@Local
public interface WorkOrderGroupService extends PersistenceService<WorkOrderGroup> {
	/**
	 * Takes the case type id as a primitive int, so a null id cannot be passed.
	 */
	WorkOrderGroup getWorkorderGroupByCasetypeId(int casetypeId);
	boolean hasComponents( WorkOrderGroup workOrderGroup );
	WorkOrderGroup findWorkOrderGroupForTimestamp(SimpleCaseData simpleCaseData, TimestampData timestamp, String date) throws ApplicationException;
}
