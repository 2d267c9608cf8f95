/*
 * Business delegate in front of the remote AmmMeterReadingFailureService. init must succeed before
 * any other call, because it looks up the service home by name and creates the service instance
 * that every other method forwards to. Each forwarding method turns EJBException into a
 * ClientException carrying a message, the title "Unexpected Error", the class name joined to the
 * method name, "WMS" and the cause. RemoteException is instead converted by ExceptionParser.parse.
 */
package com.lannezo.edms.integration.web.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
import com.lannezo.edms.integration.ejb.service.itf.AmmMeterReadingFailureService;
import com.lannezo.edms.integration.ejb.service.itf.AmmMeterReadingFailureServiceHome;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

/**
 * AmmMeterReadingFailureDelegate class
 * <p/>
 * This class is the Business Delegate for the AmmMeterReadingFailureService.
 */

public class AmmMeterReadingFailureDelegate extends BaseDelegate {

    /**
     * Package-private handle on the remote service; it stays null until init has created it.
     */
    AmmMeterReadingFailureService service = null;

    /**
     * Calls super.init before the lookup. A ClientException is printed and rethrown unchanged; any
     * other failure is printed to standard output and wrapped in a new ClientException whose text
     * ends with the original message.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);
            AmmMeterReadingFailureServiceHome serviceHome = (AmmMeterReadingFailureServiceHome) lookUpHome(
                    AmmMeterReadingFailureServiceHome.class,
                    "ejb/service/ammmeterreadingfailure/AmmMeterReadingFailureService");
            service = serviceHome.create();
        } catch (ClientException e) {
            e.printStackTrace(System.out);
            throw e;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            throw new ClientException(
                    "Exception in AmmMeterReadingFailureDelegate, could not look up AmmMeterReadingFailureDelegateService: "
                            + e.getMessage());
        }
    }

    public AmmMeterReadingFailureData createAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException {
        try {
            return service.createAmmMeterReadingFailure(data);
        } catch (EJBException ejbe) {
            // The class name and the method name are joined with no separator in this source
            // string.
            throw new ClientException("An unexpected error occurred when a AmmMeterReadingFailure was about to be created", "Unexpected Error",
                    getClass().getName() +
                            "createAmmMeterReadingFailure()", "WMS", ejbe);
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }

    public AmmMeterReadingFailureData updateAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException {
        try {
            return service.updateAmmMeterReadingFailure(data);
        } catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a AmmMeterReadingFailure was about to be updated", "Unexpected Error",
                    getClass().getName() +
                            "updateAmmMeterReadingFailure()", "WMS", ejbe);
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }

    public AmmMeterReadingFailureData saveAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException {
        try {
            return service.saveAmmMeterReadingFailure(data);
        } catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a AmmMeterReadingFailures was about to be saved", "Unexpected Error",
                    getClass().getName() +
                            "saveAmmMeterReadingFailure()", "WMS", ejbe);
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * The searched id is placed in quotes in the error message, so the failing key shows up in the
     * reported error.
     */
    public AmmMeterReadingFailureData findAmmMeterReadingFailureByPrimaryKey(String id) throws ApplicationException {
        try {
            return service.findAmmMeterReadingFailureByPrimaryKey(id);
        } catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a search for the AmmMeterReadingFailure with primary key '" + id + "' was made", "Unexpected Error",
                    getClass().getName() +
                            "findAmmMeterReadingFailureByPrimaryKey()", "WMS", ejbe);
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * Forwards to the service's findAmmMeterReadingFailuresByData and returns its untyped List as
     * it is.
     */
    public List findAmmMeterReadingFailureByData(AmmMeterReadingFailureData data) throws ApplicationException {
        try {
            return service.findAmmMeterReadingFailuresByData(data);
        } catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a search for AmmMeterReadingFailures was made", "Unexpected Error", getClass().getName() +
                    "findAmmMeterReadingFailureByData()", "WMS", ejbe);
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * Returns nothing. Success is signalled only by the absence of an exception, and failures are
     * mapped the same way as in the other methods.
     */
    public void removeAmmMeterReadingFailure(AmmMeterReadingFailureData data) throws ApplicationException {
        try {
            service.removeAmmMeterReadingFailure(data);
        } catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a AmmMeterReadingFailure was about to be removed", "Unexpected Error",
                    getClass().getName() + "removeAmmMeterReadingFailure()", "WMS", ejbe);
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }

}
