/*
 * Local component interface for the order-key entity. It offers the same whole-record accessors,
 * creation-field accessors and order-id lookup as the remote interface, without RemoteException.
 */
package se.melritix.kss.ejb.entity.nora.orderkey.itf;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;

public interface OrderKeyLocal extends EJBLocalObject
{
  public Collection ejbFindByOrdId(String ordId);
  public OrderKeyBeanData getData();
  public String getOrkCreated();
  public String getOrkCreatedUserId();

  public void setData(OrderKeyBeanData dataHolder);
  public void setOrkCreated(String orkCreated);
  public void setOrkCreatedUserId(String orkCreatedUserId);
}
