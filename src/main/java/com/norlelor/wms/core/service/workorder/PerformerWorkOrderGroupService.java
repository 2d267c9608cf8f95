/*
 * Local contract for performer work-order groups. Alongside the generic persistence operations for
 * that entity, it finds all groups for a case type and finds one group by case type and group id.
 */
package com.norlelor.wms.core.service.workorder;

import com.norlelor.wms.core.model.workorder.PerformerWorkOrderGroup;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface PerformerWorkOrderGroupService extends PersistenceService<PerformerWorkOrderGroup> {
	Collection<PerformerWorkOrderGroup> getWorkOrderGroupsByCaseTypeId(Long caseTypeId);

	/**
	 * Takes the case type id as a String, while the collection lookup takes a Long.
	 */
	PerformerWorkOrderGroup getWorkOrderGroupByCaseTypeIdAndWOGroupId(
			String caseTypeId, String woGroupId);
}
