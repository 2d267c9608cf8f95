/*
 * Local counterpart of RecipientHome, with the same create, find-by-sign and find-all methods but
 * no RemoteException. RecipientServicesBean looks it up by COMP_NAME to add, update and remove
 * recipients.
 */
package se.melritix.support.ejb.recipient;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * This is the Home interface for RecipientBean.
 * 
 */
 
public interface RecipientHomeLocal extends EJBLocalHome
{
  public static final String COMP_NAME = "java:comp/env/ejb/RecipientBeanLocal";
	public static final String JNDI_NAME = "ejb/support/RecipientLocal";

	public RecipientLocal create(RecipientBeanData data) throws CreateException;

  public RecipientLocal findByPrimaryKey(String sign) throws FinderException;
  
  public Collection findAll() throws FinderException;
	
}
