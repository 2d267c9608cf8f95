/*
 * Looks up work orders by delegating to the performer integration EJB. Each call creates a fresh
 * local service through the injected home interface and returns that service's message list for
 * the given id. A failure to create the service surfaces as the unchecked LookupException rather
 * than as the declared ApplicationException.
 */
package com.norlelor.wms.ext.service.compatability.impl;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.ext.service.compatability.WorkOrderChangeConverter;
import com.norlelor.wms.ext.service.compatability.exception.LookupException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * The type Work order change converter implementation.
 */
@Stateless
public class WorkOrderChangeConverterImpl implements WorkOrderChangeConverter {

    @EJB
    PerformerIntegrationServiceHomeLocal performerIntegrationServiceHome;

    @Override
    public Collection<WorkOrder> findWorkOrders(String workorderId)
            throws ApplicationException {
        try {
            PerformerIntegrationServiceLocal service = performerIntegrationServiceHome.create();
            return service.findWorkorderMessagesListForWorkorder(workorderId);
        } catch (CreateException e) {
            // Only the cause is kept here, so the exception's args stay null.
            throw new LookupException(e);
        }
    }
}
