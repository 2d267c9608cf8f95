package com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone;

/**
 * Service locator of the UpdatePhoneData web service.
 */
public class UpdatePhoneData_ServiceLocator extends org.apache.axis.client.Service implements UpdatePhoneData_Service {

    public UpdatePhoneData_ServiceLocator() {
    }

    // Use to get a proxy class for UpdatePhoneDataPort
    private java.lang.String UpdatePhoneDataPort_address = "http://localhost:8094/iscu/services/UpdatePhoneDataPort";

    /**
     * This is the built-in default address. getUpdatePhoneDataPort(URL) ignores it and uses its
     * argument.
     */
    public java.lang.String getUpdatePhoneDataPortAddress() {
        return UpdatePhoneDataPort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String UpdatePhoneDataPortWSDDServiceName = "UpdatePhoneDataPort";

    /**
     * Any AxisFault while building the stub makes this return null, so callers must check the
     * result before use.
     */
    public UpdatePhoneData_PortType getUpdatePhoneDataPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            UpdatePhoneDataPortSoapBindingStub _stub = new UpdatePhoneDataPortSoapBindingStub(portAddress, this);
            // The port name is set to the WSDD service name, UpdatePhoneDataPort.
            _stub.setPortName(UpdatePhoneDataPortWSDDServiceName);
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

}
