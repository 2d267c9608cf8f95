/*
 * Remote home of the recipient service: create() returns a RecipientServices object for callers
 * outside the container.
 */
package se.melritix.support.ejb.recipientservice;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface RecipientServicesHome extends javax.ejb.EJBHome {
	public final static String COMP_NAME = "java:comp/env/ejb/RecipientServicesBean"; 
	public final static String JNDI_NAME = "ejb/support/RecipientServices" ; 

	public RecipientServices create()
		throws CreateException, RemoteException;

}
