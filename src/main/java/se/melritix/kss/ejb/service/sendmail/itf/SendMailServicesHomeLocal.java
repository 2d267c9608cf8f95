/*
 * Local home whose create() returns SendMailServicesLocal; its JNDI_NAME equals the remote home's,
 * while COMP_NAME names a separate local reference.
 */
package se.melritix.kss.ejb.service.sendmail.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SendMailServicesHomeLocal extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/SendMailServicesBeanLocal";
	public static final String JNDI_NAME = "ejb/service/sendmail/SendMailServices";


SendMailServicesLocal create() throws CreateException;

}
