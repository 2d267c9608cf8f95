/*
 * Forwards a work order export to the ExportsService that ServiceLocator.getLocalService returns,
 * passing the search result and the search criteria unchanged and returning that service's
 * Collection.
 */
package com.norlelor.wms.core.service.internal.impl;

import com.norlelor.wms.core.service.additional.ExportsService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;

public class ExportsServiceInternal implements ExportsService {
    /**
     * No state is kept; the service is looked up on each call, and any ApplicationException from
     * it reaches the caller.
     */
    public Collection exportWorkOrders(Vector searchResult, SearchWorkOrdersVO search) throws ApplicationException {
       ExportsService srv = ServiceLocator.getLocalService(ExportsService.class);
       return srv.exportWorkOrders(searchResult, search);
    }
}
