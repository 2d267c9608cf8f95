/*
 * Client-side wrapper that forwards find, create-or-update and remove calls for price periods to
 * the remote service bean and turns their failures into application exceptions. init must run
 * first: it sets up the base delegate with the principal, looks up the remote home by its JNDI
 * name and creates the service stub that every later call uses. An EJBException from a call
 * becomes a ClientException, while a RemoteException goes to ExceptionParser to produce the
 * ApplicationException that is thrown.
 */
package com.lannezo.wms.administration.productpriceperiod.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData;
import com.lannezo.wms.administration.productpriceperiod.ejb.service.itf.ProductPricePeriodService;
import com.lannezo.wms.administration.productpriceperiod.ejb.service.itf.ProductPricePeriodServiceHome;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

public class ProductPricePeriodDelegate extends BaseDelegate
{
	/**
	 * Null until init succeeds, so calling any other method before that ends in a
	 * NullPointerException, which no catch here handles.
	 */
	ProductPricePeriodService service = null;
	public void init( FortumGenericPrincipal _gp ) throws ClientException
	{
		try
		{
			super.init(_gp);
			ProductPricePeriodServiceHome  serviceHome = (ProductPricePeriodServiceHome)this.lookUpHome(ProductPricePeriodServiceHome.class, ProductPricePeriodServiceHome.JNDI_NAME);
			service = serviceHome.create();
		}
		catch( ClientException ce )
		{
			ce.printStackTrace(System.out);
			// Lookup failures already wrapped as ClientException are logged and rethrown
			// unchanged, so the generic branch below does not wrap them again.
			throw ce;
		}
		catch( Exception e )
		{
			e.printStackTrace(System.out);
			// Any other failure, such as a failed create on the home, keeps only the cause's
			// message, and the cause itself is not attached.
			throw new ClientException("Exception in ProductTimeDivisionDelegate, could not look up ProductTimeDivisionDelegateService: " +e.getMessage());
		}	
	}
	
	/**
	 * Retrieves ProductPricePeriods by ProductPricePeriodData values.
	 * @param data the data containing the search parameter values
	 * @return a list of matching ProductPricePeriodData objects
	 * @throws ApplicationException
	 */
	public List findProductPricePeriodByData(ProductPricePeriodData data) throws ApplicationException {
		try {
			List l = service.findProductPricePeriodsByData(data);
			return l;
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search for ProductTimeDivisionInfos was made",
					"Unexpected Error",
					getClass().getName() +
					"findProductTimeDivisionByData()", 
					" ", ejbe);
		} catch (RemoteException re){
			throw ExceptionParser.parse(re);
		}
	}
	
	
	/**
	 * Creates or updates a ProductPricePeriod.
	 * @param data the ProductPricePeriodData object to be saved
	 * @throws ApplicationException
	 */
	public ProductPricePeriodData createProductPricePeriodData(ProductPricePeriodData data) throws ApplicationException {
		try {
			
			// Returns the service's saved copy, not the argument. In the bean, an empty id that
			// matches an existing period is rejected with ParameterException.
			return service.createProductPricePeriodData(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a MaterialInfo was about to be created",
					"Unexpected Error",
					getClass().getName() +
					"createMaterialInfo()", 
					" ", ejbe);
		} catch (RemoteException re){
			throw ExceptionParser.parse(re); 
		}
	}
	
	/**
	 * Removes a ProductPricePeriod.
	 * @param data the ProductPricePeriodData object to be removed
	 * @throws ApplicationException
	 */
	public void removeProductPricePeriodData(ProductPricePeriodData data) throws ApplicationException {
		try {
			
			service.removeProductPricePeriod(data);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a MaterialInfo was about to be removed",
					"Unexpected Error",
					getClass().getName() +
					"removeMaterialInfo()", 
					" ", ejbe);
		} catch (RemoteException re){
			throw ExceptionParser.parse(re); 
		}
	}

}
