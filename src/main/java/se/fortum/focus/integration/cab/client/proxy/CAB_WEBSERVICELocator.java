package se.fortum.focus.integration.cab.client.proxy;

/**
 * Service locator of the CAB customer and billing web service; the caller gives the endpoint address.
 */
public class CAB_WEBSERVICELocator extends org.apache.axis.client.Service {

    public CAB_WEBSERVICELocator() {
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String CAB_WEBSERVICESoapWSDDServiceName = "CAB_WEBSERVICESoap";

    /**
     * Builds a stub bound to the given address. There is no default endpoint, so the address
     * always comes from the caller.
     */
    public CAB_WEBSERVICESoap getCAB_WEBSERVICESoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            CAB_WEBSERVICESoapStub _stub = new CAB_WEBSERVICESoapStub(portAddress, this);
            _stub.setPortName(CAB_WEBSERVICESoapWSDDServiceName);
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

}
