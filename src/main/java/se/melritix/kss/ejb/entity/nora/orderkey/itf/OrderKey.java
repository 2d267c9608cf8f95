/*
 * Remote component interface for an order-key entity. Clients read or replace the whole record
 * through an OrderKeyBeanData holder, or read and write its creation time and creating user one
 * field at a time. Every call may throw RemoteException.
 */
package se.melritix.kss.ejb.entity.nora.orderkey.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;

public interface OrderKey extends EJBObject
{
  public Collection ejbFindByOrdId(String ordId) throws RemoteException;

  public OrderKeyBeanData getData() throws RemoteException;
  public String getOrkCreated() throws RemoteException;
  public String getOrkCreatedUserId() throws RemoteException;

  public void setData(OrderKeyBeanData dataHolder) throws RemoteException;
  public void setOrkCreated(String orkCreated) throws RemoteException;
  public void setOrkCreatedUserId(String orkCreatedUserId) throws RemoteException;
}
