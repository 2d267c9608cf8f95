package com.lannezo.xpm.integration.xpmservice;

/**
 * Service locator of the XPM document service.
 */
public class XPMService_ServiceLocator extends org.apache.axis.client.Service implements XPMService_Service {

    public XPMService_ServiceLocator() {
    }

    // Use to get a proxy class for XPMService
    private java.lang.String XPMService_address = "http://localhost:8092/xpm/services/XPMService";

    public java.lang.String getXPMServiceAddress() {
        return XPMService_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String XPMServiceWSDDServiceName = "XPMService";

    public XPMService_PortType getXPMService() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(XPMService_address);
        }
        catch (java.net.MalformedURLException e) {
            // A malformed default address is reported as a ServiceException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getXPMService(endpoint);
    }

    public XPMService_PortType getXPMService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            XPMServiceSOAPBindingStub _stub = new XPMServiceSOAPBindingStub(portAddress, this);
            _stub.setPortName(XPMServiceWSDDServiceName);
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // If the stub cannot be built, this returns null instead of throwing, so callers must
            // check the result.
            return null;
        }
    }

}
