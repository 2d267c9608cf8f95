/*
 * Forwards meter writes and meter value deletions to a CAB controller obtained for the configured
 * user. setUser supplies that user, and until it is called the lookup receives null.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.cab;

import com.norlelor.wms.ext.psl.service.handling.MeterIntegrationService;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.SimpleMeterVO;
import se.melritix.kss.external.cab.client.CABController;
import se.melritix.kss.external.cab.client.CABControllerFactory;

public class CABMeterIntegrationServiceImpl implements MeterIntegrationService {

    private String user;

    public void writeMeter(SimpleMeterVO mvo, String startDate) throws ApplicationException {
        getCABController().writeMeter(mvo, startDate);
    }

    public void deleteMeterValue(MeterReadingVO mrVO) throws ApplicationException {
        getCABController().deleteMeterValue(mrVO);
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * The controller is requested from the factory on each call rather than kept in a field.
     */
    private CABController getCABController() {
        return CABControllerFactory.getInstance().getDefaultCABController(user);
    }
}
