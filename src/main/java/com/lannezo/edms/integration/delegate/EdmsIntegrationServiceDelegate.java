/*
 * Client-side wrapper around the remote EdmsIntegrationService session bean. init must run first.
 * It initialises the base delegate with the caller's principal, looks up the home interface by its
 * JNDI name and creates the remote object that every later call goes through. Each service call
 * turns a failure into an ApplicationException through ExceptionParser.parse. Before that, it logs
 * the cause when there is one and it is not a RemoteException.
 */
package com.lannezo.edms.integration.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationService;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceHome;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class EdmsIntegrationServiceDelegate extends BaseDelegate {
    /**
     * Set only by init; the service methods use it without a null check, so init must complete
     * before they are called.
     */
    EdmsIntegrationService servicesObj;

    public EdmsIntegrationServiceDelegate() {

    }

    public void init(FortumGenericPrincipal prin) throws ClientException {
        try {
            super.init(prin);
            EdmsIntegrationServiceHome h = (EdmsIntegrationServiceHome) lookUpHome(EdmsIntegrationServiceHome.class, "ejb/service/integration/EdmsIntegrationService");
            servicesObj = h.create();
        } catch (ClientException ex) {
            throw ex;
        } catch (Exception e) {
            BaseLogHandler.error("com.lannezo.edms.integration.delegate.EdmsIntegrationServiceDelegate", true, e);

            throw new ClientException("Exception in EdmsIntegrationServiceDelegate, could not look up EdmsIntegrationService: " + e.getMessage(), "", "", "", e);
        }
    }

    public Collection getAllNewInstallations() throws ApplicationException {
        return null;

    }

    public Map getSVKCounterMap() throws ApplicationException {

        Map retVal = null;
        try {

            retVal = servicesObj.getSVKCounterMap();

        } catch (Exception e) {

            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(getClass().getName(), "getSVKCounterMap", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }

        return retVal;

    }

    public Collection getAllRemovedInstallations() throws ApplicationException {
        return null;

    }

    public void saveMeterReading(MeterReadingVO data) throws ApplicationException {
        try {
            this.servicesObj.saveMeterReading(data);
        } catch (Exception e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(getClass().getName(), "saveMeterReading", "RemoteException", e.getCause());
            }

            throw ExceptionParser.parse(e);
        }

    }

}
