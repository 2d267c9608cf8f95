/*
 * Client service interface that returns the processIntegrations port, either at its configured
 * address or at a given URL.
 */
package com.lannezo.wms.integration.process;

public interface ProcessIntegrations_Service extends javax.xml.rpc.Service {

    public String getprocessIntegrationsAddress();

    public ProcessIntegrations_PortType getprocessIntegrations() throws javax.xml.rpc.ServiceException;

    public ProcessIntegrations_PortType getprocessIntegrations(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
