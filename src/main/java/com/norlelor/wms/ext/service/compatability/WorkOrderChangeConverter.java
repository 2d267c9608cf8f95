package com.norlelor.wms.ext.service.compatability;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.Local;

/**
 * The interface Work order change converter.
 *
 */
@Local
public interface WorkOrderChangeConverter {

    /**
     * Find work orders collection.
     * @param workOrderId the work order id
     *
     * @return the collection
     *
     * @throws ApplicationException the application exception
     */
    Collection<WorkOrder> findWorkOrders(String workOrderId)
            throws ApplicationException;

}
