package com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo;

/**
 * Service locator of the UpdateAmmWorkOrders web service.
 */
public class UpdateAmmWorkOrders_ServiceLocator extends org.apache.axis.client.Service implements UpdateAmmWorkOrders_Service {

    /**
     * Builds nothing until a port getter is called.
     */
    public UpdateAmmWorkOrders_ServiceLocator() {
    }

    // Use to get a proxy class for UpdateAmmWorkOrdersPort
    private java.lang.String UpdateAmmWorkOrdersPort_address = "http://localhost:8080/FOCUS/services/UpdateAmmWorkOrdersPort";

    public java.lang.String getUpdateAmmWorkOrdersPortAddress() {
        return UpdateAmmWorkOrdersPort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String UpdateAmmWorkOrdersPortWSDDServiceName = "UpdateAmmWorkOrdersPort";

    /**
     * Uses the default address held by this locator. A malformed address is reported as a
     * ServiceException rather than a MalformedURLException.
     */
    public UpdateAmmWorkOrders_PortType getUpdateAmmWorkOrdersPort() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(UpdateAmmWorkOrdersPort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getUpdateAmmWorkOrdersPort(endpoint);
    }

    /**
     * Returns null, not an exception, when Axis cannot build the stub, so callers must check for
     * null before use.
     */
    public UpdateAmmWorkOrders_PortType getUpdateAmmWorkOrdersPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            UpdateAmmWorkOrdersPortSoapBindingStub _stub = new UpdateAmmWorkOrdersPortSoapBindingStub(portAddress, this);
            // The port name given to the stub is the WSDD service name.
            _stub.setPortName(UpdateAmmWorkOrdersPortWSDDServiceName);
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

}
