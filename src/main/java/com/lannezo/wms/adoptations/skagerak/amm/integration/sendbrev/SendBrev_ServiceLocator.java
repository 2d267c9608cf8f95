package com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev;

/**
 * Service locator of the SendBrev web service.
 */
public class SendBrev_ServiceLocator extends org.apache.axis.client.Service implements SendBrev_Service {

    public SendBrev_ServiceLocator() {
    }

    // Use to get a proxy class for SendBrevPort
    private java.lang.String SendBrevPort_address = "http://localhost:8094/iscu/services/SendBrevPort";

    /**
     * Returns the built-in default address. getSendBrevPort(URL) uses only the URL it is given.
     */
    public java.lang.String getSendBrevPortAddress() {
        return SendBrevPort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String SendBrevPortWSDDServiceName = "SendBrevPort";

    /**
     * Returns null instead of throwing when the stub cannot be built, so callers must check for
     * null.
     */
    public SendBrev_PortType getSendBrevPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            SendBrevPortSoapBindingStub _stub = new SendBrevPortSoapBindingStub(portAddress, this);
            // The port name is the WSDD service name, SendBrevPort.
            _stub.setPortName(SendBrevPortWSDDServiceName);
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

}
