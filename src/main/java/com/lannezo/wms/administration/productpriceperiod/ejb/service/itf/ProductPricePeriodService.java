package com.lannezo.wms.administration.productpriceperiod.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface of the ProductPricePeriod service.
 */
public interface ProductPricePeriodService extends EJBObject {
	
	/**
	 * Retrieves ProductPricePeriods by ProductPricePeriodData values.
	 * @param data the data containing the search parameter values
	 * @return List - a list of ProductPricePeriodData objects
	 * @throws ApplicationException
	 */
	public List findProductPricePeriodsByData(ProductPricePeriodData data) 
	throws ApplicationException,RemoteException;
	
	/**
     * Creates or updates a ProductPricePeriod
	 * @param data
     * data
	 * @throws ApplicationException.
	 */
	public ProductPricePeriodData createProductPricePeriodData(
												ProductPricePeriodData data) throws ApplicationException, RemoteException;

	/**
	 * Removes a ProductPricePeriodData based on the ID input value
	 * @param data the object to use when
	 * removing the ProductPricePeriodData.
	 * @throws ApplicationException
	 */
	public void removeProductPricePeriod(ProductPricePeriodData data) throws ApplicationException,RemoteException;
	
}
