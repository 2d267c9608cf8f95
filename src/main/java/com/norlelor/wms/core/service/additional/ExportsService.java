/*
 * Local EJB interface for exporting work orders from a raw Vector of ids and the selected search
 * value object. It returns a raw Collection, whose element type callers must know.
 */
package com.norlelor.wms.core.service.additional;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;

@Local
public interface ExportsService {
    /**
     * @return Collection
     */
    public Collection exportWorkOrders(Vector workOrderIds,
            SearchWorkOrdersVO selectedSearchWOs) throws ApplicationException;
}
