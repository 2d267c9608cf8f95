package se.melritix.kss.ejb.entity.nora.order.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.order.OrderBeanData;

/**
 * 
 * This is a local interface wich can be used by local clients.
 * 
 * @see Order
 */
public interface OrderLocal extends EJBLocalObject {

	/**
	 * Same methods as Order, without RemoteException, because local calls skip RMI. Arguments and
	 * results are passed by reference.
	 */
	public OrderBeanData getData();

	public String getOrdActive();

	public String getOrdBorId();

	public String getOrdCreated();

	public String getOrdCreatedApplicationId();

	public String getOrdCreatedUserId();

	public String getOrdDeliveryDate();

	public void setData(OrderBeanData parmData);

	public void setOrdActive(String newOrdActive);

	public void setOrdDeliveryDate(String newOrdDeliveryDate);

}
