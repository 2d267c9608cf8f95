package com.lannezo.integration.mdms.data;

/**
 * Port of the MDMS message update web service: work order, supplier and delivery site messages.
 */
public interface MessageUpdateServiceSoap extends java.rmi.Remote {
    /**
     * All three operations return the same response document. Transport and SOAP faults reach the
     * caller as RemoteException.
     */
    public MessageUpdateResponse_doc workorderUpdate(WorkorderUpdate_doc workorderUpdate_doc) throws java.rmi.RemoteException;
    public MessageUpdateResponse_doc supplierUpdate(SupplierUpdate_doc supplierUpdate_doc) throws java.rmi.RemoteException;
    public MessageUpdateResponse_doc delsiteUpdate(DelsiteUpdate_doc delsiteUpdate_doc) throws java.rmi.RemoteException;
}
