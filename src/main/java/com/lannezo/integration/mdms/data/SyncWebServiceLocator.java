package com.lannezo.integration.mdms.data;

/**
 * Service locator of the MDMS synchronous web service; the caller gives the endpoint address.
 */
public class SyncWebServiceLocator extends org.apache.axis.client.Service {

    public SyncWebServiceLocator() {
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String syncWebServiceSoapWSDDServiceName = "syncWebServiceSoap";

    /**
     * Every call builds a new stub bound to the given address and to this service. If the stub
     * cannot be built, the caller gets null rather than an exception.
     */
    public SyncWebServiceSoap getsyncWebServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            SyncWebServiceSoapStub _stub = new SyncWebServiceSoapStub(portAddress, this);
            _stub.setPortName(syncWebServiceSoapWSDDServiceName);
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

}
