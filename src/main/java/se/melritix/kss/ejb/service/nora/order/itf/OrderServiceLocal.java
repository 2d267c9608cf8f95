/*
 * Local EJB component interface offering the same operations as the remote OrderService to callers
 * in the same JVM, obtained through OrderServiceHomeLocal.create(). Under local EJB semantics,
 * arguments and results are passed by reference rather than copied through RMI, so no method
 * declares RemoteException.
 */
package se.melritix.kss.ejb.service.nora.order.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.service.nora.order.OrderVO;
import se.melritix.kss.ejb.service.nora.order.SearchOrderVO;

public interface OrderServiceLocal extends EJBLocalObject
{
	void createOrderKey(OrderKeyBeanData orderKey) throws ApplicationException;

	void deactivateOrder(String ordId) throws ApplicationException;

	void deleteOrderKey(OrderKeyBeanData orderKey) throws ApplicationException;

	CustomerKeyBeanData getCustomerKey(String ckeId) throws ApplicationException,DataNotFoundException;

	CustomerKeyBeanData getCustomerKeyByKeyNumber(String ckeKeyNumber) throws ApplicationException,DataNotFoundException;;

	OrderKeyBeanData getOrderKey(String ordId,String arcId) throws ApplicationException,DataNotFoundException;

	
	/**
	 * Takes and returns raw Collections, so this interface fixes no element type for the orders
	 * passed in or the result.
	 */
	Collection getOrdersForPrinter(Collection orders,boolean ordersPerPage) throws ApplicationException;

	OrderVO loadOrder(String ordId) throws ApplicationException, DataNotFoundException;

	OrderVO saveOrder(OrderVO order) throws ApplicationException, DataNotFoundException;

	Collection searchOrder(SearchOrderVO order) throws ApplicationException;
}
