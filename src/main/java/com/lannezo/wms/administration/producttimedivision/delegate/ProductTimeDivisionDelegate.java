/*
 * Client-side wrapper that forwards time division searches, creates, updates and removals to the
 * remote service bean and turns failures into application exceptions. init must run first: it
 * initialises the base delegate with the caller's principal, looks up the service home and stores
 * the created service in a field that every other method uses. Each forwarding method maps an
 * EJBException to a ClientException that carries the original as its cause. A RemoteException goes
 * to ExceptionParser, which builds the ApplicationException that is thrown.
 */
package com.lannezo.wms.administration.producttimedivision.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;
import com.lannezo.wms.administration.producttimedivision.ejb.service.itf.ProductTimeDivisionService;
import com.lannezo.wms.administration.producttimedivision.ejb.service.itf.ProductTimeDivisionServiceHome;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

public class ProductTimeDivisionDelegate extends BaseDelegate {
	
	/**
	 * Stays null until init succeeds, so calling any forwarding method earlier ends in a
	 * NullPointerException.
	 */
	ProductTimeDivisionService service = null;
	
	public void init(FortumGenericPrincipal Fgp) throws ClientException{

		try{
			super.init(Fgp);

			ProductTimeDivisionServiceHome serviceHome =
				(ProductTimeDivisionServiceHome) lookUpHome(
                    ProductTimeDivisionServiceHome.class, "ejb/service/producttimedivision/ProductTimeDivisionService");
				service = serviceHome.create();
		}
		catch(ClientException ce){
			// A ClientException from the base init or the lookup is printed to standard out and
			// rethrown unchanged. Any other failure is wrapped in a new ClientException whose
			// message includes the original message.
			ce.printStackTrace(System.out);
			throw ce;
		}
		catch(Exception ex){
			ex.printStackTrace(System.out);
			throw new ClientException(
				"Exception in ProductTimeDivisionDelegate, could not look up ProductTimeDivisionDelegateService: " + ex.getMessage());
		}
	}
	/**
	 * Returns the service's list as is; nothing here handles an empty list or null.
	 */
	public List findProductTimeDivisionByData(ProductTimeDivisionData data) throws ApplicationException {		
		try {
			List l = service.findProductTimeDivisionsByData(data);
			return l;
		} catch (EJBException ejbe) {
			throw new ClientException(
				"An unexpected error occurred when a search for ProductTimeDivisionInfos was made",
				"Unexpected Error",
				getClass().getName() + "findProductTimeDivisionByData()",
				" ",
				ejbe);
		} catch (RemoteException re) {
			// ExceptionParser builds the ApplicationException thrown for remote failures; every
			// forwarding method ends the same way.
			throw ExceptionParser.parse(re);
		}		
	}
	
	public ProductTimeDivisionData createProductTimeDivisionData(ProductTimeDivisionData data) throws ApplicationException {
			
		try {
			return service.createProductTimeDivisionData(data);	
		} catch (EJBException ejbe) {
			throw new ClientException(
				"An unexpected error occurred when a MaterialInfo was about to be created",
				"Unexpected Error",
				getClass().getName() + "createMaterialInfo()",
				" ",
				ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}		
	}
	
	/**
	 * Function records go through a separate service call, which rejects them when the time
	 * division id is null or empty.
	 */
	public ProductTimeDivisionData createProductTimeDivisionDataFunc(ProductTimeDivisionData data) throws ApplicationException {
		
		try {
			return service.createProductTimeDivisionFuncData(data);	
		} catch (EJBException ejbe) {
			throw new ClientException(
				"An unexpected error occurred when a MaterialInfo was about to be created",
				"Unexpected Error",
				getClass().getName() + "createMaterialInfo()",
				" ",
				ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}		
	}

	/**
	 * Always updates, unlike createProductTimeDivisionData, which may also update when an id is
	 * present.
	 */
	public ProductTimeDivisionData updateProductTimeDivisionData(ProductTimeDivisionData data) throws ApplicationException 
	{
		try {
			return service.updateProductTimeDivisionData(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
				"An unexpected error occurred when a ProductTimeDivisionData was about to be updated",
				"Unexpected Error",
				getClass().getName() + "updateProductTimeDivisionData()",
				" ",
				ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}		
	}
	
	/**
	 * Returns nothing; success is only the absence of an exception.
	 */
	public void removeProductTimeDivision(ProductTimeDivisionData data) throws ApplicationException {
		
		try {
			service.removeProductTimeDivision(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
				"An unexpected error occurred when a MaterialInfo was about to be removed",
				"Unexpected Error",
				getClass().getName() + "removeMaterialInfo()",
				" ",
				ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}		
	}	

	public void removeProductTimeDivisionFunc(ProductTimeDivisionData data) throws ApplicationException {
		
		try {
			service.removeProductTimeDivisionFunc(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
				"An unexpected error occurred when a MaterialInfo was about to be removed",
				"Unexpected Error",
				getClass().getName() + "removeMaterialInfo()",
				" ",
				ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}		
	}
	
}
