/*
 * Implements the CAB SOAP interface so that each operation fails at once with a RemoteException
 * whose cause is an EmptyWSCallException, and nothing is sent anywhere. CABProxyProvider installs
 * it when the webServiceProxy property is "empty". When such an exception reaches
 * BaseCABController.handleException, it is logged as "No call to CAB was made" at the lower level
 * and the method returns without throwing, rather than reporting a communication error.
 */
package se.melritix.kss.external.cab.client;

import java.rmi.RemoteException;

import se.melritix.kss.external.cab.exception.EmptyWSCallException;
import se.fortum.focus.integration.cab.client.proxy.AddressRequest;
import se.fortum.focus.integration.cab.client.proxy.AddressResponse;
import se.fortum.focus.integration.cab.client.proxy.CAB_WEBSERVICESoap;
import se.fortum.focus.integration.cab.client.proxy.ContractRequest;
import se.fortum.focus.integration.cab.client.proxy.ContractResponse;
import se.fortum.focus.integration.cab.client.proxy.CustomerRequest;
import se.fortum.focus.integration.cab.client.proxy.CustomerResponse;
import se.fortum.focus.integration.cab.client.proxy.DeliverySiteEANRequest;
import se.fortum.focus.integration.cab.client.proxy.DeliverySiteEANResponse;
import se.fortum.focus.integration.cab.client.proxy.DeliverySiteRequest;
import se.fortum.focus.integration.cab.client.proxy.DeliverySiteResponse;
import se.fortum.focus.integration.cab.client.proxy.HSRequest;
import se.fortum.focus.integration.cab.client.proxy.HSResponse;
import se.fortum.focus.integration.cab.client.proxy.HS_ExtRequest;
import se.fortum.focus.integration.cab.client.proxy.HS_ExtResponse;
import se.fortum.focus.integration.cab.client.proxy.LogRequest;
import se.fortum.focus.integration.cab.client.proxy.LogResponse;
import se.fortum.focus.integration.cab.client.proxy.MeterRequest;
import se.fortum.focus.integration.cab.client.proxy.MeterResponse;
import se.fortum.focus.integration.cab.client.proxy.MeterValueRequest;
import se.fortum.focus.integration.cab.client.proxy.MeterValueResponse;
import se.fortum.focus.integration.cab.client.proxy.OneTimeProductRequest;
import se.fortum.focus.integration.cab.client.proxy.OneTimeProductResponse;

/**
 * A empty proxy to be used as a failsafe valve to avoid sending up anything to a external system.
 */
public class EmptyWSProxy implements CAB_WEBSERVICESoap {

    /**
     * The request is never read, so a null request fails the same way as a filled one.
     */
    public AddressResponse getAllAddresses(AddressRequest addressRequest) throws RemoteException {
        // The message is shared by every operation; handleException tells these apart from real
        // errors by the cause's type alone.
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    public LogResponse getLog(LogRequest logRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    public HSResponse HS(HSRequest hsRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    /**
     * HS_Ext fails exactly like HS; no operation here has a success path.
     */
    public HS_ExtResponse HS_Ext(HS_ExtRequest hs_extRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    /**
     * Write operations are refused like the reads, so no customer, site, contract, product or
     * meter data leaves through this proxy.
     */
    public CustomerResponse writeCustomerData(CustomerRequest customerRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    public DeliverySiteResponse writeDeliverySiteData(DeliverySiteRequest deliverySiteRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    public ContractResponse writeContract(ContractRequest contractRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    public OneTimeProductResponse writeOneTimeProduct(OneTimeProductRequest oneTimeProductRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    public MeterResponse writeMeter(MeterRequest meterRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    /**
     * The exception is a plain RemoteException, not an AxisFault, so handleException takes its
     * RemoteException branch.
     */
    public MeterValueResponse writeMeterValue(MeterValueRequest meterValueRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }

    /**
     * A fresh EmptyWSCallException is made per call, so each failure carries its own stack trace.
     */
    public DeliverySiteEANResponse writeDeliverySiteDataEAN(DeliverySiteEANRequest cDeliverySiteEANRequest) throws RemoteException {
        throw new RemoteException("Empty WS call", new EmptyWSCallException());
    }
}
