/*
 * Remote home of the mailing list service: clients look it up by one of these names and call
 * create() to get a MailingListServices object.
 */
package se.melritix.support.ejb.mailinglistservice;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface MailingListServicesHome extends javax.ejb.EJBHome {
	public final static String COMP_NAME = "java:comp/env/ejb/MailingListServicesBean"; 
	public final static String JNDI_NAME = "ejb/support/MailingListServices" ; 

	public MailingListServices create()
		throws CreateException, RemoteException;

}
