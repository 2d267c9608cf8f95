/*
 * Forwards installation equipment lookups, one by installation id, network and case date and one
 * by meter number, to the InstallationEquipmentService that ServiceLocator.getLocalService
 * returns. Each lookup is done anew on every call and the service's result is returned unchanged.
 */
package com.norlelor.wms.core.service.internal.impl;

import com.norlelor.wms.core.service.additional.InstallationEquipmentService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

public class InstallationEquipmentServiceInternal implements InstallationEquipmentService{

    /**
     * All three strings, including caseDate, are passed on unparsed, so any date format rules
     * belong to the located service.
     */
    public CompositeEquipmentVO getInstallationEquipment(final String installationId, final String network, final String caseDate) throws ApplicationException {
       InstallationEquipmentService srv = ServiceLocator.getLocalService(InstallationEquipmentService.class); 
       return srv.getInstallationEquipment(installationId, network, caseDate);
    }

    public void connectMeterEquipment(final InstallationChangeCase installationChangeCase) throws ApplicationException {
        throw new UnsupportedOperationException("Method "+getClass()+".connectMeterEquipment() not implemented.");
    }

    /**
     * Looks up the equipment for one meter and returns the service's CompositeMeter as is; any
     * ApplicationException from the service propagates to the caller.
     */
    public CompositeMeter getEquipmentForMeter(final String meterNo, final String installationId, final String caseDate) throws ApplicationException {
       InstallationEquipmentService srv = ServiceLocator.getLocalService(InstallationEquipmentService.class); 
       return srv.getEquipmentForMeter(meterNo, installationId, caseDate);
    }

}
