package se.melritix.kss.ejb.entity.nora.order.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.order.OrderBeanData;
import se.melritix.kss.ejb.entity.nora.order.OrderPK;

public interface OrderHome extends EJBHome {

	/**
	 * Name under the caller's java:comp/env. JNDI_NAME is the global name of the same remote home.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/OrderBean";
	public final static String JNDI_NAME = "ejb/entity/order/Order";

	/**
	 * Creates an instance from a key for entity bean: Order
	 */
	public Order create(OrderBeanData dataBean) throws RemoteException, CreateException;
	/**
	 * Finds an instance using a key for entity bean: Order
	 */
	public Order findByPrimaryKey(OrderPK primaryKey) throws RemoteException, FinderException;
}
