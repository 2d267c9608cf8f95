package com.lannezo.integration.mdms.data;

/**
 * Service locator of the MDMS message update web service; the caller gives the endpoint address.
 */
public class MessageUpdateServiceLocator extends org.apache.axis.client.Service {

    public MessageUpdateServiceLocator() {
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String messageUpdateServiceSoapWSDDServiceName = "messageUpdateServiceSoap";

    /**
     * Returns null instead of throwing when the stub cannot be built, so callers must check the
     * result before use.
     */
    public MessageUpdateServiceSoap getmessageUpdateServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            MessageUpdateServiceSoapStub _stub = new MessageUpdateServiceSoapStub(portAddress, this);
            // The port name comes from the WSDD service name field, not from the URL.
            _stub.setPortName(messageUpdateServiceSoapWSDDServiceName);
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

}
