/*
 * Serves installation operations through locally located services. New installation ids come from
 * the delivery-site integration service's service-delivery-point id generator, and existence
 * checks go to the external delivery-site DAO. Each call looks its service up again.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.service.additional.InstallationService;
import com.norlelor.wms.core.service.dao.external.ExternalDeliverySiteDAO;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;

public class InstallationServiceExternal implements InstallationService {

    public String generateInstallationId() throws ApplicationException {
        DeliverySiteServiceInterface service = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
        return service.generateServiceDeliveryPointId();
    }

    public boolean checkIfInstallationExists(String id) {
        // The result comes straight from the DAO for the given id; this method adds no check of
        // its own.
        return ServiceLocator.getLocalService(ExternalDeliverySiteDAO.class).checkIfInstallationExists(id);
    }
}
