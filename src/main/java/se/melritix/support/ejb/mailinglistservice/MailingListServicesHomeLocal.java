/*
 * Local home of the same service bean, whose create() returns a MailingListServicesLocal. Its
 * JNDI_NAME equals the remote home's, and only COMP_NAME differs.
 */
package se.melritix.support.ejb.mailinglistservice;

import javax.ejb.CreateException;

public interface MailingListServicesHomeLocal extends javax.ejb.EJBLocalHome {
	public final static String COMP_NAME = "java:comp/env/ejb/MailingListServicesBeanLocal";
	public final static String JNDI_NAME = "ejb/support/MailingListServices";

	public MailingListServicesLocal create() throws CreateException;
}
