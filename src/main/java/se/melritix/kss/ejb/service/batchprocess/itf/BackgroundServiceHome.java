/*
 * Remote EJB home for the background service. create() hands out a BackgroundService, and the two
 * constants give its component-environment and global JNDI names.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BackgroundServiceHome extends EJBHome
{

    public final static String COMP_NAME = "java:comp/env/ejb/BackgroundServiceBean";

    public final static String JNDI_NAME = "ejb/service/batchprocess/BackgroundService";

    BackgroundService create() throws CreateException, RemoteException;

}
