package se.melritix.support.ejb.mailinglist.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.support.ejb.mailinglist.MailingListBeanData;

/**
 * Lista
 *
 */
public interface MailingListHome extends EJBHome
{
	/** The access name for this bean in the jndi. */
	public static final String JNDI_NAME = "ejb/support/MailingList";
	/** The environment name for the context of the component */
	public static final String COMP_NAME = "java:comp/env/ejb/" + "MailingListBean";

 /**
  * Remote home. create takes the full data object, and findByPrimaryKey is keyed on the list id
  * Integer.
  */
 public MailingList create(MailingListBeanData mldata)
   throws RemoteException, CreateException;
 /**
  * Returns a Collection of MailingList remote objects, one per stored list.
  */
 public Collection findByAll()
   throws RemoteException, FinderException;
 public MailingList findByPrimaryKey(java.lang.Integer p0)
   throws RemoteException, FinderException;

}
