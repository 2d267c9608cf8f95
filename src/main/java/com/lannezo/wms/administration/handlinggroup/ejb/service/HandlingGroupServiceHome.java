/*
 * Remote home for the handling-group service: clients look it up under JNDI_NAME or the COMP_NAME
 * environment reference and call create() for a remote handle.
 */
package com.lannezo.wms.administration.handlinggroup.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HandlingGroupServiceHome extends EJBHome {
    public static final String JNDI_NAME = "ejb/service/handlinggroup/HandlingGroupService";
    public static final String COMP_NAME = "java:comp/env/ejb/HandlingGroupServiceBean";

    public HandlingGroupService create() throws CreateException, RemoteException;
}
