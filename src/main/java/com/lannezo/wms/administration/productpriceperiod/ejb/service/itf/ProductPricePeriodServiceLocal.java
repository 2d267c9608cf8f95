package com.lannezo.wms.administration.productpriceperiod.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the ProductPricePeriod service.
 */
public interface ProductPricePeriodServiceLocal extends EJBLocalObject {
	
	/**
	 * Retrieves ProductPricePeriods by ProductPricePeriodData values.
	 * @param data the data containing the search parameter values
	 * @return List - a list of ProductPricePeriodData objects
	 * @throws ApplicationException
	 */
	public List findProductPricePeriodsByData(ProductPricePeriodData data) 
	throws ApplicationException;
	
	/**
     * Creates or updates a ProductPricePeriod
	 * @param data
     * data
	 * @throws ApplicationException.
	 */
	public ProductPricePeriodData createProductPricePeriodData(
												ProductPricePeriodData data) throws ApplicationException;

	/**
	 * Removes a ProductPricePeriodData based on the ID input value
	 * @param data the object to use when
	 * removing the ProductPricePeriodData.
	 * @throws ApplicationException
	 */
	public void removeProductPricePeriod(ProductPricePeriodData data) throws ApplicationException;
}
