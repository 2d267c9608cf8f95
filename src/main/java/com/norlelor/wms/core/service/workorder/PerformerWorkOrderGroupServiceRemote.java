/*
 * Remote counterpart of the performer work-order group contract, offering the same generic
 * persistence operations and the same two lookups by case type.
 */
package com.norlelor.wms.core.service.workorder;

import com.norlelor.wms.core.model.workorder.PerformerWorkOrderGroup;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;

import javax.ejb.Remote;

@Remote
public interface PerformerWorkOrderGroupServiceRemote extends PersistenceService<PerformerWorkOrderGroup> {
	Collection<PerformerWorkOrderGroup> getWorkOrderGroupsByCaseTypeId(Long caseTypeId);

	/**
	 * Takes the case type id as a String here, while getWorkOrderGroupsByCaseTypeId takes a Long.
	 */
	PerformerWorkOrderGroup getWorkOrderGroupByCaseTypeIdAndWOGroupId(
			String caseTypeId, String woGroupId);
}
