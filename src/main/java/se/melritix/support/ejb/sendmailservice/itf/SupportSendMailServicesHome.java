/*
 * Remote home for the support mail service: clients look it up by COMP_NAME or JNDI_NAME and call
 * create() to get a SupportSendMailServices.
 */
package se.melritix.support.ejb.sendmailservice.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SupportSendMailServicesHome extends EJBHome {
  
    public static final String COMP_NAME = "java:comp/env/ejb/SupportSendMailServicesBean";
    
    public static String JNDI_NAME = "ejb/support/SupportSendMailServices";

    public SupportSendMailServices create()
        throws CreateException, java.rmi.RemoteException;
}
