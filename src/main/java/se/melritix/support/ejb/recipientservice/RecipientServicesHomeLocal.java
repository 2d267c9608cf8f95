/*
 * Local home of the recipient service, whose create() gives a RecipientServicesLocal. Its
 * JNDI_NAME is the same string as the remote home's, and only COMP_NAME differs.
 */
package se.melritix.support.ejb.recipientservice;

import javax.ejb.CreateException;

public interface RecipientServicesHomeLocal extends javax.ejb.EJBLocalHome {
	public final static String COMP_NAME = "java:comp/env/ejb/RecipientServicesBeanLocal";
	public final static String JNDI_NAME = "ejb/support/RecipientServices";

	public RecipientServicesLocal create() throws CreateException;
}
