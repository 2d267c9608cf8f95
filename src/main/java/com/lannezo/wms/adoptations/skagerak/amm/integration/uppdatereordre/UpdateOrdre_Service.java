/*
 * JAX-RPC service interface giving the order update port's address and a port stub, either with no
 * argument or for a supplied URL.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface UpdateOrdre_Service extends Service {
    public String getUpdateOrdrePortAddress();

    public UpdateOrdre_PortType getUpdateOrdrePort() throws ServiceException;

    public UpdateOrdre_PortType getUpdateOrdrePort(URL portAddress) throws ServiceException;
}
