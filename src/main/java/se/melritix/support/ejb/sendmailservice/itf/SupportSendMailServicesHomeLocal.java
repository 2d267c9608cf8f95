/*
 * Local home for the mail service: its JNDI_NAME equals the remote home's while COMP_NAME differs,
 * and create() returns a SupportSendMailServicesLocal.
 */
package se.melritix.support.ejb.sendmailservice.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SupportSendMailServicesHomeLocal extends EJBLocalHome {
	
		public static final String COMP_NAME = "java:comp/env/ejb/SupportSendMailServicesBeanLocal";
    
    public static String JNDI_NAME = "ejb/support/SupportSendMailServices";
  
		public SupportSendMailServicesLocal create()
		throws CreateException;
}
