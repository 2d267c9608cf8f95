package se.melritix.kss.ejb.entity.nora.order.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.order.OrderBeanData;
import se.melritix.kss.ejb.entity.nora.order.OrderPK;

/**
 * 
 * This is a local home interface wich can be used by local clients.
 * 
 * @see OrderHome
 */
public interface OrderHomeLocal extends EJBLocalHome {

	/**
	 * Local counterparts of the names in OrderHome. A lookup under these yields OrderHomeLocal,
	 * not the remote home, so the two must not be mixed.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/OrderBeanLocal";
	public final static String JNDI_NAME = "ejb/entity/order/OrderLocal";

	/**
	 * Finds an instance using a key for entity bean: Order
	 */
	public OrderLocal findByPrimaryKey(OrderPK primaryKey)
			throws FinderException;

	/**
	 * Creates an instance from a key for entity bean: Order
	 */
	public OrderLocal create(OrderBeanData dataBean)
			throws CreateException;

}
