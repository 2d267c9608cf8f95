/*
 * Remote SOAP port contract with one operation for a single errand and one for a batch of errands.
 */
package com.lannezo.wms.integration.process;

public interface ProcessIntegrations_PortType extends java.rmi.Remote {
    public CreateErrandResponse createErrand(CreateErrandParams parameters) throws java.rmi.RemoteException;
    public CreateErrandsResponse createErrands(CreateErrandsParams parameters) throws java.rmi.RemoteException;
}
