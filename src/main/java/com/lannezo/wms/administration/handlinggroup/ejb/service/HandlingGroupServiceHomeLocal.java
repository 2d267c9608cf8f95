/*
 * Local counterpart of the remote home, with its own lookup names; create() returns a local
 * interface and throws no RemoteException.
 */
package com.lannezo.wms.administration.handlinggroup.ejb.service;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HandlingGroupServiceHomeLocal extends EJBLocalHome {
    public static final String JNDI_NAME = "ejb/service/handlinggroup/HandlingGroupServiceLocal";
    public static final String COMP_NAME = "java:comp/env/ejb/HandlingGroupServiceBeanLocal";

    public HandlingGroupServiceLocal create() throws CreateException;
}
