/*
 * Remote home interface for the order-key entity. It creates an entity from a data holder and
 * finds entities by primary key or by order id; the order-id finder returns a Collection, so one
 * id can match several entities. COMP_NAME is the component-environment lookup name and JNDI_NAME
 * the global binding.
 */
package se.melritix.kss.ejb.entity.nora.orderkey.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyPK;

public interface OrderKeyHome extends EJBHome
{
  public static final String COMP_NAME="java:comp/env/ejb/OrderKeyBean";
  public static final String JNDI_NAME="ejb/entity/orderkey/OrderKey";

  public OrderKey create(OrderKeyBeanData dataHolder) throws RemoteException, CreateException;
  public Collection findByOrdId(String ordId) throws RemoteException, FinderException;
  public OrderKey findByPrimaryKey(OrderKeyPK pk) throws RemoteException, FinderException;
}
