/*
 * Local EJB view with the same six operations as ProductTimeDivisionService. Each one takes a
 * ProductTimeDivisionData. None of them declares RemoteException, so in-container callers only
 * handle ApplicationException.
 */
package com.lannezo.wms.administration.producttimedivision.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface ProductTimeDivisionServiceLocal extends EJBLocalObject {

	/**
	 * Returns a raw List, so callers must know the element type and cast to it.
	 */
	public List findProductTimeDivisionsByData(ProductTimeDivisionData item )
			throws ApplicationException;
	
	public ProductTimeDivisionData updateProductTimeDivisionData(ProductTimeDivisionData item)
			throws ApplicationException;
	
	public ProductTimeDivisionData createProductTimeDivisionData(ProductTimeDivisionData item) 
			throws ApplicationException;

	public void removeProductTimeDivision(ProductTimeDivisionData item)
			throws ApplicationException;
	
	public ProductTimeDivisionData createProductTimeDivisionFuncData(ProductTimeDivisionData item) 
			throws ApplicationException;
	
	public void removeProductTimeDivisionFunc(ProductTimeDivisionData item)
			throws ApplicationException;
}
