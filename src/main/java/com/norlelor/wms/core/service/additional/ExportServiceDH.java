/*
 * Plain interface, without an EJB annotation, for exporting work orders chosen by a Vector of ids
 * plus a search value object. It has the same method signature as the local ExportsService.
 */
package com.norlelor.wms.core.service.additional;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;

public interface ExportServiceDH {
    /**
     * @return Collection
     */
    public Collection exportWorkOrders(Vector workOrderIds, SearchWorkOrdersVO selectedSearchWOs) throws ApplicationException;
}
