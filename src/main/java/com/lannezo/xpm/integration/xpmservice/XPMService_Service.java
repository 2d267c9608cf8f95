/*
 * Declares a JAX-RPC service that reports the XPMService address and returns port objects, with or
 * without an explicit endpoint URL.
 */
package com.lannezo.xpm.integration.xpmservice;

public interface XPMService_Service extends javax.xml.rpc.Service {
    public String getXPMServiceAddress();

    public XPMService_PortType getXPMService() throws javax.xml.rpc.ServiceException;

    public XPMService_PortType getXPMService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
