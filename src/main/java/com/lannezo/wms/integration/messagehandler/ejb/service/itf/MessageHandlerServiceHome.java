/*
 * Remote home whose create() returns MessageHandlerService; JNDI_NAME is the lookup name,
 * COMP_NAME the java:comp/env name in the caller's environment.
 */
package com.lannezo.wms.integration.messagehandler.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MessageHandlerServiceHome
    extends EJBHome
{
    String COMP_NAME = "java:comp/env/ejb/MessageHandlerServiceBean";
    String JNDI_NAME = "ejb/service/MessageHandlerServiceBean";

    MessageHandlerService create() throws CreateException, RemoteException;
}
