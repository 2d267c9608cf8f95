/*
 * Gives client code a local entry point to the remote price list service: init looks up the
 * service's home interface and creates one service instance, which each business method then
 * calls. Each business method forwards its ProductPriceListData unchanged and translates failures
 * into the application's exceptions: an EJBException becomes a ClientException labelled Unexpected
 * Error with the method name, and a RemoteException is converted by ExceptionParser. init must
 * succeed before any other method is used, because service stays null until then.
 */
package com.lannezo.wms.administration.productpricelist.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;
import com.lannezo.wms.administration.productpricelist.ejb.service.itf.ProductPriceListService;
import com.lannezo.wms.administration.productpricelist.ejb.service.itf.ProductPriceListServiceHome;

import java.rmi.RemoteException;
import java.util.List;

/**
 * <P>
 * The product price list delegate class.
 * </P>
 * 
 */
public class ProductPriceListDelegate extends BaseDelegate {
	/**
	 * Remote service instance created by init and shared by every business method of this
	 * delegate.
	 */
	ProductPriceListService service = null;

	public ProductPriceListDelegate() {
	}

	/**
	 * Initialization of the delegate. Needed in order to create the proper
	 * service locators/factories
	 * 
	 * @param tp
	 *            - Authentication and Auth information
	 */

	public void init(FortumGenericPrincipal tp) throws ClientException {
		try {
			// The base class is initialised with the principal before lookUpHome is called.
			super.init(tp);
			ProductPriceListServiceHome serviceHome = (ProductPriceListServiceHome) lookUpHome(
					ProductPriceListServiceHome.class, "ejb/service/productpricelist/ProductPriceListService");
			service = serviceHome.create();
		} catch (ClientException e) {
			// A ClientException is printed and rethrown as is, so the general catch below does not
			// wrap it a second time.
			e.printStackTrace(System.out);
			throw e;
		} catch (Exception e) {
			// Any other lookup or create failure is printed to standard output and rethrown as a
			// ClientException that carries only the cause's message.
			e.printStackTrace(System.out);
			throw new ClientException(
					"Exception in ProductPriceListDelegate, could not look up ProductPriceListDelegateService: "
							+ e.getMessage());
		}
	}

	public List findProductPriceListByData(ProductPriceListData data) throws ApplicationException {
		try {
			List l = service.findProductPriceListsByData(data);
			
			return l;
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search for ProductPriceListInfos was made",
					"Unexpected Error", getClass().getName()
							+ "findProductPriceListByData()", " ", ejbe);
		} catch (RemoteException re) {
			// RemoteException covers failures of the remote call itself; ExceptionParser turns it
			// into the ApplicationException that is thrown.
			throw ExceptionParser.parse(re);
		}  
	}
	
	
	/**
	 * The service decides between create and update from the ID, so callers should take the
	 * returned object as the stored state rather than data.
	 */
	public ProductPriceListData createProductPriceListData(ProductPriceListData data) throws ApplicationException {
		try {
			
			return service.createProductPriceListData(data);
			
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a ProductPriceListData was about to be created",
					"Unexpected Error", getClass().getName()
							+ "createProductPriceListData()", " ", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		} 
	}
	
	/**
	 * Saves one product price; the service rejects data whose price list ID is empty.
	 */
	public ProductPriceListData createProductPriceData(ProductPriceListData data) throws ApplicationException {
		try {
			
			return service.createProductPriceData(data);
			
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a ProductPriceListData was about to be created",
					"Unexpected Error", getClass().getName()
							+ "createProductPriceData()", " ", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		} 
	}
	
	public void removeProductPriceListData(ProductPriceListData data) throws ApplicationException {
		try {
			service.removeProductPriceListData(data);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a ProductPriceListData was about to be removed",
					"Unexpected Error", getClass().getName()
							+ "removeProductPriceListData()", " ", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		} 
	}
	
	public void removeProductPriceData(ProductPriceListData data) throws ApplicationException {
		try {
			service.removeProductPriceData(data);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a ProductPriceListData was about to be removed",
					"Unexpected Error", getClass().getName()
							+ "removeProductPriceListData()", " ", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		} 
	}

}
