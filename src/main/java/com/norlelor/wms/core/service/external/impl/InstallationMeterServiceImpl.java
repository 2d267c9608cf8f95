/*
 * A stateless EJB registered under the name ejb3/InternalTemporaryMeterService that implements the
 * internal temporary meter service. Both the load and save calls pass straight to an injected
 * InternalTemporaryMeterDAO, and the bean keeps no state of its own.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.model.additional.internaltemporary.InternalTemporaryMeter;
import com.norlelor.wms.core.service.additional.InternalTemporaryMeterService;
import com.norlelor.wms.core.service.internal.dao.additional.InternalTemporaryMeterDAO;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Service loading and saving internal temporary meters through the DAO.
 * 
 * @see com.norlelor.wms.core.service.additional.InternalTemporaryMeterService
 */
@Stateless(name = "ejb3/InternalTemporaryMeterService")
public class InstallationMeterServiceImpl implements InternalTemporaryMeterService {

    /**
     * Container-injected. Both methods return or throw whatever the DAO does for the given
     * installation id or meter.
     */
    @EJB
    private InternalTemporaryMeterDAO internalTemporaryMeterDAO;

    public InternalTemporaryMeter loadInternalTemporaryMeter(String installationId) {
        return internalTemporaryMeterDAO.loadInternalTemporaryMeter(installationId);
    }

    public void saveInternalTemporaryMeter(InternalTemporaryMeter internalTemporaryMeter) {
        internalTemporaryMeterDAO.saveInternalTemporaryMeter(internalTemporaryMeter);
    }

}
