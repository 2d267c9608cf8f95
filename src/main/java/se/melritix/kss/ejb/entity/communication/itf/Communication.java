/*
 * Remote client view of a communication entity keyed by customer id and communication type. It
 * exposes each field separately or all at once through a CommunicationBeanData holder, and every
 * call can throw RemoteException.
 */
package se.melritix.kss.ejb.entity.communication.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;

public interface Communication extends EJBObject {

  public String getCoCustomerId() throws RemoteException;
  public String getCoCommunicationType() throws RemoteException;

  public void setCoCommunication(String coCommunication) throws RemoteException;
  public String getCoCommunication() throws RemoteException;

  /**
   * Looks up a primary key from the holder's values and may throw FinderException.
   */
  public CommunicationPK ejbFindByData(CommunicationBeanData dataHolder) throws FinderException, RemoteException;
  public void setData(CommunicationBeanData dataHolder) throws RemoteException;

  public void setCoCustomerId(String coCustomerId) throws RemoteException;
  public void setCoCommunicationType(String coCommunicationType) throws RemoteException;

  public CommunicationBeanData getData() throws RemoteException;

}
