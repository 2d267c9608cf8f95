package com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre;

/**
 * Service locator of the UpdateOrdre web service.
 */
public class UpdateOrdre_ServiceLocator extends org.apache.axis.client.Service implements UpdateOrdre_Service {

    /**
     * Builds nothing until a port getter is called.
     */
    public UpdateOrdre_ServiceLocator() {
    }

    // Use to get a proxy class for UpdateOrdrePort
    private java.lang.String UpdateOrdrePort_address = "http://localhost:8094/iscu/services/UpdateOrdrePort";

    public java.lang.String getUpdateOrdrePortAddress() {
        return UpdateOrdrePort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String UpdateOrdrePortWSDDServiceName = "UpdateOrdrePort";

    /**
     * Uses the default address held by this locator. A malformed address is reported as a
     * ServiceException.
     */
    public UpdateOrdre_PortType getUpdateOrdrePort() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(UpdateOrdrePort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getUpdateOrdrePort(endpoint);
    }

    /**
     * Returns null instead of throwing when Axis cannot build the stub. Callers must check the
     * result before calling process.
     */
    public UpdateOrdre_PortType getUpdateOrdrePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            UpdateOrdrePortSoapBindingStub _stub = new UpdateOrdrePortSoapBindingStub(portAddress, this);
            // The port name given to the stub is the WSDD service name.
            _stub.setPortName(UpdateOrdrePortWSDDServiceName);
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

}
