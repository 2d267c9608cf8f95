/*
 * Local home, registered under its own names, whose create() returns MessageHandlerServiceLocal
 * for callers in the same JVM.
 */
package com.lannezo.wms.integration.messagehandler.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MessageHandlerServiceHomeLocal
    extends EJBLocalHome
{
    String COMP_NAME = "java:comp/env/ejb/MessageHandlerServiceBeanLocal";
    String JNDI_NAME = "ejb/service/MessageHandlerServiceLocal";

    MessageHandlerServiceLocal create() throws CreateException;
}
