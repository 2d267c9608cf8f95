package se.fortum.focus.integration.cab.client.proxy;

/**
 * Port of the CAB customer and billing web service.
 */
public interface CAB_WEBSERVICESoap extends java.rmi.Remote {
    /**
     * Each method maps to one SOAP operation of the same name. Transport errors and SOAP faults
     * reach the caller as RemoteException. A new method here also needs an operation descriptor
     * and a slot in the stub.
     */
    public AddressResponse getAllAddresses(AddressRequest addressRequest) throws java.rmi.RemoteException;
    public LogResponse getLog(LogRequest logRequest) throws java.rmi.RemoteException;
    public HSResponse HS(HSRequest hsRequest) throws java.rmi.RemoteException;
    public HS_ExtResponse HS_Ext(HS_ExtRequest hs_extRequest) throws java.rmi.RemoteException;
    public CustomerResponse writeCustomerData(CustomerRequest customerRequest) throws java.rmi.RemoteException;
    public DeliverySiteResponse writeDeliverySiteData(DeliverySiteRequest deliverySiteRequest) throws java.rmi.RemoteException;
    public ContractResponse writeContract(ContractRequest contractRequest) throws java.rmi.RemoteException;
    public OneTimeProductResponse writeOneTimeProduct(OneTimeProductRequest oneTimeProductRequest) throws java.rmi.RemoteException;
    public MeterResponse writeMeter(MeterRequest meterRequest) throws java.rmi.RemoteException;
    public MeterValueResponse writeMeterValue(MeterValueRequest meterValueRequest) throws java.rmi.RemoteException;
    public DeliverySiteEANResponse writeDeliverySiteDataEAN(DeliverySiteEANRequest deliverySiteEANRequest) throws java.rmi.RemoteException;
}
