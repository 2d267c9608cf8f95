/*
 * Local home interface that mirrors the remote home for callers in the same JVM. It has the same
 * create and finder methods, but they return local references and do not throw RemoteException.
 * Its lookup names differ from the remote home's by a Local suffix.
 */
package se.melritix.kss.ejb.entity.nora.orderkey.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyPK;

public interface OrderKeyHomeLocal extends EJBLocalHome
{
  public static final String COMP_NAME="java:comp/env/ejb/OrderKeyBeanLocal";
  public static final String JNDI_NAME="ejb/entity/orderkey/OrderKeyLocal";

  public OrderKeyLocal create(OrderKeyBeanData dataHolder) throws CreateException;
  public Collection findByOrdId(String ordId) throws FinderException;
  public OrderKeyLocal findByPrimaryKey(OrderKeyPK pk) throws FinderException;
}
