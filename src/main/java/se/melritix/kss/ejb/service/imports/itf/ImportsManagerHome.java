/*
 * Remote home for ImportsManager: clients look it up by one of these names and call create() for a
 * remote reference.
 */
package se.melritix.kss.ejb.service.imports.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ImportsManagerHome extends EJBHome {
   String COMP_NAME = "java:comp/env/ejb/ImportsManagerBean";
   String JNDI_NAME = "ejb/service/imports/ImportsManager";

   ImportsManager create() throws CreateException, RemoteException;
}
