/*
 * Remote home interface: clients look it up under JNDI_NAME or COMP_NAME and call create() to get
 * a FuseClassService.
 */
package se.melritix.kss.ejb.service.fuse.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface
 */
public interface FuseClassServiceHome extends EJBHome {
    public final static String COMP_NAME = "java:comp/env/ejb/FuseClassServiceBean";
    public final static String JNDI_NAME = "ejb/service/fuse/FuseClassService";

    public FuseClassService create() throws CreateException, RemoteException;
}
