/*
 * JAX-RPC service contract that supplies the SendBrev port address and a port stub bound to a
 * given URL.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface SendBrev_Service extends Service {
    public String getSendBrevPortAddress();

    public SendBrev_PortType getSendBrevPort(URL portAddress) throws ServiceException;
}
