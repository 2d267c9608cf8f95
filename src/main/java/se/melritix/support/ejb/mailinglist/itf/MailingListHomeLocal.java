package se.melritix.support.ejb.mailinglist.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.support.ejb.mailinglist.MailingListBeanData;

/**
 * Local home used by the service bean through COMP_NAME. Calls do not go through RMI, so no
 * RemoteException is declared.
 */
public interface MailingListHomeLocal extends EJBLocalHome
{
	/** The access name for this bean in the jndi. */
	public static final String JNDI_NAME = "ejb/support/MailingListLocal";
	/** The environment name for the context of the component. */
	public static final String COMP_NAME = "java:comp/env/ejb/" + "MailingListBeanLocal";

 /**
  * CreateException is the only checked failure. The service reports it as a ParameterException.
  */
 public MailingListLocal create(MailingListBeanData mldata) throws CreateException;
 public Collection findByAll()
   throws FinderException;
 public MailingListLocal findByPrimaryKey(java.lang.Integer p0)
   throws FinderException;

}
