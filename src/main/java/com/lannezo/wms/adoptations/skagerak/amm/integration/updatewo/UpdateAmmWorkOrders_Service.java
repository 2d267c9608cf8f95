/*
 * JAX-RPC service interface for the work order update port, giving its address and a port stub,
 * either with no argument or for a supplied URL.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface UpdateAmmWorkOrders_Service extends Service {
    public String getUpdateAmmWorkOrdersPortAddress();

    public UpdateAmmWorkOrders_PortType getUpdateAmmWorkOrdersPort() throws ServiceException;

    public UpdateAmmWorkOrders_PortType getUpdateAmmWorkOrdersPort(URL portAddress) throws ServiceException;
}
