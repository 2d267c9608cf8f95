/*
 * Remote EJB component interface for the order service; clients obtain it from
 * OrderServiceHome.create() and call it over RMI, so each method declares RemoteException. It
 * covers order keys (create, delete, fetch by ordId and arcId), customer keys by id or key number,
 * loading, saving and deactivating an OrderVO, collecting orders for printing, and searching with
 * a SearchOrderVO.
 */
package se.melritix.kss.ejb.service.nora.order.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.service.nora.order.OrderVO;
import se.melritix.kss.ejb.service.nora.order.SearchOrderVO;

public interface OrderService extends EJBObject
{
	void createOrderKey(OrderKeyBeanData orderKey) throws ApplicationException,RemoteException;;

	void deactivateOrder(String ordId) throws ApplicationException,RemoteException;;

	void deleteOrderKey(OrderKeyBeanData orderKey) throws ApplicationException,RemoteException;;

	/**
	 * DataNotFoundException is declared only on the lookup, load and save methods, not on create,
	 * delete, deactivate, printing or search.
	 */
	CustomerKeyBeanData getCustomerKey(String ckeId) throws ApplicationException, DataNotFoundException,RemoteException;;

	CustomerKeyBeanData getCustomerKeyByKeyNumber(String ckeKeyNumber) throws ApplicationException, DataNotFoundException,RemoteException;;

	OrderKeyBeanData getOrderKey(String ordId,String arcId) throws ApplicationException,DataNotFoundException,RemoteException;;

	
	Collection getOrdersForPrinter(Collection orders,boolean ordersPerPage) throws ApplicationException,RemoteException;;

	OrderVO loadOrder(String ordId) throws ApplicationException, DataNotFoundException,RemoteException;;

	OrderVO saveOrder(OrderVO order) throws ApplicationException, DataNotFoundException,RemoteException;;

	Collection searchOrder(SearchOrderVO order) throws ApplicationException,RemoteException;
}
