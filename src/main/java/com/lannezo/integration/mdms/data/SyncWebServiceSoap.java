package com.lannezo.integration.mdms.data;

/**
 * Port of the MDMS synchronous web service: work orders, meter values and measure point agreements.
 */
public interface SyncWebServiceSoap extends java.rmi.Remote {
    /**
     * Each operation takes one request document and returns one response document. Transport and
     * SOAP faults reach the caller as RemoteException.
     */
    public MainWorkOrdersResponse_doc createWorkOrders(CreateWorkOrdersRequest_doc createWorkOrdersRequest_doc) throws java.rmi.RemoteException;
    /**
     * Saving answers with the same response document as creating.
     */
    public MainWorkOrdersResponse_doc saveWorkOrders(SaveWorkOrdersRequest_doc saveWorkOrdersRequest_doc) throws java.rmi.RemoteException;
    public GetWorkOrdersResponse_doc getWorkOrders(GetWorkOrdersRequest_doc getWorkOrdersRequest_doc) throws java.rmi.RemoteException;
    public StoreValueResponse_doc storeValue(StoreValueRequest_doc storeValueRequest_doc) throws java.rmi.RemoteException;
    public SubmitAgreementResponse_doc submitAgreement(SubmitAgreementRequest_doc submitAgreementRequest_doc) throws java.rmi.RemoteException;
}
