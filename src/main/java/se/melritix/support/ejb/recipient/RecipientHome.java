/*
 * Remote home for recipient entities. create takes a full RecipientBeanData, and findByPrimaryKey
 * takes the sign as the key and throws FinderException when no entity matches. findAll returns
 * every recipient as an untyped Collection.
 */
package se.melritix.support.ejb.recipient;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * This is the Home interface for RecipientBean.
 * 
 */
 
public interface RecipientHome extends EJBHome
{
  public static final String COMP_NAME = "java:comp/env/ejb/RecipientBean";
	public static final String JNDI_NAME = "ejb/support/Recipient";

	public Recipient create(RecipientBeanData data) throws RemoteException, CreateException;

  public Recipient findByPrimaryKey(String sign) throws RemoteException, FinderException;
  
  public Collection findAll() throws RemoteException, FinderException;
	
}
