/*
 * Remote home interface: clients look it up under JNDI_NAME or COMP_NAME and call create() to
 * obtain an ExportsManager.
 */
package se.melritix.kss.ejb.service.exports.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface
 */
public interface ExportsManagerHome extends EJBHome {
    public final static String COMP_NAME = "java:comp/env/ejb/ExportsManagerBean";
    public final static String JNDI_NAME = "ejb/service/exports/ExportsManager";

    public ExportsManager create() throws CreateException, RemoteException;
}
