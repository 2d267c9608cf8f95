/*
 * JAX-RPC service interface that gives the phone update port's address and returns a stub for that
 * port at a supplied URL.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface UpdatePhoneData_Service extends Service {
    public String getUpdatePhoneDataPortAddress();

    public UpdatePhoneData_PortType getUpdatePhoneDataPort(URL portAddress) throws ServiceException;
}
