/*
 * Remote home for the extranet service EJB. Its create() returns the FocusExtranetService remote
 * interface.
 */
package se.melritix.kss.external.valtech.valtechservice.itf;

import java.rmi.RemoteException;

public interface FocusExtranetServiceHome extends javax.ejb.EJBHome {
	/**
	 * COMP_NAME is the component-environment lookup name, and JNDI_NAME is the global one.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/FocusExtranetServiceBean";
	public static final String JNDI_NAME = "ejb/service/external/valtech/FocusExtranetService";
	
	 public FocusExtranetService create() throws javax.ejb.CreateException, RemoteException;
}
