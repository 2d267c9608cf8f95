/*
 * Local DAO contract for performer work order groups: the persistence operations it inherits, plus
 * lookups by case type id alone or by case type id and work order group id.
 */
package com.norlelor.wms.core.service.internal.dao.workorder;

import com.norlelor.wms.core.model.workorder.PerformerWorkOrderGroup;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface PerformerWorkOrderGroupDAO  extends PersistenceService<PerformerWorkOrderGroup> {

    Collection<PerformerWorkOrderGroup> getWorkOrderGroupsByCaseTypeId(Long caseTypeId);

    /**
     * Takes the case type id as a String, unlike the Long taken by the collection lookup above.
     */
    PerformerWorkOrderGroup getWorkOrderGroupByCaseTypeIdAndWOGroupId(String caseTypeId, String workOrderGroupId);
}
