/*
 * Remote counterpart of the work-order group contract, with the same persistence base, the same
 * three operations and the same exception declarations.
 */
package com.norlelor.wms.core.service.workorder;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;

import javax.ejb.Remote;

@Remote
public interface WorkOrderGroupServiceRemote extends PersistenceService<WorkOrderGroup>  {
	/**
	 * Takes the case type id as a primitive int, matching the local interface.
	 */
	WorkOrderGroup getWorkorderGroupByCasetypeId(int casetypeId);
	boolean hasComponents( WorkOrderGroup workOrderGroup );
	WorkOrderGroup findWorkOrderGroupForTimestamp(SimpleCaseData simpleCaseData, TimestampData timestamp, String date) throws ApplicationException;
}
