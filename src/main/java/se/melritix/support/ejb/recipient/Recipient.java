/*
 * Remote view of a recipient entity, keyed by its sign string, as RecipientHome.findByPrimaryKey
 * shows. Callers can read or replace all fields at once through RecipientBeanData or use single
 * getters and setters. Sign has a getter but no setter, so the key cannot be changed through this
 * interface.
 */
package se.melritix.support.ejb.recipient;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * This is the Remote interface for RecipientBean.
 * 
 */
 
public interface Recipient extends EJBObject
{
	public RecipientBeanData getData() throws java.rmi.RemoteException;
  public String getSign() throws RemoteException;
  public String getFirstName() throws RemoteException;
  public String getLastName() throws RemoteException;
  public String getCompany() throws RemoteException;
  public String getEmail() throws RemoteException;

	public void setData(RecipientBeanData data) throws java.rmi.RemoteException;
  public void setFirstName(String firstName) throws RemoteException;
  public void setCompany(String company) throws RemoteException;
  public void setLastName(String lastName) throws RemoteException;
  public void setEmail(String email) throws RemoteException;

}
